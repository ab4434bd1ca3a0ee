/*
 * Robolectric tests of the settings screen, each built fresh after a StandInSession has been
 * opened with a demo login. The tests read and write the same private preferences file that the
 * screen uses, which is named by a string resource. They check that the notification toggle
 * survives a second instance of the screen and that forget login, once confirmed, blanks the saved
 * login. They also check which screen or dialog each row opens, including the about screen and its
 * name and version.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen and the about screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private StandInSession session;
    private SettingsActivity activity;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // The session is opened before the screen is built and stopped in tearDown.
        session = new StandInSession("demo", "demo123");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        preferences = activity.getSharedPreferences(activity.getString(R.string.login_server_details), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theNotificationToggleIsSaved() {
        CheckBox toggle = activity.findViewById(R.id.ck_field);
        // The notification toggle starts out checked.
        assertTrue(toggle.isChecked());
        click(activity.findViewById(R.id.rl_enable_notification));
        assertFalse(toggle.isChecked());
        // The default of true means this assertion passes only if false was actually written to
        // the preferences.
        assertFalse(preferences.getBoolean(activity.getString(R.string.enable_application_notification), true));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A second instance reads the saved value back, so its toggle also starts unchecked.
        assertFalse(((CheckBox) again.findViewById(R.id.ck_field)).isChecked());
    }

    @Test
    public void forgetLoginClearsTheSavedLogin() {
        // commit writes the values at once, so the screen finds a saved login before forget login
        // is tapped.
        preferences.edit().putBoolean(activity.getString(R.string.demo_remember_me_checked), true)
                .putString(activity.getString(R.string.demo_user_name), "demo")
                .putString(activity.getString(R.string.demo_paddword), "demo123").commit();

        click(activity.findViewById(R.id.tv_settings_forget_login));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.R20238), ((TextView) confirm.findViewById(R.id.message_content)).getText().toString());
        // Nothing is cleared until the yes button in the confirmation dialog is tapped.
        click(confirm.findViewById(R.id.yesButton));

        assertFalse(confirm.isShowing());
        // The defaults of true and null mean these assertions pass only if the keys were
        // overwritten with false and empty strings, not left in place.
        assertFalse(preferences.getBoolean(activity.getString(R.string.demo_remember_me_checked), true));
        assertEquals("", preferences.getString(activity.getString(R.string.demo_user_name), null));
        assertEquals("", preferences.getString(activity.getString(R.string.demo_paddword), null));
    }

    @Test
    public void theRowsOpenTheirScreens() {
        click(activity.findViewById(R.id.tv_settings_change_password));
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The account access row is visible for this session's login.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_account_access_setting_holder).getVisibility());
        click(activity.findViewById(R.id.txt_change_access_settings));
        assertEquals(AccountAccessSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.txt_rate_the_app));
        // The rate-the-app row opens a dialog and does not start a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.txtAboutApp));
        // The about screen is built from the intent that the settings screen started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.txt_app_name)).getText().toString());
        assertEquals("1.0.1.19", ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString());
    }
}
