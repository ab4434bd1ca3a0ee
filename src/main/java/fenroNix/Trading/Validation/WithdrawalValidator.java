package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.IAccount;

/**
 * Checks a withdrawal: after the basic checks the amount must be above zero and must not exceed
 * the account's withdrawable funds, i.e. equity less collateral security, one-side margin and what
 * the account's open withdrawal requests still hold.
 */
public final class WithdrawalValidator extends FinancialValidator {
    private static WithdrawalValidator defaultValidator;

    public static WithdrawalValidator getDefault() {
        if (defaultValidator == null) {
            defaultValidator = new WithdrawalValidator();
        }
        return defaultValidator;
    }

    public WithdrawalValidator() {
    }

    @Override
    public boolean Validate(Object obj) {
        return Validate(obj instanceof WithdrawalValidationInfo ? (WithdrawalValidationInfo) obj : null);
    }

    public boolean Validate(WithdrawalValidationInfo info) {
        if (!super.Validate(info)) return false;

        double amount = info.getInfo().getAmount();
        if (amount <= 0) {
            return throwException(new TraderException(LocalizationId.InvalidAmount), getThrowError());
        }

        // Example: equity 10,000, collateral 1,000, margin 2,000 and open requests holding 500
        // leave 6,500, so 6,500 passes and 6,501 is refused.
        IAccount account = info.getAccount();
        if (amount > WithdrawableFund(account, info.getApprovals())) {
            return throwException(new TraderException(LocalizationId.NotEnoughFreeMargin), getThrowError());
        }
        return true;
    }

    /**
     * Equity less collateral security, one-side margin (NaN counts as 0) and the pending
     * withdrawals of the account.
     */
    static double WithdrawableFund(IAccount account, FinancialApproval[] approvals) {
        double margin = Double.isNaN(account.getOneSideMargin()) ? 0 : account.getOneSideMargin();
        return account.getEquity() - account.getCollateralSecurity() - margin
                - ExistingWithdrawalAmount(approvals, account.getAccountId());
    }

    /**
     * Sum held by the open withdrawal requests of the account: the approved amount when one is
     * set, else the requested amount.
     */
    static double ExistingWithdrawalAmount(FinancialApproval[] approvals, int accountId) {
        double total = 0;
        for (FinancialApproval approval : approvals) {
            if (approval == null || approval.getBenefactorAccount() == null
                    || approval.getBenefactorAccount() != accountId) {
                continue;
            }
            if (approval.getRequest() == null || !approval.getRequest().getIsOpen()) {
                continue;
            }
            total += approval.getApprovedAmount() > 0 ? approval.getApprovedAmount() : approval.getRequestedAmount();
        }
        return total;
    }
}
