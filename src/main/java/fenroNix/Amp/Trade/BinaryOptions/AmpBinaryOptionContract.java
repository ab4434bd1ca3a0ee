/*
 * Holds one binary option contract and converts it to and from a text record of eight fields.
 * LoadFromString splits the first outer record on the inner separator and sets each field by its
 * position. GetString writes the fields back in that same order, so a record round-trips through
 * the two methods. AmpBinaryOptionContracts builds one instance per outer record and keys it by
 * the contract id.
 */
package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Binary option contract of an instrument, expiring at its expiry time.
 */
public class AmpBinaryOptionContract {

    /**
     * Key under which AmpBinaryOptionContracts stores the contract; two records with the same id
     * leave only the later one in that map.
     */
    private int privateBOContractId;

    public final int getBOContractId() {
        return privateBOContractId;
    }

    public final void setBOContractId(int value) {
        privateBOContractId = value;
    }

    private int privateBOInstrumentId;

    public final int getBOInstrumentId() {
        return privateBOInstrumentId;
    }

    public final void setBOInstrumentId(int value) {
        privateBOInstrumentId = value;
    }

    /**
     * Written through AmpDataExtensions.FormatText rather than raw, unlike the numeric fields.
     */
    private String privateBOContractName;

    public final String getBOContractName() {
        return privateBOContractName;
    }

    public final void setBOContractName(String value) {
        privateBOContractName = value;
    }

    /**
     * Read with AmpDateFormatter.ConvertStringToDateFormat and written with
     * AmpDataExtensions.FormatDate; a new object keeps it null until position 3 is read.
     */
    private Date privateExpiryTime;

    public final Date getExpiryTime() {
        return privateExpiryTime;
    }

    public final void setExpiryTime(Date value) {
        privateExpiryTime = value;
    }

    /**
     * A byte holds -128 to 127, so the payout percentage is limited to that range.
     */
    private byte privatePayoutPercentage;

    public final byte getPayoutPercentage() {
        return privatePayoutPercentage;
    }

    public final void setPayoutPercentage(byte value) {
        privatePayoutPercentage = value;
    }

    /**
     * Travels as an integer: it is read through EnumHelper.GetEnum and written back through
     * EnumHelper.GetValueSafe.
     */
    private BinaryOptionContractStatus privateStatus;

    public final BinaryOptionContractStatus getStatus() {
        return privateStatus;
    }

    public final void setStatus(BinaryOptionContractStatus value) {
        privateStatus = value;
    }

    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    private double privateExpiryPrice;

    public final double getExpiryPrice() {
        return privateExpiryPrice;
    }

    public final void setExpiryPrice(double value) {
        privateExpiryPrice = value;
    }

    public AmpBinaryOptionContract() {
    }

    public AmpBinaryOptionContract(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Both delimiters are treated as regular expressions by String.split. An empty input still
        // gives one empty field, so position 0 is parsed from an empty string. A null input throws
        // NullPointerException.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 BOContractId, 1 BOInstrumentId, 2 BOContractName, 3 ExpiryTime, 4
        // PayoutPercentage, 5 Status, 6 Enabled, 7 ExpiryPrice.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // Positions past 7 match no case and are dropped. For example, a record of "12", "4",
            // "Gold" sets only the id, the instrument id and the name, and leaves the expiry time
            // null on a new object.
            switch (x) {
                case 0:
                    setBOContractId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setBOInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setBOContractName(inf);
                    break;
                case 3:
                    setExpiryTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 4:
                    setPayoutPercentage(NumberHelper.TryParseByteOrDefault(inf));
                    break;
                case 5:
                    setStatus(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), BinaryOptionContractStatus.class));
                    break;
                case 6:
                    setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 7:
                    setExpiryPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
            }
        }
    }

    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(8), getBOContractId(), getBOInstrumentId(), AmpDataExtensions.FormatText(getBOContractName()), AmpDataExtensions.FormatDate(getExpiryTime()), getPayoutPercentage(), EnumHelper.GetValueSafe(getStatus()), getEnabled(), getExpiryPrice());
    }
}
