/*
 * Shows every settled order from all accounts of the current communicator adapter, refreshed about
 * once a second while the screen is in the foreground. onCreate binds the views, attaches the
 * logout listener when an adapter exists, and puts an empty list behind a SettledAdapter. onResume
 * registers the connectivity receiver and calls showSettledOrder, which creates or restarts a
 * UITimer. Each tick refills that same list, sorts it by descending settled id, totals profit and
 * loss into the footer and notifies the adapter. onPause unregisters the receiver and stops the
 * timer. The selected row is kept in the static SettledAdapter.mSelectedItem as a position string.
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
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.SettledAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This is class will display the list of settled orders
 * */
public class SettledPositionActivity extends AppBaseMenuActivity {

    /**
     * Wraps settledOrderList, which each tick changes in place, so a notifyDataSetChanged call is
     * enough to redraw.
     */
    private SettledAdapter settledAdapter;

    /**
     * Sum of getSettledPl over the orders gathered in the latest tick; set back to zero at the
     * start of every tick before it accumulates.
     */
    private double netPL;
    /**
     * Account snapshot taken from the communicator adapter on the latest tick.
     */
    private IAccount[] iaccount;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * The list instance handed to settledAdapter; ticks clear and refill it rather than assigning
     * a new list.
     */
    private ArrayList<SettledOrder> settledOrderList;
    private Dialog unableTOConnectConfirmation;
    /**
     * Created on the first resume with a 1000 ms period, stopped in onPause and restarted by
     * showSettledOrder on the next resume.
     */
    private UITimer mUITimer;
    Intent intent;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.list_view_settled_position)
    ListView selltedPositionListView;
    @BindView(R.id.tv_settled_position_total_value)
    TextView totalText;
    @BindView(R.id.fl_open_order)
    FrameLayout flOpenOrder;
    @BindView(R.id.txt_label_symbol)
    TextView txtLabelSymbol;
    /**This method called when activity is created*/
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.settledposition_activity);
        // Must follow setContentView so the annotated fields resolve against this layout; every
        // bound view is null before this line.
        ButterKnife.bind(this);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        UtilityClass.showBackground(bottomSettled,this);
            txtTitleContent.setText(getResources().getString(R.string.R106));

            // Posted so the scroll runs after layout, once flOpenOrder has measured left and top
            // coordinates.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("ScrollView", "Runnable");
                    scrollView.scrollTo(flOpenOrder.getLeft(), flOpenOrder.getTop());
                }
            });



            // Only created here; it is registered in onResume and unregistered in onPause so the
            // two calls stay paired.
            networkChangeReceiver = new NetworkChangeReceiver();
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            // The logout listener is attached only when a current adapter exists. Otherwise
            // communicatorAdapter stays null, the reconnect dialog is shown, and timer ticks skip
            // the refill until a resume finds an adapter.
            if(ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                customLogout = new CommonEventsClass(SettledPositionActivity.this,communicatorAdapter);
                customLogout.addListener();
            }else{
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(SettledPositionActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }

            Intent i = getIntent();
            // Opened from a notification: any earlier row selection is cleared, and with no
            // connected adapter the user is sent to login on a cleared task.
            if(i!=null && i.hasExtra("Notification")){
                SettledAdapter.mSelectedItem = "";
                if (communicatorAdapter== null || (communicatorAdapter!= null && !communicatorAdapter.getConnected())) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    finish();

                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    // Ending the process right after starting login means the list setup below
                    // never runs on this path.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            // Built whether or not an adapter was found, so the click listener always has an
            // adapter to notify.
            settledOrderList = new ArrayList<>();
            settledAdapter = new SettledAdapter(this, settledOrderList);
            selltedPositionListView.setAdapter(settledAdapter);

        selltedPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // Tapping the selected row again deselects it
                if(SettledAdapter.mSelectedItem !=null && SettledAdapter.mSelectedItem.trim().length() >0){
                    // Selection is stored as the row position in string form: with "3" stored,
                    // tapping row 3 sets null, while tapping row 5 stores "5".
                    if(Integer.parseInt(SettledAdapter.mSelectedItem) == position){
                        SettledAdapter.mSelectedItem = null;
                        settledAdapter.notifyDataSetChanged();
                    }
                    else{
                        SettledAdapter.mSelectedItem = String.valueOf(position);
                        settledAdapter.notifyDataSetChanged();
                    }
                }else {
                    SettledAdapter.mSelectedItem = String.valueOf(position);
                    settledAdapter.notifyDataSetChanged();
                }


                // Posted so it runs after the redraw triggered above; it asks the list to bring
                // the tapped row fully into view, and false permits an animated rather than an
                // immediate scroll.
                v.post(new Runnable() {
                    @Override public void run() {
                        Rect rect = new Rect();
                        v.getDrawingRect(rect);
                        parent.requestChildRectangleOnScreen(v, rect, false);
                    }
                });

            }
        });


        // Opening this screen resets the shared settled-order counter and empties the shared
        // current settled list held on CommonEventsClass.
        CommonEventsClass.newSettledCount = 0;
        if(CommonEventsClass.currentSettledList!=null)
        CommonEventsClass.currentSettledList.clear();
    }

    /**
     * OnResume of the activity will be called when activity is resumed.
     */
    protected void onResume() {
        super.onResume();
        try {


            // Recreated only if null, so a resume always has a receiver and filter to register.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }

            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }

            // Registered on every resume and unregistered on every pause, so there is one
            // registration while the activity is in the foreground.
            registerReceiver(networkChangeReceiver, filter);

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

                // Re-read on each resume so ticks use whichever adapter is current now, replacing
                // a null or older one left from onCreate.
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                showSettledOrder();
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(SettledPositionActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**OnPause of the activity will be called when activity is paused*/
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);

        }
        if(mUITimer!=null){
            // Stops ticks from touching the views while paused; showSettledOrder restarts the same
            // timer on resume.
            mUITimer.stopUpdates();
        }
    }

    protected void onStop() {
        super.onStop();
    }

    /** OnDestroy of the activity will be called when activity is destroyed*/
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate found no adapter, in which case there is no listener to detach.
        if(customLogout!=null)
            customLogout.removeListener();
    }

    @Override
    public void onBackPressed() {
        if(customLogout!=null)
            customLogout.removeListener();
        // Back returns to the watch list; CLEAR_TOP closes activities above an existing
        // WatchListActivity in the task instead of stacking a new copy.
        intent = new Intent(this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Makes sure the list and adapter exist, then creates the timer on the first call and only
     * restarts it on later calls, so one timer serves the activity.
     */
    private void showSettledOrder() {

        if (settledOrderList == null) {
            settledOrderList = new ArrayList<>();
            settledAdapter = new SettledAdapter(this, settledOrderList);
            selltedPositionListView.setAdapter(settledAdapter);

        }


            if (mUITimer == null) {

                // Each tick rebuilds the list from scratch. For example, two accounts holding
                // orders with profit and loss of 10.5 and -4.0 give a netPL of 6.5, which is above
                // zero, so the total turns green.
                mUITimer = new UITimer(new Runnable() {

                    @Override
                    public void run() {
                        if (communicatorAdapter != null) {

                            if (settledOrderList != null) settledOrderList.clear();
                            iaccount = communicatorAdapter.getAccounts();
                            // Reset before summing, so the total reflects only this tick's orders
                            // and never adds onto earlier ticks.
                            netPL = 0;
                            for(int j=0; j<iaccount.length; j++) {
                                SettledOrder[] settledOrdersList = iaccount[j].getSettledOrders().GetSettledOrders();

                                for (int i = 0; i < settledOrdersList.length; i++) {
                                    settledOrderList.add(settledOrdersList[i]);
                                    netPL += settledOrdersList[i].getSettledPl();

                                }
                            }

                                    /*Sort settled order list based settled order id*/
                            Collections.sort(settledOrderList, new Comparator<SettledOrder>() {

                                @Override
                                public int compare(SettledOrder lhs, SettledOrder rhs) {
                                    int order1 = lhs.getSettledId();
                                    int order2 = rhs.getSettledId();

                                    // Returns rhs minus lhs for descending order: comparing ids 7
                                    // and 12 gives 12 - 7 = 5, which is positive, so 12 sorts
                                    // before 7.
                                    return order2 - order1;
                                }
                            });

                            totalText.setText(StringHelper.formatAmountValue(netPL, "#,##0.00"));
                            // Only a strictly positive total is green, so a total of exactly zero
                            // shows red.
                            if (netPL > 0) {
                                totalText.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                totalText.setTextColor(getResources().getColor(R.color.red));
                            }


                        }

                        // Runs on every tick, connected or not, so the view always redraws from
                        // the list's current contents.
                        if(settledAdapter!=null){
                            settledAdapter.notifyDataSetChanged();
                        }
                    }
                }, 1000);
                mUITimer.startUpdates();

            }else{
                // A timer left from an earlier resume is restarted here after onPause stopped it.
                mUITimer.startUpdates();
            }
        }

}
