/*
 * Holds the financial details of one deposit or withdrawal approval and converts them to and from
 * the Amp record form as an AmpObject. LoadFromString splits the first outer record by the inner
 * separator and assigns the fourteen fields by position. Nullable account and transfer-mode fields
 * become null when their text is empty. GetString writes the same fourteen fields back in that
 * order. AmpFinancialApprovals keys each instance by getUniqueId.
 */
package fenroNix.Amp.Approval;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Details of a deposit or withdrawal approval. Its unique id is the approval request id, which
 * its approval request shares. Empty nullable fields stand for null.
 * Layout: 0 ApprovalFinancialId, 1 ApprovalRequestId, 2 BeneficiaryAccount, 3 BenefactorAccount, 4
 * RequestedAmount, 5 ApprovedAmount, 6 IsCollateral, 7 TransferMode, 8 DateOfTransaction, 9
 * FinancialTransactionTypeId, 10 BankName, 11 Branch, 12 SourceBankAccount, 13
 * DestinationBankAccount.
 */
public class AmpFinancialApproval extends AmpObject<Integer, FinancialApprovalDataMode> {

    private int privateApprovalFinancialId;

    public final int getApprovalFinancialId() {
        return privateApprovalFinancialId;
    }

    public final void setApprovalFinancialId(int value) {
        privateApprovalFinancialId = value;
    }

    private int privateApprovalRequestId;

    public final int getApprovalRequestId() {
        return privateApprovalRequestId;
    }

    public final void setApprovalRequestId(int value) {
        privateApprovalRequestId = value;
    }

    /**
     * Account credited (deposits).
     */
    private Integer privateBeneficiaryAccount;

    public final Integer getBeneficiaryAccount() {
        return privateBeneficiaryAccount;
    }

    public final void setBeneficiaryAccount(Integer value) {
        privateBeneficiaryAccount = value;
    }

    /**
     * Account debited (withdrawals).
     */
    private Integer privateBenefactorAccount;

    public final Integer getBenefactorAccount() {
        return privateBenefactorAccount;
    }

    public final void setBenefactorAccount(Integer value) {
        privateBenefactorAccount = value;
    }

    private double privateRequestedAmount;

    public final double getRequestedAmount() {
        return privateRequestedAmount;
    }

    public final void setRequestedAmount(double value) {
        privateRequestedAmount = value;
    }

    private double privateApprovedAmount;

    public final double getApprovedAmount() {
        return privateApprovedAmount;
    }

    public final void setApprovedAmount(double value) {
        privateApprovedAmount = value;
    }

    private boolean privateIsCollateral;

    public final boolean getIsCollateral() {
        return privateIsCollateral;
    }

    public final void setIsCollateral(boolean value) {
        privateIsCollateral = value;
    }

    /**
     * FinancialTransferMode value.
     */
    private Integer privateTransferMode;

    public final Integer getTransferMode() {
        return privateTransferMode;
    }

    public final void setTransferMode(Integer value) {
        privateTransferMode = value;
    }

    private Date privateDateOfTransaction;

    public final Date getDateOfTransaction() {
        return privateDateOfTransaction;
    }

    public final void setDateOfTransaction(Date value) {
        privateDateOfTransaction = value;
    }

    private byte privateFinancialTransactionTypeId;

    public final byte getFinancialTransactionTypeId() {
        return privateFinancialTransactionTypeId;
    }

    public final void setFinancialTransactionTypeId(byte value) {
        privateFinancialTransactionTypeId = value;
    }

    private String privateBankName;

    public final String getBankName() {
        return privateBankName;
    }

    public final void setBankName(String value) {
        privateBankName = value;
    }

    private String privateBranch;

    public final String getBranch() {
        return privateBranch;
    }

    public final void setBranch(String value) {
        privateBranch = value;
    }

    private String privateSourceBankAccount;

    public final String getSourceBankAccount() {
        return privateSourceBankAccount;
    }

    public final void setSourceBankAccount(String value) {
        privateSourceBankAccount = value;
    }

    private String privateDestinationBankAccount;

    public final String getDestinationBankAccount() {
        return privateDestinationBankAccount;
    }

    public final void setDestinationBankAccount(String value) {
        privateDestinationBankAccount = value;
    }

    /**
     * Returning the approval request id gives a financial approval and its AmpApprovalRequest the
     * same key in their maps. AmpFinancialApprovals reads it when the instance is put, so changing
     * the id later leaves the entry under its old key.
     */
    @Override
    public Integer getUniqueId() {
        return getApprovalRequestId();
    }

    public AmpFinancialApproval() {
    }

    public AmpFinancialApproval(String commandReceived, FinancialApprovalDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Reads the first outer record; positions missing from it keep their values.
     */
    @Override
    public void LoadFromString(String commandReceived, FinancialApprovalDataMode dataMode) {
        // Only the first outer record is read. String.split treats the separator as a regular
        // expression, and a null string throws NullPointerException.
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // String.split drops trailing empty strings, so a record whose last four bank fields are
        // empty gives ten entries. Those four strings then keep their previous values, which are
        // null on a new instance.
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        for (int j = 0; j < data.length; j++) {
            String info = data[j];
            switch (j) {
                case 0:
                    setApprovalFinancialId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 1:
                    setApprovalRequestId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 2:
                    // An empty field becomes null. Any other text goes through
                    // TryParseIntOrDefault, so non-numeric text gives an Integer holding that
                    // method's default rather than null. Fields 3 and 7 follow the same rule.
                    setBeneficiaryAccount(info.length() == 0 ? null : Integer.valueOf(NumberHelper.TryParseIntOrDefault(info)));
                    break;
                case 3:
                    setBenefactorAccount(info.length() == 0 ? null : Integer.valueOf(NumberHelper.TryParseIntOrDefault(info)));
                    break;
                case 4:
                    // The amounts are doubles, and GetString writes them through Double.toString,
                    // so 150.5 is written as 150.5 and a whole 1500 as 1500.0.
                    setRequestedAmount(NumberHelper.TryParseDoubleOrDefault(info));
                    break;
                case 5:
                    setApprovedAmount(NumberHelper.TryParseDoubleOrDefault(info));
                    break;
                case 6:
                    setIsCollateral(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 7:
                    setTransferMode(info.length() == 0 ? null : Integer.valueOf(NumberHelper.TryParseIntOrDefault(info)));
                    break;
                case 8:
                    setDateOfTransaction(AmpDateFormatter.ConvertStringToDateFormat(info));
                    break;
                case 9:
                    // Stored as a byte, which holds -128 to 127; GetString writes it as plain
                    // digits.
                    setFinancialTransactionTypeId(NumberHelper.TryParseByteOrDefault(info));
                    break;
                case 10:
                    setBankName(info);
                    break;
                case 11:
                    setBranch(info);
                    break;
                case 12:
                    setSourceBankAccount(info);
                    break;
                case 13:
                    setDestinationBankAccount(info);
                    break;
            }
        }
    }

    @Override
    public String GetString(FinancialApprovalDataMode dataMode) {
        // Fourteen %s slots, one per field in layout order. An empty field written for a null
        // Integer is read back by LoadFromString as null, as long as a later field keeps it from
        // being trailing.
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(14),
                getApprovalFinancialId(), getApprovalRequestId(), Text(getBeneficiaryAccount()),
                Text(getBenefactorAccount()), getRequestedAmount(), getApprovedAmount(), getIsCollateral(),
                Text(getTransferMode()), AmpDateFormatter.ConvertDateToAmpFormat(getDateOfTransaction()),
                getFinancialTransactionTypeId(), Text(getBankName()), Text(getBranch()),
                Text(getSourceBankAccount()), Text(getDestinationBankAccount()));
    }

    /**
     * Shared null-to-empty conversion for the nullable Integer and String fields; without it,
     * String.format would write the text null.
     */
    private static String Text(Object value) {
        return value == null ? "" : value.toString();
    }
}
