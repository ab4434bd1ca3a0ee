package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Trading.Approval.ApprovalActionType;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Utils.NumberHelper;

/**
 * Handles a withdrawal approval response. It creates a new ApprovalRequest and its
 * FinancialApproval and registers both under the approval request id.
 */
public class FinancialApprovalWithdrawalAction extends FinancialApprovalAction
{
    
// #region Ctor

    public FinancialApprovalWithdrawalAction(CommunicatorAdapter adapter)
    {
        super(adapter);
    }

// #endregion

// #region Public Methods

    @Override
	public void ProcessResponse(Message response)
    {
        {
            // 0 means "no id": the value stays 0 when the tag is absent, and the check below
            // rejects 0.
            int approvalRequestId = 0;

            // Get approval request Id
            if (response.MessageDetails.containsKey(MessageTagKey.ApprovalRequestId))
                approvalRequestId = NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApprovalRequestId));

            // Get AmpFinancialApproval object for this request
            AmpFinancialApproval ampFinancialApprovalInfo = GetAmpFinancialApproval(response);

            // The id from the message tag must equal the id in the parsed financial approval.
            // GetAmpFinancialApproval has already run by this point, even when the id is missing.
            if (approvalRequestId == 0 || approvalRequestId != ampFinancialApprovalInfo.getApprovalRequestId())
                return;

            // Withdraw approval has the benefactor account field
            // this field is not mandatory , so if it is not present this approval request is not applicable to current user
            // an existing approval request is only confirmed by a response that closes it
            if ((ampFinancialApprovalInfo.getBenefactorAccount() == null || ampFinancialApprovalInfo.getBenefactorAccount() == 0) ||
                                                    ConfirmExistingApproval(response, approvalRequestId, ampFinancialApprovalInfo))
                return;

            // Create new approval request
            ApprovalRequest approvalRequest = CreateNewApprovalRequest(response);
            // set the approval sub type
            approvalRequest.setApprovalSubType (ApprovalSubType.Withdrawal);

            // Create Financial Approval
            FinancialApproval finApproval = CreateFinancialApproval(ampFinancialApprovalInfo, approvalRequest);

            // Set ApprovalStatus property of the approvalRequest object
            SetApprovalStatus(approvalRequest, response);

            // Store the approval request and corresponding financial approval objects.
            // both have same key, use the key to recreate link between request and its approval details
            adapter.getApprovalRequests().put(approvalRequestId, approvalRequest);
            // Both maps are filled before Information is set and the event is raised. Handlers of
            // NewApproval therefore find the request and its approval in the adapter.
            adapter.getFinancialApprovals().put( approvalRequestId, finApproval);

            // Set as Information property on approval request object
            approvalRequest.setInformation( finApproval);

            // Raise Event, about new approval request
            RaiseEventApprovalResponse(response, approvalRequest, ApprovalActionType.NewApproval);
        }
    }

// #endregion
}
