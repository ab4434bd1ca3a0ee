/*
 * Shows the contract details of one watchlist symbol, found by a key passed in the launching
 * intent. It also shows trading settings taken from the first of the user's accounts whose group
 * contains that symbol. onCreate fills every static field. The market session table is drawn
 * either at once, when the adapter already has the schedule, or later when a
 * GetAllSessionSchedules task completes; that path runs from taskCompleteListener through handler
 * to showAdvancedIndo, which reads the shared symbol and communicatorAdapter fields. The listener
 * is added in onCreate, re-added in onResume and removed in onPause, while the network receiver is
 * registered only between onResume and onPause. Without a connected adapter, the activity only
 * shows a reconnect dialog.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SessionScheduleInfo;
import fenroNix.Trading.Data.SymbolAdvancedInfo;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

public class ContractDetailActivity extends AppBaseActivity
{

    @BindView(R.id.tv_title_content)
    TextView contractDetailsTitle;
    /**
     * Set in onCreate only when an adapter exists, and read again by the handler when the session
     * schedule arrives; it stays null on the reconnect-dialog path.
     */
    private ISymbol symbol;
    @BindView(R.id.tv_contract_details_symbol)
    TextView symbolText;
    @BindView(R.id.tv_contract_details_name)
    TextView symbolNameText;
    @BindView(R.id.tv_contract_details_fnd)
    TextView fndText;
    @BindView(R.id.tv_contract_details_tick)
    TextView tickText;
    @BindView(R.id.tv_contract_details_ltd)
    TextView ltdText;
    @BindView(R.id.tv_contract_details_buy_storage_rate)
    TextView buyStorageRateText;
    @BindView(R.id.tv_contract_details_sell_storage_rate)
    TextView sellStorageRateText;
    @BindView(R.id.tv_contract_details_initial_margin)
    TextView initialMarginText;
    @BindView(R.id.tv_contract_details_limit_min_pips)
    TextView limitMinPipsText;
    @BindView(R.id.tv_contract_details_stop_min_pips)
    TextView stopMinPipsText;
    @BindView(R.id.tv_contract_details_overnight_margin)
    TextView overnightMarginText;
    @BindView(R.id.btn_title_left)
    Button doneText;

    @BindView(R.id.tv_contract_details_conctract_size)
    TextView contractSizeText;
    @BindView(R.id.tv_contract_details_type)
    TextView symbolType;

    @BindView(R.id.ll_market_session_content_holder)
    LinearLayout linearLayoutMarketSession;

    @BindView(R.id.ll_market_session_root_holder)
    LinearLayout linearLayoutMarketSessionRootHolder;

    @BindView(R.id.tv_contract_details_circuitlimit_up)
    TextView txtLimitUp;

    @BindView(R.id.tv_contract_details_circuitlimit_down)
    TextView txtLimtiDown;

    @BindView(R.id.ll_intraday_margin_holder)
    LinearLayout linearLayoutIntraday;

    @BindView(R.id.tv_contract_details_intraday_margin)
    TextView txtIntradayMargin;

    @BindView(R.id.ll_btst_margin_holder)
    LinearLayout linearLayoutBtst;

    @BindView(R.id.tv_contract_details_btst_margin)
    TextView txtBtstMargin;

    @BindView(R.id.txt_label_intraday_margin)
    TextView txtLabelIntradayMargin;

    @BindView(R.id.txt_label_symbol)
    TextView txtLableSymbol;

    @BindView(R.id.txt_label_initial_margin)
    TextView txtLabelInitialMargin;

    @BindView(R.id.txt_label_btst_margin)
    TextView txtLabelBtstMargin;

    @BindView(R.id.txt_label_overnight_margin)
    TextView txtLabelOvernightMargin;

    @BindView(R.id.ll_FND_Holder)
    LinearLayout linearLayoutFND;
    @BindView(R.id.ll_LTD_Holder)
    LinearLayout linearLayoutLTD;

    @BindView(R.id.txt_buy_storage_label)
    TextView txtBuyStorageLabel;

    @BindView(R.id.txt_sell_storage_label)
    TextView txtSellStorageLabel;

    /**
     * Created in onCreate, registered with filter in every onResume and unregistered in the
     * matching onPause, so registrations stay paired.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    private IntentFilter filter;
    /**
     * CommunicatorAdapter & CommonEventsClass Declaration
     */
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Created only when an adapter exists; its listener is removed in onBackPressed and again in
     * onDestroy, each time behind the null check.
     */
    private CommonEventsClass customLogout;

    /**
     * Holds the dialog shown when no adapter is available; nothing else on that path fills the
     * screen.
     */
    private Dialog unableTOConnectConfirmation;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contractdetail_activity);
        // Binding must follow setContentView, because the @BindView ids are resolved against the
        // inflated layout; before this line every bound view field is null.
        ButterKnife.bind(this);
        txtLableSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txtLabelInitialMargin.setText(UtilityClass.getRelevantString(this, R.string.R274));
        txtLabelIntradayMargin.setText(UtilityClass.getRelevantString(this, R.string.R419));
        txtLabelBtstMargin.setText(UtilityClass.getRelevantString(this, R.string.R420));
        txtLabelOvernightMargin.setText(UtilityClass.getRelevantString(this, R.string.R421));
        // The storage labels read their text straight from resources rather than through
        // UtilityClass.getRelevantString, and add a percent suffix because the rates shown are
        // percentages.
        txtBuyStorageLabel.setText(getResources().getString(R.string.R270) + " (%)");
        txtSellStorageLabel.setText(getResources().getString(R.string.R271) + " (%)");


        doneText.setVisibility(View.VISIBLE);
        doneText.setText(getResources().getString(R.string.R10857));
        doneText.setTextColor(getResources().getColor(R.color.blue_200));

        //For Network Status Broadcaster
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Every lookup below needs the adapter of the current application state; if it or the
        // state is missing, the else branch shows the reconnect dialog instead.
        if ((ApplicationConstants.getCurrent() != null) && (ApplicationConstants.getCurrent().getAdapter() != null))
        {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            //Handle Custom Logout
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            // Get key from intent
            String key = this.getIntent().getStringExtra(this.getResources().getString(R.string.R125));

            symbol = communicatorAdapter.GetWatchlistSymbol(key);


            contractDetailsTitle.setText(symbol.getItemCode());//Main Heading

            symbolText.setText(symbol.getItemCode());
            symbolType.setText(String.valueOf(symbol.getType()));
            symbolNameText.setText(symbol.getName());

            tickText.setText(UtilityClass.DoubleToStringWithLocaleNotation(symbol.getPriceTick()));
            // The pattern pads the number to a 20-character field and ends with a line separator;
            // trim removes both, so a contract size of 100 is shown as 100.00.
            contractSizeText.setText(StringHelper.FormatNumber("%20.2f%n", symbol.getContractSize()).trim());

            // The up and down limits use the symbol's own price format string, with thousand
            // separators only when the app-wide flag is on.
            txtLimitUp.setText(StringHelper.FormatNumber(symbol.getFormatString(), SymbolHelper.GetFluctuationLimitUpPrice(symbol), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            txtLimtiDown.setText(StringHelper.FormatNumber(symbol.getFormatString(), SymbolHelper.GetFluctuationLimitDownPrice(symbol), UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            // The first notice date row is hidden entirely when the symbol has no date, and its
            // text is cleared so no earlier value remains.
            if (symbol.getFirstNoticeDate() != null)
            {
                linearLayoutFND.setVisibility(View.VISIBLE);
                fndText.setText(DateHelper.DateFormatter(symbol.getFirstNoticeDate(), "MM-dd-yyyy HH:mm:ss"));
            } else
            {
                linearLayoutFND.setVisibility(View.GONE);
                fndText.setText("");
            }


            // The last trade date row follows the same rule as the first notice date.
            if (symbol.getLastTradeDate() != null)
            {
                linearLayoutLTD.setVisibility(View.VISIBLE);
                ltdText.setText(DateHelper.DateFormatter(symbol.getLastTradeDate(), "MM-dd-yyyy HH:mm:ss"));
            } else
            {
                linearLayoutLTD.setVisibility(View.GONE);
                ltdText.setText("");
            }

            /*
             * Find the IAccount for which the symbol is allowed
             * */
            IAccount[] arrAccounts = communicatorAdapter.getAccounts();

            // Logs how many accounts are searched for one whose group allows this symbol.
            Log.i("Contract Details", "IAccount Array Size:" + arrAccounts.length);

            for (int i = 0; i < arrAccounts.length; i++)
            {
                IAccount iAccount = arrAccounts[i];

                AccountGroup group = iAccount.getGroup();

                // Accounts whose group does not contain the symbol id are skipped, so only a group
                // that can trade it supplies settings.
                if (!group.Contains(symbol.getId()))
                {
                    continue;
                }

                // The setting is looked up by the intent key and the matching group's id; when it
                // is null, every settings field keeps its layout default.
                SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting(key, group.getGroupId());

                if (symbolSetting != null)
                {
                    buyStorageRateText.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getBuyInterestRate()).trim());
                    sellStorageRateText.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getSellInterestRate()).trim());
                    limitMinPipsText.setText(String.valueOf(symbolSetting.getLimitMinPips()));
                    stopMinPipsText.setText(String.valueOf(symbolSetting.getStopMinPips()));

                    // In Percent mode a percent sign is appended, so an initial margin of 5 shows
                    // as 5.00%; in any other mode the bare number is shown.
                    if (symbolSetting.getMarginCalculationMode() == MarginType.Percent)
                    {
                        initialMarginText.setText(String.valueOf(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getInitialMargin())).trim() + "%");
                    } else
                    {
                        initialMarginText.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getInitialMargin()).trim());
                    }

                    // The overnight margin uses the same mode test, so every margin value on the
                    // screen is shown in the same unit.
                    if (symbolSetting.getMarginCalculationMode() == MarginType.Percent)
                    {
                        overnightMarginText.setText(String.valueOf(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getOverNightMargin())).trim() + "%");
                    } else
                    {
                        overnightMarginText.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getOverNightMargin()).trim());
                    }

                    // Intraday margin row is shown only when a margin is set
                    if (symbolSetting.getIntradayMargin() > 0)
                    {
                        linearLayoutIntraday.setVisibility(View.VISIBLE);
                        if (symbolSetting.getMarginCalculationMode() == MarginType.Percent)
                        {
                            txtIntradayMargin.setText(String.valueOf(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getIntradayMargin())).trim() + "%");
                        } else
                        {
                            txtIntradayMargin.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getIntradayMargin()).trim());

                        }
                    } else
                    {
                        linearLayoutIntraday.setVisibility(View.GONE);
                    }

                    // Like intraday, the BTST row appears only for a positive margin; zero or a
                    // negative value hides it.
                    if (symbolSetting.getBtstMargin() > 0)
                    {
                        linearLayoutBtst.setVisibility(View.VISIBLE);
                        if (symbolSetting.getMarginCalculationMode() == MarginType.Percent)
                        {
                            txtBtstMargin.setText(String.valueOf(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getBtstMargin())).trim() + "%");
                        } else
                        {
                            txtBtstMargin.setText(StringHelper.FormatNumber("%20.2f%n", symbolSetting.getBtstMargin()).trim());

                        }
                    } else
                    {

                        linearLayoutBtst.setVisibility(View.GONE);
                    }

                }

                // The loop stops at the first account whose group contains the symbol, whether or
                // not a setting was found, so at most one group's settings are ever shown.
                break;
            }

            // The session schedule is drawn here only if it already exists. Otherwise the handler
            // draws it when GetAllSessionSchedules completes, which can be before onResume, so the
            // handler listens from here.
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            // Only when this returns true is the schedule drawn here; the listener added just
            // above covers the case where it is not yet available.
            if (communicatorAdapter.EnsureSymbolSessionScheduleCreated(symbol))
            {
                showAdvancedIndo(communicatorAdapter.GetSymbolAdvancedInfo(symbol));
            }
        } else
        {
            // The reconnect dialog is shown only if the helper returned one that is not already
            // visible.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
            {
                unableTOConnectConfirmation.show();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.registerReceiver(networkChangeReceiver, filter);
        if (communicatorAdapter != null)
        {
            // Event Subscriptions
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Event Cleanup
        if (communicatorAdapter != null)
        {
            // While paused, the listener is removed, so a schedule completion that arrives in this
            // state does not redraw the session table.
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }

        // The receiver is unregistered here because onResume registered it; both calls run on
        // every pause/resume cycle.
        if (this.networkChangeReceiver != null)
            this.unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (customLogout != null)
        {
            customLogout.removeListener();

        }
    }

    @Override
    public void onBackPressed()
    {
        if (customLogout != null)
        {
            // The logout listener is removed before finishing so that it stops receiving events as
            // the screen closes; onDestroy repeats the removal for other ways the activity ends.
            customLogout.removeListener();
        }
        finish();
        // Applies the slide animation to the transition caused by finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.btn_title_left)
    void OnBackClick()
    {
        // The title bar's left button, labelled in onCreate, behaves exactly like the system back
        // key.
        onBackPressed();
    }


    /**
     * Every TaskComplete event is cast to AmpTaskEventArgs and passed to handler as message 1, so
     * the view updates run on the handler's thread rather than on the thread that raised the
     * event.
     */
    public GenericEventListener taskCompleteListener = new GenericEventListener()
    {
        @Override
        public void eventTriggered(Object sender, Event networkEvent)
        {
            AmpTaskEventArgs ampTaskEventArgs = (AmpTaskEventArgs) networkEvent;
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = ampTaskEventArgs;
            handler.sendMessage(msg);
        }
    };

    /**
     * Created with no Looper argument, this handler uses the looper of the thread that constructs
     * the activity, so handleMessage can touch views.
     */
    private final Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case 1:
                    AmpTaskEventArgs ampTaskEventArgs = (AmpTaskEventArgs) msg.obj;
                    // Only a completed GetAllSessionSchedules task with a request that did not
                    // fail, a non-null response and at least one schedule causes a redraw; any
                    // other task id or message is ignored.
                    if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllSessionSchedules)
                    {
                        if ((ampTaskEventArgs.getRequest() != null) && (!ampTaskEventArgs.getRequest().getFailed()) && (ampTaskEventArgs.getRequest().getCurrentResponse() != null))
                        {
                            AmpSessionSchedules sessionSchedules = (AmpSessionSchedules) ampTaskEventArgs.getRequest().getCurrentResponse();

                            if (sessionSchedules.size() > 0)
                            {
                                // The table is built from the adapter's advanced info for this
                                // symbol, not from the response itself; the response only signals
                                // that the schedules now exist.
                                SymbolAdvancedInfo symbolAdvancedInfo = communicatorAdapter.GetSymbolAdvancedInfo(symbol);
                                showAdvancedIndo(symbolAdvancedInfo);

                            }
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Builds one row per day that has schedule text. A null info or a null schedule array leaves
     * the section as it was, including the root holder's visibility from the layout.
     */
    private void showAdvancedIndo(SymbolAdvancedInfo advancedInfo)
    {
        if (advancedInfo != null)
        {
            SessionScheduleInfo[] sessionSchedules = advancedInfo.getSessionSchedules();
            if (sessionSchedules != null)
            {
                linearLayoutMarketSessionRootHolder.setVisibility(View.VISIBLE);
                // Old rows are cleared first, so drawing again, once from onCreate and once from
                // the handler, does not duplicate days.
                linearLayoutMarketSession.removeAllViews();

                LinearLayout[] marketSessionContainer = new LinearLayout[sessionSchedules.length];
                TextView[] txtDay = new TextView[sessionSchedules.length];
                TextView[] txtSchedule = new TextView[sessionSchedules.length];

                // i counts only the rows actually added, so when some entries have null schedules
                // the trailing array slots stay null and unused.
                int i = 0;

                for (SessionScheduleInfo sessionSchedule : sessionSchedules)
                {
                    if (sessionSchedule.getSchedules() != null)
                    {

                        marketSessionContainer[i] = new LinearLayout(this);
                        marketSessionContainer[i].setOrientation(LinearLayout.HORIZONTAL);
                        marketSessionContainer[i].setGravity(Gravity.CENTER_VERTICAL);
                        marketSessionContainer[i].setPadding(2, 2, 2, 2);
                        // getDimension already returns pixels, and converting with COMPLEX_UNIT_PX
                        // returns the value unchanged, so the minimum height equals the dimension
                        // resource.
                        float min_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.contract_details_min_height), getResources().getDisplayMetrics());
                        marketSessionContainer[i].setMinimumHeight((int) min_height);
                        marketSessionContainer[i].setBackgroundColor(getResources().getColor(R.color.white_5));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        params.setMargins(1, 1, 1, 1);
                        marketSessionContainer[i].setLayoutParams(params);

                        txtDay[i] = new TextView(this);
                        txtDay[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        // A zero width with weights 0.3 and 0.7 splits each row between the day
                        // label and the schedule text in a 3 to 7 ratio.
                        txtDay[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
                        txtDay[i].setText(sessionSchedule.getDay().toString());
                        txtDay[i].setTextColor(getResources().getColor(R.color.backgroud_light_grey));
                        txtDay[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));

                        txtSchedule[i] = new TextView(this);
                        txtSchedule[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));

                        // A schedule that is empty or only whitespace is replaced by a fallback
                        // resource string, so each added row shows some text on the right.
                        if (sessionSchedule.getSchedules().trim().length() > 0)
                            txtSchedule[i].setText(sessionSchedule.getSchedules());
                        else
                            txtSchedule[i].setText(getResources().getString(R.string.R10971));

                        txtSchedule[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        txtSchedule[i].setTextColor(getResources().getColor(R.color.white));
                        txtSchedule[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_large_size));

                        marketSessionContainer[i].addView(txtDay[i]);
                        marketSessionContainer[i].addView(txtSchedule[i]);

                        linearLayoutMarketSession.addView(marketSessionContainer[i]);

                        i++;
                    }
                }
            }
        }

    }


}
