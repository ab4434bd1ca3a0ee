package fenroNix.Trading.Approval;

/**
 * The type-specific details of an approval request, held in ApprovalRequest.Information.
 */
public interface IApprovalInformation {
    ApprovalRequest getRequest();
}
