/*
 * Requests chart history through an event and turns the text reply into bars for a callback. The
 * public GetHistoryAsyncGTS gives the request a new id, raises ChartRequest synchronously, and
 * only then stores it in pendingRequests. A later ProcessChartDataResponse call with that id
 * removes the entry and hands its data to the private GetHistoryAsyncGTS. That method checks the
 * reply, splits it into per-field arrays, builds BarData by periodicity, and reports through
 * onComplete. Request ids, pending requests, primebars and the update mode are static state shared
 * by every caller.
 */
package fenroNix.Trading.Chart;

import android.util.Log;

import fenroNix.Amp.TimeSpan;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Utilities.CompressionWithLevel;
import fenroNix.Trading.Utilities.TimeZoneOffset;
import fenroNix.Utils.ArrayHelper;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

public class ChartHistory
{
	private static final ILog logger = new ILog("ChartHistory");

	public static final EventSource ChartRequest=new EventSource("ChartRequest",ChartRequestEventArgs.class);
	private static final EventManagerInstance eventManager = new EventManagerInstance();
    /**
     * Shared static list; getPrimebars hands out this same instance rather than a copy.
     */
    private static ArrayList<PrimeBar> primebars = new ArrayList<PrimeBar>();
    /**
     * Default UpdateMode is Last
     */
    private static ChartUpdateMode updateMode = ChartUpdateMode.Last;
	/**
	 * Holds requests by RequestId from the moment their event has been raised until their response
	 * is processed.
	 */
	private static HashMap<Integer,HistoryDataInfo> pendingRequests = new HashMap<Integer,HistoryDataInfo>();

	/**
	 * Callers get the live list, so their changes alter the shared state.
	 */
	public static ArrayList<PrimeBar> getPrimebars()
	{
		return primebars;
	}

    /**
     * Current chart update mode
     * @return updateMode
     */
    public static ChartUpdateMode getUpdateMode()
    {
    	return updateMode;
    }
    /**
     * Settor for ChartUpdateMode
     * @param value updateMode
     */
	public static void setUpdateMode(ChartUpdateMode value)
    {
    	updateMode = value;
    }

	/**
	* Id of the last chart request
	*/
	private static int requestId = 0;
	private static ApplicationConstantsBase getConstants()
	{
		return ApplicationConstantsBase.getCurrent();
	}
	/**
	* Handles the data received for a pending chart request
	* @param requestId
	* @param fname received data
	*/

	public static void ProcessChartDataResponse(int requestId, String fname)
	{
		// Ids start at 1 because requestId is pre-incremented from 0, so zero or negative ids
		// never match a request.
		if (requestId > 0)
		{
			HistoryDataInfo info = null;
			// Unknown ids, and ids whose response was already handled, leave info null and are
			// ignored.
			if (pendingRequests.containsKey(requestId))
			{
				info = pendingRequests.get(requestId);
			}
			if (info != null)
			{
				// The entry is removed before the data check, so a null or empty fname drops the
				// request without calling onComplete.
				pendingRequests.remove(requestId);
				if (!DotNetToJavaStringHelper.isNullOrEmpty(fname))
				{
					info.RecievedData = fname;
					GetHistoryAsyncGTS(info);
                }
			}
		}
	}
	/**
	* Trigger event
	* @param args
	*/
	private static void OnChartRequest(ChartRequestEventArgs args)
	{
		try
		{
			// Listeners run before this call returns; a RuntimeException from one is logged here
			// and does not stop the caller.
			eventManager.triggerEventSynchronously(ChartHistory.class, args, ChartRequest);
		}
		catch (RuntimeException ex)
		{
			Log.e("Exception","Inside OnChartRequest");
			ChartHistory.WriteLog("OnChartRequest :", ex, true);
		}
	}

	/**
	* Raises a chart request and keeps it pending until its data arrives
	* @param symbol
	* @param subscriber
	* @param interval
	* @param count bar size
	* @param barcount
	* @param onComplete Callback
	*/
	public static void GetHistoryAsyncGTS(String symbol, IChartItemDataSubscriber subscriber, Periodicity interval, int count, int barcount, final Action<HistoryRequestAnswer> onComplete)
	{
		HistoryDataInfo info = new HistoryDataInfo();
		info.symbol = symbol;
		info.Subscriber = subscriber;
		info.Interval = interval;
		info.BarSize = count;
		info.BarCount = barcount;
		info.onComplete = onComplete;
		// Pre-increment gives the first request id 1, matching the requestId > 0 check in
		// ProcessChartDataResponse.
		info.RequestId = ++requestId;

		if (ChartRequest != null)
		{
			ChartRequestEventArgs evtargs = new ChartRequestEventArgs();
			evtargs.setRequest(info);
			OnChartRequest(evtargs);
			// The request is stored only after the event has fired, so a response has to be
			// delivered after OnChartRequest returns to find its entry.
			pendingRequests.put(info.RequestId, info);
		}
	}

	/**
	* Parses the received history data and reports it through the request's callback
	* @param info pending request with its received data
	*/
	private static void GetHistoryAsyncGTS(HistoryDataInfo info)
	{

		if (info == null)
		{
			return;
		}

		String symbol = info.symbol;
		IChartItemDataSubscriber subscriber = info.Subscriber;
		Periodicity periodicity = info.Interval;
		int count = info.BarSize;
		int barcount = info.BarCount;
		Action<HistoryRequestAnswer>  onComplete = info.onComplete;

		HistoryRequestAnswer historyResult = new HistoryRequestAnswer();
		try
		{
			// BarSize must lie in 1..500; for example 0 or 501 ends the request with an error
			// before the data is read.
			if (count > 500 || count < 1)
			{
				historyResult.HasError = true;
				historyResult.ErrorMessage = "BarSize value out of range. Must be between 1..500";
				onComplete.OnAction(historyResult);
				return;
			}
			if (DotNetToJavaStringHelper.isNullOrEmpty(info.RecievedData))
			{
				historyResult.HasError = true;
				historyResult.ErrorMessage = "BarSize value out of range. Must be between 1..500";
				onComplete.OnAction(historyResult);
				return;
			}
			String response = info.RecievedData;

			historyResult.Data = new ArrayList<BarData>(1000);
			// The configured offset is cut to whole minutes by the int cast and is used for every
			// bar's trade date.
			int offset = (int)getConstants().getOffsetTime().getTotalMinutes();
			// A reply without the <END> marker counts as incomplete; ERR> is checked only after
			// that, so an error reply also needs the marker.
			if (!response.contains("<END>"))
			{
				historyResult.HasError = true;
				historyResult.ErrorMessage = "Incomplete data";
				onComplete.OnAction(historyResult);
				return;
			}
			if (response.contains("ERR>"))
			{
				historyResult.HasError = true;
				historyResult.ErrorMessage = "Symbol Not Found";
				onComplete.OnAction(historyResult);
				return;
			}
			char[] bracketSplit = new char[] { '<', '>', '#' };
			char[] comma = new char[] { ',' };
			char[] star = new char[] { '*' };
			int i = 0;
			String[] data0 = null;
			String[] data1 = null;
			String[] data2 = null;
			String[] data3 = null;
			String[] data4 = null;
			String[] data6 = null;
			String[] Dataitems = null;
			Date tradedate;
            /* For Checking errors*/
            int end =  response.indexOf(">",0) + 1;
            String []s1 = response.substring(0, end).split("[~]",-1);
            if (s1 != null && s1.length > 1 && !DotNetToJavaStringHelper.isNullOrEmpty(s1[1]))
            {
                String[] parts = StringHelper.Split(s1[1], "^");
                String exch = parts[0];
                String err = parts.length > 1 ? parts[1] : "";
            }
			/* End For Checking errors*/
			String dataText = response.substring(end, response.lastIndexOf("<"));

			if (DotNetToJavaStringHelper.isNullOrEmpty(info.RecievedData))
			{
				dataText = CompressionWithLevel.Decompress(dataText);
			}
            
            // Splitting on '#', '<' and '>' with empty parts dropped gives the fields in order:
            // dates, times, close, then high, low, open and an optional volume. MiniTick uses the
            // fourth and fifth fields instead.
            Dataitems = StringHelper.SplitRemoveEmptyEntries2(dataText, new String("[#<>]"));
			
			
			String[] time = null;
			time = StringHelper.SplitRemoveEmptyEntries(Dataitems[1], new String(comma));
			String[] time2 = new String[time.length];
			// A dates field without '*' is a plain comma list; otherwise it is unpacked into an
			// array sized to the number of times.
			if (!Dataitems[0].contains("*"))
			{
				data0 = StringHelper.SplitRemoveEmptyEntries(Dataitems[0], new String(comma));
			}
			else
			{
				// dates are packed as "date*repeatCount" entries separated by '@'
				String[] date = null;
				date = StringHelper.SplitRemoveEmptyEntries(Dataitems[0], new String("@"));
				data0 = new String[time.length];
				for (int item=0, j=0; item < date.length; item++)
				{
					try
					{
						String[] splitdate;
						if (date[item].length() > 0)
						{
						    if (date[item].contains("*"))
						    {
						    	splitdate = StringHelper.SplitRemoveEmptyEntries(date[item], new String(star));
						    	// A count of N yields N+1 copies, so "A*2" fills three slots with
						    	// A. Entries with commas contribute only their first comma part,
						    	// once.
						    	for (int t = 0; t < Integer.parseInt(splitdate[1]) + 1; t++)
				    			{
						    		data0[j] = splitdate[0];
						    		j++;
	                            }
	                        }
							else if (date[item].contains(","))
							{
								data0[j] = StringHelper.SplitRemoveEmptyEntries(date[item], new String(comma))[0];
								j++;
	                        }
	                     }
					}
	                catch (RuntimeException ex)
					{
						LogWriter.WriteError(logger, "GetHistoryAsyncGTS :", ex);
						// Overrunning data0 throws and stops the unpacking here. The remaining
						// slots stay null and are skipped by the empty-date check below.
						break;
					}
				}
			}
			//close
			data1 = StringHelper.SplitRemoveEmptyEntries(Dataitems[2], new String(comma));
			Date dt2 = new Date((long) 0);
			// These four periodicities share the OHLC layout. Periodicities not handled by any
			// branch parse no bars and return an empty Data list.
			if (periodicity == Periodicity.Daily || periodicity == Periodicity.Hourly || periodicity == Periodicity.Minutely || periodicity == Periodicity.Weekly)
			{
				//high
				data2 = StringHelper.SplitRemoveEmptyEntries(Dataitems[3], new String(comma));
				//low
				data3 = StringHelper.SplitRemoveEmptyEntries(Dataitems[4], new String(comma));
				//open
				data4 = StringHelper.SplitRemoveEmptyEntries(Dataitems[5], new String(comma));
				// Volume is read only when a seventh field exists, and the same check guards its
				// use per bar.
				if (Dataitems.length > 6)
				{
                 //volume
					data6 = StringHelper.SplitRemoveEmptyEntries(Dataitems[6], new String(comma));
	            }
                // Stopping at the shortest array keeps index i in range for every field array that
                // is read together.
                int[] numarray = new int[] { data3.length, data2.length, data4.length, data0.length, time.length, data1.length };
                // Walking from the last index down to 0 and inserting at position 0 keeps source
                // order. For a minimum length of 3, i runs 2, 1, 0 and Data ends as bar0, bar1,
                // bar2.
                for (i = ArrayHelper.FindMinimumofArray(numarray) - 1; i >= 0; i--)
				{
					try
					{
						// Rows with a null or empty date, including slots left unfilled by
						// unpacking, produce no bar.
						if (!DotNetToJavaStringHelper.isNullOrEmpty(data0[i]))
						{
		                   	BarData bar = new BarData();
								// Date and time are joined by a space and hyphens become spaces
								// before parsing with the MM/dd/yy HH:mm:ss pattern.
								String str7 = data0[i] + " " + time[i];
		                        str7 = str7.replace("-", " ");
		                        tradedate = DateHelper.TryParseDate(str7, "MM/dd/yy HH:mm:ss");
		                    // The parsed time is passed with a zero span and the configured offset
		                    // in minutes.
		                    bar.setTradeDate(TimeZoneOffset.GetTimeZone(tradedate, TimeSpan.Zero, offset));
		                    bar.setOpenPrice(NumberHelper.TryParseDoubleOrDefault(data4[i]));
		                    bar.setHighPrice(NumberHelper.TryParseDoubleOrDefault(data2[i]));
		                    bar.setLowPrice(NumberHelper.TryParseDoubleOrDefault(data3[i]));
		                    bar.setClosePrice(NumberHelper.TryParseDoubleOrDefault(data1[i]));
							if (Dataitems.length > 6)
							{
		                        bar.Volume = NumberHelper.TryParseLongOrDefault(data6[i]);
		                    }
		                     historyResult.Data.add(0, bar);
			   			}
					}
	                catch (RuntimeException ex)
					{
						// A bad row is logged and skipped; the other rows still become bars.
						LogWriter.WriteError(logger, "GetHistoryAsyncGTS :", ex);
					}
	            }
			}
			else if (periodicity == Periodicity.Tick)
			{
				int[] numarray = new int[] { data0.length, time.length, data1.length };
				ArrayList <Date>list = new ArrayList <Date>();
				for (i = ArrayHelper.FindMinimumofArray(numarray) - 1; i >= 0; i--)
				{
	                try
					{
	                    
						// Tick rows carry only a date, a time and a price; the price goes to
						// close, and open, high, low and volume are set to zero.
						BarData bar = new BarData();
						String str5 = data0[i] + " " + time[i];
						str5 = str5.replace("-", " ");
						tradedate =  DateHelper.TryParseDate(str5, "MM/dd/yy HH:mm:ss");;
						
						bar.setTradeDate(TimeZoneOffset.GetTimeZone(tradedate, TimeSpan.Zero, offset));
	                   
	                    list.add(bar.getTradeDate());
						bar.setOpenPrice(0.0);
						bar.setHighPrice(0.0);
						bar.setLowPrice(0.0);
						bar.setClosePrice( NumberHelper.TryParseDoubleOrDefault(data1[i]));
	                    bar.Volume = 0.0;
		                historyResult.Data.add(0, bar);
					}
					catch (RuntimeException ex)
					{
						LogWriter.WriteError(logger, "GetHistoryAsyncGTS :", ex);
					}
				}
	            list.clear();
	        }
			else if (periodicity == Periodicity.MiniTick)
			{
				// data1 is reused for open and data2 for close; high, low and volume are left
				// unset on MiniTick bars.
				data1 = StringHelper.SplitRemoveEmptyEntries(Dataitems[3], new String(comma));
				data2 = StringHelper.SplitRemoveEmptyEntries(Dataitems[4], new String(comma));
				// This loop has no per-row catch, so one bad row reaches the outer catch and the
				// whole request fails.
				for (i = ArrayHelper.FindMinimumofArray(new int[] { data0.length, time.length, data1.length, data2.length }) - 1; i >= 0; i--)
				{
					if (!DotNetToJavaStringHelper.isNullOrEmpty(data0[i]))
					{
						
	                   	BarData bar = new BarData();
						String str9 = data0[i] + " " + time[i];
						str9 = str9.replace("-", " ");
						// Same date and time pattern as the other periodicities.
						tradedate = DateHelper.TryParseDate(str9, "MM/dd/yy HH:mm:ss");
	                	bar.setTradeDate(TimeZoneOffset.GetTimeZone(tradedate, TimeSpan.Zero, offset));
	                	bar.setOpenPrice(NumberHelper.TryParseDoubleOrDefault(data1[i]));
	                	bar.setClosePrice(NumberHelper.TryParseDoubleOrDefault(data2[i]));
	                	historyResult.Data.add(0, bar);
					}
				}
			}
	        // The last bar in Data, which comes from the highest source index, becomes Last, is
	        // sent to PrimeBars and sets the subscriber's last timestamp.
	        if (historyResult.Data.size() > 0)
			{
	        	ArrayList<BarData> x = historyResult.Data;
	        	BarData x2 = x.get(x.size() - 1);
	            PrimeBar Bar = new PrimeBar();
	            Bar.Symbol = symbol;
	            Bar.BarType = periodicity;
	            Bar.BarSize = count;
	            Bar.Bar = x2;
	            PrimeBars(Bar);
	            subscriber.setLastTimeStamp(x2.getTradeDate());
	            historyResult.Last = x2;
	        }
	        // Called even when no bars were parsed. An exception caught below ends the request
	        // with an error through onComplete.
	        onComplete.OnAction(historyResult);
		}
		catch (RuntimeException ex)
	    {
			// Malformed replies end up here, for example fewer fields than the branch reads or a
			// missing '<' after the header. Bars parsed so far are still in Data, but HasError is
			// set.
			LogWriter.WriteError(logger, "GetHistoryAsyncGTS :", ex);
			historyResult.HasError = true;
			historyResult.ErrorMessage = "Invalid data";
			onComplete.OnAction(historyResult);

	    }	
	}


    /**
     * @return server period code for the given Interval
     */
	public static String GetInterval(Interval period)
	{
		// Every Interval that TranslatePeriodicity can return has a code here; any other value
		// throws IllegalArgumentException.
		switch (period)
		{
		case MiniTick:
			return "BA";
		case Tick:
			return "t";
		case OneMinute:
			return "o";
		case FiveMinute:
			return "5";
		case TenMinute:
	        return "1";
	    case FifteenMinute:
	    	return "15";
	    case ThirtyMinute:
			return "3";
		case Hourly:
			return "h";
	    case Daily:
	    	return "d";
	    case Weekly:
			return "w";
		default:
			throw new IllegalArgumentException("period is not valid/supported");
		}
	}

	private static String GetServerUrl(String symbol, Interval interval)
	{
		try
		{
			// Any RuntimeException while building the URL, including the one from GetInterval for
			// an unsupported interval, makes this method return null.
			return ApplicationConfiguration.getChartHistoryServer() + "/commonwebprice/pricefetcher?symbols=" + symbol + "&period=" + GetInterval(interval) + "&format=5";
		}
		catch (RuntimeException ex)
		{

		  LogWriter.WriteError(logger, "GetServerUrl :", ex);
	      return null;
	    }
	}

	/**
	 * @return Interval value converted from Periodicity
	 */
	public static Interval TranslatePeriodicity(Periodicity periodicity)
	{
		// A bar size of 1 makes Minutely map to OneMinute.
		return TranslatePeriodicity(periodicity, 1);
	}

	/**
	 * @param periodicity
	 * @param barSize minutes per bar, used for Minutely
	 * @return Interval value converted from Periodicity
	 */
	public static Interval TranslatePeriodicity(Periodicity periodicity, int barSize)
	{
		switch (periodicity)
		{
		case Tick:
			return Interval.Tick;
		case Secondly:
			return Interval.Tick;
		case Minutely:
			// Only bar sizes 5, 10, 15 and 30 have their own interval; any other size, such as 3
			// or 60, falls back to OneMinute.
			if (barSize == 5)
			{
				return Interval.FiveMinute;
			}
			if (barSize == 10)
			{
				return Interval.TenMinute;
			}
			if (barSize == 15)
			{
				return Interval.FifteenMinute;
			}
			if (barSize == 30)
			{
				return Interval.ThirtyMinute;
			}
			return Interval.OneMinute;
		case Hourly:
			return Interval.Hourly;
		case Daily:
			return Interval.Daily;
		case Weekly:
			return Interval.Weekly;
		case MiniTick:
			return Interval.MiniTick;
		default:
			// Secondly and every periodicity not listed fall back to Tick.
			return Interval.Tick;
		}
	}

	public static void addChartRequest(GenericEventListener listener, EventSource source)
	{
		// Registration uses the source's event class and condition, while removal below matches on
		// the event class alone.
		eventManager.registerEventListener(listener, source.EventClass, source.Condition);
	}

	public static void removeChartRequest(GenericEventListener listener, EventSource source)
	{
		eventManager.unregisterEventListener(listener, source.EventClass);
	}

	public static void RealTimeUpdate(IPriceUpdate p) 
    {}

	protected static final void WriteLog(String message, RuntimeException ex, boolean flush) {}
    /**
    * 
	 * @param item
	 * @param symbol
	 * @param date
	 * @param high
	 * @param low
	 */
	private static void SafeUpdateChart(IChartItem item, String symbol, Date date, double high, double low) {}
	/**
	 * @param set2
	 */
	public static void PrimeBars(PrimeBar set2) {}
    /**
     * Returns the given start time
     * @param StartTime
     * @param IntervalValue
     * @param period
     * @param Today
     * @return
     */
	public static Date NewBarTime(Date StartTime, int IntervalValue, Periodicity period, Date Today){return StartTime;}
	/**
	* Returns the given time
	* @param time
	* @param IntervalValue
	* @param period
	* @param Today
	* @return DateTime
	*/
    public static Date NextBarTime(Date time, int IntervalValue, Periodicity period, Date Today) {return time;}

}
