/*
 * Holds one settlement record and converts it to and from a nineteen-field delimited record.
 * LoadFromString keeps the first outer record, splits it on the inner separator and sets one field
 * per position. The fields are six ints, one boolean, nine doubles and three dates. GetString
 * writes the nineteen values back in read order through a 19-slot message format, turning each
 * date into text with AmpDataExtensions.FormatDate.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Settlement of an open position against a closing one, as listed by the data server.
 */
public class AmpSettledPosition {

    private int privateSettlementId;

    public final int getSettlementId() {
        return privateSettlementId;
    }

    public final void setSettlementId(int value) {
        privateSettlementId = value;
    }

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    /**
     * RefPositionId and RefClosingPositionId are plain ints copied from positions 3 and 4; nothing
     * in this class looks them up.
     */
    private int privateRefPositionId;

    public final int getRefPositionId() {
        return privateRefPositionId;
    }

    public final void setRefPositionId(int value) {
        privateRefPositionId = value;
    }

    private int privateRefClosingPositionId;

    public final int getRefClosingPositionId() {
        return privateRefClosingPositionId;
    }

    public final void setRefClosingPositionId(int value) {
        privateRefClosingPositionId = value;
    }

    private boolean privateIsBuy;

    public final boolean getIsBuy() {
        return privateIsBuy;
    }

    public final void setIsBuy(boolean value) {
        privateIsBuy = value;
    }

    private int privateDeliveryModeId;

    public final int getDeliveryModeId() {
        return privateDeliveryModeId;
    }

    public final void setDeliveryModeId(int value) {
        privateDeliveryModeId = value;
    }

    /**
     * Quantities and amounts at positions 7 to 11 are parsed as doubles, so a value such as 0.1 is
     * held in binary floating point, not as an exact decimal.
     */
    private double privateSettledQty;

    public final double getSettledQty() {
        return privateSettledQty;
    }

    public final void setSettledQty(double value) {
        privateSettledQty = value;
    }

    private double privateSettledPL;

    public final double getSettledPL() {
        return privateSettledPL;
    }

    public final void setSettledPL(double value) {
        privateSettledPL = value;
    }

    private double privateCommisionPaid;

    public final double getCommisionPaid() {
        return privateCommisionPaid;
    }

    public final void setCommisionPaid(double value) {
        privateCommisionPaid = value;
    }

    private double privateStorage;

    public final double getStorage() {
        return privateStorage;
    }

    public final void setStorage(double value) {
        privateStorage = value;
    }

    private double privateOtherCharges;

    public final double getOtherCharges() {
        return privateOtherCharges;
    }

    public final void setOtherCharges(double value) {
        privateOtherCharges = value;
    }

    /**
     * CurrencyRate and AccountCurrencyRate are stored as read from positions 12 and 13; no amount
     * in this class is converted with them.
     */
    private double privateCurrencyRate;

    public final double getCurrencyRate() {
        return privateCurrencyRate;
    }

    public final void setCurrencyRate(double value) {
        privateCurrencyRate = value;
    }

    private double privateAccountCurrencyRate;

    public final double getAccountCurrencyRate() {
        return privateAccountCurrencyRate;
    }

    public final void setAccountCurrencyRate(double value) {
        privateAccountCurrencyRate = value;
    }

    /**
     * Prices and dates alternate in the layout, prices at 14 and 16 and dates at 15 and 17, so
     * moving any of these fields means changing both the switch and the GetString arguments.
     */
    private double privateOpenPrice;

    public final double getOpenPrice() {
        return privateOpenPrice;
    }

    public final void setOpenPrice(double value) {
        privateOpenPrice = value;
    }

    private Date privateOpenPositionDate;

    public final Date getOpenPositionDate() {
        return privateOpenPositionDate;
    }

    public final void setOpenPositionDate(Date value) {
        privateOpenPositionDate = value;
    }

    private double privateClosePrice;

    public final double getClosePrice() {
        return privateClosePrice;
    }

    public final void setClosePrice(double value) {
        privateClosePrice = value;
    }

    private Date privateClosePositionDate;

    public final Date getClosePositionDate() {
        return privateClosePositionDate;
    }

    public final void setClosePositionDate(Date value) {
        privateClosePositionDate = value;
    }

    /**
     * Last position, 18; a record with fewer than nineteen fields leaves it unchanged, which on a
     * new object means null.
     */
    private Date privateSettlementDate;

    public final Date getSettlementDate() {
        return privateSettlementDate;
    }

    public final void setSettlementDate(Date value) {
        privateSettlementDate = value;
    }

    /**
     * Leaves ids and amounts at 0, IsBuy false and the three dates null for callers that use the
     * setters.
     */
    public AmpSettledPosition() {
    }

    /**
     * Same as LoadFromString on a fresh object, so positions the record lacks keep those defaults.
     */
    public AmpSettledPosition(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // The separators go to String.split as regular expressions; an empty input yields one
        // empty field, so only SettlementId is parsed, from empty text, and a null input throws
        // from split.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 SettlementId, 1 AccountId, 2 InstrumentId, 3 RefPositionId, 4
        // RefClosingPositionId, 5 IsBuy, 6 DeliveryModeId, 7 SettledQty, 8 SettledPL, 9
        // CommisionPaid, 10 Storage, 11 OtherCharges, 12 CurrencyRate, 13 AccountCurrencyRate, 14
        // OpenPrice, 15 OpenPositionDate, 16 ClosePrice, 17 ClosePositionDate, 18 SettlementDate.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // A record of sixteen fields sets everything through OpenPositionDate at 15 and leaves
            // ClosePrice, ClosePositionDate and SettlementDate unchanged; positions after 18 match
            // no case and are skipped.
            switch (x) {
                case 0:
                    setSettlementId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setRefPositionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setRefClosingPositionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 5:
                    // The only boolean in the record, read with TryParseBooleanOrDefault.
                    setIsBuy(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 6:
                    setDeliveryModeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 7:
                    setSettledQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 8:
                    setSettledPL(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 9:
                    setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 10:
                    setStorage(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 11:
                    setOtherCharges(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 12:
                    setCurrencyRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 13:
                    setAccountCurrencyRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 14:
                    setOpenPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 15:
                    // The three dates are parsed by AmpDateFormatter but written by
                    // AmpDataExtensions.FormatDate, so both must use a pattern the other reads
                    // back for a round trip to keep them.
                    setOpenPositionDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 16:
                    setClosePrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 17:
                    setClosePositionDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 18:
                    setSettlementDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
            }
        }
    }

    /**
     * Nineteen slots, one per argument; adding a field means raising the count, inserting its
     * getter at its position and adding a case to LoadFromString at the same index.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(19), getSettlementId(), getAccountId(), getInstrumentId(), getRefPositionId(), getRefClosingPositionId(), getIsBuy(), getDeliveryModeId(), getSettledQty(), getSettledPL(), getCommisionPaid(), getStorage(), getOtherCharges(), getCurrencyRate(), getAccountCurrencyRate(), getOpenPrice(), AmpDataExtensions.FormatDate(getOpenPositionDate()), getClosePrice(), AmpDataExtensions.FormatDate(getClosePositionDate()), AmpDataExtensions.FormatDate(getSettlementDate()));
    }
}
