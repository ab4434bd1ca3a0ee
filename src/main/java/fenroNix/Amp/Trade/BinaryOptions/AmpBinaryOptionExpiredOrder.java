/*
 * Extends a binary option order with the details it expired with: nine more fields at positions 15
 * to 23 of the same record. The inherited LoadFromString hands every position to Load. This class
 * overrides Load to take the new positions and pass 0 to 14 back to the order's Load. GetString
 * likewise appends these fields after the order's own. AmpBinaryOptionExpiredOrders keys each
 * instance by its order id.
 */
package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Expired binary option order, with the contract and instrument details it expired with.
 */
public class AmpBinaryOptionExpiredOrder extends AmpBinaryOptionOrder {

    /**
     * Written through AmpDataExtensions.FormatText and read back as the raw field text.
     */
    private String privateCode;

    public final String getCode() {
        return privateCode;
    }

    public final void setCode(String value) {
        privateCode = value;
    }

    private int privateInterval;

    public final int getInterval() {
        return privateInterval;
    }

    public final void setInterval(int value) {
        privateInterval = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    private int privateBOInstrumentId;

    public final int getBOInstrumentId() {
        return privateBOInstrumentId;
    }

    public final void setBOInstrumentId(int value) {
        privateBOInstrumentId = value;
    }

    private double privateExpiryPrice;

    public final double getExpiryPrice() {
        return privateExpiryPrice;
    }

    public final void setExpiryPrice(double value) {
        privateExpiryPrice = value;
    }

    private byte privatePayoutPercentage;

    public final byte getPayoutPercentage() {
        return privatePayoutPercentage;
    }

    public final void setPayoutPercentage(byte value) {
        privatePayoutPercentage = value;
    }

    /**
     * Held in a byte, so values are limited to -128 to 127; the payout percentage at position 20
     * has the same range.
     */
    private byte privateDecimalPlaces;

    public final byte getDecimalPlaces() {
        return privateDecimalPlaces;
    }

    public final void setDecimalPlaces(byte value) {
        privateDecimalPlaces = value;
    }

    private Date privateExpiryTime;

    public final Date getExpiryTime() {
        return privateExpiryTime;
    }

    public final void setExpiryTime(Date value) {
        privateExpiryTime = value;
    }

    /**
     * Parsed and written with the same date helpers as ExpiryTime, at position 23.
     */
    private Date privateActualExpiryProcessTime;

    public final Date getActualExpiryProcessTime() {
        return privateActualExpiryProcessTime;
    }

    public final void setActualExpiryProcessTime(Date value) {
        privateActualExpiryProcessTime = value;
    }

    public AmpBinaryOptionExpiredOrder() {
    }

    /**
     * LoadFromString runs after the implicit no-argument super constructor, and its calls to Load
     * reach this class's override. These fields have no initializers, so nothing resets them after
     * loading.
     */
    public AmpBinaryOptionExpiredOrder(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Positions 0-14 are the order's; then 15 Code, 16 Interval, 17 InstrumentId, 18 BOInstrumentId,
     * 19 ExpiryPrice, 20 PayoutPercentage, 21 DecimalPlaces, 22 ExpiryTime, 23
     * ActualExpiryProcessTime.
     */
    @Override
    protected void Load(int x, String inf) {
        // For example, in a 24-field record x = 3 falls to super.Load and sets Amount, while x =
        // 19 sets ExpiryPrice here. A record with only 15 fields leaves every field of this class
        // at 0 or null.
        switch (x) {
            case 15:
                setCode(inf);
                break;
            case 16:
                setInterval(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 17:
                setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 18:
                setBOInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 19:
                setExpiryPrice(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
            case 20:
                setPayoutPercentage(NumberHelper.TryParseByteOrDefault(inf));
                break;
            case 21:
                setDecimalPlaces(NumberHelper.TryParseByteOrDefault(inf));
                break;
            case 22:
                setExpiryTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                break;
            case 23:
                setActualExpiryProcessTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                break;
            default:
                super.Load(x, inf);
                break;
        }
    }

    /**
     * Positions 15 onward are counted after this separator, so it must sit between the order's
     * last field and Code.
     */
    @Override
    public String GetString() {
        // The order's fields, then these in the read order.
        return super.GetString() + MessageDelimiterType.MessageInnerTagSeperatortwString
                + String.format(AmpMessageFormat.GetMessageFormat(9), AmpDataExtensions.FormatText(getCode()), getInterval(), getInstrumentId(), getBOInstrumentId(), getExpiryPrice(), getPayoutPercentage(), getDecimalPlaces(), AmpDataExtensions.FormatDate(getExpiryTime()), AmpDataExtensions.FormatDate(getActualExpiryProcessTime()));
    }
}
