/*
 * Carries the financial details of an approval: account numbers, requested and approved amounts,
 * collateral flag, transaction type, transfer mode, transaction date and bank fields. It
 * implements IApprovalInformation so it can be stored in an ApprovalRequest's Information slot. It
 * is constructed around an ApprovalRequest handed to ApprovalBase. SetAmpInformation then
 * overwrites each of the thirteen fields declared here from an AmpFinancialApproval in one pass.
 * The plain accessors do no validation.
 */
package fenroNix.Trading.Approval;

import fenroNix.Amp.Approval.AmpFinancialApproval;

import java.util.Date;

public class FinancialApproval extends ApprovalBase implements IApprovalInformation
{
    private int ApprovalFinancialId;
    public final int getApprovalFinancialId()
    {
        return ApprovalFinancialId;
    }

    public final void setApprovalFinancialId(int value)
    {
        ApprovalFinancialId = value;
    }

    /**
     * Integer rather than int, so null means no account was given, which stays distinct from
     * account 0.
     */
    private Integer BeneficiaryAccount = null;
    public final Integer getBeneficiaryAccount()
    {
        return BeneficiaryAccount;
    }

    public final void setBeneficiaryAccount(Integer value)
    {
        BeneficiaryAccount = value;
    }

    /**
     * Nullable for the same reason as BeneficiaryAccount, and null until set.
     */
    private Integer BenefactorAccount = null;
    public final Integer getBenefactorAccount()
    {
        return BenefactorAccount;
    }

    public final void setBenefactorAccount(Integer value)
    {
        BenefactorAccount = value;
    }

    /**
     * Requested and approved amounts are separate doubles. Nothing in this class ties the approved
     * amount to the requested one or checks its sign.
     */
    private double RequestedAmount;
    public final double getRequestedAmount()
    {
        return RequestedAmount;
    }

    public final void setRequestedAmount(double value)
    {
        RequestedAmount = value;
    }

    private double ApprovedAmount;
    public final double getApprovedAmount()
    {
        return ApprovedAmount;
    }

    public final void setApprovedAmount(double value)
    {
        ApprovedAmount = value;
    }

    private boolean IsCollateral;
    public final boolean getIsCollateral()
    {
        return IsCollateral;
    }

    public final void setIsCollateral(boolean value)
    {
        IsCollateral = value;
    }

    /**
     * Held as a byte, so only values from -128 to 127 fit.
     */
    private byte FinancialTransactionTypeId;
    public final byte getFinancialTransactionTypeId()
    {
        return FinancialTransactionTypeId;
    }

    public final void setFinancialTransactionTypeId(byte value)
    {
        FinancialTransactionTypeId = value;
    }

    /**
     * Nullable like the account fields, so null means no transfer mode was set.
     */
    private Integer TransferMode = null;
    public final Integer getTransferMode()
    {
        return TransferMode;
    }

    public final void setTransferMode(Integer value)
    {
        TransferMode = value;
    }

    /**
     * Null until set, unlike ApprovalRequest's requested time, which defaults to the epoch.
     */
    private Date DateOfTransaction = null;

    public final Date getDateOfTransaction()
    {
        return DateOfTransaction;
    }

    public final void setDateOfTransaction(Date value)
    {
        DateOfTransaction = value;
    }

    private String BankName;
    public final String getBankName()
    {
        return BankName;
    }

    public final void setBankName(String value)
    {
        BankName = value;
    }

    private String Branch;
    public final String getBranch()
    {
        return Branch;
    }

    public final void setBranch(String value)
    {
        Branch = value;
    }

    private String SourceBankAccount;
    public final String getSourceBankAccount()
    {
        return SourceBankAccount;
    }

    public final void setSourceBankAccount(String value)
    {
        SourceBankAccount = value;
    }

    private String DestinationBankAccount;
    public final String getDestinationBankAccount()
    {
        return DestinationBankAccount;
    }

    public final void setDestinationBankAccount(String value)
    {
        DestinationBankAccount = value;
    }




    /**
     * The request goes only to ApprovalBase. None of this class's fields are filled from it, so
     * they keep their defaults until SetAmpInformation or the setters run.
     */
    public FinancialApproval(ApprovalRequest request)
    {
        super(request);
    }


    public void SetAmpInformation(AmpFinancialApproval basefinancialApproval)
    {
        if(this == null)
        {
            return;
        }

        // A null source returns immediately and leaves every field unchanged rather than resetting
        // them.
        if(basefinancialApproval == null)
        {
            return;
        }

        // Values go through the public setters in this order, exactly as the source getters return
        // them, with no conversion or checks. If a source getter throws partway, the fields set
        // before it have already been overwritten.
        setApprovalFinancialId(basefinancialApproval.getApprovalFinancialId());
        setBeneficiaryAccount(basefinancialApproval.getBeneficiaryAccount());
        setBenefactorAccount(basefinancialApproval.getBenefactorAccount());
        setRequestedAmount(basefinancialApproval.getRequestedAmount());
        setApprovedAmount(basefinancialApproval.getApprovedAmount());
        setIsCollateral(basefinancialApproval.getIsCollateral());
        setTransferMode(basefinancialApproval.getTransferMode());
        setDateOfTransaction(basefinancialApproval.getDateOfTransaction());
        setFinancialTransactionTypeId(basefinancialApproval.getFinancialTransactionTypeId());
        setBankName(basefinancialApproval.getBankName());
        setBranch(basefinancialApproval.getBranch());
        setSourceBankAccount(basefinancialApproval.getSourceBankAccount());
        setDestinationBankAccount(basefinancialApproval.getDestinationBankAccount());


    }
}
