/*
 * Holds one pending order as seventeen typed fields and converts it to and from a delimited text
 * record. LoadFromString takes the input, keeps the first outer record and splits it on the inner
 * separator. It hands each position to the matching setter through a switch on its index.
 * GetString passes the getters, in the same order, to a 17-slot message format. AmpPendingOrders
 * builds one instance per record and stores it under getPendingOrderId, so that id decides which
 * orders replace each other in the map.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Pending (not yet fully executed) order of an account, as listed by the data server.
 */
public class AmpPendingOrder {

    /**
     * Read from position 0 and used by AmpPendingOrders as the map key; changing it with the
     * setter after the order is stored does not move its HashMap entry.
     */
    private int privatePendingOrderId;

    public final int getPendingOrderId() {
        return privatePendingOrderId;
    }

    public final void setPendingOrderId(int value) {
        privatePendingOrderId = value;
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
     * Read from position 3 with TryParseBooleanOrDefault, the only boolean among the seventeen
     * fields.
     */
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

    private int privateDeliveryModeId;

    public final int getDeliveryModeId() {
        return privateDeliveryModeId;
    }

    public final void setDeliveryModeId(int value) {
        privateDeliveryModeId = value;
    }

    private int privateTimeInForceId;

    public final int getTimeInForceId() {
        return privateTimeInForceId;
    }

    public final void setTimeInForceId(int value) {
        privateTimeInForceId = value;
    }

    private double privateOrderQty;

    public final double getOrderQty() {
        return privateOrderQty;
    }

    public final void setOrderQty(double value) {
        privateOrderQty = value;
    }

    private double privateRemainingQty;

    public final double getRemainingQty() {
        return privateRemainingQty;
    }

    public final void setRemainingQty(double value) {
        privateRemainingQty = value;
    }

    private double privateOrderPrice;

    public final double getOrderPrice() {
        return privateOrderPrice;
    }

    public final void setOrderPrice(double value) {
        privateOrderPrice = value;
    }

    private double privateLimitPrice;

    public final double getLimitPrice() {
        return privateLimitPrice;
    }

    public final void setLimitPrice(double value) {
        privateLimitPrice = value;
    }

    private double privateStopPrice;

    public final double getStopPrice() {
        return privateStopPrice;
    }

    public final void setStopPrice(double value) {
        privateStopPrice = value;
    }

    private double privateSpread;

    public final double getSpread() {
        return privateSpread;
    }

    public final void setSpread(double value) {
        privateSpread = value;
    }

    /**
     * Null on a new order until position 13 is loaded, since it is the only reference-typed field;
     * GetString passes it through AmpDataExtensions.FormatDate instead of formatting it directly.
     */
    private Date privateOrderAtServerDateTime;

    public final Date getOrderAtServerDateTime() {
        return privateOrderAtServerDateTime;
    }

    public final void setOrderAtServerDateTime(Date value) {
        privateOrderAtServerDateTime = value;
    }

    private int privateRefPositionIdOfBracket;

    public final int getRefPositionIdOfBracket() {
        return privateRefPositionIdOfBracket;
    }

    public final void setRefPositionIdOfBracket(int value) {
        privateRefPositionIdOfBracket = value;
    }

    private int privateRefAssociatedPendingOrderId;

    public final int getRefAssociatedPendingOrderId() {
        return privateRefAssociatedPendingOrderId;
    }

    public final void setRefAssociatedPendingOrderId(int value) {
        privateRefAssociatedPendingOrderId = value;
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

    /**
     * Leaves every field at its Java default, 0, false or null, for callers that fill the order
     * through the setters.
     */
    public AmpPendingOrder() {
    }

    /**
     * Same as LoadFromString on a fresh order, so any position the record lacks stays at its
     * default.
     */
    public AmpPendingOrder(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Both separators go to String.split, which reads them as regular expressions; an empty
        // input gives one empty field, so only PendingOrderId is parsed, from empty text, and a
        // null input throws from split.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 PendingOrderId, 1 AccountId, 2 InstrumentId, 3 IsBuy, 4 OrderTypeId, 5
        // DeliveryModeId, 6 TimeInForceId, 7 OrderQty, 8 RemainingQty, 9 OrderPrice, 10 LimitPrice,
        // 11 StopPrice, 12 Spread, 13 OrderAtServerDateTime, 14 RefPositionIdOfBracket, 15
        // RefAssociatedPendingOrderId, 16 OrderTag.
        for (int x = 0; x < info.length; x++) {
            // For an inner record of just two fields, say 7 and 12, the loop runs for x 0 and 1,
            // setting PendingOrderId to 7 and AccountId to 12 and leaving the other fifteen fields
            // unchanged.
            String inf = info[x];
            // Positions past 16 match no case and are skipped, so extra trailing fields are
            // ignored.
            switch (x) {
                case 0:
                    setPendingOrderId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setIsBuy(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 4:
                    setOrderTypeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 5:
                    setDeliveryModeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 6:
                    setTimeInForceId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 7:
                    // Quantities, prices and spread at positions 7 to 12 are parsed as doubles, so
                    // a value such as 0.1 is held in binary floating point, not as an exact
                    // decimal.
                    setOrderQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 8:
                    setRemainingQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 9:
                    setOrderPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 10:
                    setLimitPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 11:
                    setStopPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 12:
                    setSpread(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 13:
                    // The date is read by AmpDateFormatter but written by
                    // AmpDataExtensions.FormatDate, so a change to the text pattern in one has to
                    // be matched in the other for the value to load back.
                    setOrderAtServerDateTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 14:
                    setRefPositionIdOfBracket(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 15:
                    setRefAssociatedPendingOrderId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 16:
                    setOrderTag(NumberHelper.TryParseIntOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * The slot count is 17, one per argument; adding a field means raising it and adding a case to
     * LoadFromString at the same index.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(17), getPendingOrderId(), getAccountId(), getInstrumentId(), getIsBuy(), getOrderTypeId(), getDeliveryModeId(), getTimeInForceId(), getOrderQty(), getRemainingQty(), getOrderPrice(), getLimitPrice(), getStopPrice(), getSpread(), AmpDataExtensions.FormatDate(getOrderAtServerDateTime()), getRefPositionIdOfBracket(), getRefAssociatedPendingOrderId(), getOrderTag());
    }
}
