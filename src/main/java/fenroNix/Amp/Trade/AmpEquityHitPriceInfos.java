package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpEquityHitPriceInfo records of one message, keyed by getUniqueId().
 */
public class AmpEquityHitPriceInfos extends HashMap<Integer, AmpEquityHitPriceInfo> {

    public AmpEquityHitPriceInfos() {
    }

    public AmpEquityHitPriceInfos(String data, AmpEquityHitPriceInfoDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one AmpEquityHitPriceInfo per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data, AmpEquityHitPriceInfoDataMode dataMode) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpEquityHitPriceInfo item = new AmpEquityHitPriceInfo(record, dataMode);
            put(item.getUniqueId(), item);
        }
    }

    public final String GetString(AmpEquityHitPriceInfoDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpEquityHitPriceInfo item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
