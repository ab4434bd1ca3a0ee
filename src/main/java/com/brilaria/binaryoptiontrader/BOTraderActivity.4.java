package com.brilaria.binaryoptiontrader;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoice;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brilaria.boadapter.BOAccountAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.OverlayInstructions;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import org.stockchart.StockChartActivity;
import org.stockchart.core.AxisRange;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Binary option trading screen. It shows the chart, the amount controls, the trader-choice split,
 * and the open and expired positions, and reacts to adapter events, connectivity and the login
 * session.
 */
public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {



    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    ListView mDrawerList;
    @BindView(R.id.linear_open_position_holder)
    LinearLayout openPositionHolder;
    @BindView(R.id.linear_closed_position_holder)
    LinearLayout closedPositionHolder;
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;
    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;
    @BindView(R.id.edit_amount)
    EditText editAmount;

    @BindView(R.id.linear_trader_choice)
    LinearLayout linearTraderChoice;

    @BindView(R.id.progress_trader_choice)
    ProgressBar progressTraderChioce;
    @BindView(R.id.txt_trader_choice_call)
    TextView txtTraderChoiceCall;
    @BindView(R.id.txt_trader_choice_put)
    TextView txtTraderChoicePut;

    @BindView(R.id.spinner_accounts)
    Spinner spinnerAccounts;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    @BindView(R.id.txt_server_time)
    TextView txtServerTime;

    private CommonEventsClass customLogout;
    private SymbolSetting symbolSetting;

    /**
     * Amount step used by the plus and minus buttons. It stays 1 unless a symbol setting supplies
     * another value.
     */
    private double orderQuantityStep = 1;



    private UITimer timeUpdateUiTimer;

    private BinaryOptionInstrument currentBinaryInstrument;

    private IAccount currentAccount;
    private ArrayList<IAccount> accountNumberList;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private CommunicatorAdapter communicatorAdapter;
    private ArrayList<BinaryOptionInstrument> binaryOptionInstrumentList;

    AxisRange axisRange;


    private ArrayList<BarData> chartBars = new ArrayList<>();
    private static int MAX_COUNT = 300;
    private static Periodicity DefaultPeriod;
    private static int defaultBarSize;
    private Handler fHandler = new Handler();

    boolean cosshair_Enable = true;
    boolean candle_Move = true;


    /**
     * Which panel fills the right side: order controls, open positions, or closed positions.
     */
    enum RightView {
        CONTROLS, OPENPOSTIONS, CLOSEDPOSITIONS
    }


    /**
     * Does not process the history answer here. It forwards the answer to handler as a message
     * with what == 1, and the receiving side tells it apart by that code.
     */
    public class InnerClass implements Action<HistoryRequestAnswer>
    {
        @Override
        public void OnAction(HistoryRequestAnswer histroryAnswer)
        {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = histroryAnswer;
            handler.sendMessage(message);
        }
    }

    InnerClass onCompletedAction = new InnerClass();
    private int BAR_COUNT = 300;
    private SharedPreferences sharedPreferences = null;


    private void updateSymbolSettings() {
        // Reset to 1 first, so a missing instrument, account or setting gives the default step
        // rather than the one left from the previous symbol.
        orderQuantityStep = 1.0;
        if (currentBinaryInstrument == null || currentAccount == null)
            return;
        symbolSetting = communicatorAdapter.GetSymbolSetting(currentBinaryInstrument.getSymbol().getItemCode(), currentAccount.getGroupId());
        if (symbolSetting != null) {
            orderQuantityStep = symbolSetting.getOrderQuantityStep();
        }
    }

    private void RequestTraderChoice(BinaryOptionInstrument binaryOptionInstrument) {

        communicatorAdapter.RequestBinaryOptionTraderChoice(binaryOptionInstrument);

    }

    private void UpdateTraderChoice(BinaryOptionTradersChoice traderChoice) {

        linearTraderChoice.setVisibility(View.VISIBLE);
        txtTraderChoiceCall.setText(formatTraderChoiceValue(traderChoice.getUpSidePercentage()));
        txtTraderChoicePut.setText(formatTraderChoiceValue(traderChoice.getDownSidePercentage()));
        // The bar shows the up-side (call) share. The remainder stands for the put side.
        progressTraderChioce.setProgress(traderChoice.getUpSidePercentage());
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {

        super.onConfigurationChanged(config);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BOT", "onResume");
        // The receiver is registered on every resume and unregistered in onPause, so the two calls
        // must stay paired.
        if (networkChangeReceiver == null)
            networkChangeReceiver = new NetworkChangeReceiver();
        if (filter == null)
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
        // The clock is started before the connectivity check, so it runs even when offline.
        // Accounts and orders are loaded only when connected.
        StartUpdateServerTime();

        // Returns early when offline, leaving accounts and order lists as they were.
        if (!isConnected() || NetworkCheckUtil.TYPE_NOT_CONNECTED == NetworkCheckUtil.getConnectivityStatus(this))
            return;

        PopulateAvaiableAccounts();

        LoadBinaryOrderActiveOrder();
        LoadBinaryOptionExpiredOrder();
        if (!communicatorAdapter.isGetAllBinaryContactsTaskCompleted())
            showProgressDialogWindow();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BOT", "onPause");
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
        if (timeUpdateUiTimer != null)
            timeUpdateUiTimer.stopUpdates();

        stopUpdateOrderListWithTimer();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (customLogout != null)
            customLogout.removeListener();
        if (communicatorAdapter != null) {
            // Every listener registered with the adapter is removed here, so the adapter no longer
            // calls back into this destroyed activity.
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removeBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.removeOrderStatusChanged(BinaryOrderStatusChangedListener, CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.removeTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.removeBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            communicatorAdapter.removeBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.removeBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);


        }

        // These static fields belong to the class, not to this instance, so they are reset here to
        // their defaults for the next instance.
        fHandler = new Handler();
        chartBars = new ArrayList<>();
        MAX_COUNT= 300;
        DefaultPeriod= Periodicity.Minutely;
        BAR_COUNT = 300;
        defaultBarSize = 1;
        onCompletedAction =  new InnerClass();

        finish();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            showFirstTimeLauchHelp();
    }

    RelativeLayout overlayRelative;
    HashMap<Integer, OverlayInstructions> overlayInstructions = new HashMap<>();


    private void showFirstTimeLauchHelp() {
        if (binaryOptionInstrumentList != null && binaryOptionInstrumentList.size() > 0) {
            // The flag is written before the overlay is built, so later focus changes do not show
            // the help again. The help waits until instruments have been loaded.
            if (!sharedPreferences.getBoolean(getString(R.string.first_time_launch_help), false)) {
                sharedPreferences.edit().putBoolean(getString(R.string.first_time_launch_help), true).commit();
                overlayRelative = new RelativeLayout(this);
                overlayRelative.setId(R.id.relative_overlay_layout);
                overlayRelative.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                overlayRelative.setBackgroundColor(getResources().getColor(R.color.black_20));
                contentFrame.addView(overlayRelative);

                // The empty listener consumes clicks on the overlay, so views beneath it get no
                // touches while the help is shown.
                overlayRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // consumes clicks so the views beneath the overlay stay untouched
                    }
                });
                OverlayInstructions instruction1 = overlayInstructions.get(R.id.instrution1);

                AddShowCaseView(instruction1);
            }
        }
    }

    ShowcaseView sv;

    private void AddShowCaseView(OverlayInstructions instruction1) {

        RelativeLayout.LayoutParams buttonLayoutParameters2 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        buttonLayoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        float dip = getResources().getDisplayMetrics().density;

        // 12 dp in pixels: at density 2.0 this gives 24 px. intValue() drops the fraction.
        int margin = Float.valueOf(12 * dip).intValue();

        buttonLayoutParameters2.setMargins(margin, margin, margin, margin);

        ViewTarget center = new ViewTarget(instruction1.getAlignedView().getId(), BOTraderActivity.this);

        RelativeLayout.LayoutParams centerRP = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        Button ok = new Button(BOTraderActivity.this);
        ok.setText(R.string.R11081);
        ok.setLayoutParams(centerRP);
        ok.setBackgroundResource(R.drawable.bo_instruction_button);
        ok.setTextColor(getResources().getColor(R.color.white));
        ok.setAllCaps(true);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bo_content_medium));
        // Instruction 6 gets a different end button label from every other instruction, both here
        // and on the built view below.
        if (instruction1.getInstructionid() == R.id.instrution6)
            ok.setText(getString(R.string.R167));
        else
            ok.setText(getString(R.string.R10854));

        TextPaint textPaint = new TextPaint();
        textPaint.setUnderlineText(true);

        sv = new ShowcaseView.Builder(BOTraderActivity.this)
                .withMaterialShowcase()
                .setTarget(center)
                .setContentTitle(instruction1.getTitle())
                .setContentText(instruction1.getContent())
                .setContentTitlePaint(textPaint)
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(ok)
                .hideOnTouchOutside()
                .build();


        if (instruction1.getInstructionid() == R.id.instrution6)
            sv.setButtonText(getString(R.string.R167));
        // The showcase takes the instruction's id, so the event listener can tell which step has
        // finished.
        sv.setId(instruction1.getInstructionid());
        sv.setButtonPosition(buttonLayoutParameters2);


        TextView textView = new TextView(BOTraderActivity.this);
        SpannableString spanString = new SpannableString(getString(R.string.R11081));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        textView.setPadding(20, 20, 20, 20);
        textView.setText(spanString);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setAllCaps(true);
        textView.setLayoutParams(centerRP);

        textView.setBackgroundResource(R.drawable.material_showcase_button_bg);
        textView.setTextColor(getResources().getColor(R.color.bo_orange));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bo_content_large));
        textView.setId(R.id.skip);
        RelativeLayout.LayoutParams buttonLayoutParameters = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        buttonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonLayoutParameters.setMargins(margin, margin, margin, margin);

        // The skip text carries id R.id.skip, and the activity's onClick handles it.
        textView.setOnClickListener(this);

        // The end button sits bottom-right and the skip text bottom-left, each with the same
        // margin.
        sv.addView(textView, buttonLayoutParameters);

    }

    private void StartUpdateServerTime() {

        // Stops any running timer first, so repeated resumes never leave two timers writing the
        // clock.
        if (timeUpdateUiTimer != null) {
            timeUpdateUiTimer.stopUpdates();
            timeUpdateUiTimer = null;
        }
        timeUpdateUiTimer = new UITimer(new java.lang.Runnable() {

            public void run() {
                // Skips the tick until a current ApplicationConstants instance exists.
                if (ApplicationConstants.getCurrent() != null) {
                    txtServerTime.setText(DateHelper.DateFormatter(ApplicationConstants.getCurrent().getServerMessageTime(), "MM-dd-yyyy HH:mm:ss"));

                }

            }
        }, 100);


        timeUpdateUiTimer.startUpdates();

    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: the drawer, then an open or closed positions panel (both
        // return to the controls). Only when none is showing does it ask to log out.
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else if (openPositionHolder.getVisibility() == View.VISIBLE) {
            showRightView(RightView.CONTROLS);
        } else if (closedPositionHolder.getVisibility() == View.VISIBLE) {
            showRightView(RightView.CONTROLS);
        } else
            ShowLogoutDialog();
    }

    @OnClick(R.id.logo_drawer)
    public void LightMenu(View view) {
        if ((!mDrawerLayout.isDrawerOpen(mDrawerList))) {
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    @OnClick(R.id.btn_minus)
    public void AmountDecrease(View v) {
        if (editAmount.getText().toString().trim().length() > 0) {
            double value = NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim());
            // Rounds down to the nearest multiple of orderQuantityStep; if the value already is
            // one, steps one whole step lower. With step 5: 12 gives 10, 10 gives 5, 0 gives -5,
            // which the check below rejects, so the amount never drops below zero.
            double newvalue = value - (value % (orderQuantityStep));
            if (newvalue == value) {
                newvalue -= (orderQuantityStep);
            }
            if (newvalue >= 0) {
                // The format pads to width 20 and appends a line separator, so trim() is needed
                // before the text is shown and stored.
                editAmount.setText(StringHelper.FormatNumber("%20.2f%n", newvalue).trim());
                UpdateLastAmount(editAmount.getText().toString());
            }
        } else
            {
                // An empty field resets to "0" and stores null. SharedPreferences treats a null
                // string as removing the key.
                editAmount.setText("0");
                UpdateLastAmount(null);
            }
        editAmount.selectAll();
    }

    @OnClick(R.id.btn_plus)
    public void AmountIncrease(View v) {
        if (editAmount.getText().toString().trim().length() > 0) {
            double value = NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim());
            // Adds one step, then rounds down to a multiple. With step 5: 12 gives 17, then 15,
            // and 10 gives 15. Off-grid values snap to the grid on the next press.
            double newvalue = value + (orderQuantityStep);
            newvalue = newvalue - (newvalue % (orderQuantityStep));
            if (newvalue >= 0) {
                editAmount.setText(StringHelper.FormatNumber("%20.2f%n", newvalue).trim());
                UpdateLastAmount(editAmount.getText().toString());
            }
        } else
            {
                editAmount.setText("0");
                UpdateLastAmount(null);
            }
        editAmount.selectAll();
    }

    private void UpdateLastAmount(String value) {
        sharedPreferences.edit().putString(BOTraderActivity.this.getResources().getString(R.string.last_added_amount), value).commit();
    }

    @OnClick(R.id.btn_call)
    public void CallUp(View view101) {
        TryPlaceBinaryOptionOrder(BinaryOptionTradingMode.Up);
    }

    @OnClick(R.id.btn_put)
    public void PutDown(View view102) {
        TryPlaceBinaryOptionOrder(BinaryOptionTradingMode.Down);
    }

    @OnClick(R.id.img_open_positions)
    public void OpenPositions(View v) {
        showRightView(RightView.OPENPOSTIONS);
    }

    @OnClick(R.id.img_closed_positions)
    public void ClosedPositions(View v) {
        showRightView(RightView.CLOSEDPOSITIONS);
    }

    @OnClick(R.id.img_open_positions_back)
    public void OpenPositionBack(View view) {
        showRightView(RightView.CONTROLS);
    }

    @OnClick(R.id.img_closed_positions_back)
    public void ClosedPositionBack(View view) {
        showRightView(RightView.CONTROLS);
    }

    @OnClick(R.id.img_chart_move)
    public void imgChartMoveToEnd(View view) {
        candle_Move = true;

        candleArrangement();

    }

    @OnClick(R.id.img_chart_analyze)
    public void ChartAnalysis(View view) {
        analysis_Dialog();
    }

    @OnClick(R.id.txt_position_sort_by)
    public void OnPositionSortBy(View view) {
        showPositionsSortByOption();
    }

    @OnClick(R.id.txt_expired_sort_by)
    public void OnExpiredSortBy(View view) {
        showExpiredPositionsSortByOption();
    }

    @OnClick(R.id.img_chart_crosshair)
    public void imgChatAnalysis(View view) {
        // cosshair_Enable true means the crosshair is currently hidden, so this branch turns it
        // off. The axis is draggable again only while the crosshair is hidden.
        if (cosshair_Enable == false) {
            txtCrosshairInfo.setVisibility(View.GONE);
            cosshair_Enable = true;
            getStockChartView().getCrosshair().setVisible(false);
            axisRange.setMovable(true);
            getStockChartView().invalidate();
            imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair));
        } else if (cosshair_Enable == true) {
            txtCrosshairInfo.setVisibility(View.VISIBLE);
            cosshair_Enable = false;
            // Panning is frozen while the crosshair is on, so a drag moves the crosshair rather
            // than the chart.
            axisRange.setMovable(false);
            imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair_active));

            getStockChartView().getCrosshair().setAuto(true);
            getStockChartView().getCrosshair().getLabelFormatProvider();
            getStockChartView().getCrosshair().getAppearance().getFont().setSize(16);
            getStockChartView().getCrosshair().getAppearance().setAllColors(Color.YELLOW);
            getStockChartView().getCrosshair().getAppearance().getFont().setColor(Color.WHITE);

            getStockChartView().getCrosshair().setVisible(true);
            getStockChartView().invalidate();
        }

    }


    private void ShowLogoutDialog() {
        UtilityClass.showLogoutDialog(BOTraderActivity.this, customLogout,
                getResources().getString(R.string.R11036), getResources().getString(R.string.R20209));
    }



    private void PopulateAvaiableAccounts() {
        // The list is rebuilt from scratch on each call, so accounts that have lost eligibility
        // drop out of the spinner.
        IAccount[] accountNumbers = communicatorAdapter.getTradableAccounts();
        accountNumberList = new ArrayList<>();
        for (IAccount accountNumber : accountNumbers) {
            // Only accounts with binary option rights that are neither Suspended nor Closed can be
            // chosen.
            if (OrderHelper.HasOrderTypeRights(accountNumber, AvailableOrderType.BinaryOptions) && accountNumber.getTradingStatus() != AccountTradingStatus.Suspended && accountNumber.getTradingStatus() != AccountTradingStatus.Closed)
                accountNumberList.add(accountNumber);
        }
        Collections.sort(accountNumberList, new Comparator<IAccount>() {
            @Override
            public int compare(IAccount lhs, IAccount rhs) {
                // Sorts ascending by account id.
                return lhs.getAccountId() - rhs.getAccountId();
            }
        });
        // -1 means no account has been stored yet, and leaves the spinner on its first entry.
        int lastSelectedAccountId = sharedPreferences.getInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_account_id), -1);
        spinnerAccounts.setAdapter(new BOAccountAdapter(BOTraderActivity.this, accountNumberList));
        if (lastSelectedAccountId != -1 && spinnerAccounts.getAdapter() != null) {
            for (int i = 0; i < spinnerAccounts.getAdapter().getCount(); i++) {
                if (((IAccount) spinnerAccounts.getAdapter().getItem(i)).getAccountId() == lastSelectedAccountId) {
                    spinnerAccounts.setSelection(i);
                    break;
                }
            }
        }
    }
}
