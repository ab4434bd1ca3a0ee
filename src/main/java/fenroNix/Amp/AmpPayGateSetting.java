/*
 * Holds one payment gateway's settings and converts them to and from the Amp record form.
 * LoadFromString splits the first outer record into fields and assigns them by position. GetString
 * writes the five fields back in the same order, with the inner separator between them.
 */
package fenroNix.Amp;

import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

/**
 * Settings of one payment gateway. Layout: 0 pay-gate id, 1 name, 2 system web URL, 3 enabled,
 * 4 currency id.
 */
public class AmpPayGateSetting {

    private int privatePayGateId;

    public final int getPayGateId() {
        return privatePayGateId;
    }

    public final void setPayGateId(int value) {
        privatePayGateId = value;
    }

    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    private String privateSysWebURL;

    public final String getSysWebURL() {
        return privateSysWebURL;
    }

    public final void setSysWebURL(String value) {
        privateSysWebURL = value;
    }

    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    private int privateCurrencyId;

    public final int getCurrencyId() {
        return privateCurrencyId;
    }

    public final void setCurrencyId(int value) {
        privateCurrencyId = value;
    }

    public AmpPayGateSetting() {
    }

    public AmpPayGateSetting(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Reads the first outer record; positions missing from it keep their values.
     */
    public final void LoadFromString(String commandReceived) {
        // Only datas[0] is read, so any further outer records are ignored; AmpPayGateSettings
        // splits records itself before calling this. String.split treats the separator as a
        // regular expression, and a null commandReceived throws NullPointerException.
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // String.split drops trailing empty strings, so a record ending in an empty currency id
        // yields four entries, and the currency id keeps its previous value.
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        for (int j = 0; j < data.length; j++) {
            String info = data[j];
            switch (j) {
                case 0:
                    setPayGateId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 1:
                    setName(info);
                    break;
                case 2:
                    setSysWebURL(info);
                    break;
                case 3:
                    setEnabled(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 4:
                    setCurrencyId(NumberHelper.TryParseIntOrDefault(info));
                    break;
            }
        }
    }

    /**
     * Each value is written by its toString, so the enabled flag prints as true or false.
     */
    public final String GetString() {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(5), getPayGateId(),
                Text(getName()), Text(getSysWebURL()), getEnabled(), getCurrencyId());
    }

    /**
     * Writes a null name or URL as an empty field rather than the text null, so the record keeps
     * all five fields.
     */
    private static String Text(String value) {
        return value == null ? "" : value;
    }
}
