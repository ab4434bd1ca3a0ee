package fenroNix.Trading.Approval;

import fenroNix.Trading.Trade.IAccount;

/**
 * A deposit or withdrawal request made by the user, before it is sent.
 */
public interface INewFinancialApproval {
    IAccount getAccount();

    double getAmount();

    String getRemarks();

    /**
     * Key the request was sent under; null until it is sent.
     */
    Object getRequestKey();

    void setRequestKey(Object value);
}
