/*
 * Holds a user's deposit request in plain mutable fields that are filled through setters before it
 * is sent; nothing here checks a value or ties one field to another. The interface members cover
 * the account, amount, remarks and request key. The remaining fields describe how the money is
 * moved, and which of them carry values depends on the chosen mode.
 */
package fenroNix.Trading.Approval;

import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

/**
 * A deposit the user asks for. Bank fields describe a bank or TT transfer; Email, PayGate and
 * EstimatedAmount are used for online payments.
 */
public class NewDeposit implements INewFinancialApproval {
    /**
     * The account the deposit is for; null until setAccount runs.
     */
    private IAccount Account;
    /**
     * Plain double with no range check, so zero or negative amounts are stored unchanged.
     */
    private double Amount;
    private String Remarks;
    private Object RequestKey;
    /**
     * Starts at Unknown rather than null, so getMode returns null only if setMode was given null.
     */
    private FinancialTransferMode Mode = FinancialTransferMode.Unknown;
    /**
     * Null until set. java.util.Date is mutable and the reference is stored and returned as is, so
     * later changes through either side show here.
     */
    private Date DepositDate;
    private String BankName;
    private String BankBranch;
    private String SourceAccount;
    private String DepositedAccount;
    private String Email;
    /**
     * Null until setPayGate is called.
     */
    private PayGateSetting PayGate;
    /**
     * A separate figure from Amount; nothing here derives one from the other, so both must be set.
     */
    private double EstimatedAmount;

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

    public final FinancialTransferMode getMode() {
        return Mode;
    }

    public final void setMode(FinancialTransferMode value) {
        Mode = value;
    }

    public final Date getDepositDate() {
        return DepositDate;
    }

    public final void setDepositDate(Date value) {
        DepositDate = value;
    }

    public final String getBankName() {
        return BankName;
    }

    public final void setBankName(String value) {
        BankName = value;
    }

    public final String getBankBranch() {
        return BankBranch;
    }

    public final void setBankBranch(String value) {
        BankBranch = value;
    }

    /**
     * The bank account the money comes from.
     */
    public final String getSourceAccount() {
        return SourceAccount;
    }

    public final void setSourceAccount(String value) {
        SourceAccount = value;
    }

    /**
     * The bank account the money was deposited to.
     */
    public final String getDepositedAccount() {
        return DepositedAccount;
    }

    public final void setDepositedAccount(String value) {
        DepositedAccount = value;
    }

    public final String getEmail() {
        return Email;
    }

    public final void setEmail(String value) {
        Email = value;
    }

    public final PayGateSetting getPayGate() {
        return PayGate;
    }

    public final void setPayGate(PayGateSetting value) {
        PayGate = value;
    }

    /**
     * The amount in the pay gateway's currency, as estimated by the screen.
     */
    public final double getEstimatedAmount() {
        return EstimatedAmount;
    }

    public final void setEstimatedAmount(double value) {
        EstimatedAmount = value;
    }
}
