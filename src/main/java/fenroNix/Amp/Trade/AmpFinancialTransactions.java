package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpFinancialTransaction records of one message, keyed by getUniqueId().
 */
public class AmpFinancialTransactions extends HashMap<Integer, AmpFinancialTransaction> {

    public AmpFinancialTransactions() {
    }

    public AmpFinancialTransactions(String data, FinancialTransactionDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one AmpFinancialTransaction per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data, FinancialTransactionDataMode dataMode) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpFinancialTransaction item = new AmpFinancialTransaction(record, dataMode);
            put(item.getUniqueId(), item);
        }
    }

    public final String GetString(FinancialTransactionDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpFinancialTransaction item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
