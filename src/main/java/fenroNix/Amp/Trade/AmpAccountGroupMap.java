package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Links an account to one of its trade groups. A dealer account may have several of these.
 */
public class AmpAccountGroupMap {

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private int privateGroupId;

    public final int getGroupId() {
        return privateGroupId;
    }

    public final void setGroupId(int value) {
        privateGroupId = value;
    }

    public AmpAccountGroupMap() {
    }

    public AmpAccountGroupMap(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 AccountId, 1 GroupId.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setGroupId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
            }
        }
    }

    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(2), getAccountId(), getGroupId());
    }
}
