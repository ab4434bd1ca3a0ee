package com.brilaria.traderclient;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.ChartTypeAdapter;
import com.brilaria.adapters.SymbolChangeAdapter;
import com.brilaria.adapters.TimeIntervalAdapter;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.stockchart.StockChartActivity;
import org.stockchart.StockChartView;
import org.stockchart.core.Theme;
import org.stockchart.points.AbstractPoint;

public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
    String symbolValue;
    String receivedItemCode;

    private NetworkChangeReceiver networkChangeReceiver;
    private ArrayList<Object> orderTypeList;
    private ArrayList<Object> timeInForceArray;
    private ArrayList<Object> deliveryModeList;
    float x1, x2;
    private String[] orderTypeResource;
    CommunicatorAdapter communicatorAdapter;
    private ISymbol receivedSymbol;
    @BindView(R.id.tv_toggle_sell_option)
    TextView toggleSellOption;
    @BindView(R.id.tv_toggle_buy_option)
    TextView toggleBuyOption;

    @BindView(R.id.ed_quantity_value)
    EditText quantityText;
    @BindView(R.id.btn_quantity_down_arrow)
    ImageButton quantityDownArrow;
    @BindView(R.id.btn_quantity_up_arrow)
    ImageButton quantityUpArrow;
    @BindView(R.id.ll_delivery_mode)
    LinearLayout llDeliveryMode;
    @BindView(R.id.tv_delivery_mode_value)
    TextView deliveryModeText;
    @BindView(R.id.ll_account_value)
    LinearLayout llAccountHolder;
    @BindView(R.id.ll_ordertype)
    LinearLayout llOrderTypeHolder;
    @BindView(R.id.linear_layout_stop_loss_checkbok)
    LinearLayout linearLayoutStopLossCheckBoxHolder;
    @BindView(R.id.check_box_stop_loss)
    CheckBox stopLossCheckBox;
    @BindView(R.id.tv_time_in_force_value)
    TextView timeInForceText;
    @BindView(R.id.ll_time_in_force)
    LinearLayout llTimeInForce;
    @BindView(R.id.ed_price_value)
    EditText priceText;
    @BindView(R.id.btn_price_down_arrow)
    ImageButton priceDownArrow;
    @BindView(R.id.btn_price_up_arrow)
    ImageButton priceUpArrow;
    @BindView(R.id.tv_account_value)
    TextView accountText;
    private ArrayList<IAccount> accountNumberList;
    private IAccount[] iaccount;
    private IAccount CurrentAccount;
    @BindView(R.id.ed_take_profit_value)
    EditText takeProfitText;
    @BindView(R.id.btn_take_profit_down_arrow)
    ImageButton takeProfitDownArrow;
    @BindView(R.id.btn_take_profit_up_arrow)
    ImageButton takeProfitUpArrow;
    @BindView(R.id.ed_stop_loss_value)
    EditText stopLossText;
    @BindView(R.id.btn_stop_loss_down_arrow)
    ImageButton stopLossDownArrow;
    @BindView(R.id.linear_layout_take_profit_checkbok)
    LinearLayout linearLayoutTakeProfitCheckBoxHolder;
    @BindView(R.id.check_box_take_profit)
    CheckBox takeProfitCheckBox;
    @BindView(R.id.btn_stop_loss_up_arrow)
    ImageButton stopLossUpArrow;
    @BindView(R.id.stoploss_sugg)
    TextView stoplosssuggesstion;
    private String folderName;
    @BindView(R.id.tv_deviation_value)
    EditText deviationText;
    @BindView(R.id.check_box_deviation)
    CheckBox deviationCheckBox;
    @BindView(R.id.tv_trade_ticket_place_order)
    Button btnPlaceOrder;
    private CommonEventsClass customLogout;
    @BindView(R.id.ll_buy_holder)
    LinearLayout linearLayoutBuyHolder;
    @BindView(R.id.ll_sell_holder)
    LinearLayout linearLayoutSellHolder;
    @BindView(R.id.ll_delivery_insturment_holder)
    LinearLayout linearLayoutDeliveryInstrumentHolder;
    @BindView(R.id.img_chart_close)
    ImageView imgChartClose;
    @BindView(R.id.img_chart_move_to_end)
    ImageView imgChartMoveToEnd;
    @BindView(R.id.img_chart_expand_option)
    ImageView imgChartMenuOption;
    @BindView(R.id.img_chart_analysis)
    ImageView imgChartAnalysis;
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;

    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;
    @BindView(R.id.img_chart_symbol_change)
    ImageView imgChartSymbolChange;
    @BindView(R.id.chattype_text)
    TextView chattype_text;
    @BindView(R.id.sp_chart_symbol_change)
    Spinner spSymbolChange;

    @BindView(R.id.sp_chart_type)
    Spinner spChartType;
    private ChartTypeAdapter chartTypeAdapter;
    private ISymbol[] isymbolForSymbolChange;
    @BindView(R.id.sp_time_interval)
    Spinner spTimeInterval;
    @BindView(R.id.linear_layout_order_type_holder)
    LinearLayout linearLayoutOrderType;

    Toast fToast;
    int size;
    private IntentFilter filter;
    private ChartRealTimeUpdate chartRealTimeUpdate;

    @Override
    protected void onCreate(Bundle paramBundle) {
        try {
            // The theme is applied before super.onCreate and setContentView, so the chart view
            // built afterwards uses it. A read or parse failure only prints the stack trace, and
            // creation continues.
            Theme.setCurrentThemeFromResources(this, R.raw.dark);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onCreate(paramBundle);

        this.setContentView(R.layout.market_depth_chart_activity);
        // Derived from the app name with spaces replaced. For example, "My App" gives "/My_App".
        folderName = "/" + (getResources().getString(com.fenronix.R.string.app_name)).replace(" ", "_");
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Binding must come before initVariable and every later access to the annotated views,
        // because those fields are null until this call.
        ButterKnife.bind(this);
        initVariable();

        receivedItemCode = getIntent().getStringExtra(getResources().getString(R.string.R125));
        orderTypeList = new ArrayList<>();
        timeInForceArray = new ArrayList<>();
        // The order matters: the time-in-force swipe moves through this list by index, starting at
        // Day.
        timeInForceArray.add(TimeInForce.Day);
        timeInForceArray.add(TimeInForce.GTC);
        timeInForceArray.add(TimeInForce.GTF);

        deliveryModeList = new ArrayList<>();
        // Only one delivery mode is listed, so the delivery-mode swipe always stays on index 0.
        deliveryModeList.add(0, DeliveryMode.Regular);

        // There are two order-type labels. The swipe keeps orderTypePosition within 0..1.
        orderTypeResource = new String[]{
                getResources().getString(R.string.R341),
                getResources().getString(R.string.R342)
        };
        orderTypePosition = 0;
        // This first setText runs before the watcher on txtOrderTypeText is added further down, so
        // setting the initial order type does not clear the contingent checkboxes.
        txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);


        // Everything needing the communicator adapter runs only when one is available. Otherwise a
        // connection-failure dialog is shown, and communicatorAdapter, receivedSymbol, the account
        // list and the symbol-change list stay unset.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            // The symbol is looked up from the watchlist by the item code passed in the intent. It
            // is null when the code is not found, and later steps check for that.
            receivedSymbol = communicatorAdapter.GetWatchlistSymbol(receivedItemCode);

            if (receivedSymbol != null) {
                setSymbol(receivedSymbol.getItemCode());
            }

            chattype_text.setText(symbolValue + ", " + getResources().getString(R.string.R10986));

// For getting Account
            iaccount = communicatorAdapter.getTradableAccounts();

            accountNumberList = new ArrayList<>();
            accountArrayIndex = 0;
            if (receivedSymbol != null) {
                // Only accounts whose group contains the received symbol's id are offered. With no
                // symbol the list stays empty, and no current account is chosen or shown.
                for (int i = 0; i < iaccount.length; i++) {
                    if (iaccount[i].getGroup().Contains(receivedSymbol.getId()))
                        accountNumberList.add(iaccount[i]);
                }
            }
            if (accountNumberList.size() > 0) {
                // Accounts are ordered by ascending account id. Index 0, which is selected first,
                // is the lowest id, and account swipes walk this order.
                Collections.sort(accountNumberList, new Comparator<IAccount>() {
                    @Override
                    public int compare(IAccount o1, IAccount o2) {

                        return o1.getAccountId() - o2.getAccountId();
                    }
                });
                CurrentAccount = accountNumberList.get(accountArrayIndex);
                updateFirstAccountDetails(CurrentAccount);
                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
            }
            isymbolForSymbolChange = communicatorAdapter.symbolManager.getCurrentWatchListSymbols();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null) {
                if (!unableTOConnectConfirmation.isShowing())
                    unableTOConnectConfirmation.show();
            }
        }

        // The price, take-profit, stop-loss and deviation fields start non-focusable. Their
        // checkboxes make them focusable in touch mode when checked.
        priceText.setFocusable(false);
        takeProfitText.setFocusable(false);
        stopLossText.setFocusable(false);
        deviationText.setFocusable(false);

        if (receivedSymbol != null) {
            UpdateSymbolPrice();
        }
        showViewContentForOrientation();

        // OnClickListener code block
        linearLayoutBuyHolder.setOnClickListener(this);
        linearLayoutSellHolder.setOnClickListener(this);
        toggleBuyOption.setOnClickListener(this);
        toggleSellOption.setOnClickListener(this);

        quantityDownArrow.setOnClickListener(this);
        quantityUpArrow.setOnClickListener(this);
        priceDownArrow.setOnClickListener(this);
        priceUpArrow.setOnClickListener(this);
        takeProfitDownArrow.setOnClickListener(this);
        takeProfitUpArrow.setOnClickListener(this);
        stopLossDownArrow.setOnClickListener(this);
        stopLossUpArrow.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        imgChartClose.setOnClickListener(this);
        imgChartMoveToEnd.setOnClickListener(this);
        imgChartMenuOption.setOnClickListener(this);
        imgChartAnalysis.setOnClickListener(this);
        imgChartCrosshair.setOnClickListener(this);
        imgChartSymbolChange.setOnClickListener(this);

        linearLayoutTakeProfitCheckBoxHolder.setOnClickListener(this);
        linearLayoutStopLossCheckBoxHolder.setOnClickListener(this);
        toggleBuyOption.setOnClickListener(this);
        toggleSellOption.setOnClickListener(this);

        quantityDownArrow.setOnClickListener(this);
        quantityUpArrow.setOnClickListener(this);
        priceDownArrow.setOnClickListener(this);
        priceUpArrow.setOnClickListener(this);
        takeProfitDownArrow.setOnClickListener(this);
        takeProfitUpArrow.setOnClickListener(this);
        stopLossDownArrow.setOnClickListener(this);
        stopLossUpArrow.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        imgChartClose.setOnClickListener(this);
        imgChartMoveToEnd.setOnClickListener(this);
        imgChartMenuOption.setOnClickListener(this);
        imgChartAnalysis.setOnClickListener(this);
        imgChartCrosshair.setOnClickListener(this);
        imgChartSymbolChange.setOnClickListener(this);

        linearLayoutTakeProfitCheckBoxHolder.setOnClickListener(this);
        linearLayoutStopLossCheckBoxHolder.setOnClickListener(this);

        chartRealTimeUpdate = new ChartRealTimeUpdate();

        // A double tap is detected by hand here. When the second release comes, both press
        // durations plus the gap between the presses are added up. For example, an 80 ms press, a
        // 150 ms gap and a 90 ms press give 320 ms. The chart expands only if that sum is within
        // doubleClickTimeDiffrence.
        this.getStockChartView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        // The gap is measured only after a first release, because endTime has no
                        // meaningful value before then.
                        if (upCounter != 0) {
                            timeBetweenTwoClick = startTime - endTime;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        currentClickTime = endTime - startTime;
                        consecutiveTwoClickTime = currentClickTime + previousClickTime;
                        // upCounter is never reset after the first release. From then on, every
                        // release is tested against the tap just before it.
                        if (upCounter == 0) {
                            upCounter++;
                            previousClickTime = currentClickTime;
                        } else {
                            previousClickTime = currentClickTime;
                            if ((consecutiveTwoClickTime + timeBetweenTwoClick) <= doubleClickTimeDiffrence) {
                                //Open chart to whole page
                                expandFullChartView();

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isChartMove) {
                            isChartMove = true;
                            candle_Move = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    default:
                        break;
                }
                // The crosshair is restyled and the hit-test label rebuilt on every touch event
                // while cosshair_Enable is false. When it is true, the crosshair is only made
                // transparent.
                if (!cosshair_Enable) {
                    StockChartView chartView = getStockChartView();
                    chartView.getCrosshair().setAuto(true);
                    chartView.getCrosshair().getLabelFormatProvider();
                    chartView.getCrosshair().getAppearance().getFont().setSize(16);
                    chartView.getCrosshair().getAppearance().setAllColors(Color.YELLOW);
                    chartView.getCrosshair().getAppearance().getFont().setColor(Color.WHITE);

                    StockChartView.HitTestInfo info = chartView.getHitTestInfo((int) event.getX(), (int) event.getY());
                    if (info.element != null) {
                        if (info.points != null) {
                            // count runs across all point entries, not per entry. Only the first
                            // four values get a label from stockValue. A fifth value would index
                            // past the array, and the catch drops it.
                            int count = 0;

                            //loop through AbstractPointMap
                            Iterator<Map.Entry<String, AbstractPoint>> itr1 = info.points.entrySet().iterator();
                            String[] stockValue = new String[]{getResources().getString(R.string.R10987), getResources().getString(R.string.R195), getResources().getString(R.string.R196), getResources().getString(R.string.R246)};
                            text = "";

                            while (itr1.hasNext()) {
                                Map.Entry<String, AbstractPoint> pair = itr1.next();

                                double[] variable = pair.getValue().getValues();
                                for (Double str : variable) {
                                    try {
                                        if (receivedSymbol != null) {

                                            // Each label is left-padded to five characters before
                                            // the colon, and the whole line is trimmed. For
                                            // example, "Hi" and 1.2345 give "Hi   :1.2345" with
                                            // the symbol's format string.
                                            text = text + (String.format(LanguageSetting.getAppLocale(), "%-5s", stockValue[count]) + ":" + StringHelper.FormatNumber(receivedSymbol.getFormatString(), str)).trim() + "\n";
                                        } else {
                                            // Without a symbol, values use "%10.4f". For example,
                                            // 1.5 becomes "    1.5000", then "1.5000" after the
                                            // trim.
                                            text = text + stockValue[count] + ":" + StringHelper.FormatNumber("%10.4f", str).trim() + "\n";
                                        }

                                        count++;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        // One Toast instance is kept, so repeated touches replace its text instead
                        // of creating a new toast each time.
                        if (fToast == null) {
                            fToast = Toast.makeText(MarketDepthChartActivity.this, text, Toast.LENGTH_SHORT);
                        } else {
                            fToast.setText(text);
                        }
                        // The info panel changes only when the built text contains the literal
                        // "Open". Otherwise it keeps the last text that matched.
                        if (text.contains("Open")) {
                            txtCrosshairInfo.setText(text);
                        }
                    }

                } else {

                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.TRANSPARENT);
                }
                // Returning false leaves the event to the chart view, so its own scrolling and
                // crosshair handling still run.
                return false;
            }
        });

        // Unchecking take-profit zeroes takeProfitValue, clears the field and greys out its
        // arrows, so no earlier value is carried forward.
        takeProfitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    takeProfitText.setFocusableInTouchMode(true);
                    takeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    takeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));

                    SynchContingentPriceCheckBoxUpdate(takeProfitCheckBox);
                } else {
                    takeProfitValue = 0;
                    takeProfitText.setFocusable(false);
                    takeProfitText.setText("");
                    takeProfitText.setText("");
                    takeProfitText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                    takeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                    takeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                }
            }
        });
        stopLossCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SynchContingentPriceCheckBoxUpdate(stopLossCheckBox);
                    stopLossText.setFocusableInTouchMode(true);
                    stopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    stopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    // Unchecking stop-loss also clears the suggestion text shown under the field.
                    stopLossValue = 0;
                    stopLossText.setText("");
                    stoplosssuggesstion.setText("");
                    stopLossText.setFocusable(false);
                    stopLossText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                    stopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                    stopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                }
            }
        });
        deviationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deviationText.setFocusableInTouchMode(true);
                    // The deviation field starts at "0" each time it is enabled, and it is cleared
                    // when disabled.
                    deviationText.setText("0");
                } else {
                    deviationText.setFocusable(false);
                    deviationText.setText("");
                }
            }
        });

        // Horizontal swipe on the account row: a release to the right of the press steps back, and
        // a release to the left steps forward. The index is clamped at both ends, and an equal x
        // changes nothing. Returning true consumes the whole gesture for this view.
        llAccountHolder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // x1 and x2 are fields shared by every swipe handler in this activity.
                        // This works because one gesture's down and up events are delivered to the
                        // same view.
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (accountArrayIndex != 0) {
                                accountArrayIndex = accountArrayIndex - 1;
                                if (accountNumberList != null && accountNumberList.size() > 0) {
                                    CurrentAccount = accountNumberList.get(accountArrayIndex);
                                    updateFirstAccountDetails(CurrentAccount);
                                }
                            }
                            if (accountNumberList != null && accountNumberList.size() > 0) {
                                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                            }

                        }
                        if (x1 > x2) {
                            if (accountArrayIndex != accountNumberList.size() - 1) {
                                accountArrayIndex = accountArrayIndex + 1;
                                if (accountNumberList != null && accountNumberList.size() > 0) {
                                    CurrentAccount = accountNumberList.get(accountArrayIndex);
                                    updateFirstAccountDetails(CurrentAccount);
                                }
                            }
                            if (accountNumberList != null && accountNumberList.size() > 0) {
                                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                            }

                        }
                        break;
                    }
                }
                return true;
            }
        });
        linearLayoutOrderType.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (orderTypeIndex != 0)
                                orderTypeIndex = orderTypeIndex - 1;
                            setOrderType(orderTypeIndex);

                        }
                        if (x1 > x2) {

                            if (orderTypeIndex != orderTypeList.size() - 1)
                                orderTypeIndex = orderTypeIndex + 1;
                            setOrderType(orderTypeIndex);

                        }
                        break;
                    }
                }
                return true;
            }
        });
        llTimeInForce.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (timeInForceIndex != 0) {
                                timeInForceIndex = timeInForceIndex - 1;
                            }
                            timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                        }
                        if (x1 > x2) {
                            if (timeInForceIndex != timeInForceArray.size() - 1) {
                                timeInForceIndex = timeInForceIndex + 1;
                            }
                            timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                        }
                        break;
                    }
                }
                return true;
            }
        });

        llDeliveryMode.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (deliveryModeIndex != 0) {
                                deliveryModeIndex = deliveryModeIndex - 1;
                            }
                            deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                        }
                        if (x1 > x2) {
                            if (deliveryModeIndex != deliveryModeList.size() - 1) {
                                deliveryModeIndex = deliveryModeIndex + 1;
                            }
                            deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                        }
                        break;
                    }
                }
                return true;
            }
        });
        llOrderTypeHolder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (orderTypePosition != 0) {
                                orderTypePosition = orderTypePosition - 1;
                            }
                            txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);
                        }
                        if (x1 > x2) {
                            if (orderTypePosition != orderTypeResource.length - 1) {
                                orderTypePosition = orderTypePosition + 1;
                            }
                            txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Every setText on this label fires this watcher, even when the text is unchanged. A swipe
        // that hits either end of orderTypeResource still unchecks take-profit, stop-loss and
        // deviation, resets orderTypeIndex to 0 and refreshes the visible content.
        txtOrderTypeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (takeProfitCheckBox.isChecked()) {
                    takeProfitCheckBox.setChecked(false);
                }
                if (stopLossCheckBox.isChecked()) {
                    stopLossCheckBox.setChecked(false);
                }
                if (deviationCheckBox.isChecked()) {
                    deviationCheckBox.setChecked(false);
                }
                {
                    orderTypeIndex = 0;
                    setOrderType(orderTypeIndex);
                }
                showViewModeRelevantContent();
            }
        });
        quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is shown only while the delivery-instrument panel is visible. It
                // equals quantity × ask × contract size. For example, 2 × 1.25 × 100000 = 250000,
                // shown as "250,000.00" plus the currency name. A quantity of zero or less clears
                // the field.
                if (linearLayoutDeliveryInstrumentHolder.getVisibility() == View.VISIBLE) {
                    double count = NumberHelper.TryParseStringToDouble(s.toString());
                    double res = count > 0 ? count * receivedSymbol.getAsk() * receivedSymbol.getContractSize() : 0;
                    if (res > 0) {
                        txtDeliveryInstrumentTotalValue.setText(StringHelper.formatAmountValue(res, "#,##0.00") + " " + communicatorAdapter.GetCurrecyName(receivedSymbol.getCurrencyId()));
                    } else {
                        txtDeliveryInstrumentTotalValue.setText("");
                    }
                }
            }
        });


        // Each spinner's tag holds the position last applied. The tag must already hold an Integer
        // when the first selection callback arrives, or the (int) cast throws.
        TimeIntervalAdapter intervalAdapter = new TimeIntervalAdapter(this, getResources().getStringArray(R.array.chart_time_interval));
        spTimeInterval.setAdapter(intervalAdapter);

        setDefaultTimeInterval();


        spTimeInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                // Selection callbacks also fire on initial layout and after setSelection. The tag
                // check stops those from re-applying the same interval to the chart.
                if ((int) spTimeInterval.getTag() == position) {
                    return;
                } else {
                    spTimeInterval.setTag(position);
                }
                chartModuleOptionsChange(ChartOptions.TimeInterval, adapterView.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //chart type adapter
        chartTypeAdapter = new ChartTypeAdapter(this, getResources().getStringArray(R.array.chart_type_array));
        spChartType.setAdapter(chartTypeAdapter);
        // The default chart type is selected before the listener is attached.
        selectRequiredChartType(getDefaultChartTypeString(defaultChartType));

        spChartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long l) {
                // The icon is updated before the tag check, so the selected view shows the right
                // icon even when the chart is not reloaded.
                ImageView imgSelectedImage = (ImageView) selectedView.findViewById(R.id.img_spinner_selected_image);
                String selectedChartType = (String) adapterView.getItemAtPosition(position);
                if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.area_chart))) {
                    defaultChartType = ChartType.Area;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.line_chart))) {
                    defaultChartType = ChartType.Line;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.candle_chart))) {
                    defaultChartType = ChartType.CandleStick;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.bar_chart))) {
                    defaultChartType = ChartType.Bar;
                }
                setChartTypeIcon(imgSelectedImage, defaultChartType);
                if ((int) spChartType.getTag() == position) {
                    return;
                } else {
                    spChartType.setTag(position);
                }
                chartModuleOptionsChange(ChartOptions.ChartType, defaultChartType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The symbol spinner gets an adapter only when watchlist symbols were loaded. Otherwise
        // getCount is 0 and the matching loop below does nothing.
        if (isymbolForSymbolChange != null) {
            SymbolChangeAdapter symbolChangeAdapter = new SymbolChangeAdapter(this, isymbolForSymbolChange);
            spSymbolChange.setAdapter(symbolChangeAdapter);
        }

        Symbol symbol;
        // The matching item code is found case-insensitively, then its position is selected and
        // stored in the tag before the listener is set. The initial selection callback then
        // returns early instead of reloading the chart.
        for (int i = 0; i < spSymbolChange.getCount(); i++) {
            symbol = (Symbol) spSymbolChange.getItemAtPosition(i);
            if (receivedItemCode.equalsIgnoreCase(symbol.getItemCode())) {
                spSymbolChange.setSelection(i);
                spSymbolChange.setTag(i);
                break;
            }
        }

        spSymbolChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long l) {
                // The chart reloads for a new symbol only when the chosen position differs from
                // the one stored in the tag.
                if ((int) spSymbolChange.getTag() == position) {
                    return;
                } else {
                    spSymbolChange.setTag(position);
                }
                chartModuleOptionsChange(ChartOptions.Symbol, adapterView.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
