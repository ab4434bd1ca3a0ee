package fenroNix.Amp;

import java.util.HashMap;

/**
 * Coded tag values. Numbers are unique across the whole enum, so a number read from any tag maps
 * to one constant; toString() gives the number, which is how a constant put into a tag is sent.
 */
public enum MessageTagValue {
    // Order status
    OrderStatusNew(1),
    OrderRejected(2),
    OrderPartlyFilled(3),
    OrderFullyFilled(4),
    OrderPending(5),
    OrderCancelled(6),
    OrderExecuted(7),
    StatusUpdate(8),
    OrderEdited(9),
    OrderTouched(10),
    OrderExchangeRejected(11),

    // Order type
    MarketOrderType(21),
    OCOOrderType(22),
    LimitOrderType(23),
    CloseNewOrderType(24),
    StopOrderType(25),
    MarketMakerEPLQuote(26),
    MarketMakerQuote(27),

    // Delivery mode
    DeliveryModeBTST(31),
    DeliveryModeIntraday(32),
    DeliveryModeRegular(33),

    // Time in force
    TimeInForceDayOrder(41),
    TimeInForceGTC(42),
    TimeInForceGTF(43),

    // Order tag
    DeliveryFixed(51),
    DeliveryUnFixed(52),

    // Order side
    OrderBuy(61),
    OrderSell(62),

    // Approval action
    Deposit(71),
    Withdrawal(72),

    // Chat room action
    RoomAction(81),
    UpdateReadOnlyStatus(82),
    Typing(83),
    RemovedUser(84),
    Block(85),
    UnBlock(86),
    LeaveAConversation(87),
    True(88);

    private static final HashMap<Integer, MessageTagValue> mappings = new HashMap<Integer, MessageTagValue>();

    static {
        for (MessageTagValue item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    MessageTagValue(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The value as decimal text, so a constant put into a message tag goes out as its number.
     */
    @Override
    public String toString() {
        return String.valueOf(intValue);
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static MessageTagValue forValue(int value) {
        return mappings.get(value);
    }
}
