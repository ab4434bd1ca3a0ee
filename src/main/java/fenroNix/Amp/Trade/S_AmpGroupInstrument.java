/*
 * Holds one trade group's settings for one instrument and converts them to and from the delimited
 * wire text. LoadFromString splits the first outer record into positional fields and routes each
 * one through a switch to its setter. It parses the ids, mode ids and short-selling flag, and
 * stores the margin, rate, spread, pip and quantity settings as strings. GetString formats the
 * same 25 fields back in the same order. The two override fields at the end are boxed so they can
 * be null, and getAvailableOrderSettings turns the raw override integer into an enum set when
 * asked.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

import java.util.EnumSet;

/**
 * Settings of one instrument within one trade group, sent at login. The numeric settings are kept
 * as the text received; an empty trailing override field reads as null.
 */
public class S_AmpGroupInstrument {

    /**
     * Together with the instrument id, this names the group-and-instrument pair the record
     * describes; the two are read from positions 0 and 1.
     */
    private int privateGroupId;

    public final int getGroupId() {
        return privateGroupId;
    }

    public final void setGroupId(int value) {
        privateGroupId = value;
    }

    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    /**
     * Position 2 holds the only boolean before the two nullable overrides; it is read with
     * NumberHelper.TryParseBooleanOrDefault and written back as a plain boolean.
     */
    private boolean privateAllowShortSelling;

    public final boolean getAllowShortSelling() {
        return privateAllowShortSelling;
    }

    public final void setAllowShortSelling(boolean value) {
        privateAllowShortSelling = value;
    }

    /**
     * A String rather than a number, like the other margin, rate, spread, pip and quantity
     * settings. The received text is stored untouched and GetString hands it back through
     * AmpDataExtensions.FormatText, so nothing is parsed or rounded on this side. An empty field
     * in the middle of the record is stored as an empty string.
     */
    private String privateBTSTOrderMargin;

    public final String getBTSTOrderMargin() {
        return privateBTSTOrderMargin;
    }

    public final void setBTSTOrderMargin(String value) {
        privateBTSTOrderMargin = value;
    }

    private String privateBuyInterestRate;

    public final String getBuyInterestRate() {
        return privateBuyInterestRate;
    }

    public final void setBuyInterestRate(String value) {
        privateBuyInterestRate = value;
    }

    private String privateCommission;

    public final String getCommission() {
        return privateCommission;
    }

    public final void setCommission(String value) {
        privateCommission = value;
    }

    private String privateInitialmargin;

    public final String getInitialmargin() {
        return privateInitialmargin;
    }

    public final void setInitialmargin(String value) {
        privateInitialmargin = value;
    }

    private String privateIntradayOrderMargin;

    public final String getIntradayOrderMargin() {
        return privateIntradayOrderMargin;
    }

    public final void setIntradayOrderMargin(String value) {
        privateIntradayOrderMargin = value;
    }

    private String privateLimitMinPips;

    public final String getLimitMinPips() {
        return privateLimitMinPips;
    }

    public final void setLimitMinPips(String value) {
        privateLimitMinPips = value;
    }

    private String privateLimitOrderMargin;

    public final String getLimitOrderMargin() {
        return privateLimitOrderMargin;
    }

    public final void setLimitOrderMargin(String value) {
        privateLimitOrderMargin = value;
    }

    private String privateLiquidationMargin;

    public final String getLiquidationMargin() {
        return privateLiquidationMargin;
    }

    public final void setLiquidationMargin(String value) {
        privateLiquidationMargin = value;
    }

    private String privateMaxOrderQty;

    public final String getMaxOrderQty() {
        return privateMaxOrderQty;
    }

    public final void setMaxOrderQty(String value) {
        privateMaxOrderQty = value;
    }

    private String privateMinOrderQty;

    public final String getMinOrderQty() {
        return privateMinOrderQty;
    }

    public final void setMinOrderQty(String value) {
        privateMinOrderQty = value;
    }

    private String privateOrderQtyStep;

    public final String getOrderQtyStep() {
        return privateOrderQtyStep;
    }

    public final void setOrderQtyStep(String value) {
        privateOrderQtyStep = value;
    }

    private String privateOverNightMargin;

    public final String getOverNightMargin() {
        return privateOverNightMargin;
    }

    public final void setOverNightMargin(String value) {
        privateOverNightMargin = value;
    }

    private String privateSellInterestRate;

    public final String getSellInterestRate() {
        return privateSellInterestRate;
    }

    public final void setSellInterestRate(String value) {
        privateSellInterestRate = value;
    }

    private String privateSpreadAsk;

    public final String getSpreadAsk() {
        return privateSpreadAsk;
    }

    public final void setSpreadAsk(String value) {
        privateSpreadAsk = value;
    }

    private String privateSpreadBid;

    public final String getSpreadBid() {
        return privateSpreadBid;
    }

    public final void setSpreadBid(String value) {
        privateSpreadBid = value;
    }

    /**
     * The mode ids at positions 18 to 20 stay plain ints and are not mapped to enums, so any
     * integer read here is written back by GetString as it is.
     */
    private int privateAutoExecutionModeId;

    public final int getAutoExecutionModeId() {
        return privateAutoExecutionModeId;
    }

    public final void setAutoExecutionModeId(int value) {
        privateAutoExecutionModeId = value;
    }

    private int privateMarginCalcModeId;

    public final int getMarginCalcModeId() {
        return privateMarginCalcModeId;
    }

    public final void setMarginCalcModeId(int value) {
        privateMarginCalcModeId = value;
    }

    private int privateSpreadTypeId;

    public final int getSpreadTypeId() {
        return privateSpreadTypeId;
    }

    public final void setSpreadTypeId(int value) {
        privateSpreadTypeId = value;
    }

    private String privateStopMinPips;

    public final String getStopMinPips() {
        return privateStopMinPips;
    }

    public final void setStopMinPips(String value) {
        privateStopMinPips = value;
    }

    private String privateInitialSellMargin;

    public final String getInitialSellMargin() {
        return privateInitialSellMargin;
    }

    public final void setInitialSellMargin(String value) {
        privateInitialSellMargin = value;
    }

    /**
     * Null when the group does not override the instrument.
     */
    private Boolean privateIsAvailableForTrading;

    /**
     * Returns the boxed value, so a caller that unboxes it straight into a boolean gets a
     * NullPointerException when the group sent no override.
     */
    public final Boolean getIsAvailableForTrading() {
        return privateIsAvailableForTrading;
    }

    public final void setIsAvailableForTrading(Boolean value) {
        privateIsAvailableForTrading = value;
    }

    /**
     * AvailableOrderSettings flags, or null when the group does not override the
     * instrument.
     */
    private Integer privateOrderSettings;

    /**
     * Boxed for the same reason as the availability override: unboxing a null result throws a
     * NullPointerException.
     */
    public final Integer getOrderSettings() {
        return privateOrderSettings;
    }

    public final void setOrderSettings(Integer value) {
        privateOrderSettings = value;
    }

    /**
     * The OrderSettings flags as a set; empty when the group sends none.
     */
    public final EnumSet<AvailableOrderSettings> getAvailableOrderSettings() {
        // Mapping a null override to 0 keeps the unboxing from throwing. The set is rebuilt from
        // the stored integer on every call, so it follows any later setOrderSettings.
        return AmpDataExtensions.GetFlags(getOrderSettings() == null ? 0 : getOrderSettings(), AvailableOrderSettings.class);
    }

    public S_AmpGroupInstrument() {
    }

    /**
     * Same as the no-argument constructor followed by LoadFromString. commandReceived must not be
     * null, because LoadFromString calls split on it directly.
     */
    public S_AmpGroupInstrument(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Parsing is positional: each field's index alone picks its setter, so the sender's order must
     * match the layout below exactly. For example, a record whose fields are 7, 12 and 1, and then
     * ends, passes 7 to the GroupId parse, 12 to the InstrumentId parse and 1 to the
     * AllowShortSelling parse, and leaves every later field as it was.
     */
    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // String.split treats both delimiters as regular expressions. An empty commandReceived
        // still yields one empty field, and that field reaches case 0 only.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 GroupId, 1 InstrumentId, 2 AllowShortSelling, 3 BTSTOrderMargin, 4
        // BuyInterestRate, 5 Commission, 6 Initialmargin, 7 IntradayOrderMargin, 8 LimitMinPips, 9
        // LimitOrderMargin, 10 LiquidationMargin, 11 MaxOrderQty, 12 MinOrderQty, 13 OrderQtyStep,
        // 14 OverNightMargin, 15 SellInterestRate, 16 SpreadAsk, 17 SpreadBid, 18
        // AutoExecutionModeId, 19 MarginCalcModeId, 20 SpreadTypeId, 21 StopMinPips, 22
        // InitialSellMargin, 23 IsAvailableForTrading, 24 OrderSettings.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // There is no default branch, so any fields past position 24 are ignored.
            switch (x) {
                case 0:
                    setGroupId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    setAllowShortSelling(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 3:
                    setBTSTOrderMargin(inf);
                    break;
                case 4:
                    setBuyInterestRate(inf);
                    break;
                case 5:
                    setCommission(inf);
                    break;
                case 6:
                    setInitialmargin(inf);
                    break;
                case 7:
                    setIntradayOrderMargin(inf);
                    break;
                case 8:
                    setLimitMinPips(inf);
                    break;
                case 9:
                    setLimitOrderMargin(inf);
                    break;
                case 10:
                    setLiquidationMargin(inf);
                    break;
                case 11:
                    setMaxOrderQty(inf);
                    break;
                case 12:
                    setMinOrderQty(inf);
                    break;
                case 13:
                    setOrderQtyStep(inf);
                    break;
                case 14:
                    setOverNightMargin(inf);
                    break;
                case 15:
                    setSellInterestRate(inf);
                    break;
                case 16:
                    setSpreadAsk(inf);
                    break;
                case 17:
                    setSpreadBid(inf);
                    break;
                case 18:
                    setAutoExecutionModeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 19:
                    setMarginCalcModeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 20:
                    setSpreadTypeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 21:
                    setStopMinPips(inf);
                    break;
                case 22:
                    setInitialSellMargin(inf);
                    break;
                case 23:
                    // Uses ParseNullableBoolean, not the boolean helper used at position 2,
                    // because this override must be able to hold null.
                    setIsAvailableForTrading(AmpDataExtensions.ParseNullableBoolean(inf));
                    break;
                case 24:
                    setOrderSettings(AmpDataExtensions.ParseNullableInt(inf));
                    break;
            }
        }
    }

    /**
     * The 25 passed to GetMessageFormat matches the 25 arguments that follow, one per layout
     * position. A new field needs its case in LoadFromString, its argument here in the same
     * position and this count raised, all together. Text and nullable fields go through
     * AmpDataExtensions.FormatText, while the ints and the boolean are passed as they are.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(25), getGroupId(), getInstrumentId(), getAllowShortSelling(), AmpDataExtensions.FormatText(getBTSTOrderMargin()), AmpDataExtensions.FormatText(getBuyInterestRate()), AmpDataExtensions.FormatText(getCommission()), AmpDataExtensions.FormatText(getInitialmargin()), AmpDataExtensions.FormatText(getIntradayOrderMargin()), AmpDataExtensions.FormatText(getLimitMinPips()), AmpDataExtensions.FormatText(getLimitOrderMargin()), AmpDataExtensions.FormatText(getLiquidationMargin()), AmpDataExtensions.FormatText(getMaxOrderQty()), AmpDataExtensions.FormatText(getMinOrderQty()), AmpDataExtensions.FormatText(getOrderQtyStep()), AmpDataExtensions.FormatText(getOverNightMargin()), AmpDataExtensions.FormatText(getSellInterestRate()), AmpDataExtensions.FormatText(getSpreadAsk()), AmpDataExtensions.FormatText(getSpreadBid()), getAutoExecutionModeId(), getMarginCalcModeId(), getSpreadTypeId(), AmpDataExtensions.FormatText(getStopMinPips()), AmpDataExtensions.FormatText(getInitialSellMargin()), AmpDataExtensions.FormatText(getIsAvailableForTrading()), AmpDataExtensions.FormatText(getOrderSettings()));
    }
}
