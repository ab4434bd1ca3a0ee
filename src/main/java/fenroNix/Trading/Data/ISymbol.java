/*
 * Exposes an instrument's settings and current quotes through getters, with the subscription flag
 * as its one setter. BinaryOptionInstrument and BinaryOptionTradersChoice each hold one, and
 * BinaryOptionInstrument reads its id and item code.
 */
package fenroNix.Trading.Data;

import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Amp.Trade.OrderSettings2;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SpreadType;

import java.util.Date;
import java.util.EnumSet;

/**
 * A tradable instrument: its settings and its live prices.
 */
public interface ISymbol {

    /**
     * BinaryOptionInstrument.getInstrumentId returns this value, or 0 when no symbol is set.
     */
    int getId();

    /**
     * Surfaced by BinaryOptionInstrument.getInstrumentCode and its toString; when no symbol is
     * set, empty text is shown there instead.
     */
    String getItemCode();

    String getName();

    String getProvider();

    ISymbolType getType();

    String getDescription();

    String getExchangeName();

    int getMarketId();

    String getIconResource();

    Object getExtraInfo();

    String getMonthCode();

    int getUnderlyingInstrumentId();

    Date getTime();

    double getBid();

    double getAsk();

    double getLast();

    double getHigh();

    double getLow();

    double getOpen();

    double getPreviousClose();

    double getVolume();

    double getTick();

    double getPriceTick();

    double getContractSize();

    boolean getEnabled();

    int getCurrencyId();

    int getBaseCurrencyId();

    boolean getAvailableInWatchlist();

    int getMaxPriceCacheCount();

    boolean isAvailableForTrading();

    double getPointValue();

    double getCircuitLimit();

    double getCircuitLimitUp();

    double getCircuitLimitDown();

    int getCalculationId();

    /**
     * Typed as the interface, while getBaseCurrency below returns the concrete Symbol class.
     */
    ISymbol getCalculationSymbol();

    Symbol getBaseCurrency();

    Date getFirstNoticeDate();

    Date getLastTradeDate();

    boolean getIsSubscribed();

    void setIsSubscribed(boolean value);

    double getBidSpread();

    double getAskSpread();

    /**
     * The same kind of spread setting that IPriceUpdate carries next to its bid and ask spreads.
     */
    SpreadType getSpreadType();

    SessionSetting getSession();

    InstrumentTradingStatus getTradingStatus();

    HedgeMode getHedgeMode();

    int getMaxHoldingDays();

    int getHighlightColor();

    int getTradeRouteId();

    int getDefaultRouteId();

    int getMostSignificantDigitLength();

    int getLeastSignificantDigitLength();

    boolean getAllowShortSelling();

    double getInitialSellMargin();

    int getPriceUnitId();

    double getPriceUnitValue();

    int getUnitId();

    int getMarginFormulaId();

    double getCutOffLimitPercentCP();

    int getMaxUpdateFrequency();

    /**
     * This and the two order sets below are EnumSets, so an instrument may have any combination of
     * flags, including none.
     */
    EnumSet<OrderSettings2> getOrderSettings2();

    byte getDotPosition();

    EnumSet<AvailableOrderType> getAvailableOrderType();

    EnumSet<AvailableOrderSettings> getAvailableOrderSettings();

    PriceTrend getPriceTrend();

    /**
     * Ask-side counterpart of getPriceTrend.
     */
    PriceTrend getPriceTrendAsk();

    String getFormatString();

    double getSpread();

    String getItemType();

    String getStatus();

    double getChangePercentage();

    String getFormattedChangePercentage();

    boolean getTradable();

    boolean getCanClose();
}
