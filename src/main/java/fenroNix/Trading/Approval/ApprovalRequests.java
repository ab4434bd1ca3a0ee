package fenroNix.Trading.Approval;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Approval requests keyed by approval request id.
 */
public class ApprovalRequests extends SynchronizableDictionary<Integer, ApprovalRequest> {
    private static final long serialVersionUID = 1L;
}
