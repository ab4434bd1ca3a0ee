package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.NewWithdrawal;

/**
 * A withdrawal request to validate, with the withdrawal approvals already made, so that amounts
 * still held by open requests can be counted.
 */
public class WithdrawalValidationInfo extends FinancialValidationInfo {
    private FinancialApproval[] Approvals = new FinancialApproval[0];

    public WithdrawalValidationInfo(NewWithdrawal info) {
        super(info);
    }

    @Override
    public NewWithdrawal getInfo() {
        return (NewWithdrawal) super.getInfo();
    }

    public final FinancialApproval[] getApprovals() {
        return Approvals;
    }

    /**
     * Null is kept as an empty list.
     */
    public final void setApprovals(FinancialApproval[] value) {
        Approvals = value == null ? new FinancialApproval[0] : value;
    }
}
