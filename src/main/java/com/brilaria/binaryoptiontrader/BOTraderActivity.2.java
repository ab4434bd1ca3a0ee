package com.brilaria.binaryoptiontrader;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Trading.BinaryOptions.AccountBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatusEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoice;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoiceEventArgs;
import fenroNix.Trading.Chart.ChartUpdateMode;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.IAccount;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Crosshair;

public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {
    private static final String TAG = BOTraderActivity.class.getSimpleName();
    /**
     * These defaults are static, so every instance of this activity shares them.
     */
    private static int defaultBarSize = 1;
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    private ChartRealTimeUpdate chartRealTimeUpdate;
    private IAccount currentAccount;
    private BinaryOptionInstrument currentBinaryInstrument;
    Crosshair.ILabelFormatProvider s;

    private static ChartUpdateMode updateMode = ChartUpdateMode.Last;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so every
     * case below runs on that thread and may touch views. Each message.what value selects how
     * message.obj is cast, so a sender must pair the code with the matching event-args type or the
     * cast throws.
     */
    private Handler handleEventMessage = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Dialog alertDialog;
            switch (message.what) {
                // Only errors tied to a BinaryOptionOrder that carry a message id produce a
                // dialog. Any other error is dropped silently, and the return has the same effect
                // as break because nothing follows the switch.
                case 1:
                    GenericResponseEventArgs genericResponseEventArgs = (GenericResponseEventArgs) message.obj;
                    if (genericResponseEventArgs.getTag() != null && genericResponseEventArgs.getTag() instanceof BinaryOptionOrder && genericResponseEventArgs.getId() != null) {
                        String LocalizedString = AppLocalizer.getDefault().GetString(genericResponseEventArgs.getId());
                        alertDialog = UtilityClass.showMessageAlertDialog(BOTraderActivity.this, BOTraderActivity.this.getResources().getString(R.string.R134), LocalizedString, true);
                        // This guard avoids calling show() again on a dialog that is already
                        // visible.
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                        break;
                    } else {
                        return;
                    }
                case 2:
                    BinaryOptionContractStatusEventArgs boContractStatusEventArgs = (BinaryOptionContractStatusEventArgs) message.obj;

                    // Only Active and Expired change the contract set. Every other status is only
                    // logged.
                    switch (boContractStatusEventArgs.getBinaryOptionContract().getStatus()) {
                        case Active:
                            AddContract(boContractStatusEventArgs.getBinaryOptionContract());
                            break;
                        case Expired:
                            RemoveContract(boContractStatusEventArgs.getBinaryOptionContract());
                            break;
                    }
                    Log.i("Check", boContractStatusEventArgs.getBinaryOptionContract() + "");
                    break;

                case 3:
                    AmpTaskEventArgs ampTaskEventArgs = (AmpTaskEventArgs) message.obj;
                    // The progress dialog is closed when the contract list arrives. The next step
                    // depends on whether an account with a group is already selected: if so,
                    // symbols are filled in, otherwise the account list is.
                    if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionContracts) {
                        dismissProgressDialog();
                        Log.i("DSDS", "Handler");
                        Log.i("DSDS", "Handler with response");
                        if (currentAccount != null && currentAccount.getGroup() != null) {
                            PopulateAvaiableSymbols();
                        } else {
                            PopulateAvaiableAccounts();
                        }
                    } else if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionOrders) {
                        // A failed request, or one with no response, leaves the order lists as
                        // they were.
                        if (!ampTaskEventArgs.getRequest().getFailed()) {
                            if (ampTaskEventArgs.getRequest().getCurrentResponse() != null) {
                                LoadBinaryOrderActiveOrder();
                            }
                        }
                    } else if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionExpiredOrders) {
                        if (!ampTaskEventArgs.getRequest().getFailed()) {
                            if (ampTaskEventArgs.getRequest().getCurrentResponse() != null) {
                                LoadBinaryOptionExpiredOrder();
                            }
                        }
                    }
                    break;

                case 4:
                    BinaryOptionOrderStatusChangedEventArgs boOrderEventArgs = (BinaryOptionOrderStatusChangedEventArgs) message.obj;

                    if (boOrderEventArgs.getBinaryOptionOrder() != null) {

                        BinaryOptionOrder binaryOptionOrder = boOrderEventArgs.getBinaryOptionOrder();

                        if (binaryOptionOrder != null) {
                            if (binaryOptionOrder.getStatus() == BinaryOptionOrderStatus.Active) {
                                // Active orders are kept by BOOrderId in a shared map, so a
                                // repeated event for the same id replaces the earlier entry.
                                CommonEventsClass.newOptionOrderMap.put(binaryOptionOrder.getBOOrderId(), binaryOptionOrder);
                                showBinaryOptionOrderConfirmation(binaryOptionOrder);
                            } else if (binaryOptionOrder.getStatus() == BinaryOptionOrderStatus.Expired) {
                                // An expired order moves from the active map to the expired map,
                                // so after this step it is not listed as both.
                                CommonEventsClass.newOptionExpiredOrderMap.put(binaryOptionOrder.getBOOrderId(), binaryOptionOrder);

                                if (CommonEventsClass.newOptionOrderMap.containsKey(binaryOptionOrder.getBOOrderId())) {
                                    CommonEventsClass.newOptionOrderMap.remove(Integer.valueOf(binaryOptionOrder.getBOOrderId()));
                                }
                                showBinaryOrderResultNotification(binaryOptionOrder);
                            }
                        }
                        // Both lists are reloaded for any non-null order, whatever its status.
                        LoadBinaryOrderActiveOrder();
                        LoadBinaryOptionExpiredOrder();
                    }
                    break;

                case 5:
                    AccountBinaryOptionOrderEventArgs binaryOptionOrderEventArgs = (AccountBinaryOptionOrderEventArgs) message.obj;

                    if (binaryOptionOrderEventArgs.getBoOrder() != null) {
                        LoadBinaryOrderActiveOrder();
                    }
                    break;

                case 6:
                    AccountBinaryOptionOrderEventArgs orderEventArgs = (AccountBinaryOptionOrderEventArgs) message.obj;
                    if (orderEventArgs.getBoOrder() != null) {
                        LoadBinaryOrderActiveOrder();
                    }
                    break;

                case 7:
                    BinaryOptionTradersChoiceEventArgs tradersChoiceEventArgs = (BinaryOptionTradersChoiceEventArgs) message.obj;

                    if (tradersChoiceEventArgs != null) {
                        if (tradersChoiceEventArgs.getBOTradersChoice() != null) {
                            BinaryOptionTradersChoice traderChoice = tradersChoiceEventArgs.getBOTradersChoice();

                            // Sentiment updates are applied only for the instrument on screen.
                            // They are ignored until an instrument is selected.
                            if (currentBinaryInstrument != null) {
                                if (traderChoice.getSymbol().getId() == currentBinaryInstrument.getSymbol().getId()) {
                                    Log.i("BinaryTraderChoice", "UpSidePercentage:" + traderChoice.getUpSidePercentage() + "/ DownsidePercentage:" + traderChoice.getDownSidePercentage());
                                    UpdateTraderChoice(traderChoice);
                                }
                            }
                        }
                    }
                    break;

                case 8:
                    PriceUpdateEventArgs priceUpdateEventArgs = (PriceUpdateEventArgs) message.obj;

                    // Ticks are ignored while disconnected or before an instrument is chosen. Both
                    // the adapter and the instrument may still be null here.
                    if (communicatorAdapter != null && communicatorAdapter.getConnected() && currentBinaryInstrument != null) {
                        if (priceUpdateEventArgs.getSymbol().getId() == currentBinaryInstrument.getInstrumentId() && isConnected()) {
                            UpdateCurrentPrice();
                            // The chart is rebuilt from the current interval, bar size and bars,
                            // so those must already be set for the active symbol.
                            chartRealTimeUpdate.UpdateRealTimeChart(BOTraderActivity.this, priceUpdateEventArgs.getPriceUpdate(), getInterval(), getBarSize(), getSymbol(), getBars(), currentBinaryInstrument, communicatorAdapter);
                        }
                    }
                    break;

            }
        }
    };
    /**
     * This field is declared after the handler that uses it. That works because the handler reads
     * it only when a message arrives, not when the handler is created.
     */
    private CommunicatorAdapter communicatorAdapter;
    /**
     * This handler is separate from the event handler, so its what value 1 (chart history answer)
     * does not clash with code 1 there. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 1) {
                HistoryRequestAnswer answer = (HistoryRequestAnswer) message.obj;
                BOTraderActivity.this.ProcessChartResposne(answer);
            }

        }
    };
    boolean candle_Move = true;
    double candle_Move_value = 200;
    CountDownTimer dialogCountDownTimer = null;
}
