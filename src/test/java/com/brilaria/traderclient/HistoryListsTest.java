/*
 * Builds history on account 1001: one position kept open, one closed in full, and one limit buy
 * booked and then cancelled. It then logs out and back in before reading the lists, and each of
 * the settled, cancelled and executed screens must show exactly one matching row. The second test
 * closes 0.5 of a 2-lot buy and checks that the executed rows show both quantities. CloseAndSettle
 * closes through the adapter and waits for the settlement; OnlyRow opens a screen, waits for its
 * single row and returns it.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCloseInfo;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The settled, cancelled and executed lists after a new login, filled from the server's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryListsTest {

    private PositionsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new PositionsTestSession();
        session.LogIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.Close();
    }

    @Test
    public void listsShowTheHistoryOfAnEarlierSession() throws Exception {
        OpenOrder kept = session.Open(1001, "EURUSD", TradingMode.B, 1);
        final OpenOrder closed = session.Open(1001, "GBPUSD", TradingMode.S, 1);
        final Account account = CloseAndSettle(closed, 1);
        double bid = session.adapter.GetSymbol("EURUSD").getBid();
        // The limit sits 0.005 under the bid, rounded to five decimals: a bid of 1.10000 gives
        // 1.09500. Rounding removes floating-point noise, and a buy limit under the bid stays
        // pending, ready to be cancelled.
        final PendingOrder order = session.Book(1001, "EURUSD", TradingMode.B, OrderType.Limit, Math.round((bid - 0.005) * 1e5) / 1e5, 1);
        session.adapter.CancelOrder(order);
        // The cancel is asynchronous, so the test waits for the pending list to empty before
        // logging out.
        PositionsTestSession.WaitFor("cancelled", new PositionsTestSession.Condition() {
            public boolean holds() {
                return account.getPendingOrders().size() == 0;
            }
        });
        session.LogOut();

        session.LogIn("demo", "demo123");
        // The settled row must point back at the closed position through its open order id and
        // carry its full quantity of 1.
        SettledOrder settled = (SettledOrder) OnlyRow(SettledPositionActivity.class, R.id.list_view_settled_position, "settled");
        assertEquals(closed.getOrderId(), settled.getOpenOrderId());
        assertEquals(1.0, settled.getQuantity(), 0.0);
        assertEquals(order.getPendingId(), OnlyRow(CancelledOrderActivity.class, R.id.list_view_cancelled_order, "cancelled").getPendingId());
        // Among the executed rows only the kept position appears here.
        assertEquals(kept.getOrderId(), OnlyRow(ExecutedPositionsActivity.class, R.id.list_view_executed_position, "executed").getOrderId());
    }

    @Test
    public void executedRowsShowTheQuantityEachOrderExecuted() {
        OpenOrder bought = session.Open(1001, "EURUSD", TradingMode.B, 2);
        CloseAndSettle(bought, 0.5);
        Activity screen = session.Show(ExecutedPositionsActivity.class);
        View row = PositionsTestSession.ExpandRow(screen, R.id.list_view_executed_position, bought.getOrderId(), R.id.executedlist_txt_details);
        PositionsTestSession.Screenshot(screen, "executed-quantities");
        ListView list = (ListView) screen.findViewById(R.id.list_view_executed_position);
        // Texts reads the quantity field of each row: 0.5 for the close and 2.0 for the opening
        // buy, in that order.
        assertEquals(Arrays.asList("0.5", "2.0"), WatchListActivityTest.Texts(list, R.id.executedlist_txt_quantity));
        // The expanded details of the opening row state its executed quantity of 2.0 under the
        // app's own label.
        assertTrue(((TextView) row.findViewById(R.id.executedlist_txt_details)).getText().toString()
                .contains(screen.getString(R.string.orderrow_label_executed_quantity) + ": 2.0"));
    }

    /** Closes the quantity of the order of account 1001 and waits for its one settled order. */
    private Account CloseAndSettle(OpenOrder order, double quantity) {
        OrderCloseInfo close = new OrderCloseInfo();
        close.setOrder(order);
        close.setQuantity(quantity);
        close.setDeviation(Double.NaN);
        session.adapter.CloseOrder(close);
        // The adapter's account object is the one whose settled orders fill in, so the wait below
        // reads it.
        final Account account = (Account) session.adapter.GetAccount(1001);
        PositionsTestSession.WaitFor("settled", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Waits for exactly one settled order, so this helper suits a single close per
                // account in a test.
                return account.getSettledOrders().size() == 1;
            }
        });
        return account;
    }

    private Order OnlyRow(Class<? extends Activity> screen, int listId, String name) {
        Activity activity = session.Show(screen);
        final ListView list = (ListView) activity.findViewById(listId);
        PositionsTestSession.WaitFor(name + " row", new PositionsTestSession.Condition() {
            public boolean holds() {
                // The adapter may still be null before the screen fills it, so that is checked
                // before the counts.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
            }
        });
        PositionsTestSession.Screenshot(activity, name);
        return (Order) list.getAdapter().getItem(0);
    }
}
