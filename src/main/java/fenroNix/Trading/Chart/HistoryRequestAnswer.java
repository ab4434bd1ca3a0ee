package fenroNix.Trading.Chart;

import java.util.ArrayList;

/**
 * Result of a chart history request. Data starts empty, so an error answer still carries a list
 * the caller can iterate.
 */
public class HistoryRequestAnswer
{
    public ArrayList<BarData> Data = new ArrayList<BarData>();
    /**
     * The newest bar, or null when no bar was parsed.
     */
    public BarData Last;
    public boolean HasError;
    public String ErrorMessage;
}
