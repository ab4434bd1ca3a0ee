/*
 * Lists open orders tagged DeliveryUnFixed or DeliveryUnFixedDelivered from all accounts of the
 * current communicator adapter, refreshed about once a second while in the foreground. onCreate
 * binds the views and uses a resource flag to show or hide the trading-mode label. Only when an
 * adapter exists does it attach the logout listener and an OpenListAdapter over an empty list.
 * onResume registers the connectivity receiver and calls updateOpenList, which builds any missing
 * list and adapter and starts a UITimer. Each tick refills the list, sorts it by descending order
 * id and totals unrealised profit and loss. It then either notifies the adapter or, when
 * OffsetPositionActivity.isOffseted is set, installs a fresh adapter and clears that flag.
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

/**
 * This class will display the list of unfixed delivery open orders
 * */
public class UnfixedOpenOrderActivity extends AppBaseMenuActivity {

    public static boolean canCloseEnabled;
    private OpenListAdapter openListAdapter;

    /**
     * Created on the first updateOpenList call with a 1000 ms period, stopped in onPause and
     * restarted on the next resume.
     */
    private UITimer mUITimer;

    /**
     * Sum of getUnrealisedPl over the filtered orders only; orders with any other tag add nothing.
     */
    private double netPL;
    private IAccount[] iaccount;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * The list instance shared with openListAdapter; each tick clears and refills it in place.
     */
    private ArrayList<OpenOrder> openOrdersList;
    private Dialog unableTOConnectConfirmation;
    private Intent intent;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.tv_open_title)
    TextView openPositionsActivityTitle;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.txt_label_symbol)
    TextView txtLabelSymbol;
    @BindView(R.id.txt_label_trading_mode)
    TextView txtLabelTradingMode;
    @BindView(R.id.tv_total_value)
    TextView netPLValue;
    @BindView(R.id.list_view_open)
    ListView openPositionList;

    /**This method called when activity is created*/
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_activity);
        ButterKnife.bind(this);
        // If anything in this block throws, the trace is printed and the rest of the setup is
        // skipped, but the counter reset after the block still runs.
        try {

            txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
            UtilityClass.showBackground(bottomUnfixedOrder,this);
// With delivery mode enabled the trading-mode column label is hidden; otherwise it is shown.
if(getResources().getBoolean(R.bool.enable_product_delivery_mode))
txtLabelTradingMode.setVisibility(View.GONE);
else
    txtLabelTradingMode.setVisibility(View.VISIBLE);

            txtTitleContent.setText(getResources().getString(R.string.R11073));



            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("ScrollView", "Runnable");
                    // Uses the same flag as the label to choose which bottom-bar entry to scroll
                    // to; the post delays this until layout has measured it.
                    if(getResources().getBoolean(R.bool.enable_product_delivery_mode))
                        scrollView.scrollTo(bottomAdvancedWatchList.getLeft(), bottomAdvancedWatchList.getTop());
                    else
                        scrollView.scrollTo(bottomWatchList.getLeft(), bottomWatchList.getTop());
                }
            });


            networkChangeReceiver = new NetworkChangeReceiver();
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            // Unlike the settled screen, the list and adapter are built here only when an adapter
            // exists; otherwise openOrdersList stays null until updateOpenList creates it.
            if(ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                customLogout = new CommonEventsClass(UnfixedOpenOrderActivity.this,communicatorAdapter);
                customLogout.addListener();
                openOrdersList = new ArrayList<>();
                openListAdapter = new OpenListAdapter(UnfixedOpenOrderActivity.this, openOrdersList, communicatorAdapter);
                openPositionList.setAdapter(openListAdapter);
            }else{
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(UnfixedOpenOrderActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }

            openPositionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                    // Tapping the selected row again deselects it
                    if(OpenListAdapter.mSelectedItem !=null && OpenListAdapter.mSelectedItem.trim().length() >0){
                        // Selection holds the row position as a string: with "2" stored, tapping
                        // row 2 clears it to null, while tapping row 4 stores "4".
                        if(Integer.parseInt(OpenListAdapter.mSelectedItem) == position){
                            OpenListAdapter.mSelectedItem = null;
                            openListAdapter.notifyDataSetChanged();
                        }
                        else{
                            OpenListAdapter.mSelectedItem = String.valueOf(position);
                            openListAdapter.notifyDataSetChanged();
                        }
                    }else {
                        OpenListAdapter.mSelectedItem = String.valueOf(position);
                        openListAdapter.notifyDataSetChanged();
                    }


                    // Posted so the row is brought into view after the redraw, using its own
                    // drawing bounds as the rectangle.
                    v.post(new Runnable() {
                        @Override public void run() {
                            Rect rect = new Rect();
                            if(rect!=null && parent!=null) {
                                v.getDrawingRect(rect);
                                parent.requestChildRectangleOnScreen(v, rect, false);
                            }
                        }
                    });
                }
            });




        }catch(Exception e){
            e.printStackTrace();
        }
        // Outside the try block, so the shared unfixed counter and current list on
        // CommonEventsClass are reset even when the setup above failed.
        CommonEventsClass.newUnfixedCount = 0;
        if(CommonEventsClass.currentUnfixedOrderList!=null)
            CommonEventsClass.currentUnfixedOrderList.clear();
    }

    /**OnResume of the activity will be called when activity is resumed*/
    protected void onResume() {
        super.onResume();
        try {

            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }

            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }

            // Paired with the unregister in onPause, so there is one registration while in the
            // foreground.
            registerReceiver(networkChangeReceiver, filter);

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

                // communicatorAdapter is not re-read here; updateOpenList looks it up only when
                // the field is still null, so an adapter stored in onCreate is kept.
                updateOpenList();
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(UnfixedOpenOrderActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**OnPause of the activity will be called when activity is paused*/
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            // Balances the registration made in onResume.
            unregisterReceiver(networkChangeReceiver);
        }
        if (mUITimer != null) {
            // Stops ticks while paused; updateOpenList restarts the same timer on resume.
            mUITimer.stopUpdates();
        }
    }

    protected void onStop() {
        super.onStop();
    }

    /**OnDestroy of the activity will be called when activity is destroyed*/
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate found no adapter, in which case no listener was attached.
        if(customLogout!=null)
            customLogout.removeListener();
    }

    @Override
    public void onBackPressed() {
        if(customLogout!=null)
            customLogout.removeListener();
        // Back returns to the watch list, closing any activities above an existing
        // WatchListActivity in the task.
        intent = new Intent(UnfixedOpenOrderActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Called only after onResume has confirmed a current adapter exists, so getCurrent() is
     * non-null when the fallback lookup runs.
     */
    private void updateOpenList() {
        if (communicatorAdapter == null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
        }
        if (openOrdersList == null) {
            openOrdersList = new ArrayList<>();
            // Reached when onCreate skipped building the list for lack of an adapter; it uses the
            // adapter fetched just above.
            openListAdapter = new OpenListAdapter(UnfixedOpenOrderActivity.this, openOrdersList, communicatorAdapter);
            openPositionList.setAdapter(openListAdapter);

        }


            if (mUITimer == null) {

                // Each tick rebuilds the list from every account, keeping only the two
                // unfixed-delivery tags, then sorts the list and sets the total.
                mUITimer = new UITimer(new Runnable() {

                    @Override
                    public void run() {
                        if (communicatorAdapter != null) {

                            if (openOrdersList != null) openOrdersList.clear();
                            iaccount = communicatorAdapter.getAccounts();
                            netPL = 0.0;

                            for (int j = 0; j < iaccount.length; j++) {

                                OpenOrder[] openOrdersArray = iaccount[j].getOpenOrders().GetOpenOrders();

                                for (int i = 0; i < openOrdersArray.length; i++) {
                                    // An order tagged DeliveryUnFixed with an unrealised profit
                                    // and loss of -2.5 is listed and lowers netPL by 2.5; an order
                                    // with any other tag is skipped entirely.
                                    if(openOrdersArray[i].getOrderTag() == OrderTag.DeliveryUnFixed || openOrdersArray[i].getOrderTag() == OrderTag.DeliveryUnFixedDelivered) {
                                        openOrdersList.add(openOrdersArray[i]);
                                        netPL += openOrdersArray[i].getUnrealisedPl();
                                    }
                                }

                            }

                            Collections.sort(openOrdersList, new Comparator<OpenOrder>() {
                                @Override
                                public int compare(final OpenOrder object1, final OpenOrder object2) {
                                    int id1 = object1.getOrderId();
                                    int id2 = object2.getOrderId();
                                    // Descending by order id: ids 40 and 41 compare as 41 - 40 =
                                    // 1, which is positive, so 41 is listed first.
                                    return id2 - id1;
                                }
                            });
                            netPLValue.setText(StringHelper.formatAmountValue(netPL, "#,##0.00"));
                            // Only a strictly positive total is green; zero and losses show red.
                            if (netPL > 0.0) {
                                netPLValue.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                netPLValue.setTextColor(getResources().getColor(R.color.red));
                            }


                        }

                        // The else branch also runs when openListAdapter is null, which builds the
                        // first adapter. When isOffseted is set, the flag is reset and a new
                        // adapter replaces the old one over the same list, so that rebuild happens
                        // once each time the flag is set.
                        if (openListAdapter!=null && !OffsetPositionActivity.isOffseted) {
                            openListAdapter.notifyDataSetChanged();
                        } else {
                            OffsetPositionActivity.isOffseted = false;
                            openListAdapter = new OpenListAdapter(UnfixedOpenOrderActivity.this, openOrdersList, communicatorAdapter);
                            openPositionList.setAdapter(openListAdapter);

                        }
                    }
                }, 1000);
                mUITimer.startUpdates();

            } else {
                // Restarts the timer created on an earlier resume after onPause stopped it.
                mUITimer.startUpdates();
            }

    }

}
