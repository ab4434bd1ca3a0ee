/*
 * Process-wide setup that runs when the application is created. It points localization at this
 * context's resources, passes the context to ResourceConstant and CommunicatorConnection, and
 * installs an ExceptionHandler for uncaught exceptions. It also reapplies the locale helper
 * whenever the configuration changes.
 */
package com.brilaria.traderclient;

import android.app.Application;
import android.content.res.Configuration;

import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Trading.Localization.LocalizationManager;

import com.brilaria.imagehandler.ResourcesAccessor;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.BuildConst;
import com.brilaria.utils.ExceptionHandler;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.ResourceConstant;

public class ApplicationContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalizationManager.setCurrent(new ResourcesAccessor(this));
        // Constructed only for its side effects; the instance is discarded.
        new ResourceConstant(this);

        CommunicatorConnection.setContextMethod(this);

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed into the new one, and the instanceof check skips
        // installation when an ExceptionHandler is already the default, so handlers never stack.
        if (!(handler instanceof ExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(handler, this));

        if(getResources().getBoolean(R.bool.enable_push_notification)){
            if(getResources().getBoolean(R.bool.dual_option)){
                if (BuildConst.getFlavor().equals("optionDualOption")) {
                }
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The returned context is discarded, so only the call's effect on this application context
        // matters.
        LocaleHelper.onAttach(this);

    }

}
