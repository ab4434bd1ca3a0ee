/*
 * Holds a user's withdrawal request in four plain fields behind the INewFinancialApproval members,
 * with setters for the account, amount and remarks. Unlike NewDeposit, it carries no transfer
 * details.
 */
package fenroNix.Trading.Approval;

import fenroNix.Trading.Trade.IAccount;

/**
 * A withdrawal the user asks for: the amount taken from the account.
 */
public class NewWithdrawal implements INewFinancialApproval {
    private IAccount Account;
    /**
     * Stored as given with no range check, so zero or negative values are not rejected here.
     */
    private double Amount;
    private String Remarks;
    private Object RequestKey;

    @Override
    public final IAccount getAccount() {
        return Account;
    }

    public final void setAccount(IAccount value) {
        Account = value;
    }

    @Override
    public final double getAmount() {
        return Amount;
    }

    public final void setAmount(double value) {
        Amount = value;
    }

    @Override
    public final String getRemarks() {
        return Remarks;
    }

    public final void setRemarks(String value) {
        Remarks = value;
    }

    @Override
    public final Object getRequestKey() {
        return RequestKey;
    }

    @Override
    public final void setRequestKey(Object value) {
        RequestKey = value;
    }
}
