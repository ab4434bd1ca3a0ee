/*
 * Shows the executed orders of every account on the shared CommunicatorAdapter in a list that is
 * rebuilt on a timer, with the highest order id first. onCreate sets the title, then either
 * attaches the logout listener or shows a connection-failed dialog, and creates the adapter and
 * the row-tap selection. onResume registers the network receiver and starts polling through
 * showExecutedOrderList, and onPause unregisters it and stops polling. The methods share the order
 * list, the static selected row on ExecutedPositionAdapter and the static counters on
 * CommonEventsClass.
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
import fenroNix.Trading.Trade.OpenOrder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.ExecutedPositionAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ExecutedPositionsActivity extends AppBaseMenuActivity {
    /**
     * Created on the first resume by showExecutedOrderList and then reused. onPause stops it and
     * later resumes start the same instance again.
     */
    private UITimer mUITimer;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Overwritten on every timer tick with the accounts the adapter returns, and read only inside
     * that tick.
     */
    private IAccount[] iaccount;
    private Intent intent;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private Dialog unableTOConnectConfirmation;
    private ExecutedPositionAdapter executedPositionAdapter;
    /**
     * The list object handed to executedPositionAdapter. The timer clears and refills this same
     * object in place, so a notifyDataSetChanged is enough to show new contents.
     */
    private ArrayList<OpenOrder> executedOrderList;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.list_view_executed_position)
    ListView executedPositionListView;
    @BindView(R.id.fl_settled)
    FrameLayout flSettledOrder;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.tv_executed_position_more)
    TextView moreTitleText;
    @BindView(R.id.txt_label_symbol)
    TextView txtLableSymbol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.executedposition_activity);
        // Runs after setContentView so the @BindView ids can be found; the bound fields are null
        // until then.
        ButterKnife.bind(this);

        txtLableSymbol.setText(UtilityClass.getRelevantString(ExecutedPositionsActivity.this, R.string.R11));
        UtilityClass.showBackground(bottomExecuted,ExecutedPositionsActivity.this);



        // The boolean resource picks the title text: R11054 in delivery mode, otherwise R95.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtTitleContent.setText(getResources().getString(R.string.R11054));
        } else {
            txtTitleContent.setText(getResources().getString(R.string.R95));
        }



        // Posted so the scroll runs after the first layout pass, when flSettledOrder has real left
        // and top coordinates; before layout both read as zero.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("ScrollView", "Runnable");
                scrollView.scrollTo(flSettledOrder.getLeft(), flSettledOrder.getTop());
            }
        });
        // With a live adapter, the logout listener is attached, and onDestroy or onBackPressed
        // removes it. Without one, the unable-to-connect dialog is shown, guarded so that a dialog
        // already on screen is not shown again.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        Intent intent = getIntent();
        // When opened from a notification, the row selection is cleared; the click handler treats
        // a blank value as no selection. If there is no adapter, or it reports not connected, the
        // user is sent to LoginActivity with a cleared task and this process is ended.
        if (intent != null && intent.hasExtra("Notification")) {
            ExecutedPositionAdapter.mSelectedItem = "";
            if (communicatorAdapter == null || communicatorAdapter != null && !communicatorAdapter.getConnected()) {
                Intent i = new Intent(ExecutedPositionsActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        // Created with an empty list so the ListView has an adapter before the first timer tick
        // fills it.
        executedOrderList = new ArrayList<>();
        executedPositionAdapter = new ExecutedPositionAdapter(ExecutedPositionsActivity.this, executedOrderList);
        executedPositionListView.setAdapter(executedPositionAdapter);

        // Taps toggle one selected row, stored as a string position in the static
        // ExecutedPositionAdapter.mSelectedItem. With "3" selected, tapping row 3 sets it to null
        // and tapping row 5 makes it "5"; with nothing selected, tapping row 2 makes it "2".
        executedPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long l) {
                if (ExecutedPositionAdapter.mSelectedItem != null && ExecutedPositionAdapter.mSelectedItem.trim().length() > 0) {
                    if (Integer.parseInt(ExecutedPositionAdapter.mSelectedItem) == position) {
                        ExecutedPositionAdapter.mSelectedItem = null;
                        executedPositionAdapter.notifyDataSetChanged();
                    } else {
                        ExecutedPositionAdapter.mSelectedItem = String.valueOf(position);
                        executedPositionAdapter.notifyDataSetChanged();
                    }
                } else {
                    ExecutedPositionAdapter.mSelectedItem = String.valueOf(position);
                    executedPositionAdapter.notifyDataSetChanged();
                }
                // Posted so it runs after the list redraws with the new selection; it then asks
                // the parent to scroll until the whole tapped row is on screen.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect r = new Rect();
                        view.getDrawingRect(r);
                        adapterView.requestChildRectangleOnScreen(view, r, false);
                    }
                });
            }
        });

        // Resets the shared static counter and list on CommonEventsClass; the list is cleared only
        // if it exists.
        CommonEventsClass.newExecutedCount = 0;
        if (CommonEventsClass.currentExecutedList != null) {
            CommonEventsClass.currentExecutedList.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from registration or list setup is caught and printed, so onResume itself
        // does not throw.
        try {
            // The receiver and filter are rebuilt if null so registerReceiver gets non-null
            // arguments. onPause unregisters the same receiver, which pairs register and
            // unregister across each resume and pause.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            registerReceiver(networkChangeReceiver, filter);
            // Polling starts only when the shared adapter exists; if communicatorAdapter was
            // already found in onCreate, it is kept.
            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                if (communicatorAdapter == null)
                    communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                showExecutedOrderList();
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
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Stops polling while the screen is in the background; the next resume restarts the same
        // timer through showExecutedOrderList.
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
        // Detaches the logout listener before leaving. It then opens WatchListActivity with
        // CLEAR_TOP, which reuses an instance already in the stack and removes the activities
        // above it, and finishes this one instead of calling super.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        intent = new Intent(ExecutedPositionsActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.tv_executed_position_more)
    void onBackClick() {
        // The more title text acts as a back button.
        onBackPressed();
    }

    /**
     * Called from onResume. Recreates the list and adapter if they are missing, then builds the
     * polling timer once with an interval argument of 1000 and starts it; later calls only restart
     * the existing timer.
     */
    private void showExecutedOrderList() {
        if (executedOrderList == null) {
            executedOrderList = new ArrayList<>();
            executedPositionAdapter = new ExecutedPositionAdapter(ExecutedPositionsActivity.this, executedOrderList);
            executedPositionListView.setAdapter(executedPositionAdapter);
        }
        if (mUITimer == null) {
            mUITimer = new UITimer(new Runnable() {
                @Override
                public void run() {
                    // Each tick rebuilds the list from scratch: it clears the list, appends every
                    // executed order of every account from getAccounts, then sorts. With no
                    // adapter the list is left as it is and only the redraw runs.
                    if (communicatorAdapter != null) {
                        if (executedOrderList != null) {
                            executedOrderList.clear();
                        }
                        iaccount = communicatorAdapter.getAccounts();
                        for (int i = 0; i < iaccount.length; i++) {
                            OpenOrder[] openOrder = iaccount[i].getExecutedOrders().GetExecutedOrders();
                            for (int x = 0; x < openOrder.length; x++) {
                                executedOrderList.add(openOrder[x]);
                            }
                        }

                        // Sorts by descending order id. For ids 7 and 9, compare returns 9 - 7 =
                        // 2, so 7 goes after 9 and the list reads 9, 7.
                        Collections.sort(executedOrderList, new Comparator<OpenOrder>() {
                            @Override
                            public int compare(OpenOrder openOrder, OpenOrder other) {
                                int pos1 = openOrder.getOrderId();
                                int pos2 = other.getOrderId();

                                /*Descending order id*/
                                return pos2 - pos1;
                            }
                        });
                    }
                    // Redraws after each tick so the ListView reflects the rebuilt and re-sorted
                    // contents.
                    if (executedPositionAdapter != null) {
                        executedPositionAdapter.notifyDataSetChanged();
                    }
                }
            }, 1000);
            mUITimer.startUpdates();
        } else {
            mUITimer.startUpdates();
        }
    }
}
