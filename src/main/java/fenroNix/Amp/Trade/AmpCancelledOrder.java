/*
 * Holds one cancelled order. Its fields are the ids of the order, account, instrument and
 * referenced pending order; its side, type and delivery mode; the cancelled quantity; the order
 * price with ask, bid, high and low; the order and cancel times; and a cancel reason. The string
 * constructor calls LoadFromString, which assigns the sixteen inner fields of the first outer
 * record by position. Along the way it converts numbers, a boolean, two dates and two enum codes
 * with the helper classes. GetString writes the same sixteen values in that order, turning the
 * enums back into numbers with EnumHelper.GetValueSafe and the dates into text with
 * AmpDataExtensions.FormatDate.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Cancelled order of an account, as listed by the data server. The delivery mode and the cancel
 * reason travel as the wire values of the trading enums.
 */
public class AmpCancelledOrder {

    private int privateCancelledOrderId;

    public final int getCancelledOrderId() {
        return privateCancelledOrderId;
    }

    public final void setCancelledOrderId(int value) {
        privateCancelledOrderId = value;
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

    private int privateRefPendingOrderId;

    public final int getRefPendingOrderId() {
        return privateRefPendingOrderId;
    }

    public final void setRefPendingOrderId(int value) {
        privateRefPendingOrderId = value;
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
     * Held as the enum, though position 6 is read as a number. It is null until that position has
     * been loaded or the setter has been called.
     */
    private DeliveryMode privateDeliveryMode;

    public final DeliveryMode getDeliveryMode() {
        return privateDeliveryMode;
    }

    public final void setDeliveryMode(DeliveryMode value) {
        privateDeliveryMode = value;
    }

    private double privateCancelledQty;

    public final double getCancelledQty() {
        return privateCancelledQty;
    }

    public final void setCancelledQty(double value) {
        privateCancelledQty = value;
    }

    private double privateOrderPrice;

    public final double getOrderPrice() {
        return privateOrderPrice;
    }

    public final void setOrderPrice(double value) {
        privateOrderPrice = value;
    }

    private double privateOrderAsk;

    public final double getOrderAsk() {
        return privateOrderAsk;
    }

    public final void setOrderAsk(double value) {
        privateOrderAsk = value;
    }

    private double privateOrderBid;

    public final double getOrderBid() {
        return privateOrderBid;
    }

    public final void setOrderBid(double value) {
        privateOrderBid = value;
    }

    private double privateOrderHigh;

    public final double getOrderHigh() {
        return privateOrderHigh;
    }

    public final void setOrderHigh(double value) {
        privateOrderHigh = value;
    }

    private double privateOrderLow;

    public final double getOrderLow() {
        return privateOrderLow;
    }

    public final void setOrderLow(double value) {
        privateOrderLow = value;
    }

    /**
     * The getter returns this Date object itself, so a caller who changes it changes this order's
     * time. The same holds for CancelDateTime.
     */
    private Date privateOrderTime;

    public final Date getOrderTime() {
        return privateOrderTime;
    }

    public final void setOrderTime(Date value) {
        privateOrderTime = value;
    }

    private Date privateCancelDateTime;

    public final Date getCancelDateTime() {
        return privateCancelDateTime;
    }

    public final void setCancelDateTime(Date value) {
        privateCancelDateTime = value;
    }

    /**
     * Typed as OrderRejectReason: the cancel reason at position 15 is looked up among the reject
     * reason codes.
     */
    private OrderRejectReason privateCancelReason;

    public final OrderRejectReason getCancelReason() {
        return privateCancelReason;
    }

    public final void setCancelReason(OrderRejectReason value) {
        privateCancelReason = value;
    }

    public AmpCancelledOrder() {
    }

    public AmpCancelledOrder(String commandReceived) {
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

        // Layout: 0 CancelledOrderId, 1 AccountId, 2 InstrumentId, 3 RefPendingOrderId, 4 IsBuy, 5
        // OrderTypeId, 6 DeliveryMode, 7 CancelledQty, 8 OrderPrice, 9 OrderAsk, 10 OrderBid, 11
        // OrderHigh, 12 OrderLow, 13 OrderTime, 14 CancelDateTime, 15 CancelReason.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // Positions from 16 on have no case and are skipped. A record with three inner fields
            // 5, 12 and 7 sets CancelledOrderId 5, AccountId 12 and InstrumentId 7. An empty inner
            // field between two delimiters still reaches its setter, so an empty position 7 passes
            // an empty string to the double parser instead of keeping the old quantity.
            switch (x) {
                case 0:
                    setCancelledOrderId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setRefPendingOrderId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setIsBuy(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 5:
                    setOrderTypeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 6:
                    // The text is parsed to an int first and then looked up in DeliveryMode by
                    // EnumHelper.GetEnum; what an unknown number yields is decided there.
                    setDeliveryMode(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), DeliveryMode.class));
                    break;
                case 7:
                    setCancelledQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 8:
                    setOrderPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 9:
                    setOrderAsk(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 10:
                    setOrderBid(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 11:
                    setOrderHigh(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 12:
                    setOrderLow(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 13:
                    // Both date positions are read with
                    // AmpDateFormatter.ConvertStringToDateFormat, while GetString writes them with
                    // AmpDataExtensions.FormatDate. The two have to agree on the date text for a
                    // written record to load back.
                    setOrderTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 14:
                    setCancelDateTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 15:
                    // Same int-then-enum path as position 6, this time against OrderRejectReason.
                    setCancelReason(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), OrderRejectReason.class));
                    break;
            }
        }
    }

    /**
     * The 16 passed to GetMessageFormat matches the sixteen arguments. No locale is passed, so the
     * quantity and the five prices are formatted with the JVM default locale. A record loaded with
     * only three fields still writes all sixteen positions, taking the rest from their current
     * values.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(16), getCancelledOrderId(), getAccountId(), getInstrumentId(), getRefPendingOrderId(), getIsBuy(), getOrderTypeId(), EnumHelper.GetValueSafe(getDeliveryMode()), getCancelledQty(), getOrderPrice(), getOrderAsk(), getOrderBid(), getOrderHigh(), getOrderLow(), AmpDataExtensions.FormatDate(getOrderTime()), AmpDataExtensions.FormatDate(getCancelDateTime()), EnumHelper.GetValueSafe(getCancelReason()));
    }
}
