package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user account maps of one message. Maps have no id of their own, so they are keyed by
 * position, 1 for the first record.
 */
public class AmpUserAccountMaps extends HashMap<Integer, AmpUserAccountMap> {

    public AmpUserAccountMaps() {
    }

    public AmpUserAccountMaps(String data, UserAccountMapDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one map per outer record, keyed after the entries already held.
     */
    public final void LoadFromString(String data, UserAccountMapDataMode dataMode) {
        int index = size();
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            put(++index, new AmpUserAccountMap(record, dataMode));
        }
    }

    public final String GetString(UserAccountMapDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpUserAccountMap item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
