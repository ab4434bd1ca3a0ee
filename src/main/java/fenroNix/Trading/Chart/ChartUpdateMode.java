package fenroNix.Trading.Chart;

/**
 * Which price of an update moves the chart. None falls back to the last price.
 */
public enum ChartUpdateMode
{
    None,
    Bid,
    Ask,
    Last,
    Mid
}
