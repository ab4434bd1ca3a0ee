/*
 * Drives BOTraderActivity end to end under Robolectric against the server that StandInApp runs.
 * Each test logs in as demo, accepts the disclaimer when it is shown and waits for a contract. It
 * then places call orders, moves the EURUSD bid on the server and reads results from the screen,
 * notifications and account balance. setUp creates a fresh StandInApp per test and tearDown closes
 * it. Orders go through placeCallAsked, which waits for more than 8 seconds before expiry, and
 * settled waits for each expiry before the closed list is read.
 */
package com.brilaria.binaryoptiontrader;

import static com.brilaria.traderclient.StandInApp.dialogShowing;
import static com.brilaria.traderclient.StandInApp.idleUntil;
import static com.brilaria.traderclient.StandInApp.logIn;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.AccountStatementActivity;
import com.brilaria.traderclient.AccountsActivity;
import com.brilaria.traderclient.DisclaimerActivity;
import com.brilaria.traderclient.LoginActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.brilaria.traderclient.StandInApp;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import fenroNix.Trading.BinaryOptions.BinaryOptionContract;

@RunWith(RobolectricTestRunner.class)
public class BOTraderActivityOptionTest {

    /**
     * Its server field gives the tests the server state they change, such as the EURUSD bid.
     */
    private StandInApp app;

    @Before
    public void setUp() {
        app = new StandInApp();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next setUp builds its own app and
        // server.
        app.close();
    }

    /** Logs in as demo, accepts the disclaimer and opens the trader it starts. */
    private BOTraderActivity openTrader() throws Exception {
        LoginActivity login = app.startLogin();
        logIn(login, "demo", "demo123");
        Intent next = nextStarted(login);
        // Whether login leads to the disclaimer or straight to the trader depends on demo's state
        // on the server. Both paths end with the intent that starts the trader.
        if (next.getComponent().getClassName().equals(DisclaimerActivity.class.getName())) {
            Activity disclaimer = StandInApp.follow(next);
            tap(disclaimer.findViewById(R.id.btn_accept));
            next = nextStarted(disclaimer);
        }
        final BOTraderActivity trader = StandInApp.follow(next);
        // A selected contract means the contract list has arrived. Every later step that reads or
        // waits on contracts relies on this.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) trader.findViewById(R.id.spinner_contracts)).getSelectedItem() != null;
            }
        });
        // demo's unread notice is told on the trader; it is dismissed so that only order results are counted.
        final NotificationManager manager = (NotificationManager) trader.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(manager).getNotification(UtilityClass.MESSAGE_NOTIFICATION) != null);
        // The exact text pins demo to a single unread notice, so a change in the server's data
        // fails here before any order is placed.
        assertEquals("You have 1 unread notices.", shadowOf(manager).getNotification(UtilityClass.MESSAGE_NOTIFICATION).extras.getString(Notification.EXTRA_TEXT));
        manager.cancel(UtilityClass.MESSAGE_NOTIFICATION);
        return trader;
    }

    /**
     * Returns the text of the TextView found by id under root. A missing id or a view of another
     * type throws instead of returning null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void callOrdersSettleAsWinAndLossAgainstThePrice() throws Exception {
        final BOTraderActivity trader = openTrader();
        // skip is the help step's dismiss button, as theFirstStartShowsTheHelpOnce shows. Tapping
        // it clears the first-start help before the order controls are used.
        tap(trader.findViewById(R.id.skip));
        View screen = trader.getWindow().getDecorView();
        assertEquals("EURUSD", ((Spinner) trader.findViewById(R.id.spinner_symbols)).getSelectedItem().toString());
        assertEquals("10.00", text(screen, R.id.edit_amount));
        // Each tap moves the amount by 0.01: 10.00 becomes 10.01, then the decrease brings it back
        // to 10.00.
        tap(trader.findViewById(R.id.btn_amount_increase));
        assertEquals("10.01", text(screen, R.id.edit_amount));
        tap(trader.findViewById(R.id.btn_amount_decrease));
        assertEquals("10.00", text(screen, R.id.edit_amount));
        assertEquals("80%", text(screen, R.id.txt_payout_percentage));
        // The payout shown is the stake plus the 80% return: 10.00 × 1.8 = 18.00.
        assertEquals("18.00", text(screen, R.id.txt_payout_amount));

        // A call wins when the price at expiry is above the strike: the stake with 80% back.
        double strike = Double.parseDouble(placeCall(trader));
        // Opening the open-positions panel must show exactly the one call just placed.
        tap(trader.findViewById(R.id.relative_open_positions));
        assertEquals("1", text(screen, R.id.txt_open_position_count));
        View open = group(trader, R.id.expandable_list_open_position);
        assertEquals("Up", text(open, R.id.boopen_txt_side));
        // The pattern accepts 00:00:00 through 00:00:19.
        assertTrue(text(open, R.id.boopen_txt_time).matches("00:00:[01]\\d"));
        // The server bid is set 0.01 above the strike, so the call ends above its strike.
        app.server.getState().SetBid("EURUSD", strike + 0.01);
        // The wait confirms that the app has received the raised price. The margin of 0.009
        // instead of 0.01 keeps rounding in the displayed value from failing the comparison.
        final double raised = strike + 0.009;
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Double.parseDouble(text(trader.getWindow().getDecorView(), R.id.txt_current_price)) > raised;
            }
        });
        settled(trader, 1);
        assertEquals("Win 18.00", text(group(trader, R.id.expandable_list_closed_position), R.id.boexpired_txt_result));
        // 10008 = 10000 deposit − 10 stake + 18 payout on account 1001, the account this test
        // expects for demo.
        assertEquals(10008, ApplicationConstants.getCurrent().getAdapter().GetAccount(1001).getBalance(), 1e-6);

        // A call loses when the price at expiry is below the strike: the stake is gone.
        tap(trader.findViewById(R.id.linear_open_position_back));
        strike = Double.parseDouble(placeCall(trader));
        app.server.getState().SetBid("EURUSD", strike - 0.01);
        settled(trader, 2);
        assertEquals("Loss -10.00", text(group(trader, R.id.expandable_list_closed_position), R.id.boexpired_txt_result));
        // 9998 = 10008 − 10 lost stake.
        assertEquals(9998, ApplicationConstants.getCurrent().getAdapter().GetAccount(1001).getBalance(), 1e-6);

        // The gauge shows the stand-in's call/put split of the chosen instrument.
        choose(trader, "XAUUSD", "50%", "50%");
        choose(trader, "EURUSD", "100%", "0%");
    }

    @Test
    public void tappingAnOrderResultNotificationOpensTheExpiredOrders() throws Exception {
        BOTraderActivity trader = openTrader();
        tap(trader.findViewById(R.id.skip));
        placeCall(trader);
        final NotificationManager manager = (NotificationManager) trader.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the order's result notification can be counted here, because openTrader cancelled
        // the notice notification.
        idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The notification's content PendingIntent is unwrapped through its shadow to the Intent
        // it would send when tapped.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Starting a trader with that intent plays the part of the user tapping the notification.
        final BOTraderActivity opened = StandInApp.start(BOTraderActivity.class, tapped);
        // One second of main-looper time lets posted work run before the closed-orders holder is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, opened.findViewById(R.id.linear_closed_position_holder).getVisibility());
    }

    /**
     * Selects the instrument whose spinner text equals code, then waits until both gauge
     * percentages match. A code missing from the list selects nothing, so the wait can never be
     * met.
     */
    private void choose(final BOTraderActivity trader, String code, final String call, final String put) throws Exception {
        Spinner symbols = trader.findViewById(R.id.spinner_symbols);
        for (int i = 0; i < symbols.getCount(); i++) {
            if (symbols.getItemAtPosition(i).toString().equals(code)) symbols.setSelection(i);
        }
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View screen = trader.getWindow().getDecorView();
                return text(screen, R.id.txt_trader_choice_call).equals(call) && text(screen, R.id.txt_trader_choice_put).equals(put);
            }
        });
    }

    @Test
    public void anAmountBelowTheContractMinimumIsRefused() throws Exception {
        BOTraderActivity trader = openTrader();
        tap(trader.findViewById(R.id.skip));
        // One decrease from 10.00 gives 9.99, which must be below the contract's minimum amount
        // per order.
        tap(trader.findViewById(R.id.btn_amount_decrease));
        assertEquals("9.99", text(trader.getWindow().getDecorView(), R.id.edit_amount));
        // Only placeCallAsked is used, because the order confirmation with a strike never appears;
        // the refusal dialog shows instead.
        placeCallAsked(trader);
        dialogShowing(string(R.string.loc_amount_should_be_greater_than_min_amount_per_order));
        // The refused order must not appear among the open positions.
        assertEquals("0", text(trader.getWindow().getDecorView(), R.id.txt_open_position_count));
    }

    @Test
    public void theDrawerOpensAccounts() throws Exception {
        BOTraderActivity trader = openTrader();
        tap(trader.findViewById(R.id.skip));
        // The entry is matched by the text of R.string.R84. The accounts list it opens must show
        // account 1001.
        AccountsActivity accounts = fromDrawer(trader, R.string.R84);
        assertTrue(StandInApp.shows(accounts.getWindow().getDecorView(), "1001"));
    }

    /**
     * After a won call the statement lists it and pays it out: opening and movements make the
     * closing balance.
     */
    @Test
    public void theStatementCarriesTheSettledBinaryOrder() throws Exception {
        BOTraderActivity trader = openTrader();
        tap(trader.findViewById(R.id.skip));
        // The bid is set 0.01 above the strike right after the call is confirmed, so the order
        // settles as a win.
        app.server.getState().SetBid("EURUSD", Double.parseDouble(placeCall(trader)) + 0.01);
        settled(trader, 1);
        final AccountStatementActivity statement = fromDrawer(trader, R.string.R263);
        tap(statement.findViewById(R.id.imb_request_stmt));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(statement.getWindow().getDecorView(), R.id.tv_closing_balance).length() > 0;
            }
        });
        View screen = statement.getWindow().getDecorView();
        assertEquals("0.00", text(screen, R.id.tv_opening_balance));
        assertEquals("10,000.00", text(screen, R.id.tv_deposit));
        assertEquals("8.00", text(screen, R.id.tv_payout_payin));
        assertEquals("0.00", text(screen, R.id.tv_miscellaneous));
        // 10,008.00 = opening 0.00 + deposit 10,000.00 + payout/payin 8.00 (18 paid out less the
        // 10 staked) + miscellaneous 0.00.
        assertEquals("10,008.00", text(screen, R.id.tv_closing_balance));
        tap(statement.findViewById(R.id.btn_details));
        tap(statement.findViewById(R.id.btn_closed_orders));
        ExpandableListView expired = statement.findViewById(R.id.expandable_list_closed_position);
        // Exactly one group means the settled call is the only closed order on the statement.
        assertEquals(1, expired.getExpandableListAdapter().getGroupCount());
    }

    /** Opens the drawer and follows its entry with the text. */
    private static <T extends Activity> T fromDrawer(BOTraderActivity trader, int entry) throws Exception {
        // Tapping the menu image is what starts the drawer opening.
        tap(trader.findViewById(R.id.img_light_menu));
        ListView drawer = trader.findViewById(R.id.left_drawer);
        DrawerLayout layout = trader.findViewById(R.id.drawer_layout);
        // The drawer slides in as frames are drawn; Robolectric draws none, so run its frames.
        for (int frame = 0; frame < 100 && !layout.isDrawerOpen(drawer); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
        // This fails if 100 frames of 20 ms, about two seconds, did not open the drawer.
        assertTrue(layout.isDrawerOpen(drawer));
        for (int i = 0; i < drawer.getCount(); i++) {
            // Comparing the resource string with equals means the drawer's adapter items must be
            // the entry strings themselves.
            if (string(entry).equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
        }
        // Builds the activity from the intent that the drawer click made the trader start.
        return StandInApp.follow(nextStarted(trader));
    }

    @Test
    public void theFirstStartShowsTheHelpOnce() throws Exception {
        BOTraderActivity trader = openTrader();
        final View screen = trader.getWindow().getDecorView();
        // openTrader does not press skip, so the help is still up and its first step must be
        // instrution1.
        assertEquals(R.id.instrution1, showcase(screen).getId());
        // The step's button is found by its text, R.string.R10854, not by an id.
        tap(withText(showcase(screen), string(R.string.R10854)));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return showcase(screen) != null && showcase(screen).getId() == R.id.instrution2;
            }
        });
        // The wait that follows needs both the showcase and the overlay layout gone, so skip must
        // end the whole help and not only this step.
        tap(showcase(screen).findViewById(R.id.skip));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return showcase(screen) == null && screen.findViewById(R.id.relative_overlay_layout) == null;
            }
        });

        // A second trader instance must start without the help, so the shown-once state outlives
        // the first activity.
        View again = StandInApp.start(BOTraderActivity.class, new Intent(trader, BOTraderActivity.class)).getWindow().getDecorView();
        assertNull(showcase(again));
        assertNull(again.findViewById(R.id.relative_overlay_layout));
    }

    /** The help step on screen, or null. */
    private static ShowcaseView showcase(View view) {
        // Depth-first search for the first ShowcaseView that is both showing and visible. A hidden
        // one is passed over, but if it is a ViewGroup its children are still searched.
        if (view instanceof ShowcaseView && ((ShowcaseView) view).isShowing() && view.getVisibility() == View.VISIBLE) {
            return (ShowcaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShowcaseView found = showcase(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null when
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the count of expired orders and the result notification of the latest. */
    private void settled(final BOTraderActivity trader, final int expired) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The closed-position count is compared as text with the number of orders expired
                // so far in this test.
                return text(trader.getWindow().getDecorView(), R.id.txt_closed_position_count).equals("" + expired);
            }
        });
        NotificationManager manager = (NotificationManager) trader.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each settled order must have raised exactly one result notification.
        assertEquals(expired, shadowOf(manager).getAllNotifications().size());
        // Opening the closed-positions panel lets group and the next order steps work from that
        // screen.
        tap(trader.findViewById(R.id.relative_closed_positions));
    }

    private static View group(BOTraderActivity trader, int list) {
        ExpandableListView view = trader.findViewById(list);
        // Builds group 0's view straight from the adapter instead of taking it from the screen.
        // The tests read the most recent order's result there, since after the second order it
        // shows the loss.
        return view.getExpandableListAdapter().getGroupView(0, false, null, view);
    }

    /**
     * Waits for a contract with time to spare, taps Call and Yes, and returns the strike price
     * the confirmation shows.
     */
    private String placeCall(final BOTraderActivity trader) throws Exception {
        // placeCallAsked has already confirmed with Yes. This wait is for the next dialog, the
        // order confirmation, recognised by its txt_order_ok view.
        placeCallAsked(trader);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.txt_order_ok) != null;
            }
        });
        Dialog confirmation = ShadowDialog.getLatestDialog();
        // The strike is read before tapping OK closes the dialog.
        String strike = text(confirmation.getWindow().getDecorView(), R.id.txt_price);
        tap(confirmation.findViewById(R.id.txt_order_ok));
        return strike;
    }

    /** Waits for a contract with time to spare, taps Call and confirms with Yes. */
    private void placeCallAsked(final BOTraderActivity trader) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                BinaryOptionContract c = (BinaryOptionContract) ((Spinner) trader.findViewById(R.id.spinner_contracts)).getSelectedItem();
                // The order goes in only when more than 8000 ms separate the contract's expiry
                // from the server message time. A contract closer to expiry is waited out until a
                // later one is selected.
                return c != null && c.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime() > 8000;
            }
        });
        tap(trader.findViewById(R.id.linear_call_up));
        // The question dialog is found by the text of R.string.R123 followed by "?", and its Yes
        // is tapped.
        tap(dialogShowing(string(R.string.R123) + "?").findViewById(R.id.txt_yes));
    }
}
