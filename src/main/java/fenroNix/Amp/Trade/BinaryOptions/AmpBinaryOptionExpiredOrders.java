package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.Trade.AmpDataExtensions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpBinaryOptionExpiredOrder records of one message, keyed by getBOOrderId().
 */
public class AmpBinaryOptionExpiredOrders extends HashMap<Integer, AmpBinaryOptionExpiredOrder> {

    public AmpBinaryOptionExpiredOrders() {
    }

    public AmpBinaryOptionExpiredOrders(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpBinaryOptionExpiredOrder per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpBinaryOptionExpiredOrder item = new AmpBinaryOptionExpiredOrder(record);
            put(item.getBOOrderId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpBinaryOptionExpiredOrder item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
