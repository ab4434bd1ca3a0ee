package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.INewFinancialApproval;
import fenroNix.Trading.Trade.IAccount;

/**
 * What a financial (deposit or withdrawal) validator checks: the request and its account.
 */
public class FinancialValidationInfo {
    private final INewFinancialApproval Info;

    public FinancialValidationInfo(INewFinancialApproval info) {
        Info = info;
    }

    public INewFinancialApproval getInfo() {
        return Info;
    }

    /**
     * The request's account; null without a request.
     */
    public final IAccount getAccount() {
        return Info == null ? null : Info.getAccount();
    }
}
