/*
 * Drives the language picker from the login screen. The language names are read from the adapter's
 * LanguagePOJO items and French is chosen. The test then checks the saved preference, the restart
 * of LoginActivity, and a login on the restarted screen. StandInApp supplies the app, its server
 * and the tap, follow and nextStarted helpers, and is closed after the test.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.LanguagePOJO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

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
    public void aChosenLanguageIsSavedAndTheLoginScreenShowsIt() throws Exception {
        LoginActivity login = app.startLogin();
        tap(login.findViewById(R.id.ll_language_holder));
        LanguageActivity language = StandInApp.follow(nextStarted(login));

        ListView list = language.findViewById(R.id.lv_language);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((LanguagePOJO) list.getAdapter().getItem(i)).getLanguage());
        }
        // The order matters, because the click below picks an item by its index in this same list.
        assertEquals("[English, Русский, Español, Français]", names.toString());

        shadowOf(list).performItemClick(names.indexOf("Français"));
        // The choice is stored as the code fr in the default shared preferences under the
        // Locale.Helper.Selected.Language key; the empty default would mean nothing was saved.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("Locale.Helper.Selected.Language", ""));
        // Choosing a language starts LoginActivity again and finishes the picker, rather than just
        // returning to the old login screen.
        Intent back = nextStarted(language);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(language.isFinishing());

        LoginActivity french = StandInApp.follow(back);
        // The button label proves the new screen was inflated with the French resources.
        assertEquals("Connexion", ((TextView) french.findViewById(R.id.btn_login)).getText().toString());

        // The new login screen hears the login's answers itself, and closes its progress.
        StandInApp.logIn(french, "demo", "wrong");
        StandInApp.dialogShowing(french.getString(R.string.loc_invalid_username_or_password));
        StandInApp.logIn(french, "demo", "demo123");
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(french).getComponent().getClassName());
        // Every dialog shown during the test is checked, so a progress dialog left open by either
        // login attempt fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
