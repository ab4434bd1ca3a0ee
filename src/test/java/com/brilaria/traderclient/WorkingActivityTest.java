/*
 * Tests pending buy-limit orders on account 1001 in EURUSD. Each test logs in as demo, books the
 * order below the current bid through BookBuyLimit, and then shows WorkingActivity. Edit and
 * cancel open their screens from the order's row buttons with StartFromRow, confirm the result
 * dialog, and then wait on the working list. The fill test moves the server's bid below the
 * order's price, then checks the account's open orders and the notification that was posted.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Working (pending) orders: edited and cancelled from their rows, and filled when the market
 * reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkingActivityTest {

    private PositionsTestSession session;
    private WorkingActivity working;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // A new session for each test, logged in before any order is booked.
        session = new PositionsTestSession();
        session.LogIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.Close();
    }

    /**
     * Also sets working and list, so Text and the list waits need this to run first.
     */
    private PendingOrder BookBuyLimit(double below) {
        double bid = session.adapter.GetSymbol("EURUSD").getBid();
        // Rounds the price to five decimals. With a bid of 1.08456 and below of 0.005, the price
        // becomes round(107956.0) / 1e5 = 1.07956, so binary tails such as 1.0795599 are dropped.
        PendingOrder order = session.Book(1001, "EURUSD", TradingMode.B, OrderType.Limit, Math.round((bid - below) * 1e5) / 1e5, 1);
        working = session.Show(WorkingActivity.class);
        list = (ListView) working.findViewById(R.id.list_view_working);
        return order;
    }

    @Test
    public void editSetsNewPriceAndQuantity() {
        final PendingOrder order = BookBuyLimit(0.005);
        EditLimitOrderActivity edit = session.StartFromRow(working, R.id.list_view_working, order.getPendingId(),
                R.id.workinglist_btn_edit, EditLimitOrderActivity.class);
        // Lowered by 0.001 and rounded the same way, so 1.07956 becomes 1.07856.
        final double price = Math.round((order.getOrderPrice() - 0.001) * 1e5) / 1e5;
        ((EditText) edit.findViewById(R.id.ed_order_price_value)).setText(String.valueOf(price));
        ((EditText) edit.findViewById(R.id.ed_quantity)).setText("2");
        edit.findViewById(R.id.btn_modify).performClick();

        // Waits for a dialog that has a message_content view, which here is the edit's result.
        Dialog done = PositionsTestSession.WaitForDialog(R.id.message_content);
        assertEquals(edit.getString(R.string.R1137), ((TextView) done.findViewById(R.id.message_content)).getText());
        done.findViewById(R.id.yesButton).performClick();
        // Confirming the result closes the edit screen.
        assertTrue(edit.isFinishing());
        PositionsTestSession.WaitFor("row edited", new PositionsTestSession.Condition() {
            public boolean holds() {
                // The quantity is shown as a double, so "2" appears as "2.0".
                return list.getChildCount() == 1 && "2.0".equals(Text(R.id.workinglist_txt_quantity));
            }
        });
        // The price is shown with five decimals in an English locale, for example "1.07856".
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.5f", price), Text(R.id.workinglist_txt_value));
        PositionsTestSession.Screenshot(working, "working-edited");
    }

    @Test
    public void cancelMovesTheOrderToTheCancelledList() {
        final PendingOrder order = BookBuyLimit(0.005);
        CancelLimitOrderActivity cancel = session.StartFromRow(working, R.id.list_view_working,
                order.getPendingId(), R.id.workinglist_btn_cancel, CancelLimitOrderActivity.class);
        cancel.findViewById(R.id.btn_place_order).performClick();

        Dialog done = PositionsTestSession.WaitForDialog(R.id.message_content);
        assertEquals(cancel.getString(R.string.R1144), ((TextView) done.findViewById(R.id.message_content)).getText());
        done.findViewById(R.id.yesButton).performClick();
        PositionsTestSession.WaitFor("row gone", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Uses the adapter's count rather than the laid-out children, so the order must be
                // gone from the data itself.
                return list.getAdapter().getCount() == 0;
            }
        });
        CancelledOrderActivity cancelled = session.Show(CancelledOrderActivity.class);
        final ListView cancelledList = (ListView) cancelled.findViewById(R.id.list_view_cancelled_order);
        PositionsTestSession.WaitFor("cancelled row", new PositionsTestSession.Condition() {
            public boolean holds() {
                return cancelledList.getAdapter().getCount() == 1;
            }
        });
        // The cancelled row holds the same order, matched by its pending id.
        assertEquals(order.getPendingId(), ((PendingOrder) cancelledList.getAdapter().getItem(0)).getPendingId());
        PositionsTestSession.Screenshot(cancelled, "cancelled");
    }

    @Test
    public void orderTheMarketReachesIsExecuted() {
        // The order sits only 0.002 under the bid, so a small move of the bid reaches it.
        final PendingOrder order = BookBuyLimit(0.002);
        PositionsTestSession.WaitFor("row", new PositionsTestSession.Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // Puts the bid 0.001 under the order's price. With a bid of 1.08456 the price is 1.08256,
        // so the new bid is 1.08156 and the buy limit is crossed.
        session.server.getState().SetBid("EURUSD", order.getOrderPrice() - 0.001);
        final Account account = (Account) session.adapter.GetAccount(1001);
        PositionsTestSession.WaitFor("executed", new PositionsTestSession.Condition() {
            public boolean holds() {
                // A fill must remove the pending row and leave exactly one open order on the
                // account.
                return list.getAdapter().getCount() == 0 && account.getOpenOrders().size() == 1;
            }
        });
        // The open order keeps the pending id of the order it came from.
        assertEquals(order.getPendingId(), account.getOpenOrders().GetOpenOrders()[0].getPendingId());
        NotificationManager manager = (NotificationManager) working.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification, titled with the symbol, " - " and the R10863 text.
        assertEquals(1, notifications.size());
        assertEquals("EURUSD - " + working.getString(R.string.R10863),
                shadowOf(notifications.get(0)).getContentTitle().toString());
    }

    private String Text(int id) {
        // Reads from the first laid-out row, which is the only row in these tests.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
