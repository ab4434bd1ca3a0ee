package fenroNix.Trading.Chart;

/**
 * Bar period of a chart. ChartHistory.TranslatePeriodicity turns it, with the bar size, into the
 * Interval sent to the server.
 */
public enum Periodicity
{
    MiniTick,
    Tick,
    Secondly,
    Minutely,
    Hourly,
    Daily,
    Weekly
}
