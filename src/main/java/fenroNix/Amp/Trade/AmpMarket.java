/*
 * Describes a market within an exchange as an AmpObject keyed by market id. It holds the exchange
 * id, code and name, the market id and name, and the last edited time held through the base class.
 * LoadFromString takes the section before the first outer separator, splits it by the inner
 * separator and assigns six parts by position. GetString writes them in the same order through a
 * six-value format.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

public class AmpMarket extends AmpObject<Integer, AmpMarketDataMode> {

    private int privateExchangeId;

    public final int getExchangeId() {
        return privateExchangeId;
    }

    public final void setExchangeId(int value) {
        privateExchangeId = value;
    }

    private String privateExchangeCode;

    public final String getExchangeCode() {
        return privateExchangeCode;
    }

    public final void setExchangeCode(String value) {
        privateExchangeCode = value;
    }

    private String privateExchangeName;

    public final String getExchangeName() {
        return privateExchangeName;
    }

    public final void setExchangeName(String value) {
        privateExchangeName = value;
    }

    private int privateMarketId;

    public final int getMarketId() {
        return privateMarketId;
    }

    public final void setMarketId(int value) {
        privateMarketId = value;
    }

    private String privateMarketName;

    public final String getMarketName() {
        return privateMarketName;
    }

    public final void setMarketName(String value) {
        privateMarketName = value;
    }

    /**
     * Keyed by the market id, which sits at index 3, rather than by the exchange id read first
     * from the string.
     */
    @Override
    public Integer getUniqueId() {
        return getMarketId();
    }

    public AmpMarket() {
        super();

    }

    public AmpMarket(String commandReceived, AmpMarketDataMode dataMode) {

        LoadFromString(commandReceived, dataMode);

    }

    /**
     * Parts: 0 exchange id, 1 exchange code, 2 exchange name, 3 market id, 4 market name and 5
     * last edited time. Extra parts are ignored, and missing parts keep their earlier values.
     * String.split drops trailing empty parts, so an empty time at the end is never passed to the
     * date converter, and the time stays as it was.
     */
    @Override
    public void LoadFromString(String commandReceived, AmpMarketDataMode dataMode) {
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setExchangeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setExchangeCode(inf);
                    break;
                case 2:
                    setExchangeName(inf);
                    break;
                case 3:
                    setMarketId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setMarketName(inf);
                    break;
                case 5:
                    setLastEditedTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
            }
        }
    }

    /**
     * Uses the JVM default locale, since no locale is passed. The last edited time is turned into
     * text by AmpDateFormatter before it fills the sixth position.
     */
    @Override
    public String GetString(AmpMarketDataMode dataMode) {
        String result = String.format(AmpMessageFormat.GetMessageFormat(6), getExchangeId(), getExchangeCode(), getExchangeName(), getMarketId(), getMarketName(), AmpDateFormatter.ConvertDateToAmpFormat(getLastEditedTime()));

        return result;
    }
}
