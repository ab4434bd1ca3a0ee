/*
 * Requests and shows account statements. onCreate binds the views, creates the list adapters and
 * date pickers, and hooks the two spinners. onResume registers taskCompleteListener and fills the
 * account spinner, then OnGetStatement sends a request and remembers it in statementRequest. The
 * listener passes completions to the main-thread handler, which accepts only the remembered
 * request and stores its statement. Every spinner change, button and answer sets the shared state
 * (statementInfo, showingDetails, showingClosed) and then calls showStatement, which redraws the
 * summary and refills the detail lists from that state. onPause unregisters the listener and
 * forgets the outstanding request, so a reply arriving while the screen is paused is dropped.
 */
package com.brilaria.traderclient;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.FinancialTransactionType;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Accounts.AccountHistoryInfo;
import fenroNix.Trading.Accounts.AccountStatementInfo;
import fenroNix.Trading.Accounts.BinaryOrderHistoryInfo;
import fenroNix.Trading.Accounts.FinancialTransactionHistoryInfo;
import fenroNix.Trading.Accounts.InstrumentHistoryInfo;
import fenroNix.Trading.Accounts.OpenPositionHistoryInfo;
import fenroNix.Trading.Accounts.PendingOrderHistoryInfo;
import fenroNix.Trading.Accounts.SettledPositionHistoryInfo;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.AccountStatementRequestInfo;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Utilities.StringConstants;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.ExpandableWorkingOrderAdapter;
import com.brilaria.adapters.OrderTypeStatementAdapter;
import com.brilaria.boadapter.BOAccountAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Account statement of one account over a chosen period. The user picks the account, the order
 * type (trading orders or binary options) and the from and to dates, and Get statement requests
 * the statement from the server. The answer is shown either as a summary (balances, money moved
 * and the account figures at the end of the period) or as details: the active orders and the
 * closed positions (for binary options, the active and the expired options) as expandable lists.
 * The screen reads no intent extras.
 */
public class AccountStatementActivity extends AppBaseActivity {

    /** The two ways a statement can be read. The request is the same for both. */
    private enum StatementOrderType {
        /**
         * orderTypeList always holds Trading before BinaryOptions when it holds both, which
         * PopulateOrderTypes relies on for its spinner positions.
         */
        Trading, BinaryOptions
    }

    /**
     * The pattern handed to StringHelper.formatAmountValue for every amount on this screen.
     */
    private static final String AMOUNT_PATTERN = "#,##0.00";
    /**
     * Used for the open, close, order and expiry times in the expanded detail text of each row.
     */
    private static final String DATE_TIME_PATTERN = "MM-dd-yyyy HH:mm:ss";
    /**
     * The only message code the handler acts on.
     */
    private static final int MSG_TASK_COMPLETE = 1;

    /**
     * Created in onCreate before setDateTimeField, which formats the initial dates with it.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Built once in setDateTimeField. The click handlers only show them, and their date-set
     * callbacks update fromDate and toDate.
     */
    private DatePickerDialog toDatePickerDialog, fromDatePickerDialog;
    /**
     * setDateTimeField sets both to today before any button can be pressed, so OnGetStatement
     * never sees them null.
     */
    private Date fromDate, toDate;
    /**
     * Replaced, not refilled, by PopulateAvaiableAccounts, which hands each new list to a new
     * spinner adapter.
     */
    private ArrayList<IAccount> accountNumberList = new ArrayList<>();
    /**
     * Positions match the entries of spinnerOrderType, because getSelectedOrderType indexes this
     * list with the spinner's selected position.
     */
    private ArrayList<StatementOrderType> orderTypeList = new ArrayList<>();
    /**
     * Stays null when the application had no adapter at onCreate. Every use checks for that.
     */
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Registered in onCreate. It is removed both in onBackPressed and in onDestroy, so removal can
     * run twice.
     */
    private CommonEventsClass customLogout;
    /**
     * At most one progress dialog is open: a new one is made only after dismissProgress.
     */
    private ProgressDialog progressDialog;
    /**
     * Shown instead of wiring up the screen when no communicator adapter is available.
     */
    private Dialog unableTOConnectConfirmation;

    /** The request still waiting for its statement; null when none is outstanding. */
    private AmpServerRequest statementRequest;
    /** The account of that request. */
    private int requestedAccountId = -1;
    /** The statement shown and the account it belongs to; null before one arrives. */
    private AccountStatementInfo statementInfo;
    /**
     * The account id the shown statement belongs to. The account spinner listener compares it with
     * the new choice.
     */
    private int statementAccountId = -1;

    /**
     * False shows the summary page, true the details page. The detail buttons set it true.
     */
    private boolean showingDetails = false;
    /**
     * False shows the active list, true the closed (or expired options) list. It goes back to
     * active whenever the order type changes.
     */
    private boolean showingClosed = false;

    // The lists below are held by their adapters and refilled in place.
    private final ArrayList<PendingOrderHistoryInfo> pendingOrderList = new ArrayList<>();
    /**
     * Built by settledRow from the statement's settled positions.
     */
    private final ArrayList<StatementRow> closedPositionRows = new ArrayList<>();
    /**
     * Built by binaryRow from the active binary orders, with the expiry time as last column.
     */
    private final ArrayList<StatementRow> activeOptionRows = new ArrayList<>();
    /**
     * Built by binaryRow from the expired binary orders, with the result as last column.
     */
    private final ArrayList<StatementRow> expiredOptionRows = new ArrayList<>();
    /**
     * These adapters are created once, in onCreate, over the final lists above. They are attached
     * to a list view only in showDetails.
     */
    private ExpandableWorkingOrderAdapter pendingOrderAdapter;
    private StatementRowAdapter closedPositionAdapter;
    private StatementRowAdapter activeOptionAdapter;
    private StatementRowAdapter expiredOptionAdapter;

    @BindView(R.id.tv_title_content) TextView txtTitleContent;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.spinner_accounts) Spinner spinnerAccounts;
    @BindView(R.id.spinner_order_type) Spinner spinnerOrderType;
    @BindView(R.id.edit_from_date) EditText editFromDate;
    @BindView(R.id.edit_to_date) EditText editToDate;

    /**
     * The summary page values, written by showSummary or blanked when there is no statement.
     */
    @BindView(R.id.tv_opening_balance) TextView txtOpeningBalance;
    @BindView(R.id.tv_deposit) TextView txtDeposit;
    @BindView(R.id.tv_withdrawals) TextView txtWithdrawals;
    @BindView(R.id.tv_adjustments) TextView txtAdjustments;
    @BindView(R.id.txt_label_commission) TextView txtLabelCommission;
    @BindView(R.id.tv_commission) TextView txtCommission;
    @BindView(R.id.tv_realised_storage) TextView txtRealisedStorage;
    @BindView(R.id.tv_settled_pl) TextView txtSettledPL;
    @BindView(R.id.txt_label_othercharges) TextView txtLabelOtherCharges;
    @BindView(R.id.tv_other_charges) TextView txtOtherCharges;
    @BindView(R.id.tv_closing_balance) TextView txtClosingBalance;
    @BindView(R.id.tv_accumulated_storage) TextView txtAccumulatedStorage;
    @BindView(R.id.tv_unrealised_pl) TextView txtUnrealisedPL;
    @BindView(R.id.tv_equity) TextView txtEquity;
    @BindView(R.id.tv_collateral_security) TextView txtCollateralSecurity;
    @BindView(R.id.tv_used_margin) TextView txtUsedMargin;
    @BindView(R.id.tv_available_margin) TextView txtAvailableMargin;
    @BindView(R.id.tv_miscellaneous) TextView txtMiscellaneous;
    @BindView(R.id.tv_daily_tds_adjustment) TextView txtDailyTDSAdjustment;
    @BindView(R.id.tv_monthly_tds_adjustment) TextView txtMonthlyTDSAdjustment;
    @BindView(R.id.linear_daily_tds_holder) LinearLayout linearDailyTDSHolder;
    @BindView(R.id.linear_monthly_tds_holder) LinearLayout linearMonthlyTDSHolder;
    @BindView(R.id.linear_settled_pl_holder) LinearLayout linearSettledPLHolder;
    @BindView(R.id.linear_realised_storage_holder) LinearLayout linearRealisedStorageHolder;
    /**
     * Shown for trading statements only, with the accumulated storage of the last history row.
     */
    @BindView(R.id.linear_accumulated_storage_holder) LinearLayout linearAccumulatedStorageHodler;
    @BindView(R.id.linear_unrealised_pl) LinearLayout linearUnrealisedPL;
    @BindView(R.id.linear_payout_payin) LinearLayout linearPayoutPayIn;
    @BindView(R.id.txt_label_payin_payout) TextView txtLabelPayInPayOut;
    @BindView(R.id.tv_payout_payin) TextView txtPayOutPayIn;
    @BindView(R.id.linear_option_investment) LinearLayout linearOptionInvestment;
    @BindView(R.id.tv_option_investment) TextView txtOptionInvestment;
    @BindView(R.id.scollview_account_summary) ScrollView scorllAccountSummary;

    /**
     * The details page. Its two expandable lists are shared by the trading and the binary
     * readings, with the adapter swapped.
     */
    @BindView(R.id.linear_detailsholder) LinearLayout linearDetailsHolder;
    @BindView(R.id.btn_account_summary) Button btnAccountSummary;
    @BindView(R.id.btn_details) Button btnDetails;
    @BindView(R.id.btn_active_orders) Button btnActiveOrders;
    @BindView(R.id.btn_closed_orders) Button btnClosedOrders;
    @BindView(R.id.txt_content_title) TextView txtContentTitle;
    @BindView(R.id.expandable_list_closed_position) ExpandableListView expandableClosedPosition;
    @BindView(R.id.expandable_list_active_position) ExpandableListView expandableActivePosition;
    @BindView(R.id.txt_empty_closed_view) TextView txtEmptyExpiry;
    @BindView(R.id.linear_bo_order_type_label_holder) LinearLayout linearBOOrderTypeLabelHolder;
    @BindView(R.id.linear_trader_order_type_label_holder) LinearLayout linearTraderOrderTypeLabelHolder;
    @BindView(R.id.txt_label1) TextView txtLabel1;
    @BindView(R.id.txt_label2) TextView txtLabel2;
    @BindView(R.id.txt_label3) TextView txtLabel3;
    @BindView(R.id.txt_label4) TextView txtLabel4;
    @BindView(R.id.txt_lbl_amount) TextView txtLabelAmount;
    @BindView(R.id.txt_lbl_result) TextView txtLabelResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The super call must run first, as the activity needs it before the window is set up.
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.accountstatement_activity);
        // Must follow setContentView: every binding is required, so a missing id throws here.
        ButterKnife.bind(this);

        // The back arrow is hidden by default in the shared title bar, so it is shown here.
        imgBack.setVisibility(View.VISIBLE);
        txtTitleContent.setText(getResources().getString(R.string.R263));

        // Without the application's adapter, communicatorAdapter stays null: onResume then
        // registers nothing, the account list stays empty and no request can be sent.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            this.communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED,
                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            // Shown only if the helper returned a dialog that it did not already show.
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }

        // Month first, as on the other history screens: 7 March shows as 03-07-yyyy.
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy", LanguageSetting.getAppLocale());
        // Needs dateFormatter, created just above, to write the initial dates into the two fields.
        setDateTimeField();

        // The pending-order adapter also gets the active list view it will be shown in. The three
        // row adapters need only their lists.
        pendingOrderAdapter = new ExpandableWorkingOrderAdapter(this, expandableActivePosition, pendingOrderList);
        closedPositionAdapter = new StatementRowAdapter(closedPositionRows);
        activeOptionAdapter = new StatementRowAdapter(activeOptionRows);
        expiredOptionAdapter = new StatementRowAdapter(expiredOptionRows);
        // The default group indicator is removed because each group row draws its own expand arrow
        // (img_expand_arrow).
        expandableActivePosition.setGroupIndicator(null);
        expandableClosedPosition.setGroupIndicator(null);

        // The statement has no TDS rows, so these two lines stay hidden.
        linearDailyTDSHolder.setVisibility(View.GONE);
        linearMonthlyTDSHolder.setVisibility(View.GONE);

        // Also runs when PopulateAvaiableAccounts gives the spinner a new adapter and the first or
        // previous account becomes selected.
        spinnerAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IAccount account = getSelectedAccount();
                // A statement of another account is no longer valid for this choice.
                if (statementInfo != null && (account == null || account.getAccountId() != statementAccountId)) {
                    statementInfo = null;
                    statementAccountId = -1;
                }
                // Which order types are offered depends on the account's binary-option rights, so
                // they are rebuilt before redrawing.
                PopulateOrderTypes(account);
                showStatement();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The order type decides only how the same statement is read, so no request is sent here.
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the reading changes; the statement already received is shown again.
                showingClosed = false;
                showStatement();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // At start no account is selected, so only the application mode counts: Trading for a
        // normal trader, BinaryOptions for a binary trader. showStatement then draws empty fields.
        PopulateOrderTypes(null);
        showStatement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only while connected. The listener is removed first, so a second onResume does
        // not register it twice and deliver each completion twice.
        if (this.communicatorAdapter != null && this.communicatorAdapter.getConnected()) {
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            this.communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);

            // The accounts are re-read on every resume with a network, so rights or status changes
            // since the last visit show up.
            if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
                PopulateAvaiableAccounts();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.communicatorAdapter != null) {
            // A statement arriving while paused is not shown; the wait is ended with it.
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }
        // Forgetting the request makes the handler ignore its answer; the user has to press Get
        // statement again after returning.
        statementRequest = null;
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is closed so it does not outlive the window, and the logout listener
        // is unregistered.
        super.onDestroy();
        dismissProgress();
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The logout listener is removed on leaving, and the slide animation plays in the reverse
        // direction of opening.
        super.onBackPressed();
        if (customLogout != null) {
            customLogout.removeListener();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.img_back)
    public void OnBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.linear_from_date_holder)
    public void OnFromDateSelection(View view) {
        // The date holder and the edit field open the same picker, so a tap anywhere on the row
        // works.
        fromDatePickerDialog.show();
    }

    @OnClick(R.id.edit_from_date)
    public void OnEditFromDateSelection(View view) {
        fromDatePickerDialog.show();
    }

    @OnClick(R.id.linear_to_date_holder)
    public void OnToDateSelection(View view) {
        // The same pairing applies to the to date: its holder and its field both open
        // toDatePickerDialog.
        toDatePickerDialog.show();
    }

    @OnClick(R.id.edit_to_date)
    public void OnEditToDateSelection(View view) {
        toDatePickerDialog.show();
    }

    /**
     * Requests the statement of the selected account from the start of the from date to the end
     * of the to date. A from date later than the to date is refused with an alert and nothing is
     * sent. Does nothing when no account is selected.
     */
    @OnClick(R.id.imb_request_stmt)
    public void OnGetStatement(View view) {
        // fromDate is a start of day and toDate an end of day, so a single day is valid. For
        // example, from 10 March 00:00:00 to 9 March 23:59:59 is refused, while from 9 March to 9
        // March passes.
        if (fromDate.after(toDate)) {
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    getResources().getString(R.string.stmt_from_date_after_to_date),
                    getResources().getString(R.string.R167), null, null);
            return;
        }
        // Checked after the dates, so an empty account list gives no alert and sends nothing.
        IAccount selectedAccount = getSelectedAccount();
        if (selectedAccount == null) {
            return;
        }
        // No adapter means there is no connection to request through, so the user is told instead.
        if (communicatorAdapter == null) {
            UtilityClass.showToastMessage(this, getResources().getString(R.string.stmt_not_connected));
            return;
        }

        // The account object and both Date bounds go unchanged into the request.
        AccountStatementRequestInfo requestInfo = new AccountStatementRequestInfo();
        requestInfo.setAccount(selectedAccount);
        requestInfo.setFromDate(fromDate);
        requestInfo.setToDate(toDate);

        // Closes any earlier dialog, so pressing twice does not leave one open behind the new one.
        dismissProgress();
        progressDialog = UtilityClass.showProgressDialog(this, getResources().getString(R.string.R474));
        progressDialog.show();
        // Recorded before sending, so the handler can check that the answer still belongs to the
        // account selected when it arrives.
        requestedAccountId = selectedAccount.getAccountId();
        // Replacing the remembered request means the answer to any earlier request no longer
        // matches and is dropped by the handler.
        statementRequest = communicatorAdapter.RequestAccountStatement(requestInfo);
        if (statementRequest == null) {
            // Not connected: no completion will come to close the dialog.
            dismissProgress();
            UtilityClass.showToastMessage(this, getResources().getString(R.string.stmt_not_connected));
        }
    }

    /**
     * The page buttons only change the flags and redraw from the statement already held; none of
     * them sends a request.
     */
    @OnClick(R.id.btn_account_summary)
    public void OnAccountSummary(View view) {
        showingDetails = false;
        showStatement();
    }

    @OnClick(R.id.btn_details)
    public void OnDetails(View view) {
        showingDetails = true;
        showStatement();
    }

    @OnClick(R.id.btn_active_orders)
    public void OnActiveOrder(View view) {
        showingDetails = true;
        showingClosed = false;
        showStatement();
    }

    @OnClick(R.id.btn_closed_orders)
    public void OnClosedOrder(View view) {
        showingDetails = true;
        // Both flags are set, so Closed orders also switches from the summary to the details page.
        showingClosed = true;
        showStatement();
    }

    /**
     * Runs on the thread that completes the task; the event is handed to the main thread. The
     * statement task completes once with its statement and once more when it ends.
     */
    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            // The adapter sends the completions of every task to this listener, so anything else
            // is filtered out here and on the next check.
            if (!(event instanceof AmpTaskEventArgs)) {
                return;
            }
            AmpTaskEventArgs taskEvent = (AmpTaskEventArgs) event;
            if (taskEvent.getTaskId() != AmpTaskId.GetAccountStatment) {
                return;
            }
            // The handler field is read only when an event arrives, after construction, so it is
            // never null here even though it is declared below.
            Message msg = AccountStatementActivity.this.handler.obtainMessage();
            msg.what = MSG_TASK_COMPLETE;
            // The whole event is passed on, so its request can be compared on the main thread,
            // where statementRequest is changed.
            msg.obj = taskEvent;
            AccountStatementActivity.this.handler.sendMessage(msg);
        }
    };

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is left alone.
            if (msg.what != MSG_TASK_COMPLETE) {
                return;
            }
            AmpTaskEventArgs eventArgs = (AmpTaskEventArgs) msg.obj;
            // Only the answer to the request still waited for counts; later events of the same
            // request (its final completion) and answers to older requests are ignored.
            if (statementRequest == null || eventArgs.getRequest() != statementRequest) {
                return;
            }
            // Cleared before anything else, so the task's second completion for the same request
            // fails the null check above.
            statementRequest = null;
            dismissProgress();

            // Taken from the request object, not from the event, as the request holds the server's
            // answer.
            Object response = eventArgs.getRequest().getCurrentResponse();
            IAccount selectedAccount = getSelectedAccount();
            if (response instanceof AccountStatementInfo) {
                // Kept only while its account is still the one selected.
                if (selectedAccount != null && selectedAccount.getAccountId() == requestedAccountId) {
                    statementInfo = (AccountStatementInfo) response;
                    statementAccountId = requestedAccountId;
                }
            } else {
                // Failed, timed out or empty: nothing to show.
                statementInfo = null;
                statementAccountId = -1;
                UtilityClass.showToastMessage(AccountStatementActivity.this,
                        getResources().getString(R.string.stmt_no_statement));
            }
            // Redraws in every case, so a failure also blanks the fields.
            showStatement();
        }
    };

    private void dismissProgress() {
        // Only a dialog still showing is dismissed; the reference is kept, and later calls skip
        // it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private IAccount getSelectedAccount() {
        // getSelectedItem gives null for an empty spinner, and the instanceof check then gives
        // null as well.
        Object item = spinnerAccounts.getSelectedItem();
        return item instanceof IAccount ? (IAccount) item : null;
    }

    private StatementOrderType getSelectedOrderType() {
        int position = spinnerOrderType.getSelectedItemPosition();
        // A position of -1 (no adapter or no selection) or one past a shrunken list falls through
        // to the mode default.
        if (position >= 0 && position < orderTypeList.size()) {
            return orderTypeList.get(position);
        }
        // The default matches the first entry that PopulateOrderTypes offers in that mode.
        return ApplicationConstants.isBinaryTrader() ? StatementOrderType.BinaryOptions : StatementOrderType.Trading;
    }

    /**
     * Accounts that are neither Suspended nor Closed and whose summary may be shown, sorted by id;
     * a binary trader sees only accounts with binary-option rights. The account selected before
     * stays selected when it is still listed.
     */
    private void PopulateAvaiableAccounts() {
        // Read before the adapter is replaced, since the new adapter resets the spinner's
        // selection.
        IAccount previous = getSelectedAccount();
        // Read from the adapter on every call, so the list reflects the accounts known at that
        // moment.
        IAccount[] accounts = communicatorAdapter.getAccounts();
        accountNumberList = new ArrayList<>();
        if (accounts != null) {
            for (IAccount a : accounts) {
                // Null entries, suspended and closed accounts, and accounts whose summary may not
                // be shown are all skipped.
                if (a != null && a.getTradingStatus() != AccountTradingStatus.Suspended
                        && a.getTradingStatus() != AccountTradingStatus.Closed && AccountHelper.CanShowSummary(a)) {
                    // Applies the binary-trader rule described above to each remaining account.
                    if (!ApplicationConstants.isBinaryTrader() || OrderHelper.HasOrderTypeRights(a, AvailableOrderType.BinaryOptions)) {
                        accountNumberList.add(a);
                    }
                }
            }
        }
        // Ascending by id, so ids 1002, 1001 appear as 1001, 1002.
        Collections.sort(accountNumberList, new Comparator<IAccount>() {
            @Override
            public int compare(IAccount o1, IAccount o2) {
                return o1.getAccountId() - o2.getAccountId();
            }
        });

        // A fresh adapter each time, whose first account becomes selected unless the loop below
        // finds the previous one.
        spinnerAccounts.setAdapter(new BOAccountAdapter(this, accountNumberList));
        // When the previous account is gone, the first account (if any) stays selected, and the
        // account listener clears a statement of another account.
        if (previous != null) {
            for (int i = 0; i < accountNumberList.size(); i++) {
                if (accountNumberList.get(i).getAccountId() == previous.getAccountId()) {
                    spinnerAccounts.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Trading orders are offered unless the application is a binary trader; binary options when
     * the account has binary-option rights (always for a binary trader). The type chosen before
     * stays chosen when it is still offered.
     */
    private void PopulateOrderTypes(IAccount account) {
        // Read before orderTypeList is replaced. An empty list means the first call, where nothing
        // was chosen yet.
        StatementOrderType previous = orderTypeList.isEmpty() ? null : getSelectedOrderType();
        ArrayList<StatementOrderType> types = new ArrayList<>();
        boolean binaryTrader = ApplicationConstants.isBinaryTrader();
        if (!binaryTrader) {
            types.add(StatementOrderType.Trading);
        }
        // The account is null on the first call, so a normal trader then gets Trading only.
        if (binaryTrader || (account != null && OrderHelper.HasOrderTypeRights(account, AvailableOrderType.BinaryOptions))) {
            types.add(StatementOrderType.BinaryOptions);
        }
        // An unchanged list with an adapter already set keeps the spinner as it is, so the chosen
        // type and its position stay.
        if (types.equals(orderTypeList) && spinnerOrderType.getAdapter() != null) {
            return;
        }
        orderTypeList = types;
        // Display names in the same order as types, so a spinner position maps straight to
        // orderTypeList.
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = getResources().getString(types.get(i) == StatementOrderType.BinaryOptions
                    ? R.string.stmt_order_type_binary : R.string.stmt_order_type_trading);
        }
        spinnerOrderType.setAdapter(new OrderTypeStatementAdapter(this, names));
        // -1 when the previous type is no longer offered, leaving the spinner on its first entry.
        int index = previous == null ? -1 : types.indexOf(previous);
        if (index >= 0) {
            spinnerOrderType.setSelection(index);
        }
    }

    /**
     * Shows the current statement (or empty fields without one) in the chosen order type, on the
     * summary or on the details page.
     */
    private void showStatement() {
        // Read from the spinner each time, so a type change redraws every part consistently.
        boolean binary = getSelectedOrderType() == StatementOrderType.BinaryOptions;

        // The button pairs show which page and which list are current.
        btnAccountSummary.setSelected(!showingDetails);
        btnDetails.setSelected(showingDetails);
        btnActiveOrders.setSelected(!showingClosed);
        btnClosedOrders.setSelected(showingClosed);
        scorllAccountSummary.setVisibility(showingDetails ? View.GONE : View.VISIBLE);
        linearDetailsHolder.setVisibility(showingDetails ? View.VISIBLE : View.GONE);

        // The summary and the detail lists are rebuilt on every call, whichever page is visible,
        // so switching pages always shows the current statement.
        showSummary(binary);
        fillDetailLists();
        if (showingDetails) {
            showDetails(binary);
        } else {
            txtContentTitle.setText(getResources().getString(R.string.stmt_summary));
        }
    }

    /**
     * Opening balance is the start-of-day balance of the first history row, closing balance the
     * balance of the last row; the end-of-period figures (equity, margins, storage, unrealised
     * P/L) come from the last row. Deposits and withdrawals add up the DEP credits and WID debits,
     * every other transaction counts as an adjustment (credit minus debit). Trading orders add the
     * commission of settled and open positions and the storage, P/L and other charges of settled
     * positions; binary options show the net result of the expired options as pay-out (or, when
     * negative, pay-in), the amount in active options as option investment, and their commission
     * and charges. Miscellaneous is whatever remains between the opening and the closing balance.
     */
    private void showSummary(boolean binary) {
        // Settled P/L and both storage lines belong to trading statements, pay-out and option
        // investment to binary ones.
        linearSettledPLHolder.setVisibility(binary ? View.GONE : View.VISIBLE);
        linearRealisedStorageHolder.setVisibility(binary ? View.GONE : View.VISIBLE);
        linearAccumulatedStorageHodler.setVisibility(binary ? View.GONE : View.VISIBLE);
        linearUnrealisedPL.setVisibility(binary ? View.GONE : View.VISIBLE);
        linearPayoutPayIn.setVisibility(binary ? View.VISIBLE : View.GONE);
        linearOptionInvestment.setVisibility(binary ? View.VISIBLE : View.GONE);
        txtLabelCommission.setText(getResources().getString(binary ? R.string.stmt_label_option_commission : R.string.stmt_label_commission));
        txtLabelOtherCharges.setText(getResources().getString(binary ? R.string.stmt_label_option_other_charges : R.string.stmt_label_other_charges));

        // The statement's first and last history rows.
        AccountHistoryInfo start = statementInfo == null ? null : statementInfo.getStartInfo();
        AccountHistoryInfo end = statementInfo == null ? null : statementInfo.getEndInfo();
        if (end == null) {
            // With a single row, the opening and the closing figures come from the same row.
            end = start;
        }
        // Without a statement every value is blanked, and the label returns to pay-out.
        if (start == null) {
            TextView[] values = {txtOpeningBalance, txtDeposit, txtWithdrawals, txtAdjustments, txtCommission,
                    txtRealisedStorage, txtSettledPL, txtPayOutPayIn, txtOtherCharges, txtMiscellaneous,
                    txtClosingBalance, txtAccumulatedStorage, txtUnrealisedPL, txtOptionInvestment, txtEquity,
                    txtCollateralSecurity, txtUsedMargin, txtAvailableMargin, txtDailyTDSAdjustment, txtMonthlyTDSAdjustment};
            for (TextView value : values) {
                value.setText("");
            }
            txtLabelPayInPayOut.setText(getResources().getString(R.string.stmt_label_payout));
            return;
        }

        // For example, a DEP crediting 500, a WID debiting 200 and another type crediting 10 and
        // debiting 3 give 500 deposits, 200 withdrawals and 7 adjustments.
        double deposits = 0, withdrawals = 0, adjustments = 0;
        for (FinancialTransactionHistoryInfo transaction : statementInfo.getFinancialTransactions()) {
            if (transaction.getTransactionType() == FinancialTransactionType.DEP) {
                deposits += transaction.getCrAmount();
            } else if (transaction.getTransactionType() == FinancialTransactionType.WID) {
                withdrawals += transaction.getDrAmount();
            } else {
                adjustments += transaction.getCrAmount() - transaction.getDrAmount();
            }
        }

        // The opening balance is taken from the start of the first day, not from the balance after
        // it.
        double opening = start.getOpeningBalanceOfDay();
        double closing = end.getBalance();
        double commission = 0, otherCharges = 0;
        double known;
        if (binary) {
            // Investment is the money held in active options; result is the net of the expired
            // ones.
            double investment = 0, result = 0;
            for (BinaryOrderHistoryInfo order : statementInfo.getBinaryActiveOrders()) {
                investment += order.getAmount();
                commission += order.getCommisionPaid();
                otherCharges += order.getOtherCharges();
            }
            for (BinaryOrderHistoryInfo order : statementInfo.getBinaryOrders()) {
                result += binaryResult(order);
                commission += order.getCommisionPaid();
                otherCharges += order.getOtherCharges();
            }
            // The label follows the sign while the value is shown unsigned: a result of -40 shows
            // the pay-in label with 40.00 in the loss colour.
            txtLabelPayInPayOut.setText(getResources().getString(result < 0 ? R.string.stmt_label_payin : R.string.stmt_label_payout));
            setSignedAmount(txtPayOutPayIn, Math.abs(result), result);
            txtOptionInvestment.setText(formatAmount(investment));
            // The balance that the listed items explain. For example, opening 1000, deposits 500,
            // withdrawals 200, adjustments 0, result 80, investment 100, commission 5 and charges
            // 2 give 1273.
            known = opening + deposits - withdrawals + adjustments + result - investment - commission - otherCharges;
        } else {
            double realisedStorage = 0, settledPL = 0;
            for (SettledPositionHistoryInfo position : statementInfo.getSettledPositions()) {
                commission += position.getCommisionPaid();
                // The accumulating storage of settled positions is what appears as realised
                // storage.
                realisedStorage += position.getAccumulatingStorage();
                settledPL += position.getSettledPl();
                otherCharges += position.getOtherCharges();
            }
            for (OpenPositionHistoryInfo position : statementInfo.getOpenPositions()) {
                commission += position.getCommisionPaid();
            }
            txtRealisedStorage.setText(formatAmount(realisedStorage));
            setSignedAmount(txtSettledPL, settledPL, settledPL);
            txtAccumulatedStorage.setText(formatAmount(end.getAccumulatingStorage()));
            // The same value gives both the number and its colour.
            setSignedAmount(txtUnrealisedPL, end.getUnRealisedPL(), end.getUnRealisedPL());
            // For example, opening 1000, deposits 500, withdrawals 200, adjustments 7, commission
            // 12, storage 3, settled P/L 50 and charges 5 give 1343; a closing balance of 1350
            // then shows 7.00 as miscellaneous.
            known = opening + deposits - withdrawals + adjustments - commission + realisedStorage + settledPL - otherCharges;
        }

        txtOpeningBalance.setText(formatAmount(opening));
        txtDeposit.setText(formatAmount(deposits));
        txtWithdrawals.setText(formatAmount(withdrawals));
        txtAdjustments.setText(formatAmount(adjustments));
        txtCommission.setText(formatAmount(commission));
        txtOtherCharges.setText(formatAmount(otherCharges));
        // Whatever the listed items do not explain, so the summary always adds up to the closing
        // balance.
        txtMiscellaneous.setText(formatAmount(closing - known));
        txtClosingBalance.setText(formatAmount(closing));
        // The end-of-period figures come from the last history row (or the only row).
        txtEquity.setText(formatAmount(end.getEquity()));
        txtCollateralSecurity.setText(formatAmount(end.getCollateralSecurity()));
        txtUsedMargin.setText(formatAmount(end.getUsedMargin()));
        txtAvailableMargin.setText(formatAmount(end.getAvailableMargin()));
    }

    /**
     * Refills the four detail lists from the statement; all stay empty without one.
     */
    private void fillDetailLists() {
        // The lists are final and held by the adapters, so they are cleared and refilled; new list
        // objects would never reach the adapters.
        pendingOrderList.clear();
        closedPositionRows.clear();
        activeOptionRows.clear();
        expiredOptionRows.clear();
        if (statementInfo != null) {
            // Pending orders are shown as the statement's own objects, while the other lists get
            // rows built here.
            pendingOrderList.addAll(statementInfo.getPendingOrders());
            for (SettledPositionHistoryInfo position : statementInfo.getSettledPositions()) {
                closedPositionRows.add(settledRow(position));
            }
            for (BinaryOrderHistoryInfo order : statementInfo.getBinaryActiveOrders()) {
                activeOptionRows.add(binaryRow(order, false));
            }
            for (BinaryOrderHistoryInfo order : statementInfo.getBinaryOrders()) {
                expiredOptionRows.add(binaryRow(order, true));
            }
        }
        // Called after every refill, including an empty one, so the lists drop rows from the
        // previous statement.
        pendingOrderAdapter.notifyDataSetChanged();
        closedPositionAdapter.notifyDataSetChanged();
        activeOptionAdapter.notifyDataSetChanged();
        expiredOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Active orders are listed in the active list, closed positions (expired options) in the
     * closed list; the column headers and the empty-list text follow the list shown.
     */
    private void showDetails(boolean binary) {
        // Each reading has its own header row; only one is visible.
        linearTraderOrderTypeLabelHolder.setVisibility(binary ? View.GONE : View.VISIBLE);
        linearBOOrderTypeLabelHolder.setVisibility(binary ? View.VISIBLE : View.GONE);

        int count;
        int titleId, emptyId;
        if (binary) {
            txtLabel3.setText(getResources().getString(R.string.stmt_label_symbol));
            txtLabel4.setText(getResources().getString(R.string.stmt_label_call_put));
            txtLabelAmount.setText(getResources().getString(R.string.stmt_label_amount));
            // The last header matches binaryRow's last column: the result for expired options, the
            // expiry time for active ones.
            txtLabelResult.setText(getResources().getString(showingClosed ? R.string.stmt_label_result : R.string.stmt_label_expiry));
            if (showingClosed) {
                // The binary lists reuse the same two views as the trading lists, so the adapter
                // is swapped according to the reading shown.
                setListAdapter(expandableClosedPosition, expiredOptionAdapter);
                count = expiredOptionRows.size();
                titleId = R.string.stmt_title_expired_options;
                emptyId = R.string.stmt_empty_expired_options;
            } else {
                setListAdapter(expandableActivePosition, activeOptionAdapter);
                count = activeOptionRows.size();
                titleId = R.string.stmt_title_active_options;
                emptyId = R.string.stmt_empty_active_options;
            }
        } else {
            if (showingClosed) {
                // The trading headers are set per list, because the closed list shows P/L where
                // the active list shows buy or sell.
                txtLabel1.setText(getResources().getString(R.string.stmt_label_position_id));
                txtLabel2.setText(getResources().getString(R.string.stmt_label_pl));
                setListAdapter(expandableClosedPosition, closedPositionAdapter);
                count = closedPositionRows.size();
                titleId = R.string.stmt_title_closed_positions;
                emptyId = R.string.stmt_empty_closed_positions;
            } else {
                txtLabel1.setText(getResources().getString(R.string.stmt_label_pending_id));
                txtLabel2.setText(getResources().getString(R.string.stmt_label_buy_sell));
                setListAdapter(expandableActivePosition, pendingOrderAdapter);
                count = pendingOrderList.size();
                titleId = R.string.stmt_title_active_orders;
                emptyId = R.string.stmt_empty_active_orders;
            }
        }
        txtContentTitle.setText(getResources().getString(titleId));
        // At most one list is visible, and none when it is empty; the empty text then takes its
        // place.
        expandableActivePosition.setVisibility(!showingClosed && count > 0 ? View.VISIBLE : View.GONE);
        expandableClosedPosition.setVisibility(showingClosed && count > 0 ? View.VISIBLE : View.GONE);
        txtEmptyExpiry.setText(getResources().getString(emptyId));
        txtEmptyExpiry.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void setListAdapter(ExpandableListView listView, android.widget.ExpandableListAdapter adapter) {
        // setAdapter runs only when the adapter actually changes, so a redraw with the same
        // adapter relies on notifyDataSetChanged and does not rebuild the list.
        if (listView.getExpandableListAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
    }

    private StatementRow settledRow(SettledPositionHistoryInfo position) {
        StatementRow row = new StatementRow();
        // These four values fill the four columns of the pending-order layout, so P/L lands in the
        // last column, which takes the sign colour.
        row.columns = new String[]{
                String.valueOf(position.getOpenPositionId()),
                position.getCode(),
                String.valueOf(position.getSettledQty()),
                formatAmount(position.getSettledPl())};
        row.lastColumnColor = signColor(position.getSettledPl());
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.stmt_detail_settlement_id, String.valueOf(position.getSettlementId()));
        appendLine(details, R.string.stmt_detail_closing_position, String.valueOf(position.getClosingPositionId()));
        // TradingMode B selects string R9; any other mode selects R10.
        appendLine(details, R.string.stmt_label_buy_sell, getResources().getString(position.getMode() == TradingMode.B ? R.string.R9 : R.string.R10));
        // Prices use the position's own format string, so each instrument keeps its number of
        // decimals.
        appendLine(details, R.string.stmt_detail_open_price, formatPrice(position.getFormatString(), position.getOpenPrice()));
        appendLine(details, R.string.stmt_detail_close_price, formatPrice(position.getFormatString(), position.getClosePrice()));
        appendLine(details, R.string.stmt_detail_open_time, DateHelper.DateFormatter(position.getOpenDate(), DATE_TIME_PATTERN));
        appendLine(details, R.string.stmt_detail_close_time, DateHelper.DateFormatter(position.getCloseDate(), DATE_TIME_PATTERN));
        appendLine(details, R.string.stmt_detail_commission, formatAmount(position.getCommisionPaid()));
        appendLine(details, R.string.stmt_detail_storage, formatAmount(position.getAccumulatingStorage()));
        appendLine(details, R.string.stmt_detail_other_charges, formatAmount(position.getOtherCharges()));
        // The delivery line is added only when the position has a delivery mode.
        if (position.getDeliveryMode() != null) {
            appendLine(details, R.string.stmt_detail_delivery, position.getDeliveryMode().toString());
        }
        // The trim drops the newline that appendLine leaves after the last line.
        row.details = details.toString().trim();
        return row;
    }

    /**
     * Columns: symbol, call or put, amount, and the result (expired) or the expiry time (active).
     */
    private StatementRow binaryRow(BinaryOrderHistoryInfo order, boolean expired) {
        InstrumentHistoryInfo instrument = order.getBinaryOptionInstrument();
        // An option without an instrument or a code shows an empty symbol rather than null.
        String code = instrument != null && instrument.getCode() != null ? instrument.getCode() : "";
        // Without an instrument format, prices use the format that
        // StringConstants.FixedNumberformat gives for 4.
        String format = instrument != null && instrument.getFormatString() != null
                ? instrument.getFormatString() : StringConstants.FixedNumberformat((byte) 4);
        // Up shows string R11075, Down shows R11074, and any other side shows nothing.
        String side = order.getOrderSide() == BinaryOptionTradingMode.Up ? getResources().getString(R.string.R11075)
                : order.getOrderSide() == BinaryOptionTradingMode.Down ? getResources().getString(R.string.R11074) : "";

        StatementRow row = new StatementRow();
        if (expired) {
            double result = binaryResult(order);
            // Empty while the option has no result. Otherwise it is the result's text and the net
            // amount: a win paying 180 on 100 shows 80.00 after the result.
            String resultText = order.getBOOrderResult() == null || order.getBOOrderResult() == BinaryOptionOrderResult.None
                    ? "" : order.getBOOrderResult().toString() + " " + formatAmount(result);
            row.columns = new String[]{code, side, formatAmount(order.getAmount()), resultText};
            // Only expired rows get a sign colour; active rows keep the colour of the layout.
            row.lastColumnColor = signColor(result);
        } else {
            // Active options show only the time of day of their expiry; the full date is in the
            // details.
            row.columns = new String[]{code, side, formatAmount(order.getAmount()),
                    DateHelper.DateFormatter(order.getExpiryTime(), "HH:mm:ss")};
        }
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.stmt_detail_order_id, String.valueOf(order.getBOOrderId()));
        appendLine(details, R.string.stmt_detail_strike_price, formatPrice(format, order.getStrikePrice()));
        if (expired) {
            appendLine(details, R.string.stmt_detail_expiry_price, formatPrice(format, order.getExpiryPrice()));
        }
        // The payout is shown both as a percentage and as an amount, on one line.
        appendLine(details, R.string.stmt_detail_payout, order.getPayoutPercentage() + "%  " + formatAmount(order.getPayoutAmount()));
        if (order.getStatus() != null) {
            appendLine(details, R.string.stmt_detail_status, order.getStatus().toString());
        }
        appendLine(details, R.string.stmt_detail_commission, formatAmount(order.getCommisionPaid()));
        appendLine(details, R.string.stmt_detail_other_charges, formatAmount(order.getOtherCharges()));
        appendLine(details, R.string.stmt_detail_order_time, DateHelper.DateFormatter(order.getOrderDate(), DATE_TIME_PATTERN));
        appendLine(details, R.string.stmt_detail_expiry_time, DateHelper.DateFormatter(order.getExpiryTime(), DATE_TIME_PATTERN));
        row.details = details.toString().trim();
        return row;
    }

    /**
     * What an expired option gave back less what it cost: a win or a tie returns its payout
     * amount, a loss loses the amount; an option without a result counts nothing.
     */
    private static double binaryResult(BinaryOrderHistoryInfo order) {
        // For example, amount 100 with payout amount 180 gives 80 on Win or Tie and -100 on Loss.
        BinaryOptionOrderResult result = order.getBOOrderResult();
        if (result == BinaryOptionOrderResult.Win || result == BinaryOptionOrderResult.Tie) {
            return order.getPayoutAmount() - order.getAmount();
        } else if (result == BinaryOptionOrderResult.Loss) {
            return -order.getAmount();
        }
        return 0;
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        // Every line ends with a newline, and the callers trim the last one.
        details.append(getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

    private static String formatAmount(double value) {
        return StringHelper.formatAmountValue(value, AMOUNT_PATTERN);
    }

    private static String formatPrice(String format, double price) {
        // The thousand separator follows the app-wide setting in UtilityClass.
        return StringHelper.FormatNumber(format, price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    /** Green for a gain, red for a loss, 0 (the view's own colour) otherwise. */
    private int signColor(double value) {
        // Zero gets no colour, so a zero result keeps the neutral colour.
        if (value > 0) {
            return getResources().getColor(R.color.green);
        } else if (value < 0) {
            return getResources().getColor(R.color.red);
        }
        return 0;
    }

    /**
     * The shown value and the sign are passed separately, so pay-in can be shown as a positive
     * amount in the loss colour.
     */
    private void setSignedAmount(TextView view, double shown, double sign) {
        view.setText(formatAmount(shown));
        int color = signColor(sign);
        // Zero falls back to dark grey rather than 0, which setTextColor would take as fully
        // transparent.
        view.setTextColor(color != 0 ? color : getResources().getColor(R.color.dark_grey));
    }

    /**
     * Both pickers are limited to the last six months up to today. The from date is taken from
     * the start of its day and the to date up to the end of its day; both start at today.
     */
    private void setDateTimeField() {
        // The default locale is set to English before the pickers are built; Locale.setDefault
        // changes it for the whole process, not only for this screen.
        Locale enLocale = new Locale("en");
        Locale.setDefault(enLocale);
        // Both pickers open on the current date.
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fromDate = startOfDay(year, monthOfYear, dayOfMonth);
                editFromDate.setText(dateFormatter.format(fromDate));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.setTitle(getResources().getString(R.string.R444));
        // The dialog itself handles its buttons, so the positive button ends in onDateSet and the
        // negative one only closes the picker.
        fromDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.R167), fromDatePickerDialog);
        fromDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.R60), fromDatePickerDialog);

        toDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toDate = endOfDay(year, monthOfYear, dayOfMonth);
                editToDate.setText(dateFormatter.format(toDate));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog.setTitle(getResources().getString(R.string.R437));
        toDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.R167), toDatePickerDialog);
        toDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.R60), toDatePickerDialog);

        Calendar calendarFrom = Calendar.getInstance();
        // The earliest allowed date is six months back: on 15 September it is 15 March.
        calendarFrom.add(Calendar.MONTH, -6);
        // The latest allowed date is now, read from a fresh Calendar at setup time.
        fromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        fromDatePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
        toDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        toDatePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());

        // Both dates start as today, from its first to its last second, matching what the pickers
        // show.
        fromDate = startOfDay(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDate = endOfDay(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        editFromDate.setText(dateFormatter.format(fromDate));
        editToDate.setText(dateFormatter.format(toDate));
    }

    private static Date startOfDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, before the date and time are set.
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTime();
    }

    private static Date endOfDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The last second of the day, with milliseconds left at zero by clear().
        calendar.set(year, month, day, 23, 59, 59);
        return calendar.getTime();
    }

    /** One row of a closed-position or option list: four columns and the expanded details. */
    private static class StatementRow {
        /**
         * One text for each of the four group columns. A missing or null entry shows as empty.
         */
        String[] columns;
        /** Colour of the last column; 0 keeps the layout's colour. */
        int lastColumnColor;
        /**
         * Multi-line text shown as the single child of the row.
         */
        String details;
    }

    /**
     * Rows as an expandable list in the look of the pending-order list: one group row of four
     * columns, expanding to one child with the row's details. Holds the list by reference.
     */
    private class StatementRowAdapter extends BaseExpandableListAdapter {
        /**
         * The list is the activity's own field, so a refill followed by notifyDataSetChanged
         * updates this adapter.
         */
        private final ArrayList<StatementRow> rows;

        StatementRowAdapter(ArrayList<StatementRow> rows) {
            this.rows = rows;
        }

        @Override
        public int getGroupCount() {
            return rows.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each row has exactly one child: its details text.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return rows.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child is the row itself, since the details live in it.
            return rows.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which change on a refill, hence hasStableIds is false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView[] columns;
            if (convertView == null) {
                // The pending-order row layout is reused so both kinds of list look the same. The
                // column views are kept in the tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(AccountStatementActivity.this).inflate(R.layout.working_expandable_group_item, parent, false);
                columns = new TextView[]{
                        (TextView) convertView.findViewById(R.id.txt_pending_id),
                        (TextView) convertView.findViewById(R.id.txt_symbol),
                        (TextView) convertView.findViewById(R.id.txt_quantity),
                        (TextView) convertView.findViewById(R.id.txt_trading_mode)};
                convertView.setTag(columns);
            } else {
                columns = (TextView[]) convertView.getTag();
            }
            StatementRow row = rows.get(groupPosition);
            for (int i = 0; i < columns.length; i++) {
                // Missing or null column values show as empty, so a recycled view never keeps the
                // text of an earlier row.
                columns[i].setText(i < row.columns.length && row.columns[i] != null ? row.columns[i] : "");
            }
            TextView last = columns[columns.length - 1];
            // Zero copies the first column's colour, so a recycled row does not keep a red or
            // green from an earlier row.
            last.setTextColor(row.lastColumnColor != 0 ? row.lastColumnColor : columns[0].getCurrentTextColor());
            ImageView arrow = (ImageView) convertView.findViewById(R.id.img_expand_arrow);
            // The arrow points up while the row is expanded.
            arrow.setImageResource(isExpanded ? R.drawable.double_arrow_up : R.drawable.double_arrow_down);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView details;
            // Only a recycled TextView is reused; anything else gets a new view.
            if (convertView instanceof TextView) {
                details = (TextView) convertView;
            } else {
                details = new TextView(AccountStatementActivity.this);
                // 12dp converted to pixels: at density 2 this gives 24 px at the sides and 12 px
                // above and below.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                details.setPadding(padding, padding / 2, padding, padding / 2);
                details.setLayoutParams(new ExpandableListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            details.setText(rows.get(groupPosition).details);
            return details;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The details row only shows text, so it takes no selection.
            return false;
        }
    }
}
