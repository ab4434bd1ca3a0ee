package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpInstrument records of one message, keyed by getUniqueId().
 */
public class AmpInstruments extends HashMap<Integer, AmpInstrument> {

    public AmpInstruments() {
    }

    public AmpInstruments(String data, InstrumentDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one AmpInstrument per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data, InstrumentDataMode dataMode) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpInstrument item = new AmpInstrument(record, dataMode);
            put(item.getUniqueId(), item);
        }
    }

    public final String GetString(InstrumentDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpInstrument item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
