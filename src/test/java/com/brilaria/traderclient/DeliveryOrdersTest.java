/*
 * Tests the delivery screens of account 1001. Setup opens an ordinary 1-lot EURUSD buy and a 2-lot
 * XAUUSD buy tagged DeliveryUnFixed, and the unfixed screen must list only the latter. The second
 * test buys XAGUSD from the market-depth ticket through the fixed-price button of its confirmation
 * dialog. It then finds the resulting DeliveryFixed order on the delivery-note list and opens its
 * receipt to check the fields shown there.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Product delivery mode: unfixed delivery orders and the delivery notes of fixed ones, each
 * apart from the ordinary open positions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryOrdersTest {

    private PositionsTestSession session;
    /**
     * Kept so that the first test can compare its order id with the row that is listed.
     */
    private OpenOrder unfixed;

    @Before
    public void setUp() throws Exception {
        session = new PositionsTestSession();
        session.LogIn("demo", "demo123");
        // The ordinary position gives the unfixed screen something it must leave out; a screen
        // showing every position would have two rows and fail the count of one.
        session.Open(1001, "EURUSD", TradingMode.B, 1);
        unfixed = session.Open(1001, "XAUUSD", TradingMode.B, 2, OrderTag.DeliveryUnFixed);
    }

    @After
    public void tearDown() {
        session.Close();
    }

    @Test
    public void unfixedOrdersAreListedApart() {
        UnfixedOpenOrderActivity screen = session.Show(UnfixedOpenOrderActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.list_view_open);
        PositionsTestSession.WaitFor("unfixed row", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Both counts must be 1, so the row exists as a laid-out view and not only as an
                // adapter item.
                return list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
            }
        });
        PositionsTestSession.Screenshot(screen, "unfixed");
        assertEquals(unfixed.getOrderId(), ((OpenOrder) list.getAdapter().getItem(0)).getOrderId());
    }

    @Test
    public void aFixedPriceOrderFromTheTicketHasItsDeliveryNote() {
        // The symbol goes in as an extra under the key held in string R125.
        Intent chart = new Intent(RuntimeEnvironment.getApplication(), MarketDepthChartActivity.class);
        MarketDepthChartActivity ticket = session.Show(MarketDepthChartActivity.class,
                chart.putExtra(RuntimeEnvironment.getApplication().getString(R.string.R125), "XAGUSD"));
        ticket.findViewById(R.id.ll_buy_holder).performClick();
        Dialog confirmation = PositionsTestSession.WaitForDialog(R.id.order_dialog_buy_fixed_price);
        PositionsTestSession.Screenshot(confirmation, "delivery-confirmation");
        // The ordinary OK button is hidden in this dialog, so the fixed-price button is the only
        // way the test can send the order.
        assertEquals(View.GONE, confirmation.findViewById(R.id.order_dialogOk).getVisibility());
        confirmation.findViewById(R.id.order_dialog_buy_fixed_price).performClick();
        // The dialog that carries the order id shows the order was placed, so the delivery-note
        // list is opened only after that.
        PositionsTestSession.WaitForDialog(R.id.trade_dialogOrderIdValue);

        DeliveryReceiptListActivity notes = session.Show(DeliveryReceiptListActivity.class);
        final ListView list = (ListView) notes.findViewById(R.id.list_view_open);
        PositionsTestSession.WaitFor("delivery note row", new PositionsTestSession.Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
            }
        });
        OpenOrder fixed = (OpenOrder) list.getAdapter().getItem(0);
        assertEquals(OrderTag.DeliveryFixed, fixed.getOrderTag());
        // Clicking item 0 starts the receipt screen; its intent is replayed below so the receipt
        // shows this same order.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(notes).getNextStartedActivity();
        DeliveryReceiptActivity receipt = session.Show(DeliveryReceiptActivity.class, intent);
        PositionsTestSession.Screenshot(receipt, "delivery-receipt");
        assertEquals(String.valueOf(fixed.getOrderId()), Text(receipt, R.id.txt_dr_positionid));
        assertEquals("XAGUSD", Text(receipt, R.id.txt_dr_itemcode));
        // Compared with the app's R9 resource instead of a literal, so the check follows the
        // resources in use.
        assertEquals(receipt.getString(R.string.R9), Text(receipt, R.id.txt_dr_buysell));
        // startsWith lets the quantity text carry something after the number; the number is
        // formatted with String.valueOf.
        assertTrue(Text(receipt, R.id.txt_dr_quantity).startsWith(String.valueOf(fixed.getOrderQuantity())));
    }

    private static String Text(DeliveryReceiptActivity receipt, int id) {
        return ((TextView) receipt.findViewById(id)).getText().toString();
    }
}
