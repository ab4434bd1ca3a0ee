package fenroNix.Amp.Approval;

import fenroNix.Amp.MessageDelimiterType;

import java.util.HashMap;

/**
 * The AmpApprovalRequest records of one message, keyed by getApprovalRequestId(). Records are separated by
 * MessageDelimiterType.MessageInnerTagSeperatorthrString.
 */
public class AmpApprovalRequests extends HashMap<Integer, AmpApprovalRequest> {

    public AmpApprovalRequests() {
    }

    public AmpApprovalRequests(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one record per non-empty part; a later record with the same key replaces the earlier.
     */
    public final void LoadFromString(String data) {
        if (data == null) {
            return;
        }
        for (String record : data.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
            if (record.length() > 0) {
                AmpApprovalRequest item = new AmpApprovalRequest(record);
                put(item.getApprovalRequestId(), item);
            }
        }
    }

    public final String GetString() {
        StringBuilder sb = new StringBuilder();
        for (AmpApprovalRequest item : values()) {
            if (sb.length() > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            sb.append(item.GetString());
        }
        return sb.toString();
    }
}
