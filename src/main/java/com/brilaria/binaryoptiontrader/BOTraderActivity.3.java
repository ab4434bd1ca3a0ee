package com.brilaria.binaryoptiontrader;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.brilaria.adapters.ChartTypeAdapter;
import com.brilaria.adapters.TimeIntervalAdapter;
import com.brilaria.boadapter.BOExpandableExpiredOrderAdapter;
import com.brilaria.boadapter.BOExpandableOrderAdapter;
import com.brilaria.boadapter.BONavigationDrawerAdapter;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.AccountStatementActivity;
import com.brilaria.traderclient.AccountsActivity;
import com.brilaria.traderclient.ChatQueueActivity;
import com.brilaria.traderclient.LoginActivity;
import com.brilaria.traderclient.MessageActivity;
import com.brilaria.traderclient.NewsActivity;
import com.brilaria.traderclient.SettingsActivity;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.DecimalDigitsInputFilter;
import com.brilaria.utils.OverlayInstructions;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.stockchart.StockChartActivity;
import org.stockchart.StockChartView;
import org.stockchart.core.Theme;
import org.stockchart.points.AbstractPoint;

/**
 * Trading screen for binary options. It pairs a stock chart with symbol, contract, account and
 * amount pickers, open and expired order lists, a navigation drawer, and live updates from the
 * shared communicator adapter.
 */
public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber,
        CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate,
        OnShowcaseEventListener, View.OnClickListener {

    private static final String TAG = BOTraderActivity.class.getSimpleName();
    @BindView(R.id.linear_call_up)
    LinearLayout linearCallUp;
    @BindView(R.id.linear_put_down)
    LinearLayout linearPutDown;
    @BindView(R.id.txtOrderSortByValue)
    TextView txtPositionSortBy;
    @BindView(R.id.txtExpiredOrderSortByValue)
    TextView txtExpiredPositionSortBy;
    String text = "";
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;
    @BindView(R.id.txt_label_result_closed_position)
    TextView txtLabelResultInClosedPosition;
    @BindView(R.id.txt_label_payout)
    TextView txtLabelPayout;
    @BindView(R.id.txt_label_payout_in_content)
    TextView txtPayoutInContent;
    // Trader choice progress
    @BindView(R.id.progress_trader_choice)
    ProgressBar progressTraderChioce;
    @BindView(R.id.txt_trader_choice_call)
    TextView txtTraderChoiceCall;
    @BindView(R.id.txt_trader_choice_put)
    TextView txtTraderChoicePut;
    @BindView(R.id.txt_empty_open_view)
    TextView txtEmptyActive;
    @BindView(R.id.txt_empty_closed_view)
    TextView txtEmptyExpiry;
    @BindView(R.id.edit_amount)
    EditText editAmount;
    private DecimalDigitsInputFilter decimalDigitsInputFilter;
    // this types are used for the expandable list view.
    private ArrayList<BinaryOptionOrder> activeOrderList;
    private BOExpandableOrderAdapter expandablOpenOrderAdapter;
    private BOExpandableExpiredOrderAdapter expandableClosedOrderAdapter;
    private ArrayList<BinaryOptionExpiredOrder> expiryOrderList;
    @BindView(R.id.expandable_list_open_position)
    ExpandableListView expandableOpenPosition;
    @BindView(R.id.expandable_list_closed_position)
    ExpandableListView expandableClosedPosition;
    @BindView(R.id.spinner_symbols)
    Spinner spinnerSymbols;
    @BindView(R.id.spinner_accounts)
    Spinner spinnerAccounts;
    @BindView(R.id.spinner_contracts)
    Spinner spinnerContracts;
    private IAccount currentAccount;
    private BinaryOptionContract currentBOContract;
    private BinaryOptionInstrument currentBinaryInstrument;
    private boolean refreshContractAdapter = false;
    @BindView(R.id.sp_chart_type)
    Spinner spChartType;
    @BindView(R.id.sp_time_interval)
    Spinner spTimeInterval;
    boolean isChartMove = false;
    boolean cosshair_Enable = true;

    long startTime = 0;
    long upCounter = 0;
    long timeBetweenTwoClick = 0;
    long endTime = 0;
    long currentClickTime = 0;
    long consecutiveTwoClickTime = 0;
    long previousClickTime = 0;
    /**
     * Window in milliseconds that two presses, plus the gap between them, must fit inside to count
     * as a double tap.
     */
    long doubleClickTimeDiffrence = 400;
    private Symbol receivedSymbol;
    private ChartType defaultChartType = ChartType.Area;
    private ChartTypeAdapter chartTypeAdapter;
    private ChartRealTimeUpdate chartRealTimeUpdate;
    private CommonEventsClass customLogout;
    private Dialog unableTOConnectConfirmation;
    /**
     * Starting percentage shown for both call and put before any trader choice arrives.
     */
    int defaultTraderChoice = 50;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    ListView mDrawerList;
    private BONavigationDrawerAdapter drawerAdapter;
    private CommunicatorAdapter communicatorAdapter;
    private String[] positionSortByArray;
    private SharedPreferences sharedPreferences = null;
    // hash map for overlay instruction
    HashMap<Integer,OverlayInstructions> overlayInstructions=new HashMap<>();
    Toast fToast;
    boolean candle_Move=true;
    enum RightView {CONTROLS,OPENPOSTIONS,CLOSEDPOSITIONS}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme must be current before super.onCreate and setContentView build the chart
            // view. A load failure is only logged, and the activity continues with the theme
            // already in effect.
            Theme.setCurrentThemeFromResources(this, R.raw.dark);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_botrader);
        ButterKnife.bind(this);
        initVariable();
        View headerView = getLayoutInflater().inflate(R.layout.bo_nav_header_main, null);
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.linear_header);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
        drawerAdapter = new BONavigationDrawerAdapter(this, this.getResources().getStringArray(R.array.left_drawer));
        // The header is added before setAdapter, as ListView requires on older platform versions.
        // Its item is null, which the null check in the click handler skips.
        mDrawerList.addHeaderView(headerView);
        mDrawerList.setAdapter(drawerAdapter);

        mDrawerList.setOnItemClickListener(
                new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Drawer entries are matched by their localized text rather than by
                        // position. An entry matching none of these strings does nothing.
                        String item = (String) parent.getItemAtPosition(position);
                        if (item != null) {

                            if (item.equalsIgnoreCase(getString(R.string.R84))) {
                                Intent i = new Intent(BOTraderActivity.this, AccountsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R263))) {
                                Intent i = new Intent(BOTraderActivity.this, AccountStatementActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R101))) {
                                Intent i = new Intent(BOTraderActivity.this, NewsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R90))) {
                                Intent i = new Intent(BOTraderActivity.this, ChatQueueActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R157))) {
                                Intent i = new Intent(BOTraderActivity.this, MessageActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            }else if (item.equalsIgnoreCase(getString(R.string.R108))) {
                                Intent i = new Intent(BOTraderActivity.this, SettingsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R38))) {
                                ShowLogoutDialog();
                            }

                        }
                    }
                }
        );
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
            // Listens to order, contract, trader choice and price updates
            communicatorAdapter.removeBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            communicatorAdapter.addBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            communicatorAdapter.removeBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.addBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.removeBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.addBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.removeBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.addBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.removeOrderStatusChanged(BinaryOrderStatusChangedListener,CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.addOrderStatusChanged(BinaryOrderStatusChangedListener,CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removeTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.addTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.removePriceUpdated(priceUpdatedListener,CommunicatorAdapter.PriceUpdated);
            communicatorAdapter.addPriceUpdated(priceUpdatedListener,CommunicatorAdapter.PriceUpdated);
        } else {
            // With no adapter, no listeners are registered and communicatorAdapter stays null. The
            // dialog is shown only if it is not already on screen.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();
        }

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("Notification")) {
            String actionName = null;
            String actionURL = null;
            if (intent.hasExtra("action_name")) {
                actionName = intent.getExtras().getString("action_name");
                actionURL = intent.getExtras().getString("action_url");
            }
            if (intent.hasExtra("NotificationId")) {
                UtilityClass.cancelNotification(this, intent.getIntExtra("NotificationId", 0));
            }

            // A notification tap while offline sends the user to login, forwarding the action
            // extras, and clears the existing task.
            if (communicatorAdapter == null || (communicatorAdapter != null && !communicatorAdapter.getConnected())) {
                Intent launchNextActivity;
                launchNextActivity = new Intent(this, LoginActivity.class);
                launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (actionName != null && actionURL != null) {
                    launchNextActivity.putExtra("action_name", actionName);
                    launchNextActivity.putExtra("action_url", actionURL);
                }
                startActivity(launchNextActivity);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // The process is ended right after the login screen is requested, so that screen
                // comes up without this activity's state.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // The "Option" extra opens the closed-positions panel.
                if (intent != null && intent.hasExtra("Option")) {
                    showRightView(RightView.CLOSEDPOSITIONS);
                }

                // The URL is opened only when both the action name and the URL were supplied.
                if (actionName != null && actionURL != null) {
                    UtilityClass.openInBrowser(this, actionURL);
                }
            }
        }

        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }
        // The chart type is stored as its enum int value and mapped back here, so those values
        // must stay stable between runs. Area is used when nothing has been stored.
        int index = sharedPreferences.getInt(getResources().getString(R.string.chart_type), ChartType.Area.getValue());
        defaultChartType = EnumHelper.GetEnum(index, ChartType.class);

        if (getResources().getBoolean(R.bool.show_result_instead_of_orderid)) {
            txtLabelResultInClosedPosition.setText(R.string.R621);
        } else {
            txtLabelResultInClosedPosition.setText(R.string.R28);
        }
        if (getResources().getBoolean(R.bool.show_Payout_instead_of_ProfitLoss)) {
            txtLabelPayout.setText(R.string.R602);
            txtPayoutInContent.setText(R.string.R602);
        } else {
            txtLabelPayout.setText(R.string.R168);
            txtPayoutInContent.setText(R.string.R168);
        }
        // Both sides start at the same default share, and the bar starts at that value too, until
        // the server sends the real trader choice.
        txtTraderChoicePut.setText(formatTraderChoiceValue(defaultTraderChoice));
        txtTraderChoiceCall.setText(formatTraderChoiceValue(defaultTraderChoice));
        progressTraderChioce.setProgress(defaultTraderChoice);


        // The adapters below are given these same list instances, so later changes must go through
        // these lists to reach the views.
        activeOrderList = new ArrayList<>();
        expiryOrderList = new ArrayList<>();
        // Setup closed order list
        expandableClosedOrderAdapter = new BOExpandableExpiredOrderAdapter(this, expandableClosedPosition, expiryOrderList);
        // A null group indicator hides the default expand arrow on each row.
        expandableClosedPosition.setGroupIndicator(null);
        expandableClosedPosition.setAdapter(expandableClosedOrderAdapter);
        // The empty view is shown automatically while the closed-order list has no items.
        expandableClosedPosition.setEmptyView(txtEmptyExpiry);
        //Setup open order list

        expandablOpenOrderAdapter = new BOExpandableOrderAdapter(this, expandableOpenPosition, activeOrderList);
        expandableOpenPosition.setGroupIndicator(null);
        expandableOpenPosition.setAdapter(expandablOpenOrderAdapter);
        expandableOpenPosition.setEmptyView(txtEmptyActive);

       int selectedSortByPOS= sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
       int selectedExpiredSortByPOS= sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);

        positionSortByArray=getResources().getStringArray(R.array.position_sortby);
        // The stored sort indices must be valid positions in position_sortby. Both lists share
        // that array, and 0 selects its first entry.
        txtPositionSortBy.setText(positionSortByArray[selectedSortByPOS]);
        txtExpiredPositionSortBy.setText(positionSortByArray[selectedExpiredSortByPOS]);

        //Setup account change listener
        spinnerAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The account id is persisted before the symbol list is rebuilt, because the
                // available symbols depend on the selected account.
                currentAccount = (IAccount) parent.getItemAtPosition(position);
                // commit writes synchronously, so the id is on disk before the follow-up refresh
                // starts.
                BOTraderActivity.this.sharedPreferences.edit()
                        .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_account_id),
                                currentAccount.getAccountId()).commit();
                PopulateAvaiableSymbols();
                updateSymbolSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSymbols.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentBinaryInstrument = (BinaryOptionInstrument) parent.getItemAtPosition(position);
                if (currentBinaryInstrument != null) {
                    Log.i(TAG, "Selecte new BO Instrucment" + currentBinaryInstrument.getInstrumentId());
                    // The stored amount and instrument id must be read before the new id is
                    // written below. Otherwise the comparison would always match.
                    String lastAmount = sharedPreferences.getString(getResources().getString(R.string.last_added_amount), null);
                    int lastSelectedInstrument = sharedPreferences.getInt(getResources().getString(R.string.last_selected_instrument_id), -1);

                    BOTraderActivity.this.sharedPreferences.edit()
                            .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_instrument_id),
                                    currentBinaryInstrument.getInstrumentId()).commit();
                    // A remembered amount is reused only for the same instrument. Any other
                    // instrument starts from its own minimum order amount.
                    if (lastSelectedInstrument == -1 || lastSelectedInstrument != currentBinaryInstrument.getInstrumentId())
                        lastAmount = null;

                    if (lastAmount == null) {
                        // "%20.2f%n" pads and appends a newline, and trim strips both, e.g. a
                        // minimum of 5 becomes "5.00".
                        editAmount.setText(StringHelper.FormatNumber("%20.2f%n", currentBinaryInstrument.getMinAmountPerOrder()).trim());
                        UpdateLastAmount(editAmount.getText().toString());
                    } else
                        editAmount.setText(lastAmount);
                    PopuplateExpiryCombo(currentBinaryInstrument);
                    updateSymbolSettings();
                    setSymbol(currentBinaryInstrument.getInstrumentCode());
                    RequestTraderChoice(currentBinaryInstrument);
                    chartModuleOptionsChange(ChartOptions.Symbol, currentBinaryInstrument.getSymbol());
                }
                else{
                    // With no instrument, the field shows "0.00" and the remembered amount is
                    // cleared.
                    editAmount.setText(StringHelper.FormatNumber("%20.2f%n", (double)0).trim());
                    UpdateLastAmount(null);
                }
                // Selecting all the text means the next keystroke replaces the amount instead of
                // appending to it.
                editAmount.selectAll();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerContracts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentBOContract = (BinaryOptionContract) parent.getItemAtPosition(position);
                BOTraderActivity.this.sharedPreferences.edit()
                        .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_contract_id),
                                currentBOContract.getBOContractId()).commit();
                // The flag is cleared before the contract details are refreshed for the newly
                // selected contract.
                refreshContractAdapter = false;
                UpdateContractDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        InputFilter editTextFilter = UtilityClass.getInputFilter(this);
        editAmount.setFilters(new InputFilter[]{editTextFilter});
        decimalDigitsInputFilter =new DecimalDigitsInputFilter(20,2, editAmount);
        editAmount.setFilters(new InputFilter[]{decimalDigitsInputFilter});
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                UpdateLastAmount(editAmount.getText().toString());
                UpdatePayoutField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Created after all the spinners have their listeners, before the chart's touch handling
        // is attached.
        chartRealTimeUpdate = new ChartRealTimeUpdate();

        // Tracks tap timing and, while the crosshair is disabled, shows the values under the touch point
        getStockChartView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK strips the pointer index, so multi-touch down and up events are not
                // mistaken for other actions.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        if (upCounter != 0) {
                            // Gap from the previous release to this press, measured only after at
                            // least one release has been recorded. Before that, endTime is still
                            // 0.
                            timeBetweenTwoClick = startTime - endTime;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        currentClickTime = endTime - startTime;
                        // Sums this press with the previous one. previousClickTime is then
                        // overwritten, so each pair overlaps with the next one.
                        consecutiveTwoClickTime = currentClickTime + previousClickTime;
                        if (upCounter == 0) {
                            upCounter++;
                            previousClickTime = currentClickTime;
                        } else {
                            previousClickTime = currentClickTime;
                            // Worked example: a 100 ms press, a 150 ms gap and a 120 ms press give
                            // 100 + 120 + 150 - 400 = -30, so the pair falls inside the 400 ms
                            // double-tap window.
                            int iResult = (int) (consecutiveTwoClickTime + timeBetweenTwoClick - doubleClickTimeDiffrence);
                            if(iResult < 0)
                            {
                            }
                            else if(iResult == 0)
                            {

                            }
                            else{

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // Only the first move event changes the flags, because nothing in this
                        // listener resets isChartMove.
                        if(!isChartMove) {
                            isChartMove = true;
                            candle_Move=false;
                        }
                    }
                    break;
                }

                if(!cosshair_Enable) {
                    getStockChartView().getCrosshair().setAuto(true);
                    getStockChartView().getCrosshair().getLabelFormatProvider();

                    getStockChartView().getCrosshair().getAppearance().getFont().setSize(16);
                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.YELLOW);
                    getStockChartView().getCrosshair().getAppearance().getFont().setColor(Color.WHITE);
                    StockChartView.HitTestInfo testInfo = getStockChartView().getHitTestInfo((int) event.getX(), (int) event.getY());

                    if (testInfo.element != null) {
                        if (testInfo.points != null) {
                            Iterator<java.util.Map.Entry<String, AbstractPoint>> iterator = testInfo.points.entrySet().iterator();
                            String[] prices = {
                                    BOTraderActivity.this.getResources().getString(R.string.R10987),
                                    BOTraderActivity.this.getResources().getString(R.string.R195),
                                    BOTraderActivity.this.getResources().getString(R.string.R196),
                                    BOTraderActivity.this.getResources().getString(R.string.R246)
                            };
                            int counter = 0;
                             text = "";
                            // counter runs across all entries and values, so labels are assigned
                            // in hit-test order. A value past the fourth label throws inside the
                            // try and is dropped.
                            while (iterator.hasNext()) {
                                java.util.Map.Entry<String, AbstractPoint> areaPoint = iterator.next();
                                double[] value = areaPoint.getValue().getValues();
                                for (Double pointVal : value) {
                                    try {
                                        if (BOTraderActivity.this.receivedSymbol != null) {
                                            // The "%-5s" pads each label to five characters before
                                            // the colon, e.g. "Low  :1.2346". trim only removes
                                            // outer whitespace.
                                            text =text+
                                                    (String.format(LanguageSetting.getAppLocale(),
                                                    "%-5s", prices[counter]) + ":" + StringHelper.FormatNumber(receivedSymbol.getFormatString(), pointVal)).trim()+"\n";
                                        } else {
                                            // Without a received symbol, prices fall back to four
                                            // decimals, e.g. 1.23456 becomes "1.2346".
                                            text = text+ prices[counter] + ":"
                                                    + StringHelper.FormatNumber("%10.4f", pointVal).trim()+"\n";
                                        }
                                        counter++;
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }
                        if (fToast == null) {
                            fToast = Toast.makeText(BOTraderActivity.this, text, Toast.LENGTH_SHORT);
                        } else {
                            fToast.setText(text);
                        }
                        if(text.contains("Open")) {
                            txtCrosshairInfo.setText(text);
                        }
                    }
                }
                else{
                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.TRANSPARENT);
                }

                // Returning false leaves the event unconsumed, so the chart view still gets it for
                // its own pan and zoom handling.
                return false;
            }
        });
        TimeIntervalAdapter timeIntervalAdapter = new TimeIntervalAdapter(this, getResources().getStringArray(R.array.chart_time_interval));
        spTimeInterval.setAdapter(timeIntervalAdapter);
        setDefaultTimeInterval();
        spTimeInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag holds the last applied position and must already be an Integer here, or
                // the unboxing throws. Re-selecting the same position does not trigger a chart
                // update.
                if (((int) spTimeInterval.getTag()) == position) {
                    return;
                }
                spTimeInterval.setTag(position);
                chartModuleOptionsChange(ChartOptions.TimeInterval, parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chartTypeAdapter = new ChartTypeAdapter(this, getResources().getStringArray(R.array.chart_type_array));
        spChartType.setAdapter(chartTypeAdapter);
        selectRequiredChartType(getDefaultChartTypeString(defaultChartType));
        spChartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ImageView imgvSelectedType = (ImageView) view.findViewById(R.id.img_spinner_selected_image);
                String selectedChart = (String) parent.getItemAtPosition(position);

                // A label matching none of the four chart strings leaves the previous type in
                // place, but it is still saved and applied.
                if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.area_chart))) {
                    defaultChartType = ChartType.Area;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.line_chart))) {
                    defaultChartType = ChartType.Line;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.candle_chart))) {
                    defaultChartType = ChartType.CandleStick;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.bar_chart))) {
                    defaultChartType = ChartType.Bar;
                }
                if(sharedPreferences!=null) {

                    // Saved as the enum value, so the next onCreate restores the same chart type.
                    sharedPreferences.edit()
                            .putInt(BOTraderActivity.this.getResources().getString(R.string.chart_type),
                                    defaultChartType.getValue()).commit();
                }
                setChartTypeIcon(imgvSelectedType, defaultChartType);
                spChartType.setTag(position);
                chartModuleOptionsChange(ChartOptions.ChartType, defaultChartType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each entry is keyed by the id of its instruction overlay and points at the view that
        // overlay highlights.
        overlayInstructions.put(R.id.instrution1,new OverlayInstructions(spinnerSymbols,R.id.instrution1,getString(R.string.R20278),getString(R.string.R20279)));
        overlayInstructions.put(R.id.instrution2,new OverlayInstructions(spinnerContracts,R.id.instrution2,getString(R.string.R20280),getString(R.string.R20281)));
        overlayInstructions.put(R.id.instrution3,new OverlayInstructions(spTimeInterval,R.id.instrution3,getString(R.string.R20282),getString(R.string.R20283)));
        overlayInstructions.put(R.id.instrution4,new OverlayInstructions(editAmount,R.id.instrution4,getString(R.string.R20284),getString(R.string.R20285)));
        overlayInstructions.put(R.id.instrution5,new OverlayInstructions(linearCallUp,R.id.instrution5,getString(R.string.R11075),getString(R.string.R20287)));
        overlayInstructions.put(R.id.instrution6,new OverlayInstructions(linearPutDown,R.id.instrution6,getString(R.string.R11074),getString(R.string.R20289)));

    }



}
