/*
 * Holds one downloadable file record and converts it to and from delimited text. The string
 * constructor calls LoadFromString, which takes the first outer record, splits it into inner
 * fields and assigns them by position. GetString formats the same fields back in that order, using
 * the app locale. getUniqueId returns the resource name, which becomes the record's key when
 * AmpFileResources builds its map. The last edited time lives in the AmpObject base and is set
 * through its inherited setter.
 */
package fenroNix.Amp.Resource;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

/**
 * A file the server offers for download (icons and the like), found by search key and pattern.
 * Layout: 0 ResourceName, 1 ResourceServerName, 2 ProductId, 3 Organization, 4 ResourceType, 5
 * SearchKey, 6 SearchPattern, 7 last edited time.
 */
public class AmpFileResource extends AmpObject<String, AmpFileResourceDataMode> {

    private String privateResourceName;

    public final String getResourceName() {
        return privateResourceName;
    }

    public final void setResourceName(String value) {
        privateResourceName = value;
    }

    /**
     * Name of the file on the server.
     */
    private String privateResourceServerName;

    public final String getResourceServerName() {
        return privateResourceServerName;
    }

    public final void setResourceServerName(String value) {
        privateResourceServerName = value;
    }

    private int privateProductId;

    public final int getProductId() {
        return privateProductId;
    }

    public final void setProductId(int value) {
        privateProductId = value;
    }

    private int privateOrganization;

    public final int getOrganization() {
        return privateOrganization;
    }

    public final void setOrganization(int value) {
        privateOrganization = value;
    }

    /**
     * Id of the resource type.
     */
    private int privateResourceType;

    public final int getResourceType() {
        return privateResourceType;
    }

    public final void setResourceType(int value) {
        privateResourceType = value;
    }

    private String privateSearchKey;

    public final String getSearchKey() {
        return privateSearchKey;
    }

    public final void setSearchKey(String value) {
        privateSearchKey = value;
    }

    private String privateSearchPattern;

    public final String getSearchPattern() {
        return privateSearchPattern;
    }

    public final void setSearchPattern(String value) {
        privateSearchPattern = value;
    }

    @Override
    public String getUniqueId() {
        // Null on a new instance until a record has set position 0, so an unloaded resource has a
        // null id.
        return getResourceName();
    }

    public AmpFileResource() {
    }

    public AmpFileResource(String commandReceived, AmpFileResourceDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Reads the first outer record; positions missing from it keep their values.
     */
    @Override
    public void LoadFromString(String commandReceived, AmpFileResourceDataMode dataMode) {
        // Both splits treat their delimiter as a regular expression. A null string throws
        // NullPointerException here. A string made only of outer delimiters splits to an empty
        // array, so datas[0] throws ArrayIndexOutOfBoundsException.
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // An empty record still yields one empty field, so an empty input sets ResourceName to an
        // empty string and leaves every other field as it was.
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        for (int j = 0; j < data.length; j++) {
            String info = data[j];
            // Positions past 7 have no case and are skipped. An empty field between two delimiters
            // is kept and still reaches its setter; for example, an empty position 5 sets
            // SearchKey to an empty string.
            switch (j) {
                case 0:
                    setResourceName(info);
                    break;
                case 1:
                    setResourceServerName(info);
                    break;
                case 2:
                    setProductId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 3:
                    setOrganization(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 4:
                    setResourceType(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 5:
                    setSearchKey(info);
                    break;
                case 6:
                    setSearchPattern(info);
                    break;
                case 7:
                    setLastEditedTime(AmpDateFormatter.ConvertStringToDateFormat(info));
                    break;
            }
        }
    }

    @Override
    public String GetString(AmpFileResourceDataMode dataMode) {
        // The 8 passed to GetMessageFormat matches the eight arguments. Numbers are formatted with
        // the app locale, and the string fields go through Text, so an unset one is written as
        // empty text rather than passed as null.
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(8),
                Text(getResourceName()), Text(getResourceServerName()), getProductId(), getOrganization(),
                getResourceType(), Text(getSearchKey()), Text(getSearchPattern()),
                AmpDateFormatter.ConvertDateToAmpFormat(getLastEditedTime()));
    }

    /**
     * Maps null to an empty string and anything else to its toString().
     */
    private static String Text(Object value) {
        return value == null ? "" : value.toString();
    }
}
