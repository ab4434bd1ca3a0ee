package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.NewDeposit;
import fenroNix.Trading.Trade.AccountCurrency;

/**
 * A deposit request to validate, with the system currency used when the account and pay gateway
 * currencies differ.
 */
public class DepositValidationInfo extends FinancialValidationInfo {
    private AccountCurrency SystemCurrency;

    public DepositValidationInfo(NewDeposit info) {
        super(info);
    }

    @Override
    public NewDeposit getInfo() {
        return (NewDeposit) super.getInfo();
    }

    public final AccountCurrency getSystemCurrency() {
        return SystemCurrency;
    }

    public final void setSystemCurrency(AccountCurrency value) {
        SystemCurrency = value;
    }
}
