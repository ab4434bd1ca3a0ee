package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpRequestType;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Helpers.TradeHelper;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Search.TransationsSearchInfo;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountOrderEventArgs;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.AddRemoveOrderEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCollectionType;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Validation.CancelOrderValidator;
import fenroNix.Trading.Validation.OffsetPositionValidator;
import fenroNix.Trading.Validation.OrderTypeInfo;
import fenroNix.Trading.Validation.OrderValidationInfo;
import fenroNix.Trading.Validation.OrderValidator;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import java.util.HashMap;

public class CommunicatorAdapter implements IDisposable
{
    //#region Members


    protected int numberOfHistoryRecords = 1000;

    private boolean isInitializing;

    /// <summary>
    /// This field is used to generate order id numbers.
    /// </summary>
    protected int orderRequestId = 0;

    /// <summary>
    /// Was order placed in current session.
    /// </summary>
    private volatile boolean orderPlaced = false;

    /// <summary>
    /// Stores placed orders by their request id.
    /// </summary>
    protected HashMap<Integer, Order> ordersByRequestId = new HashMap<Integer, Order>();

    /// <summary>
    /// Amp financial transactions collection.
    /// </summary>
    private AmpFinancialTransactions ampFinancialTransactions = new AmpFinancialTransactions();


    /// <summary>
    /// Tracks which order collections are being initialized.
    /// </summary>
    private final InitializingMarker initializeMarker = new InitializingMarker();
    //#endregion

    //#region Event Listeners

    private GenericEventListener loginFailedListener = new GenericEventListener() {
        // The listener objects are kept in fields so the same instances can be handed to the
        // remove calls when unsubscribing.
        @Override
        public void eventTriggered(Object sender, Event e) {
            // The cast assumes the connection raises this event with MessageEventArgs. Any other
            // argument type throws ClassCastException.
            MessageEventArgs messageEventArgs = (MessageEventArgs)e;
            connection_LoginFailed(sender, messageEventArgs);

        }
    };

    private GenericEventListener loginResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs messageEventArgs = (MessageEventArgs)e;
            connection_LoginResponse(sender, messageEventArgs);
        }
    };

    private GenericEventListener connectionStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ConnectionStatusEventArgs connectionStatusEventArgs = (ConnectionStatusEventArgs)e;
            connection_ConnectionStatusChanged(sender, connectionStatusEventArgs);
        }
    };

    private GenericEventListener connectionResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs messageEventArgs = (MessageEventArgs)e;
            connection_ConnectionResponse(sender, messageEventArgs);
        }
    };

    private GenericEventListener encodedPriceRecievedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            EncodedPriceEventArgs encodedPriceEventArgs = (EncodedPriceEventArgs)e;
            connection_EncodedPriceRecieved(sender, encodedPriceEventArgs);
        }
    };

    private GenericEventListener forcedLogoutListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs messageEventArgs = (MessageEventArgs)e;
            connection_ForcedLogout(sender, messageEventArgs);
        }

    };

    /**
     * Created while the object is being constructed, so the connection exists before any listener
     * can be attached to it.
     */
    protected CommunicatorConnection connection = CreateConnection();

    /**
     * This relies on connection being assigned by the field above, so the two declarations must
     * keep this order.
     */
    protected MessageCracker messageCracker = connection.getMessageCracker();


    //#endregion

    //#region Other Stuff


    protected final AccountTradingStatus ParseAccountStatus(String statusStr)
    {
        return TradeHelper.ParseAccountStatus(statusStr);
    }

    //#endregion


    //#region Subscribe\Unsubscribe Events


    private void UnSubscribeAdapterEvents()
    {
        connection.removeLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);
        connection.removeLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);
        connection.removeConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);
        connection.removeConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);
        connection.removeEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        connection.removeForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);
    }

    private void UnSubscribeMessageCrackerEvents()
    {
        messageCracker.removeBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);
        messageCracker.removeBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);
    }

    //#endregion

    //#region Orders and Settlement Handling

    private void account_OrderAdded(Object sender, AddRemoveOrderEventArgs eventArgs)
    {

        // Orders that arrive while the adapter is initializing are always flagged as history.
        // Otherwise the flag follows the marker for the order's own collection, and a collection
        // type other than pending, settled or cancelled is never history.
        boolean isHistory = isInitializing ? true
                : eventArgs.getCollectionType() == OrderCollectionType.PendingOrders ?
                initializeMarker.getInitializingPendingOrders()
                : eventArgs.getCollectionType() == OrderCollectionType.SettledOrders ?
                initializeMarker.getInitializingSettledOrders() :
                eventArgs.getCollectionType() == OrderCollectionType.CancelledOrders ?
                initializeMarker.getInitializingCancelledOrders() : false;
        AccountOrderEventArgs args = new AccountOrderEventArgs();
        // An order whose sender is not an IAccount is reported with a null account.
        args.setAccount((sender instanceof IAccount) ? (IAccount)sender : null);
        args.setOrder(eventArgs.getOrder());
        args.setCollectionType(eventArgs.getCollectionType());
        args.setHistory(isHistory);
        OnOrderAdded(args);

    }

    private void account_OrderRemoved(Object sender, AddRemoveOrderEventArgs eventArgs)
    {
        // A RuntimeException thrown while raising the removal event is logged here and does not
        // propagate back to the sender.
        try
        {

            AccountOrderEventArgs args = new AccountOrderEventArgs();
            args.setAccount(  (sender instanceof IAccount) ? (IAccount)sender : null);
            args.setOrder(eventArgs.getOrder());
            args.setCollectionType(eventArgs.getCollectionType());
            OnOrderRemoved(args);
        }
        catch (RuntimeException ex)
        {
            WriteLog(ex, true);
        }
    }


    //#endregion

    //#region Account Status Handling


    /// <summary>
    /// Account summary recieved from server.
    /// </summary>
    /// <param name="eventArgs">
    /// Default event arguments.
    /// </param>
    protected void AccountSummaryRecieved(AmpMessageEventArgs eventArgs)
    {
        Message message = eventArgs.getMessage();

        // A tag that is missing or not a String becomes null here, and the field is then left
        // unchanged on the account.
        String usedMargin = (message.getItem(MessageTagKey.UsedMargin) instanceof String) ? (String)message.getItem(MessageTagKey.UsedMargin) : null;
        String availableMargin = (message.getItem(MessageTagKey.AvailableMargin) instanceof String) ? (String)message.getItem(MessageTagKey.AvailableMargin) : null;
        String accountId = (message.getItem(MessageTagKey.Account) instanceof String) ? (String)message.getItem(MessageTagKey.Account) : null;
        String balance = (message.getItem(MessageTagKey.AccountBalance) instanceof String) ? (String)message.getItem(MessageTagKey.AccountBalance) : null;
        String equity = (message.getItem(MessageTagKey.Equity) instanceof String) ? (String)message.getItem(MessageTagKey.Equity) : null;
        String tradeStatus = (message.getItem(MessageTagKey.CurrentStatus) instanceof String) ? (String)message.getItem(MessageTagKey.CurrentStatus) : null;
        String marginStatus = (message.getItem(MessageTagKey.MarginStatus) instanceof String)  ? (String)message.getItem(MessageTagKey.MarginStatus) : null;
        String unrealizedPL = (message.getItem(MessageTagKey.UnrealisedPL) instanceof String)  ? (String)message.getItem(MessageTagKey.UnrealisedPL) : null;
        String leverage = (message.getItem(MessageTagKey.LeverageOnPositions) instanceof String)  ? (String)message.getItem(MessageTagKey.LeverageOnPositions) : null;
        String storage = (message.getItem(MessageTagKey.Storage) instanceof String) ? (String)message.getItem(MessageTagKey.Storage) : null;
        String collateralSecurity = (message.getItem(MessageTagKey.CollateralSecurity) instanceof String) ? (String)message.getItem(MessageTagKey.CollateralSecurity) : null;
        String oneSideMargin = (message.getItem(MessageTagKey.OneSideMargin) instanceof String) ? (String)message.getItem(MessageTagKey.OneSideMargin) : null;

        int accountID = NumberHelper.TryParseIntOrDefault(accountId);
        // A summary whose account id does not parse to a positive number is ignored. So is one for
        // an account that GetAccount does not return.
        if (accountID > 0)
        {
            Account myAccount = GetAccount(accountID);

            if (myAccount !=  null)
            {
                AccountTradingStatus ampStatus = ParseAccountStatus(tradeStatus);
                AccountTradingStatus oldTradeStatus = myAccount.getTradingStatus();

                // An unrecognised status leaves the stored trading status untouched. The
                // equity-hit check runs only after a recognised status is applied: it either
                // requests equity price infos or clears the old ones.
                if (ampStatus != AccountTradingStatus.Unknown)
                {

                    myAccount.setTradingStatus(ampStatus);

                    if (myAccount.IsEquityHit())
                    {
                        RequestEquityPriceInfos(myAccount.getAccountId());
                    }
                    else
                    {
                        myAccount.ClearEquityHitInfos();
                    }
                }

                // Values that could not be parsed come back as NaN and are skipped.
                double balanceValue = NumberHelper.TryParseDoubleOrDefault(balance, Double.NaN);
                if(!Double.isNaN(balanceValue)){
                    myAccount.setBalance(balanceValue);
                }

                double equityValue = NumberHelper.TryParseDoubleOrDefault(equity, Double.NaN);
                if(!Double.isNaN(equityValue)){
                    myAccount.setEquity(equityValue);
                }

                double usedMarginValue = NumberHelper.TryParseDoubleOrDefault(usedMargin, Double.NaN);
                if(!Double.isNaN(usedMarginValue)){
                    myAccount.setUsedMargin(usedMarginValue);
                }

                double availableMarginValue = NumberHelper.TryParseDoubleOrDefault(availableMargin, Double.NaN);
                if(!Double.isNaN(availableMarginValue)){
                    myAccount.setAvailableMargin(availableMarginValue);
                }


                double unrealizedPLvalue = NumberHelper.TryParseDoubleOrDefault(unrealizedPL, Double.NaN);
                if(!Double.isNaN(unrealizedPLvalue)){
                    myAccount.setUnRealisedPl(unrealizedPLvalue);
                }


                double leverageValue = NumberHelper.TryParseDoubleOrDefault(leverage, Double.NaN);
                if(!Double.isNaN(leverageValue)){
                    myAccount.setLeverage(leverageValue);
                }


                double storageValue = NumberHelper.TryParseDoubleOrDefault(storage, Double.NaN);
                if(!Double.isNaN(storageValue)){
                    myAccount.setStorage(storageValue);
                }


                double collateralSecurityValue = NumberHelper.TryParseDoubleOrDefault(collateralSecurity, Double.NaN);
                if(!Double.isNaN(collateralSecurityValue)){
                    myAccount.setCollateralSecurity(collateralSecurityValue);
                }


                double oneSideMarginValue = NumberHelper.TryParseDoubleOrDefault(oneSideMargin, Double.NaN);
                if(!Double.isNaN(oneSideMarginValue)){
                    myAccount.setOneSideMargin(oneSideMarginValue);
                }

                boolean statusChanged = false;
                AccountMarginStatus ampMarginStatus = EnumHelper.GetEnum(marginStatus, AccountMarginStatus.class);
                AccountMarginStatus oldMarginStatus = myAccount.getMarginStatus();

                // An unrecognised margin status keeps the previous one, so it never counts as a
                // change.
                if (ampMarginStatus != AccountMarginStatus.Unknown)
                {
                    myAccount.setMarginStatus(ampMarginStatus);

                }

                // A change in either trading or margin status raises one status event. The event's
                // previous status is always the old trading status, even when only the margin
                // status moved.
                if (oldTradeStatus != myAccount.getTradingStatus() || oldMarginStatus != myAccount.getMarginStatus())
                {
                    myAccount.IsEquityHit();

                    statusChanged = true;
                }

                if (oldMarginStatus != myAccount.getMarginStatus())
                {
                    myAccount.IsMarginCall();

                    statusChanged = true;
                }


                if (statusChanged)
                {

                    AccountStatusEventArgs args = new AccountStatusEventArgs(myAccount);
                    args.setPreviousStatus(oldTradeStatus);
                    OnAccountStatusChanged(args);


                }

                // The balance event fires for every summary of a known account, even when none of
                // the numeric fields could be parsed.
                BalanceEventArgs balArgs = new BalanceEventArgs();
                balArgs.setAccount(myAccount);
                OnBalanceChanged(balArgs);
            }

        }

    }

    //#endregion

    //#region Server Requests

    /// <summary>
    /// Requests the financial transactions when none have been received yet.
    /// </summary>
    /// <returns>TRUE when transactions are already available.</returns>
    public boolean EnsureFinancialTransactionCreated()
    {
        // A false result means a request has just been started, and the transactions will only be
        // there once the server replies. Each call made while the collection is still empty starts
        // another request.
        if (ampFinancialTransactions.size() <= 0)
        {
            RequestFinancialTransactions();
            return false;
        }
        return true;
    }

    public AmpServerRequest RequestFinancialTransactions()
    {
        return RequestFinancialTransactions(AmpRequestType.Default, null);
    }

    public AmpServerRequest RequestFinancialTransactions(AmpRequestType requestType)
    {
        return RequestFinancialTransactions(requestType, null);
    }

    public AmpServerRequest RequestFinancialTransactions(TransationsSearchInfo searchInfo)
    {
        return RequestFinancialTransactions(AmpRequestType.Search, searchInfo);
    }

    /**
     * Returns null, and sends nothing, when not connected or when a Search request has no search
     * criteria. Other request types accept null criteria.
     */
    protected AmpServerRequest RequestFinancialTransactions(AmpRequestType requestType, TransationsSearchInfo searchInfo)
    {
        // A search request needs search criteria.
        if (getConnected() && (requestType != AmpRequestType.Search || searchInfo != null))
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetAllFinancialTransactions);
            request.setNoOfRecords(numberOfHistoryRecords);
            request.setRequestType(requestType);
            AmpTask.getFactory().Start(request, searchInfo);
            return request;
        }
        return null;
    }

    public AmpServerRequest RequestEquityPriceInfos(int accountId)
    {
        Log.i("TE", "RequestEquityPriceInfos--------------------------->accountId:" + accountId);
        AmpServerRequest request;
        // The account id travels in the request state. A zero or negative id, or no connection,
        // returns null without queueing a task.
        if (getConnected() && accountId > 0)
        {
            request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetEquityPriceInfos);
            request.setNoOfRecords(numberOfHistoryRecords);
            request.setState(accountId);
            Log.i("TE", "RequestEquityPriceInfos--------------------------->Request-" + request);
            AmpTask.getFactory().QueueTask(request);
        }
        else
        {
            request = null;
        }
        return request;
    }

    public final AmpServerRequest RequestUsersMapWithMyAccount(int accountId)
    {
        // Returns null without sending when the account id is not positive or the connection is
        // down.
        if (accountId > 0 && getConnected())
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetUsersMapWithMyAccount);
            request.setNoOfRecords(numberOfHistoryRecords);
            AmpTask.getFactory().Start(request, Integer.valueOf(accountId));
            return request;
        }
        return null;
    }

    public final AmpServerRequest EditUserAccountAccessSetting(AmpUserAccountMaps userAccountMaps)
    {
        // Returns null without sending when the maps are null or the connection is down.
        if (userAccountMaps != null && getConnected())
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.EditUserAccountAccessByClient);
            AmpTask.getFactory().Start(request, userAccountMaps);
            return request;
        }
        return null;
    }

    //#endregion

    //#region Validation

    protected boolean ValidateOrder(OrderValidationInfo info)
    {
        // The connection check runs first, so NotConnected is thrown before TradingNotEnabled when
        // both apply. The validator is reached only when both checks pass.
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return OrderValidator.getDefault().Validate(info);
    }

    protected boolean ValidateCancelOrder(OrderValidationInfo info)
    {
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return CancelOrderValidator.getDefault().Validate(info);
    }

    protected boolean ValidateOffsetPosition(OrderValidationInfo info)
    {
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return OffsetPositionValidator.getDefault().Validate(info);
    }

    public final boolean IsValidOrderToPlace(Order newOrder){

        return  IsValidOrderToPlace(newOrder, false);
    }

    public final boolean IsValidOrderToPlace(Order newOrder, boolean isRequiredDealingValidation)
    {

        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);
        info.setIsRequiredDealingValidation(isRequiredDealingValidation);

        if (ValidateOrder(info))
        {


            // Bracket prices are validated only when a limit or stop price is set. Every order
            // type other than Market is treated as contingent.
            if (newOrder.getLimitPrice() > 0
                    || newOrder.getStopPrice() > 0)
            {
                boolean isContingent = newOrder.getOrderType() != OrderType.Market;

                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }
        }

        return true;
    }

    protected final OrderTypeInfo GetOrderTypeInfo(Order newOrder, boolean isNew)
    {

        // A price counts as set only when it is greater than zero. Zero or negative limit and stop
        // prices mean no take-profit or stop-loss.
        boolean hasLimitOrStop = (newOrder.getLimitPrice() > 0)
                ||(newOrder.getStopPrice() > 0);

        OrderTypeInfo requestType = OrderTypeInfo.None;

        // Market orders map to NewMarket or NewMarketTPSl only when isNew is set, and to None when
        // editing. For example, a Stop order with a limit price of 1.2 and isNew false maps to
        // EditContingentTpSl. Both market maker quote types map to NewMarketMakerQuote whatever
        // isNew is, and any other type maps to None.
        switch (newOrder.getOrderType())
        {
            case Market:

                if (hasLimitOrStop)
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewMarketTPSl;
                    }
                }
                else
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewMarket;
                    }
                }

                break;
            case Limit:
            case Stop:

                if (hasLimitOrStop)
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewContingentTpSl;
                    }
                    else
                    {
                        requestType = OrderTypeInfo.EditContingentTpSl;
                    }
                }
                else
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewContingent;
                    }
                    else
                    {
                        requestType = OrderTypeInfo.EditContingent;
                    }
                }

                break;
            case MarketMakerEPLQuote:

            case MarketMakerQuote:

                requestType = OrderTypeInfo.NewMarketMakerQuote;
                break;

            default:

                break;
        }

        return requestType;

    }

    //#endregion


    /// <summary>
    /// Places an order in the server with validation.
    /// </summary>
    /// <param name="newOrder">Order to be placed.</param>
    /// <returns>Created pending order.</returns>
    public final PendingOrder PlaceOrder(Order newOrder)
    {

        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);

        if (ValidateOrder(info))
        {
            if (newOrder.getLimitPrice() > 0 || newOrder.getStopPrice() > 0)
            {

                boolean isContingent = newOrder.getOrderType() != OrderType.Market;
                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }

            // A caller-supplied positive request id is kept as is. Otherwise the counter is
            // pre-incremented, so the first generated id is 1.
            if (newOrder.getRequestId() <= 0)
            {
                newOrder.setRequestId(++this.orderRequestId);
            }
            // The placed time comes from the server message time, not from the device clock.
            newOrder.setPlacedTime(getConstants().getServerMessageTime());

            PendingOrder pendingOrder = CreatePendingOrder(newOrder.getItemCode(), newOrder.getSymbol(), newOrder.getAccount());
            // The pending order takes its values from the request, and its stop and limit prices
            // are then zeroed. The outgoing message is built from newOrder, so it still carries
            // the bracket prices.
            newOrder.Assign(pendingOrder);
            pendingOrder.setStopPrice(0);
            pendingOrder.setLimitPrice(pendingOrder.getStopPrice());

            // The pending order is keyed by request id and added to its account before the message
            // is sent. A request id that is already in the map replaces the earlier entry.
            this.ordersByRequestId.put(Integer.valueOf(pendingOrder.getRequestId()), pendingOrder);

            pendingOrder.getAccount().AddOrder(pendingOrder);

            Message m = CreateNewOrderMessage(newOrder);
            Log.i("Check", Message.BuildStringMessage(m));
            SetMessageProperties(m);
            SendMessage(m);
            // Set only after the message has been handed to SendMessage. If the send throws, the
            // flag stays unchanged, though the pending order is already registered.
            this.orderPlaced = true;

            LogOrderStatusToJournal(newOrder);

            return pendingOrder;
        }

        return null;

    }

    /**
     * Same flow as PlaceOrder(Order), but this overload passes the dealing-validation flag into
     * the validation info and does not log the message text.
     */
    public final PendingOrder PlaceOrder(Order newOrder, boolean isRequiredDealingValidation)
    {
        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);
        info.setIsRequiredDealingValidation(isRequiredDealingValidation);

        if (ValidateOrder(info))
        {
            if (newOrder.getLimitPrice() > 0 || newOrder.getStopPrice() > 0)
            {

                boolean isContingent = newOrder.getOrderType() != OrderType.Market;
                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }

            if (newOrder.getRequestId() <= 0)
            {
                newOrder.setRequestId(++this.orderRequestId);
            }
            newOrder.setPlacedTime(getConstants().getServerMessageTime());

            PendingOrder pendingOrder = CreatePendingOrder(newOrder.getItemCode(), newOrder.getSymbol(), newOrder.getAccount());
            newOrder.Assign(pendingOrder);
            pendingOrder.setStopPrice(0);
            pendingOrder.setLimitPrice(pendingOrder.getStopPrice());

            this.ordersByRequestId.put(Integer.valueOf(pendingOrder.getRequestId()), pendingOrder);

            pendingOrder.getAccount().AddOrder(pendingOrder);

            Message m = CreateNewOrderMessage(newOrder);
            SetMessageProperties(m);
            SendMessage(m);
            this.orderPlaced = true;

            LogOrderStatusToJournal(newOrder);

            return pendingOrder;
        }

        return null;

    }


    /**
     * validateOverOrderPrice is only stored on the info object. Both PlaceOrder overloads and
     * IsValidOrderToPlace pass false.
     */
    public final OrderValidationInfo CreateOrderValidationInfo(Order order, boolean validateOverOrderPrice)
    {
        OrderValidationInfo info = new OrderValidationInfo();
        info.setOrder(order);
        info.setValidateOverOrderPrice(validateOverOrderPrice);
        return info;
    }


}
