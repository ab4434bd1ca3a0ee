/*
 * Builds and sends a deposit request, or a withdrawal request, for a trading account the user
 * picks, and shows the figures needed to fill it in. The integer intent extra read in onCreate
 * sets the mode: 0 gives the deposit form and any other value gives the withdrawal form. Every
 * adapter event is handled the same way: a listener registered in onResume (and removed in
 * onPause) wraps it in a numbered Message for handlerTest, and views are touched only in
 * handleMessage. Each user choice (account, transfer mode, pay gate) is held as an index into a
 * list of objects and a string array in the same order, so a dialog position maps straight to the
 * object. Sending disables the button until a response, an alert or an exception turns it back on.
 */
package com.brilaria.traderclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Approval.ApprovalActionType;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialTransferMode;
import fenroNix.Trading.Approval.NewDeposit;
import fenroNix.Trading.Approval.NewWithdrawal;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Exceptions.UnknownException;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactionState;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.services.PayGateService;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.DecimalDigitsInputFilter;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views are bound by ButterKnife, the adapter comes from ApplicationConstants, and account, mode
 * and pay gate data are rebuilt from the adapter each time it reports a change.
 */
public class DepositActivity extends AppBaseActivity {

    private static final String TAG = "DepositActivity";
    /**
     * ButterKnife fills each annotated field in ButterKnife.bind(this) in onCreate, so these views
     * are null before that call.
     */
    @BindView(R.id.ed_account)
    EditText edAccountNumber;
    @BindView(R.id.ed_account_name)
    EditText edAccountName;
    @BindView(R.id.ed_balance)
    EditText edBalance;
    @BindView(R.id.ed_equity)
    EditText edEquity;
    @BindView(R.id.ed_available_margin)
    EditText edAvaiableMargin;
    @BindView(R.id.ed_margin)
    EditText edMargin;
    @BindView(R.id.ed_pedning_withdrawals)
    EditText edPendingWithdrawals;
    @BindView(R.id.ed_minimum_balance)
    EditText edMinimumBalance;
    @BindView(R.id.ed_unrealised_pl)
    EditText edUnrealisedPL;
    @BindView(R.id.ed_withdrawable_fund)
    EditText edWithdrawableFund;
    @BindView(R.id.ed_deposit_mode)
    EditText edDepositMode;
    @BindView(R.id.ed_deposit_date)
    EditText edDepositDate;
    @BindView(R.id.ed_amount)
    EditText edAmount;
    @BindView(R.id.ed_source_bank_name)
    EditText edSourceBankName;
    @BindView(R.id.ed_source_bank_branch)
    EditText edSourceBankBranch;
    @BindView(R.id.ed_source_bank_account)
    EditText edSourceBankAccount;
    @BindView(R.id.ed_deposited_bank_account)
    EditText edDepositedBankAccount;
    @BindView(R.id.ed_payment_gateway)
    EditText editPaymentGateway;
    @BindView(R.id.ed_remarks)
    EditText edRemarks;
    @BindView(R.id.ed_amount_deposit)
    EditText editAmountDeposit;
    @BindView(R.id.ed_user_email)
    EditText editUserMail;
    @BindView(R.id.ed_resulting_balance)
    EditText edResultingBalance;
    @BindView(R.id.btn_title_left)
    Button btnAccountsBack;
    @BindView(R.id.btn_send_request)
    Button btnSendRequest;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.ll_bank_details_holder)
    LinearLayout llBankDetailsHolder;
    @BindView(R.id.ll_resulting_balance_holder)
    LinearLayout llResultingBalanceHolder;
    @BindView(R.id.ll_deposit_details_holder)
    LinearLayout llDepositDetailsHolder;
    @BindView(R.id.linear_online_payment_holder)
    LinearLayout linearOnlinePaymentHolder;
    @BindView(R.id.linear_online_payment_deposit_holder)
    LinearLayout linearOnlineDepositHolder;
    @BindView(R.id.linear_deposit_date_holder)
    LinearLayout linearDepositDateHolder;
    @BindView(R.id.txt_amount_currency)
    TextView txtAmountCurrency;
    @BindView(R.id.txt_amount_deposit_currency)
    TextView txtAmountDepositCurrency;
    @BindView(R.id.linear_margin_holder)
    LinearLayout linearMarginHolder;
    @BindView(R.id.linear_pending_withdrawals_holder)
    LinearLayout linearPendingWithdrawals;
    @BindView(R.id.linear_minimum_balance_holder)
    LinearLayout linearMinimumBalance;
    @BindView(R.id.linear_unrealised_pl_holder)
    LinearLayout linearUnrealisedPLHolder;
    @BindView(R.id.linear_withdrawable_fund_holder)
    LinearLayout linearWithdrawableFundHolder;
    @BindView(R.id.txt_label_avilable_margin)
    TextView txtLabelAvailableMargin;
    @BindView(R.id.txt_label_account_id)
    TextView txtLabelAccountId;
    @BindView(R.id.txt_label_margin)
    TextView txtLabelMargin;
    /**
     * Stays null when ApplicationConstants has no current adapter in onCreate, in which case the
     * activity only shows the reconnect dialog; lifecycle methods and helpers test it before use.
     */
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Account numbers in the same order as accountNumberList, so the index the account dialog
     * returns can be used on the list directly.
     */
    private String[] accountArray;
    /**
     * Set to 0 when the filtered account list has entries and to -1 when it is empty; code that
     * calls get with it first checks the list size or that it is not negative.
     */
    private int currentAccountIndex;
    /**
     * Only accounts that pass the filters in getAccountList, sorted by account id; null until
     * getAccountList has built it once.
     */
    private ArrayList<IAccount> accountNumberList;
    private Dialog unableTOConnectConfirmation;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private CommonEventsClass customLogout;
    /**
     * 0 means deposit and any other value means withdrawal; it is read once in onCreate and
     * decides the layout, the account filter and which request sendDepositRequest builds.
     */
    private int transactionMode;
    /**
     * Display labels for tradingMode, index for index, so currentTransferMode selects both the
     * label and the enum value.
     */
    private String[] transferModeArray;
    private Dialog depositOnlineResponseConfirmation;
    /**
     * Holds the deposit date and time. It starts at the moment the activity is created, changes
     * only when the picker's set button is pressed, and is copied into the deposit request when
     * the request is sent.
     */
    private Calendar c = Calendar.getInstance();
    private String[] payGateArray;
    /**
     * Index into payGateSettingList and payGateArray; UpdatePayGateWay sets it back to 0 whenever
     * the settings are rebuilt.
     */
    private int currentPayGate;
    private PayGateSettings payGateSettings;
    private ArrayList<PayGateSetting> payGateSettingList;
    private ArrayList<FinancialTransferMode> tradingMode;
    /**
     * Index into tradingMode and transferModeArray; UpdateUIOnDepositMode also turns it into an
     * enum value by adding one.
     */
    private int currentTransferMode;
    /**
     * Set only when a deposit is sent; the withdrawal branch of sendDepositRequest uses its own
     * local NewWithdrawal. The pay gate handlers return early while this is null.
     */
    private NewDeposit requestInfo;
    /**
     * Request id from a pay gate master update. 0 means no master has been recorded, and
     * HandleTransactionUpdate ignores every transaction event until it changes.
     */
    private int TransMasterId;
    /**
     * Time of the last accepted send tap, measured with elapsedRealtime so changes to the wall
     * clock cannot affect the tap interval check.
     */
    private long mLastClickTime = 0;
    private boolean isOnlinePaymentAvailable = false;
    /**
     * Like the other listeners below, it only wraps the event args in a Message with code 1, so
     * the view work happens later in handleMessage.
     */
    private GenericEventListener ApprovalRequestResponse = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            ApprovalResponseEventArgs eventData = (ApprovalResponseEventArgs) e;
            // obtainMessage takes a Message from the shared pool with its target already set to
            // handlerTest, so sendMessage delivers it to handleMessage.
            Message message = handlerTest.obtainMessage();
            message.what = 1;
            message.obj = eventData;
            handlerTest.sendMessage(message);
        }
    };
    // Message codes: 1 approval response, 2 account summary, 3 balance, 4 task complete, 5 pay gate transaction
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every approval response turns the send button back on, but only a NewApproval action
            // opens the summary dialog; other actions leave the screen as it is.
            if (msg.what == 1) {
                Log.i("Check", "-------------------------------------------------Approval Request Response Listener");
                btnSendRequest.setClickable(true);
                btnSendRequest.setEnabled(true);
                ApprovalResponseEventArgs responseEventArgs = (ApprovalResponseEventArgs) msg.obj;
                ApprovalActionType actionType = responseEventArgs.getAction();
                if (actionType != null && actionType == ApprovalActionType.NewApproval) {
                    showDepositResponseWindow(responseEventArgs);
                }
            } else if (msg.what == 2) {
                // Events that arrive while disconnected are dropped. The size check keeps get from
                // running with currentAccountIndex at -1, and the id comparison stops updates for
                // other accounts from overwriting the fields of the selected one.
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    Log.i("Check", "------------------------------------------------------Account summary updated");
                    AccountEventArgs accountEventArgs = (AccountEventArgs) msg.obj;
                    if (accountNumberList.size() > 0) {
                        if (accountNumberList.get(currentAccountIndex) != null
                                && accountNumberList.get(currentAccountIndex).getAccountId() == accountEventArgs.getAccount().getAccountId()) {
                            updateUIValue(accountEventArgs.getAccount());
                        }
                    }
                }
            } else if (msg.what == 3) {
                Log.i("Check", "------------------------------------------------------Balance Changed Event");
                // Handled exactly like the account summary case above: the refresh happens only
                // for the selected account and only while the adapter is connected.
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    BalanceEventArgs balanceEventArgs = (BalanceEventArgs) msg.obj;
                    if (accountNumberList.size() > 0) {
                        if (accountNumberList.get(currentAccountIndex) != null
                                && accountNumberList.get(currentAccountIndex).getAccountId() == balanceEventArgs.getAccount().getAccountId()) {
                            updateUIValue(balanceEventArgs.getAccount());
                        }
                    }
                }
            } else if (msg.what == 4) {
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    AmpTaskEventArgs e = (AmpTaskEventArgs) msg.obj;
                    // When all financial approvals have been loaded, the selected account is
                    // redrawn so the pending withdrawals and withdrawable fund read the fresh
                    // values from ExistingWithdrawalAmount.
                    if (e.getTaskId() == AmpTaskId.GetAllFinancialApprovals) {
                        if (accountNumberList.size() > 0
                                && accountNumberList.get(currentAccountIndex) != null
                                && accountNumberList.get(currentAccountIndex) != null) {
                            updateUIValue(accountNumberList.get(currentAccountIndex));
                        }
                    } else if (e.getTaskId() == AmpTaskId.GetAllPayGateSettings) {
                        // Completion of the pay gate settings task, started by
                        // RequestPayGateSettings when online payment is chosen, rebuilds the
                        // gateway list and selects its first entry.
                        UpdatePayGateWay();
                    }
                }
            } else if (msg.what == 5) {
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    PayGateTransactionEventArgs eventData = (PayGateTransactionEventArgs) msg.obj;
                    Log.i(TAG, "PayGateTransaction response");
                    // A MasterAdded state only re-enables the send button, and a MasterUpdated
                    // state is only logged; neither one opens a dialog from this handler.
                    if (eventData.getState() == PayGateTransactionState.MasterAdded) {
                        Log.i(TAG, "PayGateTransaction Master Added");
                        btnSendRequest.setClickable(true);
                        btnSendRequest.setEnabled(true);
                    } else if (eventData.getState() == PayGateTransactionState.MasterUpdated) {
                        Log.i(TAG, "PayGateTransaction Master Updated");
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception, so these two calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deposit_activity);
        // Has to follow setContentView, because ButterKnife looks the annotated ids up in the
        // layout that has just been inflated.
        ButterKnife.bind(this);

        txtLabelAvailableMargin.setText(UtilityClass.getRelevantString(this, R.string.R14));
        txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));
        txtLabelMargin.setText(UtilityClass.getRelevantString(this, R.string.R128));

        // This local InputFilter is not the IntentFilter field of the same name; it goes to the
        // free-text fields, and edAmount receives it again further down.
        InputFilter filter = UtilityClass.getInputFilter(this);

        edAmount.setFilters(new InputFilter[]{filter});
        edSourceBankName.setFilters(new InputFilter[]{filter});
        edSourceBankBranch.setFilters(new InputFilter[]{filter});
        edRemarks.setFilters(new InputFilter[]{filter});

        btnAccountsBack.setVisibility(View.VISIBLE);
        btnAccountsBack.setText(getResources().getString(R.string.R84));
        btnAccountsBack.setTextColor(getResources().getColor(R.color.blue_200));

        // The extra key is read from a string resource; if the extra is missing, the default of 0
        // opens the screen in deposit mode.
        transactionMode = getIntent().getIntExtra((getResources().getString(R.string.transaction_mode)), 0);

        // Deposit layout: deposit details are shown, bank details follow the
        // show_bank_detail_in_deposit flag, and every withdrawal-only figure is hidden.
        if (transactionMode == 0) {

            txtTitleContent.setText(getResources().getString(R.string.R713));

            if (getResources().getBoolean(R.bool.show_bank_detail_in_deposit))
                llBankDetailsHolder.setVisibility(View.VISIBLE);
            else
                llBankDetailsHolder.setVisibility(View.GONE);

            llDepositDetailsHolder.setVisibility(View.VISIBLE);
            llResultingBalanceHolder.setVisibility(View.GONE);
            linearMarginHolder.setVisibility(View.GONE);
            linearPendingWithdrawals.setVisibility(View.GONE);
            linearMinimumBalance.setVisibility(View.GONE);
            linearUnrealisedPLHolder.setVisibility(View.GONE);
            linearWithdrawableFundHolder.setVisibility(View.GONE);

        } else {

            // Withdrawal layout: bank and deposit details are hidden, and the margin, pending
            // withdrawal, minimum balance, unrealised P/L, withdrawable fund and resulting balance
            // rows are shown.
            txtTitleContent.setText(getResources().getString(R.string.R722));
            llBankDetailsHolder.setVisibility(View.GONE);
            llDepositDetailsHolder.setVisibility(View.GONE);
            llResultingBalanceHolder.setVisibility(View.VISIBLE);
            linearMarginHolder.setVisibility(View.VISIBLE);
            linearPendingWithdrawals.setVisibility(View.VISIBLE);
            linearMinimumBalance.setVisibility(View.VISIBLE);
            linearUnrealisedPLHolder.setVisibility(View.VISIBLE);
            linearWithdrawableFundHolder.setVisibility(View.VISIBLE);
        }

        // Accounts can only be loaded when an adapter exists. The logout helper is attached here
        // and detached in onDestroy or onBackPressed, and withdrawal mode also asks the adapter to
        // create all financial approvals.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            getAccountList();

            if (transactionMode != 0)
                communicatorAdapter.EnsureAllFinancialApprovalsCreated();

        } else {

            // Without an adapter nothing is loaded, communicatorAdapter stays null and the fields
            // stay empty; the dialog is shown only if the helper returned one that is not already
            // visible.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(DepositActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);

            if (unableTOConnectConfirmation != null) {
                if (!unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        }

        // Shows the value of c at creation in the same format the picker uses later, so the field
        // matches what would be sent if the user never opens the picker.
        edDepositDate.setText(fenroNix.Utils.DateHelper.DateFormatter(c.getTime(), "MM-dd-yyyy HH:mm:ss"));

        // Returning null keeps the typed text as it is, while returning "" throws away the whole
        // inserted chunk, so pasting "AB-12" inserts nothing at all.
        InputFilter allowedCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {

                    // The pattern is compiled again for every character and matched against that
                    // one character, which must be one of the listed ASCII characters.
                    Matcher matcher = Pattern.compile("^([ A-Za-z0-9_@./#&+-])").matcher(String.valueOf(source.charAt(i)));

                    // Only letters and digits get past this first test. For example '7' passes
                    // both tests, '-' is dropped here without a toast, and 'é' passes this test
                    // but fails the ASCII pattern, so the toast is shown.
                    if (!Character.isLetterOrDigit(source.charAt(i))) {

                        return "";
                    } else if (!matcher.find()) {

                        Toast.makeText(DepositActivity.this, getResources().getString(R.string.R20261), Toast.LENGTH_SHORT).show();
                        return "";
                    }
                }

                return null;
            }
        };

        // setFilters replaces any filters already on these fields, so the two bank account fields
        // get only the letters-and-digits filter, not the general one.
        edSourceBankAccount.setFilters(new InputFilter[]{allowedCharFilter});
        edDepositedBankAccount.setFilters(new InputFilter[]{allowedCharFilter});
        // setFilters replaces the whole array, so the general filter given to edAmount above is
        // passed again beside the decimal-digits filter.
        edAmount.setFilters(new InputFilter[]{filter, new DecimalDigitsInputFilter(20 , 2 , edAmount)}) ;
        // Each change to the amount recomputes the figure that depends on it: the estimated pay
        // gate amount in deposit mode, or the resulting balance in withdrawal mode.
        edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(transactionMode == 0)
                    UpdateEstimatedAmount();
                else
                    updateResultingBalance();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * pos is an index into tradingMode. The enum value comes from forValue(pos + 1), and the label
     * comes from transferModeArray at the same index when that array is present.
     */
    private void UpdateUIOnDepositMode(int pos){
        if (transferModeArray != null && transferModeArray.length > 0) {
            edDepositMode.setText(transferModeArray[pos]);
        }

        FinancialTransferMode financialTransferModeType = FinancialTransferMode.forValue(pos + 1);

        // Online payment hides the deposit date and bank details, shows the gateway and
        // estimated-amount rows, and asks the adapter for pay gate settings; their task completion
        // then fills the gateway list.
        if (financialTransferModeType == FinancialTransferMode.OnlinePayment) {
            linearDepositDateHolder.setVisibility(View.GONE);
            llBankDetailsHolder.setVisibility(View.GONE);
            linearOnlinePaymentHolder.setVisibility(View.VISIBLE);
            linearOnlineDepositHolder.setVisibility(View.VISIBLE);
            txtAmountCurrency.setVisibility(View.VISIBLE);
            RequestPayGateSettings();
        } else {
            // Every other mode brings back the deposit date, shows bank details only when the
            // resource flag allows it, and hides the online payment rows.
            linearDepositDateHolder.setVisibility(View.VISIBLE);
            if (getResources().getBoolean(R.bool.show_bank_detail_in_deposit))
                llBankDetailsHolder.setVisibility(View.VISIBLE);
            else
                llBankDetailsHolder.setVisibility(View.GONE);
            linearOnlinePaymentHolder.setVisibility(View.GONE);
            linearOnlineDepositHolder.setVisibility(View.GONE);
            txtAmountCurrency.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without an adapter, so the gateway list stays empty and the gateway dialog will
     * not open.
     */
    private void RequestPayGateSettings() {
        if (communicatorAdapter != null) {
            communicatorAdapter.RequestPayGateSettings();
        }
    }

    /**
     * Example: a balance field of "10,000.00" loses its commas and becomes 10000; with an amount
     * of 2500 and 500 in existing withdrawals, UpdateAccountDetails returns 7000, shown as
     * "7,000.00". An empty amount clears the result.
     */
    private void updateResultingBalance() {
        if( !TextUtils.isEmpty(edAmount.getText()))
        {
            double Amount = NumberHelper.TryParseDoubleOrDefault(edAmount.getText().toString());
            double Balance = UpdateAccountDetails( NumberHelper.TryParseDoubleOrDefault(edBalance.getText().toString().trim().replace(",","")) , Amount);
            edResultingBalance.setText(StringHelper.formatAmountValue(Balance,"#,##0.00").trim());
        }
        else
            edResultingBalance.setText("");
    }

    /**
     * The receiver and filter are created once and registered on every resume, to match the
     * unregister call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (networkChangeReceiver == null)
            networkChangeReceiver = new NetworkChangeReceiver();
        if (filter == null)
            filter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);

        if (communicatorAdapter != null) {

            // Each listener is removed before it is added, so it is registered only once even if
            // onResume runs again without a matching removal, and each event reaches handlerTest
            // once.
            communicatorAdapter.removeApprovalRequestResponse(ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
            communicatorAdapter.addApprovalRequestResponse(ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.addAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            communicatorAdapter.addBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
            communicatorAdapter.addPayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);

        }
    }

    /**
     * Public, unlike the other listeners, but it works the same way: it forwards task completion
     * to handleMessage with code 4.
     */
    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskEventArgs eventData = (AmpTaskEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 4;
            message.obj = eventData;
            handlerTest.sendMessage(message);
        }
    };
    /**
     * Forwards pay gate transaction states to handleMessage with code 5, where only MasterAdded
     * and MasterUpdated are acted on.
     */
    public GenericEventListener payGateResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            PayGateTransactionEventArgs eventData = (PayGateTransactionEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 5;
            message.obj = eventData;
            handlerTest.sendMessage(message);
        }
    };
    /**
     * Forwards account summary changes to handleMessage with code 2, where they refresh the screen
     * only for the selected account.
     */
    private GenericEventListener AccountSummaryListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            AccountEventArgs eventData = (AccountEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 2;
            message.obj = eventData;

            handlerTest.sendMessage(message);
        }
    };

    /**
     * Forwards balance changes to handleMessage with code 3, handled the same way as account
     * summary changes.
     */
    private GenericEventListener BalancedChangeListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            BalanceEventArgs eventData = (BalanceEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 3;
            message.obj = eventData;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * Undoes what onResume set up. networkChangeReceiver is not null once onResume has run, and
     * removing the listeners means no adapter event reaches handlerTest while the screen is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);

        if (communicatorAdapter != null) {
            communicatorAdapter.removeApprovalRequestResponse(ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Also runs after onBackPressed, so removeListener can be called twice on the same helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null)
            customLogout.removeListener();
    }

    /**
     * Calls finish directly instead of super.onBackPressed, so the exit animation can be chosen
     * here: deposit slides out one way and withdrawal the other.
     */
    @Override
    public void onBackPressed() {
        if (customLogout != null)
            customLogout.removeListener();
        super.finish();

        if (transactionMode == 0) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @OnClick(R.id.btn_title_left)
    void OnBackClick() {
        onBackPressed();
    }

    /**
     * The account dialog opens only after getAccountList has found at least one account, so
     * accountArray is filled when it is shown.
     */
    @OnClick(R.id.ed_account)
    void OnEditTextAccountClick() {
        if (accountNumberList != null && accountNumberList.size() > 0)
            showSingleChoiceAlertDialog();
    }

    /**
     * tradingMode is built by setDeliveryMode, so the mode dialog does not open until an account
     * has been selected in deposit mode.
     */
    @OnClick(R.id.ed_deposit_mode)
    void onEditTextDepositClick() {
        if (tradingMode != null && tradingMode.size() > 0)
            showSingleChoiceTransferModeDialog();
    }

    /**
     * payGateSettingList is filled only after the pay gate settings task completes, so tapping the
     * gateway field before that does nothing.
     */
    @OnClick(R.id.ed_payment_gateway)
    void onPayGateWay(View view) {

        if (payGateSettingList != null && payGateSettingList.size() > 0)
            showSingleChoicePayGateDialog();
    }

    @OnClick(R.id.ed_deposit_date)
    void OnEditTextDepositDateClick() {
        showDateTimePickerDialog();
    }

    @OnClick(R.id.btn_send_request)
    void OnButtonSendRequestClick() {
        sendDepositRequest();
    }

    /**
     * Taps that come within UtilityClass.CLICK_INTERVAL of the last accepted tap are ignored, and
     * the button is disabled before any request work. Every error branch turns it back on, and a
     * successful send leaves it disabled until a response arrives.
     */
    private void sendDepositRequest() {

        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        btnSendRequest.setClickable(false);
        btnSendRequest.setEnabled(false);
        btnSendRequest.setText(getResources().getString(R.string.R473));

        try {

            // The account is checked again here, even though getAccountList only keeps accounts
            // with Trade access and the required request setting.
            if (transactionMode == 0) {

                if (accountNumberList.get(currentAccountIndex).getAccess() == AccountAccessType.Trade
                        && accountNumberList.get(currentAccountIndex).getAccountSettingDeviation().contains(AccountSettings1.DepositRequest)) {

                    requestInfo = new NewDeposit();
                    requestInfo.setAccount(accountNumberList.get(currentAccountIndex));
                    requestInfo.setAmount(NumberHelper.TryParseDoubleOrDefault(UtilityClass.GetEditTextValue(edAmount)));
                    requestInfo.setBankBranch(UtilityClass.GetEditTextValue(edSourceBankBranch));
                    requestInfo.setBankName(UtilityClass.GetEditTextValue(edSourceBankName));
                    requestInfo.setDepositDate(c.getTime());
                    requestInfo.setDepositedAccount(UtilityClass.GetEditTextValue(edDepositedBankAccount));
                    requestInfo.setMode(tradingMode.get(currentTransferMode));
                    requestInfo.setRemarks(UtilityClass.GetEditTextValue(edRemarks));
                    requestInfo.setSourceAccount(UtilityClass.GetEditTextValue(edSourceBankAccount));

                    // The online payment path adds email, gateway and estimated amount, sends the
                    // request, starts PayGateService and finishes the activity at once. finish
                    // triggers onPause, which removes the listeners, so this screen shows no
                    // response dialog for it.
                    if (tradingMode.get(currentTransferMode) == FinancialTransferMode.OnlinePayment) {

                        try {

                            requestInfo.setEmail(UtilityClass.GetEditTextValue(editUserMail));
                            requestInfo.setPayGate(payGateSettingList.get(currentPayGate));
                            requestInfo.setEstimatedAmount(NumberHelper.TryParseDoubleOrDefault(UtilityClass.GetEditTextValue(editAmountDeposit)));
                            communicatorAdapter.SendDepositRequest(requestInfo);
                            startService(new Intent(this, PayGateService.class));
                            finish();
                        } catch (UnknownException err) {
                            btnSendRequest.setClickable(true);
                            btnSendRequest.setEnabled(true);
                            btnSendRequest.setText(getResources().getString(R.string.R719));
                            UtilityClass.showAlertDialog(DepositActivity.this, getResources().getString(R.string.R134),
                                    AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed), getResources().getString(R.string.R167), null, null);
                        }
                    } else {
                        // Other transfer modes are sent only when the bank details check passes;
                        // the send button stays disabled until the approval response re-enables it
                        // in handleMessage.
                        if (validateBankDetails()) {
                            communicatorAdapter.SendDepositRequest(requestInfo);
                        }
                    }
                } else {
                    btnSendRequest.setClickable(true);
                    btnSendRequest.setEnabled(true);
                    btnSendRequest.setText(getResources().getString(R.string.R719));
                    UtilityClass.showAlertDialog(DepositActivity.this, getResources().getString(R.string.R134), getResources()
                            .getString(R.string.R3069), getResources().getString(R.string.R167), null, null);
                }

            } else {

                // Withdrawal needs Trade access and the WithdrawlRequest setting, and sends only
                // the account, amount and remarks.
                if (accountNumberList.get(currentAccountIndex).getAccess() == AccountAccessType.Trade
                        && accountNumberList.get(currentAccountIndex).getAccountSettingDeviation().contains(AccountSettings1.WithdrawlRequest)) {

                    NewWithdrawal requestInfo = new NewWithdrawal();
                    requestInfo.setAccount(accountNumberList.get(currentAccountIndex));
                    requestInfo.setAmount(NumberHelper.TryParseDoubleOrDefault(UtilityClass.GetEditTextValue(edAmount)));
                    requestInfo.setRemarks(UtilityClass.GetEditTextValue(edRemarks));

                    communicatorAdapter.SendWithdrawalRequest(requestInfo);
                } else {
                    btnSendRequest.setClickable(true);
                    btnSendRequest.setEnabled(true);
                    UtilityClass.showAlertDialog(DepositActivity.this, getResources().getString(R.string.R134), getResources()
                            .getString(R.string.R3069), getResources().getString(R.string.R167), null, null);
                }
            }
        } catch (TraderException err) {
            btnSendRequest.setClickable(true);
            btnSendRequest.setEnabled(true);
            btnSendRequest.setText(getResources().getString(R.string.R719));
            UtilityClass.showAlertDialog(DepositActivity.this, getResources().getString(R.string.R134), communicatorAdapter.GetString(err.getId()), getResources().getString(R.string.R167),
                    null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            btnSendRequest.setClickable(true);
            btnSendRequest.setEnabled(true);
            btnSendRequest.setText(getResources().getString(R.string.R719));
        }

    }

    /**
     * The source bank name is required only when bank details are shown for deposits; with the
     * flag off every request passes. On failure it turns the button back on and shows an alert.
     */
    private boolean validateBankDetails() {

        if (getResources().getBoolean(R.bool.show_bank_detail_in_deposit)) {
            if (UtilityClass.GetEditTextValue(edSourceBankName) != null && UtilityClass.GetEditTextValue(edSourceBankName).length() > 0)
                return true;
            else {
                btnSendRequest.setClickable(true);
                btnSendRequest.setEnabled(true);
                UtilityClass.showAlertDialog(DepositActivity.this, getResources().getString(R.string.R134), getResources()
                        .getString(R.string.R1113), getResources().getString(R.string.R167), null, null);
                return false;
            }
        }

        return true;
    }

    /**
     * Accounts are kept only if they are not Suspended or Closed, pass
     * AccountHelper.CanShowSummary, have Trade access and have the request setting for the current
     * mode. The first one after sorting is selected.
     */
    protected void getAccountList() {
        try {

            // If getAccounts throws, accountNumberList keeps its previous value (null on the first
            // call) and the catch below only prints the trace.
            IAccount[] accArr = communicatorAdapter.getAccounts();
            accountNumberList = new ArrayList<>();

            ArrayList<IAccount> tempAccNumberList = new ArrayList<IAccount>(Arrays.asList(accArr));
            for (int i = 0; i < tempAccNumberList.size(); i++) {

                if (tempAccNumberList.get(i).getTradingStatus() == AccountTradingStatus.Suspended || tempAccNumberList.get(i).getTradingStatus() == AccountTradingStatus.Closed) {
                    continue;
                }

                if (!AccountHelper.CanShowSummary(tempAccNumberList.get(i)))
                    continue;

                if (transactionMode == 0) {
                    if (tempAccNumberList.get(i).getAccess() == AccountAccessType.Trade && tempAccNumberList.get(i)
                            .getAccountSettingDeviation().contains(AccountSettings1.DepositRequest)) {
                        accountNumberList.add(tempAccNumberList.get(i));
                    }
                } else {
                    if (tempAccNumberList.get(i).getAccess() == AccountAccessType.Trade && tempAccNumberList.get(i)
                            .getAccountSettingDeviation().contains(AccountSettings1.WithdrawlRequest)) {
                        accountNumberList.add(tempAccNumberList.get(i));
                    }
                }
            }

            if (accountNumberList.size() > 0) {
                // Sorts by ascending account id, so for example ids 305, 12 and 47 are listed as
                // 12, 47, 305; the subtraction stays correct as long as the difference between ids
                // fits in an int.
                Collections.sort(accountNumberList, new Comparator<IAccount>() {
                    @Override
                    public int compare(IAccount o1, IAccount o2) {
                        return o1.getAccountId() - o2.getAccountId();
                    }
                });
            }

            accountArray = new String[accountNumberList.size()];

            for (int i = 0; i < accountNumberList.size(); i++) {

                accountArray[i] = accountNumberList.get(i).getAccountNumber();
            }

            // accountArray is never null at this point, so only its length decides the branch; an
            // empty list sets the index to -1 and clears the fields through updateUIValue(null).
            if (accountArray != null && accountArray.length > 0) {
                currentAccountIndex = 0;
                updateUIValue(accountNumberList.get(currentAccountIndex));

                // Only deposit mode has transfer modes; setDeliveryMode needs the valid index that
                // was just set.
                if(transactionMode == 0)
                    setDeliveryMode();

            } else {
                currentAccountIndex = -1;
                updateUIValue(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only accounts with Trade access are shown; null or any other access clears every field. Both
     * modes fill in number, name, balance and equity, and the withdrawal branch also works out how
     * much can be withdrawn.
     */
    private void updateUIValue(IAccount accountData) {

        if (accountData != null && accountData.getAccess() == AccountAccessType.Trade) {

            edAccountNumber.setText(accountData.getAccountNumber());
            edAccountName.setText(accountData.getAccountName());
            edBalance.setText(StringHelper.formatAmountValue(accountData.getBalance(), "#,##0.00").trim());
            edEquity.setText(StringHelper.formatAmountValue(accountData.getEquity(), "#,##0.00").trim());

            double avaialbleMargin = 0.0;

            if (transactionMode == 0) {
                avaialbleMargin = accountData.getAvailableMargin();
                // Deposit mode fills in the email from the account when it has one, for use in an
                // online payment.
                if (accountData.getEmailId() != null) {
                    editUserMail.setText(accountData.getEmailId());
                }
            }
            else {

                // The minimum balance comes from an integer resource, not from the account, and
                // the pending withdrawals come from the adapter's records for this account.
                double MinimumBalance = getResources().getInteger(R.integer.minimumbalance);
                double existingWithdrawals = communicatorAdapter.ExistingWithdrawalAmount(accountData);

                // A NaN one-side margin is replaced with 0 on the account object itself, so the
                // text below and the withdrawable sum both use a real number.
                if (Double.isNaN(accountData.getOneSideMargin()))
                    accountData.setOneSideMargin(0.0);

                edMargin.setText(StringHelper.formatAmountValue(accountData.getOneSideMargin(), "#,##0.00").trim());
                edPendingWithdrawals.setText(StringHelper.formatAmountValue(existingWithdrawals, "#,##0.00").trim());
                edMinimumBalance.setText(StringHelper.formatAmountValue(MinimumBalance, "#,##0.00").trim());
                edUnrealisedPL.setText(StringHelper.formatAmountValue(accountData.getUnRealisedPl(), "#,##0.00").trim());

                // Example: equity 10,000, collateral 1,000, one-side margin 2,000 and existing
                // withdrawals 500 give 6,500. Leverage is subtracted only when it is positive and
                // the canwithdrawfloating_pl flag is off.
                double WithDrawableFund = accountData.getEquity() - accountData.getCollateralSecurity() - accountData.getOneSideMargin() - existingWithdrawals;

                if (accountData.getLeverage() > 0 && !getResources().getBoolean(R.bool.canwithdrawfloating_pl))
                    WithDrawableFund -= accountData.getLeverage();

                // Continuing the example with a balance of 9,000 gives 9,000 − (500 + 6,500) =
                // 2,000. With a minimum balance of 3,000 the shortfall of 1,000 is taken off,
                // leaving 5,500 that can be withdrawn.
                double BalAfterCommg = accountData.getBalance() - (existingWithdrawals + WithDrawableFund);

                if (MinimumBalance > 0 && BalAfterCommg < MinimumBalance) {
                    WithDrawableFund = WithDrawableFund - (MinimumBalance - BalAfterCommg);
                }

                // Zero or negative results are shown as "0.00" in red and not as a negative
                // number.
                if (WithDrawableFund > 0.0) {
                    edWithdrawableFund.setText(StringHelper.formatAmountValue(WithDrawableFund, "#,##0.00").trim());
                    edWithdrawableFund.setTextColor(getResources().getColor(UtilityClass.getTredPositiveOrNegative(WithDrawableFund)));
                } else {
                    edWithdrawableFund.setText("0.00");
                    edWithdrawableFund.setTextColor(getResources().getColor(R.color.red));
                }

                avaialbleMargin = accountData.getAvailableMargin();
                // Recomputed here so the resulting balance follows the account that has just been
                // selected, using the amount already typed.
                updateResultingBalance();

            }

            edAvaiableMargin.setText(StringHelper.formatAmountValue(avaialbleMargin, "#,##0.00").trim());
            edAvaiableMargin.setTextColor(getResources().getColor(UtilityClass.getTredPositiveOrNegative(avaialbleMargin)));
            edEquity.setTextColor(getResources().getColor(UtilityClass.getTredPositiveOrNegative(accountData.getEquity())));
        } else {

            edAccountNumber.setText("");
            edAccountName.setText("");
            edBalance.setText("");
            edEquity.setText("");
            edAvaiableMargin.setText("");
            edMargin.setText("");
            edPendingWithdrawals.setText("");
            edMinimumBalance.setText("");
            edUnrealisedPL.setText("");
            edWithdrawableFund.setText("");
            txtAmountCurrency.setText("");
        }
    }

    /**
     * Picking an entry changes the selected account, refreshes the fields and rebuilds the
     * transfer modes for that account. This happens in both modes here, while getAccountList
     * rebuilds them only in deposit mode.
     */
    private void showSingleChoiceAlertDialog() {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setSingleChoiceItems(accountArray, currentAccountIndex, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    if (accountArray != null && accountArray.length > 0) {
                        currentAccountIndex = which;
                        updateUIValue(accountNumberList.get(currentAccountIndex));
                        setDeliveryMode();
                    }
                }
            });

            alert.setCancelable(true);
            AlertDialog dialog = alert.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
    }

    /**
     * Needs a valid currentAccountIndex. Modes are taken in enum order, leaving out Unknown, and
     * leaving out OnlinePayment unless the account has OnlinePaymentForDeposit.
     */
    private void setDeliveryMode() {

        FinancialTransferMode[] modeArr = FinancialTransferMode.values();
        if (modeArr != null && modeArr.length > 0) {
            tradingMode = new ArrayList<FinancialTransferMode>();
            ArrayList<FinancialTransferMode> temp = new ArrayList<FinancialTransferMode>(Arrays.asList(modeArr));
            // The online payment check reads the selected account; the null check covers only the
            // list itself, not the index.
            boolean onlinePaymentEnabled = ( accountNumberList != null &&  accountNumberList.get(currentAccountIndex).getAccess() == AccountAccessType.Trade  &&
                                             accountNumberList.get(currentAccountIndex).getAccountSettingDeviation().contains(AccountSettings1.OnlinePaymentForDeposit) );

            if( onlinePaymentEnabled ) {
                try {
                    // Shows the account's currency code beside the estimated amount; a missing
                    // currency only prints a trace and leaves the previous text.
                    txtAmountDepositCurrency.setText(accountNumberList.get(currentAccountIndex).getAccountCurrency().getCurrencyCode());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            for(FinancialTransferMode mode : temp){

                if( mode ==  FinancialTransferMode.Unknown ) continue;

                if( mode ==   FinancialTransferMode.OnlinePayment  && !onlinePaymentEnabled)
                continue;

                tradingMode.add(mode);
            }

            transferModeArray = new String[tradingMode.size()];
            isOnlinePaymentAvailable = false;

            for (int i = 0; i < tradingMode.size(); i++) {

                FinancialTransferMode mode = tradingMode.get(i);

                // TTCopy, BankTransfer and OnlinePayment get labels from resources; any other mode
                // shows its enum name. The OnlinePayment label also records that online payment is
                // offered.
                switch(mode){

                    case TTCopy:  transferModeArray[i] = getResources().getString(R.string.R11124); break;
                    case BankTransfer:  transferModeArray[i] = getResources().getString(R.string.R11123); break;
                    case OnlinePayment: transferModeArray[i] = getResources().getString(R.string.R11122);
                        isOnlinePaymentAvailable = true;
                        break;
                    default: transferModeArray[i] = tradingMode.get(i).toString();
                        break;
                }
            }

            // With dual_option on and online payment offered, the first selection comes from the
            // default_payment_mode integer resource, which is used directly as an index into
            // tradingMode; otherwise the first mode is selected.
            if(getResources().getBoolean(R.bool.dual_option)){
                if(isOnlinePaymentAvailable)
                    currentTransferMode = getResources().getInteger(R.integer.default_payment_mode);
                else
                    currentTransferMode = 0;
            }
            else
                currentTransferMode = 0;

            UpdateUIOnDepositMode(currentTransferMode);

        } else {
            edDepositMode.setText("");
        }
    }

    /**
     * Choosing an entry stores its index and updates the deposit form through
     * UpdateUIOnDepositMode, which may request pay gate settings.
     */
    private void showSingleChoiceTransferModeDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setSingleChoiceItems(transferModeArray, currentTransferMode, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                currentTransferMode = which;
                UpdateUIOnDepositMode(currentTransferMode);

            }
        });
        alert.setCancelable(true);
        AlertDialog dialog = alert.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * The list is copied from the values of the adapter's settings map, so the order of gateways
     * follows that map's values(). The first gateway is selected every time the settings are
     * reloaded.
     */
    private void UpdatePayGateWay() {
        payGateSettings = communicatorAdapter.getPayGateSettings();
        payGateSettingList = new ArrayList<PayGateSetting>(payGateSettings.values());
        if (payGateSettingList != null && payGateSettingList.size() > 0) {
            payGateArray = new String[payGateSettingList.size()];
            for (int i = 0; i < payGateSettingList.size(); i++) {
                payGateArray[i] = payGateSettingList.get(i).getName();
            }
            currentPayGate = 0;
            updatePayGateSetting(currentPayGate);
        } else {
            editPaymentGateway.setText("");
        }
    }

    /**
     * Choosing an entry stores its index and shows that gateway's name and currency.
     */
    private void showSingleChoicePayGateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setSingleChoiceItems(payGateArray, currentPayGate, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                currentPayGate = which;
                updatePayGateSetting(currentPayGate);

            }
        });
        alert.setCancelable(true);
        AlertDialog dialog = alert.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the gateway name and its currency code. An index outside the list is only logged, and
     * a missing currency leaves the previous code in place.
     */
    private void updatePayGateSetting(int index) {
        try {
            PayGateSetting settings = payGateSettingList.get(index);
            if (settings != null) {
                editPaymentGateway.setText(settings.getName());
                try {
                    txtAmountCurrency.setText(settings.getCurrency().getCurrencyCode());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void showDateTimePickerDialog() {
        // Locale.setDefault changes the default for the whole process, not only for this dialog.
        Locale.setDefault(new Locale("en"));

        final Dialog datetime_picker_dialog = new Dialog(DepositActivity.this);
        datetime_picker_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datetime_picker_dialog.setContentView(R.layout.datetimepicker_dialog);

        final ViewSwitcher viewSwitcherDateTimePicker = (ViewSwitcher) ButterKnife.findById(datetime_picker_dialog, R.id.vs_datetimepickerVS);
        final DatePicker datepicker = (DatePicker) ButterKnife.findById(datetime_picker_dialog, R.id.dp_datepicker);
        final TimePicker timepicker = (TimePicker) ButterKnife.findById(datetime_picker_dialog, R.id.tp_timepicker);
        // Dates after today cannot be picked, but on today's date the time picker still accepts an
        // hour later than now.
        datepicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        timepicker.setIs24HourView(true);
        final TextView txtShowDatePicker = (TextView) ButterKnife.findById(datetime_picker_dialog, R.id.txt_switchtodate);
        final TextView txtShowTimePicker = (TextView) ButterKnife.findById(datetime_picker_dialog, R.id.txt_switchtotime);
        final TextView txtSetDateTime = (TextView) datetime_picker_dialog.findViewById(R.id.txt_setdatetime);
        final Button txtResetDateTime = (Button) datetime_picker_dialog.findViewById(R.id.btn_resetdatetime);
        final TextView txtCancelDialog = (TextView) datetime_picker_dialog.findViewById(R.id.txt_canceldialog);

        // The date view is the ViewSwitcher's first child and the time view its second, so
        // showPrevious and showNext switch between them, and each tab is disabled while its own
        // view is showing.
        txtShowDatePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewSwitcherDateTimePicker.showPrevious();
                txtShowDatePicker.setEnabled(false);
                txtShowTimePicker.setEnabled(true);
                txtShowDatePicker.setTextColor(getResources().getColor(R.color.white));
                txtShowTimePicker.setTextColor(getResources().getColor(R.color.button_bg_color));
                txtShowDatePicker.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                txtShowTimePicker.setBackgroundColor(getResources().getColor(R.color.toggle_option2));
            }
        });

        txtShowTimePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewSwitcherDateTimePicker.showNext();
                txtShowDatePicker.setEnabled(true);
                txtShowTimePicker.setEnabled(false);
                txtShowTimePicker.setTextColor(getResources().getColor(R.color.white));
                txtShowDatePicker.setTextColor(getResources().getColor(R.color.button_bg_color));
                txtShowTimePicker.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                txtShowDatePicker.setBackgroundColor(getResources().getColor(R.color.toggle_option2));
            }
        });

        txtSetDateTime.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only year, month, day, hour and minute are set, so the seconds from the earlier
                // value of c stay: a c of 10:15:42 set to 09:30 becomes 09:30:42.
                c.set(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(),
                        timepicker.getCurrentHour(), timepicker.getCurrentMinute());
                edDepositDate.setText(fenroNix.Utils.DateHelper.DateFormatter(c.getTime(), "MM-dd-yyyy HH:mm:ss"));
                datetime_picker_dialog.cancel();
            }
        });
        // Resets the pickers to the value stored in c, not to the current time.
        txtResetDateTime.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                datepicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                timepicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                timepicker.setCurrentMinute(c.get(Calendar.MINUTE));
            }
        });

        // Cancelling closes the dialog without touching c or the date field.
        txtCancelDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                datetime_picker_dialog.cancel();
            }
        });

        // The pickers open on the value stored in c, so reopening the dialog shows the last value
        // that was set.
        datepicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timepicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timepicker.setCurrentMinute(c.get(Calendar.MINUTE));
        datetime_picker_dialog.show();

    }

    /**
     * Does nothing until a deposit has been built and the event has a request key. It records the
     * request id for HandleTransactionUpdate; a Requested status shows the waiting dialog and
     * opens the payment page, and an Error status shows the failure dialog.
     */
    private void HandleMasterUpdate(PayGateTransactionEventArgs eventData) {

        if (requestInfo == null) {
            return;
        }

        if (eventData.getRequestKey() != null) {

            TransMasterId = eventData.getData().getRequestId();

            if (eventData.getData().getStatus() == PayProcessStatus.Requested) {
                showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment));
                RedirectToBrowser(eventData.getData());
            } else {
                if (eventData.getData().getStatus() == PayProcessStatus.Error) {
                    showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed));
                }
            }

        }

    }

    /**
     * The query carries the request id, the requesting user id and the URL-encoded transaction key
     * as p1 to p3. The resolveActivity check avoids ActivityNotFoundException when no app can open
     * the URL, and shows a toast in that case.
     */
    private void RedirectToBrowser(PayGateTransaction data) {
        String transactionKey = GetURIEscapeDataString(data.getTransactionKey());
        String url = UtilityClass.msgFormat("{0}?p1={1}&p2={2}&p3={3}", data.getPayGate().getSystemWebURL(), data.getRequestId(), data.getRequestedByUserId(), transactionKey);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            UtilityClass.showToastMessage(getApplicationContext(), "No browser");
        }
    }

    /**
     * Acts only on events whose request id matches the recorded master id. An error flag or Failed
     * status shows failure, Requested shows waiting, Success shows success, and any other status
     * shows no dialog.
     */
    private void HandleTransactionUpdate(PayGateTransactionEventArgs eventData) {

        if (requestInfo == null || TransMasterId == 0) {
            return;
        }
        if (TransMasterId == eventData.getData().getRequestId()) {

            if (eventData.getHasError()) {
                showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed));
            } else {
                if (eventData.getData().getTransStatus() == PayTransactionStatus.Failed) {
                    showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed));
                } else if (eventData.getData().getTransStatus() == PayTransactionStatus.Requested) {
                    showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment));
                } else if (eventData.getData().getTransStatus() == PayTransactionStatus.Success) {
                    showOnlinePaymentDepositResponseWindow(eventData, AppLocalizer.getDefault().GetString(LocalizationId.PaymentTransactionSuccessMessage));
                }
            }
        }
    }

    /**
     * A dialog that is already showing is dismissed first, so only one online payment dialog is on
     * screen. The dialog cannot be cancelled, and OK closes both the dialog and the activity.
     * Callers must have set requestInfo, whose mode is shown.
     */
    protected void showOnlinePaymentDepositResponseWindow(PayGateTransactionEventArgs eventData, String message) {

        if (depositOnlineResponseConfirmation != null && depositOnlineResponseConfirmation.isShowing()) {
            depositOnlineResponseConfirmation.dismiss();
        }

        depositOnlineResponseConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        depositOnlineResponseConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        depositOnlineResponseConfirmation.setContentView(R.layout.deposit_online_payment_dialog);

        TextView dialogTitle = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.dialogTitleText);
        TextView btnOK = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_ok);
        TextView btnCancel = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_cancel);
        TextView requestId = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_request_id);
        TextView account = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_account);
        TextView requestedDate = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_requested_date);
        TextView depositMode = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_deposit_mode);
        TextView amount = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_amount);
        TextView paymentGateway = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_payment_gateway);
        TextView email = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_email);
        TextView tvRemarks = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_remarks);
        TextView tvAcountID = (TextView) ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_label_account_id);
        tvAcountID.setText(UtilityClass.getRelevantString(this, R.string.R12));
        dialogTitle.setText(message);

        PayGateTransaction payGateTransaction = eventData.getData();

        if (payGateTransaction != null) {
                requestId.setText(String.valueOf(payGateTransaction.getRequestId()));
                account.setText(String.valueOf(payGateTransaction.getAccountId()));
                // "%20.2f%n" pads the amount to 20 characters and adds a line separator, and trim
                // removes both before the text is shown.
                amount.setText(StringHelper.FormatNumber("%20.2f%n", payGateTransaction.getPayRequestAmount(), UtilityClass.isThousandSeparatorEnabled, "#,##0").trim());
                requestedDate.setText(fenroNix.Utils.DateHelper.DateFormatter(payGateTransaction.getRequestTime(), "MM-dd-yyyy HH:mm:ss"));
                depositMode.setText(requestInfo.getMode().toString());
                paymentGateway.setText(payGateTransaction.getPayGate().getName());
                email.setText(payGateTransaction.getEmail());
                tvRemarks.setText(payGateTransaction.getRemarks());
        }

        btnCancel.setVisibility(View.GONE);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                depositOnlineResponseConfirmation.dismiss();
                onBackPressed();
            }
        });

        depositOnlineResponseConfirmation.setCancelable(false);
        depositOnlineResponseConfirmation.show();
    }

    /**
     * URLEncoder uses form encoding, so "a b+c" becomes "a+b%2Bc". Java platforms are required to
     * support UTF-8, and if that exception were thrown the key would be returned unencoded.
     */
    private String GetURIEscapeDataString(String key) {
        try {
            key = java.net.URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Each call builds a new local dialog, so a second response opens another dialog on top of the
     * first. The dialog cannot be cancelled, and OK closes it and the activity.
     */
    protected void showDepositResponseWindow(ApprovalResponseEventArgs eventData) {

        final Dialog depositResponseConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        depositResponseConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        depositResponseConfirmation.setContentView(R.layout.deposit_confirmation_dialog);

        TextView dialogTitle = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.dialogTitleText);
        TextView btnOK = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_ok);
        TextView btnCancel = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_cancel);

        TextView ampRequestId = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_approval_request_id);
        TextView account = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_account);
        TextView requestedDate = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_requested_date);
        TextView depositMode = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_deposit_mode);
        TextView depositDate = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_deposit_date);
        TextView amount = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_amount);
        TextView bankName = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_bank_name);
        TextView bankBranch = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_bank_branch);
        TextView sourceAccount = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_source_account);
        TextView depositAccount = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_deposited_account);
        TextView txtRemarks = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_remarks);
        LinearLayout depositedAccountHolder = (LinearLayout) ButterKnife.findById(depositResponseConfirmation, R.id.ll_deposited_holder);
        LinearLayout bankDetailsHolder = (LinearLayout) ButterKnife.findById(depositResponseConfirmation, R.id.ll_bank_details_holder);

        TextView tvAcountID = (TextView) ButterKnife.findById(depositResponseConfirmation, R.id.txt_label_account_id);
        tvAcountID.setText(UtilityClass.getRelevantString(this, R.string.R12));

        FinancialApproval responseInfo = eventData.getData().getAmpInformation();
        ampRequestId.setText(String.valueOf(responseInfo.getApprovalRequestId()));
        requestedDate.setText(fenroNix.Utils.DateHelper.DateFormatter(eventData.getData().getRequestedDateTime(), "MM-dd-yyyy HH:mm:ss"));
        amount.setText(StringHelper.FormatNumber("%20.2f%n", responseInfo.getRequestedAmount(), UtilityClass.isThousandSeparatorEnabled, "#,##0").trim());
        txtRemarks.setText(eventData.getData().getRemarks());

        // A Deposit subtype shows the beneficiary account, transfer mode, deposit date and bank
        // fields, with bank fields shown only when the flag allows it. Any other subtype is shown
        // as a withdrawal with the benefactor account and no bank fields.
        if (eventData.getData().getApprovalSubType() == ApprovalSubType.Deposit) {
            dialogTitle.setText(getResources().getString(R.string.R713));
            depositedAccountHolder.setVisibility(View.VISIBLE);

            if (getResources().getBoolean(R.bool.show_bank_detail_in_deposit))
                bankDetailsHolder.setVisibility(View.VISIBLE);
            else
                bankDetailsHolder.setVisibility(View.GONE);

            account.setText(String.valueOf(responseInfo.getBeneficiaryAccount()));
            // The transfer mode arrives as a number and is shown as the name of the enum value
            // that forValue maps it to.
            depositMode.setText(FinancialTransferMode.forValue(responseInfo.getTransferMode()).toString());
            depositDate.setText(fenroNix.Utils.DateHelper.DateFormatter(responseInfo.getDateOfTransaction(), "MM-dd-yyyy HH:mm:ss"));
            bankName.setText(responseInfo.getBankName());
            bankBranch.setText(responseInfo.getBranch());
            sourceAccount.setText(responseInfo.getSourceBankAccount());
            depositAccount.setText(responseInfo.getDestinationBankAccount());
        } else {
            dialogTitle.setText(getResources().getString(R.string.R722));
            account.setText(String.valueOf(responseInfo.getBenefactorAccount()));
            depositedAccountHolder.setVisibility(View.GONE);
            bankDetailsHolder.setVisibility(View.GONE);
        }

        btnCancel.setVisibility(View.GONE);

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositResponseConfirmation.dismiss();
                onBackPressed();
            }
        });

        depositResponseConfirmation.setCancelable(false);
        depositResponseConfirmation.show();
    }


    /**
     * Takes the typed amount and the adapter's existing withdrawal total for the selected account
     * off the balance; with no adapter, no list or an index of -1 that total counts as 0.
     */
    public double UpdateAccountDetails(double Balance, double Deposit) {
        double PendingDeposit = (communicatorAdapter != null && accountNumberList != null && currentAccountIndex >= 0) ? communicatorAdapter.ExistingWithdrawalAmount(accountNumberList.get(currentAccountIndex)) : 0.00;

        return Balance - Deposit - PendingDeposit;
    }

    /**
     * Copies the amount unchanged whenever no conversion applies: not online payment, no account
     * or gateway currency, equal currencies, no system currency, or neither currency being the
     * system currency. Otherwise it converts with the rate of whichever currency is not the system
     * currency.
     */
    public final void UpdateEstimatedAmount(){

        boolean isOnlinePayment = false;

        try{
            // An index past the end of tradingMode is caught, and the code goes on as if online
            // payment was not chosen.
            isOnlinePayment = (tradingMode != null && tradingMode.get(currentTransferMode) != null && tradingMode.get(currentTransferMode) == FinancialTransferMode.OnlinePayment)?true:false;
        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        AccountCurrency systemCurrency = (communicatorAdapter != null && communicatorAdapter.getConnected()) ? communicatorAdapter.getSystemCurrency():null;

        if(isOnlinePayment) {

            // Online payment can only be chosen after setDeliveryMode ran with a valid index, so
            // this get does not see -1.
            IAccount Account = accountNumberList.get(currentAccountIndex);

            if(Account == null || Account.getAccountCurrency() == null ) {
                UpdateEstimatedAmountSame();
                return;
            }

            // Pay gate settings may not have arrived yet or may be empty
            PayGateSetting payGateSetting = (payGateSettingList != null && currentPayGate < payGateSettingList.size())
                    ? payGateSettingList.get(currentPayGate) : null;

            if(payGateSetting == null || payGateSetting.getCurrency() == null ) {
                UpdateEstimatedAmountSame();
                return;
            }

            AccountCurrency accountCurrency =  Account.getAccountCurrency();
            AccountCurrency payGateCurrency =  payGateSetting.getCurrency();

            // The ids are compared, not the objects, so two currency instances with the same id
            // count as the same currency and need no conversion.
            if( accountCurrency.getCurrencyId() == payGateCurrency.getCurrencyId() ){
                UpdateEstimatedAmountSame();
                return;
            }

            if(systemCurrency == null){
                UpdateEstimatedAmountSame();
                return;
            }

            // Conversion happens only when one of the two currencies is the system currency; with
            // no common currency there is no rate, so the amount is copied unchanged.
            if(systemCurrency.getCurrencyId() != accountCurrency.getCurrencyId() && systemCurrency.getCurrencyId() != payGateCurrency.getCurrencyId()){
                UpdateEstimatedAmountSame();
                return;
            }

            // The account currency is the system currency here, so the rate is the gateway
            // currency's deposit rate and its isDirect flag is passed inverted.
            if(systemCurrency.getCurrencyId() == accountCurrency.getCurrencyId()){
                double Amount = NumberHelper.TryParseDoubleOrDefault(edAmount.getText().toString());
                double EstimatedAmount =  OrderHelper.CurrencyConversion(Amount, payGateCurrency.getDepositRate(), !payGateCurrency.getIsDirect() );
                editAmountDeposit.setText(StringHelper.formatAmountValue(EstimatedAmount,"#,##0.00"));
            }
            else {
                // The gateway currency is the system currency here, so the account currency's
                // deposit rate is used and its isDirect flag is passed as it is.
                double Amount = NumberHelper.TryParseDoubleOrDefault(edAmount.getText().toString());
                double EstimatedAmount =  OrderHelper.CurrencyConversion(Amount, accountCurrency.getDepositRate(), accountCurrency.getIsDirect() );
                editAmountDeposit.setText(StringHelper.formatAmountValue(EstimatedAmount,"#,##0.00"));
            }
        }
        else
            UpdateEstimatedAmountSame();

    }

    /**
     * Copies the typed amount text unchanged, with no parsing or formatting, as the estimate when
     * no conversion applies.
     */
    private void UpdateEstimatedAmountSame(){
        editAmountDeposit.setText(edAmount.getText());
    }
}
