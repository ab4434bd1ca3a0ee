/*
 * Lists the trading accounts held by the current communicator adapter, filtered and sorted by id,
 * and shows deposit and withdrawal shortcuts only when a listed trade account allows them.
 * updateAccountDetails does the work: onCreate calls it once, and onResume calls it again after
 * subscribing to account-summary and balance events. Each event is passed through handlerTest, so
 * the refresh runs on the thread that built the activity. onPause drops those subscriptions and
 * the network receiver registered in onResume, so the two methods must stay paired. With no
 * adapter the screen shows a reconnect dialog instead of a list.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.IAccount;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brilaria.adapters.AccountsAdapter;
import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.BuildConst;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AccountsActivity extends AppBaseMenuActivity {

    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.tv_accounts_more)
    TextView moreTitleText;
    @BindView(R.id.list_view_accounts)
    ListView accountsListView;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.ll_transaction_holder)
    LinearLayout llTransactionHolder;
    @BindView(R.id.txt_deposit)
    TextView txtDeposit;
    @BindView(R.id.txt_withdrawal)
    TextView txtWithdrawal;
    @BindView(R.id.fl_cancelled)
    FrameLayout flCancelled;
    @BindView(R.id.txt_label_account_id)
    TextView txtLabelAccountId;
    @BindView(R.id.linear_layout_bottom_menu)
    LinearLayout bottomMenuHolder;
    @BindView(R.id.linear_account_statement)
    LinearLayout linearAccountStatementHolder;
    @BindView(R.id.linear_deposit_withdrawal)
    LinearLayout linearDepositHolder;

    /**
     * Set in onCreate and re-read on every refresh; while null, onResume and onPause skip event
     * subscription.
     */
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Created on the first successful refresh and then reused; it wraps arrayListOfAccount, so
     * later refreshes only notify it.
     */
    private AccountsAdapter accountsAdapter;
    /**
     * The list instance held by accountsAdapter; refreshes clear and refill it rather than
     * replacing it.
     */
    private ArrayList<IAccount> arrayListOfAccount;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Built once and reused by every registerReceiver call in onResume.
     */
    private IntentFilter filter;
    private Dialog unableTOConnectConfirmation;
    /**
     * Reused by the row-click and back handlers for whichever screen they open.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.accounts_activity);
        // Bound views stay null until this runs, so every view access below depends on it.
        ButterKnife.bind(this);
        // updating bottom menu's
        showBottomMenu();
        UtilityClass.showBackground(bottomAccount,this);

        // updating title
        txtTitleContent.setText(getResources().getString(R.string.R84));

        // Posting defers the scroll until after layout; before layout flCancelled would report a
        // left and top of 0 and the scroll would do nothing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("ScrollView", "Runnable");
                scrollView.scrollTo(flCancelled.getLeft(), flCancelled.getTop());
            }
        });

        // Hide Statement stuff
        if (getResources().getBoolean(R.bool.enable_binary_trader_mode)) {
            linearAccountStatementHolder.setVisibility(View.GONE);
        } else {
            linearAccountStatementHolder.setVisibility(View.VISIBLE);
        }

        // Account Statement and Deposit menus are hidden for this flavor
        if (BuildConst.getFlavor().equals("traderAlfaGold")) {
            linearAccountStatementHolder.setVisibility(View.GONE);
            linearDepositHolder.setVisibility(View.GONE);
        }
        // initialize adapter
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // This listener is removed again in onDestroy or onBackPressed.
            customLogout = new CommonEventsClass(this,communicatorAdapter);
            customLogout.addListener();
            updateAccountDetails();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this,ResourceConstant.CONNECTION_FAILED,ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            // Shows the dialog only if one came back and is not already on screen, so a repeat
            // call does not stack dialogs.
            if(unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()){
                unableTOConnectConfirmation.show();
            }
        }

        // OnNotification Click
        Intent notIntent = getIntent();
        if (notIntent != null && notIntent.hasExtra("Notification")) {
            // Reached from a notification tap with no adapter or a disconnected one; the app
            // restarts at login instead of showing stale accounts.
            if (communicatorAdapter == null || (communicatorAdapter != null && communicatorAdapter.getConnected() == false)) {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogin);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
                // Killing the process after finish drops the in-memory session state, so the
                // relaunched login starts fresh.
                Process.killProcess(Process.myPid());
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackFromTitle(View view) {
        onBackPressed();
    }

    @OnClick(R.id.txt_deposit)
    public void onDepositText(View view) {
        Intent intentDeposit = new Intent(AccountsActivity.this, DepositActivity.class);
        // The deposit text sends mode 0 and the withdrawal text sends mode 1, both to the same
        // screen under the same key.
        intentDeposit.putExtra(getResources().getString(R.string.transaction_mode), 0);
        startActivity(intentDeposit);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.txt_withdrawal)
    public void onWithDrawalText(View view) {
        Intent intentDeposit = new Intent(AccountsActivity.this, DepositActivity.class);
        intentDeposit.putExtra(getResources().getString(R.string.transaction_mode), 1);
        startActivity(intentDeposit);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnItemClick(R.id.list_view_accounts)
    void onAccountsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // handle click event of accounts  list
        IAccount iAccount = (IAccount) parent.getAdapter().getItem(position);
        intent = new Intent(AccountsActivity.this, AccountSummaryActivity.class);
        // The integer account id is sent as a string.
        intent.putExtra(getResources().getString(R.string.R12), String.valueOf(iAccount.getAccountId()));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sends each account-summary event to handlerTest as message 1 rather than touching views
     * here.
     */
    private GenericEventListener AccountSummaryListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            AccountEventArgs acc = (AccountEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 1;
            msg.obj = acc;
            handlerTest.sendMessage(msg);
        }
    };

    /**
     * Sends each balance event to handlerTest as message 2.
     */
    private GenericEventListener BalancedChangeListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            BalanceEventArgs acc = (BalanceEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 2;
            msg.obj = acc;
            handlerTest.sendMessage(msg);
        }
    };

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * activity. Both message kinds end in a full refresh.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AccountEventArgs sqr = (AccountEventArgs) msg.obj;
                updateAccountDetails();
            } else if(msg.what == 2){
                BalanceEventArgs sqr = (BalanceEventArgs) msg.obj;
                sqr.getAccount();
                updateAccountDetails();
            }
        }
    };

    @OnClick(R.id.txt_account_statement)
    void accountStatementClick(View view) {
        startActivity(new Intent(this, AccountStatementActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.txt_deposit_withdrawal)
    void depositWithdrawalClick(View view) {
        startActivity(new Intent(this, DepositWithdrawalActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // for network check
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
        }
        if(filter == null){
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        this.registerReceiver(networkChangeReceiver, filter);

        if (communicatorAdapter != null) {
            // Removing before adding means repeated onResume calls leave at most one registration
            // of each listener.
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.addAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            communicatorAdapter.addBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
            // Refreshes to show changes that arrived while paused and unsubscribed.
            updateAccountDetails();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // for network check
        if (networkChangeReceiver != null) {
            // Balances the registerReceiver in onResume; the receiver is only non-null once
            // onResume has run.
            unregisterReceiver(networkChangeReceiver);
        }
        if (communicatorAdapter != null) {
            communicatorAdapter.removeAccountSummaryUpdated(AccountSummaryListener, CommunicatorAdapter.AccountSummaryUpdated);
            communicatorAdapter.removeBalanceChanged(BalancedChangeListener, CommunicatorAdapter.BalanceChanged);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(customLogout != null){
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        // After super finishes this screen, the code starts the home screen for the current mode.
        // CLEAR_TOP reuses an existing instance and drops the screens above it.
        super.onBackPressed();
        if(customLogout != null){
            customLogout.removeListener();
        }
        if (ApplicationConstants.isBinaryTrader()) {
            intent = new Intent(this, BOTraderActivity.class);
        } else {
            intent = new Intent(this, WatchListActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Rebuilds the account list and the deposit and withdrawal shortcuts from the adapter's
     * current accounts. The list shows only accounts that pass the filters below. The shortcuts
     * depend only on listed accounts that have Trade access.
     */
    private void updateAccountDetails() {
        try {
            boolean hasDeposit = false;
            boolean hasWithdraw = false;

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                // The adapter is read again on each call, so the field follows whatever
                // ApplicationConstants holds now.
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                IAccount[] arrayOfAccount = communicatorAdapter.getAccounts();
                ArrayList<IAccount> arrayListFilter = new ArrayList<IAccount>();
                for (int i = 0; i < arrayOfAccount.length; i++) {
                    // Null, Suspended and Closed accounts are skipped before any other check.
                    if (arrayOfAccount[i] == null || arrayOfAccount[i].getTradingStatus() == AccountTradingStatus.Suspended || arrayOfAccount[i].getTradingStatus() == AccountTradingStatus.Closed) {
                        continue;
                    } else if (arrayOfAccount[i] != null) {
                        // Example: A has Trade access with DepositRequest, and B has Trade access
                        // with only WithdrawlRequest. Then both flags end up true. If B had
                        // another access type, only hasDeposit would be set.
                        if (AccountHelper.CanShowSummary(arrayOfAccount[i]) && !IsBondAccount(arrayOfAccount[i])) {
                            arrayListFilter.add(arrayOfAccount[i]);
                            // A flag only ever turns on, so one qualifying account is enough and
                            // the order of accounts does not matter.
                            if (arrayOfAccount[i].getAccess() == AccountAccessType.Trade) {
                                if (arrayOfAccount[i].getAccountSettingDeviation().contains(AccountSettings1.DepositRequest)) {
                                    hasDeposit = true;
                                }
                            }

                            if (arrayOfAccount[i].getAccess() == AccountAccessType.Trade) {
                                if (arrayOfAccount[i].getAccountSettingDeviation().contains(AccountSettings1.WithdrawlRequest)) {
                                    hasWithdraw = true;
                                }
                            }
                        }
                    }
                }

                // Both flags on: show the holder and both texts. Exactly one on: show the holder
                // and only the matching text. Neither on: hide the holder.
                if (hasDeposit && hasWithdraw) {
                    llTransactionHolder.setVisibility(View.VISIBLE);
                    txtDeposit.setVisibility(View.VISIBLE);
                    txtWithdrawal.setVisibility(View.VISIBLE);
                } else if (hasDeposit && !hasWithdraw) {
                    llTransactionHolder.setVisibility(View.VISIBLE);
                    txtDeposit.setVisibility(View.VISIBLE);
                    txtWithdrawal.setVisibility(View.GONE);
                } else if (!hasDeposit && hasWithdraw) {
                    llTransactionHolder.setVisibility(View.VISIBLE);
                    txtDeposit.setVisibility(View.GONE);
                    txtWithdrawal.setVisibility(View.VISIBLE);
                } else {
                    llTransactionHolder.setVisibility(View.GONE);
                }

                // Refilled in place: the adapter holds this list instance, so notifyDataSetChanged
                // below then shows accounts added or removed since the last refresh.
                if (arrayListOfAccount == null) {
                    arrayListOfAccount = new ArrayList<IAccount>();
                } else {
                    arrayListOfAccount.clear();
                }
                arrayListOfAccount.addAll(arrayListFilter);

                Collections.sort(arrayListOfAccount, new Comparator<IAccount>() {
                    @Override
                    public int compare(IAccount c1, IAccount c2) {
                        // Sorts by ascending account id. For ids 12 and 5, compare returns 7, so 5
                        // is placed first.
                        return c1.getAccountId() - c2.getAccountId();
                    }
                });

                // The first call creates and attaches the adapter; later calls only notify it,
                // because it already holds this list.
                if (accountsAdapter != null) {
                    accountsAdapter.notifyDataSetChanged();
                } else {
                    accountsAdapter = new AccountsAdapter(this, arrayListOfAccount);
                    accountsListView.setAdapter(accountsAdapter);
                }
            } else {
                // Same reconnect dialog as in onCreate, shown when a refresh finds no adapter.
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this,ResourceConstant.CONNECTION_FAILED,ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if(unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()){
                    unableTOConnectConfirmation.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the account has the StatementMode2 right; updateAccountDetails leaves such
     * accounts out of the list.
     */
    protected final boolean IsBondAccount(IAccount acc) {
        return AccountHelper.HasAccountRights(acc, AccountSettings1.StatementMode2);
    }

}
