package fenroNix.Adapters.Communicator;

import android.text.TextUtils;
import android.util.Log;

import fenroNix.Adapters.Approval.ApprovalFactory;
import fenroNix.Adapters.Approval.ApprovalProcessor;
import fenroNix.Adapters.Tasks.AmpRequestType;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Adapters.Tasks.ServerErrorEx;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.EncodedMessageType;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReason;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReasonEx;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoice;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoiceEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.HistoryDataInfo;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.IPriceCache;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Settings.PasswordChangedEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Utils.NumberHelper;

import apporLib.Trading.Simulation.DemoUserCreationInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

public class CommunicatorAdapter implements IDisposable {


    /**
     * Static event sources, shared by every adapter instance.
     */
    public static final EventSource TraderChoiceRecieved = new
            EventSource("TraderChoiceRecieved", BinaryOptionTradersChoiceEventArgs.class);

    public static final EventSource ApprovalRequestResponse = new
            EventSource("ApprovalRequestResponse", ApprovalResponseEventArgs.class);



    private String userName;
    private String password;
    private String server;
    private short port;
    private String productVersion = "1.0.0.0";
    private boolean tradingEnabled;
    private boolean savePassword;
    private String productName = "Chat";
    private IOrderFactory orderFactory;
    /**
     * The record count sent with the financial approvals request.
     */
    protected int numberOfHistoryRecords = 1000;
    private UserInfo userInfo = new UserInfo();
    private BinaryOptionContractCollection allBinaryOptionContracts = new BinaryOptionContractCollection();
    private BinaryOptionExpiredOrdersCollection allBinaryOptionExpiredOrders = new BinaryOptionExpiredOrdersCollection();
    /**
     * Pending orders keyed by client order id; an entry is removed when its response arrives.
     */
    protected HashMap<Integer, BinaryOptionOrder> binaryOptionOrdersByRequestId = new HashMap<Integer, BinaryOptionOrder>();

    private final EventManagerInstance eventManager = new EventManagerInstance();

    /**
     * The connection is created by a field initializer, so CreateConnection runs during
     * construction, before any constructor body. An override in a subclass would run before that
     * subclass's own fields are initialized.
     */
    protected CommunicatorConnection connection = CreateConnection();


    /**
     * Answers MiniTick chart requests from the symbol's local price cache instead of the server.
     * Returns true only when the answer has been delivered to onComplete. Returns false for any
     * other interval, a missing symbol, subscriber or callback, an unknown symbol, or a cache of
     * 500 entries or fewer, and the caller then asks the server.
     */
    private boolean SendChartDataResponse(HistoryDataInfo info) {
        if (info.Interval == Periodicity.MiniTick) {
            if (!DotNetToJavaStringHelper.isNullOrEmpty((info.symbol)) && info.Subscriber != null && info.onComplete != null &&
                    info.Subscriber != null) {
                IChartItemDataSubscriber subs = info.Subscriber;
                Symbol minuteSymbol = GetSymbol((info.symbol));
                if (minuteSymbol != null) {
                    IPriceCache[] symbolCache = minuteSymbol.GetPriceCache();

                    // The cache needs more than 500 entries. For example, 500 entries means a
                    // server request is sent, while 501 entries are answered locally.
                    if (symbolCache != null && symbolCache.length > 500) {
                        HistoryRequestAnswer ans = new HistoryRequestAnswer

                                ();
                        // 1000 is only the initial capacity; every cache entry is copied, and the
                        // list grows past 1000 if needed.
                        ans.Data = new ArrayList<BarData>(1000);

                        for (int index = 0; index < symbolCache.length; index++) {
                            IPriceCache candle = symbolCache[index];


                            BarData bar = new BarData();
                            // Each bar carries the bid as its open and the ask as its close. A
                            // non-numeric bid or ask makes parseDouble throw, so no answer reaches
                            // onComplete.
                            bar.setOpenPrice(Double.parseDouble(candle.getBid()));
                            bar.setClosePrice(Double.parseDouble
                                    (candle.getAsk()));
                            bar.setTradeDate(candle.getTime());
                            ans.Data.add(bar);
                        }

                        if (ans.Data.size() > 0) {
                            // The last bar becomes ans.Last, and its date becomes the subscriber's
                            // last time stamp. Both are set before onComplete runs, so the
                            // callback sees them.
                            subs.setLastTimeStamp((ans.Last = ans.Data.get(ans.Data.size() - 1)).getTradeDate());
                        }
                        info.onComplete.OnAction(ans);
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * A null request is ignored. A MiniTick request is tried against the local cache first.
     * Otherwise the symbol, the interval derived from periodicity and bar size, the request id and
     * the maximum bar count go to the server.
     */
    public final void SendChartRequest(HistoryDataInfo req) {
        if (req == null) return;

        if (req.Interval == Periodicity.MiniTick) {
            if (this.SendChartDataResponse(req)) {
                return;
            }
        }

        Message msg = new Message(MessageType.ChartDataRequest);
        msg.setItem(MessageTagKey.Item, req.symbol);
        msg.setItem(MessageTagKey.Interval, ChartHistory.GetInterval(ChartHistory.TranslatePeriodicity(req.Interval, req.BarSize)));
        msg.setItem(MessageTagKey.RequestId, req.RequestId);
        msg.setItem(MessageTagKey.MaxItemCount, req.BarCount);
        // Shared message properties are applied before the message is sent.
        SetMessageProperties(msg);
        SendHistoryMessage(msg);
    }


    protected static ApplicationConstantsBase getConstants() {
        return ApplicationConstantsBase.getCurrent();
    }



    /**
     * A null info is ignored. The current product name and version accompany the request.
     */
    public final void CreateDemoAccount(DemoUserCreationInfo info) {
        if (info != null) {
            connection.CreateDemoAccount(info, this.productName, this.productVersion);
        }
    }

    public boolean getTradingEnabled() {
        return this.tradingEnabled;
    }

    public final void EnableTrading() {

        this.tradingEnabled = true;
    }

    public final void DisableTrading() {

        this.tradingEnabled = false;
    }

    /**
     * Nothing is sent unless both passwords are non-empty, and in that case no PasswordChanged
     * event follows. The stored password changes only when the success response arrives.
     */
    public final void ChangePassword(String oldPassword, String newPassword) {
        if (!DotNetToJavaStringHelper.isNullOrEmpty(oldPassword) && !DotNetToJavaStringHelper.isNullOrEmpty(newPassword)) {

            Message helperVar_Message = new Message(MessageType.PasswordChangeRequestMessage);
            helperVar_Message.setItem(MessageTagKey.UserName, getUserName());
            helperVar_Message.setItem(MessageTagKey.OldPassword, oldPassword);
            helperVar_Message.setItem(MessageTagKey.NewPassword, newPassword);
            SetMessageProperties(helperVar_Message);
            SendMessage(helperVar_Message);

        }
    }


    /**
     * The stored password is replaced only when the status is "Success" (any case) and a non-empty
     * new password came back. The event is raised in every case; on failure it carries the
     * unchanged password.
     */
    private void messageCracker_OnChangePasswordResponse(AmpMessageEventArgs e) {
        try {
            Message msg = e.getMessage();
            String status = (msg.MessageDetails.get(MessageTagKey.Message) instanceof String ? (String) msg.MessageDetails.get(MessageTagKey.Message) : (String) null);
            String newPw = (msg.getItem(MessageTagKey.NewPassword) instanceof String ? (String) msg.getItem(MessageTagKey.NewPassword) : (String) null);
            boolean succeeded = false;

            if ("Success".equalsIgnoreCase(status) && !DotNetToJavaStringHelper.isNullOrEmpty(newPw)) {
                setPassword(newPw);
                succeeded = true;
            }

            PasswordChangedEventArgs args = new PasswordChangedEventArgs();
            args.setUserName(this.userName);
            args.setPassword(this.password);
            args.setSucceeded(succeeded);
            OnPasswordChanged(args);
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnChangePasswordResponse :", ex, true);
        }
    }

    /**
     * The factory picks a processor from the message; when it returns null, the response is
     * dropped.
     */
    private void messageCracker_OnApprovalRequestResponse(AmpMessageEventArgs m1) {
        try {
            Log.i("Deposit", "Approval Request Response:");
            Message msg = m1.getMessage();
            ApprovalFactory aFactory = new ApprovalFactory(this);
            final ApprovalProcessor approvalProcessor = aFactory.CreateProcessor(msg);
            if (approvalProcessor != null) {
                approvalProcessor.ProcessResponse(msg);
            }
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnApprovalRequestResponse :", ex, true);
        }
    }

    private void messageCracker_OnMarketDepthResponse(AmpMessageEventArgs m1) {
        try {
            Log.i("Deposit", "Approval Request Response:");
            Message msg = m1.getMessage();
            if(msg != null){
                String msgString = msg.getItem(MessageTagKey.Message).toString();
                if(msgString != null &&
                        msgString.trim().length() > 0 &&
                        msgString.startsWith("MD_"))
                {
                    // Takes the text after the "MD_" prefix. For example, "MD_12;1.1;1.2" gives t
                    // = "12;1.1;1.2", fields ["12","1.1","1.2"] and code "12". The -1 limit keeps
                    // trailing empty fields, so "MD_12;1.1;" still yields three fields, the last
                    // one empty.
                    String t = msgString.split("MD_")[1];
                    String[] buff = t.split(";",-1);
                   String  code = buff[0];
                    processMarketDepthMessage(new EncodedPriceEventArgs(code,buff,t, EncodedMessageType.MarketDepth));
                }
            }


        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnMarketDepthResponse :", ex, true);
        }
    }

    private void messageCracker_OnBinaryOptionTraderChoiceResponse(AmpMessageEventArgs m) {
        try {
            ProcessTraderChoiceResponse(m.getMessage());
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_BinaryTraderChoice :", ex, true);
        }
    }

    /**
     * The message text holds the up side and down side values separated by ';'.
     */
    private void ProcessTraderChoiceResponse(Message taderChoiceMessage) {
        String value = (String) taderChoiceMessage.getItem(MessageTagKey.Message);
        String instrumentStr = (String) taderChoiceMessage.getItem(
                MessageTagKey.Instrument);
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(instrumentStr)) {

            // The value must hold at least two ';'-separated fields, the up side first and the
            // down side second. For example, "60;40" sets up 60 and down 40. Exceptions here reach
            // the caller's catch and are logged.
            String[] valSplint = value.split(";",-1);

            // An instrument that resolves to no symbol raises no event.
            Symbol s = GetSymbol(NumberHelper.TryParseIntOrDefault(instrumentStr));
            if (s == null) {
                return;
            }

            BinaryOptionTradersChoice traderChoices = new BinaryOptionTradersChoice(s);
            traderChoices.setUpSide(NumberHelper.TryParseDoubleOrDefault(valSplint[0]));
            traderChoices.setDownSide(NumberHelper.TryParseDoubleOrDefault(valSplint[1]));
            BinaryOptionTradersChoiceEventArgs args = new
                    BinaryOptionTradersChoiceEventArgs(traderChoices);

            OnBinaryOptionTradersChoiceReceived(args);
        }
    }


    /**
     * Exceptions from listeners are printed and swallowed, so they never reach the message
     * handler.
     */
    protected void OnBinaryOptionTradersChoiceReceived(BinaryOptionTradersChoiceEventArgs binaryOptionTradersChoiceEventArgs) {
        try {
            eventManager.triggerEvent(this, binaryOptionTradersChoiceEventArgs, TraderChoiceRecieved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listeners run synchronously on the calling thread, before this method returns.
     */
    public void OnApprovalResponse(ApprovalResponseEventArgs approvalResponseEventArgs) {
        eventManager.triggerEventSynchronously(this, approvalResponseEventArgs,
                ApprovalRequestResponse);
    }

    /**
     * Returns true when any current task in the factory carries this id; ids are compared with ==.
     */
    public final boolean IsTaskCompleted(AmpTaskId taskId) {
        AmpServerRequest[] q = AmpTask.getFactory().getCurrentTasks();

        for (AmpServerRequest helperVar_AmpServerRequest : q) {
            AmpServerRequest sr = helperVar_AmpServerRequest;
            if (sr.getTaskId() == taskId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when approvals are already held or a GetAllFinancialApprovals task is current.
     * Otherwise it queues that request and returns false, so the caller should check again later.
     * Calls made while the task is current queue no duplicates.
     */
    public final boolean EnsureAllFinancialApprovalsCreated() {
        if (getFinancialApprovals().size() <= 0) {
            if (!IsTaskCompleted(AmpTaskId.GetAllFinancialApprovals)) {
                RequestFinancialApprovals(AmpRequestType.Default, null);
                return false;
            }
        }

        return true;
    }


    /**
     * Returns null and queues nothing while disconnected. Otherwise it queues one task and returns
     * it, sized by numberOfHistoryRecords.
     */
    protected final AmpServerRequest RequestFinancialApprovals(AmpRequestType requestType, ApprovalRequest targetFundRequest) {
        if (!getConnected()) {
            return null;
        }

        AmpServerRequest helperVar_AmpServerRequest = new AmpServerRequest();

        helperVar_AmpServerRequest.setTaskId(AmpTaskId.GetAllFinancialApprovals);
        helperVar_AmpServerRequest.setNoOfRecords(numberOfHistoryRecords);

        AmpTask.getFactory().QueueTask(helperVar_AmpServerRequest);

        return helperVar_AmpServerRequest;
    }


    private void messageCracker_OnUserReloginRequest(AmpMessageEventArgs e) {
        Message m = e.getMessage();

        if (m != null) {
            try {
                String userId = (m.getItem(MessageTagKey.UserId) instanceof String ? (String) m.getItem(MessageTagKey.UserId) : (String) null);
                String accountId = (m.getItem(MessageTagKey.Account) instanceof String ? (String) m.getItem(MessageTagKey.Account) : (String) null);
                OnReloginRequest(NumberHelper.TryParseIntOrDefault(userId), NumberHelper.TryParseIntOrDefault(accountId));
            } catch (RuntimeException ex) {
                WriteLog(ex, true);
            }
        }
    }

    /**
     * Relogin happens only while connected, and only when the user id is above -1 and equals this
     * user, or the account id is above -1 and belongs to this session.
     */
    private void OnReloginRequest(int userId, int accountId) {
        try {
            if (getConnected() && ((userId > -1 && userId == userInfo.getUserId()) ||
                    (accountId > -1 && IsMyAccount(accountId)))) {
                // The connection settings are captured before the logout event fires and the
                // disconnect runs. The finally block restores them as they were on entry, even if
                // either step throws.
                String Username = getUserName();
                String Password = getPassword();
                String Server = getServer();
                short Port = getPort();
                boolean SavePassword = getSavePassword();
                String UserAgent = getProductName();

                try {
                    LogoutEventArgs args = new LogoutEventArgs();
                    args.setForceRelogin(true);
                    args.setServer(getServer());
                    args.setPort(getPort());
                    OnUserLogoutRelogin(args);
                    DisconnectUser();
                } finally {
                    // Restore the connection settings cleared by the disconnect
                    setUserName(Username);
                    setPassword(Password);
                    setServer(Server);
                    setPort(Port);
                    setSavePassword(SavePassword);
                    setProductName(UserAgent);
                }
            }
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Builds a fresh list on each call, in the order Market, Limit, Stop. Each type is included
     * only when the account holds rights for it on the symbol; with no rights the list is empty.
     */
    public ArrayList<Object> getAvailableOrderTypes(IAccount account, ISymbol symbol) {
        ArrayList<Object> available = new ArrayList<Object>();

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.Market)) {

            if (!available.contains(OrderType.Market)) {
                available.add(OrderType.Market);
            }
        } else {
            available.remove(OrderType.Market);
        }

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.EntryLimit)) {

            if (!available.contains(OrderType.Limit)) {
                available.add(OrderType.Limit);
            }
        } else {
            available.remove(OrderType.Limit);
        }

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.EntryStop)) {

            if (!available.contains(OrderType.Stop)) {
                available.add(OrderType.Stop);
            }
        } else {
            available.remove(OrderType.Stop);
        }

        return available;
    }


    protected IOrderFactory CreateOrderFactory() {
        return new OrderFactory();
    }

    /**
     * The factory is created lazily on first use through the overridable CreateOrderFactory and
     * then reused.
     */
    protected final IOrderFactory getOrderFactory() {
        if (this.orderFactory == null) {
            this.orderFactory = CreateOrderFactory();
        }

        return this.orderFactory;
    }



    /**
     * Returns null when the account is unknown.
     */
    public final BinaryOptionOrder GetBinaryOptionOrder(int accountId, int id) {
        IAccount a = GetAccount(accountId);

        if (a != null) {
            return a.getBinaryOptionOrders().get(id);
        }

        return null;
    }

    public final BinaryOptionContract GetBoContactByInstrumentId(int instrumentId) {
        return allBinaryOptionContracts.GetBOContractByBOInstrumentId(instrumentId);
    }

    public final BinaryOptionContract[] GetBoContactsByInstrumentId(int userid) {
        return allBinaryOptionContracts.
                GetBOContractsByInstrumentId(userid);
    }

    public final BinaryOptionContract[] getBinaryOptionContracts() {
        return allBinaryOptionContracts.GetBinaryOptionContracts();
    }


    public final BinaryOptionContract[] GetAllActiveValidContracts() {
        return allBinaryOptionContracts.GetAllActiveValidContracts();
    }

    /**
     * Returns a new list, so changes to it leave the stored collection untouched.
     */
    public final ArrayList<BinaryOptionExpiredOrder> GetAllBinaryOptionExpiredOrder() {
        return new ArrayList<BinaryOptionExpiredOrder>(allBinaryOptionExpiredOrders.values());
    }

    protected BinaryOptionOrder CreateBinaryOptionOrder(IAccount account, BinaryOptionContract optionContract) {
        return new BinaryOptionOrder(account, optionContract);
    }

    /**
     * Order responses fall into two cases. A positive order id updates or creates the order,
     * records it if it expired, and raises a status-changed event. Otherwise, an error id is
     * routed back to whoever made the request. Any runtime exception is logged and not rethrown.
     */
    protected void ProcessBinaryOptionOrderResponse(AmpMessageEventArgs e) {
        try {
            Message msg = e.getMessage();
            int orderId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderId));
            int contractId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.BOContractId));
            int orderstatus = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderStatus));
            double orderPrice = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.OrderPrice));
            int accountId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.Account));
            double amount = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.Amount));
            int orderSide = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderSide));
            String transactionDateTime = (msg.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) msg.getItem(MessageTagKey.TransactionDateTime) : (String) null);
            int clientOrderId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.cliOrderId));
            int requestId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.RequestId));
            double payoutAmount = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.PayoutAmount));
            int bOOrderResult = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.Result));
            double comissionPaid = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.Commision));
            double otherCharges = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.OtherCharges));
            double expiryPrice = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.ExpiryPrice));
            String errorId = (msg.getItem(MessageTagKey.ErrorId) instanceof String ? (String) msg.getItem(MessageTagKey.ErrorId) : (String) null);


            if (orderId > 0) {
                Date d = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTime);
                BinaryOptionOrder binaryOptionOrder;
                IAccount binaryoptionAccount = GetAccount(accountId);

                BinaryOptionOrderStatus status = BinaryOptionOrderStatus.forValue(orderstatus);
                // Lookup by server order id comes first. An order found there only gets its
                // status, payout, result and charges refreshed; amount, date, side and strike
                // price keep their earlier values.
                binaryOptionOrder = binaryoptionAccount.getBinaryOptionOrders().get(orderId);
                if (binaryOptionOrder != null) {
                    binaryOptionOrder.setStatus(status);
                    binaryOptionOrder.setPayoutAmount(payoutAmount);
                    binaryOptionOrder.setBOOrderResult(BinaryOptionOrderResult.forValue(bOOrderResult));
                    binaryOptionOrder.setCommisionPaid(comissionPaid);
                    binaryOptionOrder.setOtherCharges(otherCharges);
                } else {
                    // An order registered under its client order id is taken out of the pending
                    // map on its first response. Later responses for it are then found through the
                    // account by order id.
                    if (clientOrderId > 0 && binaryOptionOrdersByRequestId.containsKey(clientOrderId)) {
                        if (binaryOptionOrdersByRequestId.get(clientOrderId) instanceof BinaryOptionOrder) {
                            binaryOptionOrder = binaryOptionOrdersByRequestId.get(clientOrderId
                            );
                        } else {
                            binaryOptionOrder = null;
                        }


                        binaryOptionOrdersByRequestId.remove(clientOrderId);
                    } else {
                        // With no pending entry, a new order is built from the contract and added
                        // to the account.
                        BinaryOptionContract contract = this.GetBinaryOptionContract(contractId);
                        if (binaryoptionAccount != null && contract != null) {
                            binaryOptionOrder = CreateBinaryOptionOrder(binaryoptionAccount, contract);
                        } else {
                            binaryOptionOrder = null;
                        }

                    }

                    binaryOptionOrder.setBOOrderId(orderId);
                    binaryOptionOrder.setAmount(amount);
                    binaryOptionOrder.setOrderDate(d);
                    binaryOptionOrder.setOrderSide(BinaryOptionTradingMode.forValue(orderSide));
                    binaryOptionOrder.setPayoutAmount(payoutAmount);
                    binaryOptionOrder.setStatus(BinaryOptionOrderStatus.forValue(orderstatus));
                    binaryOptionOrder.setStrikePrice(orderPrice);
                    binaryOptionOrder.setCommisionPaid(comissionPaid);
                    binaryoptionAccount.AddBinaryOptionOrder(binaryOptionOrder);
                }

                // The expiry price is set on every positive-order-id response, whether the order
                // was found or newly built.
                binaryOptionOrder.setExpiryPrice(expiryPrice);

                // An Expired status adds an expired-order record both to the global collection,
                // keyed by BO order id, and to the account. A repeated Expired response replaces
                // the global entry with the same key.
                if (status == BinaryOptionOrderStatus.Expired) {
                    BinaryOptionExpiredOrder binaryOptionExpiredOrder = CreateBinaryOptionExpiredOrder(binaryOptionOrder);
                    if (binaryOptionExpiredOrder != null) {
                        allBinaryOptionExpiredOrders.put(binaryOptionExpiredOrder.getBOOrderId(), binaryOptionExpiredOrder);
                        binaryoptionAccount.AddBinaryOptionExpiredOrder(binaryOptionExpiredOrder);
                    }
                }

                BinaryOptionOrderStatusChangedEventArgs args = new BinaryOptionOrderStatusChangedEventArgs();
                args.setBinaryOptionOrder(binaryOptionOrder);
                OnBinaryOptionOrderStatusChanged(args);
            } else if (errorId != null) {
                String requestIdstr = (msg.getItem(MessageTagKey.RequestId) instanceof String ? (String) msg.getItem(MessageTagKey.RequestId) : (String) null);
                String errorIdstr = (msg.getItem(MessageTagKey.ErrorId) instanceof String ? (String) msg.getItem(MessageTagKey.ErrorId) : (String) null);
                String usernamestr = (msg.getItem(MessageTagKey.UserName) instanceof String ? (String) msg.getItem(MessageTagKey.UserName) : (String) null);


                int requestIdnum = NumberHelper.TryParseIntOrDefault(requestIdstr);

                // Error routing needs a positive request id, this session's user name and an error
                // id.
                if (requestIdnum > 0 && IsMyUser(usernamestr) && errorIdstr != null) {
                    Object tag = null;
                    // An error id that cannot be parsed falls back to the UnKnownError value.
                    ServerError serverError = ServerError.forValue(NumberHelper.TryParseIntOrDefault(errorIdstr, ServerError.UnKnownError.getValue()));
                    if (serverError != null) {

                        tag = GetRequestObject(requestIdnum);

                        GenericResponseEventArgs args = new GenericResponseEventArgs(msg);
                        // A binary-option order request gets a reject-reason id, and only when the
                        // mapped reason is valid; any other request gets the generic server error
                        // id.
                        if (tag instanceof BinaryOptionOrder) {
                            BinaryOptionOrderRejectReason result = GetServerError(serverError);
                            if (BinaryOptionOrderRejectReasonEx.IsValid(result)) {
                                args.setId(BinaryOptionOrderRejectReasonEx.GetBOOrderRejectReason(result));
                            }
                        } else {

                            args.setId(ServerErrorEx.TryParseOrDefault(serverError));
                        }

                        args.setTag(tag);
                        // requestId and requestIdnum are parsed from the same RequestId tag.
                        args.setRequestId(requestId);
                        OnBinaryOptionOrderResponse(args);
                    } else {
                        ServerError succeededError = ServerError.OperationSucceeded;
                    }

                    binaryOptionOrdersByRequestId.remove(requestId);
                }
            }
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnBinaryOptionOrderResponse", ex, true);
        }
    }




}
