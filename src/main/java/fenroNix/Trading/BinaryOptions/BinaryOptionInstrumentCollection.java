package fenroNix.Trading.BinaryOptions;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Binary option instruments keyed by binary option instrument id.
 */
public class BinaryOptionInstrumentCollection extends ConcurrentHashMap<Integer, BinaryOptionInstrument> {
    private static final long serialVersionUID = 1L;

    public final BinaryOptionInstrument[] GetBinaryOptionInstruments() {
        return values().toArray(new BinaryOptionInstrument[0]);
    }
}
