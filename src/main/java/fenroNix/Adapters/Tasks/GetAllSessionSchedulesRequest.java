package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.AmpSessionSchedulesParser;
import fenroNix.Adapters.Approval.IAmpResponseParser;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Trading.Data.SessionScheduleInfo;

/// 
/// GetAllSessionSchedulesRequest requests the session schedules from amp server.
/// 
public class GetAllSessionSchedulesRequest extends AmpServerRequest
{

//#region Overrides

  /// <summary>
    /// Creates the response parser.
    /// </summary>
    /// <returns>Response parser</returns>
    /// <preconditions>None</preconditions>
    /// <postconditions>None</postconditions>
	protected IAmpResponseParser CreateAmpResponseParser()
    {
        // Session schedule responses are parsed by AmpSessionSchedulesParser.
        return new AmpSessionSchedulesParser();
    }

    /// <summary>
    /// Creates the request message.
    /// </summary>
    /// <returns>Request message</returns>
    /// <preconditions>None</preconditions>
    /// <postconditions>None</postconditions>
	public Message CreateRequestMessage()
    {
        // DSRequest with the "getsessionschedule" context; the row count is sent as text.
        Message request = new Message(MessageType.DSRequest);

        request.setItem(MessageTagKey.DSReqContext, "getsessionschedule");
        request.setItem(MessageTagKey.DSReqRowCount,  "" + getNoOfRecords());

        SessionScheduleInfo schedInfo = (SessionScheduleInfo)((getState() instanceof SessionScheduleInfo) ? getState() : null);
        // The MarketId tag is left out when the state is not a SessionScheduleInfo or the market
        // id is negative.
        if (schedInfo != null && schedInfo.getMarketId() >= 0)
            request.setItem(MessageTagKey.MarketId, schedInfo.getMarketId());

        return request;
    }

    /// <summary>
    /// Gets the synchronization message task id.
    /// </summary>
    /// <preconditions>None</preconditions>
    /// <postconditions>None</postconditions>
    @Override
	public AmpTaskId GetSynchronizationMessageTaskId()
    {
        return AmpTaskId.GetAllSessionSchedules;
    }


    /// <summary>
    /// Needs synchronization.
    /// </summary>
    /// <returns>True if this request needs synchronization, else false</returns>
    /// <preconditions>None</preconditions>
    /// <postconditions>None</postconditions>
    @Override
	public boolean NeedsSynchronization()
    {
        // Always false for this request.
        return false;
    }

// #endregion

}
