package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Trading.Approval.ApprovalActionType;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.Approval.ApprovalStatus;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Shared steps of the financial approval actions: reading the approval details and the request
 * out of an ApprovalResponse message, and raising the adapter's approval event.
 */
public abstract class FinancialApprovalAction extends ApprovalAction {

    public FinancialApprovalAction(CommunicatorAdapter adapter) {
        super(adapter);
    }

    /**
     * The ApprovalDetails tag read in the mode of the ApprovalDetailsDataFormat tag (AllData when
     * absent). Never null: without details the approval is empty (request id 0).
     */
    protected final AmpFinancialApproval GetAmpFinancialApproval(Message response) {
        FinancialApprovalDataMode mode = FinancialApprovalDataMode.forValue(
                NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApprovalDetailsDataFormat), FinancialApprovalDataMode.AllData.getValue()));
        if (mode == null) {
            mode = FinancialApprovalDataMode.AllData;
        }
        Object details = response.getItem(MessageTagKey.ApprovalDetails);
        if (details == null || details.toString().length() == 0) {
            return new AmpFinancialApproval();
        }
        return new AmpFinancialApproval(details.toString(), mode);
    }

    /**
     * A new open request from the message tags: ApprovalRequestId, ApprovalType, RequestId (the
     * client's reference), ActionBy (requesting user), RequestedDate (else TimeStamp, else now)
     * and Remarks.
     */
    protected final ApprovalRequest CreateNewApprovalRequest(Message response) {
        ApprovalRequest request = new ApprovalRequest();
        request.setApprovalRequestId(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApprovalRequestId)));
        request.setApprovalType(ApprovalType.forValue(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApprovalType))));
        request.setRefRequestId(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.RequestId)));
        request.setRequestedByUserId(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ActionBy)));
        Date requested = ReadDate(response, MessageTagKey.RequestedDate);
        if (requested == null) {
            requested = ReadDate(response, MessageTagKey.TimeStamp);
        }
        request.setRequestedDateTime(requested != null ? requested : new Date());
        Object remarks = response.getItem(MessageTagKey.Remarks);
        request.setRemarks(remarks == null ? null : remarks.toString());
        request.setIsOpen(true);
        return request;
    }

    /**
     * The approval of the request, filled from the server details and kept on the request as its
     * financial details.
     */
    protected final FinancialApproval CreateFinancialApproval(AmpFinancialApproval ampFinancialApproval, ApprovalRequest approvalRequest) {
        FinancialApproval approval = new FinancialApproval(approvalRequest);
        approval.SetAmpInformation(ampFinancialApproval);
        approvalRequest.setAmpInformation(approval);
        return approval;
    }

    /**
     * Open unless the CurrentStatus tag holds the History status value (2).
     */
    protected final void SetApprovalStatus(ApprovalRequest approvalRequest, Message response) {
        ApprovalStatus status = ApprovalStatus.forValue(
                NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.CurrentStatus), ApprovalStatus.Pending.getValue()));
        approvalRequest.setIsOpen(status != ApprovalStatus.History);
    }

    /**
     * True when the adapter holds the request already. A response that closes the open request
     * (CurrentStatus History) confirms it: the request is closed, its approval takes the
     * response's details and the event is raised as posted to the trade system.
     */
    protected final boolean ConfirmExistingApproval(Message response, int approvalRequestId, AmpFinancialApproval ampFinancialApproval) {
        ApprovalRequest request = adapter.getApprovalRequests().get(approvalRequestId);
        if (request != null && request.getIsOpen()) {
            SetApprovalStatus(request, response);
            if (!request.getIsOpen()) {
                ((FinancialApproval) request.getInformation()).SetAmpInformation(ampFinancialApproval);
                RaiseEventApprovalResponse(response, request, ApprovalActionType.PostToTradeSystem);
            }
        }
        return request != null;
    }

    /**
     * Raises the adapter's ApprovalRequestResponse. The request key is made as the adapter made it
     * when sending: a DualKey for deposits, the bare request id for withdrawals.
     */
    protected final void RaiseEventApprovalResponse(Message response, ApprovalRequest approvalRequest, ApprovalActionType action) {
        ApprovalResponseEventArgs args = new ApprovalResponseEventArgs(approvalRequest, action);
        int requestId = NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.RequestId), -1);
        if (requestId >= 0) {
            args.setRequestId(requestId);
            if (approvalRequest.getApprovalSubType() == ApprovalSubType.Deposit) {
                args.setRequestKey(adapter.CreateKey(requestId));
            } else {
                args.setRequestKey(Integer.valueOf(requestId));
            }
        }
        adapter.OnApprovalResponse(args);
    }

    private static Date ReadDate(Message response, MessageTagKey key) {
        Object value = response.getItem(key);
        return value instanceof String ? AmpDateFormatter.ConvertStringToDateFormat((String) value) : null;
    }
}
