/*
 * Holds a bank account record of six fields: account id, account number, branch id, account name,
 * currency id and remarks. LoadFromString, run by the string constructor, reads the section before
 * the first outer separator, splits it by the inner separator and maps parts 0 to 5 onto those
 * fields. GetString emits them in the same order through a six-value format. It passes no locale,
 * so String.format uses the JVM default locale.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

public class AmpBankAccount {
    private int privateBankAccountId;

    public final int getBankAccountId() {
        return privateBankAccountId;
    }

    public final void setBankAccountId(int value) {
        privateBankAccountId = value;
    }

    private String privateBankAccountNumber;

    public final String getBankAccountNumber() {
        return privateBankAccountNumber;
    }

    public final void setBankAccountNumber(String value) {
        privateBankAccountNumber = value;
    }

    private int privateBankBranchId;

    public final int getBankBranchId() {
        return privateBankBranchId;
    }

    public final void setBankBranchId(int value) {
        privateBankBranchId = value;
    }

    private String privateAccountName;

    public final String getAccountName() {
        return privateAccountName;
    }

    public final void setAccountName(String value) {
        privateAccountName = value;
    }

    /**
     * The currency id is a short and is parsed with NumberHelper.TryParseShortOrDefault.
     */
    private short privateCurrencyId;

    public final short getCurrencyId() {
        return privateCurrencyId;
    }

    public final void setCurrencyId(short value) {
        privateCurrencyId = value;
    }

    private String privateRemarks;

    public final String getRemarks() {
        return privateRemarks;
    }

    public final void setRemarks(String value) {
        privateRemarks = value;
    }

    public AmpBankAccount() {

    }

    public AmpBankAccount(String commandReceived, AmpBankAccountDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * The loop index both selects the field and indexes info directly, and x stays below
     * info.length, so each read is in bounds. Seven or more parts leave the extras unread, while
     * fewer parts leave the later fields at their earlier values. For example, a section of four
     * parts on a fresh object sets id, number, branch and name. Currency then stays 0 and remarks
     * stays null.
     */
    public final void LoadFromString(String commandReceived, AmpBankAccountDataMode dataMode) {
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        for (int x = 0; x < info.length; x++) {
            switch (x) {
                case 0:
                    setBankAccountId(NumberHelper.TryParseIntOrDefault(info[0]));
                    break;
                case 1:
                    setBankAccountNumber(info[1]);
                    break;
                case 2:
                    setBankBranchId(NumberHelper.TryParseIntOrDefault(info[2]));
                    break;
                case 3:
                    setAccountName(info[3]);
                    break;
                case 4:
                    setCurrencyId(NumberHelper.TryParseShortOrDefault(info[4]));
                    break;
                case 5:
                    setRemarks(info[5]);
                    break;
            }
        }
    }

    public final String GetString(AmpBankAccountDataMode dataMode) {
        String result = String.format(AmpMessageFormat.GetMessageFormat(6), getBankAccountId(), getBankAccountNumber(), getBankBranchId(), getAccountName(), getCurrencyId(), getRemarks());
        return result;
    }
}
