/*
 * Pairs a template id with an instrument id in an AmpObject keyed by its own template info id,
 * plus the last edited time held through the base class. LoadFromString reads four positional
 * parts from the section before the first outer separator. GetString writes the same four parts
 * back in the same order. AmpDateFormatter converts the time from text when parsing and to text
 * when formatting.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

public class AmpInstrumentTemplateInfo extends AmpObject<Integer, AmpInstrumentTemplateInfoDataMode> {
    private int privateTemplateInfoId;

    public final int getTemplateInfoId() {
        return privateTemplateInfoId;
    }

    public final void setTemplateInfoId(int value) {
        privateTemplateInfoId = value;
    }

    private int privateTemplateId;

    public final int getTemplateId() {
        return privateTemplateId;
    }

    public final void setTemplateId(int value) {
        privateTemplateId = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    /**
     * The key is the template info id, not the template id or the instrument id carried alongside
     * it.
     */
    @Override
    public Integer getUniqueId() {
        return getTemplateInfoId();
    }

    public AmpInstrumentTemplateInfo() {
        super();

    }

    public AmpInstrumentTemplateInfo(String commandReceived, AmpInstrumentTemplateInfoDataMode dataMode) {

        LoadFromString(commandReceived, dataMode);

    }

    /**
     * Parts: 0 info id, 1 template id and 2 instrument id, each parsed with
     * NumberHelper.TryParseIntOrDefault, then 3 last edited time. Example: a section with three
     * parts sets the three ids and leaves the last edited time as it was before the call. Parts
     * beyond index 3 are ignored.
     */
    @Override
    public void LoadFromString(String commandReceived, AmpInstrumentTemplateInfoDataMode dataMode) {
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setTemplateInfoId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setTemplateId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setLastEditedTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
            }
        }
    }

    /**
     * Uses a four-value format with the JVM default locale, as no locale is passed. The time goes
     * in as text from AmpDateFormatter.ConvertDateToAmpFormat, not as a date object.
     */
    @Override
    public String GetString(AmpInstrumentTemplateInfoDataMode dataMode) {
        String result = String.format(AmpMessageFormat.GetMessageFormat(4), getTemplateInfoId(), getTemplateId(), getInstrumentId(), AmpDateFormatter.ConvertDateToAmpFormat(getLastEditedTime()));

        return result;
    }
}
