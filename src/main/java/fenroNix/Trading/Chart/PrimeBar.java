package fenroNix.Trading.Chart;

/**
 * The last bar of a history load for a symbol, period and bar size.
 */
public class PrimeBar
{
    public String Symbol;
    public Periodicity BarType;
    public int BarSize;
    public BarData Bar;
}
