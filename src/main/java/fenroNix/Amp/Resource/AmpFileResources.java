package fenroNix.Amp.Resource;

import fenroNix.Amp.MessageDelimiterType;

import java.util.HashMap;

/**
 * The AmpFileResource records of one message, keyed by getUniqueId(). Records are separated by
 * MessageDelimiterType.MessageInnerTagSeperatorthrString.
 */
public class AmpFileResources extends HashMap<String, AmpFileResource> {

    public AmpFileResources() {
    }

    public AmpFileResources(String data, AmpFileResourceDataMode dataMode) {
        LoadFromString(data, dataMode);
    }

    /**
     * Adds one record per non-empty part; a later record with the same key replaces the earlier.
     */
    public final void LoadFromString(String data, AmpFileResourceDataMode dataMode) {
        if (data == null) {
            return;
        }
        for (String record : data.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
            if (record.length() > 0) {
                AmpFileResource item = new AmpFileResource(record, dataMode);
                put(item.getUniqueId(), item);
            }
        }
    }

    public final String GetString(AmpFileResourceDataMode dataMode) {
        StringBuilder sb = new StringBuilder();
        for (AmpFileResource item : values()) {
            if (sb.length() > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            sb.append(item.GetString(dataMode));
        }
        return sb.toString();
    }
}
