package fenroNix.Trading.Chart;

import java.util.Date;

/**
 * Receives live prices and bars for a symbol.
 */
public interface IDataSubscriber
{
    void PriceUpdate(String symbolId, Date time, double value, long size);

    void BarUpdate(String symbolId, Periodicity periodicity, int barIndex, BarData bar, boolean completed);
}
