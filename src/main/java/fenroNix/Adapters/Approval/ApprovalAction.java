package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Message;

/**
 * Handles one kind of approval response (chosen by its ActionType tag) for the adapter.
 */
public abstract class ApprovalAction {

    protected final CommunicatorAdapter adapter;

    public ApprovalAction(CommunicatorAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter");
        }
        this.adapter = adapter;
    }

    public abstract void ProcessResponse(Message response);
}
