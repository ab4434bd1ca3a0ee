/*
 * Holds one approval request as a mutable bean. It carries identifiers, the open, sent and
 * ready-to-post flags, the requesting user, remarks, type and subtype, and two detail slots: a
 * generic IApprovalInformation and a separate FinancialApproval read and written through the
 * AmpInformation accessors. Most accessors read and write fields directly with no checks. The
 * status is derived from the open flag, and the financial setter ignores null.
 */
package fenroNix.Trading.Approval;

import fenroNix.Amp.Approval.ApprovalType;

import java.util.Date;

public class ApprovalRequest {
    /**
     * Starts at the epoch rather than null, so reading it before it is set yields the epoch time
     * instead of null.
     */
    private Date RequestedDateTime = new Date(0);
    private String Remarks;
    private int ApprovalRequestId;
    private boolean IsOpen;
    private boolean IsRequestSentToCMS;
    private boolean IsReadyToPost;
    private int RequestedByUserId;

    private int RefRequestId;
    private ApprovalType ApprovalType;
    private ApprovalSubType ApprovalSubType;
    /**
     * Information and financialApproval are independent fields. Setting one never touches the
     * other, so getInformation and getAmpInformation can return different objects.
     */
    private IApprovalInformation Information;
    private FinancialApproval financialApproval;

    public final int getApprovalRequestId()
    {
        return ApprovalRequestId;
    }

    public final void setApprovalRequestId(int approvalRequestId)
    {
        ApprovalRequestId = approvalRequestId;
    }

    public final boolean getIsOpen()
    {
        return IsOpen;
    }

    public final void setIsOpen(boolean isOpen)
    {
        IsOpen = isOpen;
    }

    public final boolean getIsRequestSentToCMS()
    {
        return IsRequestSentToCMS;
    }

    public final void setIsRequestSentToCMS(boolean isRequestSentToCMS)
    {
        IsRequestSentToCMS = isRequestSentToCMS;
    }

    public final boolean getIsReadyToPost()
    {
        return IsReadyToPost;
    }

    public final void setIsReadyToPost(boolean isReadyToPost)
    {
        IsReadyToPost = isReadyToPost;
    }

    public final Date getRequestedDateTime()
    {
        // The stored Date reference is returned as is, and the setter stores the given reference,
        // so changing that Date in place changes this request's time.
        return RequestedDateTime;
    }

    public final void setRequestedDateTime(Date requestedDateTime)
    {
        RequestedDateTime = requestedDateTime;
    }

    public final int getRefRequestId()
    {
        return RefRequestId;
    }

    public final void setRefRequestId(int refRequestId)
    {
                RefRequestId = refRequestId;
    }

    public final int getRequestedByUserId()
    {
                return RequestedByUserId;
    }

    public final void setRequestedByUserId(int requestedByUserId)
    {
                RequestedByUserId = requestedByUserId;
    }

    public final String getRemarks()
    {
        return Remarks;
    }

    public final void setRemarks(String remarks)
    {
                Remarks = remarks;
    }

    public final ApprovalType getApprovalType()
    {
        return ApprovalType;
    }

    public final void setApprovalType(ApprovalType approvalType)
    {
                ApprovalType = approvalType;
    }

    public final ApprovalSubType getApprovalSubType()
    {
        return ApprovalSubType;
    }

    public final void setApprovalSubType(ApprovalSubType approvalSubType)
    {
                ApprovalSubType = approvalSubType;
    }

    /**
     * The status is not stored. An open request reports Pending and every closed one reports
     * History, so flipping IsOpen changes the reported status at once.
     */
    public final ApprovalStatus getState()
    {
        return getIsOpen() ? ApprovalStatus.Pending : ApprovalStatus.History;
    }

    public final IApprovalInformation getInformation()
    {
        return Information;
    }

    public final void setInformation(IApprovalInformation information)
    {
                Information = information;
    }

    public FinancialApproval getAmpInformation()
    {
        return financialApproval;
    }

    public void setAmpInformation(FinancialApproval value)
    {
        if(this == null)
        {
            return;
        }
        // A null value returns early and keeps the previous financial approval, so this setter
        // cannot clear the field back to null.
        if(value == null)
        {
            return;
        }

        financialApproval = value;

    }

}
