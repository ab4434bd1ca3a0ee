package fenroNix.Trading.Chart;

import java.util.ArrayList;
import java.util.Date;

/**
 * A chart showing bars of one symbol at one period and bar size.
 */
public interface IChartItem
{
    String getSymbol();
    void setSymbol(String value);

    Periodicity getInterval();
    void setInterval(Periodicity value);

    int getBarSize();
    void setBarSize(int value);

    ArrayList<BarData> getBars();

    /**
     * Date of the newest bar received; ChartHistory sets it after a history load.
     */
    Date getLastTimeStamp();
    void setLastTimeStamp(Date value);
}
