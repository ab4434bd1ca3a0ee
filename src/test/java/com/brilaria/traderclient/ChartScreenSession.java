/*
 * Sets up the app state the chart screen needs and manages one chart activity for a test. The
 * constructor installs fresh ApplicationConstants, a watchlist template manager and the adapter,
 * and hooks symbol subscription and login response. It then logs in on the loopback address and
 * blocks until the watch list has symbols. open builds the screen from an intent carrying the item
 * code. close tears things down in reverse: the activity lifecycle, then logout, the server, then
 * the current constants. waitFor advances the main looper's clock alongside real time, so delayed
 * UI work runs while replies arrive on other threads.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brilaria.chartfeature.BusinessLogicalBinder;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Templates.DataTemplatesManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.TradingServer;

/**
 * The stand-in trading server started on free ports and the app's adapter logged in to it as
 * LoginActivity sets it up, for the chart screen's tests; opens the chart screen as a watch-list
 * row does.
 */
final class ChartScreenSession {

    final TradingServer server = TradingServer.startOnFreePorts();
    final CommunicatorAdapter adapter = new CommunicatorAdapter();
    /**
     * Kept so close can take the activity through pause, stop and destroy; it stays null when open
     * was never called.
     */
    private ActivityController<MarketDepthChartActivity> controller;

    ChartScreenSession(String user, String password) {
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the process-wide constants before anything below reads them; close sets them
        // back to null.
        ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), true);
        ApplicationConfiguration.setProductName(context.getString(R.string.product_name));
        ApplicationConstants.getCurrent().setWatchlistTemplateManager(new DataTemplatesManager());
        ApplicationConstants.getCurrent().setAdapter(adapter);
        // Answers the adapter's subscription request with the watch list symbols the server sent.
        adapter.addSubscribeSymbol(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                ((SubscribeSymbolEventArgs) e).setSymbols(adapter.GetWatchlistSymbols());
            }
        }, CommunicatorAdapter.SubscribeSymbol);
        // The chart feature's binder is built from the adapter when the login response arrives,
        // registered in the constants, then initialised.
        adapter.addLoginResponse(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                BusinessLogicalBinder binder = new BusinessLogicalBinder(adapter);
                ApplicationConstants.getCurrent().setLogicalBinder(binder);
                binder.Initialize();
            }
        }, CommunicatorAdapter.LoginResponse);
        // The loopback address and the port the server picked for itself.
        adapter.setServer("127.0.0.1");
        adapter.setPort(server.getCommandPort());
        adapter.setProductName(context.getString(R.string.product_name));
        adapter.setProductVersion("1.0.1.19");
        adapter.setUserName(user);
        adapter.setPassword(password);
        adapter.Login();
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                // Being connected is not enough: the watch list symbols come later, and the loop
                // below copies them into the symbol manager.
                return adapter.getConnected() && adapter.GetWatchlistSymbols().length > 0;
            }
        });
        adapter.EnableTrading();
        // The watch list the row is tapped on holds the template's symbols.
        for (Symbol symbol : adapter.GetWatchlistSymbols()) {
            adapter.symbolManager.addSymbol(symbol);
        }
    }

    /** Opens the chart screen for the item code as a watch-list row does, and lets it settle. */
    MarketDepthChartActivity open(String itemCode) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MarketDepthChartActivity.class);
        // The extra's key is the text of string resource R125, resolved through the application
        // context.
        intent.putExtra(context.getString(R.string.R125), itemCode);
        controller = Robolectric.buildActivity(MarketDepthChartActivity.class, intent).setup();
        return controller.get();
    }

    void close() {
        if (controller != null) {
            // The activity is ended first, before logout and the server stop, in reverse of the
            // setup order.
            controller.pause().stop().destroy();
        }
        adapter.Logout();
        server.stop();
        ApplicationConstantsBase.SetCurrentApplicationConstant(null, true);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for at most 40 s. */
    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 40000;
        try {
            // The condition is checked before each step, so a condition already true returns
            // without sleeping. Each miss advances the looper clock 20 ms and sleeps 20 ms of real
            // time.
            while (!condition.call()) {
                // The 40 s limit is measured on the wall clock, not the looper's clock.
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (Exception ex) {
            // Callable.call throws Exception, so checked ones are wrapped in a RuntimeException.
            // The timeout's AssertionError is an Error, so it is not caught and passes through.
            throw ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
        }
        // A final full idle runs whatever became due as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
