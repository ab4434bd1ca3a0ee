package standin;

import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AmpBankAccountDataMode;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Amp.Trade.AmpSessionScheduleDataMode;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the trading server, for running and testing the client here: the data server's
 * answers. A DSRequest names what it asks for in DSReqContext (the contexts of AmpTaskId); the one
 * DSResponse echoes RequestId and DSReqContext, has DSResTotalPage 1 and carries the records in
 * DSResData, in the GetString layout of the Amp list the client parses for that context.
 */
final class DataRequests {

    private DataRequests() {
    }

    /**
     * The answer to a DSRequest of the user (null when the session is unknown: then ErrorId
     * InvalidRequest). A context the server does not know gets no data.
     */
    static Message Reply(ServerState state, ServerState.User user, Message request) {
        Message reply = new Message(MessageType.DSResponse);
        TradingServer.Copy(request, reply, MessageTagKey.RequestId);
        TradingServer.Copy(request, reply, MessageTagKey.DSReqContext);
        TradingServer.Copy(request, reply, MessageTagKey.Account);
        reply.setItem(MessageTagKey.DSResTotalPage, "1");
        if (user == null) {
            reply.setItem(MessageTagKey.ErrorId, "" + ServerError.InvalidRequest.getValue());
            return reply;
        }
        Object context = request.getItem(MessageTagKey.DSReqContext);
        AmpTaskId task = AmpTaskId.forContext(context == null ? null : context.toString());
        if (task == AmpTaskId.EditUserAccountAccessByClient) return AccountDesk.EditAccess(state, user, request, reply);
        String data = task == null ? null : Data(state, user, task, request);
        if (data != null) {
            reply.setItem(MessageTagKey.DSResData, data);
        }
        return reply;
    }

    private static String Data(ServerState state, ServerState.User user, AmpTaskId task, Message request) {
        List<String> records = new ArrayList<String>();
        ServerState.Account account = Account(user, request);
        switch (task) {
            case GetAllDisabledInstruments:
            case GetAllInstrumentsAdvancedInfo:
                InstrumentDataMode mode = task == AmpTaskId.GetAllDisabledInstruments ? InstrumentDataMode.InstrumentIdCodeList
                        : InstrumentDataMode.AdvancedInfo;
                for (ServerState.Instrument i : state.Instruments(task == AmpTaskId.GetAllInstrumentsAdvancedInfo)) {
                    synchronized (i) {
                        records.add(i.info.GetString(mode));
                    }
                }
                break;
            case GetAllOpenPositions:
            case GetAllPendingOrders:
            case GetAllSettledPositions:
            case GetAllCancelledOrders:
                synchronized (state) {
                    for (ServerState.Account a : user.accounts) {
                        records.add(task == AmpTaskId.GetAllOpenPositions ? a.openPositions.GetString()
                                : task == AmpTaskId.GetAllPendingOrders ? a.pendingOrders.GetString()
                                : task == AmpTaskId.GetAllSettledPositions ? a.settledPositions.GetString()
                                : a.cancelledOrders.GetString());
                    }
                }
                break;
            case GetAllApprovalRequests:
                records.add(user.approvalRequests.GetString());
                break;
            case GetAllFinancialApprovals:
                records.add(user.financialApprovals.GetString(FinancialApprovalDataMode.AllData));
                break;
            case GetAllFinancialTransactions:
                records.add(AccountDesk.Transactions(state, user, request));
                break;
            case GetAllPayGateSettings:
                records.add(state.payGateSettings.GetString());
                break;
            case GetAllSessionSchedules:
                records.add(state.sessionSchedules.GetString(AmpSessionScheduleDataMode.AllData));
                break;
            case GetBankAccountBankName:
                if (account != null) {
                    records.add(account.bankAccounts.GetString(AmpBankAccountDataMode.AllData));
                }
                break;
            case GetUsersMapWithMyAccount:
                if (account != null) {
                    records.add(AccountDesk.UsersMap(state, account, Holders(state, account)));
                }
                break;
            case GetAccountStatment:
                records.add(AccountDesk.Statement(state, user, account, request));
                break;
            case GetAllBinaryOptionInstruments:
            case GetAllBinaryOptionContracts:
            case GetAllBinaryOptionOrders:
            case GetAllBinaryOptionExpiredOrders:
                records.add(BinaryOptionDesk.Records(state, user, task));
                break;
            case GetEquityPriceInfos:
            case GetAllIconResources:
                // Nothing of these is held yet: no equity hits or icons.
                break;
            default:
                return null;
        }
        List<String> nonEmpty = new ArrayList<String>();
        for (String record : records) {
            if (record.length() > 0) {
                nonEmpty.add(record);
            }
        }
        return AmpDataExtensions.JoinRecords(nonEmpty);
    }

    /**
     * The user's account the request's Account tag names; null when the user holds no such
     * account.
     */
    private static ServerState.Account Account(ServerState.User user, Message request) {
        int id = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Account));
        for (ServerState.Account account : user.accounts) {
            if (account.getAccountId() == id) {
                return account;
            }
        }
        return null;
    }

    /**
     * The users who hold the account, with their access to it.
     */
    private static AmpUserAccountMaps Holders(ServerState state, ServerState.Account account) {
        AmpUserAccountMaps maps = new AmpUserAccountMaps();
        for (ServerState.User user : state.Users()) {
            if (user.accounts.contains(account)) {
                AmpUserAccountMap map = new AmpUserAccountMap();
                map.setUserId(user.id);
                map.setUserName(user.name);
                map.setAccountId(account.getAccountId());
                map.setAccountAccessTypeId(AccountAccessType.Trade.getValue());
                maps.put(maps.size() + 1, map);
            }
        }
        return maps;
    }
}
