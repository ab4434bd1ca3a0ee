/*
 * Drives the close-position screen from a row of the open-positions list, through a positions
 * session that logs in before each test and is closed after it. The first test closes 0.5 of a
 * 2-lot buy, waits until the position holds 1.5, then reopens the screen, closes the rest, and
 * checks that the open list empties and the settled list gains two rows. The second asks to close
 * 1.5 of a 1-lot sell and expects an alert, with the position left as it was.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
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
 * Closing a position from its open-position row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClosePositionActivityTest {

    private PositionsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new PositionsTestSession();
        // Every Open and Show call below needs a logged-in session, so the login runs before each
        // test.
        session.LogIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so each test starts with a fresh session.
        session.Close();
    }

    @Test
    public void partialThenFullCloseSettlesThePosition() {
        final OpenOrder position = session.Open(1001, "EURUSD", TradingMode.B, 2);
        OpenPositionsActivity open = session.Show(OpenPositionsActivity.class);

        // StartFromRow finds the row of this order id in list_view_open, clicks its close button
        // and returns the ClosePositionActivity that the click started.
        ClosePositionActivity close = session.StartFromRow(open, R.id.list_view_open, position.getOrderId(),
                R.id.openlist_btn_close, ClosePositionActivity.class);
        ((EditText) close.findViewById(R.id.ed_quantity)).setText("0.5");
        close.findViewById(R.id.btn_place_order).performClick();
        // The settlement dialog is found by the quantity field it carries; trim() drops any
        // padding around the number before it is compared.
        Dialog settled = PositionsTestSession.WaitForDialog(R.id.order_dialogQuantityValue);
        PositionsTestSession.Screenshot(settled, "close-settled");
        assertEquals("0.5", ((TextView) settled.findViewById(R.id.order_dialogQuantityValue)).getText().toString().trim());
        settled.findViewById(R.id.okButton).performClick();
        // Confirming the settlement dialog must finish the close screen.
        assertTrue(close.isFinishing());
        // The position's quantity updates asynchronously, so this polls for it: 2 - 0.5 = 1.5, and
        // the exact == holds because 1.5 is exact in binary.
        PositionsTestSession.WaitFor("1.5 left open", new PositionsTestSession.Condition() {
            public boolean holds() {
                return position.getQuantity() == 1.5;
            }
        });

        close = session.StartFromRow(open, R.id.list_view_open, position.getOrderId(), R.id.openlist_btn_close,
                ClosePositionActivity.class);
        // The reopened screen prefills the quantity still open, so the second close sends 1.5
        // without any typing.
        assertEquals("1.5", ((EditText) close.findViewById(R.id.ed_quantity)).getText().toString());
        close.findViewById(R.id.btn_place_order).performClick();
        settled = PositionsTestSession.WaitForDialog(R.id.order_dialogQuantityValue);
        assertEquals("1.5", ((TextView) settled.findViewById(R.id.order_dialogQuantityValue)).getText().toString().trim());
        settled.findViewById(R.id.okButton).performClick();
        final ListView list = (ListView) open.findViewById(R.id.list_view_open);
        // After a full close the row leaves the open list, which is checked through the adapter
        // count.
        PositionsTestSession.WaitFor("position gone", new PositionsTestSession.Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 0;
            }
        });
        SettledPositionActivity settledScreen = session.Show(SettledPositionActivity.class);
        final ListView settledList = (ListView) settledScreen.findViewById(R.id.list_view_settled_position);
        // One settled row for each close, the 0.5 and the 1.5, so the count must reach exactly 2.
        PositionsTestSession.WaitFor("both settlements listed", new PositionsTestSession.Condition() {
            public boolean holds() {
                return settledList.getAdapter().getCount() == 2;
            }
        });
        PositionsTestSession.Screenshot(settledScreen, "settled-after-close");
    }

    @Test
    public void quantityAboveThePositionsIsRefused() {
        OpenOrder position = session.Open(1001, "GBPUSD", TradingMode.S, 1);
        OpenPositionsActivity open = session.Show(OpenPositionsActivity.class);
        ClosePositionActivity close = session.StartFromRow(open, R.id.list_view_open, position.getOrderId(),
                R.id.openlist_btn_close, ClosePositionActivity.class);
        ((EditText) close.findViewById(R.id.ed_quantity)).setText("1.5");
        close.findViewById(R.id.btn_place_order).performClick();

        Dialog alert = PositionsTestSession.WaitForDialog(R.id.message_content);
        // The alert joins the R1030 string with the position's quantity printed as a double, so
        // the 1-lot position reads " 1.0".
        assertEquals(close.getString(R.string.R1030) + " 1.0", ((TextView) alert.findViewById(R.id.message_content)).getText());
        // The send button stays enabled after a refusal, so another quantity can be tried.
        assertTrue(close.findViewById(R.id.btn_place_order).isEnabled());
        // A delta of 0.0 demands exact equality, so the refused close changed nothing.
        assertEquals(1.0, position.getQuantity(), 0.0);
    }
}
