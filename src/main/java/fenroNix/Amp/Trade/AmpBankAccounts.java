package fenroNix.Amp.Trade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The AmpBankAccount records of one message, keyed by getBankAccountId().
 */
public class AmpBankAccounts extends HashMap<Integer, AmpBankAccount> {

    public AmpBankAccounts() {
    }

    public AmpBankAccounts(String data, AmpBankAccountDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one AmpBankAccount per outer record. A later record with the same key replaces the
     * earlier one.
     */
    public final void LoadFromString(String data, AmpBankAccountDataMode dataMode) {
        for (String record : AmpDataExtensions.SplitRecords(data)) {
            AmpBankAccount item = new AmpBankAccount(record, dataMode);
            put(item.getBankAccountId(), item);
        }
    }

    public final String GetString(AmpBankAccountDataMode dataMode) {
        ArrayList<String> records = new ArrayList<String>();
        for (AmpBankAccount item : values()) {
            records.add(item.GetString(dataMode));
        }
        return AmpDataExtensions.JoinRecords(records);
    }
}
