package fenroNix.Trading.Extensions;

import fenroNix.Amp.MessageTagValue;
import fenroNix.Trading.Trade.OrderType;

public final class OrderTypeEx {

    private OrderTypeEx() {
    }

    /**
     * The message tag value sent for an order type; the reverse of OrderHelper.ParseOrderType. -1
     * for None, null or a type without a tag value.
     */
    public static int GetOrderTypeTagValue(OrderType orderType) {
        if (orderType == null) {
            return -1;
        }
        switch (orderType) {
            case Market:
                return MessageTagValue.MarketOrderType.getValue();
            case OCO:
                return MessageTagValue.OCOOrderType.getValue();
            case Limit:
                return MessageTagValue.LimitOrderType.getValue();
            case CloseNew:
                return MessageTagValue.CloseNewOrderType.getValue();
            case Stop:
                return MessageTagValue.StopOrderType.getValue();
            case MarketMakerEPLQuote:
                return MessageTagValue.MarketMakerEPLQuote.getValue();
            case MarketMakerQuote:
                return MessageTagValue.MarketMakerQuote.getValue();
            default:
                return -1;
        }
    }
}
