package fenroNix.Trading.Chart;

import fenroNix.Eventing.EventArgs;

/**
 * Raised by ChartHistory for each new history request.
 */
public class ChartRequestEventArgs extends EventArgs
{
    private HistoryDataInfo request;

    public final HistoryDataInfo getRequest()
    {
        return request;
    }
    public final void setRequest(HistoryDataInfo value)
    {
        request = value;
    }
}
