/*
 * Checks under Robolectric that the accounts screen lists the logged-in user's accounts from the
 * local TradingServer, and that tapping a row starts the account summary screen with that
 * account's figures. setUp logs in as demo before the test builds any activity. tearDown closes
 * the session, which logs out, stops the server and clears the current ApplicationConstants, so
 * each test starts from nothing.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The accounts list and the summary a row opens, for the demo user's accounts on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    /**
     * Made anew for each test in setUp, so every test gets its own server on free ports.
     */
    private AccountsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new AccountsTestSession();
        // A refused login fails here, rather than later as an empty or wrong list.
        assertTrue(session.login("demo", "demo123"));
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsTheAccountsWithBalancesAndARowOpensItsSummary() throws Exception {
        // setup() takes the activity through create, start and resume, so the list is filled
        // before the checks read it.
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();

        ListView list = (ListView) accounts.findViewById(R.id.list_view_accounts);
        // The demo user has two accounts: 1001 in USD first, then one in EUR.
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built straight from the adapter with no convert view, so the checks do not
        // depend on the ListView having laid out its children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1001", rowText(first, R.id.accountslist_txt_number));
        assertEquals("Demo USD", rowText(first, R.id.accountslist_txt_name));
        // contains leaves room for other text around the amount; the first argument puts the
        // actual text in the failure message.
        assertTrue(rowText(first, R.id.accountslist_txt_balance), rowText(first, R.id.accountslist_txt_balance).contains("10,000.00 USD"));
        assertTrue(rowText(list.getAdapter().getView(1, null, list), R.id.accountslist_txt_balance).contains("5,000.00 EUR"));
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.txt_deposit).getVisibility());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.txt_withdrawal).getVisibility());

        // Idling the main looper runs any work the click posted, before follow reads the next
        // started intent.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        AccountSummaryActivity summary = AccountsTestSession.follow(accounts, AccountSummaryActivity.class);

        // With no open positions, account 1001's balance, equity and available margin are all
        // 10,000.00, and its used margin and profit are 0.00.
        assertEquals("Demo USD", text(summary, R.id.tv_account_summary_name));
        assertEquals("10,000.00", text(summary, R.id.tv_account_summary_balance));
        assertEquals("10,000.00", text(summary, R.id.tv_account_summary_equity));
        assertEquals("10,000.00", text(summary, R.id.tv_account_summary_avl_margin));
        assertEquals("0.00", text(summary, R.id.tv_account_summary_used_margin));
        assertEquals("0.00", text(summary, R.id.tv_account_summary_profit));
    }

    /**
     * A missing id gives a null view and fails here with a NullPointerException.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
