/*
 * Checks that the disclaimer shown after the first login cannot be left with Back. Once accepted,
 * it opens the watch list, stores the show_disclaimer preference as false, and is skipped on later
 * logins, even after a process restart and with another user.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.logIn;
import static com.brilaria.traderclient.StandInApp.loginPrefs;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    private StandInApp app;

    @Before
    public void setUp() {
        app = new StandInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void acceptedOnceThenTheLoginGoesStraightHome() throws Exception {
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "demo123");
        DisclaimerActivity disclaimer = StandInApp.follow(nextStarted(login));
        // Back must not finish the disclaimer, so it can only be left by accepting it.
        disclaimer.onBackPressed();
        assertFalse(disclaimer.isFinishing());

        tap(disclaimer.findViewById(R.id.btn_accept));
        assertEquals(WatchListActivity.class.getName(), nextStarted(disclaimer).getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
        // The default of true means a missing key also fails this check; only a stored false
        // passes.
        assertFalse(loginPrefs().getBoolean(string(R.string.show_disclaimer), true));

        app.restartProcess();
        LoginActivity again = app.startLogin();
        // Another user logs in, so going straight home depends on the stored flag and not on the
        // account.
        logIn(again, "trader", "trader123");
        assertEquals(WatchListActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
