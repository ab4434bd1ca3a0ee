package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpCancelledOrder records of one message, keyed by getCancelledOrderId().
 */
public class AmpCancelledOrders extends HashMap<Integer, AmpCancelledOrder> {

    public AmpCancelledOrders() {
    }

    public AmpCancelledOrders(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpCancelledOrder per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpCancelledOrder item = new AmpCancelledOrder(record);
            put(item.getCancelledOrderId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpCancelledOrder item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
