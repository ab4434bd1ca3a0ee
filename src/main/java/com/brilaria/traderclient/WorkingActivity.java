/*
 * Shows the pending orders of every account held by the current communicator adapter in a list
 * whose rows can be selected. onCreate binds the views and sets up the list. It then either shows
 * a relogin dialog or takes the adapter and adds a logout listener through CommonEventsClass.
 * onResume registers a connectivity receiver and, when an adapter exists, starts a one-second
 * UITimer that refills the list. onPause unregisters the receiver and stops the timer. The timer
 * callback and WorkingAdapter share one list object, so it is cleared and refilled in place, never
 * replaced.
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
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.WorkingAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;

public class WorkingActivity extends AppBaseMenuActivity {

    /**
     * Set again on each timer tick from communicatorAdapter.getAccounts() and read only inside
     * that tick.
     */
    private IAccount[] iaccount;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * The same instance is handed to workingListAdapter, so refilling it and calling
     * notifyDataSetChanged is enough for the list to show new rows.
     */
    private ArrayList<Order> orderList;
    /**
     * Created by showWorkingList on the first resume that has an adapter. It is kept across pause
     * and resume and is only stopped and restarted.
     */
    private UITimer mUITimer;
    private WorkingAdapter workingListAdapter;
    private IntentFilter filter;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Replaced by each call to showUnableTOConnect; show is called only if the returned dialog is
     * not already visible.
     */
    private Dialog unableTOConnectConfirmation;
    Intent intent;


    @BindView(R.id.tv_title_content)
    TextView workingTitle;
    @BindView(R.id.txt_label_symbol)
    TextView txtLabelSymbol;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.fl_unfixed_order)
    FrameLayout flUnfixedOrder;


    @BindView(R.id.list_view_working)
    ListView workingListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.working_activity);
        // Needs the layout set first so the bound ids can be found.
        ButterKnife.bind(this);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        UtilityClass.showBackground(bottomWorking,this);
        workingTitle.setText(getResources().getString(R.string.R261));

        // Posting waits until the scroller has been laid out; before layout, getLeft and getTop of
        // the target views are still zero. The resource flag decides which bottom-bar item is
        // scrolled into view.
        scrollView.post(new Runnable() {
            public void run() {
                Log.i("ScrollView", "Runnable");
                if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                    scrollView.scrollTo(flUnfixedOrder.getLeft(), flUnfixedOrder.getTop());
                } else {
                    scrollView.scrollTo(bottomAdvancedWatchList.getLeft(), bottomAdvancedWatchList.getTop());

                }

            }
        });
        // Created here but registered only in onResume, so it listens only while the screen is in
        // the foreground.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Without a current adapter only the relogin dialog is shown, and communicatorAdapter
        // stays null for the timer's null check until a resume finds an adapter.
        if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(WorkingActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }

        } else {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(WorkingActivity.this,communicatorAdapter);
            customLogout.addListener();
        }
        orderList = new ArrayList<>();
        workingListAdapter = new WorkingAdapter(WorkingActivity.this, orderList);
        workingListView.setAdapter(workingListAdapter);
        // The selection lives in the static WorkingAdapter.mSelectedItem as the row position in
        // text. With "3" selected, tapping row 3 sets it to null and tapping row 5 sets it to "5".
        workingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView, final View view, int position, long id) {

                // Tapping the selected row again clears the selection
                if (WorkingAdapter.mSelectedItem != null && WorkingAdapter.mSelectedItem.trim().length() > 0) {
                    // parseInt relies on the stored value being a decimal position, which is what
                    // String.valueOf(position) writes in this listener.
                    if (Integer.parseInt(WorkingAdapter.mSelectedItem) == position) {
                        WorkingAdapter.mSelectedItem = null;
                        workingListAdapter.notifyDataSetChanged();
                    } else {
                        WorkingAdapter.mSelectedItem = String.valueOf(position);
                        workingListAdapter.notifyDataSetChanged();
                    }
                } else {
                    WorkingAdapter.mSelectedItem = String.valueOf(position);
                    workingListAdapter.notifyDataSetChanged();
                }
                // Posted so it runs after the re-layout caused by notifyDataSetChanged. It asks
                // the list to bring the tapped row fully into view, and immediate=false lets that
                // scroll animate.
                view.post(new Runnable() {
                    public void run() {
                        Rect rect = new Rect();
                        view.getDrawingRect(rect);
                        adapterView.requestChildRectangleOnScreen(view, rect, false);
                    }
                });
            }
        });
        // Entering this screen resets the static pending counter in CommonEventsClass and empties
        // its static list when that list exists.
        CommonEventsClass.newPendingCount = 0;
        if (CommonEventsClass.currentPendingList != null) {
            CommonEventsClass.currentPendingList.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // These null guards ensure registerReceiver always gets a receiver and a filter.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            // Registration here is matched by the unregistration in onPause, so the two calls stay
            // balanced across every resume and pause.
            registerReceiver(networkChangeReceiver, filter);
            if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(WorkingActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            } else {
                // Picks up an adapter that became available after onCreate, then creates or
                // restarts the refresh timer.
                if (communicatorAdapter == null)
                    communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                showWorkingList();
            }
        } catch (Exception ex) {
            // Any failure in this block is only printed, so the screen stays open without a
            // refreshing list.
            ex.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reverses onResume's registration and stops the refresh so no list updates run while the
        // screen is hidden.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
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
        // customLogout is null when onCreate found no adapter. onBackPressed also removes the
        // listener, so removeListener can run twice for one activity.
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        if (customLogout != null) {
            customLogout.removeListener();
        }
        // With CLEAR_TOP, an existing WatchListActivity is brought to the front and the activities
        // above it are closed.
        intent = new Intent(WorkingActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // The slide animation takes effect because it is set straight after startActivity and
        // finish.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Recreates the list and adapter if they are missing. It builds the timer only once; later
     * calls just start it again.
     */
    private void showWorkingList() {
        if (orderList == null) {
            orderList = new ArrayList<>();
            workingListAdapter = new WorkingAdapter(WorkingActivity.this, orderList);
            workingListView.setAdapter(workingListAdapter);
        }
        if (mUITimer == null) {
            // Rebuilds the pending order list every second, skipping market maker quotes
            mUITimer = new UITimer(new Runnable() {
                public void run() {
                    // With no adapter the list keeps its old contents and only
                    // notifyDataSetChanged runs.
                    if (communicatorAdapter != null) {
                        if (orderList != null) {
                            orderList.clear();
                        }
                        // Example: two accounts with 3 and 2 pending orders, one of them a
                        // MarketMakerQuote, leave 4 orders in the list.
                        iaccount = communicatorAdapter.getAccounts();
                        for (int count = 0; count < iaccount.length; count++) {
                            Order[] tempWorkingOrder = iaccount[count].getPendingOrders().GetPendingOrders();
                            for (int i = 0; i < tempWorkingOrder.length; i++) {
                                if (tempWorkingOrder[i].getOrderType() != OrderType.MarketMakerEPLQuote && tempWorkingOrder[i].getOrderType() != OrderType.MarketMakerQuote) {
                                    orderList.add(tempWorkingOrder[i]);
                                }
                            }
                        }
                        // Sorting uses Order's own compareTo, so the display order is whatever
                        // that comparison defines.
                        Collections.sort(orderList);
                    }
                    if (workingListAdapter != null) {
                        workingListAdapter.notifyDataSetChanged();
                    }
                }
            }, 1000);
            mUITimer.startUpdates();
        } else {
            mUITimer.startUpdates();
        }
    }
}
