/*
 * Shows the summary of one trading account, chosen by the id passed in the launching intent, and
 * keeps it current while the screen is in the foreground. onCreate binds the views, reads the id
 * and draws a first snapshot from the shared communicator adapter, or shows a reconnect dialog
 * when no adapter exists. Between onResume and onPause two listeners receive account-summary and
 * balance-change events and forward them as messages to a Handler. The Handler redraws through
 * updateAccountSummary only for the matching account while the adapter is connected. Suspended or
 * closed accounts get their figures blanked instead.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.customwidget.MyProgressBar;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

/**
 * class AccountSummaryActivity
 * <p/>
 * controller layer for the Account Summary.
 */
public class AccountSummaryActivity extends AppBaseMenuActivity {

    @BindView(R.id.tv_account_summary_status)
    TextView accountStatus;

    @BindView(R.id.tv_account_summary_balance)
    TextView accountBalance;


    @BindView(R.id.tv_account_summary_avl_margin)
    TextView availableMargin;


    @BindView(R.id.tv_account_summary_used_margin)
    TextView usedMargin;

    @BindView(R.id.tv_account_summary_leverage)
    TextView leverage;

    @BindView(R.id.tv_account_summary_equity)
    TextView equity;


    @BindView(R.id.tv_account_summary_profit)
    TextView profitLoss;

    @BindView(R.id.tv_account_summary_number)
    TextView accountNumber;

    @BindView(R.id.tv_account_summary_currency_code)
    TextView txtCurrencyCode;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @BindView(R.id.fl_cancelled)
    FrameLayout flCancelled;

    @BindView(R.id.customSeekbar)
    MyProgressBar customSeekbar;

    @BindView(R.id.linearLayout_account_currency)
    LinearLayout linearLayoutAccountCurrencyHolder;

    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;

    @BindView(R.id.tv_label_account_summary_avl_margin)
    TextView txtLabelAvailableMargin;

    @BindView(R.id.txt_label_used_margin)
    TextView txtLabelUsedMargin;


    @BindView(R.id.txt_label_account_id)
    TextView txtLabelAccountId;

    @BindView(R.id.btn_title_left)
    Button btnAccountsBack;

    /**
     * Id of the account on screen, parsed in onCreate; the handler ignores events for any other
     * id.
     */
    private int accountid;

    private CommunicatorAdapter communicatorAdapter;
    /**
     * Reconnect prompt built in onCreate when no adapter is available; kept so its showing state
     * can be checked before show is called.
     */
    private Dialog unableTOConnectConfirmation;

    /**
     * Created lazily in onResume and then reused, so the instance unregistered in onPause is the
     * one that was registered.
     */
    private NetworkChangeReceiver networkChangeReceiver = null;

    private IntentFilter filter;

    /**
     * Layout text colours of the balance and used-margin views, captured in onCreate before any
     * recolouring so updateAccountSummary can restore them for positive values.
     */
    private ColorStateList defaultBalanceColor;

    private ColorStateList defaultUsedMarginColor;

    @BindView(R.id.tv_account_summary_name)
    TextView txtAccountName;

    @BindView(R.id.tv_account_summary_access)
    TextView txtAccountAccess;

    /**
     * This method is used to inflate all basic views to the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.accountsummary_activity);
        ButterKnife.bind(this);
        // Must run after bind and before the first updateAccountSummary, or a red set by that call
        // could be captured as the default.
        defaultBalanceColor = accountBalance.getTextColors();
        defaultUsedMarginColor = usedMargin.getTextColors();
        showBottomMenu();
        // The inherited back image is hidden when present, because the title's left button serves
        // as back on this screen.
        if (imgBack != null)
            imgBack.setVisibility(View.GONE);
        txtTitleContent.setText(getResources().getString(R.string.R162));
        btnAccountsBack.setVisibility(View.VISIBLE);
        btnAccountsBack.setText(getResources().getString(R.string.R84));
        btnAccountsBack.setTextColor(getResources().getColor(R.color.blue_200));
        txtLabelAvailableMargin.setText(UtilityClass.getRelevantString(this, R.string.R10966));
        txtLabelUsedMargin.setText(UtilityClass.getRelevantString(this, R.string.R15));
        txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));
        customSeekbar.setProgress(5);
        UtilityClass.showBackground(bottomAccount, this);
        // Posted so it runs after layout; before layout flCancelled's left and top are still zero
        // and the scroll would not move.
        scrollView.post(new Runnable() {

            @Override
            public void run() {

                scrollView.scrollTo(flCancelled.getLeft(), flCancelled.getTop());

            }
        });
        // The extra, keyed by the string resource R12, must hold a decimal integer string;
        // Integer.valueOf throws NumberFormatException otherwise, including when the extra is
        // missing.
        accountid = Integer.valueOf(getIntent().getStringExtra(getResources().getString(R.string.R12)));

        // With no current adapter communicatorAdapter stays null, which also makes onResume and
        // onPause skip all listener work.
        if ((ApplicationConstants.getCurrent() != null) && (ApplicationConstants.getCurrent().getAdapter() != null)) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // customLogout is inherited; its listener is removed again in onBackPressed and
            // onDestroy.
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
            updateAccountSummary(communicatorAdapter.GetAccount(accountid));
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(AccountSummaryActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (networkChangeReceiver == null)
            networkChangeReceiver = new NetworkChangeReceiver();
        if (filter == null)
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume and unregistered on every pause, so the two calls stay
        // paired.
        registerReceiver(networkChangeReceiver, filter);
        if (communicatorAdapter != null) {
            // Removing before adding guards against the same listener being registered twice
            // across repeated resumes.
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.addAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            communicatorAdapter.addBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            // Redraws on resume to pick up changes made while paused, when no events were
            // delivered.
            updateAccountSummary(communicatorAdapter.GetAccount(accountid));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Stops event delivery while the screen is not visible; onResume adds both listeners back.
        if (communicatorAdapter != null) {
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
        }
    }

    /**
     * This method will get called when we press back button (standard android utility)
     */
    @Override
    public void onBackPressed() {

        // Detaches the logout listener before finishing; the slide-out animation runs as the
        // screen closes.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        AccountSummaryActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Built as an activity field, so it handles messages on the main thread, where views may be
     * changed. what 1 carries an AccountEventArgs and what 2 a BalanceEventArgs. Both paths drop
     * the event when the adapter is missing or disconnected, or when it is for another account;
     * with accountid 42, an event for account 7 is ignored.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    AccountEventArgs ev = (AccountEventArgs) msg.obj;
                    if (accountid == ev.getAccount().getAccountId()) {
                        updateAccountSummary(ev.getAccount());
                    }
                }
            } else if (msg.what == 2) {
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    BalanceEventArgs ev = (BalanceEventArgs) msg.obj;
                    if (accountid == ev.getAccount().getAccountId()) {
                        updateAccountSummary(ev.getAccount());
                    }
                }
            }
        }
    };

    /**
     * Called by the adapter for account-summary changes; it only wraps the event in a what-1
     * message so the views are updated on the handler's thread rather than the caller's.
     */
    private GenericEventListener AccountSummaryListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AccountEventArgs accountEvent = (AccountEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 1;
            message.obj = accountEvent;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * Same hand-off as AccountSummaryListener, for balance changes, tagged what 2.
     */
    private GenericEventListener BalancedChangeListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            BalanceEventArgs accountEvent = (BalanceEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 2;
            message.obj = accountEvent;
            handlerTest.sendMessage(message);
        }
    };


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Also removes the logout listener here, covering exits that do not pass through
        // onBackPressed.
        super.onDestroy();
        //unregister events
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    /**
     * Bound to the title's left button; a tap follows the same path as the system back key.
     */
    @OnClick(R.id.btn_title_left)
    void OnBackClick() {
        onBackPressed();
    }

    /**
     * @param acc holds the associated account
     */
    private void updateAccountSummary(IAccount acc) {


        // Only accounts that are neither suspended nor closed are shown; the rest go to
        // makeFieldsEmpty. acc must be non-null, since its status is read first.
        if (acc.getTradingStatus() != AccountTradingStatus.Suspended && acc.getTradingStatus() != AccountTradingStatus.Closed) {

            accountNumber.setText(String.valueOf(acc.getAccountNumber()));

            accountStatus.setText(String.valueOf(acc.getTradingStatus()));

            accountBalance.setText(StringHelper.formatAmountValue(acc.getBalance(), "#,##0.00"));

            // Zero and negative balances turn red and positive ones get the layout colour back; a
            // balance of 0 is red, 250 uses the default colour.
            if (!(Double.valueOf(acc.getBalance()) > 0)) {
                accountBalance.setTextColor(getResources().getColor(R.color.red));
            } else {
                accountBalance.setTextColor(defaultBalanceColor);
            }

            availableMargin.setText(StringHelper.formatAmountValue(acc.getAvailableMargin(), "#,##0.00"));

            // Available margin, leverage, equity and profit/loss share one rule: green above zero,
            // red at zero or below, so a profit/loss of exactly 0 shows red.
            if (Double.valueOf(acc.getAvailableMargin()) > 0) {
                availableMargin.setTextColor(getResources().getColor(R.color.green));
            } else {
                availableMargin.setTextColor(getResources().getColor(R.color.red));
            }

            usedMargin.setText(StringHelper.formatAmountValue(acc.getUsedMargin(), "#,##0.00"));

            // Used margin is red at zero or below, so an account with no margin in use shows 0 in
            // red, and takes the layout colour when positive.
            if (!(Double.valueOf(acc.getUsedMargin()) > 0)) {
                usedMargin.setTextColor(getResources().getColor(R.color.red));
            } else {
                usedMargin.setTextColor(defaultUsedMarginColor);
            }

            leverage.setText(StringHelper.formatAmountValue(acc.getLeverage(), "#,##0.00"));

            if (Double.valueOf(acc.getLeverage()) > 0) {
                leverage.setTextColor(getResources().getColor(R.color.green));
            } else {
                leverage.setTextColor(getResources().getColor(R.color.red));
            }

            equity.setText(StringHelper.formatAmountValue(acc.getEquity(), "#,##0.00"));
            if (Double.valueOf(acc.getEquity()) > 0) {
                equity.setTextColor(getResources().getColor(R.color.green));
            } else {
                equity.setTextColor(getResources().getColor(R.color.red));
            }

            profitLoss.setText(StringHelper.formatAmountValue(acc.getUnRealisedPl(), "#,##0.00"));
            if (Double.valueOf(acc.getUnRealisedPl()) > 0) {
                profitLoss.setTextColor(getResources().getColor(R.color.green));
            } else {
                profitLoss.setTextColor(getResources().getColor(R.color.red));
            }
            AccountCurrency accountCurrency = acc.getAccountCurrency();
            // The currency row stays only when the account has a currency, the
            // show_account_currency flag is true, a code is set and the conversion mode is not
            // None. Otherwise it is hidden, and nothing in this class makes it visible again.
            if (accountCurrency != null && getResources().getBoolean(R.bool.show_account_currency)) {
                if (accountCurrency.getCurrencyCode() != null && accountCurrency.getConversionMode() != CurrencyConversionMode.None) {
                    txtCurrencyCode.setText(accountCurrency.getCurrencyCode());
                } else {
                    linearLayoutAccountCurrencyHolder.setVisibility(View.GONE);
                }
            } else {
                linearLayoutAccountCurrencyHolder.setVisibility(View.GONE);
            }

            txtAccountName.setText(acc.getAccountName());
            // getAccess() must not return null here, because toString is called on its result.
            txtAccountAccess.setText((acc.getAccess()).toString());

        } else {
            makeFieldsEmpty();
        }
    }

    /**
     * This method will set the empty string so as to ensure that no data is present.
     */
    protected void makeFieldsEmpty() {
        // Blanks only the figures; name, access and currency code keep whatever was shown before.
        accountNumber.setText("");
        accountStatus.setText("");
        accountBalance.setText("");
        availableMargin.setText("");
        usedMargin.setText("");
        leverage.setText("");
        equity.setText("");
        profitLoss.setText("");
    }
}
