package com.brilaria.binaryoptiontrader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderGenerator;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.NumberHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;
import java.util.Date;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Crosshair;
import org.stockchart.indicators.BollingerBandsIndicator;
import org.stockchart.indicators.EmaIndicator;
import org.stockchart.indicators.MacdIndicator;
import org.stockchart.indicators.RsiIndicator;
import org.stockchart.points.StockPoint;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

/**
 * Binary-option trading screen: chart with indicators, a right-hand panel switching between
 * controls and open or closed positions, and order validation and placement with a confirmation
 * countdown.
 */
public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {


    private CommunicatorAdapter communicatorAdapter;
    private IAccount currentAccount;
    private BinaryOptionInstrument currentBinaryInstrument;
    private BinaryOptionContract currentBOContract;
    /**
     * Amounts must be multiples of this step; the value checked in TryPlaceBinaryOptionOrder.
     */
    private double orderQuantityStep = 1.0;

    @BindView(R.id.spinner_accounts)
    Spinner spinnerAccounts;
    @BindView(R.id.spinner_symbols)
    Spinner spinnerSymbols;
    @BindView(R.id.spinner_contracts)
    Spinner spinnerContracts;
    @BindView(R.id.edit_amount)
    EditText editAmount;

    @BindView(R.id.linear_layout_right_control_holder)
    LinearLayout rightContolHolder;

    @BindView(R.id.linear_open_position_holder) LinearLayout openPositionHolder;
    @BindView(R.id.linear_closed_position_holder) LinearLayout closedPositionHolder;

    @BindView(R.id.txt_open_position_new_count) TextView txtNewOpenPositionCount;
    @BindView(R.id.txt_closed_position_new_count) TextView txtNewClosedPositionCount;

    private SymbolSetting symbolSetting;
    int start=0;


    private LinearSeries line_Series;
    private StockSeries ohlc_Series;
    Area priceArea;
    Crosshair.ILabelFormatProvider s;
    private ChartType defaultChartType = ChartType.Area;

    String EMPTY = "";
    CountDownTimer dialogCountDownTimer = null;

    enum RightView {
        CONTROLS, OPENPOSTIONS, CLOSEDPOSITIONS
    }

    //ema
    EmaIndicator ema_Indicator;

    //bb

    BollingerBandsIndicator bb_Indicator;

    /**
     * These toggles decide which indicators reset_Analisis puts back after a chart type change.
     */
    boolean smatoggle_On=false,ematoggle_On=false,bbtoggle_On=false,macdtoggle_On=false,roctoggle_On=false;
    String   ema_Period_Value= "20",  bb_Period_Value= "20",   bb_Deviation_value="20";
    String  macd_FastPeriod_Value= "20",  macds_LowPeriod_Value= "2",   macd_SinglePeriod_Value="20";
    String roc_Period_Value="12";

    EditText emaperiod,bbperiod,bbdeviation, macdfastperiod,macdslowperiod,macdsingleperiod,rocperiod;

 //macd
    MacdIndicator macd_Indicator;

    //roc
    RsiIndicator rsi_Indicator;

    /**
     * Add EMA analysis
     */
    private void addEmaAnalysis() {

        // Line and Area series carry a single value at index 0. OHLC series are fed their close
        // value.
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(line_Series, 0);
        } else {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        // The period is read from the edit field on every add, and the stored string keeps the
        // last value used.
        ema_Period_Value = emaperiod.getText().toString();
        ema_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(ema_Period_Value));
        refreshChartIndicators();
    }

    /**
     * Remove EMA analysis
     */
    private void removeEmaAnalysis() {
        if ((ema_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(ema_Indicator);
        }
        refreshChartIndicators();
    }


    private void addBollingerBand() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            bb_Indicator = getStockChartView().getIndicatorManager().addBollingerBands(line_Series, 0);
        } else {
            bb_Indicator = getStockChartView().getIndicatorManager().addBollingerBands(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        bb_Deviation_value = this.bbdeviation.getText().toString();
        bb_Period_Value = this.bbperiod.getText().toString();

        bb_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(bb_Period_Value));
        // The deviation text is parsed as an integer, so a fractional coefficient cannot be
        // entered.
        bb_Indicator.setLowerCoeff(NumberHelper.TryParseStringToInt(bb_Deviation_value));

        refreshChartIndicators();
    }

    /**
     * Remove bolinger band from chart
     */
    private void removeBolingerBand() {


        if ((bb_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(bb_Indicator);
        }
        refreshChartIndicators();

    }



    private void addMacdAnalysis() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(line_Series, 0);

        } else {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }


        macd_FastPeriod_Value = this.macdfastperiod.getText().toString();
        macds_LowPeriod_Value = this.macdslowperiod.getText().toString();
        macd_SinglePeriod_Value = this.macdsingleperiod.getText().toString();

        // The value from the fast-period field goes to the long period, and the slow-period field
        // goes to the short period.
        macd_Indicator.setLongMacdPeriod(NumberHelper.TryParseStringToInt(macd_FastPeriod_Value));
        macd_Indicator.setShortMacdPeriod(NumberHelper.TryParseStringToInt(macds_LowPeriod_Value));
        macd_Indicator.setSignalPeriod(NumberHelper.TryParseStringToInt(macd_SinglePeriod_Value));

        refreshChartIndicators();
    }

    /**
     * Remove MACD analysis
     */
    private void removeMacdAnalysis() {
        if ((macd_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(macd_Indicator);
        }
        refreshChartIndicators();
    }


    private void addRocAnalysis() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(line_Series, 0);

        } else {
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }


        roc_Period_Value = this.rocperiod.getText().toString();
        rsi_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(roc_Period_Value));

        refreshChartIndicators();
    }

    /**
     * Remove RSI analysis
     */
    private void removeRocAnalysis() {
        if ((rsi_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(rsi_Indicator);
        }
        refreshChartIndicators();
    }

    /**
     * Recalculate the indicators and invalidate the view after any change in analysis
     */
    private void refreshChartIndicators() {
        getStockChartView().recalcIndicators();
        getStockChartView().invalidate();
    }



    public void reset_Analisis() {
        try {

            // clear all the analysis first and add value new item based on the chart type as per (Ohlc,Candlestick) or (Line,Area) chart
            if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
                // The price area holds exactly one price series: the line series for Line and Area
                // charts, the OHLC series otherwise.
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(ohlc_Series);
                priceArea.getSeries().add(line_Series);

            } else {
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(line_Series);
                priceArea.getSeries().add(ohlc_Series);
            }

            // Indicators are re-added from their toggles so that they attach to the series now in
            // the price area.
            if (smatoggle_On) {
                addSmaAnalysis();
            }

            if (ematoggle_On) {
                addEmaAnalysis();
            }

            if (bbtoggle_On) {
                addBollingerBand();
            }


            // MACD and RSI are removed before being added again, so a reset does not leave a stale
            // copy on the old series.
            if (macdtoggle_On) {
                removeMacdAnalysis();
                addMacdAnalysis();
            }

            if (roctoggle_On) {
                removeRocAnalysis();
                addRocAnalysis();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    // Switch between right conttrol panel layout
    public void showRightView(RightView view) {

        switch (view) {
            case CONTROLS:
                // Returning to the controls slides back from whichever position panel is showing.
                // If the open panel is not visible, the closed panel is assumed. The badge is
                // cleared only when no new entries arrived meanwhile.
                if (openPositionHolder.getVisibility() == View.VISIBLE) {
                    slideOutRight(rightContolHolder, openPositionHolder, true);
                    if (CommonEventsClass.newOptionOrderMap.size() <= 0)
                        txtNewOpenPositionCount.setText(EMPTY);
                } else {
                    slideOutRight(rightContolHolder, closedPositionHolder, true);
                    if (CommonEventsClass.newOptionExpiredOrderMap.size() <= 0)
                        txtNewClosedPositionCount.setText(EMPTY);
                }
                break;

            case OPENPOSTIONS:
                // Opening a positions panel marks its new entries as seen. That lets the badge
                // clear on the way back to the controls.
                CommonEventsClass.newOptionOrderMap.clear();
                slideOutRight(openPositionHolder, rightContolHolder, false);
                break;

            case CLOSEDPOSITIONS:
                CommonEventsClass.newOptionExpiredOrderMap.clear();
                slideOutRight(closedPositionHolder, rightContolHolder, false);
                break;
        }
    }

    // animated transition for the switch between right conttrol panel layout
    public void slideOutRight(final View viewToShow, final View hideView, boolean isEnter) {

        // The order-list timer is stopped for the whole transition. onAnimationEnd restarts it
        // only when the open-positions panel ends up visible.
        stopUpdateOrderListWithTimer();

        Animation slide;
        if (isEnter) {
            slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        } else {
            slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        }

        // This duration overrides whatever the animation resource specifies.
        slide.setDuration(400);

        viewToShow.bringToFront();

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is swapped only when the animation ends, so both panels stay in their
                // old state while it runs.
                viewToShow.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);

                if (openPositionHolder.getVisibility() == View.VISIBLE) {
                    UpdateOrderListWithTimer();
                }

                viewToShow.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewToShow.startAnimation(slide);
    }

    private void showPlaceBinaryOrderDialog(final BinaryOptionOrder binaryOrder) {

        // A fresh dialog is built on each request and its views are looked up inside it.
        final Dialog placeOrderDialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        placeOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeOrderDialog.setContentView(R.layout.bo_place_binary_order_dialog);


        TextView txtTitle = ButterKnife.findById(placeOrderDialog, R.id.txt_title);
        TextView txtAccountId = ButterKnife.findById(placeOrderDialog, R.id.txt_account_id);
        TextView txtContractName = ButterKnife.findById(placeOrderDialog, R.id.txt_contract_name);
        TextView txtOrderSide = ButterKnife.findById(placeOrderDialog, R.id.txt_order_side);
        TextView txtAmount = ButterKnife.findById(placeOrderDialog, R.id.txt_amount);
        final TextView txtTimeToExpire = ButterKnife.findById(placeOrderDialog, R.id.txt_time_to_expire);
        TextView txtYes = ButterKnife.findById(placeOrderDialog, R.id.txt_yes);
        TextView txtNo = ButterKnife.findById(placeOrderDialog, R.id.txt_no);

        txtTitle.setText(getResources().getString(R.string.R123) + "?");
        txtOrderSide.setText(binaryOrder.getOrderSide().toString());

        txtTitle.setBackgroundColor(this.getResources().getColor(UtilityClass.getOrderSideColor(binaryOrder.getOrderSide())));
        txtOrderSide.setBackgroundColor(this.getResources().getColor(UtilityClass.getOrderSideColor(binaryOrder.getOrderSide())));

        txtAmount.setText(String.valueOf(binaryOrder.getAmount()));
        txtAccountId.setText(String.valueOf(binaryOrder.getAccountId()));
        txtContractName.setText(binaryOrder.getBinaryOptionContract().getBOContractName());

        // Only one countdown may run at a time. A timer left from an earlier dialog would keep
        // writing to that dialog's text view.
        if (dialogCountDownTimer != null) {
            dialogCountDownTimer.cancel();
        }

        // count down the time left until the contract expires
        long timeLeft = binaryOrder.getBinaryOptionContract().getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
        // Ticks every 100 ms. If the contract has already expired by server time, timeLeft is zero
        // or negative and the timer goes straight to onFinish.
        dialogCountDownTimer = new CountDownTimer(timeLeft, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String strTime = UtilityClass.GetOpenOrderExpiryTimeString(millisUntilFinished);
                txtTimeToExpire.setText(strTime);

                // On disconnect the timer is cancelled from inside its own tick. onFinish is then
                // never called, so the last shown time stays on screen.
                if(!isConnected())
                {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                txtTimeToExpire.setText(R.string.R606);
            }
        }.start();

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also cancels the countdown through the dismiss listener before
                // the order is sent.
                placeOrderDialog.dismiss();

                // Recomputed when Yes is pressed, not reused from the dialog setup, because the
                // dialog can stay open while server time moves on. An order that was valid on
                // opening may now fall inside the lock-out.
                long timetoExpire = binaryOrder.getBinaryOptionContract().getExpiryTime().getTime()-ApplicationConstants.getCurrent().getServerMessageTime().getTime();

                // orders are refused within the lock-out interval before expiry
                if (timetoExpire <= (binaryOrder.getBinaryOptionContract().getLockOutInterval() * 1000)) {
                    OnValidationError(getResources().getString(R.string.R20277));
                    return;
                }

                // The strike price, order date and client price time are refreshed only if the
                // spinner still shows the same contract as the order. Otherwise the order is sent
                // with the price captured when it was generated.
                if (binaryOrder.getBinaryOptionContract().getBOContractId() == ((BinaryOptionContract) spinnerContracts.getSelectedItem()).getBOContractId()) {
                    binaryOrder.setStrikePrice(((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPrice());
                    binaryOrder.setOrderDate(ApplicationConstants.getCurrent().getServerMessageTime());
                    binaryOrder.setPriceLastUpdateAtClient(((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPriceLastUpdatedTime());
                }
                PlaceBinaryOrder(binaryOrder);
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrderDialog.dismiss();
            }
        });

        // Every way of closing the dialog, including Yes, No and back, stops the countdown here.
        placeOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogCountDownTimer != null) {
                    dialogCountDownTimer.cancel();
                }
            }
        });

        placeOrderDialog.show();
    }

    // region Helper methods for place order

    private void TryPlaceBinaryOptionOrder(BinaryOptionTradingMode tradingMode) {
        double quantity = NumberHelper.TryParseDoubleOrDefault(editAmount.getText().toString());
        // A missing contract or symbol returns silently. The checks that follow show a message
        // instead.
        if (spinnerContracts.getSelectedItem() == null || spinnerSymbols.getSelectedItem() == null) {
            return;
        }
        if (spinnerAccounts.getSelectedItem() == null) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.PleaseSelectAccount));
            return;
        }
        if (this.currentAccount == null || this.currentAccount.getIsDisposed()) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.InvalidAccount));
            return;
        }
        if (this.currentBinaryInstrument == null) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.PleaseSelectAValue));
            return;
        }
        if (quantity <= 0) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.InvalidAmount));
            return;
        }
        // Floating-point remainder against the step. With a step of 1.0, an amount of 3.0 gives 0
        // and passes, while 2.5 gives 0.5 and is rejected. While the step stays 1.0, only whole
        // amounts get through.
        if (quantity % this.orderQuantityStep != 0) {
            OnValidationError(String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20276), String.valueOf(orderQuantityStep))));
            return;
        }
        // Order of checks matters: status first, then lock-out, then the per-contract cap. The
        // user sees the first failing rule only.
        if (this.currentBOContract.getStatus() != BinaryOptionContractStatus.Active) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.ContractAlreadyExpired));
            return;
        }

        long timetoExpire = this.currentBOContract.getExpiryTime().getTime()-ApplicationConstants.getCurrent().getServerMessageTime().getTime();

        // The lock-out interval is multiplied by 1000 to compare it with a millisecond difference.
        // For example, an interval of 30 becomes 30000 ms, so an order with 25000 ms left is
        // refused. An exact match is refused too.
        if (timetoExpire <= (this.currentBOContract.getLockOutInterval() * 1000)) {
            OnValidationError(getResources().getString(R.string.R20277));
            return;
        }

        double amountPaidAlready = getAmountPaidForThisContract(this.currentBOContract);
        // Caps the total per contract across all active orders on the current account. For
        // example, with a maximum of 500, 450 already paid and 100 requested, 550 exceeds 500 and
        // the message reports 50 remaining.
        if (amountPaidAlready + quantity > currentBinaryInstrument.getMaxAmountPerContract()) {
            double remaining = currentBinaryInstrument.getMaxAmountPerContract() - amountPaidAlready;
            OnValidationError(String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20274), String.valueOf(currentBinaryInstrument.getMaxAmountPerContract()), String.valueOf(remaining))));
            return;
        }

        // Null only when no contract is selected. In that case nothing is shown.
        BinaryOptionOrder binaryOrder = GenerateBinaryOptionOrder(tradingMode, quantity);
        if (binaryOrder != null) {

            // The symbol setting is fetched only while the field is null. Later calls reuse the
            // cached value, even for a different instrument or account.
            if (this.symbolSetting == null)
                this.symbolSetting = this.communicatorAdapter.GetSymbolSetting(currentBinaryInstrument.getSymbol().getItemCode(), this.currentAccount.getGroupId());

            // The tradability check comes after the order is generated but before the confirmation
            // dialog. A non-tradable symbol therefore never reaches the dialog.
            if (!currentBinaryInstrument.getSymbol().getTradable() || !this.symbolSetting.isAvailableForTrading())
            {
                final Context context = this;
                UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), context.getResources().getString(R.string.R167), null, null);
                return;
            }


            showPlaceBinaryOrderDialog(binaryOrder);
        }
    }

    /**
     * Sums the amounts of the account's active orders whose contract id matches. Returns 0 when
     * there are none.
     */
    private int getAmountPaidForThisContract(BinaryOptionContract boContract) {
        int amount = 0;
        for (BinaryOptionOrder b : this.currentAccount.getBinaryOptionOrders().GetActiveBinaryOptionOrders()) {
            if (boContract.getBOContractId() == b.getBOContractId()) {
                amount += b.getAmount();
            }
        }
        return amount;
    }

    /**
     * Trader errors are shown through their localized id. Any other runtime error shows its raw
     * message. Both end the attempt without retrying.
     */
    private void PlaceBinaryOrder(final BinaryOptionOrder anOrder) {
        try {
            this.communicatorAdapter.PlaceBinaryOptionOrder(anOrder);
        } catch (TraderException e) {
            final Context context = this;
            UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), this.communicatorAdapter.GetString(e.getId()), context.getResources().getString(R.string.R167), null, null);
            return;
        } catch (RuntimeException e) {
            final Context context = this;
            UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), e.getMessage(), context.getResources().getString(R.string.R167), null, null);
            return;
        }

    }

    private void OnValidationError(String error) {
        final Context context = this;
        UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), error, context.getResources().getString(R.string.R167), null, null);
    }

    /**
     * Strike price and expiry come from the contract selected at this moment, not from
     * currentBOContract.
     */
    protected final BinaryOptionOrder GenerateBinaryOptionOrder(final BinaryOptionTradingMode tradingMode, double quantity) {
        final BinaryOptionContract selectedContract = (BinaryOptionContract) spinnerContracts.getSelectedItem();
        if (selectedContract == null)
            return null;

        final Date expiryTime = selectedContract.getExpiryTime();
        final double strikePrice = selectedContract.getPrice();
        return GenerateBinaryOptionOrder(this.currentAccount, selectedContract, expiryTime, quantity, strikePrice, tradingMode);
    }

    protected final BinaryOptionOrder GenerateBinaryOptionOrder(
            final IAccount account,
            final BinaryOptionContract boContract,
            final Date expiryTime,
            double quantity,
            double placeOrderContractPrice,
            BinaryOptionTradingMode tradingMode) {
        BinaryOptionOrderGenerator binaryOptionOrderGenerator = new BinaryOptionOrderGenerator(account);

        BinaryOptionOrder binaryOptionOrder = binaryOptionOrderGenerator.GenerateBinaryOptionOrder(boContract, quantity, placeOrderContractPrice, expiryTime,
                tradingMode, ApplicationConstants.getCurrent().getServerMessageTime());

        return binaryOptionOrder;
    }


}
