/*
 * Holds one open-position record and converts it to and from a 21-field inner layout.
 * LoadFromString takes the first outer record and splits it into inner fields. It maps each index
 * to a setter, converting numbers and flags with NumberHelper, dates with AmpDateFormatter and the
 * delivery mode with EnumHelper.GetEnum. GetString writes the same fields back in the same order
 * through AmpMessageFormat. Unlike AmpInstrument, it has a single layout and no data mode, and it
 * extends no base class and defines no getUniqueId.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Open position of an account, as listed by the data server. The delivery mode travels as the
 * wire value of the trading enum.
 */
public class AmpOpenPosition {

    private int privatePositionId;

    public final int getPositionId() {
        return privatePositionId;
    }

    public final void setPositionId(int value) {
        privatePositionId = value;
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

    private boolean privateIsBuy;

    public final boolean getIsBuy() {
        return privateIsBuy;
    }

    public final void setIsBuy(boolean value) {
        privateIsBuy = value;
    }

    private int privateOrderTypeId;

    public final int getOrderTypeId() {
        return privateOrderTypeId;
    }

    public final void setOrderTypeId(int value) {
        privateOrderTypeId = value;
    }

    /**
     * Read from index 5 as an int with EnumHelper.GetEnum and written back with
     * EnumHelper.GetValueSafe; it stays null until a record with index 5 is loaded.
     */
    private DeliveryMode privateDeliveryMode;

    public final DeliveryMode getDeliveryMode() {
        return privateDeliveryMode;
    }

    public final void setDeliveryMode(DeliveryMode value) {
        privateDeliveryMode = value;
    }

    private double privatePositionQty;

    public final double getPositionQty() {
        return privatePositionQty;
    }

    public final void setPositionQty(double value) {
        privatePositionQty = value;
    }

    private double privatePositionInitialQty;

    public final double getPositionInitialQty() {
        return privatePositionInitialQty;
    }

    public final void setPositionInitialQty(double value) {
        privatePositionInitialQty = value;
    }

    private double privateOrderPrice;

    public final double getOrderPrice() {
        return privateOrderPrice;
    }

    public final void setOrderPrice(double value) {
        privateOrderPrice = value;
    }

    /**
     * PositionDate, ValueDate and ExpiryDate are the only reference fields besides DeliveryMode,
     * so they are null after the no-argument constructor.
     */
    private Date privatePositionDate;

    public final Date getPositionDate() {
        return privatePositionDate;
    }

    public final void setPositionDate(Date value) {
        privatePositionDate = value;
    }

    private int privateRefPendingOrderId;

    public final int getRefPendingOrderId() {
        return privateRefPendingOrderId;
    }

    public final void setRefPendingOrderId(int value) {
        privateRefPendingOrderId = value;
    }

    private int privateRefOrderTicketId;

    public final int getRefOrderTicketId() {
        return privateRefOrderTicketId;
    }

    public final void setRefOrderTicketId(int value) {
        privateRefOrderTicketId = value;
    }

    private int privateOrderExecutionId;

    public final int getOrderExecutionId() {
        return privateOrderExecutionId;
    }

    public final void setOrderExecutionId(int value) {
        privateOrderExecutionId = value;
    }

    private double privateUnrealisedPL;

    public final double getUnrealisedPL() {
        return privateUnrealisedPL;
    }

    public final void setUnrealisedPL(double value) {
        privateUnrealisedPL = value;
    }

    private double privateStorage;

    public final double getStorage() {
        return privateStorage;
    }

    public final void setStorage(double value) {
        privateStorage = value;
    }

    private double privateCommisionPaid;

    public final double getCommisionPaid() {
        return privateCommisionPaid;
    }

    public final void setCommisionPaid(double value) {
        privateCommisionPaid = value;
    }

    private Date privateValueDate;

    public final Date getValueDate() {
        return privateValueDate;
    }

    public final void setValueDate(Date value) {
        privateValueDate = value;
    }

    private Date privateExpiryDate;

    public final Date getExpiryDate() {
        return privateExpiryDate;
    }

    public final void setExpiryDate(Date value) {
        privateExpiryDate = value;
    }

    /**
     * Wire value of OrderTag.
     */
    private int privateOrderTag;

    public final int getOrderTag() {
        return privateOrderTag;
    }

    public final void setOrderTag(int value) {
        privateOrderTag = value;
    }

    private boolean privateLockedForCS;

    public final boolean getLockedForCS() {
        return privateLockedForCS;
    }

    public final void setLockedForCS(boolean value) {
        privateLockedForCS = value;
    }

    private double privateBaseCurrencyRate;

    public final double getBaseCurrencyRate() {
        return privateBaseCurrencyRate;
    }

    public final void setBaseCurrencyRate(double value) {
        privateBaseCurrencyRate = value;
    }

    /**
     * All fields start at their defaults: 0 for numbers, false for IsBuy and LockedForCS, and null
     * for DeliveryMode and the three dates.
     */
    public AmpOpenPosition() {
    }

    /**
     * A null commandReceived throws NullPointerException at the first split inside LoadFromString.
     */
    public AmpOpenPosition(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Fields are assigned in index order, so a short record sets only the leading ones. For
     * example, a record of four inner fields sets PositionId, AccountId, InstrumentId and IsBuy
     * and leaves OrderTypeId onward as they were. Calling it again on the same object overwrites
     * only the indexes present.
     */
    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // String.split reads the separators as regular expressions. An empty record gives one
        // empty field, which is parsed at case 0.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 PositionId, 1 AccountId, 2 InstrumentId, 3 IsBuy, 4 OrderTypeId, 5
        // DeliveryMode, 6 PositionQty, 7 PositionInitialQty, 8 OrderPrice, 9 PositionDate, 10
        // RefPendingOrderId, 11 RefOrderTicketId, 12 OrderExecutionId, 13 UnrealisedPL, 14 Storage,
        // 15 CommisionPaid, 16 ValueDate, 17 ExpiryDate, 18 OrderTag, 19 LockedForCS, 20
        // BaseCurrencyRate.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setPositionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    // The value goes through TryParseBooleanOrDefault, while GetString writes the
                    // boolean straight into String.format. A round trip therefore depends on
                    // NumberHelper accepting that text; the same applies to index 19.
                    setIsBuy(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 4:
                    setOrderTypeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 5:
                    setDeliveryMode(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), DeliveryMode.class));
                    break;
                case 6:
                    setPositionQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 7:
                    setPositionInitialQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 8:
                    setOrderPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 9:
                    // Dates are read here with AmpDateFormatter.ConvertStringToDateFormat but
                    // written with AmpDataExtensions.FormatDate, so the two must agree for a
                    // record to load back; the same applies to indexes 16 and 17.
                    setPositionDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 10:
                    setRefPendingOrderId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 11:
                    setRefOrderTicketId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 12:
                    setOrderExecutionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 13:
                    setUnrealisedPL(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 14:
                    setStorage(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 15:
                    setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 16:
                    setValueDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 17:
                    setExpiryDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 18:
                    setOrderTag(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 19:
                    setLockedForCS(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 20:
                    // BaseCurrencyRate is the last case, so any field past index 20 is ignored; if
                    // its text is empty, split drops it and the previous rate stays.
                    setBaseCurrencyRate(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * GetMessageFormat receives 21, the number of values formatted. Adding a field means changing
     * that count, this list and a case in LoadFromString together.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(21), getPositionId(), getAccountId(), getInstrumentId(), getIsBuy(), getOrderTypeId(), EnumHelper.GetValueSafe(getDeliveryMode()), getPositionQty(), getPositionInitialQty(), getOrderPrice(), AmpDataExtensions.FormatDate(getPositionDate()), getRefPendingOrderId(), getRefOrderTicketId(), getOrderExecutionId(), getUnrealisedPL(), getStorage(), getCommisionPaid(), AmpDataExtensions.FormatDate(getValueDate()), AmpDataExtensions.FormatDate(getExpiryDate()), getOrderTag(), getLockedForCS(), getBaseCurrencyRate());
    }
}
