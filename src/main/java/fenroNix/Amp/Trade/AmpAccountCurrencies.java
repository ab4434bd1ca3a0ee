package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpAccountCurrency records of one message, keyed by getCurrencyId().
 */
public class AmpAccountCurrencies extends HashMap<Integer, AmpAccountCurrency> {

    public AmpAccountCurrencies() {
    }

    public AmpAccountCurrencies(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one AmpAccountCurrency per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpAccountCurrency item = new AmpAccountCurrency(record);
            put(item.getCurrencyId(), item);
        }
    }

    public final String GetString() {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpAccountCurrency item : values()) {
            records.add(item.GetString());
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
