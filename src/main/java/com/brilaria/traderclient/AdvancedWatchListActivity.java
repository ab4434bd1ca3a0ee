/*
 * Shows the current watch-list symbols in a grid with live prices and lets the user place a market
 * buy or sell on a tapped symbol through a chain of dialogs. A grid tap opens the banner trade
 * window; its buy and sell buttons go through placeMarketOrder to a confirmation dialog, whose
 * buttons call placeConfirmedOrder and keep the returned PendingOrder in placedPendingOrder.
 * Order, position and symbol-list events from the communicator adapter are posted as Messages to
 * handlerTest, which matches them against placedPendingOrder to show a result or rejection dialog,
 * or rebuilds the grid. Listeners, the network receiver and the grid refresh timer are attached in
 * onResume and detached in onPause, with the listeners detached again in onDestroy.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Communicator.WatchListSymbolManager;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.AdvanceListAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Most fields are shared between the dialogs, the touch handlers and handlerTest, so they carry
 * state from one tap to the next: the selected account and quantity indexes, the last placed order
 * and the last built delivery-mode list.
 */
public class AdvancedWatchListActivity extends AppBaseMenuActivity {

    private String TAG = AdvancedWatchListActivity.class.getSimpleName();

    /**
     * Quantity choices for the account currently selected in the banner window, stepped through
     * with orderQuantityIndex. It is replaced on every account swipe and becomes null when no list
     * can be built, in which case the up and down buttons do nothing.
     */
    List<Object> recivedOrderQuantity;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;

    @BindView(R.id.listview_advanced_watch_list)
    GridView advancedSymbolList;

    // Adapters
    private AdvanceListAdapter advancedWatchListAdapter;
    /**
     * Taken from ApplicationConstants.getCurrent() in onCreate and left null when there is no
     * current adapter; the lifecycle methods check it before attaching or detaching listeners.
     */
    private CommunicatorAdapter communicatorAdapter;

    // Alert Dialog
    private Dialog alertDialog;

    /**
     * Created once by updateUIChanges, started on every onResume and stopped in onPause, so the
     * grid is only redrawn while the screen is in front.
     */
    private UITimer mUITimer;//UI Changes Timer

    /**
     * Built fresh by showTradingOption on each grid tap: the tradable accounts whose group
     * contains the tapped symbol, sorted by account id.
     */
    private ArrayList<IAccount> accountNumberList;
    /**
     * Unfiltered result of getTradableAccounts; showTradingOption walks it to fill
     * accountNumberList.
     */
    private IAccount[] iaccount;
    /**
     * Account that the buy and sell buttons trade on and read symbol settings from; set to the
     * first account when the window opens and moved with accountArrayIndex on each swipe.
     */
    private IAccount CurrentAccount;
    /**
     * Position in the account list of the open banner window; reset to 0 for each window and kept
     * within 0..size-1 by the swipe handler.
     */
    int accountArrayIndex = 0;
    /**
     * Position in recivedOrderQuantity; reset to 0 whenever a quantity list is built and kept
     * within 0..size-1 by the step buttons.
     */
    int orderQuantityIndex = 0;

    private Intent intent;
    /**
     * The banner trade window for the last tapped symbol; the grid click handler refuses to open
     * another one while it is showing, and onDestroy dismisses it.
     */
    private Dialog dialogAdwancedWindow;
    /**
     * Result of the last PlaceOrder call. handlerTest compares the pending id and request id of
     * each order or position event against it, so only events for the order placed from this
     * screen raise dialogs; each new placement replaces it.
     */
    private PendingOrder placedPendingOrder;
    /**
     * Set true in onStart, onResume and placeConfirmedOrder and false only in onDestroy;
     * handlerTest and placeMarketOrder show their dialogs only while it is true.
     */
    public boolean isActive = false;

    /**
     * Filled by placeMarketOrder from getAvailableOrderTypes and scanned there for
     * OrderType.Market.
     */
    private ArrayList<Object> orderTypeList;
    /**
     * Set by placeMarketOrder to a single DeliveryMode.Regular entry; stays null until the first
     * placement, and checkValidityVisible reads it to decide whether the validity row is hidden.
     */
    private ArrayList<Object> deliveryModeList;
    /**
     * Filled by placeMarketOrder with Day, GTC and GTF in that order; only the first entry is
     * passed to the order.
     */
    private ArrayList<Object> timeInForceArray;
    /**
     * The confirmation dialog; while it is showing, grid taps open nothing and the buy and sell
     * buttons skip placeMarketOrder.
     */
    private Dialog orderConfirmation;

    /**
     * Created lazily on the first onResume and reused; each onResume registers it and each onPause
     * unregisters it.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Matches the platform connectivity-change broadcast; built once and reused for every
     * registration.
     */
    private IntentFilter filter;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because the platform
        // rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.advanced_watchlist_activity);

        // Initialize the ButterKnife
        ButterKnife.bind(this);

        // ButterKnife.bind has already run here; before it the @BindView fields such as
        // txtTitleContent are still null.
        txtTitleContent.setText(getResources().getString(R.string.R85));

        UtilityClass.showBackground(bottomAdvancedWatchList, this);

        // Posting defers the scroll until after layout, so getLeft and getTop of bottomWatchList
        // return laid-out positions rather than 0.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(bottomWatchList.getLeft(), bottomWatchList.getTop());
            }
        });

        // Without a current adapter nothing is registered here, communicatorAdapter stays null and
        // updateCurrentSymbol later shows the unable-to-connect dialog instead of the grid.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // The customLogout helper is bound to this activity and adapter; its listener is
            // removed again in onDestroy and onBackPressed.
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                // Called once per creation, before onResume builds the grid from the watch-list
                // symbols.
                communicatorAdapter.EnsureInstrumentsAdvancedInfoCreated();
            }
        }

        // The grid click only opens the banner window, which then drives the rest of the order
        // flow.
        advancedSymbolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Open the trading options only when no trade dialog is showing
                if ((dialogAdwancedWindow == null || !dialogAdwancedWindow.isShowing()) && (orderConfirmation == null || !orderConfirmation.isShowing())) {
                    // The cast relies on the grid adapter returning symbols as items;
                    // AdvanceListAdapter is always built from the watch-list Symbol array in
                    // updateCurrentSymbol.
                    final ISymbol symbol = (ISymbol) (adapterView.getItemAtPosition(position));
                    showTradingOption(symbol);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart raises the flag before onResume so dialogs triggered by early events are allowed
        // as soon as the screen becomes visible.
        isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Flag to check the activity active
        isActive = true;

        // Receiver and filter are created only once and reused, so a resume after a pause
        // registers the same receiver instance that onPause unregistered.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
        }

        if (filter == null) {
            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        }

        // Every registration here is paired with the unregisterReceiver call in onPause.
        registerReceiver(networkChangeReceiver, filter);

        // Each listener is removed before it is added, so a repeated onResume does not stack a
        // second registration of the same handler.
        if (communicatorAdapter != null) {
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);

            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
            communicatorAdapter.addPositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);

            communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
            communicatorAdapter.symbolManager.addSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
        }

        // Generate the advance watch list data
        updateCurrentSymbol();

        // UI refresher
        updateUIChanges();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause------------------");

        // networkChangeReceiver is non-null only after an onResume, and that onResume has
        // registered it, so this unregisters the matching registration.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }

        // Stopping the timer keeps the grid from being redrawn while another screen is in front;
        // onResume starts it again.
        if (mUITimer != null) {
            mUITimer.stopUpdates();
        }

        // Detaching here stops new events from queuing messages while paused; messages already
        // queued are cleared in onStop.
        if (communicatorAdapter != null) {
            communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove all pending callbacks and messages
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

        // Dismissing here fires the banner window's dismiss listener, which stops that window's
        // price ticker.
        if (dialogAdwancedWindow != null && dialogAdwancedWindow.isShowing()) {
            dialogAdwancedWindow.dismiss();
        }

        isActive = false;

        // Repeats the detachment done in onPause so that no listener outlives the activity.
        if (communicatorAdapter != null) {
            communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
        }
    }

    /**
     * Back navigates to WatchListActivity instead of just finishing; FLAG_ACTIVITY_CLEAR_TOP
     * reuses an existing instance in the task and closes the activities above it, and the slide
     * animations play in the reverse direction.
     */
    @Override
    public void onBackPressed() {
        if (customLogout != null) {
            customLogout.removeListener();
        }
        intent = new Intent(AdvancedWatchListActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * A new AdvanceListAdapter is created from the current watch-list symbols on every call, so
     * the grid always shows the present list; the timer only redraws that list.
     */
    private void updateCurrentSymbol() {
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            Symbol[] symbolArr = communicatorAdapter.symbolManager.getCurrentWatchListSymbols();

            advancedWatchListAdapter = new AdvanceListAdapter(this, symbolArr);
            advancedSymbolList.setAdapter(advancedWatchListAdapter);
        } else {
            // With no current adapter the grid is left unchanged and the user is told to connect
            // again.
            alertDialog = UtilityClass.showUnableTOConnect(this,
                    ResourceConstant.CONNECTION_FAILED,
                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    // Event handler for the SymbolsChanged
    private GenericEventListener symbolChangedListener = new GenericEventListener() {

        // Only posts what code 5; the grid rebuild itself happens in handlerTest on the thread
        // that owns the handler.
        @Override
        public void eventTriggered(Object o, Event event) {

            Log.i("WatchList", "SymbolChangedListener");

            final EventArgs args = (EventArgs) event;

            final Message message = handlerTest.obtainMessage();
            message.what = 5;
            handlerTest.sendMessage(message);
        }
    };

    // Event handler for the OrderStatusChanged
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {

        // Forwards every order-status event as what code 1 with the event args as msg.obj;
        // filtering against placedPendingOrder happens in handlerTest.
        @Override
        public void eventTriggered(Object o, Event event) {

            Log.i("TradeTicket", "OrderStatusChangedListener");

            final OrderStatusEventArgs args = (OrderStatusEventArgs) event;

            final Message message = handlerTest.obtainMessage();
            message.what = 1;
            message.obj = args;
            handlerTest.sendMessage(message);
        }
    };

    // Event handler for the PositionStatusChanged
    private GenericEventListener PositionStatusChangedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object o, Event event) {

            Log.i("TradeTicket", "PositionStatusChangedListener");

            final PositionStatusEventArgs args = (PositionStatusEventArgs) event;

            // Only positions whose status is Executed are forwarded, as what code 2; other
            // position events are dropped here.
            if (args.getStatus() == OrderStatus.Executed) {

                final Message message = handlerTest.obtainMessage();
                message.what = 2;
                message.obj = args;
                handlerTest.sendMessage(message);
            }
        }
    };

    /**
     * UI changes based on the trader call backs
     **/
    private final Handler handlerTest = new Handler() {
        // Created with the no-argument Handler constructor in a field initializer, so it runs on
        // the Looper of the thread that constructs the activity, and all dialogs it opens are
        // created on that thread. The what codes are 1 for order status, 2 for executed positions
        // and 5 for a changed symbol list.
        public void handleMessage(Message msg) {
            // Every exception is caught and printed so that a bad event or a failing dialog does
            // not escape handleMessage.
            try {
                if (msg.what == 1) {

                    Log.i(TAG, "Order status change listener");
                    final OrderStatusEventArgs eventArgs = (OrderStatusEventArgs) msg.obj;
                    if (eventArgs != null && eventArgs.getOrder() != null) {

                        final Order updatedOrder = eventArgs.getOrder();

                        if (placedPendingOrder != null && updatedOrder != null) {

                            Log.i("Order Status", "Status------------->" + eventArgs.getStatus());
                            // Example: placedPendingOrder has pending id 42 and an event arrives
                            // for pending id 42 with status Pending; this branch is taken. Pending
                            // id 0 never matches here because the id must be positive.
                            if ((updatedOrder.getPendingId() > 0 && updatedOrder.getPendingId() == placedPendingOrder.getPendingId()) && eventArgs.getStatus() == OrderStatus.Pending) {
                                // Market orders are confirmed through the executed-position path
                                // under what code 2 instead, so here only non-market pending
                                // orders get a confirmation.
                                if (placedPendingOrder.getOrderType() != OrderType.Market && isActive) {
                                    showPendingOrderConfirmation(updatedOrder);
                                }

                            } else if (eventArgs.getStatus() == OrderStatus.Rejected || eventArgs.getStatus() == OrderStatus.Cancelled) {

                                // Rejected or cancelled events are matched in three ways: by
                                // pending id when both sides have a positive one, otherwise by
                                // request id when the placed order has pending id 0 or the update
                                // has pending id -1.
                                if ((updatedOrder.getPendingId() > 0 && updatedOrder.getPendingId() == placedPendingOrder.getPendingId())) {

                                    if (isActive) {
                                        // The message combines the pending id, the item code and
                                        // the reason text built by getRejectReasonMessage from the
                                        // order.
                                        String rejectReasonMsg = UtilityClass.getRejectReasonMessage(AdvancedWatchListActivity.this, eventArgs.getOrder());
                                        alertDialog = UtilityClass.showMessageAlertDialog(AdvancedWatchListActivity.this, getResources().getString(R.string.R134),
                                                " #" + eventArgs.getOrder().getPendingId() + " " + eventArgs.getOrder().getItemCode() + " " + rejectReasonMsg, true);
                                        if (alertDialog != null && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }

                                } else if (placedPendingOrder.getPendingId() == 0 && updatedOrder.getRequestId() == placedPendingOrder.getRequestId()) {

                                    // Covers an order whose placement result had pending id 0, so
                                    // the event can only be tied to it through the request id.
                                    if (isActive) {
                                        alertDialog = UtilityClass.showMessageAlertDialog(AdvancedWatchListActivity.this, getResources().getString(R.string.R134),
                                                " #" + eventArgs.getOrder().getPendingId() + " " + eventArgs.getOrder().getItemCode() + " " + getResources().getString(R.string.R1141), true);

                                        if (alertDialog != null && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }

                                } else if (updatedOrder.getPendingId() == -1 && updatedOrder.getRequestId() == placedPendingOrder.getRequestId()) {

                                    // Covers an update with pending id -1; the dialog title is the
                                    // order's reject reason when it has one and the R134 text
                                    // otherwise.
                                    if (isActive) {

                                        final String rejectMsg;
                                        String commonMsg = AdvancedWatchListActivity.this.getResources().getString(R.string.R134);
                                        if (updatedOrder.getRejectReason() != null) {
                                            rejectMsg = updatedOrder.getRejectReason().toString();
                                        } else {
                                            rejectMsg = commonMsg;
                                        }

                                        alertDialog = UtilityClass.showMessageAlertDialog(AdvancedWatchListActivity.this, rejectMsg,
                                                " #" + eventArgs.getOrder().getPendingId() + " " + eventArgs.getOrder().getItemCode() + " " + getResources().getString(R.string.R1141), true);

                                        if (alertDialog != null && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (msg.what == 2) {

                    Log.i(TAG, "Position status change listener");
                    final PositionStatusEventArgs eventArgs = (PositionStatusEventArgs) msg.obj;
                    // Position events reaching here are already limited to Executed by
                    // PositionStatusChangedListener.
                    if (eventArgs != null && eventArgs.getOrder() != null) {

                        final OpenOrder updatedOrder = eventArgs.getOrder();

                        Log.i("Position Status", "Status------------->" + updatedOrder.getStatus());
                        if (placedPendingOrder != null && updatedOrder != null) {

                            // Example: a market order placed with pending id 42 produces an
                            // executed position with pending id 42, which opens
                            // showTraderConfirmation; a position for a limit order with the same
                            // id is ignored.
                            if (updatedOrder.getPendingId() > 0 && updatedOrder.getPendingId() == placedPendingOrder.getPendingId() && placedPendingOrder.getOrderType() == OrderType.Market) {

                                if (isActive) {
                                    showTraderConfirmation(updatedOrder);
                                }
                            }
                        }
                    }
                } else if (msg.what == 5) {

                    // Rebuilds the grid adapter from the new symbol list.
                    updateCurrentSymbol();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void updateUIChanges() {
        // UI Elements update timers
        if (mUITimer == null) {
            // The timer is built only once; later calls to updateUIChanges only restart it.
            mUITimer = new UITimer(new Runnable() {
                @Override
                public void run() {
                    //Update your UI here.

                    if (communicatorAdapter != null && communicatorAdapter.getConnected()) {

                        Log.i(TAG, "UI Timer Running");

                        if (advancedWatchListAdapter != null) {
                            // notifyDataSetChanged makes the grid rebind its visible cells from
                            // the symbol objects' current values.
                            advancedWatchListAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }, 1000);
        }

        // Called on every onResume, after onPause has stopped the same timer.
        mUITimer.startUpdates();
    }

    /**
     * Initialising Market trade window showing
     **/
    protected void showTradingOption(final ISymbol symbol) {

        // Filters the tradable accounts to those whose group contains the tapped symbol, sorts
        // them, and opens the banner window only when at least one account remains. Example:
        // accounts with ids 7, 3 and 5 where id 5's group lacks the symbol give the list [3, 7],
        // so account 3 is selected first.
        iaccount = communicatorAdapter.getTradableAccounts();
        accountNumberList = new ArrayList<>();
        // Resetting the index here and again in showMarketTraderBannerDialog makes each window
        // start on the first account.
        accountArrayIndex = 0;
        for (int i = 0; i < iaccount.length; i++) {
            if (iaccount[i].getGroup().Contains(symbol.getId())) {
                accountNumberList.add(iaccount[i]);
            }
        }

        // When no account can trade the symbol, the tap does nothing and no message is shown.
        if (accountNumberList.size() > 0) {
            Collections.sort(accountNumberList, new Comparator<IAccount>() {
                public int compare(IAccount account1, IAccount account2) {
                    // Comparing by difference sorts ascending by account id.
                    return account1.getAccountId() - account2.getAccountId();
                }
            });

            showMarketTraderBannerDialog(symbol, accountNumberList);
        }
    }

    /*Creating order quantity list with default quantity*/
    private List<Object> getOrderQuantityList(ISymbol symbol, IAccount account) {
        // The list comes from the symbol setting of the given account's group, populated from its
        // minimum, maximum and step quantities. Null is returned when the account is null or no
        // list could be built, and callers then leave the quantity field as it was.
        if (account != null) {
            SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting(symbol.getItemCode(), account.getGroup().getGroupId());
            List<Object> orderQuantityList = UtilityClass.PopulateQuantityComboboxItems(symbolSetting.getMinOrderQuantity(),
                    symbolSetting.getMaxOrderQuantity(), symbolSetting.getOrderQuantityStep(), true);

            if (orderQuantityList != null) {
                return orderQuantityList;
            }
        }

        return null;
    }

    /**
     * x1 and y1 are recorded on ACTION_DOWN and x2 and y2 on ACTION_UP for the account swipe; only
     * the horizontal positions are compared.
     */
    float x1, y1, x2, y2;

    /**
     * Show the Market trader dialog window
     **/
    private void showMarketTraderBannerDialog(final ISymbol symbol, final ArrayList<IAccount> accountList) {

        // Builds a new banner trade window each time for one symbol and its account list, which
        // must be non-empty because the first account's quantity list is read straight away;
        // showTradingOption calls it only when the list has entries. A per-window ticker keeps the
        // prices current until the window is dismissed.
        accountArrayIndex = 0;
        orderQuantityIndex = 0;

        final List<Object> orderQuantityList = getOrderQuantityList(symbol, accountList.get(accountArrayIndex));
        recivedOrderQuantity = orderQuantityList;
        // The holo dialog theme wrapper gives this window the same look as the other dialogs on
        // this screen.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth);

        dialogAdwancedWindow = new Dialog(ctw);

        /** Removing title bar of the dialog window **/
        dialogAdwancedWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /** Setting banner trade window content view for dialog window **/
        dialogAdwancedWindow.setContentView(R.layout.banner_trade_window);

        /** Setting animation for dialog window **/
        dialogAdwancedWindow.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;

        //Init the dialog widgets
        final TextView advancedWatchListSymbol = ButterKnife.findById(dialogAdwancedWindow, R.id.tv_banner_symbol_name);
        final TextView advancedWatchListTime = ButterKnife.findById(dialogAdwancedWindow, R.id.tv_banner_time);
        final TextView advancedWatchListLowValue = ButterKnife.findById(dialogAdwancedWindow, R.id.tv_banner_symbol_low_value);
        final TextView advancedWatchListHighValue = ButterKnife.findById(dialogAdwancedWindow, R.id.tv_banner_symbol_high_value);
        final TextView advancedWatchListId = ButterKnife.findById(dialogAdwancedWindow, R.id.tv_banner_symbol_spread);

        final LinearLayout accountQtyHolder = ButterKnife.findById(dialogAdwancedWindow, R.id.ll_account_qty_holder);

        final LinearLayout btnBuy = ButterKnife.findById(dialogAdwancedWindow, R.id.ll_buy_holder);
        final LinearLayout btnSell = ButterKnife.findById(dialogAdwancedWindow, R.id.ll_sell_holder);

        final LinearLayout bannerAccountHolder = ButterKnife.findById(dialogAdwancedWindow, R.id.banner_ll_account_value);
        final TextView txtAccountValue = ButterKnife.findById(dialogAdwancedWindow, R.id.banner_tv_account_value);

        final ImageButton btnQuantityDown = ButterKnife.findById(dialogAdwancedWindow, R.id.banner_btn_quantity_down_arrow);
        final ImageButton btnQuantityUp = ButterKnife.findById(dialogAdwancedWindow, R.id.banner_btn_quantity_up_arrow);

        final EditText edQuantity = ButterKnife.findById(dialogAdwancedWindow, R.id.banner_ed_quantity_value);

        final TextView txtFormattedBidValue = ButterKnife.findById(dialogAdwancedWindow, R.id.txtFormattedBidValue);
        final TextView txtFormattedAskValue = ButterKnife.findById(dialogAdwancedWindow, R.id.txtFormattedAskValue);

        final ImageView imgBuyPriceArrow = ButterKnife.findById(dialogAdwancedWindow, R.id.img_buy_price_arrow);
        final ImageView imgSellPriceArrow = ButterKnife.findById(dialogAdwancedWindow, R.id.img_sell_price_arrow);

        TextView txtLabelAccount = ButterKnife.findById(dialogAdwancedWindow, R.id.txt_label_account_id);

        // The account label is set from getRelevantString rather than directly from the resource,
        // as in the other dialogs here.
        txtLabelAccount.setText(UtilityClass.getRelevantString(this, R.string.R12));
        accountQtyHolder.setVisibility(View.VISIBLE);
        // Runnable for updating view over time
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {

                //Update your UI here.

                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {

                    // The ticker rewrites every price field on each run, so the window follows the
                    // symbol without its own event listener; nothing is updated while the adapter
                    // is disconnected.
                    advancedWatchListSymbol.setText(UtilityClass.showSymbolTitleText(AdvancedWatchListActivity.this, symbol));

                    if (symbol.getSession() != null) {
                        // The title background takes the session colour only when the symbol has a
                        // session; otherwise the layout's colour stays.
                        advancedWatchListSymbol.setBackgroundColor(symbol.getSession().getColor());
                    }

                    // Time is shown as 24-hour hours, minutes and seconds.
                    advancedWatchListTime.setText(DateHelper.DateFormatter(symbol.getTime(), "HH:mm:ss"));
                    advancedWatchListLowValue.setText(StringHelper.FormatNumber(symbol.getFormatString(), symbol.getLow(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
                    advancedWatchListHighValue.setText(StringHelper.FormatNumber(symbol.getFormatString(), symbol.getHigh(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
                    advancedWatchListId.setText(String.valueOf(symbol.getSpread()));

                    try {
                        final String bidInDecimal = StringHelper.FormatNumber(symbol.getFormatString(), symbol.getBid(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
                        final String askInDecimal = StringHelper.FormatNumber(symbol.getFormatString(), symbol.getAsk(), UtilityClass.isThousandSeparatorEnabled, "#,##0");

                        final PriceTrend priceTrend = symbol.getPriceTrend();
                        final PriceTrend priceTrendAsk = symbol.getPriceTrendAsk();

                        // The emphasised format is used when either digit length is positive.
                        // Example: most-significant length 2 and least-significant length 0 still
                        // takes this branch; only both at 0 falls back to the plain format.
                        if (symbol.getLeastSignificantDigitLength() > 0 || symbol.getMostSignificantDigitLength() > 0) {

                            txtFormattedAskValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(askInDecimal,
                                    symbol.getMostSignificantDigitLength(),
                                    symbol.getLeastSignificantDigitLength(), -1));

                            txtFormattedBidValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(bidInDecimal,
                                    symbol.getMostSignificantDigitLength(),
                                    symbol.getLeastSignificantDigitLength(), -1));


                        } else {

                            txtFormattedBidValue.setText(PriceFormat.getNormalFormatSpannedString(bidInDecimal));
                            txtFormattedAskValue.setText(PriceFormat.getNormalFormatSpannedString(askInDecimal));
                        }

                        // The buy arrow follows the symbol's price trend and the sell arrow its
                        // ask trend.
                        final int arrowId = PriceFormat.getPriceTrendArrow(AdvancedWatchListActivity.this, priceTrend);

                        imgBuyPriceArrow.setImageResource(arrowId);

                        final int arrowIdAsk = PriceFormat.getPriceTrendArrow(AdvancedWatchListActivity.this, priceTrendAsk);

                        imgSellPriceArrow.setImageResource(arrowIdAsk);

                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        };

        // One ticker per window, captured by the dismiss listener below, which stops it; a window
        // left open keeps its ticker running.
        final UITimer dialogUITimer = new UITimer(mRunnable, 1000);
        dialogUITimer.startUpdates();

        //Select the first account
        if (accountList != null && accountList.size() > 0) {
            // CurrentAccount is set before any button can be tapped, so buy and sell always find
            // an account.
            CurrentAccount = accountList.get(accountArrayIndex);
            txtAccountValue.setText(accountList.get(accountArrayIndex).getAccountNumber());
        }


        //Create Quantity TextBox and put first item as default value
        if (recivedOrderQuantity != null && recivedOrderQuantity.size() > 0) {
            orderQuantityIndex = 0;
            edQuantity.setText(recivedOrderQuantity.get(orderQuantityIndex).toString());
        }
        // Swiping over the account value switches between the tradable accounts
        bannerAccountHolder.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Example: with accounts [A, B, C] and index 1, a drag from right to left
                        // (x1 > x2) moves to C and a drag from left to right moves to A. At either
                        // end the index stays put, and a tap with equal x values changes nothing.
                        boolean eventConsumed = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                x1 = event.getX();
                                y1 = event.getY();
                                // Returning true from ACTION_DOWN is what makes the view receive
                                // the matching ACTION_UP.
                                eventConsumed = true;
                                break;

                            case MotionEvent.ACTION_UP:
                                x2 = event.getX();
                                y2 = event.getY();
                                // A finger moving right selects the previous account.
                                if (x1 < x2) {
                                    if (accountArrayIndex != 0) {
                                        accountArrayIndex--;
                                        if (accountList != null) {
                                            CurrentAccount = accountList.get(accountArrayIndex);
                                            //Calculate Max and minimum quanity based on account selection And set to quantity EditText box
                                            recivedOrderQuantity = getOrderQuantityList(symbol, accountList.get(accountArrayIndex));
                                            if (recivedOrderQuantity != null && recivedOrderQuantity.size() > 0) {
                                                orderQuantityIndex = 0;
                                                edQuantity.setText(recivedOrderQuantity.get(orderQuantityIndex).toString());
                                            }
                                        }
                                    }
                                    // The account label is refreshed even at the first account,
                                    // where the index did not change.
                                    txtAccountValue.setText(accountList.get(accountArrayIndex).getAccountNumber());
                                }
                                // A finger moving left selects the next account.
                                if (x1 > x2) {
                                    if (accountArrayIndex != accountList.size() - 1) {

                                        accountArrayIndex++;
                                        if (accountList != null) {
                                            CurrentAccount = accountList.get(accountArrayIndex);
                                            recivedOrderQuantity = getOrderQuantityList(symbol, accountList.get(accountArrayIndex));
                                            if (recivedOrderQuantity != null && recivedOrderQuantity.size() > 0) {
                                                orderQuantityIndex = 0;
                                                edQuantity.setText(recivedOrderQuantity.get(orderQuantityIndex).toString());
                                            }
                                        }
                                    }
                                    txtAccountValue.setText(accountList.get(accountArrayIndex).getAccountNumber());
                                }
                                eventConsumed = true;
                                break;

                            default:
                                // Every other action, such as a move or cancel, is also consumed
                                // so that the holder keeps receiving the gesture.
                                eventConsumed = true;
                        }
                        return eventConsumed;
                    }
                });

        btnQuantityDown.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (recivedOrderQuantity != null) {
                            Log.i("Check", "Quantity DOWN Order Index:----" + orderQuantityIndex);
                            // Example: with the list [1, 2, 5] at index 0, pressing down keeps
                            // index 0 and shows 1 again.
                            if (orderQuantityIndex != 0) {
                                orderQuantityIndex--;
                            }
                            // The field is rewritten from the list, so a value typed by hand is
                            // replaced by the list entry at the current index, and selectAll lets
                            // the next keystroke overwrite it.
                            edQuantity.setText(String.valueOf(recivedOrderQuantity.get(orderQuantityIndex)));
                            edQuantity.selectAll();
                            Log.i("Check", "After Quantity DOWN Order Index:----" + orderQuantityIndex);
                        }
                    }
                });

        btnQuantityUp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (recivedOrderQuantity != null) {
                            Log.i("Check", "Quantity UP Order Index:----" + orderQuantityIndex);
                            // Example: with the list [1, 2, 5] at index 2, pressing up keeps index
                            // 2 and shows 5; from index 1 it moves to 2 and shows 5.
                            if (orderQuantityIndex != recivedOrderQuantity.size() - 1) {
                                orderQuantityIndex++;
                            }
                            edQuantity.setText(String.valueOf(recivedOrderQuantity.get(orderQuantityIndex)));
                            edQuantity.selectAll();
                            Log.i("Check", "After Quantity UP Order Index:----" + orderQuantityIndex);
                        }
                    }
                });

        // The buy and sell handlers resolve the symbol setting for CurrentAccount when tapped, so
        // both checks follow swipes to another account.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the group setting must allow buying (else R1106), the
                // symbol must be tradable and its setting available for trading (else R1069), and
                // the typed quantity must parse to more than 0 (else R1003).
                final SymbolSetting symbolSetting = CurrentAccount.getGroup().GetGroupSettings(symbol.getId());
                if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Buy)) {
                    if (symbol.getTradable() && symbolSetting.isAvailableForTrading()) {
                        if (NumberHelper.TryParseStringToDouble(edQuantity.getText().toString()) > 0) {
                            // With a confirmation already showing no new order is built, but the
                            // banner window is still dismissed.
                            if (orderConfirmation == null || !orderConfirmation.isShowing()) {
                                placeMarketOrder(symbol, CurrentAccount, TradingMode.B, edQuantity.getText().toString().trim());
                            }
                            // Dismissing fires the dismiss listener, which stops this window's
                            // ticker and hides the keyboard.
                            dialogAdwancedWindow.dismiss();
                        } else {
                            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                                    AdvancedWatchListActivity.this.getResources().getString(R.string.R1003),
                                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                                    null, null);
                        }
                    } else {
                        UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                                UtilityClass.getRelevantString(AdvancedWatchListActivity.this, R.string.R1069),
                                AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                                null, null);
                    }
                } else {
                    UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                            AdvancedWatchListActivity.this.getResources().getString(R.string.R1106),
                            AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                            null, null);
                }
            }
        });

        btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the buy handler with the Sell order setting and TradingMode.S; a refused
                // sell shows R1107 instead of R1106.
                final SymbolSetting symbolSetting = CurrentAccount.getGroup().GetGroupSettings(symbol.getId());
                if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Sell)) {
                    if (symbol.getTradable() && symbolSetting.isAvailableForTrading()) {
                        if (NumberHelper.TryParseStringToDouble(edQuantity.getText().toString()) > 0) {
                            if (orderConfirmation == null || !orderConfirmation.isShowing()) {
                                placeMarketOrder(symbol, CurrentAccount, TradingMode.S, edQuantity.getText().toString().trim());
                            }
                            dialogAdwancedWindow.dismiss();
                        } else {
                            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                                    AdvancedWatchListActivity.this.getResources().getString(R.string.R1003),
                                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                                    null, null);
                        }
                    } else {
                        UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                                UtilityClass.getRelevantString(AdvancedWatchListActivity.this, R.string.R1069),
                                AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                                null, null);
                    }
                } else {
                    UtilityClass.showAlertDialog(AdvancedWatchListActivity.this, AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                            AdvancedWatchListActivity.this.getResources().getString(R.string.R1107),
                            AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                            null, null);
                }
            }
        });

        /** dialog OnDismiss event handler
         and stop the UI updater background thread **/
        dialogAdwancedWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // Runs on every dismissal, whether from the buy and sell handlers, from onDestroy
                // or from a back press, since the window is left cancelable.
                UtilityClass.hideKeyboard(AdvancedWatchListActivity.this);
                dialogUITimer.stopUpdates();
            }
        });

        /** Displaying the dialog window **/
        dialogAdwancedWindow.show();
    }

    /***
     * Market Order trade place method
     ***/
    protected void placeMarketOrder(ISymbol symbol, IAccount account, TradingMode tradeMode, String quantity) {
        // Builds a market order for the symbol, account, side and typed quantity and passes it to
        // showConfirmationDialog. It proceeds only when Market is among the account's available
        // order types; otherwise it shows R1068. Validation and trader errors are reported in a
        // dialog and nothing is placed.
        try {

            orderTypeList = communicatorAdapter.getAvailableOrderTypes(account, symbol);

            if (orderTypeList != null && orderTypeList.size() > 0) {
                boolean isMarketOrderType = false;

                for (int i = 0; i < orderTypeList.size(); i++) {
                    // Order types are enum constants, so comparing with == finds the Market entry.
                    if (orderTypeList.get(i) == OrderType.Market) {
                        isMarketOrderType = true;
                        break;
                    }
                }

                if (isMarketOrderType) {

                    // After this call deliveryModeList always holds only Regular, which makes
                    // checkValidityVisible return true for the dialogs that follow.
                    deliveryModeList = new ArrayList<>();

                    deliveryModeList.add(0, DeliveryMode.Regular);

                    timeInForceArray = new ArrayList<>();

                    // Day is added first and is the entry passed to the order below.
                    timeInForceArray.add(TimeInForce.Day);
                    timeInForceArray.add(TimeInForce.GTC);
                    timeInForceArray.add(TimeInForce.GTF);

                    // The order uses the first available order type, the Regular delivery mode,
                    // the parsed quantity, zero for the four price arguments, the symbol's spread,
                    // Day validity and NaN as the last argument.
                    final Order order = OrderHelper.GenerateOrder(account, symbol.getItemCode(), tradeMode,
                            (OrderType) orderTypeList.get(0), (DeliveryMode) deliveryModeList.get(0),
                            NumberHelper.TryParseStringToDouble(quantity), 0.0, 0.0, 0.0, 0.0, symbol.getSpread(), false,
                            (TimeInForce) timeInForceArray.get(0), Double.NaN);

                    // Trading is switched on before validation so that IsValidOrderToPlace checks
                    // the order with trading enabled.
                    if (!communicatorAdapter.getTradingEnabled()) {
                        communicatorAdapter.EnableTrading();
                    }

                    // An order that is null or not valid to place shows nothing at all.
                    if (order != null && communicatorAdapter.IsValidOrderToPlace(order)) {
                        showConfirmationDialog(order);
                    }
                } else {
                    // A missing Market type and an empty type list both give the same R1068
                    // message, and only while the screen is active.
                    if (isActive) {
                        alertDialog = UtilityClass.showMessageAlertDialog(AdvancedWatchListActivity.this,
                                this.getResources().getString(R.string.R134),
                                this.getResources().getString(R.string.R1068), true);

                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                }

            } else {
                if (isActive) {
                    alertDialog = UtilityClass.showMessageAlertDialog(AdvancedWatchListActivity.this,
                            this.getResources().getString(R.string.R134),
                            this.getResources().getString(R.string.R1068), true);

                    if (alertDialog != null && !alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                }
            }

        } catch (OrderValidationException e) {

            // Validation failures are translated into a localized message through AppLocalizer's
            // default localizer.
            InvalidOrderInfo errorInfo = e.getInfo();

            String errorMsg = InvalidOrderInfoEx.GetErrorMessage(errorInfo, AppLocalizer.getDefault());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                    errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                    null, null);
        } catch (TraderException ex) {

            // Trader exceptions carry an id that the adapter turns into the message text.
            String errorMsg = communicatorAdapter.GetString(ex.getId());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                    errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                    null, null);
        }
    }

    /**
     * Conformation dialog of the trade window
     **/

    private void showConfirmationDialog(final Order formatedOrder) {
        // Fills the confirmation dialog from the order and wires its buttons: the plain confirm
        // button places the order untagged, the fixed and unfixed delivery buttons tag it before
        // placing, and cancel just closes. Errors while building the dialog are shown as alert
        // dialogs.
        try {

            Context context = AdvancedWatchListActivity.this;

            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth);

            orderConfirmation = new Dialog(wrapper);
            //Removing the title bar of the alert dialog
            orderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //Setting the content view of the dialog
            orderConfirmation.setContentView(R.layout.order_conformation_dialog);

            //Init buttons
            final TextView btnOk = ButterKnife.findById(orderConfirmation, R.id.order_dialogOk);
            final TextView btnCancel = ButterKnife.findById(orderConfirmation, R.id.order_dialogCancel);

            //Init text views
            final TextView txtSymbolValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogSymbolValue);

            final TextView txtAccountValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogAccountValue);

            final TextView txtTradingModeValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogTradingModeValue);
            final TextView txtQuantityValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogQuantityValue);
            final TextView txtOrderTypeValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogOrderTypeValue);
            final TextView txtValidityValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogValidityValue);
            final TextView txtPriceValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogPriceValue);
            final LinearLayout timeInForce_ll = ButterKnife.findById(orderConfirmation, R.id.ll_time_in_force_holder);
            final TextView txtTimeInForce = ButterKnife.findById(orderConfirmation, R.id.order_dialogTimeInForceValue);
            final TextView txtTitle = ButterKnife.findById(orderConfirmation, R.id.dialogTitleText);

            final LinearLayout ll_takeProfit_holder = ButterKnife.findById(orderConfirmation, R.id.ll_take_profit_holder);
            final LinearLayout ll_stopLoss_holder = ButterKnife.findById(orderConfirmation, R.id.ll_stop_loss_holder);

            final TextView txtTakeProfitValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogTakeProfit);
            final TextView txtStopLossValue = ButterKnife.findById(orderConfirmation, R.id.order_dialogStopLoss);

            final LinearLayout ll_delivery_options_unfixed_holder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_unfixed_holder);
            final LinearLayout ll_delivery_options_fixed_holder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_fixed_holder);

            final TextView btnBuyAtUnfixedPrice = ButterKnife.findById(orderConfirmation, R.id.order_dialog_buy_unfixed_price);
            final TextView btnBuyAtFixedPrice = ButterKnife.findById(orderConfirmation, R.id.order_dialog_buy_fixed_price);

            final LinearLayout ll_validity_holder = ButterKnife.findById(orderConfirmation, R.id.ll_validity_holder);

            final TextView txt_label_symbol = ButterKnife.findById(orderConfirmation, R.id.txt_label_symbol);
            final TextView txt_label_account = ButterKnife.findById(orderConfirmation, R.id.txt_label_account_id);

            txt_label_symbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
            txt_label_account.setText(UtilityClass.getRelevantString(this, R.string.R12));

            // The title reads R123 followed by the symbol title and a question mark.
            txtTitle.setText(getResources().getString(R.string.R123) + " " + UtilityClass.showSymbolTitleText(AdvancedWatchListActivity.this, formatedOrder.getSymbol()) + " ? ");

            //Setting values to the Ul elements
            txtSymbolValue.setText(formatedOrder.getItemCode());
            txtAccountValue.setText(formatedOrder.getAccount().getAccountNumber());
            // Buy shows R9 in green and any other mode shows R10 in red; the confirm button below
            // uses the same labels.
            txtTradingModeValue.setText((formatedOrder.getMode() == TradingMode.B) ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));
            int color = formatedOrder.getMode() == TradingMode.B ? getResources().getColor(R.color.green) : getResources().getColor(R.color.red);
            txtTradingModeValue.setTextColor(color);
            txtQuantityValue.setText(String.valueOf(formatedOrder.getQuantity()));
            txtOrderTypeValue.setText(formatedOrder.getOrderType().toString());
            txtValidityValue.setText(formatedOrder.getDelivery().toString());

            if (formatedOrder.getMode() == TradingMode.B) {
                txtTitle.setBackgroundColor(getResources().getColor(R.color.selected_buy_green));
            } else {
                txtTitle.setBackgroundColor(getResources().getColor(R.color.selected_sell_red));
            }

            // A market order shows the fixed R68 text instead of a price and hides the
            // time-in-force row.
            if (formatedOrder.getOrderType().equals(OrderType.Market)) {
                txtPriceValue.setText(getResources().getString(R.string.R68));
                timeInForce_ll.setVisibility(View.GONE);
            } else {
                txtPriceValue.setText(String.valueOf(formatedOrder.getOrderPrice()));
                timeInForce_ll.setVisibility(View.VISIBLE);
                txtTimeInForce.setText(String.valueOf(formatedOrder.getTimeInForce().toString()));
            }

            // Take-profit and stop-loss rows appear only for positive prices; otherwise the row is
            // hidden and its text set to 0.00.
            if (formatedOrder.getLimitPrice() > 0) {
                ll_takeProfit_holder.setVisibility(View.VISIBLE);
                txtTakeProfitValue.setText(StringHelper.FormatNumber(formatedOrder.getFormatString(), formatedOrder.getLimitPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            } else {
                ll_takeProfit_holder.setVisibility(View.GONE);
                txtTakeProfitValue.setText("0.00");
            }

            if (formatedOrder.getStopPrice() > 0) {
                ll_stopLoss_holder.setVisibility(View.VISIBLE);
                txtStopLossValue.setText(StringHelper.FormatNumber(formatedOrder.getFormatString(), formatedOrder.getStopPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            } else {
                txtStopLossValue.setText("0.00");
                ll_stopLoss_holder.setVisibility(View.GONE);
            }

            btnOk.setText((formatedOrder.getMode() == TradingMode.B) ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));

            // The setting is looked up by symbol id and the order account's group id, and decides
            // which delivery buttons appear.
            SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting(formatedOrder.getSymbol().getId(), formatedOrder.getAccount().getGroupId());
            // When delivery details apply, each of the fixed and unfixed buttons is shown only if
            // the setting allows it; without delivery details both holders are hidden and the
            // plain confirm button is shown.
            if (OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.DeliveryFixed)) {
                    ll_delivery_options_fixed_holder.setVisibility(View.VISIBLE);

                    if (formatedOrder.getMode() == TradingMode.B) {
                        btnBuyAtFixedPrice.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11051));
                    } else {
                        btnBuyAtFixedPrice.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11051));
                    }
                }
                if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.DeliveryUnFixed)) {
                    ll_delivery_options_unfixed_holder.setVisibility(View.VISIBLE);

                    if (formatedOrder.getMode() == TradingMode.B) {
                        btnBuyAtUnfixedPrice.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11050));
                    } else {
                        btnBuyAtUnfixedPrice.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11050));
                    }
                }
                // The delivery option buttons take the place of the plain confirm button
                btnOk.setVisibility(View.GONE);

            } else {
                ll_delivery_options_unfixed_holder.setVisibility(View.GONE);
                ll_delivery_options_fixed_holder.setVisibility(View.GONE);

                btnOk.setVisibility(View.VISIBLE);
            }

            // With product delivery mode on and deliveryModeList holding only Regular, the
            // validity row is hidden.
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (checkValidityVisible()) {
                    ll_validity_holder.setVisibility(View.GONE);
                }
            }

            // Handle ok button click
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Dismissing first clears the isShowing guards that block grid taps and buy or
                    // sell placement.
                    orderConfirmation.dismiss();
                    // An untagged order later gets the plain R25 or R26 text in
                    // showTraderConfirmation.
                    formatedOrder.setOrderTag(OrderTag.Unknown);
                    placeConfirmedOrder(formatedOrder);
                }
            });

            // Handle unfixed delivery option button click
            btnBuyAtUnfixedPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    orderConfirmation.dismiss();
                    // With product delivery mode on, this button swaps the side before placing.
                    // Example: a buy order confirmed here is sent as S with tag DeliveryUnFixed; a
                    // sell is sent as B.
                    if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                        if (formatedOrder.getMode() == TradingMode.B) {
                            formatedOrder.setMode(TradingMode.S);
                        } else if (formatedOrder.getMode() == TradingMode.S) {
                            formatedOrder.setMode(TradingMode.B);
                        }
                    }
                    formatedOrder.setOrderTag(OrderTag.DeliveryUnFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

            // Handle fixed delivery option button click
            btnBuyAtFixedPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    orderConfirmation.dismiss();
                    // The fixed option keeps the order's side and only sets the DeliveryFixed tag.
                    formatedOrder.setOrderTag(OrderTag.DeliveryFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

            //Handle cancel button click
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    orderConfirmation.dismiss();
                }
            });

            // Not cancelable, so back presses and outside taps do not close it; one of the buttons
            // must be used.
            orderConfirmation.setCancelable(false);
            // Displaying the alert dialog
            orderConfirmation.show();

        } catch (OrderValidationException e) {

            InvalidOrderInfo errorInfo = e.getInfo();

            String errorMsg = InvalidOrderInfoEx.GetErrorMessage(errorInfo, AppLocalizer.getDefault());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                    errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167), null, null);
        } catch (TraderException ex) {

            // Logs the exception id before it is turned into a message.
            Log.i(TAG, "sam reached" + ex.getId());
            String errorMsg = communicatorAdapter.GetString(ex.getId());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                    errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167), null, null);
        }
    }

    /**
     * Conformed Order placing method
     **/
    protected void placeConfirmedOrder(Order formatedOrder) {
        // Sends the confirmed order and stores the returned PendingOrder, which handlerTest uses
        // to recognise later events for this order. isActive is raised again so those events can
        // show their dialogs.
        try {

            isActive = true;
            // The order is marked with the AndroidAdvanceWatchlist source before it is sent.
            formatedOrder.setOrderSource(OrderSource.AndroidAdvanceWatchlist);
            placedPendingOrder = communicatorAdapter.PlaceOrder(formatedOrder);

            // A null result is only logged; no dialog is shown.
            if (placedPendingOrder != null) {
                Log.i(TAG, "Pending Order Created------------------------------------>");
                Log.i(TAG, "<------------------------------------>");
                Log.i(TAG, "Pending Order:" + placedPendingOrder.getItemCode());
            } else {
                Log.i(TAG, "Pending Order Not Created------------------------------------>");
            }

        } catch (OrderValidationException e) {

            InvalidOrderInfo errorInfo = e.getInfo();

            String errorMsg = InvalidOrderInfoEx.GetErrorMessage(errorInfo, AppLocalizer.getDefault());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134),
                    errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167), null, null);

        } catch (TraderException ex) {
            Log.i(TAG, "sam reached" + ex.getId());
            String errorMsg = communicatorAdapter.GetString(ex.getId());
            UtilityClass.showAlertDialog(AdvancedWatchListActivity.this,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R134), errorMsg,
                    AdvancedWatchListActivity.this.getResources().getString(R.string.R167),
                    null, null);
        } catch (NullPointerException e) {
            // A NullPointerException during placement is printed rather than shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Trader window confirmation dialog
     * This dialog opens When a market order is Confirmed
     **/
    protected void showTraderConfirmation(final OpenOrder updatedOrder) {

        // Opened by handlerTest for an executed position of a market order placed from this
        // screen. The message text depends on side, order tag and the product delivery mode flag;
        // the remaining fields list the order id, account, symbol, quantity, type, delivery,
        // price, placement time and tag.
        Context context = AdvancedWatchListActivity.this;

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth);

        final Dialog traderConfirmation = new Dialog(wrapper);
        //Removing the title bar of the alert dialog
        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Setting the content view of the dialog
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);

        //Init text views
        final TextView txtOrderIdValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);

        final TextView txtAccountValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);
        final TextView txtSymbolValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);

        final TextView txtQuantityValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);
        final TextView txtOrderTypeValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);
        final TextView txtValidityValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);
        final TextView txtPriceValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);
        final TextView applyTimeValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);
        //Init buttons
        final TextView btnOk = ButterKnife.findById(traderConfirmation, R.id.okButton);
        final LinearLayout timeInForce_ll = ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        final TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);
        final TextView orderConfirmationText = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);
        final TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);
        final TextView txt_label_symbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        final TextView txt_label_account = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);
        final RelativeLayout ll_order_message = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);
        final LinearLayout ll_validity_holder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);
        final TextView lbl_order_id = ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);

        final TextView txt_label_symbol_1 = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        final TextView txt_label_account_1 = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);

        txt_label_symbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txt_label_account.setText(UtilityClass.getRelevantString(this, R.string.R12));

        ll_order_message.setVisibility(View.VISIBLE);
        orderConfirmationText.setVisibility(View.VISIBLE);


        // Buy side: untagged orders get the R25 text; tagged orders get R26 for DeliveryUnFixed
        // under the delivery flag and the R20263 template otherwise.
        if (updatedOrder.getMode() == TradingMode.B) {

            orderConfirmationText.setTextColor(getResources().getColor(R.color.green));

            // Any tag other than Unknown means the order was placed through one of the delivery
            // buttons.
            if (updatedOrder.getOrderTag() != OrderTag.Unknown) {

                String confirmationMsg = "";
                if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                    if (updatedOrder.getOrderTag() == OrderTag.DeliveryUnFixed) {

                        confirmationMsg = getResources().getString(R.string.R26) + " " +
                                String.valueOf(updatedOrder.getOrderQuantity()) + " " +
                                updatedOrder.getItemCode() + " @ " + StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0");

                    } else {

                        // The R20263 template is filled with quantity and unit, item code,
                        // formatted price, currency name and tag text, formatted in the app locale
                        // and trimmed.
                        confirmationMsg = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263),
                                String.valueOf(updatedOrder.getOrderQuantity()) + " " + UnitsExp.forValue(updatedOrder.getSymbol().getUnitId()),
                                updatedOrder.getItemCode(), StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"),
                                communicatorAdapter.GetCurrecyName(updatedOrder.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(AdvancedWatchListActivity.this, updatedOrder.getOrderTag()))).trim();
                    }

                } else {

                    // Without the delivery flag the same template is used but the quantity carries
                    // no unit.
                    confirmationMsg = String.format(LanguageSetting.getAppLocale(),
                            UtilityClass.msgFormat(getResources().getString(R.string.R20263),
                                    String.valueOf(updatedOrder.getOrderQuantity()), updatedOrder.getItemCode(),
                                    StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"),
                                    communicatorAdapter.GetCurrecyName(updatedOrder.getSymbol().getCurrencyId()),
                                    UtilityClass.GetOrderTagString(AdvancedWatchListActivity.this, updatedOrder.getOrderTag()))).trim();
                }

                orderConfirmationText.setText(confirmationMsg);

                // The colour set for tagged buys is green for DeliveryUnFixed and red for any
                // other tag, overriding the green set above.
                if (updatedOrder.getOrderTag() == OrderTag.DeliveryUnFixed) {
                    orderConfirmationText.setTextColor(getResources().getColor(R.color.green));
                } else {
                    orderConfirmationText.setTextColor(getResources().getColor(R.color.red));
                }

            } else {
                // An untagged buy keeps the green colour set at the start of the branch.
                orderConfirmationText.setText(getResources().getString(R.string.R25) + " " +
                        String.valueOf(updatedOrder.getOrderQuantity()) + " " +
                        updatedOrder.getItemCode() + " @ " + StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }

        } else {

            // Sell side: under the delivery flag DeliveryUnFixed gets the R20263 template in
            // green; every other sell gets the R26 text in red.
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {

                if (updatedOrder.getOrderTag() == OrderTag.DeliveryUnFixed) {

                    String confirmationMsg = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263),
                            String.valueOf(updatedOrder.getOrderQuantity()) + " " + UnitsExp.forValue(updatedOrder.getSymbol().getUnitId()),
                            updatedOrder.getItemCode(), StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"),
                            communicatorAdapter.GetCurrecyName(updatedOrder.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(AdvancedWatchListActivity.this, updatedOrder.getOrderTag()))).trim();

                    orderConfirmationText.setText(confirmationMsg);
                    orderConfirmationText.setTextColor(getResources().getColor(R.color.green));

                } else {
                    orderConfirmationText.setTextColor(getResources().getColor(R.color.red));
                    orderConfirmationText.setText(getResources().getString(R.string.R26) + " " +
                            String.valueOf(updatedOrder.getOrderQuantity()) + " " +
                            updatedOrder.getItemCode() + " @ " + StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));

                }

            } else {

                orderConfirmationText.setTextColor(getResources().getColor(R.color.red));
                orderConfirmationText.setText(getResources().getString(R.string.R26) + " " +
                        String.valueOf(updatedOrder.getOrderQuantity()) + " " +
                        updatedOrder.getItemCode() + " @ " + StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }
        }

        //Setting values to the UI elements
        txtOrderIdValue.setText(String.valueOf(updatedOrder.getOrderId()));
        txtAccountValue.setText(updatedOrder.getAccount().getAccountNumber());
        txtSymbolValue.setText(updatedOrder.getItemCode());

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            // Under the delivery flag the quantity is followed by the unit name for the symbol's
            // unit id.
            txtQuantityValue.setText(String.valueOf(updatedOrder.getOrderQuantity()) + " " + UnitsExp.forValue(updatedOrder.getSymbol().getUnitId()));
        } else {
            txtQuantityValue.setText(String.valueOf(updatedOrder.getOrderQuantity()));
        }
        txtOrderTypeValue.setText(updatedOrder.getOrderType().toString());
        txtValidityValue.setText(updatedOrder.getDelivery().toString());

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            // Under the delivery flag the price is followed by the currency name for the symbol's
            // currency id.
            txtPriceValue.setText(StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " + communicatorAdapter.GetCurrecyName(updatedOrder.getSymbol().getCurrencyId()));
        } else {
            txtPriceValue.setText(StringHelper.FormatNumber(updatedOrder.getFormatString(), updatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        }

        // Placement time is shown as month-day-year with 24-hour time.
        applyTimeValue.setText(DateHelper.DateFormatter(updatedOrder.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));

        if (updatedOrder.getOrderType().equals(OrderType.Market)) {
            // Market orders have no time in force to show, so the row is hidden.
            timeInForce_ll.setVisibility(View.GONE);
        } else {
            timeInForce_ll.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(String.valueOf(updatedOrder.getTimeInForce().toString()));
        }

        // For untagged orders the tag field keeps the layout's text.
        if (updatedOrder.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(updatedOrder.getOrderTag().toString());
        }

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                ll_validity_holder.setVisibility(View.GONE);
            }
        }

        // The order id label comes from R317 through getRelevantString.
        lbl_order_id.setText(UtilityClass.getRelevantString(AdvancedWatchListActivity.this, R.string.R317));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                traderConfirmation.dismiss();
            }
        });

        // Not cancelable, so only the OK button closes it.
        traderConfirmation.setCancelable(false);
        // Displaying the alert dialog
        traderConfirmation.show();
    }

    private boolean checkValidityVisible() {
        // True only when deliveryModeList exists and holds exactly one entry, Regular; callers
        // then hide the validity row. Before the first placeMarketOrder call the list is null, so
        // the row stays visible.
        return deliveryModeList != null && deliveryModeList.size() == 1 && deliveryModeList.contains(DeliveryMode.Regular);
    }

    /**
     * Opened by handlerTest when a non-market order placed from this screen reports Pending. It
     * reuses the trade confirmation layout with its own title (R2139), time label (R153) and id
     * label (R70), and shows the pending id in place of an order id.
     */
    protected void showPendingOrderConfirmation(final Order pendingOrder) {

        Context context = AdvancedWatchListActivity.this;

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth);

        final Dialog traderConfirmation = new Dialog(wrapper);
        //Removing the title bar of the alert dialog
        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Setting the content view of the dialog
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);

        //Init text views
        final TextView txtOrderIdValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);
        final TextView txtAccountValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);
        final TextView txtSymbolValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);
        final TextView txtQuantityValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);
        final TextView txtOrderTypeValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);
        final TextView txtValidityValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);
        final TextView txtPriceValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);
        final TextView applyTimeValue = ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);
        //Init buttons
        final TextView btnOk = ButterKnife.findById(traderConfirmation, R.id.okButton);
        final LinearLayout timeInForce_ll = ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        final TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);
        final TextView orderConfirmationText = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);
        final RelativeLayout ll_order_message = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);
        final LinearLayout ll_takeProfit_holder = ButterKnife.findById(traderConfirmation, R.id.ll_take_profit_holder);
        final LinearLayout ll_stopLoss_holder = ButterKnife.findById(traderConfirmation, R.id.ll_stop_loss_holder);

        final TextView txtTakeProfitValue = ButterKnife.findById(traderConfirmation, R.id.order_dialogTakeProfit);
        final TextView txtStopLossValue = ButterKnife.findById(traderConfirmation, R.id.order_dialogStopLoss);

        final TextView lbl_order_id = ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);
        final TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);

        final LinearLayout ll_validity_holder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);

        final TextView tv_time_field_Text = ButterKnife.findById(traderConfirmation, R.id.tv_time_field_Text);

        final TextView dialogTitleText = ButterKnife.findById(traderConfirmation, R.id.dialogTitleText);

        final TextView txt_label_symbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        final TextView txt_label_account = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);

        txt_label_symbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txt_label_account.setText(UtilityClass.getRelevantString(this, R.string.R12));

        ll_order_message.setVisibility(View.VISIBLE);
        orderConfirmationText.setVisibility(View.VISIBLE);

        if (pendingOrder.getMode() == TradingMode.B) {

            orderConfirmationText.setTextColor(getResources().getColor(R.color.green));

            // Buy orders show R284 before the quantity and sell orders R285; under the delivery
            // flag a DeliveryUnFixed tag swaps them. Example: a buy tagged DeliveryUnFixed with
            // the flag on shows the R285 line.
            orderConfirmationText.setText(getResources().getString(R.string.R1019) + " " +
                    pendingOrder.getItemCode() + "\n" + getResources().getString(R.string.R284) + ": " + String.valueOf(pendingOrder.getQuantity()));

            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (pendingOrder.getOrderTag() == OrderTag.DeliveryUnFixed) {
                    orderConfirmationText.setText(getResources().getString(R.string.R1019) + " " +
                            pendingOrder.getItemCode() + "\n" + getResources().getString(R.string.R285) + ": " + String.valueOf(pendingOrder.getQuantity()));
                }
            }
        } else {
            orderConfirmationText.setTextColor(getResources().getColor(R.color.red));
            orderConfirmationText.setText(getResources().getString(R.string.R1019) + " " +
                    pendingOrder.getItemCode() + "\n" + getResources().getString(R.string.R285) + ": " + String.valueOf(pendingOrder.getQuantity()));

            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (pendingOrder.getOrderTag() == OrderTag.DeliveryUnFixed) {
                    orderConfirmationText.setText(getResources().getString(R.string.R1019) + " " +
                            pendingOrder.getItemCode() + "\n" + getResources().getString(R.string.R284) + ": " + String.valueOf(pendingOrder.getQuantity()));

                }
            }
        }

        //Setting values to the UI elements
        dialogTitleText.setText(getResources().getString(R.string.R2139));
        tv_time_field_Text.setText(getResources().getString(R.string.R153));
        // The pending id is shown because the order has no order id yet.
        txtOrderIdValue.setText(String.valueOf(pendingOrder.getPendingId()));
        txtAccountValue.setText(pendingOrder.getAccount().getAccountNumber());
        txtSymbolValue.setText(pendingOrder.getItemCode());
        txtQuantityValue.setText(String.valueOf(pendingOrder.getQuantity()));
        txtOrderTypeValue.setText(pendingOrder.getOrderType().toString());
        txtValidityValue.setText(pendingOrder.getDelivery().toString());
        // Under the delivery flag the price carries the currency name, as in
        // showTraderConfirmation.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtPriceValue.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " + communicatorAdapter.GetCurrecyName(pendingOrder.getSymbol().getCurrencyId()));
        } else {
            txtPriceValue.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        }

        applyTimeValue.setText(DateHelper.DateFormatter(pendingOrder.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));

        if (pendingOrder.getOrderType().equals(OrderType.Market)) {
            timeInForce_ll.setVisibility(View.GONE);
        } else {
            timeInForce_ll.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(String.valueOf(pendingOrder.getTimeInForce().toString()));
        }

        // Take-profit and stop-loss rows appear only for positive prices, following the same rule
        // as the order confirmation dialog.
        if (pendingOrder.getLimitPrice() > 0) {
            ll_takeProfit_holder.setVisibility(View.VISIBLE);
            txtTakeProfitValue.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getLimitPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            ll_takeProfit_holder.setVisibility(View.GONE);
            txtTakeProfitValue.setText("0.00");
        }

        if (pendingOrder.getStopPrice() > 0) {
            ll_stopLoss_holder.setVisibility(View.VISIBLE);
            txtStopLossValue.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getStopPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            txtStopLossValue.setText("0.00");
            ll_stopLoss_holder.setVisibility(View.GONE);
        }

        // Only a delivery tag fills the tag field; untagged orders keep the layout's text.
        if (pendingOrder.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(pendingOrder.getOrderTag().toString());
        }

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                ll_validity_holder.setVisibility(View.GONE);
            }
        }

        lbl_order_id.setText(getResources().getString(R.string.R70));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                traderConfirmation.dismiss();
            }
        });

        // Not cancelable, so only the OK button closes it.
        traderConfirmation.setCancelable(false);
        // Displaying the alert dialog
        traderConfirmation.show();
    }
}
