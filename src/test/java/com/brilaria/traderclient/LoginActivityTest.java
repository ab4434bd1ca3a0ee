/*
 * Runs LoginActivity against the server that StandInApp starts, with a fresh app for each test. It
 * covers the launch setup, the server panel with remember-me, credential checks, version notices
 * driven by the server's product builds, the outside links and the licence dialog. Each test
 * drives the screen with taps and typed fields, then reads the outcome from the next started
 * intent, the shown dialogs and toasts, the login preferences, or the adapter held by
 * ApplicationConstants.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.dialogShowing;
import static com.brilaria.traderclient.StandInApp.logIn;
import static com.brilaria.traderclient.StandInApp.loginPrefs;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ExceptionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fenroNix.Trading.Localization.LocalizationManager;

/**
 * The login screen against the stand-in server: start, log in, errors, version notices, links.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void theAppStartsOnTheLoginScreenItsManifestNames() {
        // Before any screen starts, the application class, its uncaught-exception handler and the
        // localization manager must already be in place.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertTrue(LocalizationManager.getCurrent() != null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The launcher intent for this package must resolve to LoginActivity.
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity login = app.startLogin();
        // The version label shows the product version with a v in front.
        assertEquals("v1.0.1.19", ((TextView) login.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void logsInThroughTheServerPanelAndOpensTheDisclaimerFirst() throws Exception {
        LoginActivity login = app.startLogin();
        tap(login.findViewById(R.id.img_setting));
        TextView host = login.findViewById(R.id.ed_domain_name);
        TextView port = login.findViewById(R.id.ed_domain_port);
        // Reset runs first, so the fields hold their defaults before the port is changed.
        tap(login.findViewById(R.id.btn_reset));
        assertEquals("127.0.0.1", host.getText().toString());
        assertEquals(string(R.string.default_port_number), port.getText().toString());
        port.setText("" + app.server.getCommandPort());
        tap(login.findViewById(R.id.btn_ok));
        // OK stores the typed port in the login preferences; the fallback 0 can never equal the
        // port the server is bound to, so a missing value fails.
        assertEquals(app.server.getCommandPort(), loginPrefs().getInt(string(R.string.port_number), 0));

        // With remember me ticked, a successful login saves the user name and the password in the
        // login preferences, under keys spelled as they stand.
        tap(login.findViewById(R.id.txt_remember_me));
        logIn(login, "demo", "demo123");

        assertEquals(DisclaimerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("demo", loginPrefs().getString(string(R.string.demo_user_name), ""));
        assertEquals("demo123", loginPrefs().getString(string(R.string.demo_paddword), ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "wrong");

        dialogShowing(string(R.string.loc_invalid_username_or_password));
        // A failed login starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyUserNameOrPasswordIsRefusedBeforeConnecting() {
        LoginActivity login = app.startLogin();
        // Each empty combination gets its own toast: both fields empty, then only the user name,
        // then only the password.
        logIn(login, "", "");
        assertEquals(string(R.string.R20236), ShadowToast.getTextOfLatestToast());
        logIn(login, "", "demo123");
        assertEquals(string(R.string.R2), ShadowToast.getTextOfLatestToast());
        logIn(login, "demo", "");
        assertEquals(string(R.string.R3), ShadowToast.getTextOfLatestToast());
        // None of these attempts may reach the server, so the adapter stays unconnected.
        assertFalse(com.brilaria.utils.ApplicationConstants.getCurrent().getAdapter().getConnected());
    }

    @Test
    public void anAvailableUpdateIsOfferedAndTheUserMayGoOn() throws Exception {
        app.server.getState().SetProductBuilds("1.0.2.0", "", "http://127.0.0.1:15080/download");
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "demo123");

        // The notice text has its {0} replaced by a line break; declining with noButton lets the
        // login go on to the disclaimer.
        Dialog notice = dialogShowing(string(R.string.R20252).replace("{0}", "\n"));
        tap(notice.findViewById(R.id.noButton));
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void anUnsupportedVersionIsRefusedAndSentToTheStore() throws Exception {
        // Setting the same build in both places makes this client's version unsupported; the
        // dialog's yes button must open the store page for the app's package through a market URI.
        app.server.getState().SetProductBuilds("1.0.2.0", "1.0.2.0", "http://127.0.0.1:15080/download");
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "demo123");

        Dialog refusal = dialogShowing(string(R.string.loc_un_supported_version_download_confirmation));
        // Besides its title, the refusal must also show a second text.
        assertTrue(StandInApp.shows(refusal.getWindow().getDecorView(), string(R.string.R20290)));
        tap(refusal.findViewById(R.id.yesButton));
        Intent store = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brilaria.reymounttrader", store.getDataString());
    }

    @Test
    public void privacyPolicyAndLiveAccountOpenTheirAddresses() throws Exception {
        LoginActivity login = app.startLogin();
        // A browser activity is registered for a view intent on web_url, so that address has an
        // activity to resolve to; both links are then checked through the data of the intents they
        // start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(login.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(string(R.string.web_url))), browser);

        tap(login.findViewById(R.id.txtPrivacyPolicy));
        assertEquals(string(R.string.privacy_policy_url), nextStarted(login).getDataString());
        tap(login.findViewById(R.id.linear_layout_open_live_account_holder));
        assertEquals(string(R.string.web_url), nextStarted(login).getDataString());
    }

    @Test
    public void theLicenceIsAskedUntilAcceptedAndDecliningClosesTheScreen() throws Exception {
        LoginActivity login = app.startLogin();
        // The licence dialog appears on the first start, and declining it finishes the login
        // screen.
        tap(dialogShowing(string(R.string.eula_title)).findViewById(R.id.noButton));
        assertTrue(login.isFinishing());

        // Resetting the recorded dialogs keeps the checks below from seeing dialogs from the
        // previous start.
        ShadowDialog.reset();
        app.startLogin();
        Dialog eula = dialogShowing(string(R.string.eula_title));
        tap(eula.findViewById(R.id.yesButton));
        assertFalse(eula.isShowing());

        ShadowDialog.reset();
        app.startLogin();
        // After acceptance a new start shows no dialog at all, so the choice was kept.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
