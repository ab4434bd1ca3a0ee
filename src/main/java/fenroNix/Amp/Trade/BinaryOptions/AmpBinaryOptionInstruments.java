package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.Trade.AmpDataExtensions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpBinaryOptionInstrument records of one message, keyed by getBOInstrumentId().
 */
public class AmpBinaryOptionInstruments extends HashMap<Integer, AmpBinaryOptionInstrument> {

    public AmpBinaryOptionInstruments() {
    }

    public AmpBinaryOptionInstruments(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpBinaryOptionInstrument per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpBinaryOptionInstrument item = new AmpBinaryOptionInstrument(record);
            put(item.getBOInstrumentId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpBinaryOptionInstrument item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
