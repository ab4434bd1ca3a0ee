/*
 * Checks three ways a session ends: the bottom bar's logout on the journal, back on the home
 * screen, and a second login to the same account from another adapter. Each path must start
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and kill the process, as assertBackOnLogin checks.
 * logInAsDemo logs in through the login screen first; the first two tests then start their screens
 * directly with intents, while the third follows the started intent into the disclaimer.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.dialogShowing;
import static com.brilaria.traderclient.StandInApp.logIn;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;

/**
 * Leaving a session: the logout question of the bottom bar, and the logout the server forces.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StandInApp app;
    /**
     * A second CommunicatorAdapter acting as another device; only the forced-logout test creates
     * it, so it is null in the other tests.
     */
    private CommunicatorAdapter otherDevice;

    @Before
    public void setUp() {
        app = new StandInApp();
    }

    @After
    public void tearDown() {
        if (otherDevice != null) {
            otherDevice.Logout();
        }
        app.close();
    }

    private Intent logInAsDemo() throws Exception {
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "demo123");
        // Returns the intent that the login screen starts after a successful login.
        return nextStarted(login);
    }

    private static void assertBackOnLogin(Activity from) throws Exception {
        Intent back = nextStarted(from);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The flag is tested with a bit mask, since other flags may be set alongside it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // ShadowProcess records which process was killed, so this checks that the app's own pid
        // was ended.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theBottomBarsLogoutAsksAndReturnsToLogin() throws Exception {
        logInAsDemo();
        JournalActivity journal = StandInApp.start(JournalActivity.class, new Intent(RuntimeEnvironment.getApplication(), JournalActivity.class));

        tap(journal.findViewById(R.id.tv_bottom_logout));
        Dialog question = dialogShowing(string(R.string.R20209));
        tap(question.findViewById(R.id.yesButton));

        assertBackOnLogin(journal);
        // Leaving also disconnects the adapter held in ApplicationConstants.
        assertFalse(ApplicationConstants.getCurrent().getAdapter().getConnected());
    }

    @Test
    public void backOnTheHomeScreenAsksAndReturnsToLogin() throws Exception {
        logInAsDemo();
        WatchListActivity home = StandInApp.start(WatchListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WatchListActivity.class));

        // Back is pressed directly on the activity, and the same question dialog as the bottom
        // bar's logout must appear.
        home.onBackPressed();
        tap(dialogShowing(string(R.string.R20209)).findViewById(R.id.yesButton));

        assertBackOnLogin(home);
    }

    @Test
    public void aLoginElsewhereForcesThisSessionOutWithAnAlert() throws Exception {
        final DisclaimerActivity screen = StandInApp.follow(logInAsDemo());
        final CommunicatorAdapter adapter = ApplicationConstants.getCurrent().getAdapter();
        // The running session must be connected before the second login, or there would be no
        // session for it to force out.
        StandInApp.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getConnected();
            }
        });
        Thread.sleep(500);

        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, the case that the banner checks after the alert rely
        // on.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        otherDevice = new CommunicatorAdapter();
        // Like the first session's adapter, the second one answers the subscribe-symbol event with
        // its own watch-list symbols.
        otherDevice.addSubscribeSymbol(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                ((SubscribeSymbolEventArgs) e).setSymbols(otherDevice.GetWatchlistSymbols());
            }
        }, CommunicatorAdapter.SubscribeSymbol);
        otherDevice.setServer("127.0.0.1");
        otherDevice.setPort(app.server.getCommandPort());
        otherDevice.setProductName(string(R.string.product_name));
        otherDevice.setProductVersion("1.0.1.19");
        // This is the same demo account as the running session, and the test expects this login to
        // force that session out.
        otherDevice.setUserName("demo");
        otherDevice.setPassword("demo123");
        otherDevice.Login();

        // The alert text is R8 followed by the server's host address.
        Dialog alert = dialogShowing(string(R.string.R8) + "127.0.0.1");
        // On Wi-Fi the banner says the connection is lost; no poor-connection dialog covers the alert.
        TextView banner = screen.findViewById(R.id.txt_connection_status);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(string(R.string.R53), banner.getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && StandInApp.shows(dialog.getWindow().getDecorView(), string(R.string.R11035)));
        }
        // Confirming the alert must lead back to the login screen just as a chosen logout does.
        tap(alert.findViewById(R.id.yesButton));
        assertBackOnLogin(screen);
    }
}
