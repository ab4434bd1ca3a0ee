/*
 * Base for task processors that merge parsed session schedules into a shared cache keyed by market
 * id, each entry being an AmpSessionSchedules keyed by schedule id. ProcessTaskProgressCore takes
 * the parsed response and the request's SessionScheduleInfo state, finds or creates the market's
 * entry, lets the subclass prepare an existing entry through PreProcessSchedules, then adds or
 * overwrites each schedule with a positive id. RemoveSchedules and ClearSchedules are helpers a
 * subclass can call in that step.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AmpSessionSchedule;
import fenroNix.Amp.Trade.AmpSessionScheduleDataMode;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Trading.Data.SessionScheduleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class SessionSchedulesAmpTaskProcessor
{
   
// #region Ctor

    public SessionSchedulesAmpTaskProcessor(CommunicatorAdapter adapterCom, HashMap<Integer, AmpSessionSchedules> ampSessionSchedules)
    {
        this.adapterCom = adapterCom;
        // The map is kept as passed, so changes made here are seen by whoever owns it.
        this.ampSessionSchedules = ampSessionSchedules;
    }

// #endregion

// #region Private

    CommunicatorAdapter adapterCom;
    /**
     * Mode used when an incoming schedule is reloaded from its own string form.
     */
    private static final AmpSessionScheduleDataMode Mode = AmpSessionScheduleDataMode.AllData;
    protected HashMap<Integer, AmpSessionSchedules> ampSessionSchedules;

// #endregion

// #region Protected Methods
    
    protected void ProcessTaskProgressCore(AmpTaskProgressEventArgs e)
    {
        // Either cast yields null when the response or state has another type, and then nothing is
        // done.
        AmpSessionSchedules ampSchedules = (AmpSessionSchedules) ((e.getRequest().getCurrentResponse() instanceof AmpSessionSchedules) ? e.getRequest().getCurrentResponse() : null);
        SessionScheduleInfo nonAmpInfo = (SessionScheduleInfo) ((e.getRequest().getState() instanceof SessionScheduleInfo) ? e.getRequest().getState() : null);

        if (ampSchedules == null || nonAmpInfo == null)
            return;

        // Schedules for a negative market id are not cached; GetAllSessionSchedulesRequest also
        // leaves the market id out of its message in that case.
        if (nonAmpInfo.getMarketId() < 0)
            return;

        // Get sessionSchedule for this market from adapter

        AmpSessionSchedules schedules = ampSessionSchedules.get(nonAmpInfo.getMarketId());

        // PreProcessSchedules runs only for an entry that already existed; a new entry starts
        // empty.
        if (schedules != null)
            PreProcessSchedules(schedules, nonAmpInfo);
        else
        {
            // Add new
            schedules = new AmpSessionSchedules();
            ampSessionSchedules.put(nonAmpInfo.getMarketId(),schedules);
        }

        // Schedules with id 0 or below are filtered out first; ids [3, 0, -1, 5] leave [3, 5].
        ArrayList<AmpSessionSchedule> scheduleList = new ArrayList<AmpSessionSchedule>();
        for ( AmpSessionSchedule currentSchedule : ampSchedules.values())
        {
            // Skip schedules without a valid id
            if (currentSchedule.getScheduleId() <= 0)
              continue;

            scheduleList.add( currentSchedule);
        }

        for ( AmpSessionSchedule eachAmpSchedule : scheduleList)
        {
            // If sessionSchedule doesnt exist add it, else update it
            if (!schedules.containsKey(eachAmpSchedule.getScheduleId()))
                schedules.put(eachAmpSchedule.getScheduleId(), eachAmpSchedule);
            else
            {
            	// For an id already present, the incoming schedule is reloaded from its own string
            	// in AllData mode and then replaces the cached object; the cached one is not
            	// updated in place.
            	eachAmpSchedule.LoadFromString(eachAmpSchedule.GetString(Mode), Mode);

                // Add/update the sessionSchedule
                
            	schedules.put(eachAmpSchedule.getScheduleId(),eachAmpSchedule);                
            }
        }
    }

    /**
     * Called before merging into an existing market entry; the subclass decides whether to clear
     * it, trim it or keep it.
     */
    protected abstract void PreProcessSchedules(AmpSessionSchedules schedules, SessionScheduleInfo nonAmpInfo);

    /**
     * Removes entries whose market and day match the request state; ids are gathered first so the
     * collection is not changed while its values are being iterated.
     */
    protected final void RemoveSchedules(AmpSessionSchedules schedules, SessionScheduleInfo nonAmpInfo)
    {
        // Remove all existing sessionSchedules for this market and day
        ArrayList<Integer> idsToRemove = new ArrayList<Integer>();
        for (  AmpSessionSchedule existing : schedules.values())
        {
            if (existing.getMarketId() == nonAmpInfo.getMarketId() && existing.getDayOfTheWeek() == nonAmpInfo.getDay())
            {    
            	idsToRemove.add(Integer.valueOf(existing.getScheduleId()));
            }
        }

        for (Integer scheduleId : idsToRemove)
        {
            schedules.remove(scheduleId);
        }
    }

    protected final void ClearSchedules(AmpSessionSchedules schedules)
    {
        schedules.clear();
    }

// #endregion
    
    protected Date getLastUpdatedTime()
    {
    	// Always null in this class.
    	return null;
    }

}
