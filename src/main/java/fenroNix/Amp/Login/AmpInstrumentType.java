/*
 * Holds an instrument type's numeric id and name, parsed from and formatted into a delimited
 * command string. LoadFromString takes the text before the first outer separator, splits it by the
 * inner separator, and assigns part 0 to the id and part 1 to the name. GetString writes both back
 * with the application locale, using a two-value format.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

public class AmpInstrumentType {
    private int privateTypeId;

    public final int getTypeId() {
        return privateTypeId;
    }

    public final void setTypeId(int value) {
        privateTypeId = value;
    }

    private String privateTypeName;

    public final String getTypeName() {
        return privateTypeName;
    }

    public final void setTypeName(String value) {
        privateTypeName = value;
    }

    public AmpInstrumentType() {

    }

    public AmpInstrumentType(String commandReceived, AmpInstrumentTypeDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * The separators are handed to String.split, so they are read as regular expressions. Parts
     * after index 1 are ignored, and missing parts keep the previous id or name. The id is
     * whatever NumberHelper.TryParseIntOrDefault returns for part 0.
     */
    public final void LoadFromString(String commandReceived, AmpInstrumentTypeDataMode dataMode) {
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        if (data != null) {

            for (int j = 0; j < data.length; j++) {
                String info = data[j];

                switch (j) {
                    case 0:
                        setTypeId(NumberHelper.TryParseIntOrDefault(info));
                        break;
                    case 1:
                        setTypeName(info);
                        break;
                }
            }
        }
    }

    public final String GetString(AmpInstrumentTypeDataMode dataMode) {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(2), getTypeId(), getTypeName());
    }
}
