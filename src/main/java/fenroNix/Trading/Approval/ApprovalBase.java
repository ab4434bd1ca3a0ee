package fenroNix.Trading.Approval;

/**
 * Base of the details attached to an approval request; it keeps the request it belongs to.
 */
public abstract class ApprovalBase {
    private ApprovalRequest Request;

    protected ApprovalBase(ApprovalRequest request) {
        Request = request;
    }

    public final ApprovalRequest getRequest() {
        return Request;
    }

    /**
     * The owning request's id, or 0 when there is no request.
     */
    public final int getApprovalRequestId() {
        return Request == null ? 0 : Request.getApprovalRequestId();
    }
}
