package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpSessionSchedule records of one message, keyed by getUniqueId().
 */
public class AmpSessionSchedules extends HashMap<Integer, AmpSessionSchedule> {

    public AmpSessionSchedules() {
    }

    public AmpSessionSchedules(String data, AmpSessionScheduleDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one AmpSessionSchedule per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data, AmpSessionScheduleDataMode dataMode) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpSessionSchedule item = new AmpSessionSchedule(record, dataMode);
            put(item.getUniqueId(), item);
        }
    }

    public final String GetString(AmpSessionScheduleDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpSessionSchedule item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
