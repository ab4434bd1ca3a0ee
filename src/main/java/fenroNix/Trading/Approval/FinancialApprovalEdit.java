/*
 * Represents an edit to a financial approval request. The constructor passes the request and
 * action to ApprovalEdit, then rejects any request whose Information is missing or is not a
 * FinancialApproval, which lets the typed getter return it as that class. The edit adds its own
 * amount, an optional reference request id and a narration.
 */
package fenroNix.Trading.Approval;

public class FinancialApprovalEdit extends ApprovalEdit
{
    public FinancialApprovalEdit(ApprovalRequest request,ApprovalActionType action )
    {
        super(request, action);
        // The check runs after super, so base construction happens first. A request with missing
        // or wrongly typed information then fails with IllegalArgumentException.
        CheckArgument(request);
    }

    @Override
    public ApprovalEditType getEditType()
    {
        return ApprovalEditType.FinancialApprovalEdit;
    }

    @Override
    public final FinancialApproval getApprovalInformation()
    {
        // Re-reads the information on each call. If it is not a FinancialApproval, this returns
        // null instead of throwing ClassCastException.
        return super.getApproval().getInformation() instanceof FinancialApproval ? (FinancialApproval)super.getApproval().getInformation() : (FinancialApproval)null;
    }

    private double Amount;
    public final double getAmount()
    {
        return Amount;
    }

    public final void setAmount(double value)
    {
        Amount = value;
    }

    /**
     * An Integer, so null means no reference, unlike the int RefRequestId on ApprovalRequest,
     * which defaults to 0.
     */
    private Integer RefRequestId = null;
    public final Integer getRefRequestId()
    {
        return RefRequestId;
    }

    public final void setRefRequestId(Integer value)
    {
        RefRequestId = value;
    }

    private FundTransferNarration Narration;
    public final FundTransferNarration getNarration()
    {
        return Narration;
    }

    public final void setNarration(FundTransferNarration value)
    {
        Narration = value;
    }

    private void CheckArgument(ApprovalRequest request)
    {
        if(request.getInformation() == null)
        {
            throw new IllegalArgumentException("ApprovalRequest.Information is null");
        }
        if(!(request.getInformation() instanceof FinancialApproval))
        {
            throw new IllegalArgumentException("ApprovalRequest.Information is not a valid type");
        }
    }

}
