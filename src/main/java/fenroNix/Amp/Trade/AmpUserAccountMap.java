/*
 * Holds one user-to-account mapping (user id, account id, access type id and an optional user
 * name) and converts it to and from a delimited string. LoadFromString fills the fields by
 * position from such a string, and GetString formats them back with a three- or four-argument
 * message format. The same UserAccountMapDataMode decides on both sides whether the user name is
 * included.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

public class AmpUserAccountMap
{
    public AmpUserAccountMap()
    {
    }

    /**
     * Fills the fields at once by delegating to LoadFromString; dataString must not be null, since
     * split is called on it.
     */
    public AmpUserAccountMap(String dataString, UserAccountMapDataMode mode)
    {
        LoadFromString(dataString, mode);
    }

    private int privateUserId;

    public final int getUserId()
    {
        return privateUserId;
    }

    public final void setUserId(int value)
    {
        privateUserId = value;
    }

    private int privateAccountId;

    public final int getAccountId()
    {
        return privateAccountId;
    }

    public final void setAccountId(int value)
    {
        privateAccountId = value;
    }

    private int privateAccountAccessTypeId;

    public final int getAccountAccessTypeId()
    {
        return privateAccountAccessTypeId;
    }

    public final void setAccountAccessTypeId(int value)
    {
        privateAccountAccessTypeId = value;
    }

    private String privateUserName;

    public final String getUserName()
    {
        return privateUserName;
    }

    public final void setUserName(String value)
    {
        privateUserName = value;
    }

    public final void LoadFromString(String dataString, UserAccountMapDataMode mode)
    {
        // Only the segment before the first outer separator is read, and any further segments are
        // dropped; String.split treats each separator as a regular expression.
        String[] messages = dataString.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);

        String[] variables = messages[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Fields are assigned by position, so a field missing from the string leaves its property
        // unchanged (0 or null on a new instance) and extra fields are ignored; a mode other than
        // these two assigns nothing.
        if (mode == UserAccountMapDataMode.MapOnly) {
            for (int i = 0; i < variables.length; i++) {
                String v = variables[i];

                switch (i) {
                    case 0: /*user id*/
                        setUserId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                    case 1: /*account id*/
                        setAccountId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                    case 2: /*account access type id*/
                        setAccountAccessTypeId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                }
            }
        }
        else if (mode == UserAccountMapDataMode.MapWithUserName)
        {
            // Example: fields "7", "12", "3", "x" set user id 7, account id 12, access type 3 and
            // user name "x", whereas MapOnly mode ignores "x".
            for (int i = 0; i < variables.length; i++) {
                String v = variables[i];

                switch (i) {
                    case 0: /*user id*/
                        setUserId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                    case 1: /*account id*/
                        setAccountId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                    case 2: /*account access type id*/
                        setAccountAccessTypeId(NumberHelper.TryParseIntOrDefault(v));
                        break;
                    case 3: /*user name*/
                        setUserName(v);
                        break;
                }
            }
        }

    }
    /**
     * Passes 4 to GetMessageFormat when the user name is included and 3 otherwise, matching the
     * argument count; mode must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    public final String GetString(UserAccountMapDataMode mode)
    {
        String value = "";

        switch (mode){
            case MapWithUserName:
                value = String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(4), getUserId(), getAccountId(), getAccountAccessTypeId(), getUserName());
                break;
            case MapOnly:
            default:
                // The ids are written with %s, i.e. Integer.toString, so no locale grouping such
                // as "12,345" can get into the field.
                value = String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(3), getUserId(), getAccountId(), getAccountAccessTypeId());
                break;
        }
        return value;
    }

}
