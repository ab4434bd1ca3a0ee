/*
 * Checks the deposit and withdrawal history of the second account in the spinner. The test ticks
 * one transaction code and asks for the history: a progress dialog shows while it waits, and the
 * list comes back empty. It then ticks a second code and asks again, expecting a single row, the
 * opening deposit of 5,000.00. toggleCodes ticks codes in the multi-choice dialog, confirms with
 * OK and idles the main looper so the choice applies before the next request.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The deposit and withdrawal history of an account, from the stand-in's financial transactions:
 * each account's opening deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositWithdrawalActivityTest {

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
    public void listsTheTransactionsOfTheChosenAccountAndCodes() throws Exception {
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(accounts, R.id.txt_deposit_withdrawal);
        final DepositWithdrawalActivity history = AccountsTestSession.follow(accounts, DepositWithdrawalActivity.class);
        ((Spinner) history.findViewById(R.id.spinner_accounts)).setSelection(1);
        final ExpandableListView list = (ExpandableListView) history.findViewById(R.id.expandable_list_dw);

        toggleCodes(history, 1);
        click(history, R.id.imb_request_dw);
        // The request shows a ProgressDialog while it waits; its closing marks the server's
        // answer.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        AccountsTestSession.waitFor("the answer", () -> !progress.isShowing());
        // With only the code at position 1 ticked, no transaction of this account matches.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        // Only position 2 is clicked here, so position 1 keeps the state the first call left it
        // in.
        toggleCodes(history, 2);
        click(history, R.id.imb_request_dw);
        // Waits for any row and then asserts exactly one, so extra rows fail the test instead of
        // hanging it.
        AccountsTestSession.waitFor("the transactions", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals(history.getString(R.string.loc_opening_deposit), ((TextView) row.findViewById(R.id.dwlist_txt_code)).getText().toString());
        assertEquals("5,000.00", ((TextView) row.findViewById(R.id.dwlist_txt_amount)).getText().toString());
    }

    /**
     * Ticks the codes at the positions in the transaction-code choice and closes it with OK.
     */
    private static void toggleCodes(DepositWithdrawalActivity history, int... positions) {
        click(history, R.id.multiSpinner);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView codes = (ListView) dialog.findViewById(R.id.alertSearchListView);
        for (int position : positions) {
            // Each code row is built fresh by getView and clicked directly, so the row's own click
            // handling does the ticking without the row being attached to the list.
            codes.getAdapter().getView(position, null, codes).performClick();
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the work posted by the OK handler run before the caller sends the request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
