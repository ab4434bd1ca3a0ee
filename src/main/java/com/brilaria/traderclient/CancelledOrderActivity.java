/*
 * Shows the cancelled orders of every account held by the communicator adapter in a list, and
 * rebuilds that list once a second while the screen is resumed. onCreate binds the views, attaches
 * the logout listener when a connection exists, creates the empty list and its adapter, and resets
 * the shared count of new cancellations. onResume registers a connectivity receiver and starts the
 * timer built in showCancelledOrderList, and onPause unregisters the receiver and stops the timer.
 * The timer callback clears and refills the same list object in place, so the adapter set on the
 * ListView in onCreate keeps showing current data. Tapping a row toggles a selection that is
 * stored as a string position on CancelledOrderAdapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.CancelledOrderAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;

public class CancelledOrderActivity extends AppBaseMenuActivity {
    private Dialog unableTOConnectConfirmation;
    /**
     * Every timer tick fills this list, and the same instance is handed to the adapter, so
     * clearing and refilling it is enough to update the view.
     */
    private ArrayList<Order> cancelledOrderList;
    private CancelledOrderAdapter cancelledAdapter;
    /**
     * Created on the first resume and reused afterward; started in onResume and stopped in
     * onPause.
     */
    private UITimer mUITimer;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Read again on every timer tick, so accounts added or removed show up on the next refresh.
     */
    private IAccount[] iaccount;
    private Intent intent;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @BindView(R.id.list_view_cancelled_order)
    ListView selltedPositionListView;

    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;

    @BindView(R.id.txt_label_symbol)
    TextView txtLableSymbol;

    @BindView(R.id.fl_working)
    FrameLayout flWorkingOrder;

    @BindView(R.id.relative_layout_cancelled_order_title_holder)
    RelativeLayout titleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cancelledorder_activity);
        ButterKnife.bind(this);

        txtTitleContent.setText(getResources().getString(R.string.R88));
        txtLableSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));

        UtilityClass.showBackground(bottomCancelled, this);

        // Posted so the scroll runs after layout, when flWorkingOrder has real left and top
        // coordinates; read directly in onCreate they would still be zero.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                Log.i("ScrollView", "Runnable");
                scrollView.scrollTo(flWorkingOrder.getLeft(), flWorkingOrder.getTop());
            }
        });

        // With a live connection adapter, the logout listener is attached; otherwise the
        // unable-to-connect dialog is shown, unless it is already showing.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();

        }

        cancelledOrderList = new ArrayList<>();
        cancelledAdapter = new CancelledOrderAdapter(this, cancelledOrderList);
        selltedPositionListView.setAdapter(cancelledAdapter);

        // The selection lives in a static string field of CancelledOrderAdapter; tapping the
        // selected row clears it and tapping any other row moves it, e.g. with "2" selected,
        // tapping row 2 gives null and tapping row 5 gives "5".
        selltedPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                // A null or blank value counts as no selection, so the tapped row becomes
                // selected.
                if (CancelledOrderAdapter.mSelectedItem != null && CancelledOrderAdapter.mSelectedItem.trim().length() > 0) {
                    if (Integer.parseInt(CancelledOrderAdapter.mSelectedItem) == position) {
                        CancelledOrderAdapter.mSelectedItem = null;
                        cancelledAdapter.notifyDataSetChanged();
                    } else {
                        CancelledOrderAdapter.mSelectedItem = String.valueOf(position);
                        cancelledAdapter.notifyDataSetChanged();
                    }
                } else {
                    CancelledOrderAdapter.mSelectedItem = String.valueOf(position);
                    cancelledAdapter.notifyDataSetChanged();
                }

                // Posted so that, after the redraw triggered by notifyDataSetChanged, the tapped
                // row is scrolled fully into view inside the list.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        view.getDrawingRect(rect);
                        parent.requestChildRectangleOnScreen(view, rect, false);
                    }
                });
            }
        });

        //Make count to zero
        CommonEventsClass.newCancelledCount = 0;
        // Guarded because the shared list may not have been created yet.
        if (CommonEventsClass.currentCancelledList != null)
            CommonEventsClass.currentCancelledList.clear();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any exception from registering the receiver or starting the refresh is printed and
        // swallowed, so resuming never crashes the screen.
        try {
            // The receiver and filter are created once and reused across later resume cycles.
            if (networkChangeReceiver == null)
                networkChangeReceiver = new NetworkChangeReceiver();

            if (filter == null)
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            registerReceiver(networkChangeReceiver, filter);
            showCancelledOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the registration made in onResume.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);

        // Ends the one-second rebuilds while the screen is hidden; onResume restarts the same
        // timer object.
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

    /**
     * Detaches the logout listener, then returns to WatchListActivity with CLEAR_TOP, which
     * finishes any activities stacked above an existing watch list, and plays a slide-right
     * transition.
     */
    @Override
    public void onBackPressed() {
        if (customLogout != null)
            customLogout.removeListener();

        intent = new Intent(this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void showCancelledOrderList() {

        // Rebuilds the list and its adapter only when the list is missing; normally onCreate has
        // already made them.
        if(cancelledOrderList==null){
            cancelledOrderList = new ArrayList<>();
            cancelledAdapter = new CancelledOrderAdapter(this, cancelledOrderList);
            selltedPositionListView.setAdapter(cancelledAdapter);
        }


        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            if (communicatorAdapter == null)
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            if (mUITimer == null) {
                // Every 1000 ms tick clears the list, appends each account's cancelled orders in
                // account order, sorts them by Order's natural ordering and notifies the adapter;
                // for example, two accounts with 3 and 2 cancelled orders give 5 sorted rows.
                mUITimer = new UITimer(new Runnable() {

                    @Override
                    public void run() {

                        if (communicatorAdapter != null) {

                            if (cancelledOrderList != null)
                                cancelledOrderList.clear();

                            iaccount = communicatorAdapter.getAccounts();

                            for (int i = 0; i < iaccount.length; i++) {

                                Order[] orders = iaccount[i].getCancelledOrders().GetCancelledOrders();

                                for (int j = 0; j < orders.length; j++) {
                                    cancelledOrderList.add(orders[j]);
                                }
                            }

                            Collections.sort(cancelledOrderList);

                        }

                        if (cancelledAdapter != null)
                            cancelledAdapter.notifyDataSetChanged();
                    }
                }, 1000);

                mUITimer.startUpdates();
            } else
                mUITimer.startUpdates();
        } else {
            // Without a connection adapter no timer is created, so the list keeps whatever it last
            // showed.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();

        }

    }


}
