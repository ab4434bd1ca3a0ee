package fenroNix.Trading.Approval;

/**
 * An action taken on an existing approval request. Subclasses name the kind of edit and expose the
 * request's details in their own type.
 */
public abstract class ApprovalEdit {
    private final ApprovalRequest Approval;
    private final ApprovalActionType Action;

    /**
     * A null request is rejected with IllegalArgumentException.
     */
    protected ApprovalEdit(ApprovalRequest request, ApprovalActionType action) {
        if (request == null) {
            throw new IllegalArgumentException("request");
        }
        Approval = request;
        Action = action;
    }

    public abstract ApprovalEditType getEditType();

    public final ApprovalRequest getApproval() {
        return Approval;
    }

    public final ApprovalActionType getAction() {
        return Action;
    }

    public IApprovalInformation getApprovalInformation() {
        return Approval.getInformation();
    }
}
