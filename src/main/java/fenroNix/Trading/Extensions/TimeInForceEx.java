package fenroNix.Trading.Extensions;

import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.Trade.TimeInForce;

public final class TimeInForceEx {

    private TimeInForceEx() {
    }

    /**
     * The message tag value sent for a time in force; the reverse of OrderHelper.ParseTimeInForce.
     * -1 for Unknown or null, which callers leave out of the message.
     */
    public static int GetTimeInForceTagValue(TimeInForce timeInForce) {
        if (timeInForce == null) {
            return -1;
        }
        switch (timeInForce) {
            case Day:
                return MessageTagValue.TimeInForceDayOrder.getValue();
            case GTC:
                return MessageTagValue.TimeInForceGTC.getValue();
            case GTF:
                return MessageTagValue.TimeInForceGTF.getValue();
            default:
                return -1;
        }
    }
}
