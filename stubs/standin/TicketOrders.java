package standin;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpPendingOrder;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the trading server, for running and testing the client here: new orders from the
 * order ticket (NewOrderRequest), the minimum the chart screen's ticket needs. An order of the
 * session's account on an enabled instrument with a positive quantity is booked as a pending order
 * of the account and answered with its OrderStatusResponse (Pending). A market order is filled at a
 * step of the price walk at least 200 ms later, at the ask for a buy and the bid for a sell: it
 * becomes an open position of the account, pushed to the session as PositionStatus (Executed)
 * followed by OrderStatusResponse (FullyFilled). Anything else gets a GenericResponse with
 * InvalidRequest.
 */
final class TicketOrders {

    private final ServerState state;
    private final TradingServer server;
    /** Market orders waiting for the next price: the account, the booked order and the request. */
    private final List<Object[]> waiting = new ArrayList<Object[]>();
    private int nextId = 70001;

    TicketOrders(ServerState state, TradingServer server) {
        this.state = state;
        this.server = server;
    }

    synchronized Message Place(ServerState.User user, Message request) {
        ServerState.Account account = null;
        int accountId = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account));
        for (ServerState.Account a : user == null ? new ArrayList<ServerState.Account>() : user.accounts) {
            if (a.getAccountId() == accountId) {
                account = a;
            }
        }
        Object code = request.getItem(MessageTagKey.Item);
        ServerState.Instrument instrument = code == null ? null : state.getInstrument(code.toString());
        double quantity = NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.OrderQty));
        OrderType type = OrderHelper.ParseOrderType(Text(request, MessageTagKey.OrderType));
        if (account == null || instrument == null || !instrument.info.getEnabled() || !(quantity > 0) || type == OrderType.None) {
            Message refusal = new Message(MessageType.GenericResponse);
            refusal.setItem(MessageTagKey.ErrorId, "" + ServerError.InvalidRequest.getValue());
            TradingServer.Copy(request, refusal, MessageTagKey.UserName);
            refusal.setItem(MessageTagKey.RequestId, Text(request, MessageTagKey.cliOrderId));
            return refusal;
        }
        boolean buy = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.OrderSide)) != MessageTagValue.OrderSell.getValue();
        AmpPendingOrder order = new AmpPendingOrder();
        order.setPendingOrderId(nextId++);
        order.setAccountId(accountId);
        order.setInstrumentId(instrument.info.getInstrumentId());
        order.setIsBuy(buy);
        order.setOrderTypeId(type.getValue());
        order.setDeliveryModeId(OrderHelper.ParseDeliveryMode(Text(request, MessageTagKey.DeliveryMode)).getValue());
        order.setTimeInForceId(OrderHelper.ParseTimeInForce(Text(request, MessageTagKey.TimeInForce)).getValue());
        order.setOrderQty(quantity);
        order.setRemainingQty(quantity);
        order.setOrderPrice(type == OrderType.Market ? (buy ? instrument.getAsk() : instrument.getBid())
                : NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.OrderPrice)));
        order.setLimitPrice(NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.OrderLimitPrice)));
        order.setStopPrice(NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.OrderStopPrice)));
        order.setOrderAtServerDateTime(new Date());
        synchronized (state) {
            account.pendingOrders.put(order.getPendingOrderId(), order);
        }
        if (type == OrderType.Market) {
            waiting.add(new Object[] { account, order, request, instrument });
        }
        return Status(request, order, MessageTagValue.OrderPending, quantity, 0);
    }

    /**
     * Fills the market orders placed at least 200 ms ago (their Pending answer has reached the
     * client by then) at the current prices; called after each step of the walk.
     */
    synchronized void FillMarketOrders() {
        long placedBefore = System.currentTimeMillis() - 200;
        for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
            Object[] w = it.next();
            ServerState.Account account = (ServerState.Account) w[0];
            AmpPendingOrder order = (AmpPendingOrder) w[1];
            if (order.getOrderAtServerDateTime().getTime() > placedBefore) {
                continue;
            }
            it.remove();
            Message request = (Message) w[2];
            ServerState.Instrument instrument = (ServerState.Instrument) w[3];
            order.setOrderPrice(order.getIsBuy() ? instrument.getAsk() : instrument.getBid());
            AmpOpenPosition position = new AmpOpenPosition();
            position.setPositionId(nextId++);
            position.setAccountId(account.getAccountId());
            position.setInstrumentId(order.getInstrumentId());
            position.setIsBuy(order.getIsBuy());
            position.setOrderTypeId(order.getOrderTypeId());
            position.setDeliveryMode(OrderHelper.ParseDeliveryMode(Text(request, MessageTagKey.DeliveryMode)));
            position.setPositionQty(order.getOrderQty());
            position.setPositionInitialQty(order.getOrderQty());
            position.setOrderPrice(order.getOrderPrice());
            position.setPositionDate(new Date());
            position.setRefPendingOrderId(order.getPendingOrderId());
            position.setOrderExecutionId(position.getPositionId());
            position.setBaseCurrencyRate(1);
            synchronized (state) {
                account.pendingOrders.remove(order.getPendingOrderId());
                account.openPositions.put(position.getPositionId(), position);
            }
            Message executed = Status(request, order, MessageTagValue.OrderExecuted, order.getOrderQty(), order.getOrderQty());
            executed.messageType = MessageType.PositionStatus;
            executed.setItem(MessageTagKey.OpenPositionId, "" + position.getPositionId());
            executed.setItem(MessageTagKey.ExecutionId, "" + position.getOrderExecutionId());
            executed.setItem(MessageTagKey.BaseCurrencyRate, "1");
            executed.setItem(MessageTagKey.ValueDate, AmpDateFormatter.ConvertDateToAmpFormat(new Date()));
            Message filled = Status(request, order, MessageTagValue.OrderFullyFilled, 0, order.getOrderQty());
            server.PushTrade(Text(request, MessageTagKey.ReferenceId), executed, filled);
        }
    }

    /**
     * OrderStatusResponse of the order with its remaining and executed quantities.
     */
    private static Message Status(Message request, AmpPendingOrder order, MessageTagValue status, double remaining, double executed) {
        Message m = new Message(MessageType.OrderStatusResponse);
        for (MessageTagKey key : new MessageTagKey[] { MessageTagKey.cliOrderId, MessageTagKey.Account, MessageTagKey.UserName,
                MessageTagKey.Item, MessageTagKey.OrderSide, MessageTagKey.OrderType, MessageTagKey.DeliveryMode,
                MessageTagKey.TimeInForce, MessageTagKey.OrderLimitPrice, MessageTagKey.OrderStopPrice, MessageTagKey.Spread,
                MessageTagKey.OrderTag }) {
            TradingServer.Copy(request, m, key);
        }
        m.setItem(MessageTagKey.PendingOrderId, "" + order.getPendingOrderId());
        m.setItem(MessageTagKey.OrderStatus, "" + status.getValue());
        m.setItem(MessageTagKey.OrderQty, "" + order.getOrderQty());
        m.setItem(MessageTagKey.RemainingQty, "" + remaining);
        m.setItem(MessageTagKey.ExecutedQty, "" + executed);
        m.setItem(MessageTagKey.OrderPrice, "" + order.getOrderPrice());
        m.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(new Date()));
        return m;
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }
}
