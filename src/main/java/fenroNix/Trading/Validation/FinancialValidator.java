/*
 * Base for validators of financial approvals. ValidateBasic requires a non-null target that has
 * info and an account with a positive id. throwException turns each failure into a thrown
 * exception or false, depending on the flag it is given.
 */
package fenroNix.Trading.Validation;

import fenroNix.Trading.Approval.INewFinancialApproval;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.IAccount;

public abstract class FinancialValidator extends Validator
{
    public FinancialValidator()
    {
    }

    @Override
    public boolean Validate(Object obj)
    {
        return Validate(obj instanceof FinancialValidationInfo ? (FinancialValidationInfo)obj : null);
    }

    public boolean Validate(FinancialValidationInfo finfo)
    {
        if (!this.ValidateBasic(finfo)) return false;
        return true;
    }

    protected boolean ValidateBasic(FinancialValidationInfo target)
    {
        // Null is checked before any getter, so the calls on target below are reached only with an
        // object.
        if (target == null){
            return this.throwException(new IllegalArgumentException("target"), this.getThrowError());
        }
        INewFinancialApproval info = target.getInfo();
        IAccount account = target.getAccount();
        if (info == null){
           return this.throwException(new IllegalArgumentException("target.Info"), this.getThrowError());
        }
        if (account == null) {
            return this.throwException(new IllegalArgumentException("target.Account"), this.getThrowError());
        }
        // An id of 0 fails, so only positive account ids pass.
        if (account.getAccountId() <= 0)
        {
            return this.throwException(new TraderException(LocalizationId.InvalidAccount), this.getThrowError());
        }
        return true;
    }

    public boolean throwException(RuntimeException e , boolean throwError){
        // Returning boolean lets callers write return throwException(...); a null exception is
        // never thrown and just yields false.
        if ((e != null) && throwError)
        {
            throw e;
        }
        return false;
    }
}
