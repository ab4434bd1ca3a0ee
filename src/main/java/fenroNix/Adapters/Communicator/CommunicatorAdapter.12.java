package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.UserAccountMapDataMode;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;
import java.util.Map;

import tangible.DotNetToJavaStringHelper;

public class CommunicatorAdapter implements IDisposable {
    private GenericEventListener chartDataResponseListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnChartDataResponse(m);
                }
            };
    private GenericEventListener accountSummaryListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnAccountSummary(m);
                }
            };
    private GenericEventListener OrderStatusResponseListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnOrderStatusResponse(m);
                }
            };
    private GenericEventListener PositionStatusListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnPositionStatus(m);

                }
            };
    private GenericEventListener OrderSettledListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnOrderSettled(m);
                }
            };
    private GenericEventListener DSRequestListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    Log.e("Checking", "Inside DSRequestListener");
                    messageCracker_OnDSRequest(m);
                }
            };
    private GenericEventListener DSResponseListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    Log.e("Checking", "Inside DSResponseListener");
                    messageCracker_OnDSResponse(m);
                }
            };
    private GenericEventListener GenericResponseListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    Log.i("Checking", "Inside GenericresponseListener ");
                    messageCracker_OnGenericresponseListener(m);
                }
            };
    private GenericEventListener userReloginResponseListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    messageCracker_OnUserReloginRequest(m);
                }
            };
    // Only logs the request; no further handling
    private GenericEventListener PayGateMasterRequestListener =
            new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    AmpMessageEventArgs m = (AmpMessageEventArgs) e;
                    Log.i("Checking", "Inside PayGateMasterRequestListener ");
                }
            };
    protected MessageCracker messageCracker = connection.getMessageCracker();

    public void SubscribeMessageCrackerEvents() {
        this.messageCracker.removeOrderStatusResponse(OrderStatusResponseListener, MessageCracker.OrderStatusResponse);
        this.messageCracker.addOrderStatusResponse(OrderStatusResponseListener, MessageCracker.OrderStatusResponse);

        this.messageCracker.removePositionStatus(PositionStatusListener, MessageCracker.PositionStatus);
        this.messageCracker.addPositionStatus(PositionStatusListener, MessageCracker.PositionStatus);

        this.messageCracker.removeOrderSettled(OrderSettledListener, MessageCracker.OrderSettled);
        this.messageCracker.addOrderSettled(OrderSettledListener, MessageCracker.OrderSettled);

        this.messageCracker.removeAccountSummary(accountSummaryListener, MessageCracker.AccountSummary);
        this.messageCracker.addAccountSummary(accountSummaryListener, MessageCracker.AccountSummary);

        this.messageCracker.removeDSResponse(DSResponseListener, MessageCracker.DSResponse);
        this.messageCracker.addDSResponse(DSResponseListener, MessageCracker.DSResponse);

        this.messageCracker.removeChartDataResponse(chartDataResponseListener, MessageCracker.ChartDataResponse);
        this.messageCracker.addChartDataResponse(chartDataResponseListener, MessageCracker.ChartDataResponse);

        this.messageCracker.removeInstrumentStatusChange(InstrumentStatusChangeListener, MessageCracker.InstrumentStatusChange);
        this.messageCracker.addInstrumentStatusChange(InstrumentStatusChangeListener, MessageCracker.InstrumentStatusChange);

        this.messageCracker.removeChangePassword(changePasswordResponseListener, MessageCracker.ChangePassword);
        this.messageCracker.addChangePassword(changePasswordResponseListener, MessageCracker.ChangePassword);

        this.messageCracker.removeApprovalResponse(approvalRequestResponseListener, MessageCracker.ApprovalResponse);
        this.messageCracker.addApprovalResponse(approvalRequestResponseListener, MessageCracker.ApprovalResponse);

        this.messageCracker.removeMarketDepthResponse(marketDepthResponseListener, MessageCracker.MarketDepthResponse);
        this.messageCracker.addMarketDepthResponse(marketDepthResponseListener, MessageCracker.MarketDepthResponse);

        this.messageCracker.removeBinaryOptionTraderChoiceResponse(binaryOptionTraderChoiceResponseListener, MessageCracker.BinaryOptionTraderChoiceResponse);
        this.messageCracker.addBinaryOptionTraderChoiceResponse(binaryOptionTraderChoiceResponseListener, MessageCracker.BinaryOptionTraderChoiceResponse);

        this.messageCracker.removeUserReloginResponse(userReloginResponseListener, MessageCracker.UserReloginResponse);
        this.messageCracker.addUserReloginResponse(userReloginResponseListener, MessageCracker.UserReloginResponse);

        this.messageCracker.removeDSRequest(DSRequestListener, MessageCracker.DSRequest);
        this.messageCracker.addDSRequest(DSRequestListener, MessageCracker.DSRequest);

        this.messageCracker.removeGenericResponse(GenericResponseListener, MessageCracker.GenericResponse);
        this.messageCracker.addGenericResponse(GenericResponseListener, MessageCracker.GenericResponse);

        this.messageCracker.removeBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);
        this.messageCracker.addBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);

        this.messageCracker.removeBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);
        this.messageCracker.addBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);

        this.messageCracker.removePayGateMasterRequest(PayGateMasterRequestListener, MessageCracker.PayGateMasterRequest);
        this.messageCracker.addPayGateMasterRequest(PayGateMasterRequestListener, MessageCracker.PayGateMasterRequest);

        this.messageCracker.removePayGateMasterResponse(PayGateMasterResponseListener, MessageCracker.PayGateMasterResponse);
        this.messageCracker.addPayGateMasterResponse(PayGateMasterResponseListener, MessageCracker.PayGateMasterResponse);

        this.messageCracker.removePayGateTransactionResponse(PayGateTransactionResponseListener, MessageCracker.PayGateTransactionResponse);
        this.messageCracker.addPayGateTransactionResponse(PayGateTransactionResponseListener, MessageCracker.PayGateTransactionResponse);

        this.messageCracker.removePayGateStatusResponse(PayGateStatusResponseListener, MessageCracker.PayGateStatusResponse);
        this.messageCracker.addPayGateStatusResponse(PayGateStatusResponseListener, MessageCracker.PayGateStatusResponse);
    }

    private void messageCracker_OnCloseHedgedPositions(Message message, Object sender) {
        NumberHelper.TryParseBooleanOrDefault(((message.getItem(MessageTagKey.CurrentStatus) instanceof String) ? (String) message.getItem(
                MessageTagKey.CurrentStatus) : null));
    }

    private void messageCracker_OnInstrumentStatusChange(AmpMessageEventArgs ampMessageEventArgs) {
        try {
            Message message = ampMessageEventArgs.getMessage();
            String instrumentIds = (String) ((message.getItem(MessageTagKey.Item) instanceof String)
                    ? message.getItem(MessageTagKey.Item) : null);
            String sessionSettingIdText = (String) ((message.getItem(MessageTagKey.InstrumentSessionSettingId) instanceof String)
                    ? message.getItem(MessageTagKey.InstrumentSessionSettingId) : null);
            String statusUpdate = (String) ((message.getItem(MessageTagKey.StatusUpdate) instanceof String)
                    ? message.getItem(MessageTagKey.StatusUpdate) : null);
            String userName = (String) ((message.getItem(MessageTagKey.UserName) instanceof String)
                    ? message.getItem(MessageTagKey.UserName) : null);

            boolean isSuccess = NumberHelper.TryParseBooleanOrDefault(statusUpdate);
            boolean isMyUser = false;

            if (!DotNetToJavaStringHelper.isNullOrEmpty(userName) && (IsMyUser(userName))) {
                isMyUser = true;
            }

            if (DotNetToJavaStringHelper.isNullOrEmpty(instrumentIds)) {
                return;
            }

            String[] symbolNames = StringHelper.SplitRemoveEmptyEntries(instrumentIds, Character.valueOf('\u0005').charValue());
            if (symbolNames == null) {

                return;
            }

            int sessionSettingId = NumberHelper.TryParseIntOrDefault(sessionSettingIdText);
            if (sessionSettingId <= 0) {

                return;
            }

            for (String symbolName : symbolNames) {
                Symbol symbol = GetSymbol(symbolName);
                if (symbol != null) {
                    if (isSuccess == true) {
                        SessionSettingChanged(symbol.getId(), sessionSettingId);
                    } else {
                        if (isMyUser == true) {
                            SessionChangedEventArgs sessionArgs = new SessionChangedEventArgs();
                            sessionArgs.setSymbol(symbol);
                            sessionArgs.setIsSuccess(false);
                            OnSessionChanged(sessionArgs);
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void SessionSettingChanged(int symbolId, int sessionSettingId) {
        Symbol symbol = GetSymbol(symbolId);
        if (symbol != null) {
            symbol.setSession(GetSessionSetting(sessionSettingId));

            SessionChangedEventArgs sessionArgs = new SessionChangedEventArgs();
            sessionArgs.setSymbol(symbol);
            sessionArgs.setIsSuccess(true);
            OnSessionChanged(sessionArgs);
        }
    }

    private void messageCracker_OnChartDataResponse(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        int requestId = NumberHelper.TryParseIntOrDefault(((message.getItem(MessageTagKey.RequestId) instanceof String)
                ? (String) message.getItem(
                MessageTagKey.RequestId) : null), -1);

        if (requestId < 0) {
            return;
        }

        String chartData = (String) ((message.getItem(MessageTagKey.Message) instanceof String)
                ? message.getItem(MessageTagKey.Message) : null);
        if (!DotNetToJavaStringHelper.isNullOrEmpty(chartData)) {
            ChartHistory.ProcessChartDataResponse(requestId, chartData);
        }
    }

    private void messageCracker_OnDSResponse(AmpMessageEventArgs ampMessageEventArgs) {
        Log.e("Checking", "Inside messageCracker_OnDSResponse");
        Message message = ampMessageEventArgs.getMessage();
        AmpTask.getFactory().TaskResponseRecieved(message);
    }

    private void messageCracker_OnDSRequest(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        if (message != null) {
            String parameter = (String) ((message.getItem(MessageTagKey.Parameter1) instanceof String)
                    ? message.getItem(MessageTagKey.Parameter1)
                    : null);

            if (!DotNetToJavaStringHelper.isNullOrEmpty(parameter)
                    && (parameter.equalsIgnoreCase("edituabycl"))) {

                String resData = (String) ((message.getItem(MessageTagKey.DSResData) instanceof String)
                        ? message.getItem(MessageTagKey.DSResData) : null);
                if (!DotNetToJavaStringHelper.isNullOrEmpty(resData)) {
                    AmpUserAccountMaps maps = AmpDataExtensions.GetUserAccountsMap(resData,
                            UserAccountMapDataMode.MapOnly);
                    OnUpdateUserAccountAccess(maps);
                }
            }
        }
    }

    protected void OnUpdateUserAccountAccess(AmpUserAccountMaps userAccountMap) {
        if (userAccountMap != null) {
            if (userAccountMap.size() > 0) {
                AmpUserAccountMap map = (AmpUserAccountMap) ((Map.Entry) userAccountMap.entrySet().iterator().next()).getValue();
                if (map != null) {
                    Account account = GetAccount(map.getAccountId());
                    if (account != null) {
                        AccountAccessType previousAccess = account.getAccess();

                        AccountAccessType newAccess = EnumHelper.GetEnum(map.getAccountAccessTypeId(),
                                AccountAccessType.class);
                        if (newAccess == null) {
                            newAccess = AccountAccessType.None;
                        }

                        account.setAccess(newAccess);

                        if (previousAccess != account.getAccess()) {
                            AccountStatusEventArgs statusArgs = new AccountStatusEventArgs(account);
                            statusArgs.setPreviousAccountAccess(previousAccess);
                            OnAccountStatusChanged(statusArgs);
                        }
                    }
                }
            }
        }
    }

    private void messageCracker_OnPositionStatus(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        ProcessOpenOrder(message);
    }

    public PendingOrder GetPendingOrder(Account account, int Id) {
        PendingOrder order = (PendingOrder) account.getPendingOrders().TryGetOrderById(Id);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    public PendingOrder GetPendingOrder(int accountId, int orderId) {
        Account account = GetAccount(accountId);
        if (account == null) {
            return null;
        }
        PendingOrder order = (PendingOrder) account.getPendingOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }
        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }
        return order;
    }

    private OpenOrder GetOpenOrder(Account account, int orderId) {
        OpenOrder order = account.getOpenOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    public SettledOrder GetSettledOrder(int accountId, int orderId) {
        Account account = GetAccount(accountId);
        if (account == null) {
            return null;
        }

        SettledOrder order = account.getSettledOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    private SettledOrder GetSettledOrder(Account account, int orderId) {
        SettledOrder order = account.getSettledOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    private void messageCracker_OnAccountSummary(AmpMessageEventArgs ampMessageEventArgs) {
        AccountSummaryRecieved(ampMessageEventArgs);
    }
}
