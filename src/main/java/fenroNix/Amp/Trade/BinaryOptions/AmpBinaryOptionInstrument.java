/*
 * Holds one binary option instrument and converts it to and from a text record of nine fields.
 * LoadFromString splits the first outer record on the inner separator and sets each field by its
 * position. GetString writes the same fields back in that order. AmpBinaryOptionInstruments builds
 * one instance per outer record and keys it by the binary option instrument id.
 */
package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Binary option instrument: an underlying instrument traded in contracts of one interval.
 */
public class AmpBinaryOptionInstrument {

    /**
     * Key in AmpBinaryOptionInstruments; a later record with the same id replaces the earlier one
     * there.
     */
    private int privateBOInstrumentId;

    public final int getBOInstrumentId() {
        return privateBOInstrumentId;
    }

    public final void setBOInstrumentId(int value) {
        privateBOInstrumentId = value;
    }

    /**
     * Read from position 1 and kept apart from the binary option id read at position 0.
     */
    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    /**
     * Contract length in minutes.
     */
    private int privateInterval;

    public final int getInterval() {
        return privateInterval;
    }

    public final void setInterval(int value) {
        privateInterval = value;
    }

    private int privateLockOutInterval;

    public final int getLockOutInterval() {
        return privateLockOutInterval;
    }

    public final void setLockOutInterval(int value) {
        privateLockOutInterval = value;
    }

    /**
     * The amounts at positions 4 and 5 are parsed as double and kept as read.
     */
    private double privateMinAmountPerOrder;

    public final double getMinAmountPerOrder() {
        return privateMinAmountPerOrder;
    }

    public final void setMinAmountPerOrder(double value) {
        privateMinAmountPerOrder = value;
    }

    private double privateMaxAmountPerContract;

    public final double getMaxAmountPerContract() {
        return privateMaxAmountPerContract;
    }

    public final void setMaxAmountPerContract(double value) {
        privateMaxAmountPerContract = value;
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
     * Kept as the raw integer from position 7, not mapped to an enum, and written back as that
     * integer.
     */
    private int privateBOExpiryPriceSource;

    public final int getBOExpiryPriceSource() {
        return privateBOExpiryPriceSource;
    }

    public final void setBOExpiryPriceSource(int value) {
        privateBOExpiryPriceSource = value;
    }

    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    public AmpBinaryOptionInstrument() {
    }

    public AmpBinaryOptionInstrument(String commandReceived) {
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

        // Layout: 0 BOInstrumentId, 1 InstrumentId, 2 Interval, 3 LockOutInterval, 4
        // MinAmountPerOrder, 5 MaxAmountPerContract, 6 PayoutPercentage, 7 BOExpiryPriceSource, 8
        // Enabled.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // Positions past 8 are ignored. For example, a record of "3", "15", "60" sets the two
            // ids and an Interval of 60, and leaves the other six fields at 0 or false on a new
            // object.
            switch (x) {
                case 0:
                    setBOInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInterval(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setLockOutInterval(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setMinAmountPerOrder(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 5:
                    setMaxAmountPerContract(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 6:
                    setPayoutPercentage(NumberHelper.TryParseByteOrDefault(inf));
                    break;
                case 7:
                    setBOExpiryPriceSource(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 8:
                    setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * The 9 passed to GetMessageFormat matches the nine values that follow, so adding a field
     * means changing that count and the read layout together.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(9), getBOInstrumentId(), getInstrumentId(), getInterval(), getLockOutInterval(), getMinAmountPerOrder(), getMaxAmountPerContract(), getPayoutPercentage(), getBOExpiryPriceSource(), getEnabled());
    }
}
