package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.MessageTagValue;

/**
 * Processes financial approval responses: Deposit and Withdrawal actions create the new approval
 * request, or confirm the one held; other actions are ignored.
 */
public class FinancialApprovalProcessor extends ApprovalProcessor {

    public FinancialApprovalProcessor(CommunicatorAdapter adapter) {
        super(adapter);
    }

    @Override
    protected ApprovalAction CreateApprovalAction(MessageTagValue actionType) {
        if (actionType == MessageTagValue.Deposit) {
            return new FinancialApprovalDepositAction(getAdapter());
        }
        if (actionType == MessageTagValue.Withdrawal) {
            return new FinancialApprovalWithdrawalAction(getAdapter());
        }
        return null;
    }
}
