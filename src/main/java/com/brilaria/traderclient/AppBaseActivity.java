package com.brilaria.traderclient;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brilaria.utils.LocaleHelper;

/**
 * Base class of the screens without the bottom menu. It applies the language chosen on the
 * language screen before any resource is read, so every screen shows the same language.
 */
public class AppBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
