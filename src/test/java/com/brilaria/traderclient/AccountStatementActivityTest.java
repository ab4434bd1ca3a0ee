/*
 * Opens the account statement from the accounts list after a demo login, then checks its summary,
 * its detail views and its date validation. setUp logs in, builds AccountsActivity, taps the
 * statement link and follows it to the AccountStatementActivity that each test uses. tearDown
 * closes the session. The AccountsTestSession helpers click, text, dialogText, waitFor and follow
 * do the tapping, reading and waiting.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.click;
import static com.brilaria.traderclient.AccountsTestSession.dialogText;
import static com.brilaria.traderclient.AccountsTestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The account statement, opened from the accounts list, of the demo user's accounts on the
 * stand-in: opened today with their balance as the opening deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementActivityTest {

    private AccountsTestSession session;
    private AccountStatementActivity statement;

    @Before
    public void setUp() throws Exception {
        session = new AccountsTestSession();
        assertTrue(session.login("demo", "demo123"));
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(accounts, R.id.txt_account_statement);
        statement = AccountsTestSession.follow(accounts, AccountStatementActivity.class);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void showsTheSummaryAndDetailsOfTheChosenAccountsStatement() throws Exception {
        ((Spinner) statement.findViewById(R.id.spinner_accounts)).setSelection(1);
        click(statement, R.id.imb_request_stmt);
        // The closing balance stays empty until the statement arrives, so its text marks that the
        // request has finished.
        AccountsTestSession.waitFor("the statement", () -> text(statement, R.id.tv_closing_balance).length() > 0);

        assertEquals("0.00", text(statement, R.id.tv_opening_balance));
        assertEquals("5,000.00", text(statement, R.id.tv_deposit));
        assertEquals("0.00", text(statement, R.id.tv_withdrawals));
        // 5,000.00 = opening 0.00 + deposit 5,000.00 − withdrawals 0.00. Equity equals it because
        // the account has no active orders.
        assertEquals("5,000.00", text(statement, R.id.tv_closing_balance));
        assertEquals("5,000.00", text(statement, R.id.tv_equity));
        assertEquals("0.00", text(statement, R.id.tv_miscellaneous));

        // Details hides the summary and opens on active orders. Closed orders then reuses the same
        // empty-view text for its own message.
        click(statement, R.id.btn_details);
        assertEquals(View.GONE, statement.findViewById(R.id.scollview_account_summary).getVisibility());
        assertEquals(statement.getString(R.string.stmt_title_active_orders), text(statement, R.id.txt_content_title));
        assertEquals(statement.getString(R.string.stmt_empty_active_orders), text(statement, R.id.txt_empty_closed_view));
        click(statement, R.id.btn_closed_orders);
        assertEquals(statement.getString(R.string.stmt_empty_closed_positions), text(statement, R.id.txt_empty_closed_view));
    }

    @Test
    public void refusesAFromDateAfterTheToDate() throws Exception {
        click(statement, R.id.edit_to_date);
        DatePickerDialog toPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Yesterday becomes the to date, so the from date left as the screen set it must fall
        // after it.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        toPicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the picked date to the to-date field.
        click(toPicker.getButton(DialogInterface.BUTTON_POSITIVE));

        click(statement, R.id.imb_request_stmt);

        // The request is refused with this message in a dialog, not with a statement.
        assertEquals(statement.getString(R.string.stmt_from_date_after_to_date), dialogText(R.id.message_content));
    }
}
