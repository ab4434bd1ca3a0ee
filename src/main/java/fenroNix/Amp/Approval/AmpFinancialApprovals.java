package fenroNix.Amp.Approval;

import fenroNix.Amp.MessageDelimiterType;

import java.util.HashMap;

/**
 * The AmpFinancialApproval records of one message, keyed by getUniqueId(). Records are separated by
 * MessageDelimiterType.MessageInnerTagSeperatorthrString.
 */
public class AmpFinancialApprovals extends HashMap<Integer, AmpFinancialApproval> {

    public AmpFinancialApprovals() {
    }

    public AmpFinancialApprovals(String data, FinancialApprovalDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one record per non-empty part; a later record with the same key replaces the earlier.
     */
    public final void LoadFromString(String data, FinancialApprovalDataMode dataMode) {
        if (data == null) {
            return;
        }
        for (String record : data.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
            if (record.length() > 0) {
                AmpFinancialApproval item = new AmpFinancialApproval(record, dataMode);
                put(item.getUniqueId(), item);
            }
        }
    }

    public final String GetString(FinancialApprovalDataMode dataMode) {
        StringBuilder sb = new StringBuilder();
        for (AmpFinancialApproval item : values()) {
            if (sb.length() > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            sb.append(item.GetString(dataMode));
        }
        return sb.toString();
    }
}
