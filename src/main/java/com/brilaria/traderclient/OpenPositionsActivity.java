/*
 * Lists the open orders of every account known to the app-wide communicator adapter, with the
 * total unrealised profit and loss, and lets the user select a row. onCreate binds the views, sets
 * the labels and builds the adapter-backed list when a connection exists; otherwise it shows an
 * unable-to-connect dialog. onResume registers a connectivity receiver and starts a UITimer task
 * that rebuilds openOrdersList, sorts it and shows the total. onPause unregisters the receiver and
 * stops that timer. Row selection lives in the static OpenListAdapter.mSelectedItem, and
 * OffsetPositionActivity.isOffseted tells the timer task to rebuild the list adapter.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.OpenListAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OpenPositionsActivity extends AppBaseMenuActivity {
    /**
     * The same list instance is shared with OpenListAdapter; the timer task clears and refills it,
     * and the adapter shows the new contents once notified.
     */
    private ArrayList<OpenOrder> openOrdersList;
    private OpenListAdapter openListAdapter;
    @BindView(R.id.txt_label_symbol)
    TextView txtLabelSymbol;
    @BindView(R.id.list_view_open)
    ListView openPositionList;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    private Intent intent;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.fl_delivery_note)
    FrameLayout flDeliveryNote;
    /**
     * Refetched from the communicator adapter on every timer run.
     */
    private IAccount iaccount[];
    @BindView(R.id.tv_total_value)
    TextView netPLValue;
    private UITimer mUITimer;
    /**
     * Reset to zero on every timer run, then summed over the listed orders.
     */
    private double netPL;
    public static boolean canCloseEnabled;
    private Dialog unableTOConnectConfirmation;
    private CommunicatorAdapter communicatorAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_activity);
        ButterKnife.bind(this);
        try {
            txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
            UtilityClass.showBackground(bottomOpen, this);
            txtTitleContent.setText(getResources().getString(R.string.R103));
            // The scroll is posted so it runs after layout, when the target view's left and top
            // positions are known. In product delivery mode it scrolls to the delivery note entry;
            // otherwise it scrolls to the watch list entry.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("ScrollView", "Runnable");
                    if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                        scrollView.scrollTo(flDeliveryNote.getLeft(), flDeliveryNote.getTop());
                    } else
                        scrollView.scrollTo(bottomWatchList.getLeft(), bottomWatchList.getTop());
                }
            });
            networkChangeReceiver = new NetworkChangeReceiver();
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // With no adapter, the list and its adapter stay null; updateOpenList builds them
            // later if onResume finds an adapter.
            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                customLogout = new CommonEventsClass(this, communicatorAdapter);
                customLogout.addListener();
                openOrdersList = new ArrayList<>();
                openListAdapter = new OpenListAdapter(this, openOrdersList, communicatorAdapter);
                openPositionList.setAdapter(openListAdapter);
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(OpenPositionsActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                // The dialog is shown only if it is not already on screen, so repeated calls do
                // not stack it.
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                    unableTOConnectConfirmation.show();
            }
            openPositionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        final int position, long id) {
                    // mSelectedItem holds the selected row as a decimal string. With "3" selected,
                    // tapping row 3 clears it and tapping row 5 sets "5"; with nothing selected,
                    // any tap selects that row.
                    if (OpenListAdapter.mSelectedItem != null && OpenListAdapter.mSelectedItem.trim().length() > 0) {
                        if (Integer.parseInt(OpenListAdapter.mSelectedItem) == position) {
                            OpenListAdapter.mSelectedItem = null;
                            openListAdapter.notifyDataSetChanged();
                        } else {
                            OpenListAdapter.mSelectedItem = String.valueOf(position);
                            openListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        OpenListAdapter.mSelectedItem = String.valueOf(position);
                        openListAdapter.notifyDataSetChanged();
                    }
                    // Posted so the scroll request runs after notifyDataSetChanged has redrawn the
                    // rows.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scroll the clicked row into view
                            Rect scrollBounds = new Rect();
                            if (scrollBounds != null && parent != null) {
                                view.getDrawingRect(scrollBounds);
                                // Asks the list to bring the clicked row's whole rectangle into
                                // view, allowing an animated scroll.
                                parent.requestChildRectangleOnScreen(view, scrollBounds, false);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception stops the rest of the setup in the try block, but the shared counters
            // below are still reset.
            e.printStackTrace();
        }
        // Opening this screen resets the count of new open orders and empties the shared list of
        // current open orders.
        CommonEventsClass.newOpenCount = 0;
        if (CommonEventsClass.currentOpenOrderList != null) {
            CommonEventsClass.currentOpenOrderList.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The receiver and filter are rebuilt if missing, so registration always has an object
            // to pair with the unregister call in onPause.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            registerReceiver(networkChangeReceiver, filter);
            if ((ApplicationConstants.getCurrent() != null) && (ApplicationConstants.getCurrent().getAdapter() != null)) {
                // An adapter already taken in onCreate is kept.
                if (communicatorAdapter == null)
                    communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                updateOpenList();
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(OpenPositionsActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                    unableTOConnectConfirmation.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        if (mUITimer != null)
            mUITimer.stopUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null)
            customLogout.removeListener();
    }

    @Override
    public void onBackPressed() {
        if (customLogout != null)
            customLogout.removeListener();
        // CLEAR_TOP brings an existing WatchListActivity forward and removes the activities above
        // it, instead of stacking a new copy.
        intent = new Intent(OpenPositionsActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void updateOpenList() {
        // Covers the case where onCreate found no adapter, so the list and adapter are only
        // created now.
        if (openOrdersList == null) {
            openOrdersList = new ArrayList<>();
            openListAdapter = new OpenListAdapter(this, openOrdersList, communicatorAdapter);
            openPositionList.setAdapter(openListAdapter);
        }
        // The timer and its task are created once; later calls only restart it.
        if (mUITimer == null) {
            mUITimer = new UITimer(new Runnable() {
                public void run() {
                    // If there is no communicator adapter the list is left unchanged, but the
                    // adapter refresh below still runs.
                    if (communicatorAdapter != null) {
                        if (openOrdersList != null)
                            openOrdersList.clear();
                        iaccount = communicatorAdapter.getAccounts();
                        netPL = 0;
                        for (int i = 0; i < iaccount.length; i++) {
                            OpenOrder[] openOrders = iaccount[i].getOpenOrders().GetOpenOrders();
                            for (int j = 0; j < openOrders.length; j++) {
                                // In product delivery mode, orders tagged DeliveryUnFixed or
                                // DeliveryUnFixedDelivered are left out of both the list and the
                                // netPL total.
                                if (getResources().getBoolean(R.bool.enable_product_delivery_mode) && (openOrders[j].getOrderTag() == OrderTag.DeliveryUnFixed || openOrders[j].getOrderTag() == OrderTag.DeliveryUnFixedDelivered)) {
                                    // Unfixed delivery orders are not listed in product delivery mode
                                } else {
                                    openOrdersList.add(openOrders[j]);
                                    netPL = netPL + openOrders[j].getUnrealisedPl();
                                }
                            }
                        }
                        // The comparator takes its arguments in reverse, so higher order ids come
                        // first. For ids 5 and 9, compare(5, 9) returns 9 - 5 = 4, which places 5
                        // after 9.
                        Collections.sort(openOrdersList, new Comparator<OpenOrder>() {
                            @Override
                            public int compare(OpenOrder openOrder2, OpenOrder openOrder1) {
                                int val1 = openOrder1.getOrderId();
                                int val2 = openOrder2.getOrderId();
                                return val1 - val2;
                            }
                        });
                        // The total is formatted by StringHelper with the pattern "#,##0.00".
                        netPLValue.setText(StringHelper.formatAmountValue(netPL, "#,##0.00"));
                        // Only a positive total is shown in green; zero and losses are shown in
                        // red.
                        if (netPL > 0)
                            netPLValue.setTextColor(getResources().getColor(R.color.green));
                        else
                            netPLValue.setTextColor(getResources().getColor(R.color.red));
                    }
                    // A normal run only notifies the adapter. After an offset, or when no adapter
                    // exists yet, a new adapter is built on the current list and the flag is
                    // reset, so the rebuild happens once per offset.
                    if (openListAdapter != null && !OffsetPositionActivity.isOffseted) {
                        openListAdapter.notifyDataSetChanged();
                    } else {
                        OffsetPositionActivity.isOffseted = false;
                        openListAdapter = new OpenListAdapter(OpenPositionsActivity.this, openOrdersList, communicatorAdapter);
                        openPositionList.setAdapter(openListAdapter);
                    }
                }
            }, 1000);
            // Starts the task that was just built; the else branch restarts the existing timer
            // after onPause has stopped it.
            mUITimer.startUpdates();
        } else
            mUITimer.startUpdates();
    }
}
