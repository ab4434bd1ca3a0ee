package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpSettledPosition records of one message, keyed by getSettlementId().
 */
public class AmpSettledPositions extends HashMap<Integer, AmpSettledPosition> {

    public AmpSettledPositions() {
    }

    public AmpSettledPositions(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpSettledPosition per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpSettledPosition item = new AmpSettledPosition(record);
            put(item.getSettlementId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpSettledPosition item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
