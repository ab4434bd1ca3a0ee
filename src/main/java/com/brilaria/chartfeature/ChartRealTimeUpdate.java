/*
 * Builds and maintains a list of open/high/low/close bars for one symbol from streaming price
 * updates, and hands the list to the hosting activity after each change. The two long
 * UpdateRealTimeChart overloads store the chart context and copy the bars, then delegate to the
 * single-argument overload, which is also callable directly once that context is set. That
 * overload picks a price by update mode, drops updates for other symbols or non-positive prices,
 * then either opens a new bar or folds the price into the last one. NextBarTime aligns new bar
 * dates to period boundaries, using AddTimeWithDate for calendar arithmetic.
 */
package com.brilaria.chartfeature;

import android.app.Activity;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiryPriceSource;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartUpdateMode;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Helpers.SymbolHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * @brief Class controls updation of RealTime
 * 
 */
public class ChartRealTimeUpdate {
	
	/**
	 * Static, so the mode is shared by every instance and persists between calls; it only changes
	 * when a call runs with a binary instrument set, so a later call without one reuses whatever
	 * mode was last chosen.
	 */
	private static ChartUpdateMode updateMode = ChartUpdateMode.Last;
	
	/* prop */
	private int defaultBarSize;
	private String symbol;
	private Periodicity DefaultPeriod;	
	
	/**
	 * Stays null unless the eight-argument overload is used; the six-argument overload leaves this
	 * and communicatorAdapter at their earlier values.
	 */
	private BinaryOptionInstrument currentBinaryInstrument = null;
	
	/* obj */
	private Activity boActivuty;
	private ArrayList<BarData> chartBars;
	private CommunicatorAdapter communicatorAdapter = null;
	
	/* interface */
	public interface IRealTimeChartUpdate{
		
		/**
		 * @brief Event interface for updating real time chart
		 * 
		 * @param bars
		 */
		public void realTimeChartUpdate(ArrayList<BarData> bars);
	}
	
	/**
	 * @brief Method used to update real time chart
	 * 
	 * @param boActivity
	 * @param historyUpdate
	 * @param defaultPeriod
	 * @param defaultBarSize
	 * @param symbol
	 * @param chartBars
	 * @param currentBinaryInstrument
	 * @param communicatorAdapter
	 */
	public void UpdateRealTimeChart(Activity boActivity, IPriceUpdate historyUpdate, Periodicity defaultPeriod, int defaultBarSize, String symbol, ArrayList<BarData> chartBars, BinaryOptionInstrument currentBinaryInstrument, CommunicatorAdapter communicatorAdapter)
	{
		
		this.boActivuty = boActivity;
		this.currentBinaryInstrument = currentBinaryInstrument;
		this.communicatorAdapter = communicatorAdapter;
		this.DefaultPeriod = defaultPeriod;
		this.defaultBarSize = defaultBarSize;
		this.symbol = symbol;
		// A new list is built so appended bars do not grow the caller's list, but its elements are
		// the caller's BarData objects, so in-place edits to the last bar are visible to the
		// caller too.
		this.chartBars = new ArrayList<BarData>(chartBars);
		
		UpdateRealTimeChart(historyUpdate);
	}
	
	/**
	 * @brief Method used to update real time chart
	 * 
	 * @param boActivity
	 * @param historyUpdate
	 * @param defaultPeriod
	 * @param defaultBarSize
	 * @param symbol
	 * @param chartBars
	 */
	public void UpdateRealTimeChart(Activity boActivity, IPriceUpdate historyUpdate, Periodicity defaultPeriod, int defaultBarSize, String symbol, ArrayList<BarData> chartBars)
	{
		
		this.boActivuty = boActivity;
		this.DefaultPeriod = defaultPeriod;
		this.defaultBarSize = defaultBarSize;
		this.symbol = symbol;
		this.chartBars = new ArrayList<BarData>(chartBars);
		
		UpdateRealTimeChart(historyUpdate);
	}
	
	/**
	 * @brief Method used to update real time chart
	 * @param historyUpdate
	 */
	public void UpdateRealTimeChart(IPriceUpdate historyUpdate)
	{
		String tempString = historyUpdate.getItemCode();
		Date instrumentDate = historyUpdate.getTime();
		double bidVolume = historyUpdate.getVolume();
		double bid = historyUpdate.getBid();
		double ask = historyUpdate.getAsk();
		String stpCode = historyUpdate.getSTPCode();
		
		if(currentBinaryInstrument != null){
			 updateMode = GetUpdateMode(currentBinaryInstrument.getBOExpiryPriceSource());
		}
		
		double instrumentPrice;
		switch (updateMode) {
			case Ask:
				instrumentPrice = historyUpdate.getAsk();
				break;
	
			case Bid:
				instrumentPrice = historyUpdate.getBid();
				break;
	
			case Last:
				instrumentPrice = historyUpdate.getLast();
				break;
	
			// Mid averages bid and ask, e.g. 1.2000 and 1.2004 give 1.2002, then tick-corrects it
			// using the symbol from the adapter; if the adapter returns no symbol, the last price
			// is used.
			case Mid:
				if (currentBinaryInstrument != null)
				{
					double tempPrice = (bid + ask) / 2;
					Symbol symbol = communicatorAdapter.GetSymbol(tempString);
					if (symbol != null) {
						instrumentPrice = SymbolHelper.DoMidPriceTickCorrection(symbol, tempPrice);
					} else {
						instrumentPrice = historyUpdate.getLast();
						
					}
					break;
				}
				// without a binary instrument the last price is used
	
			default:
				instrumentPrice = historyUpdate.getLast();
				break;
		}
	
		// The price is chosen before this check, but only updates whose item code equals the
		// stored symbol change any bars.
		if (!tempString.equals(this.symbol)) {
			return;
		}
	
		// MiniTick charts accept zero or negative prices; every other period ignores them.
		if (DefaultPeriod != Periodicity.MiniTick)
		{
			if (instrumentPrice <= 0) {
				return;
			}
		}
	
		if (chartBars != null)
		{
			// Stays 0 when the list is empty, so the seed bar created below then falls into the
			// update branch, which adds this update's volume to it and notifies the listener a
			// second time.
			double lastBarTimeSpan = 0;
			Date newBarDate = new Date(0);
			if (chartBars.size() > 0)
			{
				Date lastBarDate = chartBars.get(chartBars.size() - 1).getTradeDate();
				
				// Counts whole bar intervals since the last bar's date with long division
				// truncated toward zero: a Minutely chart with bar size 5 and an update 12 minutes
				// later gives 12/5 = 2, opening a new bar, while 4 minutes gives 0 and updates the
				// last bar. defaultBarSize must not be 0 for the divided cases, or the division
				// throws.
				switch (DefaultPeriod)
				{
					case Daily:
						lastBarTimeSpan=TimeUnit.MILLISECONDS.toDays(instrumentDate.getTime() - lastBarDate.getTime())/defaultBarSize;
						break;
	
					case Hourly:
						lastBarTimeSpan = TimeUnit.MILLISECONDS.toHours(instrumentDate.getTime() - lastBarDate.getTime()) / defaultBarSize;
						break;
	
					case Minutely:
						lastBarTimeSpan = TimeUnit.MILLISECONDS.toMinutes(instrumentDate.getTime() - lastBarDate.getTime()) / defaultBarSize;
						break;
	
					case Secondly:
						lastBarTimeSpan=TimeUnit.MILLISECONDS.toSeconds(instrumentDate.getTime() - lastBarDate.getTime())/defaultBarSize;
						break;
	
					// Tick opens a new bar for any update that is not a whole second or more older
					// than the last bar.
					case Tick:
						if(TimeUnit.MILLISECONDS.toSeconds(instrumentDate.getTime() - lastBarDate.getTime())>=0){
							lastBarTimeSpan = 1;
						}
						break;
	
					case MiniTick:
						lastBarTimeSpan = 1;
						break;
						
					// Weekly divides elapsed days by a fixed 5 and ignores defaultBarSize, so 5 or
					// more days opens a new bar.
					case Weekly:
						lastBarTimeSpan = TimeUnit.MILLISECONDS.toDays(instrumentDate.getTime() - lastBarDate.getTime()) / 5;
						break;
				}
			}
			else 
			{
			// An epoch timestamp skips alignment and the seed bar keeps the epoch date.
			if (instrumentDate.compareTo(new Date(0)) != 0) {
				newBarDate = NextBarTime(instrumentDate, 1, DefaultPeriod, instrumentDate);
			}
			else
			{
				newBarDate = new Date(0);
			}
	
				// The seed bar has all four prices equal to the current price and zero volume.
				BarData tempBarData = new BarData();
				tempBarData.setTradeDate(newBarDate);
				tempBarData.setOpenPrice(instrumentPrice);
				tempBarData.setHighPrice(instrumentPrice);
				tempBarData.setLowPrice(instrumentPrice);
				tempBarData.setClosePrice(instrumentPrice);
				tempBarData.Volume = 0.0;
				tempBarData.setSourceCode(stpCode);
	
				chartBars.add(tempBarData);
				// The listener receives the internal list itself, and only when the activity
				// implements IRealTimeChartUpdate.
				if (boActivuty instanceof IRealTimeChartUpdate) {
					((IRealTimeChartUpdate) boActivuty).realTimeChartUpdate(chartBars);
				}
			}
	
			if (lastBarTimeSpan >= 1)
			{
				// For periods other than Secondly, the aligned date comes from the update time;
				// the last bar's date matters only for the one-day shortcut in NextBarTime.
				newBarDate=NextBarTime(chartBars.get(chartBars.size()-1).getTradeDate(), defaultBarSize, DefaultPeriod, instrumentDate);
				BarData tempBarData = new BarData();
				tempBarData.setTradeDate(newBarDate);
				tempBarData.setOpenPrice(instrumentPrice);
				tempBarData.setHighPrice(instrumentPrice);
				tempBarData.setLowPrice(instrumentPrice);
				tempBarData.setClosePrice(instrumentPrice);
				tempBarData.setSourceCode(stpCode);
	
				// MiniTick bars carry bid as open and ask as close instead of the chosen price,
				// while high and low keep the chosen price.
				if (DefaultPeriod == Periodicity.MiniTick)
				{
					tempBarData.setOpenPrice(bid);
					tempBarData.setClosePrice(ask);
				}
	
				chartBars.add(tempBarData);
				// The flag lets the listener tell an opened bar from an updated one; the update
				// branch clears it.
				tempBarData.IsNewBar = true;
				if (boActivuty instanceof IRealTimeChartUpdate) {
					((IRealTimeChartUpdate) boActivuty).realTimeChartUpdate(chartBars);
				}
			}
			else
			{
				// adjust last bar in time borders
			
				if (chartBars.size() > 0)
				{
					BarData tempBarData = chartBars.get(chartBars.size() - 1);
					
					tempBarData.setClosePrice(instrumentPrice);
					if (instrumentPrice > tempBarData.getHighPrice()) {
						tempBarData.setHighPrice(instrumentPrice);
					}
					if (instrumentPrice < tempBarData.getLowPrice()) {
						tempBarData.setLowPrice(instrumentPrice);
					}
	
					// Daily and Weekly bars also widen their range with the update's own high and
					// low, not just the chosen price.
					if (DefaultPeriod == Periodicity.Daily || DefaultPeriod == Periodicity.Weekly)
					{
						if (historyUpdate.getHigh() > tempBarData.getHighPrice()) {
							tempBarData.setHighPrice(historyUpdate.getHigh());
						}
						if (historyUpdate.getLow() < tempBarData.getLowPrice()) {
							tempBarData.setLowPrice(historyUpdate.getLow());
						}
					}
	
					tempBarData.Volume += bidVolume;
					tempBarData.IsNewBar = false;
					// tempBarData is already the list's last element, so this puts the same object
					// back; the edits above have already taken effect.
					chartBars.set(chartBars.size() - 1, tempBarData);
	
					if (boActivuty instanceof IRealTimeChartUpdate) {
						((IRealTimeChartUpdate) boActivuty).realTimeChartUpdate(chartBars);
					}
				}
			}
		}
	}
	
	/**
	 * @brief Method used to select the update type
	 * 
	 * @param boOption
	 * @return update mode
	 */
	private ChartUpdateMode GetUpdateMode(BinaryOptionExpiryPriceSource boOption){
		
		if(boOption == BinaryOptionExpiryPriceSource.Ask){
			return ChartUpdateMode.Ask;
		} 
		else if(boOption == BinaryOptionExpiryPriceSource.Bid){
			return ChartUpdateMode.Bid;
		}
		else if(boOption == BinaryOptionExpiryPriceSource.Last){
			return ChartUpdateMode.Last;
		}
		else if(boOption == BinaryOptionExpiryPriceSource.Mid){
			return ChartUpdateMode.Mid;
		}
		else{
			// Any other source, including null, maps to None, which the price switch handles
			// through its default case using the last price.
			return ChartUpdateMode.None;
		}
	}
	
	/**
	 * @brief Method finds out the next bar's date and time at the chart update time
	 * 
	 * @param lastBarDate
	 * @param barTimeSpan
	 * @param type
	 * @param instrumentDate
	 * @return next bar's date and time
	 */
	private static Date NextBarTime(Date lastBarDate, int barTimeSpan, Periodicity type, Date instrumentDate)
	{
		Date newDate = null;
		// When neither date is the epoch or exactly the current millisecond and the update is at
		// least one whole day after lastBarDate, the update time itself becomes the new bar's date
		// and alignment is skipped.
		if (!(lastBarDate.equals(new Date(0))) && !(lastBarDate.equals(new Date())) && !(instrumentDate.equals(new Date(0))) && !(instrumentDate.equals(new Date())))
		{			
			long diff = instrumentDate.getTime() - lastBarDate.getTime();
			if(TimeUnit.MILLISECONDS.toDays(diff) > 0)
			{
				newDate = instrumentDate;
				return newDate;
			}
		}
	
		switch (type)
		{
			case Daily:
				Calendar tempCal3 = Calendar.getInstance();
				tempCal3.setTime(instrumentDate);
				tempCal3.set(Calendar.SECOND, 0);
				tempCal3.set(Calendar.MINUTE, 0);
				tempCal3.set(Calendar.HOUR_OF_DAY, 0);
				// Rounds the day of month down to a multiple of barTimeSpan: day 17 with span 5
				// gives 15, so the date moves back 2 days to midnight of the 15th; milliseconds
				// are not cleared, and a span of 0 throws ArithmeticException.
				int x = tempCal3.get(Calendar.DATE)/barTimeSpan;
				x *= barTimeSpan;
				newDate = AddTimeWithDate(tempCal3.getTime(), -tempCal3.get(Calendar.DATE) + x, Periodicity.Daily);
				break;
	
			case Hourly:
				Calendar tempCal2 = Calendar.getInstance();
				tempCal2.setTime(instrumentDate);
				tempCal2.set(Calendar.SECOND, 0);
				tempCal2.set(Calendar.MINUTE, 0);
				// Hour 14 with span 4 gives 12, moving back 2 hours to 12:00.
				int xHr = tempCal2.get(Calendar.HOUR_OF_DAY)/barTimeSpan;
				xHr *= barTimeSpan;
				newDate = AddTimeWithDate(tempCal2.getTime(), -tempCal2.get(Calendar.HOUR_OF_DAY) + xHr, Periodicity.Hourly);
				break;
	
			case Minutely:
				Calendar tempCal1 = Calendar.getInstance();
				tempCal1.setTime(instrumentDate);
				tempCal1.set(Calendar.SECOND, 0);
				int numMins = tempCal1.get(Calendar.MINUTE);
				// Minute 37 with span 15 gives 30, moving back 7 minutes with seconds cleared.
				int xMin = numMins/barTimeSpan;
				xMin *= barTimeSpan;
				newDate = AddTimeWithDate(tempCal1.getTime(), -tempCal1.get(Calendar.MINUTE) + xMin, Periodicity.Minutely);
				break;
	
			case Secondly:
				// Secondly steps from lastBarDate, not the update time: a last bar at 10:00:05
				// with span 5 gives 10:00:10.
				newDate = AddTimeWithDate(lastBarDate, barTimeSpan, Periodicity.Secondly);
				break;
	
			case Tick:
				newDate = instrumentDate;
				break;
	
			case MiniTick:
				newDate = instrumentDate;
				break;
	
			case Weekly:
				Calendar tempCal = Calendar.getInstance();
				tempCal.setTime(instrumentDate);
				tempCal.set(Calendar.SECOND, 0);
				tempCal.set(Calendar.MINUTE, 0);
				tempCal.set(Calendar.HOUR_OF_DAY, 0);
				int x1 = tempCal.get(Calendar.DATE)/barTimeSpan;
				x1 *= barTimeSpan;
				// The shift is applied in days through Periodicity.Daily; with span 1, x1 equals
				// the day of month, so a Wednesday (DAY_OF_WEEK 4) moves back 4 days.
				newDate = AddTimeWithDate(tempCal.getTime(), -tempCal.get(Calendar.DATE) - tempCal.get(Calendar.DAY_OF_WEEK) + x1, Periodicity.Daily);
				break;

			default:
				newDate = instrumentDate;
				break;
		}
		return newDate;
	}
	
	/**
	 * @brief Method used to addition of time with date based on periodicity
	 * 
	 * @param ActualDate
	 * @param n
	 * @param p
	 * @return date shifted by n units of the periodicity
	 */
	private static Date AddTimeWithDate(Date ActualDate, int n, Periodicity p)
	{
		// Calendar.add carries into larger fields, so adding -2 hours at 01:00 lands on 23:00 of
		// the previous day.
		Calendar gc = Calendar.getInstance();
		gc.setTime(ActualDate);
		switch (p)
		{
			case Daily:
				gc.add(Calendar.DATE, n);
				break;
				
			case Hourly:
				gc.add(Calendar.HOUR_OF_DAY, n);
				break;
	
			case Minutely:
				gc.add(Calendar.MINUTE, n);
				break;
				
			case Secondly:
				gc.add(Calendar.SECOND, n);
				break;

			// Every other periodicity returns the date unchanged.
			default:
				break;
		}	
		return gc.getTime();
	}
}
