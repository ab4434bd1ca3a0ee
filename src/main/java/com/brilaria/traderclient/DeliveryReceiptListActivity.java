/*
 * Shows the delivery orders of every account held by the current communicator adapter, with the
 * sum of their unrealised profit and loss, and opens a receipt screen for a tapped row. onCreate
 * binds views, takes the adapter from ApplicationConstants and attaches an empty list to the
 * ListView, or shows a connection-failed dialog when no adapter exists. onResume registers a
 * connectivity receiver and starts a UITimer whose task rebuilds the shared order list, sorts it
 * and refreshes the list and total. onPause unregisters the receiver and stops that timer, and
 * back navigation returns to WatchListActivity.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.DeliveryReceiptAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DeliveryReceiptListActivity extends AppBaseMenuActivity {

    @BindView(R.id.list_view_open)
    ListView openPositionList;
    @BindView(R.id.tv_total_value)
    TextView netPLValue;
    @BindView(R.id.txt_label_symbol)
    TextView txtLableSymbol;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;

    /**
     * Wraps openOrdersList; the timer task either notifies it or replaces it with a new adapter
     * over the same list.
     */
    private DeliveryReceiptAdapter openListAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    /**
     * The one list the adapter displays; the timer task clears and refills it in place rather than
     * replacing it.
     */
    private ArrayList<OpenOrder> openOrdersList;
    private IAccount[] iaccount;
    private Intent intent;
    /**
     * Sum of unrealised P/L over the orders kept in the latest refresh; set back to 0 at the start
     * of each pass.
     */
    private double netPL;
    private Dialog unableTOConnectConfirmation;
    /**
     * Created on the first updateOpenList call and reused after that; onPause stops it and
     * onResume starts it again.
     */
    private UITimer mUITimer;
    private CommunicatorAdapter communicatorAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features are requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delivery_receipt_list_activity);
        ButterKnife.bind(this);
        txtTitleContent.setText(UtilityClass.getRelevantString(this, R.string.R627));
        txtLableSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        UtilityClass.showBackground(bottomDeliveryReceipt, this);
        try {
            // Posting defers the scroll until after layout, when bottomWatchList has its final
            // position; scrolling straight away would use unmeasured coordinates.
            scrollView.post(new Runnable() {
                public void run() {
                    Log.i("ScrollView", "Runnable");
                    scrollView.scrollTo(bottomWatchList.getLeft(), bottomWatchList.getTop());
                }
            });
            networkChangeReceiver = new NetworkChangeReceiver();
            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // Without a live adapter no list is built here; onResume repeats the same check before
            // refreshing.
            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                customLogout = new CommonEventsClass(this, communicatorAdapter);
                customLogout.addListener();
                openOrdersList = new ArrayList<OpenOrder>();
                openListAdapter = new DeliveryReceiptAdapter(this, openOrdersList, communicatorAdapter);
                openPositionList.setAdapter(openListAdapter);

            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
            openPositionList.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    OpenOrder selectedDrList = (OpenOrder) parent.getAdapter().getItem(position);
                    if (selectedDrList != null) {
                        Intent intent = new Intent(DeliveryReceiptListActivity.this, DeliveryReceiptActivity.class);
                        // Passes the order's account id and order id, keyed by the strings
                        // R.string.R12 and R.string.R75.
                        intent.putExtra(getResources().getString(R.string.R12),
                                selectedDrList.getAccount().getAccountId());
                        intent.putExtra(getResources().getString(R.string.R75),
                                selectedDrList.getOrderId());
                        DeliveryReceiptListActivity.this.startActivity(intent);
                        DeliveryReceiptListActivity.this.overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the shared delivery counter and pending note list are reset on
        // every creation even if setup threw.
        CommonEventsClass.newDeliveryCount = 0;
        if (CommonEventsClass.currentDeliveryNoteList != null) {
            CommonEventsClass.currentDeliveryNoteList.clear();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Recreated if null so the register call below always has a receiver and filter;
            // onPause unregisters it, keeping one registration per resume.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            }
            registerReceiver(networkChangeReceiver, filter);
            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                // Starts or restarts the periodic refresh only when a communicator adapter exists.
                updateOpenList();
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration made in onResume.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Halts refreshes while the screen is not in the foreground; onResume restarts the same
        // timer.
        if (mUITimer != null) {
            mUITimer.stopUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is removed here as well as in onDestroy, since the activity is finished
        // just below.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        intent = new Intent(this, WatchListActivity.class);
        // CLEAR_TOP brings back an existing WatchListActivity in the task and drops the activities
        // above it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Fills in the communicator adapter, list and ListView adapter if onCreate did not, then
     * creates the timer once and starts it; later calls only start the existing timer again.
     */
    private void updateOpenList() {
        if (communicatorAdapter == null) {
            // The caller has already checked that getCurrent() and its adapter are non-null.
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
        }
        if (openOrdersList == null) {
            openOrdersList = new ArrayList<OpenOrder>();
            openListAdapter = new DeliveryReceiptAdapter(this, openOrdersList, communicatorAdapter);
            openPositionList.setAdapter(openListAdapter);
        }
        if (mUITimer == null) {
            mUITimer = new UITimer(new Runnable() {

                @Override
                public void run() {
                    // Each run rebuilds from scratch: clear the list, then keep only orders that
                    // checkDeliveryOrder accepts, adding their unrealised P/L to netPL.
                    if (communicatorAdapter != null) {
                        if (openOrdersList != null) {
                            openOrdersList.clear();
                        }
                        iaccount = communicatorAdapter.getAccounts();
                        netPL = 0;
                        for (int i = 0; i < iaccount.length; i++) {
                            OpenOrder[] workingOrders = iaccount[i]
                                    .getOpenOrders().GetOpenOrders();
                            for (int ordercount = 0; ordercount < workingOrders.length; ordercount++) {

                                if (UtilityClass.checkDeliveryOrder(DeliveryReceiptListActivity.this, workingOrders[ordercount])) {
                                    openOrdersList
                                            .add(workingOrders[ordercount]);
                                    netPL = netPL
                                            + workingOrders[ordercount]
                                            .getUnrealisedPl();
                                }
                            }
                        }
                        // Newest orders (highest id) first
                        Collections.sort(openOrdersList, new Comparator<OpenOrder>() {
                            // compare(lhs id 5, rhs id 9) returns 9 - 5 = 4, a positive result
                            // that places the order with id 5 after the one with id 9.
                            public int compare(OpenOrder lhs, OpenOrder rhs) {
                                int lhsOrderId = lhs.getOrderId();
                                return (rhs.getOrderId() - lhsOrderId);
                            }
                        });
                        netPLValue.setText(StringHelper.formatAmountValue(netPL, "#,##0.00"));
                        // Only a strictly positive total is green; a total of exactly 0 is shown
                        // in red like a loss.
                        if (netPL > 0) {
                            netPLValue.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            netPLValue.setTextColor(getResources().getColor(R.color.red));
                        }

                    }

                    // If no adapter exists yet or OffsetPositionActivity has set isOffseted, the
                    // flag is reset and a fresh adapter is set over the same list; otherwise the
                    // existing adapter is only notified.
                    if (openListAdapter != null && OffsetPositionActivity.isOffseted == false) {
                        openListAdapter.notifyDataSetChanged();
                    } else {
                        OffsetPositionActivity.isOffseted = false;
                        openListAdapter = new DeliveryReceiptAdapter(DeliveryReceiptListActivity.this, openOrdersList, communicatorAdapter);
                        openPositionList.setAdapter(openListAdapter);

                    }

                }
            }, 1000);
            mUITimer.startUpdates();
        } else {
            mUITimer.startUpdates();
        }
    }


}
