package fenroNix.Trading.Validation;

import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderInvalidReason;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;

import java.math.BigDecimal;

/**
 * The order rules shared by the order validators. Each check marks the InvalidOrderInfo with the
 * reason of the first rule that fails; with throwError set it then throws an
 * OrderValidationException carrying that info, otherwise it returns false.
 */
public final class OrderValidationHelper {
    private OrderValidationHelper() {
    }

    /**
     * The order, its account and its symbol must be present. A missing one throws
     * IllegalArgumentException when throwError is set.
     */
    public static boolean ValidateBasics(OrderValidationInfo info, boolean throwError) {
        String missing = null;
        if (info == null) {
            missing = "info";
        } else if (info.getOrder() == null) {
            missing = "info.Order";
        } else if (info.getAccount() == null) {
            missing = "info.Order.Account";
        } else if (info.getSymbol() == null) {
            missing = "info.Order.Symbol";
        }
        if (missing != null) {
            if (throwError) {
                throw new IllegalArgumentException(missing);
            }
            return false;
        }
        return true;
    }

    /**
     * The account must have trade access and must not be suspended, closed or at its equity stop;
     * the symbol must be tradable, enabled and available for trading, also in the account's group.
     * An offset also needs the symbol in hedge mode.
     */
    public static boolean CheckAccountAcccessAndInstrumentStatus(OrderValidationInfo info, InvalidOrderInfo invalid, boolean throwError) {
        IAccount account = info.getAccount();
        ISymbol symbol = info.getSymbol();

        if (account.getAccess() != AccountAccessType.Trade) {
            return Fail(invalid, OrderInvalidReason.NoTradeAccess, throwError);
        }
        AccountTradingStatus status = account.getTradingStatus();
        if (status == AccountTradingStatus.Suspended || status == AccountTradingStatus.Closed) {
            return Fail(invalid, OrderInvalidReason.AccountSuspended, throwError);
        }
        // An account at its equity stop may still close positions.
        if (status == AccountTradingStatus.EquityHit && !info.getIsClosePosition()) {
            return Fail(invalid, OrderInvalidReason.EquityHit, throwError);
        }

        if (!symbol.getTradable() || !symbol.getEnabled() || !symbol.isAvailableForTrading()
                || symbol.getTradingStatus() == InstrumentTradingStatus.Disabled) {
            return Fail(invalid, OrderInvalidReason.SymbolNotTradable, throwError);
        }
        SymbolSetting setting = GetSymbolSetting(account, symbol);
        if (setting != null && !setting.isAvailableForTrading()) {
            return Fail(invalid, OrderInvalidReason.SymbolNotTradable, throwError);
        }
        // Offsetting one position against another needs hedging.
        if (info.getOrderTypeInfo() == OrderTypeInfo.OffsetPosition && symbol.getHedgeMode() != HedgeMode.Hedge) {
            return Fail(invalid, OrderInvalidReason.OffsetPositionNotAllowedAccountNotInHedge, throwError);
        }
        return true;
    }

    /**
     * The symbol's trading session must allow the kind of request (see OrderTypeInfo). A symbol
     * without a session is not restricted.
     */
    public static boolean CheckSymbolSessionSettings(OrderValidationInfo info, InvalidOrderInfo invalid, boolean throwError) {
        SessionSetting session = info.getSymbol().getSession();
        if (session == null) {
            return true;
        }
        if (!session.getAllowManualOrders()) {
            return Fail(invalid, OrderInvalidReason.SymbolCannotBeTradedInThisSession, throwError);
        }

        OrderTypeInfo typeInfo = info.getOrderTypeInfo() == null ? OrderTypeInfo.None : info.getOrderTypeInfo();
        if (info.getIsCancelContingent()) {
            typeInfo = OrderTypeInfo.EditContingent;
        }
        switch (typeInfo) {
            case NewMarket:
                if (!session.getAllowNewMarket()) {
                    return Fail(invalid, OrderInvalidReason.NewMarketOrderNotAllowedInThisSession, throwError);
                }
                break;
            case NewMarketTPSl:
                if (!session.getAllowNewMarket()) {
                    return Fail(invalid, OrderInvalidReason.NewMarketOrderNotAllowedInThisSession, throwError);
                }
                if (!session.getAllowNewTpSl()) {
                    return Fail(invalid, OrderInvalidReason.NewBracketOrderNotAllowedInThisSession, throwError);
                }
                break;
            case NewContingent:
                if (!session.getAllowNewContigent()) {
                    return Fail(invalid, OrderInvalidReason.NewContingentOrderNotAllowedInThisSession, throwError);
                }
                break;
            case NewContingentTpSl:
                if (info.getOrder().getOrderId() <= 0 && !session.getAllowNewContigent()) {
                    return Fail(invalid, OrderInvalidReason.NewContingentOrderNotAllowedInThisSession, throwError);
                }
                if (!session.getAllowNewTpSl()) {
                    return Fail(invalid, OrderInvalidReason.NewBracketOrderNotAllowedInThisSession, throwError);
                }
                break;
            case EditContingent:
                if (!session.getAllowEditContigent()) {
                    return Fail(invalid, OrderInvalidReason.EditContingentOrderNotAllowedInThisSession, throwError);
                }
                break;
            case EditContingentTpSl:
                if (!session.getAllowEditTpSl()) {
                    return Fail(invalid, OrderInvalidReason.EditContingentOrderNotAllowedInThisSession, throwError);
                }
                break;
            case NewMarketMakerQuote:
                if (!session.getAllowNewMarketMakerOrder()) {
                    return Fail(invalid, OrderInvalidReason.NewMarketMakerQuoteNotAllowedInThisSession, throwError);
                }
                break;
            case OffsetPosition:
                if (!session.getAllowNewMarket()) {
                    return Fail(invalid, OrderInvalidReason.OffsetPositionNotAllowedInthisSession, throwError);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Quantity rules of the account group's setting for the symbol. A new order must be at least
     * the minimum, at most the maximum and a multiple of the step (a limit of 0 is not checked);
     * the value carries the limit broken. An order closing a position needs only a quantity above
     * zero and not above the remaining quantity, when that is given.
     */
    public static boolean VerifyOrderQuantity(OrderValidationInfo info, InvalidOrderInfo invalid, boolean throwError) {
        Order order = info.getOrder();
        double quantity = order.getQuantity();
        SymbolSetting setting = GetSymbolSetting(info.getAccount(), info.getSymbol());

        if (info.getIsClosePosition()) {
            if (quantity <= 0) {
                invalid.setValue(setting == null ? 0 : setting.getMinOrderQuantity());
                return Fail(invalid, OrderInvalidReason.QuantityLesserThanMinQuantity, throwError);
            }
            if (info.getRemainingQuantity() > 0 && quantity > info.getRemainingQuantity()) {
                invalid.setValue(info.getRemainingQuantity());
                return Fail(invalid, OrderInvalidReason.QuantityGreaterThanMaxQuantity, throwError);
            }
            return true;
        }

        double min = setting == null ? 0 : setting.getMinOrderQuantity();
        double max = setting == null ? 0 : setting.getMaxOrderQuantity();
        double step = setting == null ? 0 : setting.getOrderQuantityStep();

        if (quantity <= 0 || (min > 0 && quantity < min)) {
            invalid.setValue(min);
            return Fail(invalid, OrderInvalidReason.QuantityLesserThanMinQuantity, throwError);
        }
        if (max > 0 && quantity > max) {
            invalid.setValue(max);
            return Fail(invalid, OrderInvalidReason.QuantityGreaterThanMaxQuantity, throwError);
        }
        if (step > 0 && !IsMultipleOf(quantity, step)) {
            invalid.setValue(step);
            return Fail(invalid, OrderInvalidReason.QuantityNotInStep, throwError);
        }
        return true;
    }

    /**
     * Price rules of contingent (limit and stop) orders; other types pass. The price must be above
     * zero and on the symbol's price tick, inside the daily (circuit) limits when the symbol asks
     * for that check, and at least the group's minimum distance away from the market: a buy stop
     * and a sell limit at or above ask/bid plus the distance, a buy limit and a sell stop at or
     * below it. The bound is rounded to the symbol's decimals and passed in the value, so a price
     * equal to the shown bound passes.
     */
    public static boolean VerifyContingentPrice(OrderValidationInfo info, InvalidOrderInfo invalid, boolean throwError) {
        Order order = info.getOrder();
        OrderType orderType = order.getOrderType();
        if (orderType != OrderType.Limit && orderType != OrderType.Stop) {
            return true;
        }
        ISymbol symbol = info.getSymbol();
        double orderPrice = order.getOrderPrice();

        if (orderPrice <= 0) {
            return Fail(invalid, OrderInvalidReason.InvalidPrice, throwError);
        }
        double tick = symbol.getPriceTick() > 0 ? symbol.getPriceTick() : symbol.getTick();
        if (tick > 0 && !IsMultipleOf(orderPrice, tick)) {
            invalid.setValue(tick);
            return Fail(invalid, OrderInvalidReason.InvalidTick, throwError);
        }

        if (OrderHelper.CanValidateCircuitLimit(symbol)) {
            double upperLimit = SymbolHelper.GetFluctuationLimitUpPrice(symbol);
            double lowerLimit = SymbolHelper.GetFluctuationLimitDownPrice(symbol);
            if (!VerifyFluctuationLimit(symbol, orderPrice, upperLimit, lowerLimit)) {
                // The message shows the down limit first (value) and the up limit second (value2).
                invalid.setValue(lowerLimit);
                invalid.setValue2(upperLimit);
                return Fail(invalid, OrderInvalidReason.ContingentPriceShouldBeInDailyLimits, throwError);
            }
        }

        if (OrderHelper.CanIgnoreContingentPipChecking(symbol)) {
            return true;
        }

        SymbolSetting setting = GetSymbolSetting(info.getAccount(), symbol);
        double minDistance = 0;
        if (setting != null) {
            minDistance = (orderType == OrderType.Limit ? setting.getLimitMinPips() : setting.getStopMinPips()) * symbol.getTick();
        }

        double bid = symbol.getBid() == 0.0 ? symbol.getLast() : symbol.getBid();
        double ask = symbol.getAsk() == 0.0 ? symbol.getLast() : symbol.getAsk();
        if (info.getValidateOverOrderPrice()) {
            bid = info.getValidationPrice();
            ask = info.getValidationPrice();
        }
        boolean isBuy = order.getMode() == TradingMode.B;
        double reference = isBuy ? ask : bid;
        if (reference <= 0) {
            // No market price to measure from.
            return true;
        }

        boolean mustBeAbove = (orderType == OrderType.Stop) == isBuy;
        double bound = RoundToDecimals(CalculateContingentPrice(reference, minDistance, mustBeAbove), symbol.getDotPosition());
        if (mustBeAbove && orderPrice < bound) {
            invalid.setValue(bound);
            return Fail(invalid, orderType == OrderType.Stop ? OrderInvalidReason.StopPriceShouldBeGreaterThanOrEqualTo
                    : OrderInvalidReason.LimitPriceShouldBeGreaterThanOrEqualTo, throwError);
        }
        if (!mustBeAbove && orderPrice > bound) {
            invalid.setValue(bound);
            return Fail(invalid, orderType == OrderType.Stop ? OrderInvalidReason.StopPriceShouldBeLessThanOrEqualTo
                    : OrderInvalidReason.LimitPriceShouldBeLessThanOrEqualTo, throwError);
        }
        return true;
    }

    /**
     * A new order that opens a position must not need more margin than the account has free.
     * Closing orders, edits (a TP/SL added to an open position too) and orders with no margin (0)
     * pass.
     */
    public static boolean VerifyFreeMargin(OrderValidationInfo info, InvalidOrderInfo invalid, boolean throwError) {
        if (info.getIsClosePosition() || info.getIsCancelContingent()) {
            return true;
        }
        OrderTypeInfo typeInfo = info.getOrderTypeInfo();
        if (typeInfo != OrderTypeInfo.NewMarket && typeInfo != OrderTypeInfo.NewMarketTPSl
                && typeInfo != OrderTypeInfo.NewContingent
                && (typeInfo != OrderTypeInfo.NewContingentTpSl || info.getOrder().getOrderId() > 0)) {
            return true;
        }
        SymbolSetting setting = GetSymbolSetting(info.getAccount(), info.getSymbol());
        if (setting == null) {
            return true;
        }
        double margin = OrderHelper.CalculateMargin(info.getOrder(), setting);
        if (margin > 0 && margin > info.getAccount().getAvailableMargin()) {
            return Fail(invalid, OrderInvalidReason.NotEnoughFreeMargin, throwError);
        }
        return true;
    }

    /**
     * The price minDistance above (isAbove) or below the given price; e.g. 1.2000 and 0.0010 give
     * 1.2010 above and 1.1990 below.
     */
    public static double CalculateContingentPrice(double price, double minDistance, boolean isAbove) {
        return isAbove ? price + minDistance : price - minDistance;
    }

    /**
     * True when the price lies within the given limits, ends included. A limit of 0 or less is not
     * checked, so with neither limit every price passes.
     */
    public static boolean VerifyFluctuationLimit(ISymbol symbol, double price, double upperLimit, double lowerLimit) {
        if (upperLimit > 0 && price > upperLimit) {
            return false;
        }
        if (lowerLimit > 0 && price < lowerLimit) {
            return false;
        }
        return true;
    }

    static SymbolSetting GetSymbolSetting(IAccount account, ISymbol symbol) {
        if (account == null || symbol == null || account.getGroup() == null) {
            return null;
        }
        return account.getGroup().GetGroupSettings(symbol.getId());
    }

    /**
     * Marks the info invalid with the reason, then throws it or returns false.
     */
    static boolean Fail(InvalidOrderInfo invalid, OrderInvalidReason reason, boolean throwError) {
        invalid.setValidOrder(false);
        invalid.setReason(reason);
        if (throwError) {
            throw new OrderValidationException(invalid);
        }
        return false;
    }

    /**
     * Exact decimal test, so 0.3 counts as a multiple of 0.1 despite binary rounding.
     */
    static boolean IsMultipleOf(double value, double step) {
        BigDecimal remainder = BigDecimal.valueOf(value).remainder(BigDecimal.valueOf(step));
        return remainder.compareTo(BigDecimal.ZERO) == 0;
    }

    static double RoundToDecimals(double value, int decimals) {
        if (decimals < 0) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
