/*
 * Holds one equity-hit record of five numeric fields and converts it to and from the
 * separator-delimited text the data server sends. The string constructor runs LoadFromString,
 * which reads the first outer record and assigns each field by its position through a switch.
 * GetString writes the same five values back through a five-slot message format. getUniqueId
 * exposes the position id, which AmpEquityHitPriceInfos uses as its map key.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Price and P/L at which an open position stood when its account hit its equity stop.
 */
public class AmpEquityHitPriceInfo extends AmpObject<Integer, AmpEquityHitPriceInfoDataMode> {

    private int privatePositionId;

    public final int getPositionId() {
        return privatePositionId;
    }

    public final void setPositionId(int value) {
        privatePositionId = value;
    }

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    private double privateHitPrice;

    public final double getHitPrice() {
        return privateHitPrice;
    }

    public final void setHitPrice(double value) {
        privateHitPrice = value;
    }

    private double privateUnrealisedPL;

    public final double getUnrealisedPL() {
        return privateUnrealisedPL;
    }

    public final void setUnrealisedPL(double value) {
        privateUnrealisedPL = value;
    }

    /**
     * Keys the record by position id alone, so two records for the same position in one message
     * end up as a single entry in AmpEquityHitPriceInfos, the later one.
     */
    @Override
    public Integer getUniqueId() {
        return getPositionId();
    }

    public AmpEquityHitPriceInfo() {
        super();
    }

    /**
     * commandReceived must be non-null, because LoadFromString calls split on it directly; an
     * empty string still gives one empty field, which goes to PositionId.
     */
    public AmpEquityHitPriceInfo(String commandReceived, AmpEquityHitPriceInfoDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    @Override
    public void LoadFromString(String commandReceived, AmpEquityHitPriceInfoDataMode dataMode) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 PositionId, 1 AccountId, 2 InstrumentId, 3 HitPrice, 4 UnrealisedPL.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // Fields past index 4 match no case and are ignored. An empty field between two others
            // is not skipped: in a record whose second field is empty, the empty text is still
            // passed to the int parser for AccountId.
            switch (x) {
                case 0:
                    setPositionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 3:
                    setHitPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 4:
                    setUnrealisedPL(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
            }
        }
    }

    @Override
    public String GetString(AmpEquityHitPriceInfoDataMode dataMode) {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(5), getPositionId(), getAccountId(), getInstrumentId(), getHitPrice(), getUnrealisedPL());
    }
}
