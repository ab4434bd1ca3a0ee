/*
 * Robolectric test of the open-positions list against a TradingServer that a fresh
 * PositionsTestSession logs in to. It opens positions on two accounts and waits until both rows
 * exist. It then raises the server's bid and waits for the euro row's profit to follow. Finally it
 * expands that row and checks its action buttons.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The open positions of every account, their profit following the market.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPositionsActivityTest {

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
    public void listsEveryAccountsPositionsWithProfitFollowingThePrice() {
        final OpenOrder euro = session.Open(1001, "EURUSD", TradingMode.B, 1);
        OpenOrder gold = session.Open(1002, "XAUUSD", TradingMode.S, 1);
        OpenPositionsActivity activity = session.Show(OpenPositionsActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list_view_open);
        PositionsTestSession.WaitFor("rows", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Both the adapter count and the child count are required, because the steps below
                // read the rows' views through getChildAt.
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        // Newest first.
        assertEquals(gold.getOrderId(), ((OpenOrder) list.getAdapter().getItem(0)).getOrderId());
        assertEquals(euro.getOrderId(), ((OpenOrder) list.getAdapter().getItem(1)).getOrderId());

        // For the bought position, profit follows the bid, so setting the bid 0.002 above its
        // entry price should raise the profit shown on the row.
        session.server.getState().SetBid("EURUSD", euro.getOrderPrice() + 0.002);
        PositionsTestSession.WaitFor("profit of the risen price", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Child 1 is the euro row, since the gold row comes first in the list.
                String value = ((TextView) list.getChildAt(1).findViewById(R.id.openlist_txt_value)).getText().toString();
                // The value text may contain thousands separators, so commas are stripped before
                // the text is parsed.
                return Double.parseDouble(value.replace(",", "")) > 150;
            }
        });

        // ExpandRow taps the row and waits until its close button shows, and once it does, the
        // modify and offset buttons must show too.
        View row = PositionsTestSession.ExpandRow(activity, R.id.list_view_open, euro.getOrderId(), R.id.openlist_btn_close);
        PositionsTestSession.Screenshot(activity, "open-positions");
        assertTrue(row.findViewById(R.id.openlist_btn_modify).isShown());
        assertTrue(row.findViewById(R.id.openlist_btn_offset).isShown());
    }
}
