package fenroNix.Trading.Approval;

import fenroNix.Trading.Collections.SynchronizableDictionary;

import java.util.ArrayList;

/**
 * Financial approvals keyed by approval request id, the same key ApprovalRequests uses.
 */
public class FinancialApprovals extends SynchronizableDictionary<Integer, FinancialApproval> {
    private static final long serialVersionUID = 1L;

    /**
     * Approvals whose request is still open. Approvals without a request are left out.
     */
    public final synchronized FinancialApproval[] GetActiveApprovals() {
        ArrayList<FinancialApproval> list = new ArrayList<FinancialApproval>();
        for (FinancialApproval approval : values()) {
            if (approval.getRequest() != null && approval.getRequest().getIsOpen()) {
                list.add(approval);
            }
        }
        return list.toArray(new FinancialApproval[0]);
    }

    /**
     * Withdrawal approvals, open or closed. An approval counts as a withdrawal when its request
     * has the Withdrawal sub type, or, when the sub type is unknown, when it names a benefactor
     * account (withdrawals debit the benefactor).
     */
    public final synchronized FinancialApproval[] GetWithdrawalApprovals() {
        ArrayList<FinancialApproval> list = new ArrayList<FinancialApproval>();
        for (FinancialApproval approval : values()) {
            if (IsWithdrawal(approval)) {
                list.add(approval);
            }
        }
        return list.toArray(new FinancialApproval[0]);
    }

    static boolean IsWithdrawal(FinancialApproval approval) {
        ApprovalSubType subType = approval.getRequest() == null ? null : approval.getRequest().getApprovalSubType();
        if (subType != null && subType != ApprovalSubType.None) {
            return subType == ApprovalSubType.Withdrawal;
        }
        return approval.getBenefactorAccount() != null && approval.getBenefactorAccount() > 0;
    }
}
