/*
 * Shows one account's financial transactions, filtered by a date range limited to the last six
 * months and by an optional set of transaction codes, in an expandable list. onCreate builds the
 * date pickers, the list adapter and the code list. onResume registers taskCompleteListener on the
 * shared CommunicatorAdapter and fills the account spinner. A tap on the request button sends a
 * search through the adapter, and its completion event is relayed through handlerTest to the main
 * thread, where results are filtered, sorted by transaction id and shown. The picker callbacks,
 * the multi-select callback and the request builder share fromDate, toDate and
 * selectedTransactioCode.
 */
package com.brilaria.traderclient;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpFinancialTransaction;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.ComponentModel.TimePeriod;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Localization.LocalizationManager;
import fenroNix.Trading.Search.TransationsSearchInfo;
import fenroNix.Trading.Trade.IAccount;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.ExpandableDepositWithdrawalAdapter;
import com.brilaria.boadapter.BOAccountAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.imagehandler.ResourcesAccessor;
import com.brilaria.multispinner.MultiSpinnerSearch;
import com.brilaria.multispinner.SpinnerListener;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.TransactionCodePOJO;
import com.brilaria.utils.UtilityClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DepositWithdrawalActivity extends AppBaseActivity {

    /**
     * Pattern MM-dd-yyyy in the app locale; it only formats the text in the two date fields, while
     * the Date objects themselves go into the search.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog,fromDatePickerDialog;
    /**
     * The adapter is given this exact list, so the handler clears and refills it in place rather
     * than replacing it; notifyDataSetChanged then sees the new contents.
     */
    private ArrayList<AmpFinancialTransaction> depositWithdrawalList;
    private ArrayList<IAccount> accountNumberList;
    private CommunicatorAdapter communicatorAdapter;
    private CommonEventsClass customLogout;
    private ProgressDialog progressDialog;
    private Dialog unableTOConnectConfirmation;
    /**
     * Comma-joined codes with a trailing comma, for example "DEP,MCD,"; null until the spinner
     * callback first fires, and empty when nothing is selected.
     */
    private String selectedTransactioCode;
    private Date toDate, fromDate;
    /**
     * Never reassigned in this class, so the code list in onCreate is always built.
     */
    private TransationSearchType transationSearchType= TransationSearchType.DepositWithdrawalsOnly;
    private ArrayList<TransactionCodePOJO> transactionCodeList;
    private ExpandableDepositWithdrawalAdapter depositWithdrawalAdapter;

    @BindView(R.id.tv_title_content) TextView txtTitleContent;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.spinner_accounts)  Spinner spinnerAccounts;
    @BindView(R.id.multiSpinner) MultiSpinnerSearch multiSpinnerSearch;
    @BindView(R.id.spinner_transaction_code)  Spinner spinnerTransactionCode;
    @BindView(R.id.edit_from_date) EditText editFromDate;
    @BindView(R.id.edit_to_date) EditText editToDate;
    @BindView(R.id.expandable_list_dw)  ExpandableListView expandableDWlistView;
    @BindView(R.id.txt_lbl_amount)  TextView txtLabelAmount;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.depositwithdrawal_activity);
        // Binding looks views up in the layout just set, so every @BindView field is null before
        // this call.
        ButterKnife.bind(this);

        imgBack.setVisibility(View.VISIBLE);
        txtTitleContent.setText(getResources().getString(R.string.R422));
        txtLabelAmount.setText(UtilityClass.getRelevantString(this, R.string.R12));

        // Without a current adapter, communicatorAdapter stays null: the reconnect dialog is
        // shown, and onResume skips listener registration and account loading, leaving the account
        // spinner empty.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            this.communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout=new CommonEventsClass(this,communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this,ResourceConstant.CONNECTION_FAILED,
                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }

        // Created before setDateTimeField, which uses it to fill the date fields.
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy", LanguageSetting.getAppLocale());
        setDateTimeField();

        // The list must exist before the adapter, which keeps this reference.
        depositWithdrawalList = new ArrayList<>();
        depositWithdrawalAdapter = new ExpandableDepositWithdrawalAdapter(this, expandableDWlistView, depositWithdrawalList);
        expandableDWlistView.setGroupIndicator(null);
        expandableDWlistView.setAdapter(depositWithdrawalAdapter);

        transactionCodeList= new ArrayList<>();
        if(transationSearchType==TransationSearchType.All || transationSearchType== TransationSearchType.DepositWithdrawalsOnly){

            // Installed before the GetString calls below, which look up the labels.
            LocalizationManager.setCurrent(new ResourcesAccessor(this));
            // Ten entries pair a localized label with a code. Whatever the user selects, the
            // handler keeps only transactions whose code matches one of these ten, ignoring case.
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.DepositMoney),"DEP",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.WithdrawMoney),"WID",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.OpeningDeposit),"ODE",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.ClosingWithdrawal),"CWI",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.MarginCallDeposit),"MCD",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.Waiver),"WAV",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.Adjustments),"ADJ",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.ProcessingCharges),"PCH",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.TaxRefundDaily),"TRD",false));
            transactionCodeList.add(new TransactionCodePOJO(AppLocalizer.getDefault().GetString(LocalizationId.TaxRefundMonthly),"TRM",false));

            // The callback rebuilds the string from the whole item list each time, so deselecting
            // an item drops its code.
            multiSpinnerSearch.setItems(transactionCodeList, -1, new SpinnerListener() {
                @Override
                public void onItemsSelected(List<TransactionCodePOJO> items) {
                    // Example: with Deposit and Margin Call Deposit selected the result is
                    // "DEP,MCD,"; with nothing selected it is "", which the request builder treats
                    // as no code filter.
                    StringBuilder sbselectedTransCode = new StringBuilder();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected()) {
                            Log.i("Spinner", items.get(i).getTransactionCodeExpansion() + ":" + items.get(i).isSelected());
                            sbselectedTransCode.append(items.get(i).getTransactionCode());
                            sbselectedTransCode.append(",");
                        }
                    }
                    selectedTransactioCode = sbselectedTransCode.toString();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps a single registration when onResume runs again after a
        // pause.
        if (this.communicatorAdapter != null  && this.communicatorAdapter.getConnected()) {
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            this.communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);

            if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this))
            {
                // Rebuilds the account list and spinner adapter on every resume while a network is
                // available.
                PopulateAvaiableAccounts();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.communicatorAdapter != null) {
            // Completions keep arriving while paused; the listener is released only here.
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }
        if(customLogout!=null){
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The logout listener is also removed in onDestroy, so removeListener can run twice on
        // this path.
        super.onBackPressed();
        if(customLogout!=null){
            customLogout.removeListener();
        }
        finish();
        // Replaces the default transition with a slide animation as the activity closes.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @OnClick(R.id.img_back)
    public void OnBackClick(View view){
        onBackPressed();
    }

    /**
     * The holder layout and the edit field both open the same picker; the pickers exist from
     * onCreate onward.
     */
    @OnClick(R.id.linear_from_date_holder)
    public void OnFromDateSelection(View view) {
        fromDatePickerDialog.show();
    }

    @OnClick(R.id.edit_from_date)
    public void OnEditFromDateSelection(View view) {
        fromDatePickerDialog.show();
    }

    /**
     * Mirrors the from-date pair: holder and field both open the to-date picker.
     */
    @OnClick(R.id.linear_to_date_holder)
    public void OnToDateSelection(View view) {
        toDatePickerDialog.show();

    }
    @OnClick(R.id.edit_to_date)
    public void OnEditToDateSelection(View view) {
        toDatePickerDialog.show();
    }

    @OnClick(R.id.imb_request_dw)
    public void OnRequestDepositWithdrawal(View view){
        GetAllDepositWithdrawals();
    }

    // Forwards task completion events to the UI thread
    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            // The event may arrive off the main thread; the message hands it to handlerTest, which
            // runs on the main thread.
            AmpTaskEventArgs taskEvent = (AmpTaskEventArgs) event;

            Message msg = DepositWithdrawalActivity.this.handlerTest.obtainMessage();
            // 1 is the only value handleMessage acts on.
            msg.what = 1;
            msg.obj = taskEvent;
            DepositWithdrawalActivity.this.handlerTest.sendMessage(msg);
        }
    };

    /**
     * Does nothing when no account is selected. Otherwise it shows a progress dialog that stays up
     * until the completion event arrives.
     */
    private void GetAllDepositWithdrawals(){
        IAccount selectedAccount=(IAccount) spinnerAccounts.getSelectedItem();
        if(selectedAccount!=null){
            progressDialog= UtilityClass.showProgressDialog(this,getResources().getString(R.string.R474));
            progressDialog.show();
            TransationsSearchInfo searchCriteria= new TransationsSearchInfo();
            searchCriteria.setAccountId(selectedAccount.getAccountId());

            // The period uses the Date fields, not the text fields, so toDate carries 23:59:59.999
            // once a day has been picked.
            TimePeriod period= new TimePeriod();
            period.setStart(fromDate);
            period.setEnd(toDate);
            searchCriteria.setPeriod(period);

            searchCriteria.getSearchOptions().setIncludeAccount(true);
            searchCriteria.getSearchOptions().setIncludeTimePeriod(true);
            searchCriteria.getTransactionSearchOptions().setIncludeAccount(true);

            // The code filter is sent only when at least one code is selected. Otherwise the
            // request has no code restriction, and only the handler's filter against the ten
            // listed codes applies.
            if(selectedTransactioCode!=null && selectedTransactioCode.trim().length()>0){
                searchCriteria.getTransactionSearchOptions().setIncludeTransationCode(true);
                searchCriteria.setTransationsCode(selectedTransactioCode);
            }

            // A null return is taken to mean the request was not sent, so no completion will come
            // to close the dialog.
            if(communicatorAdapter.RequestFinancialTransactions(searchCriteria)==null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Keeps accounts that are neither Suspended nor Closed and pass CanShowSummary; for a binary
     * trader an account also needs BinaryOptions order rights. A fresh list is built each call.
     */
    private void PopulateAvaiableAccounts() {
        IAccount[] accounts = communicatorAdapter.getAccounts();
        accountNumberList=new ArrayList<>();
        for (IAccount a : accounts) {
            if(a.getTradingStatus() != AccountTradingStatus.Suspended && a.getTradingStatus() != AccountTradingStatus.Closed && AccountHelper.CanShowSummary(a)) {
                if (!ApplicationConstants.isBinaryTrader()) {
                    accountNumberList.add(a);
                } else {
                    if (OrderHelper.HasOrderTypeRights(a, AvailableOrderType.BinaryOptions)) {
                        accountNumberList.add(a);
                    }
                }
            }
        }

        // Ascending by account id, for example 12, 5, 9 becomes 5, 9, 12.
        Collections.sort(accountNumberList, new Comparator<IAccount>() {
            @Override
            public int compare(IAccount o1, IAccount o2) {
                return o1.getAccountId() - o2.getAccountId();
            }
        });

        spinnerAccounts.setAdapter(new BOAccountAdapter(this, accountNumberList));
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AmpTaskEventArgs eventArgs = (AmpTaskEventArgs) msg.obj;
                // Completions for other task ids are ignored and leave the progress dialog
                // untouched.
                if(eventArgs.getTaskId()== AmpTaskId.GetAllFinancialTransactions){

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    // If either the response or the cached transactions are missing, the list is
                    // emptied so earlier results don't stay on screen.
                    if(eventArgs.getRequest().getCurrentResponse()!=null && communicatorAdapter.getAmpFinancialTransactions()!=null){
                        depositWithdrawalList.clear();

                        for(AmpFinancialTransaction depositWithdrawal:communicatorAdapter.getAmpFinancialTransactions().values()){
                            // Read on each pass, so results are matched to the account selected
                            // when the response is handled, not when it was requested.
                            IAccount selectedAccount=(IAccount) spinnerAccounts.getSelectedItem();
                            if(selectedAccount!=null && depositWithdrawal!=null && depositWithdrawal.getAccountId()==selectedAccount.getAccountId() && transactionCodeList!=null){
                                for(TransactionCodePOJO tcObject:transactionCodeList){
                                    // The break stops after the first match, so each transaction
                                    // is added at most once.
                                    if(tcObject.getTransactionCode().equalsIgnoreCase(depositWithdrawal.getTransactionCode())){
                                        depositWithdrawalList.add(depositWithdrawal);
                                        break;
                                    }
                                }
                            }
                        }
                        // Ascending by transaction id, for example 7, 3, 5 becomes 3, 5, 7.
                        Collections.sort(depositWithdrawalList, new Comparator<AmpFinancialTransaction>() {
                            @Override
                            public int compare(AmpFinancialTransaction o1, AmpFinancialTransaction o2) {
                                return  o1.getTransactionId()-o2.getTransactionId();
                            }
                        });
                        depositWithdrawalAdapter.notifyDataSetChanged();
                    }
                    else{
                        depositWithdrawalList.clear();
                        depositWithdrawalAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    };

    /**
     * Creates both pickers, limits them to the last six months up to now, and starts both dates at
     * the current moment.
     */
    private void setDateTimeField() {

        Locale enLocale = new Locale("en");
        // This changes the process-wide default locale to English, which affects every later
        // formatting call that uses the default.
        Locale.setDefault(enLocale);
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_DARK ,new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only year, month and day are set, so the time of day stays the current time:
                // picking a day at 14:30 gives a start of 14:30 on that day.
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDate=newDate.getTime();
                editFromDate.setText(dateFormatter.format(fromDate));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.setTitle(getResources().getString(R.string.R444));
        // The dialog is its own button listener. In DatePickerDialog the positive button delivers
        // the date to onDateSet, and the negative button only dismisses.
        fromDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,getResources().getString(R.string.R167),fromDatePickerDialog);
        fromDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,getResources().getString(R.string.R60),fromDatePickerDialog);


        toDatePickerDialog = new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_DARK ,new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Moving to the last millisecond of the chosen day puts that whole day inside the
                // period.
                newDate.set(Calendar.HOUR_OF_DAY, 23);
                newDate.set(Calendar.MINUTE, 59);
                newDate.set(Calendar.SECOND, 59);
                newDate.set(Calendar.MILLISECOND, 999);
                toDate=newDate.getTime();
                editToDate.setText(dateFormatter.format(toDate));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog.setTitle(getResources().getString(R.string.R437));
        toDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,getResources().getString(R.string.R167),toDatePickerDialog);
        toDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,getResources().getString(R.string.R60),toDatePickerDialog);


        // Both pickers are limited to the last six months
        Calendar calendarFrom = Calendar.getInstance();
        // Example: opened on 15 August, both pickers allow 15 February through the current moment.
        calendarFrom.add(Calendar.MONTH, -6);
        fromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        fromDatePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());

        toDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        toDatePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());

        // Both dates start as the same current moment; toDate gets its end-of-day time only after
        // the user picks it.
        Calendar calendarFromTo = Calendar.getInstance();
        fromDate=calendarFromTo.getTime();
        toDate=calendarFromTo.getTime();

        editFromDate.setText(dateFormatter.format(fromDate));
        editToDate.setText(dateFormatter.format(toDate));
    }

    /**
     * Only DepositWithdrawalsOnly is assigned in this class; All passes the same onCreate check.
     */
    public enum TransationSearchType{
        All,DepositWithdrawalsOnly,CommissionsOnly
    }

}
