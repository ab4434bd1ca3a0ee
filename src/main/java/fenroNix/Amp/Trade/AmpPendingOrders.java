package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpPendingOrder records of one message, keyed by getPendingOrderId().
 */
public class AmpPendingOrders extends HashMap<Integer, AmpPendingOrder> {

    public AmpPendingOrders() {
    }

    public AmpPendingOrders(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpPendingOrder per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpPendingOrder item = new AmpPendingOrder(record);
            put(item.getPendingOrderId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpPendingOrder item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
