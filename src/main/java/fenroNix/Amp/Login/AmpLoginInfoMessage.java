/*
 * Carries a login info message made of a display mode, message text and error code. The fields are
 * read from a delimited command string and written back in the same order. The only constructor
 * requires a command string and runs LoadFromString, which keeps the section before the first
 * outer separator, splits it by the inner separator and assigns parts 0, 1 and 2 by position.
 * GetString formats the three values with the application locale and a three-value format.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

public class AmpLoginInfoMessage {
    private int privateDisplayMode;

    public final int getDisplayMode() {
        return privateDisplayMode;
    }

    public final void setDisplayMode(int value) {
        privateDisplayMode = value;
    }

    private String privateMessage;

    public final String getMessage() {
        return privateMessage;
    }

    public final void setMessage(String value) {
        privateMessage = value;
    }

    private int privateErrorCode;

    public final int getErrorCode() {
        return privateErrorCode;
    }

    public final void setErrorCode(int value) {
        privateErrorCode = value;
    }

    public AmpLoginInfoMessage(String commandReceived, AmpLoginInfoDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Display mode and error code go through NumberHelper.TryParseIntOrDefault, while the message
     * is stored as received. Text after the first outer separator is discarded. For example, a
     * first section with only two inner parts sets the display mode and the message. The error
     * code then stays 0, because the constructor parses into fresh int fields.
     */
    public final void LoadFromString(String commandReceived, AmpLoginInfoDataMode dataMode) {
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        if (data != null) {

            for (int j = 0; j < data.length; j++) {
                String info = data[j];

                switch (j) {
                    case 0:
                        setDisplayMode(NumberHelper.TryParseIntOrDefault(info));
                        break;
                    case 1:
                        setMessage(info);
                        break;
                    case 2:
                        setErrorCode(NumberHelper.TryParseIntOrDefault(info));
                        break;
                }
            }
        }
    }

    public final String GetString(AmpLoginInfoDataMode dataMode) {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(3), getDisplayMode(), getMessage(), getErrorCode());
    }
}
