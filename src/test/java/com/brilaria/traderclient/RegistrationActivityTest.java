/*
 * Robolectric tests of the demo registration form, which is reached from the login screen through
 * StandInApp's helpers. A fresh StandInApp is made for each test and closed after it. Each test
 * fills the form through openForm and then submits it. The tests check that a successful
 * registration shows the new credentials and saves them for the next login, and that a form
 * destroyed mid-request hides its progress dialog and still saves the credentials. They also check
 * that a malformed email is refused before any user is created on the server.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.dialogShowing;
import static com.brilaria.traderclient.StandInApp.idleUntil;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;


@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private StandInApp app;

    @Before
    public void setUp() {
        app = new StandInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private ActivityController<RegistrationActivity> openForm(LoginActivity login, String email) throws Exception {
        tap(login.findViewById(R.id.ll_demo_account_holder));
        // The form is built from the intent the login screen started, so it receives whatever that
        // screen passes in the intent.
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class, nextStarted(login)).setup();
        RegistrationActivity form = controller.get();
        ((EditText) form.findViewById(R.id.ed_registraion_name)).setText("Ann Smith");
        ((EditText) form.findViewById(R.id.ed_registration_phone)).setText("555 0100");
        ((EditText) form.findViewById(R.id.tv_registration_email)).setText(email);
        ((EditText) form.findViewById(R.id.ed_registration_country)).setText("Norway");
        // The controller is returned rather than the activity, so that a test can drive the form's
        // lifecycle itself.
        return controller;
    }

    @Test
    public void aRegisteredDemoUserLogsInWithTheCredentialsShown() throws Exception {
        LoginActivity login = app.startLogin();
        RegistrationActivity form = openForm(login, "ann@example.com").get();
        tap(form.findViewById(R.id.btn_registration_submit));

        // This is the success dialog, looked up by the name entered on the form.
        Dialog success = dialogShowing("Ann Smith");
        String user = ((TextView) success.findViewById(R.id.txt_demouser_login)).getText().toString();
        String password = ((TextView) success.findViewById(R.id.txt_demouser_password)).getText().toString();
        // The server must hold the new user with exactly one account.
        assertEquals(1, app.server.getState().FindUser(user).getAccounts().size());
        tap(success.findViewById(R.id.demouser_dialogOk));
        // Confirming the dialog also finishes the form.
        assertTrue(form.isFinishing());

        LoginActivity again = app.startLogin();
        // A new login screen comes up filled in with the credentials from the dialog, which shows
        // that they were saved.
        assertEquals(user, ((TextView) again.findViewById(R.id.ed_user_name)).getText().toString());
        assertEquals(password, ((TextView) again.findViewById(R.id.ed_password)).getText().toString());
        tap(again.findViewById(R.id.btn_login));
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The deposit chosen on the form (its default, the largest amount) funds the account.
        assertEquals(50000, ApplicationConstants.getCurrent().getAdapter().getAccounts()[0].getBalance(), 0.0);
    }

    @Test
    public void aFormClosedWhileTheAccountIsMadeClosesItsProgressAndOnlySavesTheCredentials() throws Exception {
        LoginActivity login = app.startLogin();
        ActivityController<RegistrationActivity> form = openForm(login, "ann@example.com");
        // Two seconds of main-looper time pass before the submit button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.get().findViewById(R.id.btn_registration_submit).performClick();
        // Taken right after the click, the latest dialog is the progress shown while the account
        // is made.
        Dialog progress = ShadowDialog.getLatestDialog();
        form.pause().stop().destroy();
        // Destroying the form must hide its progress dialog.
        assertFalse(progress.isShowing());

        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The request goes on after the form is gone, and it still stores the demo user
                // name in the login preferences.
                return StandInApp.loginPrefs().contains(string(R.string.demo_user_name));
            }
        });
        // No dialog is shown after the progress dialog, so the destroyed form raises no success
        // dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMalformedEmailIsRefusedOnTheForm() throws Exception {
        LoginActivity login = app.startLogin();
        // The email has no "@", so it fails the form's check.
        RegistrationActivity form = openForm(login, "ann.example.com").get();
        tap(form.findViewById(R.id.btn_registration_submit));

        assertEquals(string(R.string.R1047), ((EditText) form.findViewById(R.id.tv_registration_email)).getError().toString());
        // The form never reaches the server, so no user by that name is created.
        assertNull(app.server.getState().FindUser("demo10"));
    }
}
