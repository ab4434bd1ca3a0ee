/*
 * Logs in as demo through AccountsTestSession, then goes from accounts to Settings to the account
 * access settings screen. It checks that the screen lists one user, trader, at ReadOnly, and that
 * applying the last right, Trade, reaches the server. The session is created and logged in before
 * each test and closed after. AccountDesk.GrantedAccess reads the granted right back from the
 * server state.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.brilaria.reymounttrader.R;

import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Trading.Components.AccountAccessEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountDesk;

/**
 * Access rights, from Settings, to the demo user's accounts: the stand-in grants trader
 * read-only access to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessSettingActivityTest {

    private AccountsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new AccountsTestSession();
        assertTrue(session.login("demo", "demo123"));
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void givesTheChosenUserTheChosenRightOnTheAccount() throws Exception {
        // The flow starts at the accounts list after the session login, not at the login screen.
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(accounts, R.id.tv_bottom_setting);
        SettingsActivity settings = AccountsTestSession.follow(accounts, SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linear_layout_account_access_setting_holder).getVisibility());
        click(settings, R.id.txt_change_access_settings);
        AccountAccessSettingActivity access = AccountsTestSession.follow(settings, AccountAccessSettingActivity.class);

        final Spinner users = (Spinner) access.findViewById(R.id.spinner_user);
        final Spinner rights = (Spinner) access.findViewById(R.id.spinner_rights);
        // Both spinners are filled only after data arrives, so the flow waits until each adapter
        // has at least one item.
        AccountsTestSession.waitFor("the account's users", () -> users.getAdapter().getCount() > 0 && rights.getAdapter().getCount() > 0);
        assertEquals(1, users.getAdapter().getCount());
        assertEquals("trader", ((AmpUserAccountMap) users.getSelectedItem()).getUserName());
        assertEquals(AccountAccessEnum.ReadOnly, rights.getSelectedItem());
        assertTrue(access.findViewById(R.id.btn_apply).isEnabled());

        // Selecting by position relies on Trade being the last entry of the rights adapter.
        rights.setSelection(rights.getAdapter().getCount() - 1);
        assertEquals(AccountAccessEnum.Trade, rights.getSelectedItem());
        click(access, R.id.btn_apply);

        // This polls the server until trader's right on account 1001 equals
        // AccountAccessType.Trade's numeric value.
        AccountsTestSession.waitFor("the server to apply the right",
                () -> AccountDesk.GrantedAccess(session.server.getState(), "trader", 1001) == AccountAccessType.Trade.getValue());
    }
}
