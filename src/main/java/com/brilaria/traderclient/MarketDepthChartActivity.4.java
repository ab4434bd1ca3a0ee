package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Communicator.WatchListSymbolManager;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import org.stockchart.StockChartActivity;
import org.stockchart.core.AxisRange;


/// Activity class for market depth
public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber,
        View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
    private IntentFilter filter;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Set true in onStart and onResume and set false only in onDestroy, so it stays true while the
     * activity is paused or stopped.
     */
    public boolean isActive = false;

    private ISymbol receivedSymbol;

    /**
     * Static, so it is shared by every instance. showViewContentForOrientation sets it on each
     * orientation pass.
     */
    private static boolean isPortrait;
    @BindView(R.id.tv_banner_symbol_name)
    TextView bannerSymbol;
    @BindView(R.id.tv_banner_symbol_spread)
    TextView bannerId;

    @BindView(R.id.img_buy_price_arrow)
    ImageView imgBuyPriceArrow;
    @BindView(R.id.img_sell_price_arrow)
    ImageView imgSellPriceArrow;

    @BindView(R.id.tv_banner_symbol_high_value)
    TextView bannerLowHigh;
    @BindView(R.id.tv_banner_symbol_low_value)
    TextView bannerLowValue;
    @BindView(R.id.tv_banner_time)
    TextView bannerTime;

    @BindView(R.id.tv_offer_qty)
    TextView txtOfferQty;
    @BindView(R.id.tv_bid_qty)
    TextView txtBidQty;

    @BindView(R.id.txtFormattedBidValue)
    TextView txtFormattedBidValue;
    @BindView(R.id.txtFormattedAskValue)
    TextView txtFormattedAskValue;
    @BindView(R.id.headerlayout)
    FrameLayout header_Layout;


    @BindView(R.id.toastlayout)
    LinearLayout toastlayout;
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;
    @BindView(R.id.relative_layout_chart_options_holder)
    RelativeLayout rlChartOptionsHolder;

    @BindView(R.id.ll_ordertype)
    LinearLayout llOrderTypeHolder;
    @BindView(R.id.linear_layout_banner_holder)
    LinearLayout linearLayoutBannerHolder;
    @BindView(R.id.linear_layout_toggle_price_holder)
    LinearLayout llTogglePriceHolder;
    @BindView(R.id.linear_layout_account_qty_holder)
    LinearLayout llAccountQtyCompleteHolder;
    @BindView(R.id.linear_layout_profit_loss_holder)
    LinearLayout llTakeProfitStopLossHolder;
    @BindView(R.id.linear_layout_contigent_order_holder)
    LinearLayout llContigentOrderHolder;
    @BindView(R.id.linear_layout_time_delivery_holder)
    LinearLayout llDeliveryTimeHolder;
    @BindView(R.id.linear_layout_check_box_holder)
    LinearLayout llCheckBoxHOlder;
    @BindView(R.id.liear_layout_toggle_title_holder)
    LinearLayout llTogglePriceTitleHolder;
    @BindView(R.id.ll_market_depth_holder)
    LinearLayout linearLayoutMarketDepthHolder;
    @BindView(R.id.linear_layout_deviation_holder)
    LinearLayout linearLayoutDeviationHolder;
    @BindView(R.id.ll_account_qty_holder_trader)
    LinearLayout llAccountQtyHolder;
    @BindView(R.id.ll_delivery_insturment_holder)
    LinearLayout linearLayoutDeliveryInstrumentHolder;


    @BindView(R.id.tv_trade_ticket_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.img_chart_expand_option)
    ImageView imgChartMenuOption;

    private ArrayList<BarData> chartBars = new ArrayList<BarData>();
    AxisRange axisRange;

    boolean cosshair_Enable = true;
    /**
     * onDestroy replaces this with a fresh InnerClass.
     */
    InnerClass onCompletedAction = new InnerClass();

    @BindView(R.id.txt_label_account_id_trade_ticket)
    TextView txtLabelAccountId;

    /**
     * Static, so the value outlives this instance. onDestroy puts it back to 300, along with
     * DefaultPeriod and defaultBarSize.
     */
    private static int MAX_COUNT = 300;
    private static Periodicity DefaultPeriod = Periodicity.Minutely;

    @BindView(R.id.chart)
    LinearLayout chart_Area;

    private static int defaultBarSize = 1;

    private SymbolSetting symbolSetting;
    private CommonEventsClass customLogout;

    private ArrayList<Object> orderTypeList;
    private UITimer mMarketDepthUITimer;
    private int BAR_COUNT = 300;
    private Dialog dialogAnalysis;
    CommunicatorAdapter communicatorAdapter;
    double density;

    /**
     * Callback for a chart history request. Its parameter, named chartBars, shadows the activity's
     * chartBars field, so this method never touches the field.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {

        @Override
        public void OnAction(HistoryRequestAnswer chartBars) {
            // The answer is passed to handler as message 1 instead of being used on the calling
            // thread. Whatever handles message 1 must expect a HistoryRequestAnswer in obj.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = chartBars;
            handler.sendMessage(msg);

        }
    }


    private void UpdateSymbolPrice() {

        this.bannerSymbol.setText(UtilityClass.showSymbolTitleText(this, receivedSymbol));
        // A symbol may have no session. In that case the banner keeps whatever background it
        // already had.
        if (receivedSymbol.getSession() != null) {
            this.bannerSymbol.setBackgroundColor(receivedSymbol.getSession().getColor());
        }
        this.bannerTime.setText(DateHelper.DateFormatter(receivedSymbol.getTime(), "HH:mm:ss"));
        bannerLowValue.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getLow(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        // The spread is shown raw, not passed through the symbol's format string like the prices
        // below.
        bannerId.setText(String.valueOf(receivedSymbol.getSpread()));
        bannerLowHigh.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getHigh(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));

        String bidFormattedString = StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getBid(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
        String askFormattedString = StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getAsk(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
        PriceTrend bidPriceTrend = receivedSymbol.getPriceTrend();
        PriceTrend askPriceTrend = receivedSymbol.getPriceTrendAsk();

        //If MSD or LSD is not set than use the normal format string to show the price field
        if (receivedSymbol.getLeastSignificantDigitLength() > 0 || receivedSymbol.getMostSignificantDigitLength() > 0) {
            txtFormattedBidValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(bidFormattedString, receivedSymbol.getMostSignificantDigitLength(), receivedSymbol.getLeastSignificantDigitLength(), -1));
            txtFormattedAskValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(askFormattedString, receivedSymbol.getMostSignificantDigitLength(), receivedSymbol.getLeastSignificantDigitLength(), -1));
        } else {
            txtFormattedBidValue.setText(PriceFormat.getNormalFormatSpannedString(bidFormattedString));
            txtFormattedAskValue.setText(PriceFormat.getNormalFormatSpannedString(askFormattedString));
        }

        int bidResourceId = PriceFormat.getPriceTrendArrow(MarketDepthChartActivity.this, bidPriceTrend);
        imgBuyPriceArrow.setImageResource(bidResourceId);

        int askResourceId = PriceFormat.getPriceTrendArrow(MarketDepthChartActivity.this, askPriceTrend);
        imgSellPriceArrow.setImageResource(askResourceId);

        // Contingent prices are revalidated only once order types exist. A null or empty list
        // skips this step.
        if (orderTypeList != null && orderTypeList.size() > 0) {
            ValidateContigentPrice();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        try {
            Log.i("onResume", "---------------------------------------->>>>>");
            isActive = true;
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            }
            // Registered on every resume and unregistered in onPause, so each resume is matched by
            // exactly one pause.
            registerReceiver(networkChangeReceiver, filter);

            // Each listener is removed before it is added, so repeated resumes keep at most one
            // registration of each.
            if (communicatorAdapter != null) {
                this.communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                this.communicatorAdapter.symbolManager.addSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                this.communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
                this.communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
                this.communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
                this.communicatorAdapter.addPositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
                this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
                this.communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
                this.communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
                this.communicatorAdapter.addPriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
                this.communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);
                this.communicatorAdapter.addSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);

            }

            // History is requested again on every resume, including the first.
            GetChartHistoryData();

            updateMarketDepthUITimer(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        System.out.println("pause");
        // The receiver is only created in onResume, so a null here means nothing was registered.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Mirrors onResume: every listener added there is removed here. MarketDepthListener is not
        // among them; it is removed in onDestroy.
        if (communicatorAdapter != null) {

            this.communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
            this.communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            this.communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            this.communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
            this.communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);

        }
        // Timer updates stop while paused. onResume calls updateMarketDepthUITimer(true) again.
        if (mMarketDepthUITimer != null) {
            mMarketDepthUITimer.stopUpdates();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Passing null drops every pending callback and message queued on handlerTest.
        if (handlerTest != null) {
            handlerTest.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (customLogout != null) {
            customLogout.removeListener();
        }
        isActive = false;
        if (communicatorAdapter != null) {
            communicatorAdapter.removeMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
        }
        // The static fields outlive this instance. Resetting them means the next instance starts
        // from the same defaults as the first one did.
        chartBars = new ArrayList<BarData>();
        MAX_COUNT = 300;
        DefaultPeriod = Periodicity.Minutely;
        BAR_COUNT = 300;
        defaultBarSize = 1;
        onCompletedAction = new InnerClass();
        MarketDepthChartActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onBackPressed() {
        // The logout listener is removed here as well as in onDestroy, so it is dropped as soon as
        // back is pressed.
        super.onBackPressed();

        if (customLogout != null) {
            customLogout.removeListener();
        }
        UtilityClass.hideKeyboard(MarketDepthChartActivity.this);
        MarketDepthChartActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android only calls this when the activity handles the configuration change itself, not
        // when it is recreated.
        super.onConfigurationChanged(newConfig);
        showViewContentForOrientation();
    }

    private void showViewContentForOrientation() {

        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Orientation is judged by the current pixel width against height. A square screen is
        // treated as portrait.
        if (width > height) {

            // Landscape goes full screen and hides the trade ticket sections so the chart gets the
            // space.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            header_Layout.setVisibility(android.view.View.VISIBLE);
            llOrderTypeHolder.setVisibility(android.view.View.GONE);
            linearLayoutBannerHolder.setVisibility(android.view.View.GONE);
            llAccountQtyCompleteHolder.setVisibility(android.view.View.GONE);
            llContigentOrderHolder.setVisibility(android.view.View.GONE);
            // Only one of these two holders is hidden, depending on whether delivery instrument
            // details can be shown.
            if (OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                linearLayoutDeliveryInstrumentHolder.setVisibility(android.view.View.GONE);
            } else {
                linearLayoutMarketDepthHolder.setVisibility(android.view.View.GONE);
            }
            // Chart options appear only while the banner is hidden, which it is at this point.
            if (linearLayoutBannerHolder.getVisibility() != View.VISIBLE) {
                rlChartOptionsHolder.setVisibility(View.VISIBLE);
            }
            isPortrait = false;
            imgChartMenuOption.setVisibility(View.GONE);


        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            llOrderTypeHolder.setVisibility(android.view.View.VISIBLE);
            linearLayoutBannerHolder.setVisibility(android.view.View.VISIBLE);
            llAccountQtyCompleteHolder.setVisibility(android.view.View.VISIBLE);
            rlChartOptionsHolder.setVisibility(android.view.View.GONE);

            // A false value marks crosshair mode as on. Portrait turns it off, hides the crosshair
            // text, lets the axis move again and redraws the chart.
            if (cosshair_Enable == false) {
                txtCrosshairInfo.setVisibility(android.view.View.GONE);
                cosshair_Enable = true;
                getStockChartView().getCrosshair().setVisible(false);
                if (axisRange != null) {
                    axisRange.setMovable(true);
                }
                getStockChartView().invalidate();
            }

            // The analysis dialog is only kept open in landscape.
            if (dialogAnalysis != null) {
                if (dialogAnalysis.isShowing()) {
                    dialogAnalysis.dismiss();
                }
            }
            isPortrait = true;
            imgChartMenuOption.setVisibility(View.VISIBLE);
            imgChartMenuOption.setImageDrawable(getResources().getDrawable(R.drawable.chart_menu));

            // Sizes are recomputed because the screen dimensions swap with orientation.
            showViewModeRelevantContent();
            setCustomViewSize();

        }

    }

    // initializing the views
    public void initVariable() {

        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;

        txtCrosshairInfo.setVisibility(View.GONE);
        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Integer percentage of the screen height. For example, 1920 px gives 1920 * 7 / 100 = 134
        // px above the bottom.
        tParams.bottomMargin = (screenHeight * 7) / 100;
        tParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        toastlayout.setLayoutParams(tParams);

        // add chart to the chart view.
        chart_Area.addView(getStockChartView());
        txtBidQty.setText(getResources().getString(R.string.R192) + " " + getResources().getString(R.string.R133));
        txtOfferQty.setText(getResources().getString(R.string.R10984));
        txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));

        setCustomViewSize();

    }


    // sizes the trade ticket holders as percentages of the screen, depending on the screen width
    private void setCustomViewSize() {

        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // Heights are integer percentages of the screen height. At 1920 px, 4% is 76, 5% is 96 and
        // 6% is 115.
        llTogglePriceTitleHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 4) / 100, 5, 0xFFFFFFFF, Gravity.CENTER, 0));

        llCheckBoxHOlder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, screenHeight / 100, 0xFFFFFFFF, Gravity.CENTER, 0));


        // The bands compare raw pixels, not dp. The same device can fall into different bands in
        // portrait and landscape.
        if (screenWidth < 480) {
            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth / 100, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth / 100, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            // The button is 70% of the screen width, so 720 px gives 504. In this band it is 8%
            // tall; the wider bands use 6%.
            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 8) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));


        } else if (screenWidth >= 480 && screenWidth < 800) {

            // This band alone passes 25 in the third argument for the order type holder. The other
            // bands pass -1.
            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, 25, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 6) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

        } else if (screenWidth >= 800) {

            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 6) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));
        }

    }


    /**
     * Metrics are read fresh on each call, so the values follow the current orientation.
     */
    private DisplayMetrics getCurrentDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

}
