/*
 * Runs the task that fetches all session schedules, so a market's cached schedules are replaced
 * rather than merged. Before the task starts, it empties the cached collection of the market named
 * in the request state; on each progress call it clears that collection again before the base
 * class adds the new schedules.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AmpMarket;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Trading.Data.SessionScheduleInfo;

import java.util.HashMap;

public class GetAllSessionSchedulesAmpTaskProcessor extends SessionSchedulesAmpTaskProcessor
{

// #region Ctor

    public GetAllSessionSchedulesAmpTaskProcessor(CommunicatorAdapter adapterCom, HashMap<Integer, AmpSessionSchedules> ampSessionSchedules)
    {
        super(adapterCom, ampSessionSchedules);
    }

// #endregion

// #region Public Methods

    public AmpTaskId getTaskId()
    {
        return AmpTaskId.GetAllSessionSchedules;
    }

// #endregion

// #region Protected Methods

    protected void ProcessTaskBeforeStartCore(AmpTaskCancelEventArgs e)
    {
        // State of any other type, or null, skips the clearing.
        AmpMarket marketInfo = (AmpMarket) ((e.getRequest().getState() instanceof AmpMarket) ? e.getRequest().getState() : null);
        if (marketInfo != null)
        {
            //Clear data
            AmpSessionSchedules ampSchedules = this.ampSessionSchedules.get(marketInfo.getMarketId());
            if (ampSchedules != null)
                ClearSchedules(ampSchedules);
        }
    }

    protected void ProcessTaskCompleteCore(AmpTaskEventArgs e)
    {
    }

    @Override
	protected void PreProcessSchedules(AmpSessionSchedules schedules, SessionScheduleInfo nonAmpInfo)
    {
        // Each progress call empties the market's collection first, so it ends up holding only the
        // schedules from the latest call.
        ClearSchedules(schedules);
    }

// #endregion
}
