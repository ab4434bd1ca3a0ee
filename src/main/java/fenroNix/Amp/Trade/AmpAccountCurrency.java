/*
 * Holds one account currency record: its id and code, the instrument tied to it, bid, ask and
 * deposit rates, a conversion mode number and a direct flag. LoadFromString, which the string
 * constructor calls, fills the fields by position from the first outer record. GetString writes
 * them back as eight delimited values in the same positions. AmpAccountCurrencies keys its map by
 * the currency id.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Account currency sent at login: the instrument whose price converts to this currency, the fixed
 * rates and how they are applied.
 */
public class AmpAccountCurrency {

    private int privateCurrencyId;

    public final int getCurrencyId() {
        return privateCurrencyId;
    }

    public final void setCurrencyId(int value) {
        privateCurrencyId = value;
    }

    private String privateCurrencyCode;

    public final String getCurrencyCode() {
        return privateCurrencyCode;
    }

    public final void setCurrencyCode(String value) {
        privateCurrencyCode = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    private double privateBidRate;

    public final double getBidRate() {
        return privateBidRate;
    }

    public final void setBidRate(double value) {
        privateBidRate = value;
    }

    private double privateAskRate;

    public final double getAskRate() {
        return privateAskRate;
    }

    public final void setAskRate(double value) {
        privateAskRate = value;
    }

    /**
     * Wire value of CurrencyConversionMode.
     */
    private int privateConversionMode;

    public final int getConversionMode() {
        return privateConversionMode;
    }

    public final void setConversionMode(int value) {
        privateConversionMode = value;
    }

    private boolean privateIsDirect;

    public final boolean getIsDirect() {
        return privateIsDirect;
    }

    public final void setIsDirect(boolean value) {
        privateIsDirect = value;
    }

    private double privateDepositRate;

    public final double getDepositRate() {
        return privateDepositRate;
    }

    public final void setDepositRate(double value) {
        privateDepositRate = value;
    }

    public AmpAccountCurrency() {
    }

    public AmpAccountCurrency(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // A null string throws NullPointerException on the split above. A string made only of
        // outer delimiters splits to an empty array, so tempList[0] throws
        // ArrayIndexOutOfBoundsException.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 CurrencyId, 1 CurrencyCode, 2 InstrumentId, 3 BidRate, 4 AskRate, 5
        // ConversionMode, 6 IsDirect, 7 DepositRate.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // Inner fields beyond position 7 have no case and are skipped. An empty field in the
            // middle still reaches its setter: with fields 3, empty, 12, the code becomes an empty
            // string and the instrument id becomes 12.
            switch (x) {
                case 0:
                    setCurrencyId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setCurrencyCode(inf);
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    // Rates are parsed as doubles; what an unparsable value becomes is decided by
                    // NumberHelper.
                    setBidRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 4:
                    setAskRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 5:
                    setConversionMode(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 6:
                    // IsDirect arrives as text and goes through the boolean parser, so GetString
                    // has to write it in a form that parser reads back.
                    setIsDirect(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 7:
                    setDepositRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * Unlike AmpFileResource, String.format is called here without a locale, so numbers follow the
     * JVM default locale. The 8 matches the eight arguments.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(8), getCurrencyId(), AmpDataExtensions.FormatText(getCurrencyCode()), getInstrumentId(), getBidRate(), getAskRate(), getConversionMode(), getIsDirect(), getDepositRate());
    }
}
