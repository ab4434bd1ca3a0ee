package com.brilaria.binaryoptiontrader;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiryPriceSource;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartUpdateMode;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.brilaria.boadapter.BOContractsAdapter;
import com.brilaria.boadapter.BOInstrumentAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.stockchart.StockChartActivity;

/**
 * Binary option trading screen: instrument and contract selection, payout preview, expiry
 * countdown with lock-out, and chart bars built from real-time price updates.
 */
public class BOTraderActivity extends StockChartActivity
        implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {

    private static final String TAG;

    /**
     * Static, so bar size, period and update mode are shared by every instance of this screen.
     */
    private static int defaultBarSize;
    private static Periodicity DefaultPeriod;
    private BinaryOptionInstrument currentBinaryInstrument;
    private Dialog noContractsDialog;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Becomes true once the selected contract enters its lock-out window; reset when a new
     * contract is selected on a contract add.
     */
    private boolean refreshContractAdapter = false;
    private static ChartUpdateMode updateMode;
    /**
     * Contracts of the current instrument that back the expiry spinner adapter.
     */
    ArrayList<BinaryOptionContract> listContrcat = new ArrayList<>();

    int start = 0;
    private ArrayList<BarData> chartBars = new ArrayList<>();
    private SharedPreferences sharedPreferences = null;
    private double previousPrice = 0;
    private double currentPrice = 0;

    @BindView(R.id.spinner_symbols)
    Spinner spinnerSymbols;
    @BindView(R.id.spinner_contracts)
    Spinner spinnerContracts;
    @BindView(R.id.edit_amount)
    EditText editAmount;
    @BindView(R.id.txt_time_to_expire)
    TextView txtTimeToExpire;
    @BindView(R.id.txt_payout_amount)
    TextView txtPayoutAmount;
    @BindView(R.id.txt_contract_name)
    TextView txtContractName;
    @BindView(R.id.txt_payout_percentage)
    TextView txtPayoutPercentage;
    @BindView(R.id.txt_current_price)
    TextView txtCurrentPrice;
    @BindView(R.id.img_price_trend)
    ImageView imgPriceTreand;
    @BindView(R.id.linear_put_down)
    LinearLayout linearPutDown;
    @BindView(R.id.linear_call_up)
    LinearLayout linearCallUp;

    private IAccount currentAccount;
    CountDownTimer countDownTimer;
    private ArrayList<BinaryOptionInstrument> binaryOptionInstrumentList;
    BOContractsAdapter expiryTimeAdapter;
    private BinaryOptionContract currentBOContract;

    private void PopulateAvaiableSymbols() {
        BinaryOptionContract[] contracts = communicatorAdapter.GetAllActiveValidContracts();
        HashMap<Integer, BinaryOptionInstrument> hashMap = new HashMap<>();

        if (contracts != null) {
            for (BinaryOptionContract contract : contracts) {
                // Only instruments whose symbol belongs to the account's group are listed; the map
                // keeps one entry per instrument id, even when several contracts share it.
                if (currentAccount != null && currentAccount.getGroup() != null && currentAccount.getGroup().Contains(contract.getBinaryOptionInstrument().getSymbol().getId())) {
                    hashMap.put(contract.getBinaryOptionInstrument().getInstrumentId(), contract.getBinaryOptionInstrument());
                }
            }
        }

        binaryOptionInstrumentList = new ArrayList<BinaryOptionInstrument>(hashMap.values());
        Collections.sort(binaryOptionInstrumentList, new Comparator<BinaryOptionInstrument>() {
            @Override
            public int compare(BinaryOptionInstrument o1, BinaryOptionInstrument o2) {
                return o1.getInstrumentCode().compareTo(o2.getInstrumentCode());
            }
        });

        // -1 means no instrument was saved, and the spinner keeps its default selection.
        int id = sharedPreferences.getInt(getResources().getString(R.string.last_selected_instrument_id), -1);
        Log.i(TAG, "Last Selected Instrcument Id" + id);
        spinnerSymbols.setAdapter(new BOInstrumentAdapter(this, binaryOptionInstrumentList));
        if (id != -1) {
            if (spinnerSymbols.getAdapter() != null) {
                Log.i(TAG, "Last Selected Id and Adapter not null");
                for (int i = 0; i < spinnerSymbols.getAdapter().getCount(); i++) {

                    if (((BinaryOptionInstrument) spinnerSymbols.getAdapter().getItem(i)).getInstrumentId() == id) {
                        Log.i(TAG, "Last Selected Id and Binary Option Id Matched");
                        spinnerSymbols.setSelection(i);
                        break;
                    } else {
                        Log.i(TAG, "Not Macthed:Last Selected Id and Binary Option ");
                    }
                }
            }
        }
        //Show the first time launch help.
        showFirstTimeLauchHelp();
        // The no-contracts state is shown only after the contract load task has finished, so an
        // empty list during loading does not trigger it.
        if(communicatorAdapter.isGetAllBinaryContactsTaskCompleted() && binaryOptionInstrumentList.size() <= 0){
            linearPutDown.setBackgroundResource(R.drawable.bo_put_button_pressed);
            linearCallUp.setBackgroundResource(R.drawable.bo_call_button_pressed);
            // The static flag lets the dialog appear once; it is set only when the dialog is
            // actually shown.
            if(!UtilityClass.checkNoContracts) {
                noContractsDialog = UtilityClass.showMessageAlertDialog(BOTraderActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20275), false);
                if (noContractsDialog != null && !noContractsDialog.isShowing()) {
                    UtilityClass.checkNoContracts = true;
                    noContractsDialog.show();
                }
            }
        }else{
            linearPutDown.setBackgroundResource(R.drawable.bo_put_button);
            linearCallUp.setBackgroundResource(R.drawable.bo_call_button);
        }
    }

    private void PopuplateExpiryCombo(BinaryOptionInstrument instrument) {

        ArrayList<BinaryOptionContract> sortedList = new ArrayList<>();

        if (instrument == null) {
            return;
        }
        for (BinaryOptionContract c : communicatorAdapter.GetBoContactsByInstrumentId(instrument.getSymbol().getId())) {
            // Only active contracts that expire after the current server time are offered.
            if (c.getStatus() == BinaryOptionContractStatus.Active && c.getExpiryTime().getTime() > ApplicationConstants.getCurrent().getServerMessageTime().getTime()) {
                sortedList.add(c);
            }
        }

        // Saved sort order: 1 by instrument interval, 2 by payout percentage, anything else by
        // expiry time.
        int sortBy = sharedPreferences.getInt(getString(R.string.contracts_sort_by), 0);

        if (sortBy == 1) {
            //Sort by Interval
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return (o1.getBinaryOptionInstrument().getInterval() - o2.getBinaryOptionInstrument().getInterval());
                }
            });
        } else if (sortBy == 2) {
            //Sort by Percentage
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return o1.getPayoutPercentage() - o2.getPayoutPercentage();
                }
            });
        } else {
            //Sort by Time
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                }
            });
        }

        // The list is refilled in place rather than replaced, so code holding this list sees the
        // new contents.
        listContrcat.clear();
        listContrcat.addAll(sortedList);
        UpdateContractExpiryCombo();
    }

    private void UpdateContractExpiryCombo() {

        expiryTimeAdapter = new BOContractsAdapter(this, listContrcat);
        spinnerContracts.setAdapter(expiryTimeAdapter);
        SelectRecentContract();
    }

    private void SelectRecentContract() {
        int id = sharedPreferences.getInt(getResources().getString(R.string.last_selected_contract_id), -1);
        // If the saved contract is not in the list, the current selection is left as it is.
        if (id != -1) {
            if (spinnerContracts.getAdapter() != null) {
                for (int i = 0; i < spinnerContracts.getAdapter().getCount(); i++) {
                    if (((BinaryOptionContract) spinnerContracts.getAdapter().getItem(i)).getBOContractId() == id) {
                        spinnerContracts.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void UpdatePayoutField() {
        double amount = CalculatePayoutAmount(NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim()));
        // The padded width and trailing line separator from the format are removed by trim.
        txtPayoutAmount.setText(StringHelper.FormatNumber("%20.2f%n", amount).trim());
    }

    private double CalculatePayoutAmount(double amountToInvest) {
        double payoutAmount = 0d;
        if (spinnerContracts.getSelectedItem() != null) {
            double percentage = ((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPayoutPercentage();

            if (percentage > 0) {
                // Payout is the stake plus its percentage. Example: 100 at 80% gives 80 + 100 =
                // 180. With no selected contract or a percentage of 0 or less, only the stake is
                // returned.
                payoutAmount = amountToInvest * (percentage / 100);
            }
        }
        return payoutAmount + amountToInvest;
    }

    public void AddContract(BinaryOptionContract contract) {
        try {
            if (currentBinaryInstrument != null) {
                // Symbols are compared by reference, so only the exact symbol object of the
                // current instrument matches.
                if (contract.getBinaryOptionInstrument().getSymbol() == currentBinaryInstrument.getSymbol()) {

                    if (!listContrcat.contains(contract)) {
                        listContrcat.add(contract);
                        expiryTimeAdapter.add(contract);
                    }
                    // After any addition the list is re-sorted by expiry time, whatever sort order
                    // was saved.
                    Collections.sort(listContrcat, new Comparator<BinaryOptionContract>() {
                        @Override
                        public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                            return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                        }
                    });

                    if (expiryTimeAdapter == null) {
                        UpdateContractExpiryCombo();
                    } else {
                        expiryTimeAdapter.notifyDataSetChanged();
                        SelectRecentContract();

                        if (spinnerContracts.getSelectedItem() != null) {
                            currentBOContract = (BinaryOptionContract) spinnerContracts.getSelectedItem();
                            refreshContractAdapter = false;
                            UpdateContractDetails();
                        }
                    }
                }
            } else {
                // With no instrument chosen yet, a new contract may add a symbol, so the symbol
                // list is rebuilt when the account's group is known.
                if (currentAccount != null && currentAccount.getGroup() != null) {
                    PopulateAvaiableSymbols();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void RemoveContract(BinaryOptionContract contract) {
        try {
            // Removal applies only to contracts of the current instrument's symbol, compared by
            // reference.
            if (currentBinaryInstrument != null && contract.getBinaryOptionInstrument().getSymbol() == currentBinaryInstrument.getSymbol()) {
                listContrcat.remove(contract);
                expiryTimeAdapter.remove(contract);
                Collections.sort(listContrcat, new Comparator<BinaryOptionContract>() {
                    @Override
                    public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                        return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                    }
                });

                if (expiryTimeAdapter == null) {
                    UpdateContractExpiryCombo();
                } else {
                    expiryTimeAdapter.notifyDataSetChanged();
                    SelectRecentContract();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    private void UpdateContractDetails() {
        if (currentBOContract != null) {
            // The percentage is shown as a whole number, dropping any fraction.
            txtPayoutPercentage.setText((int) currentBOContract.getPayoutPercentage() + "%");
            if(Build.VERSION.SDK_INT < 17){
                txtPayoutPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            txtPayoutPercentage.setBackgroundResource(UtilityClass.getPayoutPercentageBackground(currentBOContract.getPayoutPercentage()));
            txtContractName.setText(currentBinaryInstrument.getInstrumentCode() + " " + currentBOContract.getContractNameWithExpiryTime());
            txtContractName.setVisibility(View.VISIBLE);
            UpdatePayoutField();
            UpdateCurrentPrice();
            // Only one countdown may run at a time; the old one is cancelled before a new
            // contract's timer starts.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Remaining time is measured against the server message time, not the device clock, so
            // the countdown follows the server.
            final long diff = currentBOContract.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
            countDownTimer = new CountDownTimer(diff, 100) {
                public void onTick(long millisUntilFinished) {
                    txtTimeToExpire.setText(UtilityClass.GetOpenOrderExpiryTimeString(millisUntilFinished));
                    if (currentBOContract != null) {
                        // Recomputed on each tick because server time keeps moving. The lock-out
                        // interval is in seconds, so it is multiplied by 1000 to compare with
                        // milliseconds.
                        final long diff = currentBOContract.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
                        long totalLockOutTime = currentBOContract.getLockOutInterval()*1000;
                        if(diff <= totalLockOutTime){
                            txtPayoutPercentage.setBackgroundResource(R.drawable.bo_put_button);
                            // Below API 17 a lock drawable is shown instead of the lock character
                            // in the text.
                            if(Build.VERSION.SDK_INT < 17){
                                txtPayoutPercentage.setText("");
                                txtPayoutPercentage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon,
                                        0, 0,0);
                            }else{
                                txtPayoutPercentage.setText("\uD83D\uDD12");
                            }
                            if(!refreshContractAdapter){
                                refreshContractAdapter = true;
                            }
                            // While inside the lock-out window the contract list is refreshed on
                            // every 100 ms tick.
                            if(refreshContractAdapter && expiryTimeAdapter != null) {
                                expiryTimeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // The timer stops itself once the connection drops, so onFinish does not run
                    // in that case.
                    if (!BOTraderActivity.this.isConnected()) {
                        cancel();
                    }
                }

                public void onFinish() {
                    txtTimeToExpire.setText(R.string.R606);

                }
            }.start();

        } else {
            txtContractName.setVisibility(View.GONE);
        }
    }

    private void UpdateCurrentPrice() {
        if (currentBOContract != null) {
            // The trend compares with the price from the previous call. On the first call the
            // previous price is 0, so a positive price shows as increased.
            previousPrice = getCurrentPrice();
            setCurrentPrice(currentBOContract.getPrice());

            PriceTrend trend;
            if (previousPrice > getCurrentPrice()) {
                trend = PriceTrend.Decreased;
            } else if (previousPrice < getCurrentPrice()) {
                trend = PriceTrend.Increased;
            } else {
                trend = PriceTrend.Equal;
            }

            txtCurrentPrice.setText(currentBOContract.getFormattedPrice());
            imgPriceTreand.setImageResource(PriceFormat.getPriceTrendArrow(this, trend));
        }
    }

    private void UpdateRealTimeChart(IPriceUpdate updateRecv) {

        double NewPrice = 0;
        double BarPercent = 0;

        String itemCode = updateRecv.getItemCode();
        Date time = updateRecv.getTime();
        double lastVolume = updateRecv.getVolume();
        double bid = updateRecv.getBid();
        double ask = updateRecv.getAsk();
        String STPCode = updateRecv.getSTPCode();
        //Set the target price for chart bars using the update mode.

        if (currentBinaryInstrument != null) {
            updateMode = GetUpdateMode(currentBinaryInstrument.getBOExpiryPriceSource());
        }
        // updateMode is static, so with no current instrument the mode from the previous
        // instrument carries over. None falls to the default branch and uses the last price.
        switch (updateMode) {
            case Last:
                NewPrice = updateRecv.getLast();
                break;

            case Bid:
                NewPrice = updateRecv.getBid();
                break;

            case Ask:
                NewPrice = updateRecv.getAsk();
                break;

            case Mid:
                // Mid price before tick correction, e.g. bid 1.1000 and ask 1.1003 give 1.10015.
                // When the symbol is unknown, the last price is used instead.
                NewPrice = (bid + ask) / 2;
                Symbol symbol = communicatorAdapter.GetSymbol(itemCode);
                if (symbol != null) {
                    NewPrice = SymbolHelper.DoMidPriceTickCorrection(symbol, NewPrice);
                } else {
                    NewPrice = updateRecv.getLast();
                }
                break;

            default:
                NewPrice = updateRecv.getLast();
                break;
        }

        item_code:
        if (itemCode.equals(getSymbol()))  //ignore inappropriate messages
        {
            // Always update if we are using mini tick.
            if ((DefaultPeriod != Periodicity.MiniTick) && (NewPrice <= 0)) {
                break item_code;
            }

            if ((chartBars == null)) {
                break item_code;
            }

            BarData BarToCheckFrom;

            if (chartBars.size() > 0) {

                BarToCheckFrom = chartBars.get(chartBars.size() - 1);

                //Build the new price bar it this one is full.
                switch (DefaultPeriod) {
                    case Tick:
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        // toSeconds truncates toward zero, so any update later than the last bar,
                        // or under one second earlier, counts as full and starts a new bar on
                        // every tick.
                        BarPercent = (seconds >= 0 ? 1	: 0);
                        break;
                    case MiniTick:
                        //Force a Bar for the mini-tick.
                        BarPercent = 1;
                        break;
                    case Secondly:
                        long seconds1 = TimeUnit.MILLISECONDS.toSeconds(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        // Whole periods elapsed, divided as longs, so the value is whole and a bar
                        // closes only once the elapsed count reaches defaultBarSize, which must be
                        // nonzero. Example: 45 s elapsed with a bar size of 30 gives 45 / 30 = 1,
                        // a new bar; 29 s gives 0.
                        BarPercent = (seconds1 / defaultBarSize);
                        break;
                    case Minutely:
                        long seconds2 = TimeUnit.MILLISECONDS.toMinutes(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        BarPercent = (seconds2 / defaultBarSize);
                        break;
                    case Hourly:
                        long seconds3 = TimeUnit.MILLISECONDS.toHours(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        BarPercent = (seconds3 / defaultBarSize);
                        break;
                    case Daily:
                    case Weekly:
                        long seconds4 = TimeUnit.MILLISECONDS.toDays(time.getTime() - BarToCheckFrom.getTradeDate().getTime());

                        if (DefaultPeriod == Periodicity.Weekly) {
                            // Weekly bars close after 5 elapsed days regardless of defaultBarSize,
                            // e.g. 7 days gives 7 / 5 = 1.
                            BarPercent = (seconds4 / 5L);
                        } else {
                            BarPercent = (seconds4 / defaultBarSize);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // With no bars yet, one seed bar is made with open, high, low and close all at the
                // new price and zero volume. BarPercent stays 0, so the same update then adds its
                // volume to this seed bar below.
                Date date = new Date(0);
                if (time.compareTo(date) != 0) {
                    time = NextBarTime(time, 1, DefaultPeriod, time);
                } else {
                    time = date;
                }

                BarData newBar = new BarData();
                newBar.setTradeDate(time);
                newBar.setOpenPrice(NewPrice);
                newBar.setHighPrice(NewPrice);
                newBar.setLowPrice(NewPrice);
                newBar.setClosePrice(NewPrice);
                newBar.Volume = 0;
                newBar.setSourceCode(STPCode);
                chartBars.add(newBar);

                LoadHistoricData(chartBars);
            }

            // Checking if this bar needs to end and a new one start.
            if (BarPercent >= 1) {
                Date newTime = NextBarTime(chartBars.get(chartBars.size() - 1).getTradeDate(), defaultBarSize, DefaultPeriod, time);
                BarData newBar = new BarData();
                newBar.setTradeDate(newTime);
                newBar.setOpenPrice(NewPrice);
                newBar.setHighPrice(NewPrice);
                newBar.setLowPrice(NewPrice);
                newBar.setClosePrice(NewPrice);
                newBar.setSourceCode(STPCode);
                // Mini-tick bars carry the bid as open and the ask as close instead of a single
                // price.
                if (DefaultPeriod == Periodicity.MiniTick) {
                    newBar.setOpenPrice(bid);
                    newBar.setClosePrice(ask);
                }
                chartBars.add(newBar);
                LoadHistoricData(chartBars);
                // The flag is set after the chart reload, so this reload still sees the bar as not
                // new.
                newBar.IsNewBar = true;
            } else // Bar is not full yet.
            {
                if (chartBars.size() > 0) {
                    BarData lastChartBar = chartBars.get(chartBars.size() - 1);

                    lastChartBar.setClosePrice(NewPrice);

                    if (NewPrice > lastChartBar.getHighPrice()) {
                        lastChartBar.setHighPrice(NewPrice);
                    }

                    if (NewPrice < lastChartBar.getLowPrice()) {
                        lastChartBar.setLowPrice(NewPrice);
                    }
                    // Daily and weekly bars also take the session high and low carried by the
                    // update, not just the prices seen here.
                    if (DefaultPeriod == Periodicity.Daily || DefaultPeriod == Periodicity.Weekly) {
                        if (updateRecv.getHigh() > lastChartBar.getHighPrice()) {
                            lastChartBar.setHighPrice(updateRecv.getHigh());
                        }

                        if (updateRecv.getLow() < lastChartBar.getLowPrice()) {
                            lastChartBar.setLowPrice(updateRecv.getLow());
                        }
                    }

                    lastChartBar.Volume += lastVolume;
                    lastChartBar.IsNewBar = false;
                    // The bar is changed in place; setting it back keeps the list entry explicit
                    // before the chart is reloaded.
                    chartBars.set(chartBars.size() - 1, lastChartBar);
                    LoadHistoricData(chartBars);
                }
            }
        }
    }

    /**
     * Maps the contract's expiry price source to the chart price mode; any other source gives
     * None.
     */
    private ChartUpdateMode GetUpdateMode(BinaryOptionExpiryPriceSource boExpiryPriceSource) {

        if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Ask)
            return ChartUpdateMode.Ask;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Bid)
            return ChartUpdateMode.Bid;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Last)
            return ChartUpdateMode.Last;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Mid)
            return ChartUpdateMode.Mid;
        else
            return ChartUpdateMode.None;
    }

        /// <summary>
        /// Add the specified time to the given date. The actual time added will depend on the chart period as well.
        /// </summary>
        /// <param name="startTime">Date used to parse around.</param>
        /// <param name="timeToAdd">The time to add specified with timeUnits units.</param>
        /// <returns>A new Date offset by the requested amount.</returns>
        private static Date NextBarTime(Date startTime, int timeToAdd, Periodicity timeUnits, Date chartCurrentDate) {

            // If at least a day lies between the start time and the current date, start at the current date.
            if (!startTime.equals(new Date(0))) {
                // If at least one whole day separates the last bar from the update time, the chart
                // jumps straight to the update time instead of continuing the bar grid.
                if (!startTime.equals(new Date()) && !chartCurrentDate.equals(new Date(0)) && !chartCurrentDate.equals(new Date())) {
                    long ticks = chartCurrentDate.getTime() - startTime.getTime();
                    if (TimeUnit.MILLISECONDS.toDays(ticks) > 0) {
                        return chartCurrentDate;
                    }
                }
            }

            switch (timeUnits) {
                // Tick-based bars start exactly at the update time.
                case Tick:
                    return chartCurrentDate;

                case MiniTick:
                    return chartCurrentDate;

                case Secondly:
                    // Seconds are simply added to the previous bar time, with no rounding to a
                    // grid.
                    return startTime = AddTimeWithDate(startTime, timeToAdd, Periodicity.Secondly);

                case Minutely:
                    // Tidy up.
                    Calendar date = Calendar.getInstance();
                    date.setTime(chartCurrentDate);

                    date.get(Calendar.SECOND);
                    date.set(Calendar.SECOND,-date.get(Calendar.SECOND));

                    date.getTime();
                    date.get(Calendar.MINUTE);
                    // Bucket index for the bar size. Example: if the minute reads 47 with a
                    // 15-minute bar, the factor is 3, the offset is -47 + 45 = -2, and the bar
                    // lands on minute 45.
                    int minutelyFactor = (date.get(Calendar.MINUTE) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.MINUTE)+(minutelyFactor* timeToAdd), Periodicity.Minutely);

                case Hourly:
                    // Tidy up.
                    date = Calendar.getInstance();
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND,-date.get(Calendar.SECOND));
                    date.set(Calendar.MINUTE,-date.get(Calendar.MINUTE));

                    // Same bucketing by hour, e.g. hour 14 with a 4-hour bar gives factor 3 and an
                    // offset of -14 + 12 = -2, so the bar starts at hour 12.
                    int hourlyFactor = (date.get(Calendar.HOUR_OF_DAY) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.HOUR_OF_DAY)+ (hourlyFactor * timeToAdd), Periodicity.Hourly);

                case Daily:
                    // Tidy up.
                    date = Calendar.getInstance();
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND,-date.get(Calendar.SECOND));
                    date.set(Calendar.MINUTE,-date.get(Calendar.MINUTE));
                    date.set(Calendar.HOUR_OF_DAY,-date.get(Calendar.HOUR_OF_DAY));

                    int dailyFactor = (date.get(Calendar.DAY_OF_MONTH) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.DAY_OF_MONTH)+(dailyFactor * timeToAdd), Periodicity.Daily);

                case Weekly:
                    // Tidy up.
                    date = Calendar.getInstance();
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND,-date.get(Calendar.SECOND));
                    date.set(Calendar.MINUTE,-date.get(Calendar.MINUTE));
                    date.set(Calendar.HOUR_OF_DAY,-date.get(Calendar.HOUR_OF_DAY));

                    int weeklyFactor = (date.get(Calendar.DAY_OF_MONTH) / timeToAdd);

                    // Weekly start is computed in days: it also steps back by DAY_OF_WEEK, and the
                    // days are added with Daily periodicity.
                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.DAY_OF_MONTH)-date.get(Calendar.DAY_OF_WEEK)+(weeklyFactor * timeToAdd), Periodicity.Daily);

                default:
                    return chartCurrentDate;
            }
        }
}
