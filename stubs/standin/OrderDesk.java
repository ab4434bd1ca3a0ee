package standin;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Part of the stand-in trading server, for running and testing the client here: the order desk's
 * market orders. A NewOrderRequest for a market order is executed at once at the server's current
 * price (a buy at the ask, a sell at the bid) and booked as an open position on the account. The
 * request's reply is the GenericResponse verdict (OperationSucceeded, or the error); what the order
 * did is pushed to the session on the trade port, in the order the client's cracker needs it: the
 * OrderStatusResponse that accepts the order under its pending id, the PositionStatus that
 * executes it, the OrderStatusResponse that fills it and the account's AccountSummary. A refused
 * order is pushed as a rejected OrderStatusResponse.
 */
final class OrderDesk {

    private OrderDesk() {
    }

    /**
     * The reply to a NewOrderRequest of the session's user. Only market orders that open a
     * position are taken; other order types and closing orders (LiqOrderNumber) are refused.
     */
    static Message NewOrder(TradingServer server, Message request) {
        ServerState state = server.getState();
        int refId = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ReferenceId));
        ServerState.Account account = ServerState.AccountOf(state.SessionUser(refId),
                NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account)));
        ServerState.Instrument instrument = state.getInstrument(Text(request, MessageTagKey.Item));
        double quantity = NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.OrderQty));
        OrderRejectReason reason = account == null ? OrderRejectReason.NoTradeAccess
                : instrument == null || !instrument.info.getEnabled() ? OrderRejectReason.SymbolNotTradable
                : account.info.getTradingStatus() != AccountTradingStatus.Active ? OrderRejectReason.AccountSuspended
                : !(quantity > 0) ? OrderRejectReason.InvalidQuantity
                : OrderHelper.ParseOrderType(Text(request, MessageTagKey.OrderType)) != OrderType.Market
                || NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.LiqOrderNumber)) > 0 ? OrderRejectReason.Unknown
                : null;
        if (reason != null) {
            Message rejected = Status(request, MessageTagValue.OrderRejected, 0, quantity, 0);
            rejected.setItem(MessageTagKey.OrderRejectReason, "" + reason.getValue());
            Push(server, refId, rejected);
            return Verdict(request, account == null ? ServerError.AccountAccessDenied : ServerError.InvalidRequest);
        }
        boolean buy = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.OrderSide)) == MessageTagValue.OrderBuy.getValue();
        ExecuteMarket(server, refId, request, account, instrument, buy, quantity);
        return Verdict(request, ServerError.OperationSucceeded);
    }

    /**
     * Executes a market order of the account at the current price and pushes its course to the
     * session: accepted under a new pending id, executed into a new open position, filled, and the
     * account's new summary. The request gives the order's other tags (cliOrderId, order type,
     * delivery mode, time in force, order tag), which the pushes echo.
     */
    static AmpOpenPosition ExecuteMarket(TradingServer server, int refId, Message request, ServerState.Account account,
            ServerState.Instrument instrument, boolean buy, double quantity) {
        ServerState state = server.getState();
        double price = buy ? instrument.getAsk() : instrument.getBid();
        AmpOpenPosition position = new AmpOpenPosition();
        synchronized (state) {
            position.setPositionId(state.NextOrderId());
            position.setRefPendingOrderId(state.NextOrderId());
            position.setOrderExecutionId(state.NextOrderId());
            position.setAccountId(account.getAccountId());
            position.setInstrumentId(instrument.info.getInstrumentId());
            position.setIsBuy(buy);
            position.setOrderTypeId(MessageTagValue.MarketOrderType.getValue());
            position.setDeliveryMode(DeliveryMode.Regular);
            position.setPositionQty(quantity);
            position.setPositionInitialQty(quantity);
            position.setOrderPrice(price);
            position.setPositionDate(new Date());
            position.setBaseCurrencyRate(state.QuoteRate(instrument, account));
            account.openPositions.put(position.getPositionId(), position);
            state.Revalue(account);
        }
        int pendingId = position.getRefPendingOrderId();
        Message executed = Status(request, MessageTagValue.OrderExecuted, pendingId, quantity, price);
        executed.messageType = MessageType.PositionStatus;
        executed.setItem(MessageTagKey.OpenPositionId, "" + position.getPositionId());
        executed.setItem(MessageTagKey.ExecutionId, "" + position.getOrderExecutionId());
        executed.setItem(MessageTagKey.RemainingQty, "" + quantity);
        executed.setItem(MessageTagKey.ExecutedQty, "" + quantity);
        executed.setItem(MessageTagKey.Commision, "0");
        executed.setItem(MessageTagKey.Storage, "0");
        executed.setItem(MessageTagKey.BaseCurrencyRate, "" + position.getBaseCurrencyRate());
        Message filled = Status(request, MessageTagValue.OrderFullyFilled, pendingId, quantity, price);
        filled.setItem(MessageTagKey.ExecutedQty, "" + quantity);
        filled.setItem(MessageTagKey.RemainingQty, "0");
        Push(server, refId, Status(request, MessageTagValue.OrderPending, pendingId, quantity, price), executed, filled,
                Summary(state, account));
        return position;
    }

    /**
     * The account's AccountSummary, from its values on the server.
     */
    static Message Summary(ServerState state, ServerState.Account account) {
        Message summary = new Message(MessageType.AccountSummary);
        synchronized (state) {
            summary.setItem(MessageTagKey.Account, "" + account.getAccountId());
            summary.setItem(MessageTagKey.AccountBalance, "" + account.info.getBalance());
            summary.setItem(MessageTagKey.Equity, "" + account.info.getEquity());
            summary.setItem(MessageTagKey.UsedMargin, "" + account.info.getUsedMargin());
            summary.setItem(MessageTagKey.AvailableMargin, "" + account.info.getAvailableMargin());
            summary.setItem(MessageTagKey.UnrealisedPL, "" + account.info.getUnrealisedPL());
            summary.setItem(MessageTagKey.Storage, "" + account.info.getStorage());
            summary.setItem(MessageTagKey.CurrentStatus, "" + account.info.getTradingStatus().getValue());
            summary.setItem(MessageTagKey.MarginStatus, "" + state.MarginStatus(account).getValue());
        }
        return summary;
    }

    /**
     * Pushes the messages to the session on the trade port, in order, in one publication, so the
     * client cracks them one after the other.
     */
    static void Push(TradingServer server, int refId, Message... messages) {
        StringBuilder text = new StringBuilder();
        for (Message message : messages) {
            text.append(Message.BuildStringMessage(message));
        }
        server.Push(refId, text.toString());
    }

    /**
     * An OrderStatusResponse for the requested order with the status, its pending id (when it has
     * one) and the order's tags as requested.
     */
    private static Message Status(Message request, MessageTagValue status, int pendingId, double quantity, double price) {
        Message message = new Message(MessageType.OrderStatusResponse);
        for (MessageTagKey key : new MessageTagKey[] { MessageTagKey.cliOrderId, MessageTagKey.Account, MessageTagKey.Item,
                MessageTagKey.OrderSide, MessageTagKey.OrderType, MessageTagKey.DeliveryMode, MessageTagKey.TimeInForce,
                MessageTagKey.Spread, MessageTagKey.OrderTag, MessageTagKey.UserName }) {
            TradingServer.Copy(request, message, key);
        }
        if (pendingId > 0) {
            message.setItem(MessageTagKey.PendingOrderId, "" + pendingId);
        }
        message.setItem(MessageTagKey.OrderStatus, "" + status.getValue());
        message.setItem(MessageTagKey.OrderQty, "" + quantity);
        message.setItem(MessageTagKey.RemainingQty, "" + quantity);
        message.setItem(MessageTagKey.ExecutedQty, "0");
        message.setItem(MessageTagKey.OrderPrice, "" + price);
        message.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(new Date()));
        return message;
    }

    private static Message Verdict(Message request, ServerError error) {
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, "" + error.getValue());
        reply.setItem(MessageTagKey.RequestId, Text(request, MessageTagKey.cliOrderId));
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        return reply;
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }
}
