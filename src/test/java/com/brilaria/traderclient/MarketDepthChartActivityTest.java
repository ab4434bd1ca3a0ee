/*
 * Opens the chart screen for EURUSD through a ChartScreenSession before each test and checks it
 * against the session's server. The checks cover the loaded bars, the interval switch, SMA
 * overlays, the market depth list, and the order ticket's dialogs and validation. Bars, depth and
 * order answers arrive asynchronously, so most tests first wait in WaitForBars until the shown
 * bars match the server's chart service. Expected prices are read back from the server's state
 * through Bid and Ask, and orders through Account, so the assertions follow whatever price the
 * server holds at that moment. Swipe and PlaceOrder mimic user gestures and tap timing, and Price
 * formats numbers to five decimals for comparison with the screen.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.ChartScreenSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import com.brilaria.chartfeature.ChartRealTimeUpdate;

import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.PriceUpdate;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.stockchart.core.Area;
import org.stockchart.indicators.IndicatorSeries;
import org.stockchart.indicators.SmaIndicator;
import org.stockchart.series.SeriesBase;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChartService;

/**
 * The chart screen opened from a watch-list row against the stand-in: its chart, depth book and
 * order ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDepthChartActivityTest {

    private ChartScreenSession session;
    /**
     * The screen opened in setUp, which every test and helper reads and taps.
     */
    private MarketDepthChartActivity screen;

    @Before
    public void setUp() {
        session = new ChartScreenSession("demo", "demo123");
        screen = session.open("EURUSD");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theChartShowsTheStandInsMinuteBarsAndFollowsThePrice() {
        WaitForBars("o");
        // 300 bars are asked for; a minute begun since the answer adds one live bar.
        assertTrue(screen.getBars().size() + " bars", screen.getBars().size() == 300 || screen.getBars().size() == 301);
        // Only the 300 loaded bars count on the price series' scale, so its last index is 299 even
        // when a live bar has been added.
        assertEquals(300, (int) screen.getStockChartView().findSeriesByName("price").getLastScaleIndex() + 1);
    }

    @Test
    public void choosingTheDailyIntervalReloadsDailyBars() {
        WaitForBars("o");
        screen.findViewById(R.id.img_chart_expand_option).performClick();
        Spinner intervals = screen.findViewById(R.id.sp_time_interval);
        // The interval is found by its displayed label rather than by a fixed position; passing
        // false selects it without animation.
        intervals.setSelection(Position(intervals, screen.getString(R.string.d1)), false);
        // The new interval reloads the bars, so the wait is repeated with the other period code.
        WaitForBars("d");
        assertEquals(300, screen.getBars().size());
        // The chart title joins the symbol and the interval's label after a comma.
        assertEquals("EURUSD, " + screen.getString(R.string.R201), Text(screen.findViewById(R.id.chattype_text)));
    }

    @Test
    public void anSmaFromTheAnalysisDialogStaysOnTheChartUntilRemoved() {
        WaitForBars("o");
        screen.findViewById(R.id.img_chart_expand_option).performClick();
        screen.findViewById(R.id.img_chart_analysis).performClick();
        // The toggle in the analysis dialog adds the SMA, and a second tap on it further down
        // removes the SMA again.
        ShadowDialog.getLatestDialog().findViewById(R.id.smatoggle).performClick();
        assertEquals(1, SmaLines());

        // Each price update redraws the bars and puts the indicators on again.
        final double close = LastBar().getClosePrice();
        // Polls until the last bar's close differs, which shows that at least one live price has
        // been applied.
        waitFor("a price update", new Callable<Boolean>() {
            public Boolean call() {
                return LastBar().getClosePrice() != close;
            }
        });
        assertEquals(1, SmaLines());

        screen.findViewById(R.id.img_chart_analysis).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.smatoggle).performClick();
        assertEquals(0, SmaLines());
    }

    @Test
    public void theDepthBookShowsTheStandInsLevels() {
        final ListView depth = screen.findViewById(R.id.lv_marketdepth);
        waitFor("the depth at the stand-in's prices", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may stay null until the first depth arrives; after that, five levels
                // are expected, with row 0 at the current bid and ask formatted to five decimals.
                return depth.getAdapter() != null && depth.getAdapter().getCount() == 5
                        && Cell(depth, 0, R.id.item_marketdepth_bid_price).equals(Price(Bid()))
                        && Cell(depth, 0, R.id.item_marketdepth_offer_price).equals(Price(Ask()));
            }
        });
        for (int level = 0; level < 5; level++) {
            // Level n carries bid quantity 5*(n+1) and offer count n+1; for example, level 0 gives
            // 5 and 1, and level 4 gives 25 and 5.
            assertEquals(String.valueOf(5 * (level + 1)), Cell(depth, level, R.id.item_marketdepth_bid_quantity));
            assertEquals(String.valueOf(level + 1), Cell(depth, level, R.id.item_marketdepth_offer_count));
        }
    }

    @Test
    public void aMarketSellFromTheTicketOpensAPosition() {
        WaitForBars("o");
        // Tapping the sell holder opens a confirmation dialog instead of sending the order at
        // once.
        screen.findViewById(R.id.ll_sell_holder).performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.R10), Text(confirmation.findViewById(R.id.order_dialogTradingModeValue)));
        assertEquals("Market", Text(confirmation.findViewById(R.id.order_dialogOrderTypeValue)));
        confirmation.findViewById(R.id.order_dialogOk).performClick();

        // The server's answer opens a new trade dialog, told apart from the confirmation by
        // identity rather than content.
        Dialog trade = WaitForDialogAfter(confirmation);
        OpenOrder[] positions = Account().GetOpenOrders();
        assertEquals(1, positions.length);
        assertEquals(TradingMode.S, positions[0].getMode());
        assertEquals(String.valueOf(positions[0].getOrderId()), Text(trade.findViewById(R.id.trade_dialogOrderIdValue)));
        assertEquals("EURUSD", Text(trade.findViewById(R.id.trade_dialogSymbolValue)));
        // The ticket's account is 1001, the same account that Account() reads.
        assertEquals("1001", Text(trade.findViewById(R.id.trade_dialogAccountValue)));
        // A market order opens a position directly, so no pending order is left behind.
        assertEquals(0, Account().getPendingOrders().GetPendingOrders().length);
    }

    @Test
    public void aBuyLimitBelowTheMarketIsBookedAsPending() {
        WaitForBars("o");
        ChooseLimit();
        // The limit is set 0.01 under the bid (a bid of 1.10000 gives 1.09000), so a buy limit
        // there rests as a pending order.
        String price = Price(Bid() - 0.01);
        ((TextView) screen.findViewById(R.id.ed_price_value)).setText(price);
        Dialog confirmation = PlaceOrder();
        assertEquals("Limit", Text(confirmation.findViewById(R.id.order_dialogOrderTypeValue)));
        assertEquals(price, Text(confirmation.findViewById(R.id.order_dialogPriceValue)));
        confirmation.findViewById(R.id.order_dialogOk).performClick();

        Dialog pending = WaitForDialogAfter(confirmation);
        PendingOrder[] orders = Account().getPendingOrders().GetPendingOrders();
        assertEquals(1, orders.length);
        assertEquals(String.valueOf(orders[0].getPendingId()), Text(pending.findViewById(R.id.trade_dialogOrderIdValue)));
        // The price is compared as a double within 1e-9, because the ticket text and the stored
        // price differ in form.
        assertEquals(Double.parseDouble(price), orders[0].getOrderPrice(), 1e-9);
        assertEquals(0, Account().GetOpenOrders().length);
    }

    @Test
    public void theTicketRefusesALimitAboveTheAskAndAnEmptyQuantity() {
        WaitForBars("o");
        ChooseLimit();
        ((TextView) screen.findViewById(R.id.ed_price_value)).setText(Price(Ask() + 0.01));
        Dialog refusal = PlaceOrder();
        assertTrue(Text(refusal.findViewById(R.id.message_content)),
                Text(refusal.findViewById(R.id.message_content)).startsWith(screen.getString(R.string.loc_limit_price_should_be_less_than_or_equal_to)));
        // The refusal is dismissed first, so the next PlaceOrder sees a new dialog.
        refusal.findViewById(R.id.yesButton).performClick();

        ((TextView) screen.findViewById(R.id.ed_price_value)).setText(Price(Bid() - 0.01));
        ((TextView) screen.findViewById(R.id.ed_quantity_value)).setText("");
        refusal = PlaceOrder();
        assertEquals(screen.getString(R.string.loc_quantity_less_than_min_order_quantity), Text(refusal.findViewById(R.id.message_content)));

        // Neither refused attempt reached the account's pending book.
        assertEquals(0, Account().getPendingOrders().GetPendingOrders().length);
    }

    @Test
    public void theTicketsArrowsAndTheTitlesCloseAnswerTaps() {
        TextView account = screen.findViewById(R.id.tv_account_value);
        // The account selector starts at 1001, and its arrows step to 1002 and back.
        assertEquals("1001", Text(account));
        screen.findViewById(R.id.btn_account_right_arrow).performClick();
        assertEquals("1002", Text(account));
        screen.findViewById(R.id.btn_account_left_arrow).performClick();
        assertEquals("1001", Text(account));
        screen.findViewById(R.id.tv_time_in_force_right_arrow).performClick();
        assertEquals("GTC", Text(screen.findViewById(R.id.tv_time_in_force_value)));
        ChooseLimit();
        View left = screen.findViewById(R.id.btn_order_type_left_arrow);
        View right = screen.findViewById(R.id.btn_order_type_right_arrow);
        // The order type arrows are checked only after ChooseLimit, when the ticket is on Limit
        // and both arrows are shown.
        assertTrue(left.isShown() && right.isShown());
        right.performClick();
        assertEquals("Stop", Text(screen.findViewById(R.id.tv_order_type_value)));
        left.performClick();
        assertEquals("Limit", Text(screen.findViewById(R.id.tv_order_type_value)));
        screen.findViewById(R.id.btn_title_right).performClick();
        assertTrue(screen.isFinishing());
    }

    // #region Helpers

    /**
     * Waits until the screen's bars are the newest of the stand-in's bars of the period: the same
     * start times, the same closes but for the last two (the live bar and one a minute boundary may
     * still split differently), and a last close at the stand-in's current price.
     */
    private void WaitForBars(final String period) {
        // The chart service is asked for as many bars as the screen holds, so the two lists line
        // up index by index.
        final ChartService charts = session.server.getCharts();
        waitFor("the stand-in's '" + period + "' bars", new Callable<Boolean>() {
            public Boolean call() {
                List<BarData> shown = screen.getBars();
                List<ChartService.Bar> bars = charts.Bars("EURUSD", period, shown.size());
                // Fewer than 300 bars means the first load has not arrived, and a size mismatch
                // means a live bar exists on one side only.
                if (shown.size() < 300 || bars.size() != shown.size()) {
                    return false;
                }
                for (int i = 0; i < shown.size(); i++) {
                    ChartService.Bar bar = bars.get(i);
                    // Start times must match for every bar, but closes are skipped for the last
                    // two; with 301 bars, indices 299 and 300 are not compared.
                    if (shown.get(i).getTradeDate().getTime() != bar.time
                            || (i < shown.size() - 2 && shown.get(i).getClosePrice() != bar.close)) {
                        return false;
                    }
                }
                // The live bar must close exactly at the server's current bid.
                return LastBar().getClosePrice() == Bid();
            }
        });
    }

    @Test
    public void aLivePriceOpensItsBarOnTheMinuteAndAnotherSymbolsPriceIsLeftOut() {
        WaitForBars("o");
        // last is the start time of the live bar, and the update times below are offsets from it
        // in milliseconds.
        long last = LastBar().getTradeDate().getTime();
        double close = LastBar().getClosePrice();
        // A GBPUSD price 30000 ms into the bar is for another symbol, so EURUSD's close must stay
        // as it was.
        new ChartRealTimeUpdate().UpdateRealTimeChart(screen, Price("GBPUSD", last + 30000), Periodicity.Minutely, 1, "EURUSD", screen.getBars());
        assertEquals(close, LastBar().getClosePrice(), 0);
        // A EURUSD price 90000 ms after the bar's start falls in the next minute; with last at 0,
        // a new bar opens at 60000.
        new ChartRealTimeUpdate().UpdateRealTimeChart(screen, Price("EURUSD", last + 90000), Periodicity.Minutely, 1, "EURUSD", screen.getBars());
        assertEquals(last + 60000, LastBar().getTradeDate().getTime());
    }

    private static PriceUpdate Price(String code, long time) {
        PriceUpdate price = new PriceUpdate();
        price.setItemCode(code);
        price.setTime(new Date(time));
        price.setLast(2);
        return price;
    }

    /**
     * Throws if the screen has no bars yet, so callers use it only after WaitForBars.
     */
    private BarData LastBar() {
        List<BarData> bars = screen.getBars();
        return bars.get(bars.size() - 1);
    }

    /**
     * Counts SMA indicator series across every chart area, so an SMA added twice by a redraw would
     * show as 2.
     */
    private int SmaLines() {
        int count = 0;
        for (Area area : screen.getStockChartView().getAreas()) {
            for (SeriesBase series : area.getSeries()) {
                if (series instanceof IndicatorSeries && ((IndicatorSeries) series).getIndicator() instanceof SmaIndicator) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Switches the ticket to pending orders and the order type to Limit, swiping as a user does. */
    private void ChooseLimit() {
        // The first swipe switches the ticket to pending orders, and the second moves the order
        // type to Limit, as the asserts then check.
        Swipe(screen.findViewById(R.id.ll_ordertype));
        Swipe(screen.findViewById(R.id.linear_layout_order_type_holder));
        assertEquals(screen.getString(R.string.R342), Text(screen.findViewById(R.id.tv_ordertype)));
        assertEquals("Limit", Text(screen.findViewById(R.id.tv_order_type_value)));
    }

    private static void Swipe(View view) {
        // A leftward drag from x 300 to x 100 over 50 ms at the same height.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /** Taps place order a second after the last tap (quicker taps are ignored) and gives the dialog it opens. */
    private Dialog PlaceOrder() {
        // Advancing the main looper's clock by a second gets past the screen's guard against quick
        // repeat taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.tv_trade_ticket_place_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap the screen ignored would leave the earlier dialog as the latest one, which this
        // assertion catches.
        assertNotSame(before, dialog);
        return dialog;
    }

    private static Dialog WaitForDialogAfter(final Dialog dialog) {
        waitFor("the server's answer", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != dialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private IAccount Account() {
        // Account 1001 from the session's adapter, the account the ticket starts on.
        return session.adapter.GetAccount(1001);
    }

    private double Bid() {
        return session.server.getState().getInstrument("EURUSD").getBid();
    }

    private double Ask() {
        return session.server.getState().getInstrument("EURUSD").getAsk();
    }

    private static String Price(double price) {
        // Rounds half up to five decimals without exponent form; for example, 1.0899999999 gives
        // 1.09000, matching the screen's text.
        return BigDecimal.valueOf(price).setScale(5, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int Position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Labels are matched with equals, and the method throws if the spinner does not offer
            // the label.
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static String Cell(ListView list, int row, int id) {
        // A fresh row view is bound from the adapter instead of reading a laid-out child, so rows
        // that are off screen can be read too.
        return Text(list.getAdapter().getView(row, null, list).findViewById(id));
    }

    private static String Text(View view) {
        return ((TextView) view).getText().toString();
    }

    // #endregion
}
