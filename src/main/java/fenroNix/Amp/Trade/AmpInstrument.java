/*
 * Holds one instrument record that is parsed from, and written back to, a delimited text message,
 * with a separate field layout for each InstrumentDataMode. LoadFromString takes the first outer
 * record and splits it into inner fields. It walks those fields by position, converts each with
 * NumberHelper, AmpDateFormatter, EnumHelper or AmpDataExtensions, and stores it through its
 * setter. GetString reverses this, formatting the same fields in the same order for the chosen
 * mode. The object itself is the only shared state, so loading two different modes into one
 * instance merges their fields. getUniqueId exposes the instrument id, which AmpInstruments uses
 * as its map key.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;
import java.util.EnumSet;

/**
 * Instrument (symbol) definition. Login sends the trading definition with the latest prices;
 * AdvancedInfo sends the descriptive details; InstrumentIdCodeList sends just enough to name an
 * instrument. Each mode reads and writes its own layout and leaves the other fields as they are.
 */
public class AmpInstrument extends AmpObject<Integer, InstrumentDataMode> {

    /**
     * Read from index 0 in all three layouts and returned by getUniqueId, so it is the key
     * AmpInstruments stores the record under; a later record that parses to the same id replaces
     * the earlier one there.
     */
    private int privateInstrumentId;

    public final int getInstrumentId() {
        return privateInstrumentId;
    }

    public final void setInstrumentId(int value) {
        privateInstrumentId = value;
    }

    /**
     * Code, Name, InstrumentTypeId, DecimalPlaces and Enabled sit at indexes 1 to 5 in both the
     * InstrumentIdCodeList layout and the full layout, so either mode fills them the same way;
     * AdvancedInfo never writes them, and Code and Name stay null until one of the other two modes
     * is loaded.
     */
    private String privateCode;

    public final String getCode() {
        return privateCode;
    }

    public final void setCode(String value) {
        privateCode = value;
    }

    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    private int privateInstrumentTypeId;

    public final int getInstrumentTypeId() {
        return privateInstrumentTypeId;
    }

    public final void setInstrumentTypeId(int value) {
        privateInstrumentTypeId = value;
    }

    private int privateDecimalPlaces;

    public final int getDecimalPlaces() {
        return privateDecimalPlaces;
    }

    public final void setDecimalPlaces(int value) {
        privateDecimalPlaces = value;
    }

    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    /**
     * Bid through MarginFormulaId (indexes 6 to 49) are read only by the full layout, apart from
     * PriceUnitId and PriceUnitValue. An object loaded only in AdvancedInfo or
     * InstrumentIdCodeList mode keeps the Java defaults here: 0 for numbers, false for flags, and
     * null for strings, dates and enums.
     */
    private double privateBid;

    public final double getBid() {
        return privateBid;
    }

    public final void setBid(double value) {
        privateBid = value;
    }

    private double privateAsk;

    public final double getAsk() {
        return privateAsk;
    }

    public final void setAsk(double value) {
        privateAsk = value;
    }

    private double privateLast;

    public final double getLast() {
        return privateLast;
    }

    public final void setLast(double value) {
        privateLast = value;
    }

    private double privateHigh;

    public final double getHigh() {
        return privateHigh;
    }

    public final void setHigh(double value) {
        privateHigh = value;
    }

    private double privateLow;

    public final double getLow() {
        return privateLow;
    }

    public final void setLow(double value) {
        privateLow = value;
    }

    private double privateDayOpen;

    public final double getDayOpen() {
        return privateDayOpen;
    }

    public final void setDayOpen(double value) {
        privateDayOpen = value;
    }

    private double privatePrevClose;

    public final double getPrevClose() {
        return privatePrevClose;
    }

    public final void setPrevClose(double value) {
        privatePrevClose = value;
    }

    /**
     * UpdateTime, FND and LTD are the three dates; each can be null when its field was never
     * loaded.
     */
    private Date privateUpdateTime;

    public final Date getUpdateTime() {
        return privateUpdateTime;
    }

    public final void setUpdateTime(Date value) {
        privateUpdateTime = value;
    }

    private boolean privateIsAvailableForWatchList;

    public final boolean getIsAvailableForWatchList() {
        return privateIsAvailableForWatchList;
    }

    public final void setIsAvailableForWatchList(boolean value) {
        privateIsAvailableForWatchList = value;
    }

    private boolean privateIsAvailableForTrading;

    public final boolean getIsAvailableForTrading() {
        return privateIsAvailableForTrading;
    }

    public final void setIsAvailableForTrading(boolean value) {
        privateIsAvailableForTrading = value;
    }

    private double privateContractSize;

    public final double getContractSize() {
        return privateContractSize;
    }

    public final void setContractSize(double value) {
        privateContractSize = value;
    }

    /**
     * Id of the instrument that converts this one's P/L (its calculation symbol).
     */
    private int privateCurrencyID;

    public final int getCurrencyID() {
        return privateCurrencyID;
    }

    public final void setCurrencyID(int value) {
        privateCurrencyID = value;
    }

    private int privateBaseCurrencyId;

    public final int getBaseCurrencyId() {
        return privateBaseCurrencyId;
    }

    public final void setBaseCurrencyId(int value) {
        privateBaseCurrencyId = value;
    }

    private double privateCutOffLimitPercentCP;

    public final double getCutOffLimitPercentCP() {
        return privateCutOffLimitPercentCP;
    }

    public final void setCutOffLimitPercentCP(double value) {
        privateCutOffLimitPercentCP = value;
    }

    private double privateTickSize;

    public final double getTickSize() {
        return privateTickSize;
    }

    public final void setTickSize(double value) {
        privateTickSize = value;
    }

    private double privatePriceTick;

    public final double getPriceTick() {
        return privatePriceTick;
    }

    public final void setPriceTick(double value) {
        privatePriceTick = value;
    }

    private double privateMaxUpdateFrequency;

    public final double getMaxUpdateFrequency() {
        return privateMaxUpdateFrequency;
    }

    public final void setMaxUpdateFrequency(double value) {
        privateMaxUpdateFrequency = value;
    }

    private String privateMonthCode;

    public final String getMonthCode() {
        return privateMonthCode;
    }

    public final void setMonthCode(String value) {
        privateMonthCode = value;
    }

    private int privateUnderlyingInstrumentId;

    public final int getUnderlyingInstrumentId() {
        return privateUnderlyingInstrumentId;
    }

    public final void setUnderlyingInstrumentId(int value) {
        privateUnderlyingInstrumentId = value;
    }

    private double privatePoint;

    public final double getPoint() {
        return privatePoint;
    }

    public final void setPoint(double value) {
        privatePoint = value;
    }

    private int privatePLCalcModeId;

    public final int getPLCalcModeId() {
        return privatePLCalcModeId;
    }

    public final void setPLCalcModeId(int value) {
        privatePLCalcModeId = value;
    }

    private double privateCircuitLimit;

    public final double getCircuitLimit() {
        return privateCircuitLimit;
    }

    public final void setCircuitLimit(double value) {
        privateCircuitLimit = value;
    }

    private double privateCircuitLimitUp;

    public final double getCircuitLimitUp() {
        return privateCircuitLimitUp;
    }

    public final void setCircuitLimitUp(double value) {
        privateCircuitLimitUp = value;
    }

    private double privateCircuitLimitDown;

    public final double getCircuitLimitDown() {
        return privateCircuitLimitDown;
    }

    public final void setCircuitLimitDown(double value) {
        privateCircuitLimitDown = value;
    }

    /**
     * First notice date.
     */
    private Date privateFND;

    public final Date getFND() {
        return privateFND;
    }

    public final void setFND(Date value) {
        privateFND = value;
    }

    /**
     * Last trade date.
     */
    private Date privateLTD;

    public final Date getLTD() {
        return privateLTD;
    }

    public final void setLTD(Date value) {
        privateLTD = value;
    }

    private int privateTradeSessionSettingId;

    public final int getTradeSessionSettingId() {
        return privateTradeSessionSettingId;
    }

    public final void setTradeSessionSettingId(int value) {
        privateTradeSessionSettingId = value;
    }

    /**
     * Set from an int through InstrumentTradingStatus.forValue, while HedgeMode below goes through
     * EnumHelper.GetEnum; both are written back with EnumHelper.GetValueSafe.
     */
    private InstrumentTradingStatus privateTradingStatus;

    public final InstrumentTradingStatus getTradingStatus() {
        return privateTradingStatus;
    }

    public final void setTradingStatus(InstrumentTradingStatus value) {
        privateTradingStatus = value;
    }

    private HedgeMode privateHedgeMode;

    public final HedgeMode getHedgeMode() {
        return privateHedgeMode;
    }

    public final void setHedgeMode(HedgeMode value) {
        privateHedgeMode = value;
    }

    private int privateMaxHoldingDays;

    public final int getMaxHoldingDays() {
        return privateMaxHoldingDays;
    }

    public final void setMaxHoldingDays(int value) {
        privateMaxHoldingDays = value;
    }

    private int privateHighlightColor;

    public final int getHighlightColor() {
        return privateHighlightColor;
    }

    public final void setHighlightColor(int value) {
        privateHighlightColor = value;
    }

    /**
     * The initializer runs before any constructor body, so the set already exists when the string
     * constructor calls LoadFromString. Modes that never read index 37 therefore leave it empty
     * rather than null.
     */
    private EnumSet<AvailableOrderType> privateAvailableOrderTypes = EnumSet.noneOf(AvailableOrderType.class);

    /**
     * Returns the held set itself, so a caller that adds or removes flags changes this object and
     * what GetString writes next.
     */
    public final EnumSet<AvailableOrderType> getAvailableOrderTypes() {
        return privateAvailableOrderTypes;
    }

    /**
     * Keeps the given set as it is, so later changes the caller makes to that set show up here as
     * well.
     */
    public final void setAvailableOrderTypes(EnumSet<AvailableOrderType> value) {
        privateAvailableOrderTypes = value;
    }

    /**
     * Follows the same rules as AvailableOrderTypes: it starts empty, is rebuilt from index 38
     * with AmpDataExtensions.GetFlags and is written out with GetFlagsValue.
     */
    private EnumSet<AvailableOrderSettings> privateAvailableOrderSettings = EnumSet.noneOf(AvailableOrderSettings.class);

    public final EnumSet<AvailableOrderSettings> getAvailableOrderSettings() {
        return privateAvailableOrderSettings;
    }

    public final void setAvailableOrderSettings(EnumSet<AvailableOrderSettings> value) {
        privateAvailableOrderSettings = value;
    }

    /**
     * Raw OrderSettings2 flags.
     */
    private int privateOrderSettings2Id;

    /**
     * Unlike indexes 37 and 38, index 39 is stored as the plain int and never turned into a set.
     */
    public final int getOrderSettings2Id() {
        return privateOrderSettings2Id;
    }

    public final void setOrderSettings2Id(int value) {
        privateOrderSettings2Id = value;
    }

    private int privateTradeRouteId;

    public final int getTradeRouteId() {
        return privateTradeRouteId;
    }

    public final void setTradeRouteId(int value) {
        privateTradeRouteId = value;
    }

    private int privateDefaultRouteId;

    public final int getDefaultRouteId() {
        return privateDefaultRouteId;
    }

    public final void setDefaultRouteId(int value) {
        privateDefaultRouteId = value;
    }

    private int privateMostSignificantDigitLength;

    public final int getMostSignificantDigitLength() {
        return privateMostSignificantDigitLength;
    }

    public final void setMostSignificantDigitLength(int value) {
        privateMostSignificantDigitLength = value;
    }

    private int privateLeastSignificantDigitLength;

    public final int getLeastSignificantDigitLength() {
        return privateLeastSignificantDigitLength;
    }

    public final void setLeastSignificantDigitLength(int value) {
        privateLeastSignificantDigitLength = value;
    }

    private boolean privateAllowShortSelling;

    public final boolean getAllowShortSelling() {
        return privateAllowShortSelling;
    }

    public final void setAllowShortSelling(boolean value) {
        privateAllowShortSelling = value;
    }

    private double privateInitialSellMargin;

    public final double getInitialSellMargin() {
        return privateInitialSellMargin;
    }

    public final void setInitialSellMargin(double value) {
        privateInitialSellMargin = value;
    }

    /**
     * Wire value of UnitsExp for the quantity.
     */
    private int privateUnitId;

    public final int getUnitId() {
        return privateUnitId;
    }

    public final void setUnitId(int value) {
        privateUnitId = value;
    }

    /**
     * Wire value of UnitsExp the price is quoted in.
     */
    private int privatePriceUnitId;

    /**
     * Filled from index 5 in AdvancedInfo and from index 47 in the full layout, so both modes
     * write the same field and the one loaded last wins; PriceUnitValue pairs with it at 6 and 48.
     */
    public final int getPriceUnitId() {
        return privatePriceUnitId;
    }

    public final void setPriceUnitId(int value) {
        privatePriceUnitId = value;
    }

    private double privatePriceUnitValue;

    public final double getPriceUnitValue() {
        return privatePriceUnitValue;
    }

    public final void setPriceUnitValue(double value) {
        privatePriceUnitValue = value;
    }

    private int privateMarginFormulaId;

    public final int getMarginFormulaId() {
        return privateMarginFormulaId;
    }

    public final void setMarginFormulaId(int value) {
        privateMarginFormulaId = value;
    }

    /**
     * Only AdvancedInfo reads MarketId, ExchangeName and Description (indexes 1 to 3); the full
     * layout carries none of them.
     */
    private int privateMarketId;

    public final int getMarketId() {
        return privateMarketId;
    }

    public final void setMarketId(int value) {
        privateMarketId = value;
    }

    private String privateExchangeName;

    public final String getExchangeName() {
        return privateExchangeName;
    }

    public final void setExchangeName(String value) {
        privateExchangeName = value;
    }

    private String privateDescription;

    public final String getDescription() {
        return privateDescription;
    }

    public final void setDescription(String value) {
        privateDescription = value;
    }

    private String privateIconResource;

    /**
     * IconResource is index 4 in AdvancedInfo and index 50 in the full layout.
     */
    public final String getIconResource() {
        return privateIconResource;
    }

    public final void setIconResource(String value) {
        privateIconResource = value;
    }

    /**
     * Extra key/value details of a delivery instrument, keyed by InstrumentExtraData.
     */
    private String privateExtraInfo;

    /**
     * ExtraInfo is the last field in both layouts that carry it (index 7 and index 51). If its
     * text is empty, split drops it as a trailing field and the earlier value stays instead of
     * being cleared.
     */
    public final String getExtraInfo() {
        return privateExtraInfo;
    }

    public final void setExtraInfo(String value) {
        privateExtraInfo = value;
    }

    /**
     * Boxes the int id so the value can serve as the key of the HashMap in AmpInstruments.
     */
    @Override
    public Integer getUniqueId() {
        return getInstrumentId();
    }

    /**
     * Leaves every field at its default, with the two EnumSets empty; the caller fills it through
     * setters or LoadFromString.
     */
    public AmpInstrument() {
        super();
    }

    /**
     * AmpInstruments calls this once per outer record it splits off. A null commandReceived throws
     * NullPointerException at the first split.
     */
    public AmpInstrument(String commandReceived, InstrumentDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Parses by position: each inner index is matched to a case, converted and stored. Indexes
     * beyond the layout match no case and change nothing. For example, in InstrumentIdCodeList
     * mode a record of three inner fields visits cases 0, 1 and 2, so InstrumentId, Code and Name
     * are set while InstrumentTypeId, DecimalPlaces and Enabled keep their values. The method is
     * public, so calling it on a filled object overwrites only the positions the new record
     * carries.
     */
    @Override
    public void LoadFromString(String commandReceived, InstrumentDataMode dataMode) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Both separators are passed to String.split, which treats them as regular expressions. An
        // empty record still yields one empty field, so case 0 runs with an empty string. A
        // message made only of outer separators splits to an empty array, and tempList[0] then
        // throws ArrayIndexOutOfBoundsException.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        // Modes are compared with ==, so null or any mode other than AdvancedInfo and
        // InstrumentIdCodeList falls through to the full layout in the last branch.
        if (dataMode == InstrumentDataMode.AdvancedInfo) {
            // Layout: 0 InstrumentId, 1 MarketId, 2 ExchangeName, 3 Description, 4 IconResource, 5
            // PriceUnitId, 6 PriceUnitValue, 7 ExtraInfo.
            for (int x = 0; x < info.length; x++) {
                String inf = info[x];
                switch (x) {
                    case 0:
                        setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 1:
                        setMarketId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 2:
                        setExchangeName(inf);
                        break;
                    case 3:
                        setDescription(inf);
                        break;
                    case 4:
                        setIconResource(inf);
                        break;
                    case 5:
                        // This is the same field that the full layout reads at index 47.
                        setPriceUnitId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 6:
                        setPriceUnitValue(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 7:
                        setExtraInfo(inf);
                        break;
                }
            }
        } else if (dataMode == InstrumentDataMode.InstrumentIdCodeList) {
            // Layout: 0 InstrumentId, 1 Code, 2 Name, 3 InstrumentTypeId, 4 DecimalPlaces, 5
            // Enabled.
            for (int x = 0; x < info.length; x++) {
                String inf = info[x];
                switch (x) {
                    case 0:
                        setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 1:
                        setCode(inf);
                        break;
                    case 2:
                        setName(inf);
                        break;
                    case 3:
                        setInstrumentTypeId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 4:
                        setDecimalPlaces(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 5:
                        // Enabled is the highest index InstrumentIdCodeList reads; any extra
                        // fields in that mode are ignored.
                        setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                        break;
                }
            }
        } else {
            // Layout: 0 InstrumentId, 1 Code, 2 Name, 3 InstrumentTypeId, 4 DecimalPlaces, 5
            // Enabled, 6 Bid, 7 Ask, 8 Last, 9 High, 10 Low, 11 DayOpen, 12 PrevClose, 13
            // UpdateTime, 14 IsAvailableForWatchList, 15 IsAvailableForTrading, 16 ContractSize, 17
            // CurrencyID, 18 BaseCurrencyId, 19 CutOffLimitPercentCP, 20 TickSize, 21 PriceTick, 22
            // MaxUpdateFrequency, 23 MonthCode, 24 UnderlyingInstrumentId, 25 Point, 26
            // PLCalcModeId, 27 CircuitLimit, 28 CircuitLimitUp, 29 CircuitLimitDown, 30 FND, 31
            // LTD, 32 TradeSessionSettingId, 33 TradingStatus, 34 HedgeMode, 35 MaxHoldingDays, 36
            // HighlightColor, 37 AvailableOrderTypes, 38 AvailableOrderSettings, 39
            // OrderSettings2Id, 40 TradeRouteId, 41 DefaultRouteId, 42 MostSignificantDigitLength,
            // 43 LeastSignificantDigitLength, 44 AllowShortSelling, 45 InitialSellMargin, 46
            // UnitId, 47 PriceUnitId, 48 PriceUnitValue, 49 MarginFormulaId, 50 IconResource, 51
            // ExtraInfo.
            for (int x = 0; x < info.length; x++) {
                String inf = info[x];
                switch (x) {
                    case 0:
                        setInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 1:
                        setCode(inf);
                        break;
                    case 2:
                        setName(inf);
                        break;
                    case 3:
                        setInstrumentTypeId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 4:
                        setDecimalPlaces(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 5:
                        setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                        break;
                    case 6:
                        // Prices are parsed as doubles with no rounding to DecimalPlaces or
                        // TickSize here.
                        setBid(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 7:
                        setAsk(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 8:
                        setLast(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 9:
                        setHigh(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 10:
                        setLow(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 11:
                        setDayOpen(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 12:
                        setPrevClose(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 13:
                        // Dates are read with AmpDateFormatter.ConvertStringToDateFormat but
                        // written by GetString with AmpDataExtensions.FormatDate, so a round trip
                        // holds only while the two agree on the text layout; the same applies to
                        // indexes 30 and 31.
                        setUpdateTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                        break;
                    case 14:
                        setIsAvailableForWatchList(NumberHelper.TryParseBooleanOrDefault(inf));
                        break;
                    case 15:
                        setIsAvailableForTrading(NumberHelper.TryParseBooleanOrDefault(inf));
                        break;
                    case 16:
                        setContractSize(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 17:
                        setCurrencyID(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 18:
                        setBaseCurrencyId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 19:
                        setCutOffLimitPercentCP(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 20:
                        setTickSize(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 21:
                        setPriceTick(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 22:
                        setMaxUpdateFrequency(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 23:
                        setMonthCode(inf);
                        break;
                    case 24:
                        setUnderlyingInstrumentId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 25:
                        setPoint(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 26:
                        setPLCalcModeId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 27:
                        setCircuitLimit(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 28:
                        setCircuitLimitUp(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 29:
                        setCircuitLimitDown(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 30:
                        setFND(AmpDateFormatter.ConvertStringToDateFormat(inf));
                        break;
                    case 31:
                        setLTD(AmpDateFormatter.ConvertStringToDateFormat(inf));
                        break;
                    case 32:
                        setTradeSessionSettingId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 33:
                        // The wire value is first parsed as an int and then mapped to the enum
                        // constant.
                        setTradingStatus(InstrumentTradingStatus.forValue(NumberHelper.TryParseIntOrDefault(inf)));
                        break;
                    case 34:
                        // HedgeMode comes from fenroNix.Trading.Trade and is looked up by the
                        // generic EnumHelper.GetEnum with its class token.
                        setHedgeMode(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), HedgeMode.class));
                        break;
                    case 35:
                        setMaxHoldingDays(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 36:
                        setHighlightColor(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 37:
                        // The wire carries one int; AmpDataExtensions.GetFlags turns its bits into
                        // a set, and the setter replaces the previous set rather than merging into
                        // it.
                        setAvailableOrderTypes(AmpDataExtensions.GetFlags(NumberHelper.TryParseIntOrDefault(inf), AvailableOrderType.class));
                        break;
                    case 38:
                        setAvailableOrderSettings(AmpDataExtensions.GetFlags(NumberHelper.TryParseIntOrDefault(inf), AvailableOrderSettings.class));
                        break;
                    case 39:
                        setOrderSettings2Id(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 40:
                        setTradeRouteId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 41:
                        setDefaultRouteId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 42:
                        setMostSignificantDigitLength(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 43:
                        setLeastSignificantDigitLength(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 44:
                        setAllowShortSelling(NumberHelper.TryParseBooleanOrDefault(inf));
                        break;
                    case 45:
                        setInitialSellMargin(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 46:
                        setUnitId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 47:
                        // PriceUnitId and PriceUnitValue sit at 47 and 48 here, not at 5 and 6 as
                        // in AdvancedInfo.
                        setPriceUnitId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 48:
                        setPriceUnitValue(NumberHelper.TryParseDoubleOrDefault(inf));
                        break;
                    case 49:
                        setMarginFormulaId(NumberHelper.TryParseIntOrDefault(inf));
                        break;
                    case 50:
                        setIconResource(inf);
                        break;
                    case 51:
                        // Index 51 is the last case, so any field past it is ignored.
                        setExtraInfo(inf);
                        break;
                }
            }
        }
    }

    /**
     * Builds one record with the same layout that LoadFromString reads for the same mode. The
     * number given to AmpMessageFormat.GetMessageFormat equals the count of values that follow it
     * (8, 6 or 52). Adding a field therefore means changing that count, this argument list and the
     * matching case in LoadFromString together. Strings pass through AmpDataExtensions.FormatText,
     * dates through FormatDate, enums through EnumHelper.GetValueSafe and flag sets through
     * GetFlagsValue.
     */
    @Override
    public String GetString(InstrumentDataMode dataMode) {
        // This uses the same == test as LoadFromString, so null or any other mode writes the full
        // 52-field record.
        if (dataMode == InstrumentDataMode.AdvancedInfo) {
            return String.format(AmpMessageFormat.GetMessageFormat(8), getInstrumentId(), getMarketId(), AmpDataExtensions.FormatText(getExchangeName()), AmpDataExtensions.FormatText(getDescription()), AmpDataExtensions.FormatText(getIconResource()), getPriceUnitId(), getPriceUnitValue(), AmpDataExtensions.FormatText(getExtraInfo()));
        } else if (dataMode == InstrumentDataMode.InstrumentIdCodeList) {
            // Writes indexes 0 to 5; only Code and Name go through FormatText, and the numbers and
            // Enabled are passed as they are.
            return String.format(AmpMessageFormat.GetMessageFormat(6), getInstrumentId(), AmpDataExtensions.FormatText(getCode()), AmpDataExtensions.FormatText(getName()), getInstrumentTypeId(), getDecimalPlaces(), getEnabled());
        }
        // Arguments follow cases 0 to 51 in order. An object that was loaded only in a shorter
        // mode still writes every field here, using whatever those fields hold.
        return String.format(AmpMessageFormat.GetMessageFormat(52), getInstrumentId(), AmpDataExtensions.FormatText(getCode()), AmpDataExtensions.FormatText(getName()), getInstrumentTypeId(), getDecimalPlaces(), getEnabled(), getBid(), getAsk(), getLast(), getHigh(), getLow(), getDayOpen(), getPrevClose(), AmpDataExtensions.FormatDate(getUpdateTime()), getIsAvailableForWatchList(), getIsAvailableForTrading(), getContractSize(), getCurrencyID(), getBaseCurrencyId(), getCutOffLimitPercentCP(), getTickSize(), getPriceTick(), getMaxUpdateFrequency(), AmpDataExtensions.FormatText(getMonthCode()), getUnderlyingInstrumentId(), getPoint(), getPLCalcModeId(), getCircuitLimit(), getCircuitLimitUp(), getCircuitLimitDown(), AmpDataExtensions.FormatDate(getFND()), AmpDataExtensions.FormatDate(getLTD()), getTradeSessionSettingId(), EnumHelper.GetValueSafe(getTradingStatus()), EnumHelper.GetValueSafe(getHedgeMode()), getMaxHoldingDays(), getHighlightColor(), AmpDataExtensions.GetFlagsValue(getAvailableOrderTypes()), AmpDataExtensions.GetFlagsValue(getAvailableOrderSettings()), getOrderSettings2Id(), getTradeRouteId(), getDefaultRouteId(), getMostSignificantDigitLength(), getLeastSignificantDigitLength(), getAllowShortSelling(), getInitialSellMargin(), getUnitId(), getPriceUnitId(), getPriceUnitValue(), getMarginFormulaId(), AmpDataExtensions.FormatText(getIconResource()), AmpDataExtensions.FormatText(getExtraInfo()));
    }
}
