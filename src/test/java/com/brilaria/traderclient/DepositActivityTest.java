/*
 * Tests deposit and withdrawal requests opened from the accounts screen of a logged-in account
 * session. Each test reaches the request screen through open(), fills fields with type() and sends
 * with send(), which first lets the main looper run past the screen's double-tap guard. Results
 * are read from the dialog that appears, from the notifications the app posts, from the accounts
 * and history lists, or from the payment service the screen starts. Setup asserts that the login
 * succeeded, so a failed login stops the test before any screen opens.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.AccountsTestSession.click;
import static com.brilaria.traderclient.AccountsTestSession.dialogText;
import static com.brilaria.traderclient.AccountsTestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.services.PayGateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Deposit and withdrawal requests from the accounts list, answered by the stand-in, whose back
 * office confirms them a moment later, and online payments, which its payment gateway reports as
 * not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {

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
    public void bankTransferDepositGetsItsApprovalRequestShown() throws Exception {
        DepositActivity deposit = open(R.id.txt_deposit);
        // Position 1 of the deposit-mode list is the mode the dialog later reports as
        // "BankTransfer".
        chooseMode(deposit, 1);
        type(deposit, R.id.ed_amount, "250");
        type(deposit, R.id.ed_source_bank_name, "First Bank");
        send(deposit);

        // The answer dialog only appears after the server replies, and dialogText gives null until
        // then, so this polls for a non-null value.
        AccountsTestSession.waitFor("the approval", () -> dialogText(R.id.txt_approval_request_id) != null);
        assertEquals("1", dialogText(R.id.txt_approval_request_id));
        assertEquals("1001", dialogText(R.id.txt_account));
        // The typed "250" comes back formatted with two decimals.
        assertEquals("250.00", dialogText(R.id.txt_amount));
        assertEquals("BankTransfer", dialogText(R.id.txt_deposit_mode));
        assertEquals("First Bank", dialogText(R.id.txt_bank_name));
    }

    /**
     * The back office confirms a withdrawal within the free margin a moment later: notified,
     * booked on the balance and listed in the history.
     */
    @Test
    public void withdrawalIsConfirmedBookedAndListed() throws Exception {
        DepositActivity withdrawal = open(R.id.txt_withdrawal);
        type(withdrawal, R.id.ed_amount, "300");
        send(withdrawal);
        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The confirmation arrives as a notification. Both the R1182 title and the exact text must
        // match, so no other notification can end the wait.
        AccountsTestSession.waitFor("the confirmation", () -> shadowOf(notifications).getAllNotifications().stream().anyMatch(
                n -> withdrawal.getString(R.string.R1182).equals(n.extras.getString(Notification.EXTRA_TITLE))
                        && "Account: 1001 Amount: 300.00".equals(n.extras.getString(Notification.EXTRA_TEXT))));

        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ListView list = (ListView) accounts.findViewById(R.id.list_view_accounts);
        // Balance after the confirmed withdrawal: 10,000.00 - 300.00 = 9,700.00, shown with
        // grouping and currency. getView with a null convertView builds row 0 fresh, without the
        // list being laid out.
        assertTrue(shown(list.getAdapter().getView(0, null, list), R.id.accountslist_txt_balance).contains("9,700.00 USD"));
        click(accounts, R.id.txt_deposit_withdrawal);
        DepositWithdrawalActivity history = AccountsTestSession.follow(accounts, DepositWithdrawalActivity.class);
        // Asking for the history goes to the server, so the rows arrive later and are waited for
        // below.
        click(history, R.id.imb_request_dw);
        ExpandableListView rows = (ExpandableListView) history.findViewById(R.id.expandable_list_dw);
        // Two groups, the opening deposit and then this withdrawal, which puts the withdrawal at
        // index 1.
        AccountsTestSession.waitFor("the history", () -> rows.getExpandableListAdapter().getGroupCount() == 2);
        View row = rows.getExpandableListAdapter().getGroupView(1, false, null, rows);
        assertEquals(history.getString(R.string.loc_withdraw_money), shown(row, R.id.dwlist_txt_code));
        // Withdrawals are listed as negative amounts.
        assertEquals("-300.00", shown(row, R.id.dwlist_txt_amount));
    }

    @Test
    public void withdrawalAboveTheWithdrawableFundIsRefused() throws Exception {
        DepositActivity withdrawal = open(R.id.txt_withdrawal);
        // 10000.01 is one cent over the withdrawable 10,000.00 shown here, the smallest amount
        // above the limit.
        assertEquals("10,000.00", text(withdrawal, R.id.ed_withdrawable_fund));
        type(withdrawal, R.id.ed_amount, "10000.01");
        send(withdrawal);

        // No wait precedes this read, so the refusal dialog must already be showing when the click
        // returns.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loc_not_enough_free_margin),
                dialogText(R.id.message_content));
        // The send button stays enabled after the refusal, so the user can correct the amount and
        // send again.
        assertTrue(withdrawal.findViewById(R.id.btn_send_request).isEnabled());
    }

    @Test
    public void onlinePaymentStartsThePayGateServiceWhichReportsItNotPaid() throws Exception {
        final DepositActivity deposit = open(R.id.txt_deposit);
        // Position 2 picks the online-payment mode. The gateway field fills in asynchronously, so
        // the test waits for any text there before typing the amount.
        chooseMode(deposit, 2);
        AccountsTestSession.waitFor("the gateway", () -> text(deposit, R.id.ed_payment_gateway).length() > 0);
        type(deposit, R.id.ed_amount, "100");
        send(deposit);

        // getNextStartedService only hands back the intent; the test creates and starts the
        // service itself from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PayGateService.class.getName(), started.getComponent().getClassName());
        assertTrue(deposit.isFinishing());
        // Starts the service with flags 0 and start id 1.
        final PayGateService service = Robolectric.buildService(PayGateService.class, started).create().startCommand(0, 1).get();
        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service stops itself once it knows the outcome, so waiting for that ensures the
        // notification has been posted.
        AccountsTestSession.waitFor("the payment's outcome", () -> shadowOf(service).isStoppedBySelf());
        Notification failed = shadowOf(notifications).getNotification(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loc_payment_failed),
                failed.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Builds a fresh accounts screen, clicks the link with the given id and returns the
     * DepositActivity that the click started.
     */
    private DepositActivity open(int link) {
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        click(accounts, link);
        return AccountsTestSession.follow(accounts, DepositActivity.class);
    }

    /**
     * The mode field opens an alert list; clicking an item and then idling the main looper lets
     * the choice take effect before the next field is filled.
     */
    private static void chooseMode(DepositActivity deposit, int position) {
        click(deposit, R.id.ed_deposit_mode);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a text view under any root, including rows built by getView that are not attached to a
     * window.
     */
    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(DepositActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Sends the request once the screen's double-tap guard has passed.
     */
    private static void send(DepositActivity screen) {
        // Runs every main-looper task due within the next 1100 ms, so whatever the guard schedules
        // in that window has run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(screen, R.id.btn_send_request);
    }
}
