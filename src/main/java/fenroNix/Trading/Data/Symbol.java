package fenroNix.Trading.Data;

import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Amp.Trade.OrderSettings2;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SpreadType;
import fenroNix.Trading.Utilities.StringConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;

/**
 * A tradable instrument. Its settings come from the server's instrument data; its prices are kept
 * current by UpdatePrice, which also records the bid and ask trends and the price cache.
 */
public class Symbol implements ISymbol {

    public Symbol() {
    }

    /**
     * A symbol for the update's item, holding the update's prices and dot position.
     */
    public Symbol(IPriceUpdate priceUpdate) {
        if (priceUpdate != null) {
            this.itemCode = priceUpdate.getItemCode();
            this.setDotPosition(priceUpdate.getDotPosition());
            this.UpdatePrice(priceUpdate);
        }
    }

    private int id;

    public final int getId() {
        return this.id;
    }

    public final void setId(int value) {
        this.id = value;
    }

    private String itemCode;

    public final String getItemCode() {
        return this.itemCode;
    }

    public final void setItemCode(String value) {
        this.itemCode = value;
    }

    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    private String provider;

    public final String getProvider() {
        return this.provider;
    }

    public final void setProvider(String value) {
        this.provider = value;
    }

    private ISymbolType type;

    public final ISymbolType getType() {
        return this.type;
    }

    public final void setType(ISymbolType value) {
        this.type = value;
    }

    private String description;

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    private String exchangeName;

    public final String getExchangeName() {
        return this.exchangeName;
    }

    public final void setExchangeName(String value) {
        this.exchangeName = value;
    }

    private int marketId;

    public final int getMarketId() {
        return this.marketId;
    }

    public final void setMarketId(int value) {
        this.marketId = value;
    }

    private String iconResource;

    public final String getIconResource() {
        return this.iconResource;
    }

    public final void setIconResource(String value) {
        this.iconResource = value;
    }

    /**
     * Raw extra info text, or the map parsed from it.
     */
    private Object extraInfo;

    public final Object getExtraInfo() {
        return this.extraInfo;
    }

    public final void setExtraInfo(Object value) {
        this.extraInfo = value;
    }

    private String monthCode;

    public final String getMonthCode() {
        return this.monthCode;
    }

    public final void setMonthCode(String value) {
        this.monthCode = value;
    }

    private int underlyingInstrumentId;

    public final int getUnderlyingInstrumentId() {
        return this.underlyingInstrumentId;
    }

    public final void setUnderlyingInstrumentId(int value) {
        this.underlyingInstrumentId = value;
    }

    /**
     * Time of the last price.
     */
    private Date time;

    public final Date getTime() {
        return this.time;
    }

    public final void setTime(Date value) {
        this.time = value;
    }

    private double bid;

    public final double getBid() {
        return this.bid;
    }

    public final void setBid(double value) {
        this.bid = value;
    }

    private double ask;

    public final double getAsk() {
        return this.ask;
    }

    public final void setAsk(double value) {
        this.ask = value;
    }

    private double last;

    public final double getLast() {
        return this.last;
    }

    public final void setLast(double value) {
        this.last = value;
    }

    private double high;

    public final double getHigh() {
        return this.high;
    }

    public final void setHigh(double value) {
        this.high = value;
    }

    private double low;

    public final double getLow() {
        return this.low;
    }

    public final void setLow(double value) {
        this.low = value;
    }

    private double open;

    public final double getOpen() {
        return this.open;
    }

    public final void setOpen(double value) {
        this.open = value;
    }

    private double previousClose;

    public final double getPreviousClose() {
        return this.previousClose;
    }

    public final void setPreviousClose(double value) {
        this.previousClose = value;
    }

    private double volume;

    public final double getVolume() {
        return this.volume;
    }

    public final void setVolume(double value) {
        this.volume = value;
    }

    /**
     * Smallest price step.
     */
    private double tick;

    public final double getTick() {
        return this.tick;
    }

    public final void setTick(double value) {
        this.tick = value;
    }

    /**
     * Price step in which spreads are counted.
     */
    private double priceTick;

    public final double getPriceTick() {
        return this.priceTick;
    }

    public final void setPriceTick(double value) {
        this.priceTick = value;
    }

    private double contractSize;

    public final double getContractSize() {
        return this.contractSize;
    }

    public final void setContractSize(double value) {
        this.contractSize = value;
    }

    private boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Id of the symbol used for profit and loss conversion.
     */
    private int currencyId;

    public final int getCurrencyId() {
        return this.currencyId;
    }

    public final void setCurrencyId(int value) {
        this.currencyId = value;
    }

    private int baseCurrencyId;

    public final int getBaseCurrencyId() {
        return this.baseCurrencyId;
    }

    public final void setBaseCurrencyId(int value) {
        this.baseCurrencyId = value;
    }

    private boolean availableInWatchlist;

    public final boolean getAvailableInWatchlist() {
        return this.availableInWatchlist;
    }

    public final void setAvailableInWatchlist(boolean value) {
        this.availableInWatchlist = value;
    }

    /**
     * How many quotes the price cache keeps; zero or less keeps none.
     */
    private int maxPriceCacheCount;

    public final int getMaxPriceCacheCount() {
        return this.maxPriceCacheCount;
    }

    public final void setMaxPriceCacheCount(int value) {
        this.maxPriceCacheCount = value;
    }

    private boolean availableForTrading;

    public final boolean isAvailableForTrading() {
        return this.availableForTrading;
    }

    public final void setAvailableForTrading(boolean value) {
        this.availableForTrading = value;
    }

    private double pointValue;

    public final double getPointValue() {
        return this.pointValue;
    }

    public final void setPointValue(double value) {
        this.pointValue = value;
    }

    /**
     * Allowed move from the previous close, in percent.
     */
    private double circuitLimit;

    public final double getCircuitLimit() {
        return this.circuitLimit;
    }

    public final void setCircuitLimit(double value) {
        this.circuitLimit = value;
    }

    private double circuitLimitUp;

    public final double getCircuitLimitUp() {
        return this.circuitLimitUp;
    }

    public final void setCircuitLimitUp(double value) {
        this.circuitLimitUp = value;
    }

    private double circuitLimitDown;

    public final double getCircuitLimitDown() {
        return this.circuitLimitDown;
    }

    public final void setCircuitLimitDown(double value) {
        this.circuitLimitDown = value;
    }

    /**
     * Profit and loss calculation method.
     */
    private int calculationId;

    public final int getCalculationId() {
        return this.calculationId;
    }

    public final void setCalculationId(int value) {
        this.calculationId = value;
    }

    private ISymbol calculationSymbol;

    public final ISymbol getCalculationSymbol() {
        return this.calculationSymbol;
    }

    public final void setCalculationSymbol(ISymbol value) {
        this.calculationSymbol = value;
    }

    private Symbol baseCurrency;

    public final Symbol getBaseCurrency() {
        return this.baseCurrency;
    }

    public final void setBaseCurrency(Symbol value) {
        this.baseCurrency = value;
    }

    private Date firstNoticeDate;

    public final Date getFirstNoticeDate() {
        return this.firstNoticeDate;
    }

    public final void setFirstNoticeDate(Date value) {
        this.firstNoticeDate = value;
    }

    private Date lastTradeDate;

    public final Date getLastTradeDate() {
        return this.lastTradeDate;
    }

    public final void setLastTradeDate(Date value) {
        this.lastTradeDate = value;
    }

    private boolean isSubscribed;

    public final boolean getIsSubscribed() {
        return this.isSubscribed;
    }

    public final void setIsSubscribed(boolean value) {
        this.isSubscribed = value;
    }

    private double bidSpread;

    public final double getBidSpread() {
        return this.bidSpread;
    }

    public final void setBidSpread(double value) {
        this.bidSpread = value;
    }

    private double askSpread;

    public final double getAskSpread() {
        return this.askSpread;
    }

    public final void setAskSpread(double value) {
        this.askSpread = value;
    }

    /**
     * UnKnown until a spread is set.
     */
    private SpreadType spreadType = SpreadType.UnKnown;

    public final SpreadType getSpreadType() {
        return this.spreadType;
    }

    public final void setSpreadType(SpreadType value) {
        this.spreadType = value;
    }

    private SessionSetting session;

    public final SessionSetting getSession() {
        return this.session;
    }

    public final void setSession(SessionSetting value) {
        this.session = value;
    }

    private InstrumentTradingStatus tradingStatus;

    public final InstrumentTradingStatus getTradingStatus() {
        return this.tradingStatus;
    }

    public final void setTradingStatus(InstrumentTradingStatus value) {
        this.tradingStatus = value;
    }

    private HedgeMode hedgeMode;

    public final HedgeMode getHedgeMode() {
        return this.hedgeMode;
    }

    public final void setHedgeMode(HedgeMode value) {
        this.hedgeMode = value;
    }

    private int maxHoldingDays;

    public final int getMaxHoldingDays() {
        return this.maxHoldingDays;
    }

    public final void setMaxHoldingDays(int value) {
        this.maxHoldingDays = value;
    }

    private int highlightColor;

    public final int getHighlightColor() {
        return this.highlightColor;
    }

    public final void setHighlightColor(int value) {
        this.highlightColor = value;
    }

    private int tradeRouteId;

    public final int getTradeRouteId() {
        return this.tradeRouteId;
    }

    public final void setTradeRouteId(int value) {
        this.tradeRouteId = value;
    }

    private int defaultRouteId;

    public final int getDefaultRouteId() {
        return this.defaultRouteId;
    }

    public final void setDefaultRouteId(int value) {
        this.defaultRouteId = value;
    }

    private int mostSignificantDigitLength;

    public final int getMostSignificantDigitLength() {
        return this.mostSignificantDigitLength;
    }

    public final void setMostSignificantDigitLength(int value) {
        this.mostSignificantDigitLength = value;
    }

    private int leastSignificantDigitLength;

    public final int getLeastSignificantDigitLength() {
        return this.leastSignificantDigitLength;
    }

    public final void setLeastSignificantDigitLength(int value) {
        this.leastSignificantDigitLength = value;
    }

    private boolean allowShortSelling;

    public final boolean getAllowShortSelling() {
        return this.allowShortSelling;
    }

    public final void setAllowShortSelling(boolean value) {
        this.allowShortSelling = value;
    }

    private double initialSellMargin;

    public final double getInitialSellMargin() {
        return this.initialSellMargin;
    }

    public final void setInitialSellMargin(double value) {
        this.initialSellMargin = value;
    }

    private int priceUnitId;

    public final int getPriceUnitId() {
        return this.priceUnitId;
    }

    public final void setPriceUnitId(int value) {
        this.priceUnitId = value;
    }

    private double priceUnitValue;

    public final double getPriceUnitValue() {
        return this.priceUnitValue;
    }

    public final void setPriceUnitValue(double value) {
        this.priceUnitValue = value;
    }

    private int unitId;

    public final int getUnitId() {
        return this.unitId;
    }

    public final void setUnitId(int value) {
        this.unitId = value;
    }

    private int marginFormulaId;

    public final int getMarginFormulaId() {
        return this.marginFormulaId;
    }

    public final void setMarginFormulaId(int value) {
        this.marginFormulaId = value;
    }

    private double cutOffLimitPercentCP;

    public final double getCutOffLimitPercentCP() {
        return this.cutOffLimitPercentCP;
    }

    public final void setCutOffLimitPercentCP(double value) {
        this.cutOffLimitPercentCP = value;
    }

    private int maxUpdateFrequency;

    public final int getMaxUpdateFrequency() {
        return this.maxUpdateFrequency;
    }

    public final void setMaxUpdateFrequency(int value) {
        this.maxUpdateFrequency = value;
    }

    private EnumSet<OrderSettings2> orderSettings2 = EnumSet.noneOf(OrderSettings2.class);

    public final EnumSet<OrderSettings2> getOrderSettings2() {
        return this.orderSettings2;
    }

    public final void setOrderSettings2(EnumSet<OrderSettings2> value) {
        this.orderSettings2 = value;
    }

    private byte dotPosition;

    public final byte getDotPosition() {
        return this.dotPosition;
    }

    /**
     * Number of decimals; getFormatString follows it.
     */
    public final void setDotPosition(byte value) {
        this.dotPosition = value;
    }

    /**
     * printf format with the symbol's decimals, for example "%.4f" for 4. A dot position of zero
     * or less gives "%.0f".
     */
    public final String getFormatString() {
        return StringConstants.FixedNumberformat(this.dotPosition > 0 ? this.dotPosition : (byte) 0);
    }

    /**
     * These two sets are the symbol's own: callers clear and refill them in place.
     */
    private final EnumSet<AvailableOrderType> availableOrderType = EnumSet.noneOf(AvailableOrderType.class);

    public final EnumSet<AvailableOrderType> getAvailableOrderType() {
        return this.availableOrderType;
    }

    private final EnumSet<AvailableOrderSettings> availableOrderSettings = EnumSet.noneOf(AvailableOrderSettings.class);

    public final EnumSet<AvailableOrderSettings> getAvailableOrderSettings() {
        return this.availableOrderSettings;
    }

    /**
     * Replaces the contents of the symbol's set with the given ones; null empties it.
     */
    public final void setAvailableOrderSettings(EnumSet<AvailableOrderSettings> value) {
        this.availableOrderSettings.clear();
        if (value != null) {
            this.availableOrderSettings.addAll(value);
        }
    }

    private PriceTrend priceTrend = PriceTrend.None;

    /**
     * Trend of the bid against the bid before the last update.
     */
    public final PriceTrend getPriceTrend() {
        return this.priceTrend;
    }

    private PriceTrend priceTrendAsk = PriceTrend.None;

    /**
     * Trend of the ask against the ask before the last update.
     */
    public final PriceTrend getPriceTrendAsk() {
        return this.priceTrendAsk;
    }

    /**
     * Distance from bid to ask in price ticks (in ticks when no price tick is set, in price when
     * neither is). For example bid 1.2340 and ask 1.2345 with price tick 0.0001 give 5. Zero when
     * bid or ask is missing.
     */
    public final double getSpread() {
        if (this.bid <= 0 || this.ask <= 0) {
            return 0;
        }
        return PriceUpdate.CalculateSpread(this.bid, this.ask, this.priceTick > 0 ? this.priceTick : this.tick);
    }

    /**
     * The type name, or an empty string without a type.
     */
    public final String getItemType() {
        return (this.type != null && this.type.getTypeName() != null) ? this.type.getTypeName() : "";
    }

    /**
     * The trading status as text, or an empty string when none is set.
     */
    public final String getStatus() {
        return this.tradingStatus != null ? this.tradingStatus.toString() : "";
    }

    /**
     * Change of the last price (the bid when there is no last) against the previous close, in
     * percent. For example previous close 100 and last 102.5 give 2.5. Zero without a previous
     * close.
     */
    public final double getChangePercentage() {
        double price = this.last > 0 ? this.last : this.bid;
        if (this.previousClose <= 0 || price <= 0) {
            return 0;
        }
        return (price - this.previousClose) / this.previousClose * 100.0;
    }

    /**
     * The change percentage with two decimals and a percent sign, for example "2.50%".
     */
    public final String getFormattedChangePercentage() {
        return String.format(LanguageSetting.getAppLocale(), "%.2f%%", getChangePercentage());
    }

    /**
     * Positions may be closed while the symbol is enabled and its trading is not disabled.
     */
    public final boolean getCanClose() {
        return this.enabled && this.tradingStatus != InstrumentTradingStatus.Disabled;
    }

    /**
     * New orders need, in addition to getCanClose, the symbol to be available for trading.
     */
    public final boolean getTradable() {
        return getCanClose() && this.availableForTrading;
    }

    private final ArrayList<IPriceCache> priceCache = new ArrayList<IPriceCache>();

    /**
     * The cached quotes, oldest first, as a snapshot array. Empty when caching is off.
     */
    public final IPriceCache[] GetPriceCache() {
        synchronized (this.priceCache) {
            return this.priceCache.toArray(new IPriceCache[this.priceCache.size()]);
        }
    }

    /**
     * Takes the prices of an update. Prices of zero or less mean "not sent" and leave the stored
     * value; a null time keeps the stored time. The bid and ask trends compare the new bid and ask
     * with the ones before. When caching is on, the quote is added to the price cache and the
     * oldest entries beyond getMaxPriceCacheCount are dropped.
     */
    public void UpdatePrice(IPriceUpdate update) {
        if (update == null) {
            return;
        }
        synchronized (this) {
            if (update.getBid() > 0) {
                this.priceTrend = PriceTrend.Compare(this.bid, update.getBid());
                this.bid = update.getBid();
            }
            if (update.getAsk() > 0) {
                this.priceTrendAsk = PriceTrend.Compare(this.ask, update.getAsk());
                this.ask = update.getAsk();
            }
            if (update.getLast() > 0) {
                this.last = update.getLast();
            }
            if (update.getHigh() > 0) {
                this.high = update.getHigh();
            }
            if (update.getLow() > 0) {
                this.low = update.getLow();
            }
            if (update.getOpen() > 0) {
                this.open = update.getOpen();
            }
            if (update.getPreviousClose() > 0) {
                this.previousClose = update.getPreviousClose();
            }
            if (update.getVolume() > 0) {
                this.volume = update.getVolume();
            }
            if (update.getTime() != null) {
                this.time = update.getTime();
            }
        }
        AddToPriceCache();
    }

    private void AddToPriceCache() {
        int max = this.maxPriceCacheCount;
        if (max <= 0) {
            return;
        }
        // Plain text without grouping or locale, so that it parses back with Double.parseDouble.
        PriceCache entry = new PriceCache(ToPlainPrice(this.bid), ToPlainPrice(this.ask), this.time);
        synchronized (this.priceCache) {
            this.priceCache.add(entry);
            int extra = this.priceCache.size() - max;
            if (extra > 0) {
                this.priceCache.subList(0, extra).clear();
            }
        }
    }

    private String ToPlainPrice(double price) {
        BigDecimal value = BigDecimal.valueOf(price);
        if (this.dotPosition > 0) {
            value = value.setScale(this.dotPosition, RoundingMode.HALF_UP);
        }
        return value.toPlainString();
    }

    /**
     * Adjusts an update's bid and ask by this symbol's spread settings (see SymbolHelper.ApplySpread).
     * The update takes the symbol's spread type, spreads, tick and price tick first.
     */
    public void ApplySpread(IPriceUpdate update) {
        if (update == null || this.spreadType == null) {
            return;
        }
        update.setSpreadType(this.spreadType);
        update.setBidSpread(this.bidSpread);
        update.setAskSpread(this.askSpread);
        update.setTick(this.tick);
        update.setPriceTick(this.priceTick);
        SymbolHelper.ApplySpread(update);
    }

    /**
     * The item code, or an empty string.
     */
    @Override
    public String toString() {
        return this.itemCode != null ? this.itemCode : "";
    }
}
