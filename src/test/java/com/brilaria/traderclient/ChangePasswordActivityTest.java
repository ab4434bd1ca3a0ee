/*
 * Exercises the change-password screen, reached through the accounts screen's bottom Settings tab,
 * and checks each outcome against fresh logins to the local TradingServer. setUp logs in and
 * follows two started intents to build the screen. The update helper fills the form and taps
 * Update, and the outcome is read from the message dialog.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.click;
import static com.brilaria.traderclient.AccountsTestSession.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Changing the demo user's password from Settings on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private AccountsTestSession session;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        session = new AccountsTestSession();
        assertTrue(session.login("demo", "demo123"));
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        // click idles the looper, and follow asserts that the intended screen was started, so
        // broken navigation fails inside setUp.
        click(accounts, R.id.tv_bottom_setting);
        SettingsActivity settings = AccountsTestSession.follow(accounts, SettingsActivity.class);
        click(settings, R.id.tv_settings_change_password);
        screen = AccountsTestSession.follow(settings, ChangePasswordActivity.class);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void changesThePasswordSoOnlyTheNewOneLogsIn() throws Exception {
        update("demo123", "secret9", "secret9");

        // The success answer depends on the server, so the dialog is polled for.
        AccountsTestSession.waitFor("the answer", () -> dialogText(R.id.message_content) != null);
        assertEquals(screen.getString(R.string.R369), dialogText(R.id.message_content));
        // login logs out the current session first, so these calls test the stored password
        // itself: the old one is now refused and the new one accepted.
        assertFalse(session.login("demo", "demo123"));
        assertTrue(session.login("demo", "secret9"));
    }

    @Test
    public void refusesAWrongOldPasswordAndAMismatchedConfirmation() throws Exception {
        // Unlike the success case, each refusal is read right after the click, with no wait.
        update("demo124", "secret9", "secret9");
        assertEquals(screen.getString(R.string.R20246), dialogText(R.id.message_content));

        update("demo123", "secret9", "secret8");
        assertEquals(screen.getString(R.string.R20244), dialogText(R.id.message_content));
        // The original password still logs in, so neither refused attempt changed it.
        assertTrue(session.login("demo", "demo123"));
    }

    /**
     * Fills the three fields and taps Update once the screen's double-tap guard has passed.
     */
    private void update(String oldPassword, String newPassword, String confirmation) {
        ((EditText) screen.findViewById(R.id.ed_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.ed_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.ed_confirm_new_password)).setText(confirmation);
        // Advances the looper clock by 1.1 s so the guard lets this tap through, even when update
        // is called twice in one test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(screen, R.id.btn_change_password_update);
    }
}
