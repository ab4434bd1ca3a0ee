/*
 * Represents an instrument template as an AmpObject keyed by its template id, with a name, an
 * organization id, an enabled flag and a last edited time held through the base class.
 * LoadFromString splits the first outer-separated section by the inner separator and assigns five
 * positional parts, converting the fifth to a date with AmpDateFormatter. GetString writes the
 * same five values back in the same order, converting the date back to text.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

public class AmpInstrumentTemplate extends AmpObject<Integer, AmpInstrumentTemplateDataMode> {
    private int privateTemplateId;

    public final int getTemplateId() {
        return privateTemplateId;
    }

    public final void setTemplateId(int value) {
        privateTemplateId = value;
    }

    private String privateTemplateName;

    public final String getTemplateName() {
        return privateTemplateName;
    }

    public final void setTemplateName(String value) {
        privateTemplateName = value;
    }

    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    private int privateOrganizationId;

    public final int getOrganizationId() {
        return privateOrganizationId;
    }

    public final void setOrganizationId(int value) {
        privateOrganizationId = value;
    }

    /**
     * Returns the template id boxed as an Integer, so the key follows any change that
     * LoadFromString or setTemplateId makes to the id.
     */
    @Override
    public Integer getUniqueId() {
        return getTemplateId();
    }

    public AmpInstrumentTemplate() {
        super();

    }

    /**
     * There is no explicit super() call here, but Java still runs AmpObject's no-argument
     * constructor first, so base state exists before the overridden LoadFromString parses into it.
     */
    public AmpInstrumentTemplate(String commandReceived, AmpInstrumentTemplateDataMode dataMode) {

        LoadFromString(commandReceived, dataMode);

    }

    /**
     * Order of parts: 0 template id, 1 name, 2 organization id, 3 enabled flag via
     * NumberHelper.TryParseBooleanOrDefault, and 4 last edited time. The organization id comes
     * before the enabled flag, both here and in GetString. Missing trailing parts keep earlier
     * values.
     */
    @Override
    public void LoadFromString(String commandReceived, AmpInstrumentTemplateDataMode dataMode) {
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setTemplateId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setTemplateName(inf);
                    break;
                case 2:
                    setOrganizationId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 4:
                    setLastEditedTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
            }
        }
    }

    /**
     * Uses a five-value format and the JVM default locale, since no locale argument is given. The
     * time is passed as text produced by AmpDateFormatter.ConvertDateToAmpFormat.
     */
    @Override
    public String GetString(AmpInstrumentTemplateDataMode dataMode) {
        String result = String.format(AmpMessageFormat.GetMessageFormat(5), getTemplateId(), getTemplateName(), getOrganizationId(), getEnabled(), AmpDateFormatter.ConvertDateToAmpFormat(getLastEditedTime()));

        return result;
    }
}
