package com.brilaria.binaryoptiontrader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.IDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.brilaria.boadapter.BOExpandableExpiredOrderAdapter;
import com.brilaria.boadapter.BOExpandableOrderAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.stockchart.StockChartActivity;

public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {

    /**
     * Bridges history answers into the handler. The what value set here must match the case label
     * in handleMessage, or the answer is dropped silently.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {

        @Override
        public void OnAction(final HistoryRequestAnswer obj) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    private ArrayList<BinaryOptionOrder> activeOrderList;
    private ArrayList<BinaryOptionExpiredOrder> expiryOrderList;
    private UITimer mUITimerOrderUpdate;

    private String[] positionSortByArray;
    private BOExpandableOrderAdapter expandablOpenOrderAdapter;
    @BindView(R.id.linear_open_position_holder)
    LinearLayout openPositionHolder;
    @BindView(R.id.txt_open_position_new_count)
    TextView txtNewOpenPositionCount;
    @BindView(R.id.txt_open_position_count)
    TextView txtOpenPositionCount;
    @BindView(R.id.txt_closed_position_new_count)
    TextView txtNewClosedPositionCount;
    @BindView(R.id.txt_closed_position_count)
    TextView txtClosedPositionCount;
    @BindView(R.id.txtOrderSortByValue)
    TextView txtPositionSortBy;
    @BindView(R.id.txtExpiredOrderSortByValue)
    TextView txtExpiredPositionSortBy;

    private BOExpandableExpiredOrderAdapter expandableClosedOrderAdapter;
    private CommunicatorAdapter communicatorAdapter;

    private ArrayList<BarData> chartBars = new ArrayList<BarData>();
    private SharedPreferences sharedPreferences = null;
    ProgressDialog progress;
    String EMPTY = "";

    /**
     * Messages with what == 1 carry a HistoryRequestAnswer in obj. The no-argument Handler binds
     * to the looper of the thread that builds the activity, so chart processing runs there and not
     * on whatever thread delivered the history answer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    HistoryRequestAnswer histAnswer = (HistoryRequestAnswer) message.obj;
                    ProcessChartResposne(histAnswer);
                    break;
                }
            }
        }
    };

    int size;

    /**
     * Rebuilds the open list from every account, then sorts by the saved choice. 0 is order id
     * descending, 1 is account id descending, 2 is instrument code ascending, and 3 is contract
     * code ascending. Any other value keeps the order in which the accounts returned them.
     */
    private void LoadBinaryOrderActiveOrder() {
        activeOrderList.clear();

        for (IAccount account : communicatorAdapter.getAccounts()) {
            activeOrderList.addAll(account.getBinaryOptionOrders().GetActiveBinaryOptionOrders());
        }

        int positionSortBy = sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
        if (positionSortBy == 0) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    // o2 is subtracted from o1 so that newer, higher ids come first. For example,
                    // ids 5 and 9 list as 9, then 5.
                    return o2.getBOOrderId() - o1.getBOOrderId();
                }
            });
        } else if (positionSortBy == 1) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o2.getAccountId() - o1.getAccountId();
                }
            });
        } else if (positionSortBy == 2) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o1.getBinaryOptionContract().getBinaryOptionInstrument().getInstrumentCode().
                            compareTo(o2.getBinaryOptionContract().getBinaryOptionInstrument().getInstrumentCode());
                }
            });
        } else if (positionSortBy == 3) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o1.getBOContractcode().compareTo(o2.getBOContractcode());
                }
            });
        }

        txtOpenPositionCount.setText(String.valueOf(activeOrderList.size()));
        // The badge shows the count of new orders, for example "(3)" for three entries in the map,
        // and is blanked when the map is empty.
        if (CommonEventsClass.newOptionOrderMap.size() > 0) {
            txtNewOpenPositionCount.setText("(" + String.valueOf(CommonEventsClass.newOptionOrderMap.size()) + ")");
        } else {
            txtNewOpenPositionCount.setText(EMPTY);
        }
        expandablOpenOrderAdapter.notifyDataSetChanged();
        // The refresh timer is only restarted while the open positions panel is on screen.
        if (openPositionHolder.getVisibility() == View.VISIBLE) {
            UpdateOrderListWithTimer();
        }
    }

    /**
     * Same rebuild and sort as the open list, with one difference: choice 2 here sorts by getCode
     * and not by the instrument code.
     */
    private void LoadBinaryOptionExpiredOrder() {
        expiryOrderList.clear();
        for (IAccount account : communicatorAdapter.getAccounts()) {
            expiryOrderList.addAll(account.getBinaryOptionExpiredOrdersCollection().GetValuesList());
        }

        int expiredPositionSortBy = sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);
        if (expiredPositionSortBy == 0) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o2.getBOOrderId() - o1.getBOOrderId();
                }
            });
        } else if (expiredPositionSortBy == 1) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o2.getAccountId() - o1.getAccountId();
                }
            });
        } else if (expiredPositionSortBy == 2) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o1.getCode().compareTo(o2.getCode());
                }
            });
        } else if (expiredPositionSortBy == 3) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o1.getBOContractcode().compareTo(o2.getBOContractcode());
                }
            });
        }
        txtClosedPositionCount.setText(String.valueOf(expiryOrderList.size()));
        if (CommonEventsClass.newOptionExpiredOrderMap.size() > 0) {
            txtNewClosedPositionCount.setText("(" + String.valueOf(CommonEventsClass.newOptionExpiredOrderMap.size()) + ")");
        } else {
            txtNewClosedPositionCount.setText(EMPTY);
        }
        expandableClosedOrderAdapter.notifyDataSetChanged();
    }

    private void showBinaryOptionOrderConfirmation(final BinaryOptionOrder binaryOptionOrder) {

        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bo_order_confirmation_dialog);

        final TextView txtOrderId = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_id);
        final TextView txtAccountId = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_account_id);
        final TextView txtSymbol = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_symbol);
        final TextView txtContract = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_contract);
        final TextView txtOrderSide = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_side);
        final TextView txtAmount = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_amount);
        final TextView txtTimeToExpire = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_timetoexpire_date);
        final TextView txtExpiryDate = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_expiry_date);
        final TextView txtPrice = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_price);
        final TextView txtTime = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_time);
        final TextView txtOkBtn = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_ok);

        txtOrderId.setText(String.valueOf(binaryOptionOrder.getBOOrderId()));
        txtAccountId.setText(String.valueOf(binaryOptionOrder.getAccountId()));
        txtSymbol.setText(binaryOptionOrder.getSymbol().getItemCode());
        txtContract.setText(binaryOptionOrder.getBinaryOptionContract().getBOContractName());
        txtOrderSide.setText(binaryOptionOrder.getOrderSide().toString());
        txtOrderSide.setBackgroundColor(getResources().getColor(UtilityClass.getOrderSideColor(binaryOptionOrder.getOrderSide())));
        txtAmount.setText(String.valueOf(binaryOptionOrder.getAmount()));
        // The remaining time is measured against the last server message time, not the device
        // clock.
        txtTimeToExpire.setText(GetFormatedTimeToExpire(binaryOptionOrder.getExpiryTime().getTime() -
                ApplicationConstants.getCurrent().getServerMessageTime().getTime()));
        txtExpiryDate.setText(DateHelper.DateFormatter(binaryOptionOrder.getExpiryTime(), "MM-dd-yyyy HH:mm:ss"));
        txtPrice.setText(StringHelper.FormatNumber(binaryOptionOrder.getFormatString(), Double.valueOf(binaryOptionOrder.getStrikePrice())));
        txtTime.setText(DateHelper.DateFormatter(binaryOptionOrder.getOrderDate(), "MM-dd-yyyy HH:mm:ss"));

        txtOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches do nothing; only the OK button closes this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Formats a millisecond span as hours:minutes:seconds. Hours are not wrapped at 24. For
     * example, 3,725,000 ms gives "01:02:05" and 90,000,000 ms gives "25:00:00".
     */
    private String GetFormatedTimeToExpire(long time) {
        return String.format(LanguageSetting.getAppLocale(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1));

    }

    private void showBinaryOrderResultNotification(BinaryOptionOrder binaryOrder) {
        UtilityClass.showNotificationAlertBinaryOrder(this,
                getResources().getString(R.string.R20273),
                String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20272), String.valueOf(binaryOrder.getBOOrderId()))),
                binaryOrder.getBOOrderId());
    }

    /**
     * Any running timer is stopped before a new one is made, so only one timer refreshes the
     * adapter at a time. With no active orders nothing changes, and a timer that is already
     * running is left as it is.
     */
    private void UpdateOrderListWithTimer() {
        if (activeOrderList.size() > 0) {
            if (mUITimerOrderUpdate != null) {
                mUITimerOrderUpdate.stopUpdates();
                mUITimerOrderUpdate = null;
            }
            mUITimerOrderUpdate = new UITimer(new Runnable() {
                @Override
                public void run() {
                    expandablOpenOrderAdapter.notifyDataSetChanged();
                }
            }, 100);
            mUITimerOrderUpdate.startUpdates();
        }
    }

    /**
     * Stops the timer but keeps the reference. UpdateOrderListWithTimer stops it again before
     * replacing it.
     */
    private void stopUpdateOrderListWithTimer() {
        if (mUITimerOrderUpdate != null) {
            mUITimerOrderUpdate.stopUpdates();
        }
    }

    /**
     * Each call overwrites progress, so dismissProgressDialog only reaches the most recent dialog.
     */
    private void showProgressDialogWindow() {
        progress = UtilityClass.showProgressDialog(this, getResources().getString(R.string.R473));
        progress.show();
    }

    private void dismissProgressDialog() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Appends a percent sign, so 75 becomes "75%".
     */
    public String formatTraderChoiceValue(int value) {
        return value + "%";
    }

    /**
     * Live bars are ignored while the progress dialog is showing. Otherwise chartBars is cleared
     * and refilled with the received bars. A null list leaves chartBars empty and does not reload
     * the chart.
     */
    @Override
    public void realTimeChartUpdate(ArrayList<BarData> barDataList) {
        if ((progress != null) && (progress.isShowing())) {

        } else {
            chartBars.clear();
            if (barDataList != null) {
                for (BarData barData : barDataList) {
                    chartBars.add(barData);
                }
                LoadHistoricData(barDataList);
            }
        }
    }

    @Override
    public void BarUpdate(String instrument, Periodicity periodicity, int timeInterval, BarData barData, boolean exchangeOpen) {

    }

    @Override
    public void PriceUpdate(String instrument, Date date, double dvalue, long value) {

    }

    @Override
    public IDataSubscriber getSubscriber() {
        return this;
    }

    /**
     * Returns false until the communicator adapter has been assigned.
     */
    public boolean isConnected() {
        return communicatorAdapter != null && communicatorAdapter.getConnected();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before it reaches super, so resource lookups in this
        // activity go through the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * The picked index is stored as is and read back by the 0 to 3 branches of
     * LoadBinaryOrderActiveOrder. The entries of positionSortByArray must stay in that order, and
     * the saved value preselects the matching row.
     */
    public void showPositionsSortByOption() {
        final int sharedPreferencesSortByValue = sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setSingleChoiceItems(positionSortByArray,
                sharedPreferencesSortByValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // The reload below reads the choice back from preferences, so it has to be
                        // stored before the reload is called.
                        sharedPreferences.edit().putInt(getResources().getString(R.string.positions_sort_by), item).commit();
                        txtPositionSortBy.setText(positionSortByArray[item]);
                        LoadBinaryOrderActiveOrder();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Reuses the open positions labels. The index it saves drives the branches of
     * LoadBinaryOptionExpiredOrder.
     */
    public void showExpiredPositionsSortByOption() {
        final int sharedPreferencesSortByValue = sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setSingleChoiceItems(positionSortByArray,
                sharedPreferencesSortByValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // Stored first because LoadBinaryOptionExpiredOrder reads this key back.
                        sharedPreferences.edit().putInt(getResources().getString(R.string.expired_positions_sort_by), item).commit();
                        txtExpiredPositionSortBy.setText(positionSortByArray[item]);
                        LoadBinaryOptionExpiredOrder();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    enum RightView {
        CONTROLS, OPENPOSTIONS, CLOSEDPOSITIONS
    }
}
