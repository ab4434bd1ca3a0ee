/*
 * Robolectric tests of the offset screen, run against a TradingServer that a fresh
 * PositionsTestSession logs in to for each test. Each test opens one buy and one or more sells of
 * the same symbol on one account, then opens the offset screen from the bought position's row on
 * the open-positions list. The Enter helper ticks sale rows and enters quantities, and a tap on
 * the offset button then sends the offset. Results are checked only after WaitFor has idled the
 * main looper until the list and the OpenOrder objects show what the server did. The
 * open-positions screen stays alive in the session, so its list can still be read after the offset
 * screen finishes.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Offsetting a position against an opposite one from its open-position row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffsetPositionActivityTest {

    private PositionsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new PositionsTestSession();
        // LogIn returns only once the connection is complete and the start-up data requests have
        // finished, so the Open calls below find the account already loaded.
        session.LogIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        // Close clears the adapters' static selected items and logs out, and its finally block
        // stops the server even when logout fails.
        session.Close();
    }

    @Test
    public void offsetClosesThePositionsAgainstEachOther() {
        // Open waits until the account's open count grows, then returns the open order with the
        // highest order id, which is the position just opened.
        final OpenOrder bought = session.Open(1001, "EURUSD", TradingMode.B, 2);
        final OpenOrder sold = session.Open(1001, "EURUSD", TradingMode.S, 1);
        OpenPositionsActivity open = session.Show(OpenPositionsActivity.class);
        // StartFromRow expands the bought row and taps its offset button, asserts that the started
        // intent names OffsetPositionActivity, and shows that activity with the intent.
        OffsetPositionActivity offset = session.StartFromRow(open, R.id.list_view_open, bought.getOrderId(),
                R.id.openlist_btn_offset, OffsetPositionActivity.class);
        LinearLayout rows = (LinearLayout) offset.findViewById(R.id.llRootLayout);
        // findViewById returns the first match in the root layout, so the first candidate row must
        // be the sale and not the bought position itself.
        assertEquals(String.valueOf(sold.getOrderId()), ((TextView) rows.findViewById(R.id.txt_position_id)).getText().toString());

        Enter(rows, sold, "1");
        PositionsTestSession.Screenshot(offset, "offset");
        offset.findViewById(R.id.btn_offset_position).performClick();
        // The screen finishes as soon as the button is tapped, before the server replies, so the
        // offset itself is checked on the open list.
        assertTrue(offset.isFinishing());

        final ListView list = (ListView) open.findViewById(R.id.list_view_open);
        // The sold lot offsets one of the two bought lots: 2 − 1 leaves 1, and the fully closed
        // sale drops out of the list. The condition reads the same bought object, so it relies on
        // the client updating that instance in place.
        PositionsTestSession.WaitFor("the sale offset", new PositionsTestSession.Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 1 && bought.getQuantity() == 1.0;
            }
        });
        assertEquals(bought.getOrderId(), ((OpenOrder) list.getAdapter().getItem(0)).getOrderId());
        Account account = (Account) session.adapter.GetAccount(1001);
        // A single settled record is expected, and it names the sale as the closed order.
        assertEquals(1, account.getSettledOrders().size());
        assertEquals(sold.getOrderId(), account.getSettledOrders().GetSettledOrders()[0].getClosedOrderId());
    }

    @Test
    public void aRowThatWouldOffsetMoreThanThePositionIsResetAndLeftOut() {
        final OpenOrder bought = session.Open(1001, "EURUSD", TradingMode.B, 3);
        final OpenOrder first = session.Open(1001, "EURUSD", TradingMode.S, 1);
        // Together the rows offer 1 + 3 = 4 lots against a position of 3, so ticking both would
        // offset more than the position holds.
        final OpenOrder second = session.Open(1001, "EURUSD", TradingMode.S, 3);
        OpenPositionsActivity open = session.Show(OpenPositionsActivity.class);
        OffsetPositionActivity offset = session.StartFromRow(open, R.id.list_view_open, bought.getOrderId(),
                R.id.openlist_btn_offset, OffsetPositionActivity.class);
        LinearLayout rows = (LinearLayout) offset.findViewById(R.id.llRootLayout);
        Enter(rows, first, "1");
        // With 1 lot already entered, another 3 makes 4, which is more than 3, so the field is
        // reset to "0.00" when focus leaves it.
        assertEquals("0.00", Enter(rows, second, "3").getText().toString());
        offset.findViewById(R.id.btn_offset_position).performClick();

        PositionsTestSession.WaitFor("the first sale offset", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Only the first row is sent, so the position goes from 3 to 3 − 1 = 2.
                return bought.getQuantity() == 2.0;
            }
        });
        // The reset row is left out of the offset, so the second sale keeps all 3 lots.
        assertEquals(3.0, second.getQuantity(), 0);
    }

    /** Ticks the row of the given order and enters a quantity, as the user does, then leaves the field. */
    private static EditText Enter(LinearLayout rows, OpenOrder order, String quantity) {
        // Rows are matched by the position id text shown in each row, not by their index.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (String.valueOf(order.getOrderId()).equals(((TextView) row.findViewById(R.id.txt_position_id)).getText().toString())) {
                ((CheckBox) row.findViewById(R.id.cb_offset)).setChecked(true);
                EditText field = (EditText) row.findViewById(R.id.ed_offset_qty);
                field.setText(quantity);
                // The field's focus listener is called directly with hasFocus false, as leaving
                // the field would do, so the screen checks the quantity at once.
                field.getOnFocusChangeListener().onFocusChange(field, false);
                return field;
            }
        }
        // When no row shows the order's id, the test fails and names that id.
        throw new AssertionError("no row for " + order.getOrderId());
    }
}
