package standin;

import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Amp.MessageType;
import fenroNix.Utils.NumberHelper;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the trading server, for running and testing the client here. It binds five
 * consecutive ports on 127.0.0.1: the command port (REP: login, connect, keep-alive, logout, demo
 * users, and later orders), the trade push port (PUB, topic "T_&lt;reference id&gt;;"), the price
 * port (PUB: price lines, market depth "MD_&lt;code&gt;;", heartbeat "*#bm#*") and the history port
 * (REP: DSRequest, MarketDepthRequest, ChartDataRequest) and the HTTP port (HttpService: the chart
 * price fetcher). Every request gets exactly one reply, chosen by its
 * MessageType in Reply and built from the ServerState.
 */
public final class TradingServer {

    public static final int DefaultPort = 15000;
    private static final String Heartbeat = "*#bm#*";
    private static final Charset Utf8 = Charset.forName("UTF-8");

    private final ServerState state = new ServerState();
    private final PositionDesk positionDesk = new PositionDesk(state, this);
    private final ZContext context = new ZContext();
    private final short commandPort;
    private final List<Thread> threads = new ArrayList<Thread>();
    private final ZMQ.Socket tradePub;
    private final ZMQ.Socket pricePub;
    private final ChatDesk chat = new ChatDesk(this);
    private final com.sun.net.httpserver.HttpServer news;
    private final HttpService http;
    private final ChartService charts;
    private final BinaryOptionDesk binaryOptions = new BinaryOptionDesk(state, this);
    private volatile boolean running = true;

    private TradingServer(int basePort) {
        commandPort = (short) basePort;
        try {
            final ZMQ.Socket command = Bind(SocketType.REP, basePort);
            tradePub = Bind(SocketType.PUB, basePort + 1);
            pricePub = Bind(SocketType.PUB, basePort + 2);
            final ZMQ.Socket history = Bind(SocketType.REP, basePort + 3);
            news = NewsService.Start(basePort + 80);
            http = new HttpService(basePort + 4);
            charts = new ChartService(state, http);
            new LiveAccountDesk(state, http);
            Run("Command", new Runnable() {
                public void run() {
                    Serve(command);
                }
            });
            Run("History", new Runnable() {
                public void run() {
                    Serve(history);
                }
            });
            Run("Prices", new Runnable() {
                public void run() {
                    PublishPrices();
                }
            });
        } catch (RuntimeException ex) {
            context.close();
            throw ex;
        }
    }

    /**
     * Starts the server on basePort and the four ports after it.
     */
    public static TradingServer start(int basePort) {
        if (basePort < 1 || basePort + 4 > Short.MAX_VALUE) {
            throw new IllegalArgumentException("Ports must lie in 1-32767: " + basePort);
        }
        return new TradingServer(basePort);
    }

    /**
     * Starts the server on five free ports, trying random bases in 20000-32000.
     */
    public static TradingServer startOnFreePorts() {
        Random random = new Random();
        for (int attempt = 1; ; attempt++) {
            try {
                return start(20000 + random.nextInt(12000));
            } catch (RuntimeException ex) {
                if (attempt >= 20) {
                    throw ex;
                }
            }
        }
    }

    /**
     * Ends the loops, waits for them and closes the sockets.
     */
    public void stop() {
        running = false;
        for (Thread thread : threads) {
            try {
                thread.join(2000);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        chat.Stop();
        news.stop(0);
        context.close();
        http.stop();
    }

    public short getCommandPort() {
        return commandPort;
    }

    public short getTradePort() {
        return (short) (commandPort + 1);
    }

    public short getPricePort() {
        return (short) (commandPort + 2);
    }

    public short getHistoryPort() {
        return (short) (commandPort + 3);
    }

    /** The news service's port (SOAP at /news): the command port + 80. */
    public int getNewsPort() {
        return news.getAddress().getPort();
    }

    public ServerState getState() {
        return state;
    }

    /**
     * The HTTP port's server, to which services add their paths.
     */
    public HttpService getHttp() {
        return http;
    }

    public ChartService getCharts() {
        return charts;
    }

    /**
     * Runs the server on the ports from the first argument (default 15000) until it is killed.
     */
    public static void main(String[] args) throws InterruptedException {
        final TradingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DefaultPort);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
            }
        }));
        System.out.println("Stand-in trading server on 127.0.0.1: command " + server.getCommandPort() + ", trade "
                + server.getTradePort() + ", prices " + server.getPricePort() + ", history " + server.getHistoryPort()
                + ", HTTP " + server.getHttp().getPort()
                + "; users demo/demo123, trader/trader123; news http://127.0.0.1:" + server.getNewsPort() + "/news");
        while (server.running) {
            Thread.sleep(1000);
        }
    }

    // #region Requests

    /**
     * The one reply to a request, chosen by its type. Add a case here for each new request type.
     */
    Message Reply(Message request) {
        switch (request.messageType) {
            case LoginRequest:
                return Login(request);
            case ConnectionRequest:
                return Connect(request);
            case ControlClientConnectRequestMessage:
                return new Message(MessageType.ControlClientConnectResponseMessage);
            case LogoutRequest:
                return Logout(request);
            case DemoUserCreationRequest:
                return CreateDemoUser(request);
            case DSRequest:
                return DataRequests.Reply(state, SessionUser(request), request);
            case MarketDepthRequest:
                return MarketDepth(request);
            case GetContacListInfoRequest:
            case GetOfflineMessageRequest:
            case ChatRequestToQueue:
            case NewChatMessage:
            case ChatMessageAcknowledgement:
            case GetRecentConversationRequest:
            case GetRoomInfoRequest:
            case GetRoomMessageRequest:
                return SessionUser(request) == null ? Refuse(request, ServerError.InvalidRequest) : chat.Reply(SessionUser(request), request);
            case ChartDataRequest:
                return charts.Reply(request);
            case ApprovalRequest:
                return AccountDesk.Approval(state, SessionUser(request), request);
            case PasswordChangeRequestMessage:
                return AccountDesk.ChangePassword(state, SessionUser(request), request);
            case PayGateMasterRequest:
                return AccountDesk.PayGateMaster(state, SessionUser(request), request);
            case NewOrderRequest:
            case EditOrderRequest:
            case CloseHedgedPositions:
                return positionDesk.Reply(SessionUser(request), request);
            case BinaryOptionOrderRequest:
            case BinaryOptionTraderChoiceRequest:
                return binaryOptions.Reply(SessionUser(request), request);
            default:
                return Refuse(request, ServerError.InvalidRequest);
        }
    }

    private Message Login(Message request) {
        ServerState.User user = state.Authenticate(Text(request, MessageTagKey.UserName), Text(request, MessageTagKey.Password));
        AmpLoginResponse response = user == null
                ? ServerState.LoginFailure(ServerError.LoginFailed, "Invalid user name or password")
                : Sessions.Login(this, state, user, request);
        Message reply = new Message(MessageType.LoginResponse);
        response.SetToMessage(reply);
        return reply;
    }

    private Message Connect(Message request) {
        if (SessionUser(request) == null) {
            return Refuse(request, ServerError.InvalidRequest);
        }
        Message reply = new Message(MessageType.ConnectionResponse);
        Copy(request, reply, MessageTagKey.ReferenceId);
        Copy(request, reply, MessageTagKey.UserName);
        return reply;
    }

    private Message Logout(Message request) {
        state.CloseSession(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ReferenceId)));
        Message reply = new Message(MessageType.LogoutResponse);
        Copy(request, reply, MessageTagKey.ReferenceId);
        return reply;
    }

    /**
     * Creates a user with an account funded by the deposit; a missing name or a deposit that is not
     * a positive amount gets Result false.
     */
    private Message CreateDemoUser(Message request) {
        String name = Text(request, MessageTagKey.Name).trim();
        double deposit = NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.Deposit));
        Message reply = new Message(MessageType.DemoUserCreationResponse);
        if (name.length() == 0 || !(deposit > 0)) {
            reply.setItem(MessageTagKey.Result, "false");
            return reply;
        }
        ServerState.User user = state.CreateDemoUser(name, Text(request, MessageTagKey.EmailId), deposit);
        reply.setItem(MessageTagKey.Result, "true");
        reply.setItem(MessageTagKey.UserName, user.name);
        reply.setItem(MessageTagKey.Password, user.password);
        return reply;
    }

    /**
     * The depth of the instrument whose id the Instrument tag holds, named by its item code.
     */
    private Message MarketDepth(Message request) {
        ServerState.Instrument instrument = state.InstrumentById(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Instrument)));
        if (instrument == null || !instrument.info.getEnabled()) {
            return Refuse(request, ServerError.InvalidRequest);
        }
        Message reply = new Message(MessageType.MarketDepthResponse);
        Copy(request, reply, MessageTagKey.Instrument);
        reply.setItem(MessageTagKey.Message, instrument.DepthLine());
        return reply;
    }

    /**
     * GenericResponse with the error, for the request's RequestId (or cliOrderId) and user.
     */
    private static Message Refuse(Message request, ServerError error) {
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, "" + error.getValue());
        if (request != null) {
            Copy(request, reply, MessageTagKey.UserName);
            Copy(request, reply, MessageTagKey.RequestId);
            if (!reply.MessageDetails.containsKey(MessageTagKey.RequestId)) {
                Copy(request, reply, MessageTagKey.cliOrderId, MessageTagKey.RequestId);
            }
        }
        return reply;
    }

    private ServerState.User SessionUser(Message request) {
        return state.SessionUser(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ReferenceId)));
    }

    static void Copy(Message from, Message to, MessageTagKey key) {
        Copy(from, to, key, key);
    }

    private static void Copy(Message from, Message to, MessageTagKey key, MessageTagKey toKey) {
        Object value = from.getItem(key);
        if (value != null) {
            to.setItem(toKey, value);
        }
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }

    /**
     * The reply text to one request text; an unreadable request or a failing handler still gets a
     * GenericResponse.
     */
    String Answer(String data) {
        int start = data.indexOf(MessageDelimiterType.MessageStartString);
        Message request = start < 0 ? null : Message.ParseSingleMessage(data.substring(start));
        Message reply;
        try {
            reply = request == null || request.messageType == null ? Refuse(null, ServerError.InvalidRequest) : Reply(request);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            reply = Refuse(request, ServerError.UnKnownError);
        }
        return Message.BuildStringMessage(reply);
    }

    // #endregion

    // #region Sockets

    private ZMQ.Socket Bind(SocketType type, int port) {
        ZMQ.Socket socket = context.createSocket(type);
        socket.setLinger(0);
        if (!socket.bind("tcp://127.0.0.1:" + port)) {
            throw new IllegalStateException("Cannot bind port " + port);
        }
        return socket;
    }

    private void Run(String name, Runnable loop) {
        Thread thread = new Thread(loop, "StandIn" + name + ":" + commandPort);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    /**
     * Answers the requests on a REP socket until stop().
     */
    private void Serve(ZMQ.Socket socket) {
        socket.setReceiveTimeOut(200);
        while (running) {
            byte[] frame = socket.recv(0);
            if (frame == null) {
                continue;
            }
            StringBuilder data = new StringBuilder(new String(frame, Utf8));
            while (socket.hasReceiveMore()) {
                data.append(new String(socket.recv(0), Utf8));
            }
            socket.send(Answer(data.toString()).getBytes(Utf8), 0);
        }
    }

    /**
     * Every 500 ms walks the prices and publishes each instrument's price line and depth; every
     * second a heartbeat on both PUB sockets.
     */
    private void PublishPrices() {
        long nextBeat = 0;
        while (running) {
            state.WalkPrices();
            charts.Record();
            positionDesk.PricesWalked();
            for (ServerState.Instrument instrument : state.Instruments(true)) {
                Publish(pricePub, instrument.PriceLine());
                Publish(pricePub, instrument.DepthLine());
            }
            for (String push : AccountDesk.DuePushes(state)) Publish(tradePub, push);
            for (String line : binaryOptions.Tick()) Publish(pricePub, line);
            long now = System.currentTimeMillis();
            if (now >= nextBeat) {
                Publish(pricePub, Heartbeat);
                Publish(tradePub, Heartbeat);
                nextBeat = now + 1000;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /**
     * Pushes the messages, in this order, to the session's trade subscriber (topic "T_&lt;reference id&gt;;").
     */
    void PushTrade(String referenceId, Message... messages) {
        StringBuilder text = new StringBuilder("T_" + referenceId + ";");
        for (Message message : messages) {
            text.append(Message.BuildStringMessage(message));
        }
        Publish(tradePub, text.toString());
    }

    /**
     * Pushes the message to one session on the trade port.
     */
    void Push(String referenceId, Message message) {
        PushTrade(referenceId, message);
    }

    private synchronized void Publish(ZMQ.Socket socket, String text) {
        socket.send(text.getBytes(Utf8), 0);
    }

    /**
     * Publishes the message text on the trade port to the session with the reference id.
     */
    void Push(int refId, String message) {
        Publish(tradePub, "T_" + refId + ";" + message);
    }

    // #endregion
}
