package fenroNix.Trading.Chart;

import java.util.Date;

/**
 * One chart bar. Volume and IsNewBar are public fields that the real-time update code changes in
 * place.
 */
public class BarData
{
    public double Volume;
    /**
     * True while the bar has just been opened by a real-time update.
     */
    public boolean IsNewBar;

    private Date tradeDate;
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    private double closePrice;
    private String sourceCode;

    public final Date getTradeDate()
    {
        return tradeDate;
    }
    public final void setTradeDate(Date value)
    {
        tradeDate = value;
    }

    public final double getOpenPrice()
    {
        return openPrice;
    }
    public final void setOpenPrice(double value)
    {
        openPrice = value;
    }

    public final double getHighPrice()
    {
        return highPrice;
    }
    public final void setHighPrice(double value)
    {
        highPrice = value;
    }

    public final double getLowPrice()
    {
        return lowPrice;
    }
    public final void setLowPrice(double value)
    {
        lowPrice = value;
    }

    public final double getClosePrice()
    {
        return closePrice;
    }
    public final void setClosePrice(double value)
    {
        closePrice = value;
    }

    /**
     * STP code of the price update that made the bar.
     */
    public final String getSourceCode()
    {
        return sourceCode;
    }
    public final void setSourceCode(String value)
    {
        sourceCode = value;
    }
}
