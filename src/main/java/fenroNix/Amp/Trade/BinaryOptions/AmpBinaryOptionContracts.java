package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.Trade.AmpDataExtensions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpBinaryOptionContract records of one message, keyed by getBOContractId().
 */
public class AmpBinaryOptionContracts extends HashMap<Integer, AmpBinaryOptionContract> {

    public AmpBinaryOptionContracts() {
    }

    public AmpBinaryOptionContracts(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpBinaryOptionContract per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpBinaryOptionContract item = new AmpBinaryOptionContract(record);
            put(item.getBOContractId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpBinaryOptionContract item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
