package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpOpenPosition records of one message, keyed by getPositionId().
 */
public class AmpOpenPositions extends HashMap<Integer, AmpOpenPosition> {

    public AmpOpenPositions() {
    }

    public AmpOpenPositions(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpOpenPosition per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpOpenPosition item = new AmpOpenPosition(record);
            put(item.getPositionId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpOpenPosition item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
