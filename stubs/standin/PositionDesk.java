package standin;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AmpCancelledOrder;
import fenroNix.Amp.Trade.AmpClosePositionDetails;
import fenroNix.Amp.Trade.AmpClosePositioninfo;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpPendingOrder;
import fenroNix.Amp.Trade.AmpSettledPosition;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Part of the stand-in trading server: the dealing desk. It books orders (NewOrderRequest: market
 * orders open a position at once or, with LiqOrderNumber, close one; limit and stop orders wait),
 * edits and cancels working orders (EditOrderRequest EWO, CXL), sets a position's take profit and
 * stop loss as limit and stop orders tied to it (EBO), offsets positions (CloseHedgedPositions)
 * and fills waiting orders when the walking price reaches them. Everything is kept in the
 * accounts' Amp records in ServerState; each change is pushed on the trade port to the sessions
 * holding the account as OrderStatusResponse, PositionStatus, OrderSettled and AccountSummary.
 */
final class PositionDesk {

    private final ServerState state;
    private final TradingServer server;
    /** The session that sent the request being handled, and its cliOrderId. */
    private int requester;
    private Object cliOrderId;

    PositionDesk(ServerState state, TradingServer server) {
        this.state = state;
        this.server = server;
    }

    /**
     * The reply to an order request of the session's user: GenericResponse with ErrorId
     * OperationSucceeded, or the error when the request is refused; the changes follow as pushes.
     */
    Message Reply(ServerState.User user, Message request) {
        ServerError error;
        synchronized (state) {
            requester = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ReferenceId));
            cliOrderId = request.getItem(MessageTagKey.cliOrderId);
            ServerState.Account account = AccountOf(user, request);
            ServerState.Instrument instrument = state.getInstrument(Text(request, MessageTagKey.Item));
            if (account == null) {
                error = ServerError.AccountAccessDenied;
            } else if (instrument == null || !instrument.info.getEnabled()) {
                error = ServerError.InvalidRequest;
            } else if (request.messageType == MessageType.NewOrderRequest) {
                error = NewOrder(account, instrument, request);
            } else if (request.messageType == MessageType.CloseHedgedPositions) {
                error = Offset(account, instrument, new AmpClosePositionDetails(Text(request, MessageTagKey.ClosePositionDetails)));
            } else {
                error = Edit(account, instrument, request, Text(request, MessageTagKey.ActionType));
            }
            cliOrderId = null;
        }
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, "" + (error == null ? ServerError.OperationSucceeded : error).getValue());
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        if (request.getItem(MessageTagKey.cliOrderId) != null) {
            reply.setItem(MessageTagKey.RequestId, request.getItem(MessageTagKey.cliOrderId));
        }
        return reply;
    }

    // #region Requests

    /**
     * Books the order; a market order is then filled at the current price, against the position
     * LiqOrderNumber names when it has one. A quantity that is not positive, or a close of more
     * than the position holds, is rejected.
     */
    private ServerError NewOrder(ServerState.Account account, ServerState.Instrument instrument, Message request) {
        OrderType type = OrderTypeOf(Text(request, MessageTagKey.OrderType));
        int liquidated = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.LiqOrderNumber));
        AmpOpenPosition position = account.openPositions.get(liquidated);
        AmpPendingOrder order = new AmpPendingOrder();
        order.setPendingOrderId(state.NextOrderId());
        order.setAccountId(account.getAccountId());
        order.setInstrumentId(instrument.info.getInstrumentId());
        order.setIsBuy(Tag(Text(request, MessageTagKey.OrderSide)) != MessageTagValue.OrderSell);
        order.setOrderTypeId(type.getValue());
        order.setDeliveryModeId(DeliveryOf(Text(request, MessageTagKey.DeliveryMode)).getValue());
        order.setTimeInForceId(TimeInForceOf(Tag(Text(request, MessageTagKey.TimeInForce))).getValue());
        order.setOrderQty(Number(request, MessageTagKey.OrderQty));
        order.setRemainingQty(order.getOrderQty());
        order.setOrderPrice(Number(request, MessageTagKey.OrderPrice));
        order.setLimitPrice(Number(request, MessageTagKey.OrderLimitPrice));
        order.setStopPrice(Number(request, MessageTagKey.OrderStopPrice));
        order.setSpread(Number(request, MessageTagKey.Spread));
        order.setOrderAtServerDateTime(new Date());
        MessageTagValue tag = Tag(Text(request, MessageTagKey.OrderTag));
        order.setOrderTag((tag == MessageTagValue.DeliveryFixed ? OrderTag.DeliveryFixed
                : tag == MessageTagValue.DeliveryUnFixed ? OrderTag.DeliveryUnFixed : OrderTag.Unknown).getValue());
        boolean market = type == OrderType.Market;
        if (!(order.getOrderQty() > 0) || type == OrderType.None || (!market && !(order.getOrderPrice() > 0))
                || (liquidated > 0 && (position == null || order.getOrderQty() > position.getPositionQty()
                        || order.getIsBuy() == position.getIsBuy()))) {
            Push(account, OrderStatus(order, MessageTagValue.OrderRejected));
            return ServerError.InvalidRequest;
        }
        Push(account, OrderStatus(order, MessageTagValue.OrderPending));
        if (!market) {
            account.pendingOrders.put(order.getPendingOrderId(), order);
        } else if (position != null) {
            Settle(account, instrument, position, order);
        } else {
            Open(account, instrument, order);
        }
        return null;
    }

    /**
     * EWO sets a working order's price, quantity (the new quantity plus what is filled) and its
     * take profit and stop loss; CXL cancels it; EBO sets the take profit and stop loss of the
     * position RefPositionIdOfBracket names (a price of 0 removes that leg).
     */
    private ServerError Edit(ServerState.Account account, ServerState.Instrument instrument, Message request, String action) {
        if ("EBO".equals(action)) {
            AmpOpenPosition position = account.openPositions.get(NumberHelper.TryParseIntOrDefault(
                    request.getItem(MessageTagKey.RefPositionIdOfBracket)));
            if (position == null) {
                return ServerError.InvalidRequest;
            }
            Bracket(account, position, OrderType.Limit, Number(request, MessageTagKey.OrderLimitPrice));
            Bracket(account, position, OrderType.Stop, Number(request, MessageTagKey.OrderStopPrice));
            return null;
        }
        AmpPendingOrder order = account.pendingOrders.get(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.PendingOrderId)));
        if (order == null || !("EWO".equals(action) || "CXL".equals(action))) {
            return ServerError.InvalidRequest;
        }
        if ("CXL".equals(action)) {
            Cancel(account, order);
            return null;
        }
        double filled = order.getOrderQty() - order.getRemainingQty();
        double quantity = Number(request, MessageTagKey.OrderQty);
        double price = Number(request, MessageTagKey.OrderPrice);
        if (!(quantity > filled) || !(price > 0)) {
            return ServerError.InvalidRequest;
        }
        order.setOrderPrice(price);
        order.setOrderQty(quantity);
        order.setRemainingQty(quantity - filled);
        order.setLimitPrice(Number(request, MessageTagKey.OrderLimitPrice));
        order.setStopPrice(Number(request, MessageTagKey.OrderStopPrice));
        Push(account, OrderStatus(order, MessageTagValue.OrderEdited));
        return null;
    }

    /**
     * Closes the target position (side one) against the opposite positions of side two, each by
     * its quantity; the quantities of side two must add up to side one's.
     */
    private ServerError Offset(ServerState.Account account, ServerState.Instrument instrument, AmpClosePositionDetails details) {
        if (details.ClosePositionIdListSideOne.size() != 1) {
            return ServerError.InvalidRequest;
        }
        AmpClosePositioninfo side = details.ClosePositionIdListSideOne.get(0);
        AmpOpenPosition target = account.openPositions.get(side.getPositionId());
        double total = 0;
        for (AmpClosePositioninfo info : details.ClosePositionIdListSideTwo) {
            AmpOpenPosition other = account.openPositions.get(info.getPositionId());
            if (target == null || other == null || other.getIsBuy() == target.getIsBuy()
                    || other.getInstrumentId() != target.getInstrumentId() || !(info.getQuantity() > 0)
                    || info.getQuantity() > other.getPositionQty()) {
                return ServerError.InvalidRequest;
            }
            total += info.getQuantity();
        }
        if (target == null || total <= 0 || Math.abs(total - side.getQuantity()) > 1e-9 || total > target.getPositionQty()) {
            return ServerError.InvalidRequest;
        }
        for (AmpClosePositioninfo info : details.ClosePositionIdListSideTwo) {
            AmpOpenPosition other = account.openPositions.get(info.getPositionId());
            Settlement(account, instrument, target, other, info.getQuantity(), other.getOrderPrice());
            Reduce(account, other, info.getQuantity());
        }
        Reduce(account, target, total);
        Push(account, Summary(account));
        return null;
    }

    // #endregion

    // #region Filling

    /**
     * Fills the working orders whose price the market has reached: a limit buy at or below the
     * ask, a limit sell at or above the bid, a stop buy at or above the ask, a stop sell at or
     * below the bid. A take profit or stop loss closes its position.
     */
    void PricesWalked() {
        synchronized (state) {
            requester = 0;
            for (ServerState.User user : state.Users()) {
                for (ServerState.Account account : user.accounts) {
                    for (AmpPendingOrder order : new ArrayList<AmpPendingOrder>(account.pendingOrders.values())) {
                        ServerState.Instrument instrument = state.InstrumentById(order.getInstrumentId());
                        if (account.pendingOrders.get(order.getPendingOrderId()) != order || instrument == null) {
                            continue;
                        }
                        double market = order.getIsBuy() ? instrument.getAsk() : instrument.getBid();
                        boolean below = order.getIsBuy() == (order.getOrderTypeId() == OrderType.Limit.getValue());
                        if (below ? market <= order.getOrderPrice() : market >= order.getOrderPrice()) {
                            account.pendingOrders.remove(order.getPendingOrderId());
                            AmpOpenPosition position = account.openPositions.get(order.getRefPositionIdOfBracket());
                            if (order.getRefPositionIdOfBracket() <= 0) {
                                Open(account, instrument, order);
                            } else if (position != null) {
                                order.setOrderQty(Math.min(order.getRemainingQty(), position.getPositionQty()));
                                Settle(account, instrument, position, order);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a position by filling the order at the current price, with its take profit and stop
     * loss (the order's limit and stop prices) as orders tied to the new position.
     */
    private void Open(ServerState.Account account, ServerState.Instrument instrument, AmpPendingOrder order) {
        AmpOpenPosition position = Execution(order, instrument, order.getOrderQty());
        account.openPositions.put(position.getPositionId(), position);
        Push(account, Position(position, MessageTagValue.OrderExecuted));
        order.setRemainingQty(0);
        Push(account, OrderStatus(order, MessageTagValue.OrderFullyFilled));
        Bracket(account, position, OrderType.Limit, order.getLimitPrice());
        Bracket(account, position, OrderType.Stop, order.getStopPrice());
        Push(account, Summary(account));
    }

    /**
     * Fills the closing order at the current price: its execution is settled against the position
     * at once, so both leave the open positions by the order's quantity.
     */
    private void Settle(ServerState.Account account, ServerState.Instrument instrument, AmpOpenPosition position, AmpPendingOrder order) {
        AmpOpenPosition closing = Execution(order, instrument, order.getOrderQty());
        Push(account, Position(closing, MessageTagValue.OrderExecuted));
        order.setRemainingQty(0);
        Push(account, OrderStatus(order, MessageTagValue.OrderFullyFilled));
        Settlement(account, instrument, position, closing, closing.getPositionQty(), closing.getOrderPrice());
        Reduce(account, position, closing.getPositionQty());
        closing.setPositionQty(0);
        Push(account, Position(closing, MessageTagValue.StatusUpdate));
        Push(account, Summary(account));
    }

    /**
     * A new position filled from the order at the market: a buy at the ask, a sell at the bid.
     */
    private AmpOpenPosition Execution(AmpPendingOrder order, ServerState.Instrument instrument, double quantity) {
        AmpOpenPosition p = new AmpOpenPosition();
        p.setPositionId(state.NextOrderId());
        p.setOrderExecutionId(p.getPositionId());
        p.setRefPendingOrderId(order.getPendingOrderId());
        p.setRefOrderTicketId(order.getPendingOrderId());
        p.setAccountId(order.getAccountId());
        p.setInstrumentId(order.getInstrumentId());
        p.setIsBuy(order.getIsBuy());
        p.setOrderTypeId(OrderType.Market.getValue());
        p.setDeliveryMode(EnumHelper.GetEnum(order.getDeliveryModeId(), DeliveryMode.class));
        p.setPositionQty(quantity);
        p.setPositionInitialQty(quantity);
        p.setOrderPrice(order.getIsBuy() ? instrument.getAsk() : instrument.getBid());
        p.setPositionDate(new Date());
        p.setOrderTag(order.getOrderTag());
        p.setBaseCurrencyRate(1);
        return p;
    }

    /**
     * Records the settlement of quantity of the position against the closing one at the closing
     * price, credits its profit or loss to the balance and pushes OrderSettled.
     */
    private void Settlement(ServerState.Account account, ServerState.Instrument instrument, AmpOpenPosition position,
            AmpOpenPosition closing, double quantity, double price) {
        double pl = Profit(account, instrument, position.getIsBuy(), quantity, position.getOrderPrice(), price);
        AmpSettledPosition s = new AmpSettledPosition();
        s.setSettlementId(state.NextOrderId());
        s.setAccountId(account.getAccountId());
        s.setInstrumentId(position.getInstrumentId());
        s.setRefPositionId(position.getPositionId());
        s.setRefClosingPositionId(closing.getPositionId());
        s.setIsBuy(position.getIsBuy());
        s.setDeliveryModeId(EnumHelper.GetValueSafe(position.getDeliveryMode()));
        s.setSettledQty(quantity);
        s.setSettledPL(pl);
        s.setCurrencyRate(1);
        s.setAccountCurrencyRate(1);
        s.setOpenPrice(position.getOrderPrice());
        s.setOpenPositionDate(position.getPositionDate());
        s.setClosePrice(price);
        s.setClosePositionDate(closing.getPositionDate());
        s.setSettlementDate(new Date());
        account.settledPositions.put(s.getSettlementId(), s);
        account.info.setBalance(account.info.getBalance() + pl);
        Message m = new Message(MessageType.OrderSettled);
        m.setItem(MessageTagKey.Account, "" + s.getAccountId());
        m.setItem(MessageTagKey.Item, "" + s.getInstrumentId());
        m.setItem(MessageTagKey.SettlementId, "" + s.getSettlementId());
        m.setItem(MessageTagKey.OpenPositionId, "" + s.getRefPositionId());
        m.setItem(MessageTagKey.ClosingPositionId, "" + s.getRefClosingPositionId());
        m.setItem(MessageTagKey.SettledQty, "" + quantity);
        m.setItem(MessageTagKey.SettledPL, "" + pl);
        m.setItem(MessageTagKey.Rate, "1");
        m.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(s.getSettlementDate()));
        Push(account, m);
    }

    /**
     * Takes the quantity off the position and pushes its new open quantity; a position left
     * with none leaves the open positions, and its take profit and stop loss are cancelled.
     */
    private void Reduce(ServerState.Account account, AmpOpenPosition position, double quantity) {
        position.setPositionQty(Math.max(0, position.getPositionQty() - quantity));
        if (position.getPositionQty() <= 1e-9) {
            position.setPositionQty(0);
            account.openPositions.remove(position.getPositionId());
            for (AmpPendingOrder leg : new ArrayList<AmpPendingOrder>(account.pendingOrders.values())) {
                if (leg.getRefPositionIdOfBracket() == position.getPositionId()) {
                    Cancel(account, leg);
                }
            }
        }
        Push(account, Position(position, MessageTagValue.StatusUpdate));
    }

    /**
     * Sets the take profit (Limit) or stop loss (Stop) of the position: a working order on the
     * other side for the position's quantity, booked, moved or (price 0) cancelled.
     */
    private void Bracket(ServerState.Account account, AmpOpenPosition position, OrderType type, double price) {
        AmpPendingOrder leg = null;
        for (AmpPendingOrder order : account.pendingOrders.values()) {
            if (order.getRefPositionIdOfBracket() == position.getPositionId() && order.getOrderTypeId() == type.getValue()) {
                leg = order;
            }
        }
        if (!(price > 0)) {
            if (leg != null) {
                Cancel(account, leg);
            }
            return;
        }
        boolean edited = leg != null;
        if (leg == null) {
            leg = new AmpPendingOrder();
            leg.setPendingOrderId(state.NextOrderId());
            leg.setAccountId(account.getAccountId());
            leg.setInstrumentId(position.getInstrumentId());
            leg.setIsBuy(!position.getIsBuy());
            leg.setOrderTypeId(type.getValue());
            leg.setDeliveryModeId(EnumHelper.GetValueSafe(position.getDeliveryMode()));
            leg.setRefPositionIdOfBracket(position.getPositionId());
            leg.setOrderAtServerDateTime(new Date());
            account.pendingOrders.put(leg.getPendingOrderId(), leg);
        }
        leg.setOrderQty(position.getPositionQty());
        leg.setRemainingQty(position.getPositionQty());
        leg.setOrderPrice(price);
        Push(account, OrderStatus(leg, edited ? MessageTagValue.OrderEdited : MessageTagValue.OrderPending));
    }

    /**
     * Cancels the working order: it leaves the pending orders for the cancelled ones.
     */
    private void Cancel(ServerState.Account account, AmpPendingOrder order) {
        account.pendingOrders.remove(order.getPendingOrderId());
        ServerState.Instrument instrument = state.InstrumentById(order.getInstrumentId());
        AmpCancelledOrder c = new AmpCancelledOrder();
        c.setCancelledOrderId(state.NextOrderId());
        c.setAccountId(order.getAccountId());
        c.setInstrumentId(order.getInstrumentId());
        c.setRefPendingOrderId(order.getPendingOrderId());
        c.setIsBuy(order.getIsBuy());
        c.setOrderTypeId(order.getOrderTypeId());
        c.setDeliveryMode(EnumHelper.GetEnum(order.getDeliveryModeId(), DeliveryMode.class));
        c.setCancelledQty(order.getRemainingQty());
        c.setOrderPrice(order.getOrderPrice());
        c.setOrderBid(instrument.getBid());
        c.setOrderAsk(instrument.getAsk());
        c.setOrderHigh(instrument.info.getHigh());
        c.setOrderLow(instrument.info.getLow());
        c.setOrderTime(order.getOrderAtServerDateTime());
        c.setCancelDateTime(new Date());
        c.setCancelReason(OrderRejectReason.CancelledByUser);
        account.cancelledOrders.put(c.getCancelledOrderId(), c);
        Message m = OrderStatus(order, MessageTagValue.OrderCancelled);
        m.setItem(MessageTagKey.CancelQty, "" + order.getRemainingQty());
        Push(account, m);
    }

    /**
     * The profit of closing quantity bought (or sold) at open at the close price, in the
     * account's currency: the instrument's currency is US dollars or the quote currency of the
     * instrument whose id it names (USDJPY), and a euro account converts at the EURUSD mid price.
     */
    private double Profit(ServerState.Account account, ServerState.Instrument instrument, boolean buy, double quantity,
            double open, double close) {
        double pl = (close - open) * quantity * instrument.info.getContractSize() * (buy ? 1 : -1);
        if (instrument.info.getCurrencyID() != ServerState.UsdId) {
            ServerState.Instrument quote = state.InstrumentById(instrument.info.getCurrencyID());
            pl /= quote == null ? 1 : (quote.getBid() + quote.getAsk()) / 2;
        }
        if (account.info.getCurrencyId() == ServerState.EurId) {
            ServerState.Instrument eur = state.getInstrument("EURUSD");
            pl /= (eur.getBid() + eur.getAsk()) / 2;
        }
        return Math.round(pl * 100) / 100.0;
    }

    // #endregion

    // #region Messages

    private Message OrderStatus(AmpPendingOrder o, MessageTagValue status) {
        Message m = new Message(MessageType.OrderStatusResponse);
        m.setItem(MessageTagKey.Account, "" + o.getAccountId());
        m.setItem(MessageTagKey.PendingOrderId, "" + o.getPendingOrderId());
        m.setItem(MessageTagKey.OrderStatus, status.toString());
        m.setItem(MessageTagKey.Item, state.InstrumentById(o.getInstrumentId()).getCode());
        m.setItem(MessageTagKey.OrderQty, "" + o.getOrderQty());
        m.setItem(MessageTagKey.ExecutedQty, "" + (o.getOrderQty() - o.getRemainingQty()));
        m.setItem(MessageTagKey.RemainingQty, "" + o.getRemainingQty());
        m.setItem(MessageTagKey.OrderPrice, "" + o.getOrderPrice());
        m.setItem(MessageTagKey.OrderLimitPrice, "" + o.getLimitPrice());
        m.setItem(MessageTagKey.OrderStopPrice, "" + o.getStopPrice());
        m.setItem(MessageTagKey.Spread, "" + o.getSpread());
        m.setItem(MessageTagKey.OrderSide, (o.getIsBuy() ? MessageTagValue.OrderBuy : MessageTagValue.OrderSell).toString());
        OrderType type = OrderType.forValue(o.getOrderTypeId());
        m.setItem(MessageTagKey.OrderType, (type == OrderType.Limit ? MessageTagValue.LimitOrderType
                : type == OrderType.Stop ? MessageTagValue.StopOrderType : MessageTagValue.MarketOrderType).toString());
        m.setItem(MessageTagKey.DeliveryMode, DeliveryTag(EnumHelper.GetEnum(o.getDeliveryModeId(), DeliveryMode.class)));
        TimeInForce timeInForce = TimeInForce.forValue(o.getTimeInForceId());
        if (timeInForce != TimeInForce.Unknown) {
            m.setItem(MessageTagKey.TimeInForce, (timeInForce == TimeInForce.Day ? MessageTagValue.TimeInForceDayOrder
                    : timeInForce == TimeInForce.GTC ? MessageTagValue.TimeInForceGTC : MessageTagValue.TimeInForceGTF).toString());
        }
        m.setItem(MessageTagKey.RefPositionIdOfBracket, "" + o.getRefPositionIdOfBracket());
        AddOrderTag(m, o.getOrderTag());
        m.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(new Date()));
        return m;
    }

    private Message Position(AmpOpenPosition p, MessageTagValue status) {
        Message m = new Message(MessageType.PositionStatus);
        m.setItem(MessageTagKey.Account, "" + p.getAccountId());
        m.setItem(MessageTagKey.Item, state.InstrumentById(p.getInstrumentId()).getCode());
        m.setItem(MessageTagKey.OrderStatus, status.toString());
        m.setItem(MessageTagKey.PendingOrderId, "" + p.getRefPendingOrderId());
        m.setItem(MessageTagKey.OpenPositionId, "" + p.getPositionId());
        m.setItem(MessageTagKey.ExecutionId, "" + p.getOrderExecutionId());
        m.setItem(MessageTagKey.OrderQty, "" + p.getPositionInitialQty());
        m.setItem(MessageTagKey.ExecutedQty, "" + p.getPositionInitialQty());
        m.setItem(MessageTagKey.RemainingQty, "" + p.getPositionQty());
        m.setItem(MessageTagKey.OrderPrice, "" + p.getOrderPrice());
        m.setItem(MessageTagKey.BaseCurrencyRate, "" + p.getBaseCurrencyRate());
        m.setItem(MessageTagKey.DeliveryMode, DeliveryTag(p.getDeliveryMode()));
        AddOrderTag(m, p.getOrderTag());
        m.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(p.getPositionDate()));
        return m;
    }

    /**
     * Balance, and equity with the unrealised profit of the open positions at today's prices.
     */
    private Message Summary(ServerState.Account account) {
        double unrealised = 0;
        for (AmpOpenPosition p : account.openPositions.values()) {
            ServerState.Instrument i = state.InstrumentById(p.getInstrumentId());
            unrealised += Profit(account, i, p.getIsBuy(), p.getPositionQty(), p.getOrderPrice(), p.getIsBuy() ? i.getBid() : i.getAsk());
        }
        state.Revalue(account);
        account.info.setEquity(account.info.getBalance() + unrealised);
        Message m = new Message(MessageType.AccountSummary);
        m.setItem(MessageTagKey.Account, "" + account.getAccountId());
        m.setItem(MessageTagKey.AccountBalance, "" + account.info.getBalance());
        m.setItem(MessageTagKey.Equity, "" + account.info.getEquity());
        m.setItem(MessageTagKey.UsedMargin, "" + account.info.getUsedMargin());
        m.setItem(MessageTagKey.UnrealisedPL, "" + unrealised);
        return m;
    }

    private static String DeliveryTag(DeliveryMode mode) {
        return "" + (mode == DeliveryMode.Btst ? MessageTagValue.DeliveryModeBTST : mode == DeliveryMode.Intraday
                ? MessageTagValue.DeliveryModeIntraday : MessageTagValue.DeliveryModeRegular).getValue();
    }

    private static void AddOrderTag(Message m, int tag) {
        if (tag == OrderTag.DeliveryFixed.getValue() || tag == OrderTag.DeliveryUnFixed.getValue()) {
            m.setItem(MessageTagKey.OrderTag, (tag == OrderTag.DeliveryFixed.getValue() ? MessageTagValue.DeliveryFixed
                    : MessageTagValue.DeliveryUnFixed).toString());
        }
    }

    /**
     * Pushes the message to every session whose user holds the account; the one to the session
     * that sent the request being handled carries its cliOrderId.
     */
    private void Push(ServerState.Account account, Message m) {
        for (int refId : state.SessionsOf(account)) {
            if (refId == requester && cliOrderId != null) {
                m.setItem(MessageTagKey.cliOrderId, cliOrderId);
            } else {
                m.MessageDetails.remove(MessageTagKey.cliOrderId);
            }
            server.Push(refId, Message.BuildStringMessage(m));
        }
    }

    // #endregion

    // #region Reading requests

    private static ServerState.Account AccountOf(ServerState.User user, Message request) {
        int id = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account));
        for (ServerState.Account account : user == null ? new ArrayList<ServerState.Account>() : user.accounts) {
            if (account.getAccountId() == id) {
                return account;
            }
        }
        return null;
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }

    private static double Number(Message message, MessageTagKey key) {
        return NumberHelper.TryParseDoubleOrDefault(Text(message, key), 0);
    }

    private static MessageTagValue Tag(String text) {
        return MessageTagValue.forValue(NumberHelper.TryParseIntOrDefault(text));
    }

    private static OrderType OrderTypeOf(String text) {
        MessageTagValue tag = Tag(text);
        return tag == MessageTagValue.MarketOrderType ? OrderType.Market : tag == MessageTagValue.LimitOrderType ? OrderType.Limit
                : tag == MessageTagValue.StopOrderType ? OrderType.Stop : OrderType.None;
    }

    private static DeliveryMode DeliveryOf(String text) {
        MessageTagValue tag = Tag(text);
        return tag == MessageTagValue.DeliveryModeBTST ? DeliveryMode.Btst : tag == MessageTagValue.DeliveryModeIntraday
                ? DeliveryMode.Intraday : DeliveryMode.Regular;
    }

    private static TimeInForce TimeInForceOf(MessageTagValue tag) {
        return tag == MessageTagValue.TimeInForceDayOrder ? TimeInForce.Day : tag == MessageTagValue.TimeInForceGTC
                ? TimeInForce.GTC : tag == MessageTagValue.TimeInForceGTF ? TimeInForce.GTF : TimeInForce.Unknown;
    }

    // #endregion
}
