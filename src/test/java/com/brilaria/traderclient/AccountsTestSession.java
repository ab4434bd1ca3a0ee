package com.brilaria.traderclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brilaria.utils.ApplicationConstants;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Settings.ApplicationConstantsBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.TradingServer;

/**
 * Test setup for the account screens: the stand-in server on free ports and the app's adapter
 * logged in to it and registered in ApplicationConstants, as LoginActivity does it.
 */
final class AccountsTestSession {

    final TradingServer server = TradingServer.startOnFreePorts();
    CommunicatorAdapter adapter;

    /**
     * Logs the app's adapter in as LoginActivity does (the one adapter, made on the first login
     * and registered in ApplicationConstants, logged out first when it is logged in; its server, product
     * and credentials set on every login); false when
     * the server refused the login.
     */
    boolean login(String userName, String password) throws InterruptedException {
        if (adapter == null) {
            final CommunicatorAdapter a = new CommunicatorAdapter();
            adapter = a;
            ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), true);
            ApplicationConstants.getCurrent().setAdapter(a);
            a.addSubscribeSymbol(new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    ((SubscribeSymbolEventArgs) e).setSymbols(a.GetWatchlistSymbols());
                }
            }, CommunicatorAdapter.SubscribeSymbol);
        } else if (adapter.getConnected()) {
            adapter.Logout();
        }
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicBoolean connected = new AtomicBoolean();
        GenericEventListener complete = new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                connected.set(true);
                answered.countDown();
            }
        };
        GenericEventListener failed = new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                answered.countDown();
            }
        };
        adapter.addConnectionComplete(complete, CommunicatorAdapter.ConnectionComplete);
        adapter.addLoginFailed(failed, CommunicatorAdapter.LoginFailed);
        adapter.setServer("127.0.0.1");
        adapter.setPort(server.getCommandPort());
        adapter.setProductName("Trader");
        adapter.setProductVersion("1.0.1.19");
        adapter.setUserName(userName);
        adapter.setPassword(password);
        adapter.Login();
        try {
            assertTrue("no answer to the login", answered.await(40, TimeUnit.SECONDS));
        } finally {
            adapter.removeConnectionComplete(complete, CommunicatorAdapter.ConnectionComplete);
            adapter.removeLoginFailed(failed, CommunicatorAdapter.LoginFailed);
        }
        return connected.get();
    }

    /**
     * Logs out and disposes the adapter, which leaves the process-wide task factory to the next
     * test's adapter.
     */
    void close() {
        if (adapter != null) {
            adapter.Logout();
            adapter.Dispose();
        }
        server.stop();
        ApplicationConstantsBase.SetCurrentApplicationConstant(null, true);
    }

    /**
     * Starts the screen the activity started last, as Android would.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + screen.getSimpleName() + ": " + intent, intent != null
                && screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The text of a view of the dialog shown last, or null without one.
     */
    static String dialogText(int id) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView view = dialog == null ? null : (android.widget.TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Clicks the view and idles the main looper, which also lets ButterKnife take the next click.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper until the condition holds, for at most 40 seconds.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
