package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Templates.DataTemplatesManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.TradingServer;

/**
 * The stand-in trading server started on free ports, and the app's adapter set up and logged in
 * as LoginActivity does it, with the news setting pointed at the stand-in's news service.
 */
final class StandInSession {

    final TradingServer server = TradingServer.startOnFreePorts();
    final CommunicatorAdapter adapter = new CommunicatorAdapter();

    StandInSession(String user, String password) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), false);
        ApplicationConfiguration.setProductName(context.getString(R.string.product_name));
        ApplicationConstants.getCurrent().setWatchlistTemplateManager(new DataTemplatesManager());
        ApplicationConstants.getCurrent().setAdapter(adapter);
        adapter.addSubscribeSymbol(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                ((SubscribeSymbolEventArgs) e).setSymbols(adapter.GetWatchlistSymbols());
            }
        }, CommunicatorAdapter.SubscribeSymbol);
        context.getSharedPreferences(context.getString(R.string.login_server_details), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.news_url), "http://127.0.0.1:" + server.getNewsPort() + "/news").commit();
        adapter.setUserName(user);
        adapter.setPassword(password);
        adapter.setServer("127.0.0.1");
        adapter.setPort(server.getCommandPort());
        adapter.setProductName(context.getString(R.string.product_name));
        adapter.setProductVersion("1.0.1.19");
        adapter.Login();
        try {
            waitFor("the chat queues after login", () -> adapter.getConnected() && adapter.getChatClient().getChatQueues().length > 0);
        } catch (AssertionError e) {
            stop();
            throw e;
        }
    }

    void stop() {
        adapter.Logout();
        server.stop();
    }

    /**
     * Clicks the view and idles the main looper, which also lets ButterKnife take the next click.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text the list's row shows in the view with the id; the view and its panels in the row
     * must be visible.
     */
    static String rowText(ListView list, int row, int id) {
        View item = list.getAdapter().getView(row, null, list);
        View view = item.findViewById(id);
        for (View shown = view; shown != item; shown = (View) shown.getParent()) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * Idles the main looper until the condition holds, for at most 40 s: a login attempt that gets
     * no reply is made again after 11 s, and a busy machine is slow.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
}
