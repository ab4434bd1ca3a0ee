/*
 * Holds a data feed's provider, server and port, filling them from a delimited command string and
 * writing them back out as a formatted message. The string constructor runs LoadFromString, which
 * reads only the section before the first outer separator, splits it by the inner separator and
 * assigns the parts by position. GetString formats the three current values with the application
 * locale.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

public class AmpDataFeed {

    private String privateProvider;

    public final String getProvider() {
        return privateProvider;
    }

    public final void setProvider(String value) {
        privateProvider = value;
    }

    private String privateServer;

    public final String getServer() {
        return privateServer;
    }

    public final void setServer(String value) {
        privateServer = value;
    }

    /**
     * The port is a short, so its text goes through NumberHelper.TryParseShortOrDefault rather
     * than an int parser.
     */
    private short privatePort;

    public final short getPort() {
        return privatePort;
    }

    public final void setPort(short value) {
        privatePort = value;
    }

    public AmpDataFeed() {

    }

    public AmpDataFeed(String commandReceived, AmpDataFeedDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Parts are positional: 0 is the provider, 1 the server and 2 the port, and any later parts
     * fall past the switch unread. String.split drops trailing empty parts, so a short or empty
     * tail leaves those fields at their earlier values. An empty command yields a single empty
     * part, so only the provider is set, to an empty string. A null command throws
     * NullPointerException at the first split.
     */
    public final void LoadFromString(String commandReceived, AmpDataFeedDataMode dataMode) {
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        if (data != null) {

            for (int j = 0; j < data.length; j++) {
                String info = data[j];

                switch (j) {
                    case 0:
                        setProvider(info);
                        break;
                    case 1:
                        setServer(info);
                        break;
                    case 2:
                        setPort(NumberHelper.TryParseShortOrDefault(info));
                        break;
                }
            }
        }
    }

    public final String GetString(AmpDataFeedDataMode dataMode) {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(3), getProvider(), getServer(), getPort());
    }
}
