package standin;

import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContract;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContracts;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrders;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstrument;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstruments;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrders;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiryPriceSource;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in trading server: the binary options desk. Binary option instruments are
 * built on the server's walking instruments (EURUSD, XAUUSD), each with one Active contract at a
 * time that expires ContractSeconds after it opens; at expiry the contract's price (the bid) is
 * fixed, its orders are settled against their strike (a call wins above it, a put below, equal
 * returns the stake) and a new contract opens. Contract changes go out on the price port as
 * "BO_;" + BinaryOptionContractStatusChange, order changes on the trade port as
 * BinaryOptionOrderResponse with the account's AccountSummary. The stake is taken from the
 * balance when the order is booked, the payout (stake plus the contract's percentage) added on a
 * win. Every account has the BinaryOptions order right (ServerState), without which the trader
 * offers no account. The records are the Amp binary option classes, kept in ServerState.binaryOptions.
 */
final class BinaryOptionDesk {

    /** Life of a contract in seconds, and the seconds before expiry in which orders are refused. */
    static final int ContractSeconds = 15;
    static final int LockOutSeconds = 2;

    /** What the desk holds: instruments, active contracts, active and expired orders. */
    static final class Book {
        final AmpBinaryOptionInstruments instruments = new AmpBinaryOptionInstruments();
        final AmpBinaryOptionContracts contracts = new AmpBinaryOptionContracts();
        final AmpBinaryOptionOrders orders = new AmpBinaryOptionOrders();
        final AmpBinaryOptionExpiredOrders expired = new AmpBinaryOptionExpiredOrders();
        int nextContractId = 1;
    }

    private final ServerState state;
    private final TradingServer server;
    private final Book book;

    BinaryOptionDesk(ServerState state, TradingServer server) {
        this.state = state;
        this.server = server;
        this.book = state.binaryOptions;
        synchronized (state) {
            Instrument(1, "EURUSD", (byte) 80);
            Instrument(2, "XAUUSD", (byte) 75);
        }
    }

    private void Instrument(int id, String code, byte payout) {
        AmpBinaryOptionInstrument i = new AmpBinaryOptionInstrument();
        i.setBOInstrumentId(id);
        i.setInstrumentId(state.getInstrument(code).info.getInstrumentId());
        i.setInterval(1);
        i.setLockOutInterval(LockOutSeconds);
        i.setMinAmountPerOrder(10);
        i.setMaxAmountPerContract(500);
        i.setPayoutPercentage(payout);
        i.setBOExpiryPriceSource(BinaryOptionExpiryPriceSource.Bid.getValue());
        i.setEnabled(true);
        book.instruments.put(id, i);
        NewContract(i);
    }

    private AmpBinaryOptionContract NewContract(AmpBinaryOptionInstrument i) {
        AmpBinaryOptionContract c = new AmpBinaryOptionContract();
        c.setBOContractId(book.nextContractId++);
        c.setBOInstrumentId(i.getBOInstrumentId());
        c.setBOContractName(Underlying(i).getCode());
        c.setExpiryTime(new Date((System.currentTimeMillis() / 1000 + ContractSeconds) * 1000));
        c.setPayoutPercentage(i.getPayoutPercentage());
        c.setStatus(BinaryOptionContractStatus.Active);
        c.setEnabled(true);
        book.contracts.put(c.getBOContractId(), c);
        return c;
    }

    private ServerState.Instrument Underlying(AmpBinaryOptionInstrument i) {
        return state.InstrumentById(i.getInstrumentId());
    }

    /**
     * The records of a DSRequest for binary options, in the layout of the Amp list of the task;
     * orders only of the user's accounts.
     */
    static String Records(ServerState state, ServerState.User user, AmpTaskId task) {
        Book book = state.binaryOptions;
        synchronized (state) {
            if (task == AmpTaskId.GetAllBinaryOptionInstruments) return book.instruments.GetString();
            if (task == AmpTaskId.GetAllBinaryOptionContracts) return book.contracts.GetString();
            if (task == AmpTaskId.GetAllBinaryOptionOrders) {
                AmpBinaryOptionOrders mine = new AmpBinaryOptionOrders();
                for (AmpBinaryOptionOrder o : book.orders.values()) {
                    if (ServerState.AccountOf(user, o.getAccountId()) != null) mine.put(o.getBOOrderId(), o);
                }
                return mine.GetString();
            }
            AmpBinaryOptionExpiredOrders mine = new AmpBinaryOptionExpiredOrders();
            for (AmpBinaryOptionExpiredOrder o : book.expired.values()) {
                if (ServerState.AccountOf(user, o.getAccountId()) != null) mine.put(o.getBOOrderId(), o);
            }
            return mine.GetString();
        }
    }

    /**
     * BinaryOptionOrderRequest: GenericResponse OperationSucceeded, the booked order following as
     * a push, or the error. BinaryOptionTraderChoiceRequest: the call/put split by amount of the
     * orders booked on the instrument ("up;down", 50;50 without orders).
     */
    Message Reply(ServerState.User user, Message request) {
        if (user == null) {
            return Generic(request, ServerError.InvalidRequest);
        }
        synchronized (state) {
            if (request.messageType == MessageType.BinaryOptionTraderChoiceRequest) {
                return TraderChoice(request);
            }
            return Generic(request, Book(user, request));
        }
    }

    private ServerError Book(ServerState.User user, Message request) {
        ServerState.Account account = ServerState.AccountOf(user, NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account)));
        AmpBinaryOptionContract contract = book.contracts.get(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.BOContractId)));
        double amount = NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.Amount));
        BinaryOptionTradingMode side = BinaryOptionTradingMode.forValue(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.OrderSide)));
        if (account == null) return ServerError.AccountAccessDenied;
        if (contract == null) return ServerError.ContractNotActive;
        AmpBinaryOptionInstrument instrument = book.instruments.get(contract.getBOInstrumentId());
        if (contract.getExpiryTime().getTime() - System.currentTimeMillis() <= instrument.getLockOutInterval() * 1000L) {
            return ServerError.ContractExpiredOrLocked;
        }
        if (side == null || side == BinaryOptionTradingMode.None) return ServerError.InvalidRequest;
        if (amount < instrument.getMinAmountPerOrder()) return ServerError.AmountLessThanMinOrderAmount;
        double onContract = 0;
        for (AmpBinaryOptionOrder o : book.orders.values()) {
            if (o.getBOContractId() == contract.getBOContractId() && o.getAccountId() == account.getAccountId()) onContract += o.getAmount();
        }
        if (onContract + amount > instrument.getMaxAmountPerContract()) return ServerError.AmountGreaterThanMaxContractAmount;
        if (amount > account.info.getAvailableMargin()) return ServerError.NotEnoughFreeMargin;

        AmpBinaryOptionOrder o = new AmpBinaryOptionOrder();
        o.setBOOrderId(state.NextOrderId());
        o.setAccountId(account.getAccountId());
        o.setBOContractId(contract.getBOContractId());
        o.setAmount(amount);
        o.setOrderType(side);
        o.setStrikePrice(Underlying(instrument).getBid());
        o.setPayoutAmount(amount * (100 + contract.getPayoutPercentage()) / 100);
        o.setStatus(BinaryOptionOrderStatus.Active);
        o.setOrderDate(new Date());
        o.setClientSessionId(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ReferenceId)));
        o.setPriceLastUpdateAtClient(AmpDateFormatter.ConvertStringToDateFormat((String) request.getItem(MessageTagKey.TimeUpdate)));
        o.setRequestedByUserid(user.id);
        o.setOrderResult(BinaryOptionOrderResult.None);
        book.orders.put(o.getBOOrderId(), o);
        account.info.setBalance(account.info.getBalance() - amount);
        Push(account, OrderResponse(o, 0, request.getItem(MessageTagKey.cliOrderId)));
        return ServerError.OperationSucceeded;
    }

    private Message TraderChoice(Message request) {
        int instrumentId = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Instrument));
        double[] split = new double[3];
        for (AmpBinaryOptionOrder o : book.orders.values()) {
            Count(split, instrumentId, book.contracts.get(o.getBOContractId()).getBOInstrumentId(), o.getOrderType(), o.getAmount());
        }
        for (AmpBinaryOptionExpiredOrder o : book.expired.values()) {
            Count(split, instrumentId, o.getBOInstrumentId(), o.getOrderType(), o.getAmount());
        }
        double total = split[1] + split[2];
        long upShare = total > 0 ? Math.round(split[1] * 100 / total) : 50;
        Message reply = new Message(MessageType.BinaryOptionTraderChoiceResponse);
        TradingServer.Copy(request, reply, MessageTagKey.Instrument);
        reply.setItem(MessageTagKey.Message, upShare + ";" + (100 - upShare));
        return reply;
    }

    private void Count(double[] split, int instrumentId, int boInstrumentId, BinaryOptionTradingMode side, double amount) {
        AmpBinaryOptionInstrument i = book.instruments.get(boInstrumentId);
        if (i != null && i.getInstrumentId() == instrumentId) {
            split[side.getValue()] += amount;
        }
    }

    /**
     * Called after each price walk: settles the contracts that have expired and opens their
     * successors. Returns the lines to publish on the price port.
     */
    List<String> Tick() {
        List<String> lines = new ArrayList<String>();
        synchronized (state) {
            long now = System.currentTimeMillis();
            for (AmpBinaryOptionContract c : new ArrayList<AmpBinaryOptionContract>(book.contracts.values())) {
                if (c.getExpiryTime().getTime() > now) continue;
                AmpBinaryOptionInstrument i = book.instruments.get(c.getBOInstrumentId());
                ServerState.Instrument underlying = Underlying(i);
                book.contracts.remove(c.getBOContractId());
                c.setStatus(BinaryOptionContractStatus.Expired);
                c.setExpiryPrice(underlying.getBid());
                lines.add(StatusLine(c));
                for (AmpBinaryOptionOrder o : new ArrayList<AmpBinaryOptionOrder>(book.orders.values())) {
                    if (o.getBOContractId() == c.getBOContractId()) Settle(o, c, i, underlying);
                }
                lines.add(StatusLine(NewContract(i)));
            }
        }
        return lines;
    }

    private void Settle(AmpBinaryOptionOrder o, AmpBinaryOptionContract c, AmpBinaryOptionInstrument i, ServerState.Instrument underlying) {
        double move = c.getExpiryPrice() - o.getStrikePrice();
        if (o.getOrderType() == BinaryOptionTradingMode.Down) move = -move;
        BinaryOptionOrderResult result = move > 0 ? BinaryOptionOrderResult.Win : move < 0 ? BinaryOptionOrderResult.Loss : BinaryOptionOrderResult.Tie;
        double payout = result == BinaryOptionOrderResult.Win ? o.getAmount() * (100 + c.getPayoutPercentage()) / 100
                : result == BinaryOptionOrderResult.Tie ? o.getAmount() : 0;
        o.setStatus(BinaryOptionOrderStatus.Expired);
        o.setOrderResult(result);
        o.setPayoutAmount(payout);
        book.orders.remove(o.getBOOrderId());
        AmpBinaryOptionExpiredOrder e = new AmpBinaryOptionExpiredOrder(o.GetString());
        e.setCode(underlying.getCode());
        e.setInterval(i.getInterval());
        e.setInstrumentId(i.getInstrumentId());
        e.setBOInstrumentId(i.getBOInstrumentId());
        e.setExpiryPrice(c.getExpiryPrice());
        e.setPayoutPercentage(c.getPayoutPercentage());
        e.setDecimalPlaces((byte) underlying.info.getDecimalPlaces());
        e.setExpiryTime(c.getExpiryTime());
        e.setActualExpiryProcessTime(new Date());
        book.expired.put(e.getBOOrderId(), e);
        for (ServerState.User user : state.Users()) {
            ServerState.Account account = ServerState.AccountOf(user, o.getAccountId());
            if (account != null) {
                account.info.setBalance(account.info.getBalance() + payout);
                Push(account, OrderResponse(o, c.getExpiryPrice(), null));
                return;
            }
        }
    }

    private static String StatusLine(AmpBinaryOptionContract c) {
        Message m = new Message(MessageType.BinaryOptionContractStatusChange);
        m.setItem(MessageTagKey.BOContractId, "" + c.getBOContractId());
        m.setItem(MessageTagKey.BOInstrumentId, "" + c.getBOInstrumentId());
        m.setItem(MessageTagKey.ExpiryTime, AmpDateFormatter.ConvertDateToAmpFormat(c.getExpiryTime()));
        m.setItem(MessageTagKey.CurrentStatus, "" + c.getStatus().getValue());
        m.setItem(MessageTagKey.ExpiryPrice, "" + c.getExpiryPrice());
        m.setItem(MessageTagKey.Enabled, "" + c.getEnabled());
        m.setItem(MessageTagKey.PayoutPercentage, "" + c.getPayoutPercentage());
        return "BO_;" + Message.BuildStringMessage(m);
    }

    private static Message OrderResponse(AmpBinaryOptionOrder o, double expiryPrice, Object cliOrderId) {
        Message m = new Message(MessageType.BinaryOptionOrderResponse);
        m.setItem(MessageTagKey.OrderId, "" + o.getBOOrderId());
        m.setItem(MessageTagKey.BOContractId, "" + o.getBOContractId());
        m.setItem(MessageTagKey.OrderStatus, "" + o.getStatus().getValue());
        m.setItem(MessageTagKey.OrderPrice, "" + o.getStrikePrice());
        m.setItem(MessageTagKey.Account, "" + o.getAccountId());
        m.setItem(MessageTagKey.Amount, "" + o.getAmount());
        m.setItem(MessageTagKey.OrderSide, "" + o.getOrderType().getValue());
        m.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(o.getOrderDate()));
        m.setItem(MessageTagKey.PayoutAmount, "" + o.getPayoutAmount());
        m.setItem(MessageTagKey.Result, "" + o.getOrderResult().getValue());
        m.setItem(MessageTagKey.Commision, "0");
        m.setItem(MessageTagKey.OtherCharges, "0");
        m.setItem(MessageTagKey.ExpiryPrice, "" + expiryPrice);
        if (cliOrderId != null) m.setItem(MessageTagKey.cliOrderId, cliOrderId);
        return m;
    }

    /**
     * The account's new balance and the order change to every session holding the account.
     */
    private void Push(ServerState.Account account, Message order) {
        Message summary = state.Summary(account);
        for (int refId : state.SessionsOf(account)) {
            server.PushTrade("" + refId, summary, order);
        }
    }

    private static Message Generic(Message request, ServerError error) {
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, "" + error.getValue());
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        if (request.getItem(MessageTagKey.cliOrderId) != null) {
            reply.setItem(MessageTagKey.RequestId, request.getItem(MessageTagKey.cliOrderId));
        }
        return reply;
    }
}
