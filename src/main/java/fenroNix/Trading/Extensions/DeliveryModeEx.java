package fenroNix.Trading.Extensions;

import fenroNix.Amp.MessageTagValue;
import fenroNix.Trading.Trade.DeliveryMode;

public final class DeliveryModeEx {

    private DeliveryModeEx() {
    }

    /**
     * The message tag value sent for a delivery mode; the reverse of OrderHelper.ParseDeliveryMode.
     * -1 for None or null.
     */
    public static int GetValidityTagValue(DeliveryMode deliveryMode) {
        if (deliveryMode == null) {
            return -1;
        }
        switch (deliveryMode) {
            case Btst:
                return MessageTagValue.DeliveryModeBTST.getValue();
            case Intraday:
                return MessageTagValue.DeliveryModeIntraday.getValue();
            case Regular:
                return MessageTagValue.DeliveryModeRegular.getValue();
            default:
                return -1;
        }
    }
}
