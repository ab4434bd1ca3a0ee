package fenroNix.Trading.Chart;

/**
 * Server-side history interval. ChartHistory.GetInterval gives the code sent for each value.
 */
public enum Interval
{
    MiniTick,
    Tick,
    OneMinute,
    FiveMinute,
    TenMinute,
    FifteenMinute,
    ThirtyMinute,
    Hourly,
    Daily,
    Weekly
}
