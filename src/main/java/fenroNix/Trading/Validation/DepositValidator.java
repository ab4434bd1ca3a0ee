/*
 * Validates a deposit request in stages and stops at the first stage that fails. The stages are
 * the shared account checks inherited from FinancialValidator, then the deposit amount, then (for
 * online payments only) the payment gateway, the email and the currency combination. The base and
 * amount stages honour getThrowError by either throwing or returning false, while the gateway and
 * currency checks always throw on failure. getDefault hands out one lazily created shared
 * instance.
 */
package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.FinancialTransferMode;
import fenroNix.Trading.Approval.NewDeposit;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Exceptions.UnknownException;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.AccountCurrency;

import tangible.DotNetToJavaStringHelper;

public final class DepositValidator extends FinancialValidator
{
    private static DepositValidator defaultValidator;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DepositValidator getDefault()
    {
        if (defaultValidator == null){
            defaultValidator = new DepositValidator();
        }
        return defaultValidator;
    }

    public DepositValidator()
    {
    }

    @Override
    public boolean Validate(Object obj)
    {
        // Anything that is not a DepositValidationInfo, including null, arrives as null and so
        // fails the base checks.
        return Validate(obj instanceof DepositValidationInfo ? (DepositValidationInfo)obj : null);
    }

    public boolean Validate(DepositValidationInfo dvi)
    {
        // The base check runs first because it rejects a null dvi or missing info or account, so
        // the getInfo calls below are reached only with an object.
        if (!super.Validate(dvi)) return false;
        if (!this.VerifyDepositInformation(dvi.getInfo())) return false;
        // Gateway and currency are checked only for online payments; other transfer modes pass
        // once the amount is valid.
        if (dvi.getInfo().getMode() == FinancialTransferMode.OnlinePayment)
        {
            if (!this.VerifyPayGate(dvi.getInfo())) return false;
            if (!this.ValidateCurrency(dvi.getSystemCurrency(), dvi.getInfo().getAccount().getAccountCurrency(), dvi.getInfo().getPayGate().getCurrency()))
            {
                return false;
            }
        }
        return true;
    }

    private boolean VerifyDepositInformation(NewDeposit deposit)
    {
        if(deposit == null){
            IllegalArgumentException exception = new IllegalArgumentException("NewDeposit");
        if (exception != null && this.getThrowError()) {
            throw exception;
        }
            return false;
        }
        // Zero is rejected as well as negatives, so an amount of 0 fails with
        // InvalidDepositAmountShouldBeGreaterThanZero.
        if (deposit.getAmount() <= 0)
        {

            TraderException exception = new TraderException(LocalizationId.InvalidDepositAmountShouldBeGreaterThanZero);

            if (exception != null && this.getThrowError()) {
                throw exception;
            }
            return false;
        }

        return true;
    }

    private boolean VerifyPayGate(NewDeposit deposit)
    {
        // A gateway id of 0 or less counts as missing, the same as a null gateway.
        if (deposit.getPayGate() == null || deposit.getPayGate().getPayGateId() <= 0)
        {
            throw new TraderException(LocalizationId.InvalidPaymentGateway);
        }

        if (DotNetToJavaStringHelper.isNullOrEmpty(deposit.getEmail())){
            throw new TraderException(LocalizationId.InvalidEmail);
        }
        return true;
    }

    private boolean ValidateCurrency(AccountCurrency currencyInfo, AccountCurrency accountCurrency, AccountCurrency payGateCurrency)
    {
        if(accountCurrency == null){
            throw new UnknownException(fenroNix.Trading.UnknownError.AccountCurrencyNotSet);
        }else
        if(payGateCurrency == null ){
            throw new UnknownException(fenroNix.Trading.UnknownError.PayGateCurrencyNotSet);

        }else
        if (accountCurrency.getCurrencyId() != payGateCurrency.getCurrencyId())
        {
            if(currencyInfo == null){
                throw new UnknownException(fenroNix.Trading.UnknownError.SystemCurrencyNotSet);
            }

            // The system currency must equal one side of the pair: account 1, gateway 2 and system
            // 1 passes, while system 3 throws.
            if (currencyInfo.getCurrencyId() != payGateCurrency.getCurrencyId() && currencyInfo.getCurrencyId() != accountCurrency.getCurrencyId()){
                throw new UnknownException(fenroNix.Trading.UnknownError.CurrencyNotMatchingWithSystemCurrency);
            }
        }

        return true;
    }
}
