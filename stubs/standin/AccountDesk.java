package standin;

import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpPayGateSetting;
import fenroNix.Amp.AmpPayGateTransaction;
import fenroNix.Amp.AmpPayGateTransactionDataMode;
import fenroNix.Amp.Approval.AmpApprovalRequest;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AmpFinancialTransaction;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpPendingOrder;
import fenroNix.Amp.Trade.AmpSettledPosition;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContract;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrder;
import fenroNix.Amp.Trade.FinancialTransactionDataMode;
import fenroNix.Amp.Trade.FinancialTransactionType;
import fenroNix.Amp.Trade.TradingAccount;
import fenroNix.Amp.Trade.UserAccountMapDataMode;
import fenroNix.Trading.Approval.ApprovalStatus;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;
import fenroNix.Utils.NumberHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the trading server, for running and testing the client here: the account desk.
 * Accounts open with their balance booked as an opening deposit (ODE) and allow deposit,
 * withdrawal and online-payment requests. The desk answers account statements (the XML data set
 * AccountStatementParser reads), deposit and withdrawal requests (recorded as open financial
 * approvals, answered with ApprovalResponse and confirmed by the back office a second later),
 * the financial transactions search, the users mapped to an account and edits of their access,
 * password changes and online payments. The payment gateway is a billing service: its stand-in
 * reports every payment as not paid, pushed to the session a second after the payment was
 * requested.
 */
public final class AccountDesk {

    static final int PayGateId = 1;

    /**
     * What the desk keeps beside the users' own records: other users' access to accounts, the
     * payments asked for and the pushes still to send.
     */
    static final class Books {
        final List<AmpUserAccountMap> grants = new ArrayList<AmpUserAccountMap>();
        final List<AmpPayGateTransaction> payments = new ArrayList<AmpPayGateTransaction>();
        private final List<Object[]> pushes = new ArrayList<Object[]>();
        /** The requests for the back office: when, the user, the approval id and its answer. */
        private final List<Object[]> confirmations = new ArrayList<Object[]>();
        private int nextApprovalId = 1;
        private int nextTransactionId = 1;
        private int nextMasterId = 1;
    }

    private AccountDesk() {
    }

    // #region Opening

    /**
     * The payment gateway (in USD), every user's accounts opened, and read-only access for trader
     * to demo's accounts and for demo to trader's.
     */
    static void Seed(ServerState state) {
        AmpPayGateSetting gate = new AmpPayGateSetting();
        gate.setPayGateId(PayGateId);
        gate.setName("Stand-in card payment");
        gate.setSysWebURL("http://127.0.0.1/paygate");
        gate.setEnabled(true);
        gate.setCurrencyId(ServerState.UsdId);
        state.payGateSettings.put(PayGateId, gate);
        for (ServerState.User user : state.Users()) {
            Open(state, user);
        }
        Grant(state, "trader", "demo");
        Grant(state, "demo", "trader");
    }

    /**
     * Allows deposit, withdrawal and online-payment requests on the user's accounts and books
     * each balance as an opening deposit.
     */
    static void Open(ServerState state, ServerState.User user) {
        synchronized (state) {
            for (ServerState.Account account : user.accounts) {
                account.info.setAccountSettings1(AccountSettings1.DepositRequest.getValue()
                        | AccountSettings1.WithdrawlRequest.getValue() | AccountSettings1.OnlinePaymentForDeposit.getValue());
                Book(state, user, account.getAccountId(), "ODE", account.info.getBalance(), "Opening deposit");
            }
        }
    }

    private static void Grant(ServerState state, String grantee, String holder) {
        ServerState.User user = state.FindUser(grantee);
        for (ServerState.Account account : state.FindUser(holder).accounts) {
            AmpUserAccountMap map = new AmpUserAccountMap();
            map.setUserId(user.id);
            map.setUserName(user.name);
            map.setAccountId(account.getAccountId());
            map.setAccountAccessTypeId(AccountAccessType.ReadOnly.getValue());
            state.accountBooks.grants.add(map);
        }
    }

    private static void Book(ServerState state, ServerState.User user, int accountId, String code, double amount, String remarks) {
        AmpFinancialTransaction t = new AmpFinancialTransaction();
        int id = state.accountBooks.nextTransactionId++;
        t.setTransactionId(id);
        t.setSubTransactionId(id);
        t.setAccountId(accountId);
        t.setTransactionCode(code);
        t.setTransactionDate(new Date());
        t.setAmount(amount);
        t.setRemarks(remarks);
        user.financialTransactions.put(id, t);
    }

    // #endregion

    // #region Data requests

    /**
     * The user's transactions; a search (AmpData "from|to|account|codes") keeps those of the
     * account, with one of the comma-separated codes (any code when none is given), booked from
     * the start of the from day to the end of the to day.
     */
    static String Transactions(ServerState state, ServerState.User user, Message request) {
        String[] criteria = Fields(request.getItem(MessageTagKey.AmpData));
        Date from = DayStart(criteria, 0, false);
        Date to = DayStart(criteria, 1, true);
        int accountId = criteria.length > 2 ? NumberHelper.TryParseIntOrDefault(criteria[2]) : 0;
        List<String> codes = new ArrayList<String>();
        for (String code : (criteria.length > 3 ? criteria[3] : "").split(",")) {
            if (code.trim().length() > 0) {
                codes.add(code.trim().toUpperCase(Locale.ENGLISH));
            }
        }
        AmpFinancialTransactions found = new AmpFinancialTransactions();
        synchronized (state) {
            for (AmpFinancialTransaction t : user.financialTransactions.values()) {
                if ((accountId <= 0 || t.getAccountId() == accountId)
                        && (codes.isEmpty() || codes.contains(t.getTransactionCode().toUpperCase(Locale.ENGLISH)))
                        && (from == null || !t.getTransactionDate().before(from)) && (to == null || t.getTransactionDate().before(to))) {
                    found.put(t.getUniqueId(), t);
                }
            }
        }
        return found.GetString(FinancialTransactionDataMode.allData);
    }

    /**
     * The users who hold the account and those granted access to it.
     */
    static String UsersMap(ServerState state, ServerState.Account account, AmpUserAccountMaps holders) {
        synchronized (state) {
            for (AmpUserAccountMap grant : state.accountBooks.grants) {
                if (grant.getAccountId() == account.getAccountId()) {
                    holders.put(holders.size() + 1, grant);
                }
            }
        }
        return holders.GetString(UserAccountMapDataMode.MapWithUserName);
    }

    /**
     * Applies the access edits of AmpData (user, account, access) to the grants. Only the primary
     * holder may edit an account, only the access of a user granted access to it, and only to
     * read-only or trade; otherwise nothing is applied and the reply carries AccountAccessDenied.
     */
    static Message EditAccess(ServerState state, ServerState.User user, Message request, Message reply) {
        Object data = request.getItem(MessageTagKey.AmpData);
        AmpUserAccountMaps edits = new AmpUserAccountMaps(data == null ? "" : data.toString(), UserAccountMapDataMode.MapOnly);
        synchronized (state) {
            List<AmpUserAccountMap> targets = new ArrayList<AmpUserAccountMap>();
            for (AmpUserAccountMap edit : edits.values()) {
                ServerState.Account account = Account(user, edit.getAccountId());
                AmpUserAccountMap grant = null;
                for (AmpUserAccountMap g : state.accountBooks.grants) {
                    if (g.getAccountId() == edit.getAccountId() && g.getUserId() == edit.getUserId()) {
                        grant = g;
                    }
                }
                AccountAccessType access = AccountAccessType.forValue(edit.getAccountAccessTypeId());
                if (account == null || account.info.getPrimaryAccountHolderUserid() != user.id || grant == null
                        || access == null || access == AccountAccessType.None) {
                    reply.setItem(MessageTagKey.ErrorId, "" + ServerError.AccountAccessDenied.getValue());
                    return reply;
                }
                targets.add(grant);
            }
            int i = 0;
            for (AmpUserAccountMap edit : edits.values()) {
                targets.get(i++).setAccountAccessTypeId(edit.getAccountAccessTypeId());
            }
        }
        reply.setItem(MessageTagKey.DSResData, edits.GetString(UserAccountMapDataMode.MapOnly));
        return reply;
    }

    /**
     * The statement of the account from the first to the second AmpData date: the account at both
     * ends (its balance then: today's less what was booked and settled since, and less the
     * binary payouts and plus the binary stakes since), its open positions and pending orders,
     * the positions settled, the binary orders expired (Table10) and placed and still active
     * (Table11) and the money booked in the period, and the instruments they name.
     */
    static String Statement(ServerState state, ServerState.User user, ServerState.Account account, Message request) {
        if (account == null) {
            return "";
        }
        String[] period = Fields(request.getItem(MessageTagKey.AmpData));
        Date now = new Date();
        Date from = period.length > 0 ? AmpDateFormatter.ConvertStringToDateFormat(period[0]) : null;
        Date to = period.length > 1 ? AmpDateFormatter.ConvertStringToDateFormat(period[1]) : null;
        from = from == null ? new Date(0) : from;
        to = to == null || to.after(now) ? now : to;
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        synchronized (state) {
            for (boolean enabled : new boolean[] { true, false }) {
                for (ServerState.Instrument i : state.Instruments(enabled)) {
                    Row(xml, "Table5", "InstrumentId", i.info.getInstrumentId(), "Name", i.info.getName(), "Code", i.getCode(),
                            "DecimalPlaces", i.info.getDecimalPlaces());
                }
            }
            TradingAccount a = account.info;
            Calendar toDay = Calendar.getInstance();
            toDay.setTime(to);
            DayStart(toDay);
            boolean current = !to.before(new Date(now.getTime() - 1000));
            double fromBalance = BalanceAt(state, user, account, from);
            double toBalance = BalanceAt(state, user, account, to);
            Row(xml, "Table", "TAHId", 1, "TAHDate", DataSetDate(from), "AccountId", a.getAccountId(), "AccountName", a.getName(),
                    "CurrencyID", a.getCurrencyId(), "GroupId", a.getTradeGroupId(), "OpeningBalanceOfDay", fromBalance,
                    "Balance", fromBalance, "Equity", fromBalance, "AvailableMargin", fromBalance, "UsedMargin", 0,
                    "UnrealisedPL", 0, "CollateralSecurity", a.getCollateralSecurity());
            Row(xml, "Table", "TAHId", 2, "TAHDate", DataSetDate(to), "AccountId", a.getAccountId(), "AccountName", a.getName(),
                    "CurrencyID", a.getCurrencyId(), "GroupId", a.getTradeGroupId(),
                    "OpeningBalanceOfDay", BalanceAt(state, user, account, toDay.getTime()), "Balance", toBalance,
                    "Equity", current ? a.getEquity() : toBalance, "AvailableMargin", current ? a.getAvailableMargin() : toBalance,
                    "UsedMargin", current ? a.getUsedMargin() : 0, "UnrealisedPL", current ? a.getUnrealisedPL() : 0,
                    "AccumulatingStorage", a.getStorage(), "CollateralSecurity", a.getCollateralSecurity());
            for (AmpOpenPosition p : account.openPositions.values()) {
                Row(xml, "Table1", "PositionId", p.getPositionId(), "AccountId", p.getAccountId(), "InstrumentId", p.getInstrumentId(),
                        "IsBuy", p.getIsBuy(), "PositionInitialQty", p.getPositionInitialQty(), "PositionQty", p.getPositionQty(),
                        "OrderPrice", p.getOrderPrice(), "CommisionPaid", p.getCommisionPaid(), "PositionDate", DataSetDate(p.getPositionDate()),
                        "UnrealisedPL", p.getUnrealisedPL(), "AccumulatingStorage", p.getStorage());
            }
            for (AmpPendingOrder o : account.pendingOrders.values()) {
                Row(xml, "Table2", "PendingOrderId", o.getPendingOrderId(), "AccountId", o.getAccountId(), "InstrumentId", o.getInstrumentId(),
                        "IsBuy", o.getIsBuy(), "OrderTypeId", o.getOrderTypeId(), "OrderQty", o.getOrderQty(), "RemainingQty", o.getRemainingQty(),
                        "OrderPrice", o.getOrderPrice(), "LimitPrice", o.getLimitPrice(), "StopPrice", o.getStopPrice(),
                        "DeliveryModeId", o.getDeliveryModeId(), "TimeInForceId", o.getTimeInForceId(),
                        "OrderTime", DataSetDate(o.getOrderAtServerDateTime()));
            }
            for (AmpSettledPosition s : account.settledPositions.values()) {
                if (Within(s.getSettlementDate(), from, to)) {
                    Row(xml, "Table3", "SettlementId", s.getSettlementId(), "AccountId", s.getAccountId(), "InstrumentId", s.getInstrumentId(),
                            "RefPositionId", s.getRefPositionId(), "RefClosingPositionId", s.getRefClosingPositionId(), "SettledQty", s.getSettledQty(),
                            "IsBuy", s.getIsBuy(), "SettledPL", s.getSettledPL(), "SettlementDate", DataSetDate(s.getSettlementDate()),
                            "CommisionPaid", s.getCommisionPaid(), "OtherCharges", s.getOtherCharges(), "AccumulatingStorage", s.getStorage(),
                            "OpenPrice", s.getOpenPrice(), "ClosePrice", s.getClosePrice(), "OpenDate", DataSetDate(s.getOpenPositionDate()),
                            "CloseDate", DataSetDate(s.getClosePositionDate()), "DeliveryModeId", s.getDeliveryModeId());
                }
            }
            for (AmpBinaryOptionExpiredOrder o : state.binaryOptions.expired.values()) {
                if (o.getAccountId() == account.getAccountId() && Within(o.getActualExpiryProcessTime(), from, to)) {
                    BinaryRow(xml, "Table10", o, o.getInstrumentId(), o.getExpiryPrice(), o.getExpiryTime(), o.getPayoutPercentage());
                }
            }
            for (AmpBinaryOptionOrder o : state.binaryOptions.orders.values()) {
                AmpBinaryOptionContract c = state.binaryOptions.contracts.get(o.getBOContractId());
                if (o.getAccountId() == account.getAccountId() && Within(o.getOrderDate(), from, to)) {
                    BinaryRow(xml, "Table11", o, state.binaryOptions.instruments.get(c.getBOInstrumentId()).getInstrumentId(), 0,
                            c.getExpiryTime(), c.getPayoutPercentage());
                }
            }
            for (AmpFinancialTransaction t : user.financialTransactions.values()) {
                if (t.getAccountId() == account.getAccountId() && Within(t.getTransactionDate(), from, to)) {
                    String code = t.getTransactionCode().toUpperCase(Locale.ENGLISH);
                    FinancialTransactionType type = Arrays.asList("DEP", "ODE", "MCD").contains(code) ? FinancialTransactionType.DEP
                            : Arrays.asList("WID", "CWI").contains(code) ? FinancialTransactionType.WID : null;
                    Row(xml, "Table4", "AccountId", t.getAccountId(), "FinancialTransactionTypeId", type == null ? 0 : type.getValue(),
                            "CrAmount", Math.max(t.getAmount(), 0), "DrAmount", Math.max(-t.getAmount(), 0));
                }
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    // #endregion

    // #region Requests

    /**
     * A deposit or withdrawal request of one of the user's accounts, recorded as an open approval
     * (pending until the back office confirms it, a second later) and answered with
     * ApprovalResponse. A request of another account, a non-positive amount, or a withdrawal above
     * the account's equity less its open withdrawal requests gets a GenericResponse with the error.
     */
    static Message Approval(ServerState state, ServerState.User user, Message request) {
        MessageTagValue action = MessageTagValue.forValue(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.ActionType)));
        boolean deposit = action == MessageTagValue.Deposit;
        Object text = request.getItem(MessageTagKey.ApprovalDetails);
        if (user == null || text == null || (!deposit && action != MessageTagValue.Withdrawal)) {
            return Refuse(request, ServerError.InvalidRequest);
        }
        AmpFinancialApproval details = new AmpFinancialApproval(text.toString(), FinancialApprovalDataMode.AllData);
        Integer accountId = deposit ? details.getBeneficiaryAccount() : details.getBenefactorAccount();
        Date now = new Date();
        int id;
        synchronized (state) {
            ServerState.Account account = Account(user, accountId == null ? 0 : accountId);
            if (account == null) {
                return Refuse(request, ServerError.AccountAccessDenied);
            }
            if (!(details.getRequestedAmount() > 0)) {
                return Refuse(request, ServerError.InvalidRequest);
            }
            if (!deposit && details.getRequestedAmount() > account.info.getEquity() - PendingWithdrawals(user, account)) {
                return Refuse(request, ServerError.NotEnoughFreeMargin);
            }
            id = state.accountBooks.nextApprovalId++;
            details.setApprovalRequestId(id);
            details.setApprovalFinancialId(id);
            AmpApprovalRequest record = new AmpApprovalRequest();
            record.setApprovalRequestId(id);
            record.setApprovalTypeId(ApprovalType.FinancialApproval.getValue());
            record.setApprovalSubTypeId((deposit ? ApprovalSubType.Deposit : ApprovalSubType.Withdrawal).getValue());
            record.setRefRequestId(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.RequestId)));
            record.setRequestedByUserId(user.id);
            record.setRequestedDateTime(now);
            record.setIsOpen(true);
            record.setRemarks(Text(request, MessageTagKey.Remarks));
            user.approvalRequests.put(id, record);
            user.financialApprovals.put(id, details);
        }
        Message reply = new Message(MessageType.ApprovalResponse);
        for (MessageTagKey key : new MessageTagKey[] { MessageTagKey.ApprovalType, MessageTagKey.ActionType, MessageTagKey.RequestId,
                MessageTagKey.ActionBy, MessageTagKey.Remarks, MessageTagKey.UserName, MessageTagKey.ReferenceId }) {
            TradingServer.Copy(request, reply, key);
        }
        reply.setItem(MessageTagKey.ApprovalRequestId, "" + id);
        reply.setItem(MessageTagKey.ApprovalDetails, details.GetString(FinancialApprovalDataMode.AllData));
        reply.setItem(MessageTagKey.ApprovalDetailsDataFormat, "" + FinancialApprovalDataMode.AllData.getValue());
        reply.setItem(MessageTagKey.CurrentStatus, "" + ApprovalStatus.Pending.getValue());
        reply.setItem(MessageTagKey.RequestedDate, AmpDateFormatter.ConvertDateToAmpFormat(now));
        synchronized (state) {
            state.accountBooks.confirmations.add(new Object[] { now.getTime() + 1000, user, id, reply });
        }
        return reply;
    }

    /**
     * The back office's rule: a deposit, and a withdrawal within the account's free margin, is
     * confirmed, booked (DEP or WID) on the balance, and its approval answered again as History
     * with the approved amount, with the account's summary, to the sessions holding the account.
     * Any other request stays open.
     */
    private static List<String> Confirm(ServerState state, ServerState.User user, int id, Message answer) {
        List<String> pushes = new ArrayList<String>();
        AmpApprovalRequest record = user.approvalRequests.get(id);
        AmpFinancialApproval details = user.financialApprovals.get(id);
        boolean deposit = record.getApprovalSubTypeId() == ApprovalSubType.Deposit.getValue();
        ServerState.Account account = Account(user, deposit ? details.getBeneficiaryAccount() : details.getBenefactorAccount());
        double amount = deposit ? details.getRequestedAmount() : -details.getRequestedAmount();
        state.Revalue(account);
        if (-amount > account.info.getAvailableMargin()) {
            return pushes;
        }
        record.setIsOpen(false);
        details.setApprovedAmount(details.getRequestedAmount());
        account.info.setBalance(account.info.getBalance() + amount);
        Book(state, user, account.getAccountId(), deposit ? "DEP" : "WID", amount, record.getRemarks());
        answer.setItem(MessageTagKey.ApprovalDetails, details.GetString(FinancialApprovalDataMode.AllData));
        answer.setItem(MessageTagKey.CurrentStatus, "" + ApprovalStatus.History.getValue());
        Message summary = state.Summary(account);
        for (int refId : state.SessionsOf(account)) {
            pushes.add("T_" + refId + ";" + Message.BuildStringMessage(summary) + Message.BuildStringMessage(answer));
        }
        return pushes;
    }

    /**
     * Changes the user's password when the old one is right and the new one is not empty; the
     * reply's Message is Success (with the new password) or Failed.
     */
    static Message ChangePassword(ServerState state, ServerState.User user, Message request) {
        String oldPassword = Text(request, MessageTagKey.OldPassword);
        String newPassword = Text(request, MessageTagKey.NewPassword);
        Message reply = new Message(MessageType.PasswordChangeResponseMessage);
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        TradingServer.Copy(request, reply, MessageTagKey.ReferenceId);
        boolean changed = false;
        synchronized (state) {
            if (user != null && user.password.equals(oldPassword) && newPassword.length() > 0) {
                user.password = newPassword;
                changed = true;
            }
        }
        reply.setItem(MessageTagKey.Message, changed ? "Success" : "Failed");
        if (changed) {
            reply.setItem(MessageTagKey.NewPassword, newPassword);
        }
        return reply;
    }

    /**
     * An online payment into one of the user's accounts through an enabled gateway: the master
     * request is answered as requested (with its id and the key the payment page takes), and
     * the gateway's answer, not paid, is pushed to the session a second later. Anything else is
     * answered with ErrorId InvalidRequest and the Error status.
     */
    static Message PayGateMaster(ServerState state, ServerState.User user, Message request) {
        Message reply = new Message(MessageType.PayGateMasterResponse);
        for (MessageTagKey key : new MessageTagKey[] { MessageTagKey.RequestId, MessageTagKey.ReferenceId, MessageTagKey.UserName,
                MessageTagKey.PayGateId, MessageTagKey.Account, MessageTagKey.Amount, MessageTagKey.MailId, MessageTagKey.Remarks,
                MessageTagKey.ActionBy }) {
            TradingServer.Copy(request, reply, key);
        }
        Date now = new Date();
        reply.setItem(MessageTagKey.RequestedDate, AmpDateFormatter.ConvertDateToAmpFormat(now));
        double amount = NumberHelper.TryParseDoubleOrDefault(request.getItem(MessageTagKey.Amount));
        synchronized (state) {
            AmpPayGateSetting gate = state.payGateSettings.get(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.PayGateId)));
            if (user == null || gate == null || !gate.getEnabled() || !(amount > 0)
                    || Account(user, NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account))) == null) {
                reply.setItem(MessageTagKey.ErrorId, "" + ServerError.InvalidRequest.getValue());
                reply.setItem(MessageTagKey.StatusUpdate, "" + PayProcessStatus.Error.getValue());
                return reply;
            }
            int masterId = state.accountBooks.nextMasterId++;
            reply.setItem(MessageTagKey.TransMasterId, "" + masterId);
            reply.setItem(MessageTagKey.StatusUpdate, "" + PayProcessStatus.Requested.getValue());
            reply.setItem(MessageTagKey.TransactionDetails, UUID.randomUUID().toString());

            AmpPayGateTransaction payment = new AmpPayGateTransaction();
            payment.setId(masterId);
            payment.setRefRequestId(masterId);
            payment.setPayRequestId("" + masterId);
            payment.setTransactionDate(now);
            payment.setResultDesc("Not paid");
            payment.setTransStatus(PayTransactionStatus.Failed.getValue());
            state.accountBooks.payments.add(payment);
            Message answer = new Message(MessageType.PayGateTransactionResponse);
            TradingServer.Copy(request, answer, MessageTagKey.RequestId);
            TradingServer.Copy(request, answer, MessageTagKey.UserName);
            answer.setItem(MessageTagKey.AmpData, payment.GetString(AmpPayGateTransactionDataMode.AllData));
            state.accountBooks.pushes.add(new Object[] { now.getTime() + 1000,
                    "T_" + Text(request, MessageTagKey.ReferenceId) + ";" + Message.BuildStringMessage(answer) });
        }
        return reply;
    }

    /**
     * The pushes that are due, each with its topic, taken out of the books, after the
     * confirmations that are due.
     */
    static List<String> DuePushes(ServerState state) {
        List<String> due = new ArrayList<String>();
        synchronized (state) {
            for (Iterator<Object[]> it = state.accountBooks.confirmations.iterator(); it.hasNext();) {
                Object[] request = it.next();
                if ((Long) request[0] <= System.currentTimeMillis()) {
                    it.remove();
                    due.addAll(Confirm(state, (ServerState.User) request[1], (Integer) request[2], (Message) request[3]));
                }
            }
            for (Iterator<Object[]> it = state.accountBooks.pushes.iterator(); it.hasNext();) {
                Object[] push = it.next();
                if ((Long) push[0] <= System.currentTimeMillis()) {
                    due.add((String) push[1]);
                    it.remove();
                }
            }
        }
        return due;
    }

    /**
     * The user's approval requests still open, as the desk keeps them, in the order they came.
     */
    public static List<AmpFinancialApproval> OpenApprovals(ServerState state, String userName) {
        List<AmpFinancialApproval> open = new ArrayList<AmpFinancialApproval>();
        synchronized (state) {
            ServerState.User user = state.FindUser(userName);
            for (AmpFinancialApproval approval : new TreeMap<Integer, AmpFinancialApproval>(user.financialApprovals).values()) {
                if (user.approvalRequests.get(approval.getApprovalRequestId()).getIsOpen()) {
                    open.add(approval);
                }
            }
        }
        return open;
    }

    /**
     * The access (an AccountAccessType value) granted to the user on another's account; 0 without
     * a grant.
     */
    public static int GrantedAccess(ServerState state, String userName, int accountId) {
        synchronized (state) {
            for (AmpUserAccountMap grant : state.accountBooks.grants) {
                if (grant.getAccountId() == accountId && grant.getUserName().equalsIgnoreCase(userName)) {
                    return grant.getAccountAccessTypeId();
                }
            }
        }
        return AccountAccessType.None.getValue();
    }

    // #endregion

    // #region Helpers

    private static ServerState.Account Account(ServerState.User user, int accountId) {
        if (user != null) {
            for (ServerState.Account account : user.accounts) {
                if (account.getAccountId() == accountId) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * What the account's open withdrawal requests hold: the approved amount where one is set,
     * else the requested one.
     */
    private static double PendingWithdrawals(ServerState.User user, ServerState.Account account) {
        double total = 0;
        for (AmpFinancialApproval approval : user.financialApprovals.values()) {
            AmpApprovalRequest request = user.approvalRequests.get(approval.getApprovalRequestId());
            if (approval.getBenefactorAccount() != null && approval.getBenefactorAccount() == account.getAccountId()
                    && request != null && request.getIsOpen()) {
                total += approval.getApprovedAmount() > 0 ? approval.getApprovedAmount() : approval.getRequestedAmount();
            }
        }
        return total;
    }

    /**
     * The balance at the time: today's, less the money booked and the P/L settled after it, plus
     * the binary stakes placed and less the binary payouts made after it.
     */
    private static double BalanceAt(ServerState state, ServerState.User user, ServerState.Account account, Date time) {
        double balance = account.info.getBalance();
        for (AmpFinancialTransaction t : user.financialTransactions.values()) {
            if (t.getAccountId() == account.getAccountId() && t.getTransactionDate().after(time)) {
                balance -= t.getAmount();
            }
        }
        for (AmpSettledPosition s : account.settledPositions.values()) {
            if (s.getSettlementDate() != null && s.getSettlementDate().after(time)) {
                balance -= s.getSettledPL();
            }
        }
        List<AmpBinaryOptionOrder> orders = new ArrayList<AmpBinaryOptionOrder>(state.binaryOptions.orders.values());
        orders.addAll(state.binaryOptions.expired.values());
        for (AmpBinaryOptionOrder o : orders) {
            if (o.getAccountId() == account.getAccountId() && o.getOrderDate().after(time)) {
                balance += o.getAmount();
            }
            if (o.getAccountId() == account.getAccountId() && o instanceof AmpBinaryOptionExpiredOrder
                    && ((AmpBinaryOptionExpiredOrder) o).getActualExpiryProcessTime().after(time)) {
                balance -= o.getPayoutAmount();
            }
        }
        return balance;
    }

    private static boolean Within(Date date, Date from, Date to) {
        return date != null && !date.before(from) && !date.after(to);
    }

    private static String[] Fields(Object data) {
        return data == null ? new String[0] : data.toString().split(MessageDelimiterType.MessageInnerTagSeperatortwString, -1);
    }

    /**
     * The start of the day of the date field (of the next day when end is set); null without one.
     */
    private static Date DayStart(String[] fields, int index, boolean end) {
        Date date = fields.length > index ? AmpDateFormatter.ConvertStringToDateFormat(fields[index]) : null;
        if (date == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        DayStart(day);
        if (end) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day.getTime();
    }

    private static void DayStart(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    private static String DataSetDate(Date date) {
        return date == null ? "0001-01-01T00:00:00" : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date);
    }

    /**
     * A binary order's data set row, with its underlying instrument, expiry and payout percentage.
     */
    private static void BinaryRow(StringBuilder xml, String table, AmpBinaryOptionOrder o, int instrumentId, double expiryPrice,
            Date expiryTime, byte payoutPercentage) {
        Row(xml, table, "BOOrderId", o.getBOOrderId(), "AccountId", o.getAccountId(), "BOContractId", o.getBOContractId(),
                "InstrumentId", instrumentId, "StrikePrice", o.getStrikePrice(), "OrderType", o.getOrderType().getValue(),
                "Amount", o.getAmount(), "PayoutAmount", o.getPayoutAmount(), "Status", o.getStatus().getValue(),
                "OrderDate", DataSetDate(o.getOrderDate()), "OrderResult", o.getOrderResult().getValue(),
                "CommisionPaid", o.getCommisionPaid(), "OtherCharges", o.getOtherCharges(), "ExpiryPrice", expiryPrice,
                "ExpiryTime", DataSetDate(expiryTime), "PayoutPercentage", payoutPercentage);
    }

    /**
     * One data set row: the element named by the table holding one element per field.
     */
    private static void Row(StringBuilder xml, String table, Object... fields) {
        xml.append('<').append(table).append('>');
        for (int i = 0; i < fields.length; i += 2) {
            String value = String.valueOf(fields[i + 1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(fields[i]).append('>').append(value).append("</").append(fields[i]).append('>');
        }
        xml.append("</").append(table).append('>');
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }

    private static Message Refuse(Message request, ServerError error) {
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, "" + error.getValue());
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        TradingServer.Copy(request, reply, MessageTagKey.RequestId);
        return reply;
    }

    // #endregion
}
