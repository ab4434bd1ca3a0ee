/*
 * Drives the quick-trade flow end to end under Robolectric with native graphics. The advanced
 * watch list is reached from the watch list's bottom bar, a tile opens a trade dialog, and the
 * order goes to the local TradingServer. setUp waits until all five tiles have loaded. Each test
 * then finds a tile by its code, works through the dialogs in the order they stack up (trade
 * window, confirmation, result) and reads each one as ShadowDialog's latest dialog. Results are
 * checked on both sides: the server's stored positions for account 1001 and the adapter's own view
 * of that account.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Quick trade: the bottom bar's advanced watch list, a tile's trade window, buy a quantity,
 * confirm; the stand-in executes the market order at its price.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvancedWatchListActivityTest {

    /**
     * Holds the server and the logged-in adapter; the server's state is read to see what an order
     * did.
     */
    private HomeScreenSession session;
    private AdvancedWatchListActivity activity;

    @Before
    public void setUp() throws Exception {
        session = new HomeScreenSession("demo", "demo123");
        WatchListActivity watchList = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        // The tap only records an intent; the next line builds the activity from that intent, as
        // the system would.
        watchList.bottomAdvancedWatchList.performClick();
        activity = Robolectric.buildActivity(AdvancedWatchListActivity.class, shadowOf(watchList).getNextStartedActivity()).setup().get();
        HomeScreenSession.waitFor("the tiles", new Callable<Boolean>() {
            public Boolean call() {
                // The grid fills asynchronously. The null check covers the time before the adapter
                // is set, and five is the number of tiles the demo watch list gives.
                return activity.advancedSymbolList.getAdapter() != null && activity.advancedSymbolList.getAdapter().getCount() == 5;
            }
        });
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aConfirmedBuyOpensAPositionAtTheServersPrice() throws Exception {
        Dialog window = OpenTile("EURUSD");
        // Dialogs draw in their own windows, so each dialog is captured through its decor view
        // rather than the activity's.
        HomeScreenSession.screenshot(activity, "advanced-watchlist");
        HomeScreenSession.screenshot(window.getWindow().getDecorView(), "quick-trade-window");
        ((EditText) window.findViewById(R.id.banner_ed_quantity_value)).setText("0.5");
        // A valid buy does not send the order; it opens a separate confirmation dialog, hence
        // assertNotSame.
        window.findViewById(R.id.ll_buy_holder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(window, confirm);
        // The confirmation echoes the quantity typed in the trade window.
        assertEquals("0.5", Text(confirm, R.id.order_dialogQuantityValue));
        HomeScreenSession.screenshot(confirm.getWindow().getDecorView(), "quick-trade-confirm");
        confirm.findViewById(R.id.order_dialogOk).performClick();

        // The order goes over the network, so the result dialog is polled for. It is told apart
        // from the confirmation by its order-id field.
        HomeScreenSession.waitFor("the trade confirmation", new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest.isShowing() && latest.findViewById(R.id.trade_dialogOrderIdValue) != null;
            }
        });
        Dialog trade = ShadowDialog.getLatestDialog();
        HomeScreenSession.screenshot(trade.getWindow().getDecorView(), "quick-trade-done");
        // Exactly one position on account 1001 shows the buy was executed once; its position id is
        // the order id the dialog shows.
        List<AmpOpenPosition> positions = session.server.getState().OpenPositions(1001);
        assertEquals(1, positions.size());
        AmpOpenPosition position = positions.get(0);
        assertTrue(position.getIsBuy());
        assertEquals(0.5, position.getPositionQty(), 0);
        assertEquals(String.valueOf(position.getPositionId()), Text(trade, R.id.trade_dialogOrderIdValue));
        assertEquals("EURUSD", Text(trade, R.id.trade_dialogSymbolValue));
        // Only the number before the first space of the price text is compared, and it must match
        // exactly (delta 0).
        assertEquals(position.getOrderPrice(), Double.parseDouble(Text(trade, R.id.trade_dialogPriceValue).split(" ")[0]), 0);

        // The adapter must agree with the server: the position is an open order of 0.5, a market
        // order leaves no pending order behind, and margin is now in use.
        IAccount account = session.adapter.GetAccount(1001);
        OpenOrder open = account.getOpenOrders().TryGetOrderById(position.getPositionId());
        assertEquals(0.5, open.getQuantity(), 0);
        assertEquals(0, account.getPendingOrders().size());
        assertTrue(account.getUsedMargin() > 0);
    }

    @Test
    public void anInvalidQuantityIsRefused() throws Exception {
        Dialog window = OpenTile("EURUSD");
        ((EditText) window.findViewById(R.id.banner_ed_quantity_value)).setText("0");
        window.findViewById(R.id.ll_buy_holder).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.R1003), Text(alert, R.id.message_content));
        assertTrue(window.isShowing());
        // Lets the looper settle through ManageSymbolActivityTest's Ready condition before
        // checking that the server holds no position.
        HomeScreenSession.waitFor("nothing", ManageSymbolActivityTest.Ready());
        assertTrue(session.server.getState().OpenPositions(1001).isEmpty());
    }

    /**
     * Only laid-out children are searched, so a tile scrolled out of view is reported as not
     * shown.
     */
    private Dialog OpenTile(String code) throws Exception {
        GridView grid = activity.advancedSymbolList;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (code.equals(((TextView) tile.findViewById(R.id.item_advancelist_code)).getText().toString())) {
                // Child indexes count from the first visible item, so the adapter position is
                // getFirstVisiblePosition plus i. For example, child 2 with first visible 3 is
                // position 5.
                int position = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
                HomeScreenSession.waitFor("the trade window", ManageSymbolActivityTest.Ready());
                Dialog window = ShadowDialog.getLatestDialog();
                assertFalse(window == null);
                return window;
            }
        }
        throw new AssertionError(code + " not shown");
    }

    /**
     * A missing id fails with a NullPointerException rather than returning null.
     */
    private static String Text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
