package com.brilaria.traderclient;

import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import fenroNix.Amp.AccountSettings1;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Crosshair;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
	/**
	 * These two are static, so they are shared by every instance in the process and outlive a
	 * recreated activity; the symbol, chart type and interval paths overwrite them.
	 */
	private static int defaultBarSize = 1;
	private static Periodicity DefaultPeriod = Periodicity.Minutely;
	@BindView(R.id.linear_layout_banner_holder) LinearLayout linearLayoutBannerHolder;
	@BindView(R.id.linear_layout_deviation_holder) LinearLayout linearLayoutDeviationHolder;
	@BindView(R.id.ll_delivery_insturment_holder) LinearLayout linearLayoutDeliveryInstrumentHolder;
	@BindView(R.id.ll_market_depth_holder) LinearLayout linearLayoutMarketDepthHolder;
	@BindView(R.id.relative_layout_chart_options_holder) RelativeLayout rlChartOptionsHolder;
	@BindView(R.id.img_chart_expand_option)
	ImageView imgChartMenuOption;
	@BindView(R.id.ll_ordertype) LinearLayout llOrderTypeHolder;
	@BindView(R.id.linear_layout_account_qty_holder) LinearLayout llAccountQtyCompleteHolder;
	@BindView(R.id.linear_layout_contigent_order_holder) LinearLayout llContigentOrderHolder;
	@BindView(R.id.ll_time_in_force) LinearLayout llTimeInForce;
	@BindView(R.id.toastdata) TextView txtCrosshairInfo;
	@BindView(R.id.tv_order_type_value)
	TextView orderTypeText;
	@BindView(R.id.ed_stop_loss_value)
	EditText stopLossText;
	@BindView(R.id.ed_take_profit_value)
	EditText takeProfitText;
	@BindView(R.id.tv_time_in_force_value)
	TextView timeInForceText;
	@BindView(R.id.ed_price_value)
	EditText priceText;
	@BindView(R.id.btn_price_down_arrow)
	ImageButton priceDownArrow;
	@BindView(R.id.btn_price_up_arrow)
	ImageButton priceUpArrow;
	@BindView(R.id.check_box_stop_loss)
	CheckBox stopLossCheckBox;
	@BindView(R.id.check_box_take_profit)
	CheckBox takeProfitCheckBox;
	@BindView(R.id.sp_chart_type)
	Spinner spChartType;
	@BindView(R.id.sp_time_interval)
	Spinner spTimeInterval;
	@BindView(R.id.chattype_text) TextView chattype_text;


	private ArrayList<Object> orderTypeList;
	private ArrayList<Object>  timeInForceArray;

	/**
	 * 0.0 here and in the two contingent values below means "no price" and is displayed as an
	 * empty field.
	 */
	private double priceValue =0.0;
	private int orderTypeIndex = 0;
	private int timeInForceIndex = 0;
	private SymbolSetting symbolSetting;
	private UITimer mMarketDepthUITimer;
	private TradingMode defaultTradingMode = TradingMode.B;
	private IAccount CurrentAccount;
	private double stopLossValue = 0, takeProfitValue = 0 ;


	String symbolValue;

	String receivedItemCode;
	private ISymbol receivedSymbol;

	/**
	 * Refresh value: 20000 for every interval except tick, which sets 4000.
	 */
	int timeIntravel = 20000 ;
	private ChartType defaultChartType = ChartType.Bar;


	private LinearSeries line_Series;

	private StockSeries ohlc_Series;

	Area priceArea;

	Crosshair.ILabelFormatProvider s;

	boolean candle_Move = true;

	boolean show_Prograss =   true;
	boolean weekly_enable = false;

	public class InnerClass implements Action<HistoryRequestAnswer> {

		@Override
		public void OnAction(HistoryRequestAnswer historyRequestAnswer) {

			// The answer is not handled inside the callback but posted to handler as message 1;
			// the handler has to check what == 1 and cast obj back to HistoryRequestAnswer.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = historyRequestAnswer;
			handler.sendMessage(msg);

		}
	}


	private void chartModuleOptionsChange(ChartOptions option, Object selectedItem) {

		switch (option) {
			case Symbol:
				ISymbol abstractSymbol = (ISymbol)selectedItem;
				receivedItemCode = abstractSymbol.getItemCode();
				receivedSymbol = (Symbol)abstractSymbol;

				// The label format is "#." plus one zero per decimal place: dotPosition 2 gives
				// "#.00", dotPosition 0 leaves "#.". It is written into WatchListActivity's static
				// field, so that screen sees the new format too.
				byte dotPosition = receivedSymbol.getDotPosition();
				WatchListActivity.selectedSymbolFormatString = "#.";
				for(int ik = 0; ik < dotPosition; ik++) {
					WatchListActivity.selectedSymbolFormatString +="0";
				}

				// priceArea may not exist yet; the format is still kept in the static field.
				if(priceArea!=null){
					priceArea.getRightAxis().setDefaultLabelFormat(WatchListActivity.selectedSymbolFormatString);
				}

				txtCrosshairInfo.setText("");
				setSymbol(receivedSymbol.getItemCode());

				setInterval(Periodicity.Minutely);

				new InnerClass();

				defaultBarSize = 1;

				chattype_text.setText(symbolValue+","+getResources().getString(R.string.R10986));

				setDefaultTimeInterval();

				GetChartHistoryData();

				getStockChartView().invalidate();
				show_Prograss = true;




				updateFirstAccountDetails(CurrentAccount);

				// The old timer is stopped before its reference is dropped, so it stops delivering
				// updates for the previous symbol before a new one is started.
				if(mMarketDepthUITimer != null){
					mMarketDepthUITimer.stopUpdates();
				}
				mMarketDepthUITimer = null;
				updateMarketDepthUITimer(true);


				break;
			case ChartType:

				// The series list is emptied before the new type is applied; GetChartHistoryData
				// runs afterwards for every type.
				if(priceArea.getSeries() !=null) {
					priceArea.getSeries().clear();
				}


				ChartType selectedChartType = (ChartType) selectedItem;

				if (selectedChartType == ChartType.Area){

					line_Series = setChartAreaFillColor(line_Series);

					timeIntravel = 20000 ;


				} else if (selectedChartType == ChartType.Line) {

					line_Series.getAppearance().setFillColors(Color.TRANSPARENT);

					timeIntravel = 20000 ;


				} else if (selectedChartType == ChartType.Bar) {

					ohlc_Series = setChartViewType(ohlc_Series, selectedChartType);

					// When the tick interval is selected, bars and candles fall back to 1-minute
					// bars and the interval spinner moves to the m1 entry.
					if (((String) spTimeInterval.getSelectedItem()).equalsIgnoreCase(getResources().getString(R.string.t1))) {

						defaultBarSize = 1;

						DefaultPeriod = Periodicity.Minutely;

						new InnerClass();

						timeIntravel = 20000 ;

						setDefaultTimeInterval();
						chattype_text.setText(symbolValue+", "+getResources().getString(R.string.R10986));


					}


				} else if (selectedChartType == ChartType.CandleStick) {

					ohlc_Series = setChartViewType(ohlc_Series, selectedChartType);

					if (((String) spTimeInterval.getSelectedItem()).equalsIgnoreCase(getResources().getString(R.string.t1))) {

						defaultBarSize = 1;

						DefaultPeriod = Periodicity.Minutely;

						new InnerClass();

						timeIntravel = 20000 ;

						setDefaultTimeInterval();
						chattype_text.setText(symbolValue+", "+getResources().getString(R.string.R10986));


					}


				}

				GetChartHistoryData();

				candle_Move = true;

				break;
			case TimeInterval:

				// Each label maps to a bar size and periodicity, e.g. m5 gives 5 × Minutely and h1
				// gives 1 × Hourly; weekly_enable is true only for w1. A label matching none keeps
				// the previous bar size and period and leaves time_date empty, so the caption ends
				// in ", ".
				String intervalValue = (String) selectedItem;

				String time_date ="";

				timeIntravel = 20000 ;

				// Tick data uses only the line series: the OHLC series is taken off the area, Bar
				// and CandleStick switch to Line with the spinner following, and the refresh value
				// drops from the default 20000 to 4000.
				if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.t1))) {

					priceArea.getSeries().clear();
					priceArea.getSeries().remove(ohlc_Series);
					priceArea.getSeries().add(line_Series);

					weekly_enable = false;

					defaultBarSize = 1;

					DefaultPeriod = Periodicity.Tick;

					timeIntravel = 4000 ;


					if(defaultChartType == ChartType.CandleStick || defaultChartType == ChartType.Bar) {
						defaultChartType = ChartType.Line;

						selectRequiredChartType(getResources().getString(R.string.line_chart));

					}

					time_date = getResources().getString(R.string.R22);




				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m1))) {
					weekly_enable = false;
					defaultBarSize = 1;

					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.R10986);



				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m5))) {
					weekly_enable = false;
					defaultBarSize = 5;

					DefaultPeriod = Periodicity.Minutely;


					time_date = getResources().getString(R.string.R10977);
				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m10))) {
					weekly_enable = false;
					defaultBarSize = 10;


					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.R11002);
				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m15))) {
					weekly_enable = false;
					defaultBarSize = 15;

					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.m15);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m30))) {
					weekly_enable = false;
					defaultBarSize = 30;
					DefaultPeriod = Periodicity.Minutely;
					time_date = getResources().getString(R.string.R11003);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.h1))) {
					weekly_enable = false;
					defaultBarSize = 1;



					DefaultPeriod = Periodicity.Hourly;

					time_date = getResources().getString(R.string.R10979);



				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.d1))) {
					weekly_enable = false;
					defaultBarSize = 1;


					DefaultPeriod = Periodicity.Daily;

					time_date = getResources().getString(R.string.R201);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.w1))) {
					weekly_enable = true;
					defaultBarSize = 1;
					DefaultPeriod = Periodicity.Weekly;

					time_date = getResources().getString(R.string.R11011);



				}



				new InnerClass();

				chattype_text.setText(symbolValue+", "+time_date);

				GetChartHistoryData();
				show_Prograss = true;

				candle_Move = true;


				break;

		}

	}

	private StockSeries setChartViewType(StockSeries chartView,ChartType chartType){
		if(chartType == ChartType.Bar){
			chartView.setViewType(StockSeries.ViewType.BAR);
		}else if(chartType == ChartType.CandleStick){
			chartView.setViewType(StockSeries.ViewType.CANDLESTICK);
		}
		return chartView;
	}

	private LinearSeries setChartAreaFillColor(LinearSeries lineChartView){

		lineChartView.getAppearance().setPrimaryFillColor(getResources().getColor(R.color.white_50));
		lineChartView.getAppearance().setSecondaryFillColor(getResources().getColor(R.color.white_20));
		return lineChartView;
	}

	private void setDefaultTimeInterval(){

		// Selects the first entry whose text equals the m1 label, ignoring case, and mirrors its
		// position in the tag; if none matches, nothing changes.
		for (int i = 0 ; i < spTimeInterval.getCount(); i++ ) {

			if (getResources().getString(R.string.m1).equalsIgnoreCase((String)spTimeInterval.getItemAtPosition(i))) {
				spTimeInterval.setSelection(i);
				spTimeInterval.setTag(i);
				break;
			}

		}
	}

	private void selectRequiredChartType(String selectedChartType){
		// A null name is ignored, so the null that getDefaultChartTypeString returns for an
		// unlisted type is harmless here.
		if(selectedChartType != null){
			for (int selectedChartTypePosition = 0 ; selectedChartTypePosition < spChartType.getCount(); selectedChartTypePosition++ ) {
				if (selectedChartType.equalsIgnoreCase((String)spChartType.getItemAtPosition(selectedChartTypePosition))) {
					spChartType.setSelection(selectedChartTypePosition);
					spChartType.setTag(selectedChartTypePosition);
					break;
				}
			}
		}

	}


	private void setChartTypeIcon(ImageView imgChartTypeIcon,ChartType chartType){
		if(chartType !=null){
			switch (chartType) {

				case Area:

					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.area_chat_test_gray));
					break;
				case Line:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.line_chat_test_gray));
					break;
				case Bar:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.bar_chat_test_gray));
					break;
				case CandleStick:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.candle_chart_test_gray));
					break;

				default:
					break;
			}
		}
	}


	private String getDefaultChartTypeString(ChartType chartType){
		switch (chartType) {

			case Area:
				return getResources().getString(R.string.area_chart);
			case Line:
				return  getResources().getString(R.string.line_chart);
			case Bar:
				return  getResources().getString(R.string.bar_chart);
			case CandleStick:
				return getResources().getString(R.string.candle_chart);

			default:
				// Any type other than the four listed yields null.
				return null;
		}
	}

	private void expandFullChartView(){
		DisplayMetrics metrics = getCurrentDisplayMetrics();
		// Acts only in portrait (width smaller than height); in landscape nothing happens. The
		// banner's visibility decides the direction: visible collapses the order form and shows
		// the chart options, otherwise the form is restored.
		if (metrics.widthPixels < metrics.heightPixels) {
            if(linearLayoutBannerHolder.getVisibility() == View.VISIBLE){
				linearLayoutBannerHolder.setVisibility(View.GONE);
				// Only one of the delivery-instrument and market-depth holders is hidden, chosen
				// by the same check on symbolSetting.
				if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)){
					linearLayoutDeliveryInstrumentHolder.setVisibility(View.GONE);
				}else {
					linearLayoutMarketDepthHolder.setVisibility(View.GONE);
				}
				llOrderTypeHolder.setVisibility(View.GONE);
				linearLayoutBannerHolder.setVisibility(View.GONE);
				llAccountQtyCompleteHolder.setVisibility(View.GONE);
				llContigentOrderHolder.setVisibility(View.GONE);
				rlChartOptionsHolder.setVisibility(View.VISIBLE);
				imgChartMenuOption.setImageDrawable(
						getResources().getDrawable(R.drawable.chart_menu_minimize));

			}else{
				llOrderTypeHolder.setVisibility(View.VISIBLE);
				llAccountQtyCompleteHolder.setVisibility(View.VISIBLE);
				linearLayoutBannerHolder.setVisibility(View.VISIBLE);
				// On restore, the depth, delivery and contingent rows are left to
				// showViewModeRelevantContent.
				showViewModeRelevantContent();
				rlChartOptionsHolder.setVisibility(View.GONE);
				imgChartMenuOption.setImageDrawable(
						getResources().getDrawable(R.drawable.chart_menu));
            }
        }
	}

	private void setOrderType(final int index) {
		// index must lie within orderTypeList; a null or empty list only blanks the label. The
		// non-Market branch also needs receivedSymbol and a timeInForceArray that holds
		// timeInForceIndex.
		if(orderTypeList != null && orderTypeList.size() > 0) {
			orderTypeText.setText(orderTypeList.get(index).toString());
			// The sync runs before the Market branch, so for Market orders the price it just wrote
			// is cleared again below, while priceValue keeps the computed number.
			SyncContigentPrice();
			if(orderTypeList.get(index).toString().equalsIgnoreCase(String.valueOf(OrderType.Market))) {
				llTimeInForce.setEnabled(false);
				timeInForceText.setText("");
				priceText.setText("");

				takeProfitText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
				priceText.setFocusable(false);
				priceText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
				priceDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
				priceDownArrow.setEnabled(false);
				priceUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
				priceUpArrow.setEnabled(false);
				// With no account the deviation row keeps whatever visibility it had before.
				if (CurrentAccount != null) {
					if (CurrentAccount.getAccountSettingDeviation().contains(AccountSettings1.DeviationEnabled)) {
						linearLayoutDeviationHolder.setVisibility(View.VISIBLE);
					} else {
						linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				priceText.setFocusableInTouchMode(true);
				priceText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), priceValue));
				priceDownArrow.setEnabled(true);
				priceUpArrow.setEnabled(true);
				timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
				llTimeInForce.setEnabled(true);
				linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
				priceDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
				priceUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
			}
		} else{
			orderTypeText.setText("");
		}

	}

	private String TAG = MarketDepthChartActivity.class.getSimpleName();
	/**
	 * Sync Contingent Price as per order type.
	 */
	private void SyncContigentPrice(){
		// Prices are recomputed only when there is an account, a symbol and a positive tick, but
		// ValidateContigentPrice still runs when the tick is zero or negative. The order type
		// comes from orderTypeIndex, not from the index passed to setOrderType. Any exception is
		// printed and swallowed, so fields written before the throw keep their new values.
		try {


			if(CurrentAccount != null) {
				ISymbol  selectedSymbol = receivedSymbol;
				if(selectedSymbol != null) {
					if(selectedSymbol.getTick() > 0.0) {
						BigDecimal tickSize = BigDecimal.valueOf(selectedSymbol.getTick());
						double bidpriceCheck = selectedSymbol.getBid();
						double orderPrice = selectedSymbol.getAsk();

						OrderType orderType = (OrderType)orderTypeList.get(orderTypeIndex);
						//First Sync Price contigent
						double adjustCotingetPrice = GetContigentPrice(CurrentAccount, selectedSymbol, orderType, defaultTradingMode);
						// A non-positive contingent price is stored as 0.0, and 0.0 is shown as an
						// empty price box rather than a formatted zero.
						priceValue = (adjustCotingetPrice > 0.0) ? adjustCotingetPrice : 0.0;
						if (priceValue == 0.0) {
							priceText.setText("");
						} else {
							priceText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), priceValue));
						}
						//Second Sync Take Profit Contingent
						if (takeProfitCheckBox.isChecked()) {
							// Take profit is priced as a Limit order on the trading mode toggled
							// from defaultTradingMode; unchecked, it resets to 0.0 and an empty
							// box.
							takeProfitValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Limit, TradingModeEx.Toggle(defaultTradingMode));
							Log.i(TAG, "SynchContingetPrice:Take Profit Value->" + takeProfitValue);
							takeProfitText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), takeProfitValue));
						} else {
							takeProfitValue = 0.0;
							takeProfitText.setText("");
						}
						//Third Sync Stop Loss Contingent
						if (stopLossCheckBox.isChecked()) {
							// Stop loss is priced as a Stop order on the same toggled mode as take
							// profit.
							stopLossValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Stop, TradingModeEx.Toggle(defaultTradingMode));
							Log.i(TAG, "SynchContingetPrice:Stop Price Value->" + stopLossValue);
							stopLossText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), stopLossValue));
						} else {
							stopLossValue = 0.0;
							stopLossText.setText("");
						}
					}
					ValidateContigentPrice();
				}
			}

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Syn Contigent price as per check Box update
	 */
	private void SynchContingentPriceCheckBoxUpdate(CheckBox checkBox){
		if(CurrentAccount != null) {
			ISymbol  selectedSymbol = receivedSymbol;
			if(selectedSymbol != null) {
				if(selectedSymbol.getTick() > 0.0) {
					BigDecimal tickSize = BigDecimal.valueOf(selectedSymbol.getTick());
					double bidpriceCheck = selectedSymbol.getBid();
					double orderPrice = selectedSymbol.getAsk();
					//update only the contingent price of the toggled check box
					switch (checkBox.getId()) {
						case R.id.check_box_take_profit:
							//Second Sync Take Profit Contingent
							if (takeProfitCheckBox.isChecked()) {
								takeProfitValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Limit, TradingModeEx.Toggle(defaultTradingMode));
								Log.i(TAG, "SynchContingetPrice:Take Profit Value->" + takeProfitValue);
								takeProfitText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), takeProfitValue));
							} else {
								takeProfitValue = 0.0;
								takeProfitText.setText("");
							}
							break;
						case R.id.check_box_stop_loss:
							//Third Sync Stop Loss Contingent
							if (stopLossCheckBox.isChecked()) {
								stopLossValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Stop, TradingModeEx.Toggle(defaultTradingMode));
								Log.i(TAG, "SynchContingetPrice:Stop Price Value->" + stopLossValue);
								stopLossText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), stopLossValue));
							} else {
								stopLossValue = 0.0;
								stopLossText.setText("");
							}
							break;
						default:
							break;
					}

				}
				if(orderTypeList != null && orderTypeList.size() > 0) {
					ValidateContigentPrice();
				}
			}
		}
	}
}
