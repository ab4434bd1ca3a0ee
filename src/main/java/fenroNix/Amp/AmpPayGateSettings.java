package fenroNix.Amp;

import java.util.HashMap;

/**
 * The AmpPayGateSetting records of one message, keyed by pay-gate id. Records are separated by
 * MessageDelimiterType.MessageInnerTagSeperatorthrString.
 */
public class AmpPayGateSettings extends HashMap<Integer, AmpPayGateSetting> {

    public AmpPayGateSettings() {
    }

    public AmpPayGateSettings(String data) {
        LoadFromString(data);
    }

    /**
     * Adds one setting per non-empty record; a later record with the same id replaces the earlier.
     */
    public final void LoadFromString(String data) {
        if (data == null) {
            return;
        }
        for (String record : data.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
            if (record.length() > 0) {
                AmpPayGateSetting item = new AmpPayGateSetting(record);
                put(item.getPayGateId(), item);
            }
        }
    }

    public final String GetString() {
        StringBuilder sb = new StringBuilder();
        for (AmpPayGateSetting item : values()) {
            if (sb.length() > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            sb.append(item.GetString());
        }
        return sb.toString();
    }
}
