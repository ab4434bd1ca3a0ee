package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.Trade.AmpDataExtensions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpBinaryOptionOrder records of one message, keyed by getBOOrderId().
 */
public class AmpBinaryOptionOrders extends HashMap<Integer, AmpBinaryOptionOrder> {

    public AmpBinaryOptionOrders() {
    }

    public AmpBinaryOptionOrders(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpBinaryOptionOrder per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpBinaryOptionOrder item = new AmpBinaryOptionOrder(record);
            put(item.getBOOrderId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpBinaryOptionOrder item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
