package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Utils.NumberHelper;

/**
 * Base for handling approval responses. It checks the message, then passes it to the action that a
 * subclass picks from the ActionType tag.
 */
public abstract class ApprovalProcessor
{
    
// #region Ctor

    
	public ApprovalProcessor(CommunicatorAdapter adapter)
    {
        // A null adapter is rejected here, so subclasses can use getAdapter without checking it.
        if (adapter == null)
            throw new IllegalArgumentException("adapter");
        setAdapter(adapter);
    }

// #endregion

// #region Properties

    private CommunicatorAdapter Adapter;

    protected final CommunicatorAdapter getAdapter()
    {
        return Adapter;
    }

    private void setAdapter(CommunicatorAdapter value)
    {
        Adapter = value;
    }

// #endregion


// #region Public Methods

    public final void ProcessResponse(Message response)
    {
        // The public entry point is final; subclasses change behaviour through
        // ProcessResponseCore.
        ProcessResponseCore(response);
    }

// #endregion

// #region Protected Methods

    /// <summary>
    /// Validate Response information
    /// </summary>
    /// <param name="response">The response</param>
    /// <returns>Valid = true or invalid = false</returns>
    protected final boolean ValidateResponse(Message response)
    {
        // Only presence is checked here. The ActionType text is parsed later, and an unparsable
        // value falls back to the parse helper's default.
        if (!response.MessageDetails.containsKey(MessageTagKey.ApprovalType))
            return false;

        if (!response.MessageDetails.containsKey( MessageTagKey.ActionType))
            return false;

        // Valid response
        return true;
    }


    /// <summary>
    /// Core functionality for processing response.
    /// </summary>
    /// <param name="response">The response.</param>
    protected void ProcessResponseCore(Message response)
    {
        // Responses missing either tag are dropped silently. A null action from the factory means
        // the action type is ignored.
        if (!ValidateResponse(response))
            return;

        // Get appropriate ApprovalAction
        ApprovalAction action = CreateApprovalAction(MessageTagValue.forValue(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ActionType))));

         // Process Response
        if (action != null)
            action.ProcessResponse(response);
    }


    /// <summary>
    /// Factory method to get the appropriate approval action.
    /// </summary>
    /// <param name="actionType">Type of the action.</param>
    /// <remarks>This must be over ridden in the derived class</remarks>
    /// <returns>Approval Action</returns>
    protected abstract ApprovalAction CreateApprovalAction(MessageTagValue actionType);


// #endregion

}
