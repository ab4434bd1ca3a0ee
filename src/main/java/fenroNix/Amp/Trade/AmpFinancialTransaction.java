/*
 * Represents one account ledger entry as seven fields and moves it between an object and one
 * separator-delimited record of data-server text. LoadFromString reads only the first outer record
 * and maps each field by its position onto ids, code, date, amount and remarks. GetString writes
 * them back in the same order through a seven-slot format, turning null text and dates into empty
 * fields through AmpDataExtensions. getUniqueId returns the sub transaction id, which
 * AmpFinancialTransactions uses as its map key.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Financial transaction (deposit, withdrawal and the like) of an account. It is keyed by the
 * sub transaction id, since one transaction may post several entries.
 */
public class AmpFinancialTransaction extends AmpObject<Integer, FinancialTransactionDataMode> {

    private int privateTransactionId;

    public final int getTransactionId() {
        return privateTransactionId;
    }

    public final void setTransactionId(int value) {
        privateTransactionId = value;
    }

    private int privateSubTransactionId;

    public final int getSubTransactionId() {
        return privateSubTransactionId;
    }

    public final void setSubTransactionId(int value) {
        privateSubTransactionId = value;
    }

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private String privateTransactionCode;

    public final String getTransactionCode() {
        return privateTransactionCode;
    }

    public final void setTransactionCode(String value) {
        privateTransactionCode = value;
    }

    private Date privateTransactionDate;

    public final Date getTransactionDate() {
        return privateTransactionDate;
    }

    public final void setTransactionDate(Date value) {
        privateTransactionDate = value;
    }

    private double privateAmount;

    public final double getAmount() {
        return privateAmount;
    }

    public final void setAmount(double value) {
        privateAmount = value;
    }

    private String privateRemarks;

    public final String getRemarks() {
        return privateRemarks;
    }

    public final void setRemarks(String value) {
        privateRemarks = value;
    }

    @Override
    public Integer getUniqueId() {
        // Because the key is the sub id rather than TransactionId, several entries of one
        // transaction stay distinct in the map, while two records sharing a sub id, even under
        // different transactions, collapse to the later one.
        return getSubTransactionId();
    }

    public AmpFinancialTransaction() {
        super();
    }

    /**
     * Requires non-null text, since LoadFromString splits it directly; empty text gives one empty
     * field, which is parsed into TransactionId.
     */
    public AmpFinancialTransaction(String commandReceived, FinancialTransactionDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    @Override
    public void LoadFromString(String commandReceived, FinancialTransactionDataMode dataMode) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 TransactionId, 1 SubTransactionId, 2 AccountId, 3 TransactionCode, 4
        // TransactionDate, 5 Amount, 6 Remarks.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setTransactionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setSubTransactionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    // The code and the remarks are kept as the raw field text with no trimming, so
                    // an empty field in the middle of a record sets the value to an empty string
                    // rather than null.
                    setTransactionCode(inf);
                    break;
                case 4:
                    setTransactionDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 5:
                    setAmount(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 6:
                    // Remarks is the last field, so an empty remarks field at the end of the text
                    // is dropped by split; on a fresh object the remarks then stay null rather
                    // than becoming an empty string.
                    setRemarks(inf);
                    break;
            }
        }
    }

    /**
     * The argument count must match GetMessageFormat(7). The numeric fields are primitives and
     * can't be null; only code, date and remarks go through the helpers, which write an empty
     * field for null.
     */
    @Override
    public String GetString(FinancialTransactionDataMode dataMode) {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(7), getTransactionId(), getSubTransactionId(), getAccountId(), AmpDataExtensions.FormatText(getTransactionCode()), AmpDataExtensions.FormatDate(getTransactionDate()), getAmount(), AmpDataExtensions.FormatText(getRemarks()));
    }
}
