package fenroNix.Trading.Chart;

/**
 * One pending chart history request, kept by ChartHistory until its data arrives.
 */
public class HistoryDataInfo
{
    public int RequestId;
    public String symbol;
    public IChartItemDataSubscriber Subscriber;
    public Periodicity Interval;
    public int BarSize;
    public int BarCount;
    public Action<HistoryRequestAnswer> onComplete;
    /**
     * Raw chart data text from the server response.
     */
    public String RecievedData;
}
