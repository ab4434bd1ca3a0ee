package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.InstrumentExtraData;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.BooleanEventArgs;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Utilities.MessageInner;
import fenroNix.Utils.NumberHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import tangible.DotNetToJavaStringHelper;

public class CommunicatorAdapter implements IDisposable
{
    private boolean isInitializing;
    private boolean manualPriceMode;
    private short priceSubscriberPort;
    private double defaultDoubleValue = -1;
    private GenericEventListener loginFailedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs ev =  (MessageEventArgs) e;
            connection_LoginFailed(sender,ev);
        }
    };
    private GenericEventListener loginResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs ev =  (MessageEventArgs) e;
            connection_LoginResponse(sender,ev);
        }
    };
    private GenericEventListener connectionStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ConnectionStatusEventArgs ev =  (ConnectionStatusEventArgs) e;
            connection_ConnectionStatusChanged(sender,ev);
        }
    };
    private GenericEventListener connectionResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs ev =  (MessageEventArgs) e;
            connection_ConnectionResponse(sender,ev);
        }
    };
    private GenericEventListener encodedPriceRecievedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            EncodedPriceEventArgs ev =  (EncodedPriceEventArgs) e;
            connection_EncodedPriceRecieved(sender,ev);
        }
    };
    private GenericEventListener forcedLogoutListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs ev =  (MessageEventArgs) e;
            connection_ForcedLogout(sender,ev);
        }
    };


    private class SubscribeSymbolsInfo
    {
        public String Itemcode;

        public String Marketdepth;
    };

    protected void ProcessSettledOrder(Message msgInput, boolean raiseEvent)
    {
        if(msgInput == null)
        {
            return;
        }
        String accountID = null;
        // Each tag is taken only when it holds a String; any other type leaves the local value
        // null.
        if (msgInput.getItem(MessageTagKey.Account) instanceof String)
        {
            accountID = (String)msgInput.getItem(MessageTagKey.Account);
        }
        String symbolID = null;
        if (msgInput.getItem(MessageTagKey.Item) instanceof String)
        {
            symbolID = (String)msgInput.getItem(MessageTagKey.Item);
        }
        String smallMsg = null;
        if (msgInput.getItem(MessageTagKey.SettledQty) instanceof String)
        {
            smallMsg = (String)msgInput.getItem(MessageTagKey.SettledQty);
        }
        String openPositionID = null;
        if (msgInput.getItem(MessageTagKey.OpenPositionId) instanceof String)
        {
            openPositionID = (String)msgInput.getItem(MessageTagKey.OpenPositionId);
        }
        String ClosePositionID = null;
        if (msgInput.getItem(MessageTagKey.ClosingPositionId) instanceof String)
        {
            ClosePositionID = (String)msgInput.getItem(MessageTagKey.ClosingPositionId);
        }
        String smallMsg2 = null;
        if (msgInput.getItem(MessageTagKey.SettledPL) instanceof String)
        {
            smallMsg2 = (String)msgInput.getItem(MessageTagKey.SettledPL);
        }
        String smallMsg3 = null;
        if (msgInput.getItem(MessageTagKey.SettlementId) instanceof String)
        {
            smallMsg3 = (String)msgInput.getItem(MessageTagKey.SettlementId);
        }
        String settlementTime = null;
        if (msgInput.getItem(MessageTagKey.TransactionDateTime) instanceof String)
        {
            settlementTime = (String)msgInput.getItem(MessageTagKey.TransactionDateTime);
        }
        String storage = null;
        if (msgInput.getItem(MessageTagKey.Storage) instanceof String)
        {
            storage = (String)msgInput.getItem(MessageTagKey.Storage);
        }
        String otherCharges = null;
        if (msgInput.getItem(MessageTagKey.OtherCharges) instanceof String)
        {
            otherCharges = (String)msgInput.getItem(MessageTagKey.OtherCharges);
        }
        String _conversionRate = null;
        if (msgInput.getItem(MessageTagKey.Rate) instanceof String)
        {
            _conversionRate = (String)msgInput.getItem(MessageTagKey.Rate);
        }
        String smallMsg5 = null;
        if (msgInput.getItem(MessageTagKey.Commision) instanceof String)
        {
            smallMsg5 = (String)msgInput.getItem(MessageTagKey.Commision);
        }
        Date settlementDate = new Date(0);


            settlementDate = AmpDateFormatter.ConvertStringToDateFormat(settlementTime);


        int id = NumberHelper.TryParseIntOrDefault(symbolID);
        int accId = NumberHelper.TryParseIntOrDefault(accountID);
        int pid = NumberHelper.TryParseIntOrDefault(openPositionID);
        int cpid = NumberHelper.TryParseIntOrDefault(ClosePositionID);
        int stlId = NumberHelper.TryParseIntOrDefault(smallMsg3);
        Symbol symbol = GetSymbol(id);
        Account account = GetAccount(accId);
        // Settlements for a symbol or account that cannot be resolved are dropped without any
        // event.
        if(symbol == null || account == null)
        {
            return;
        }
        OpenOrder openedOrder = account.getExecutedOrders().TryGetOrderById(pid);
        OpenOrder closedOrder = account.getExecutedOrders().TryGetOrderById(cpid);

        // An existing settled order with this settlement id is reused, so a repeated message for
        // the same settlement updates one object instead of adding a second.
        SettledOrder settledOrder = this.GetSettledOrder(account, stlId);
        if(settledOrder == null)
        {
            settledOrder = CreateSettledOrder(symbol.getItemCode(), symbol, account);
        }
        if(openedOrder != null)
        {
            openedOrder.Assign(settledOrder);
        }

        // These three setters chain, so remaining, executed and total quantity all end at zero.
        // Total quantity is then replaced only by a parsed settled quantity above -1, and a parsed
        // zero still fails the check at the end.
        settledOrder.setRemainingQuantity(0);
        settledOrder.setExecutedQuantity(settledOrder.getRemainingQuantity());
        settledOrder.setQuantity(settledOrder.getExecutedQuantity());
        settledOrder.setSettledId(stlId);
        settledOrder.setStatus(OrderStatus.Settled);
        settledOrder.setOpenOrderId(pid);
        settledOrder.setClosedOrderId(cpid);
        settledOrder.setOpenOrder(openedOrder);
        settledOrder.setClosedOrder(closedOrder);
        settledOrder.setSettledTime(settlementDate);
        settledOrder.setStorage(NumberHelper.TryParseDoubleOrDefault(storage));
        settledOrder.setOtherCharges(NumberHelper.TryParseDoubleOrDefault(otherCharges));
        settledOrder.setCurrencyRate(NumberHelper.TryParseDoubleOrDefault(_conversionRate));
        settledOrder.setCommissionPaid(NumberHelper.TryParseDoubleOrDefault(smallMsg5));
        double qty = NumberHelper.TryParseDoubleOrDefault(smallMsg);
        // defaultDoubleValue is -1, so zero passes this test and becomes the quantity.
        if(qty > defaultDoubleValue)
        {
            settledOrder.setQuantity(qty);
        }
        settledOrder.setSettledPl(NumberHelper.TryParseDoubleOrDefault(smallMsg2));
        // A settlement is stored on the account and announced only with a positive settlement id,
        // open order id and quantity. Otherwise the object above is still updated, but no event is
        // raised.
        if(settledOrder.getSettledId() > 0 && settledOrder.getOpenOrderId() > 0 && settledOrder.getQuantity() > 0)
        {
            settledOrder.getAccount().AddOrder(settledOrder);
            OrderSettledEventArgs args = new OrderSettledEventArgs();
            args.setOrder(settledOrder);
            OnOrderSettled(args);
        }
    }

    protected final void UpdateSymbolObject(Symbol objBase, AmpInstrument instrument, InstrumentDataMode mode)
    {
        // AdvancedInfo touches only descriptive fields. Every other mode performs the full update
        // and leaves those descriptive-only fields such as the description unchanged.
        switch (mode) {
            case AdvancedInfo:
                objBase.setMarketId(instrument.getMarketId());
                objBase.setExchangeName(instrument.getExchangeName());
                objBase.setDescription(instrument.getDescription());
                objBase.setIconResource(instrument.getIconResource());
                objBase.setPriceUnitId(instrument.getPriceUnitId());
                objBase.setPriceUnitValue(instrument.getPriceUnitValue());
                if(instrument.getExtraInfo() != null)
                {
                    HashMap extraData = MessageInner.CreateMessageInner(instrument.getExtraInfo(), InstrumentExtraData.class);
                    // Parsed extra info replaces the current value only when parsing yields a map,
                    // so a null result keeps what the symbol already had.
                    if(extraData != null)
                    {
                        objBase.setExtraInfo(extraData);
                    }
                }
                break;
            default:
                objBase.setType(GetSymbolType(instrument.getInstrumentTypeId()));
                objBase.setAvailableInWatchlist(instrument.getIsAvailableForWatchList());
                objBase.setContractSize(instrument.getContractSize());
                objBase.setCurrencyId(instrument.getCurrencyID());
                objBase.setCutOffLimitPercentCP(instrument.getCutOffLimitPercentCP());
                // The decimal count is narrowed to byte, so anything above 127 wraps around.
                objBase.setDotPosition((byte) instrument.getDecimalPlaces());
                objBase.setEnabled(instrument.getEnabled());
                objBase.setTick(instrument.getTickSize());
                // Without a tick size, derive it from the number of decimal places
                if ((objBase.getTick() == 0) && objBase.getDotPosition() > 0)
                {

                    BigDecimal denominator = BigDecimal.valueOf(Math.pow(10, objBase.getDotPosition()));
                    // 1/10^n always has a finite decimal form, so this exact divide() without a
                    // MathContext cannot throw. Example: a dot position of 3 gives 1/1000.0 =
                    // 0.001 as the tick.
                    BigDecimal tempTick = (new BigDecimal(1).divide(denominator));
                    objBase.setTick(tempTick.doubleValue());
                    Log.i("Check","Temp Tick"+Math.abs(tempTick.doubleValue()));
                }

                objBase.setPriceTick(instrument.getPriceTick());
                // Falls back to the tick, so it must stay after the tick is read and possibly
                // derived above.
                if (objBase.getPriceTick() == 0)
                {
                    objBase.setPriceTick(objBase.getTick());
                }
                objBase.setMaxUpdateFrequency((int) instrument.getMaxUpdateFrequency());
                objBase.setMonthCode(instrument.getMonthCode());
                objBase.setName(instrument.getName());
                objBase.setUnderlyingInstrumentId(instrument.getUnderlyingInstrumentId());
                objBase.setPointValue(instrument.getPoint());
                objBase.setCalculationId(instrument.getPLCalcModeId());
                objBase.setCircuitLimit(instrument.getCircuitLimit());
                objBase.setFirstNoticeDate(instrument.getFND());
                objBase.setLastTradeDate(instrument.getLTD());
                objBase.setSession(GetSessionSetting(instrument.getTradeSessionSettingId()));
                objBase.setTradingStatus(instrument.getTradingStatus());
                objBase.setAvailableForTrading(instrument.getIsAvailableForTrading());
                objBase.setHedgeMode(instrument.getHedgeMode());
                objBase.setMaxHoldingDays(instrument.getMaxHoldingDays());
                objBase.setHighlightColor(instrument.getHighlightColor());
                // These sets are cleared and refilled in place with no setter call. The symbol
                // sees the change only if the getter returns its own set. The result mirrors the
                // instrument's types exactly, with none of the old entries kept.
                EnumSet<AvailableOrderType> endPeriod = objBase.getAvailableOrderType();
                endPeriod.clear();
                for (AvailableOrderType orderType : instrument.getAvailableOrderTypes()) {
                    endPeriod.add(orderType);
                }
                EnumSet<AvailableOrderSettings> orderSettings = objBase.getAvailableOrderSettings();
                orderSettings.clear();
                for (AvailableOrderSettings setting : instrument.getAvailableOrderSettings()) {
                    orderSettings.add(setting);

                }
                objBase.setTradeRouteId(instrument.getTradeRouteId());
                objBase.setDefaultRouteId(instrument.getDefaultRouteId());
                objBase.setMostSignificantDigitLength(instrument.getMostSignificantDigitLength());
                objBase.setLeastSignificantDigitLength(instrument.getLeastSignificantDigitLength());
                objBase.setCircuitLimitUp(instrument.getCircuitLimitUp());
                objBase.setCircuitLimitDown(instrument.getCircuitLimitDown());
                objBase.setAllowShortSelling(instrument.getAllowShortSelling());
                objBase.setInitialSellMargin(instrument.getInitialSellMargin());
                objBase.setIconResource(instrument.getIconResource());
                objBase.setPriceUnitId(instrument.getPriceUnitId());
                objBase.setPriceUnitValue(instrument.getPriceUnitValue());
                objBase.setExtraInfo(instrument.getExtraInfo());
                objBase.setUnitId(instrument.getUnitId());
                objBase.setOrderSettings2(SymbolHelper.getOrderSettings2(instrument.getOrderSettings2Id()));
                objBase.setBaseCurrencyId(instrument.getBaseCurrencyId());
                objBase.setMarginFormulaId(instrument.getMarginFormulaId());
                break;
        }
    }
    protected OrderStatus ParseOrderStatus(String input)
    {
        return OrderHelper.ParseOrderStatus(input);
    }

    protected OrderType ParseOrderType(String input)
    {
        return OrderHelper.ParseOrderType(input);
    }

    protected final DeliveryMode ParseDeliveryMode(String input)
    {
        return OrderHelper.ParseDeliveryMode(input);
    }

    protected final TimeInForce ParseTimeInForce(String input)
    {
        return OrderHelper.ParseTimeInForce(input);
    }

    protected final double CalculateMargin(OpenOrder order, SymbolSetting symbolSetting)
    {
        return OrderHelper.CalculateMargin(order,symbolSetting);
    }

    protected final TradingMode ParseOrderSide(String input)
    {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input. Any number
        // other than the sell code is treated as a buy.
        if (MessageTagValue.OrderSell.getValue() == Integer.parseInt(input))
        {
            return TradingMode.S;
        }
        else
        {
            return TradingMode.B;
        }
    }



    /**
     * Each listener is removed before it is added, so calling this again keeps a single
     * registration per event and not duplicates.
     */
    private void SubscribeConnectionEvents()
    {
        connection.removeLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);
        connection.addLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);

        connection.removeLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);
        connection.addLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);

        connection.removeConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);
        connection.addConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);

        connection.removeConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);
        connection.addConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);


        connection.removeEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        connection.addEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        
        connection.removeForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);
        connection.addForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);


        connection.removeConnectionAttemptFailed(connectionAttemptFailed, CommunicatorConnection.ConnectionAttemptFailed);
        connection.addConnectionAttemptFailed(connectionAttemptFailed, CommunicatorConnection.ConnectionAttemptFailed);

        connection.removeNetworkFailure(networkFailure, CommunicatorConnection.NetworkFailure);
        connection.addNetworkFailure(networkFailure, CommunicatorConnection.NetworkFailure);

    }
    private GenericEventListener connectionAttemptFailed = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ConnectionAttemptEventArgs ev =  (ConnectionAttemptEventArgs) e;
            OnConnectionAttemptFailed(ev);
        }
    };

    private void connection_NetworkFailure(Object sender, NetworkFailureEventArgs e)
    {
        OnNetworkFailure(e);
    }
    private GenericEventListener networkFailure = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            NetworkFailureEventArgs ev =  (NetworkFailureEventArgs) e;
            OnNetworkFailure(ev);
        }
    };
    /**
     * Assigned by a field initializer, so CreateConnection runs during construction before any
     * constructor body. The listener fields declared above it are already set by then.
     */
    protected CommunicatorConnection connection = CreateConnection();

    private void connection_ConnectionProblem()
    {
        // The session is logged out before listeners hear about the problem.
        Logout();
        OnConnectionProblem(EventArgs.EMPTY);
    }

    private void connection_CheckAllConnection(Object sender, BooleanEventArgs e)
    {
        Log.i("NETCHECK","Check All Connection");
    }
    /**
     * While not connected this reports true without asking the connection.
     */
    protected boolean CheckConnections()
    {
        if (this.getConnected())
        {
            return connection.CheckConnections();
        }
        else
        {
            return true;
        }
    }

    private void connection_ConnectionStatusChanged(Object sender, ConnectionStatusEventArgs e)
    {
        OnConnectionStatusChanged(e);
        Log.i("Check","Connection Changed");

    }
    private void connection_ForcedLogout(Object sender, MessageEventArgs e)
    {
        // The tag is used as the server name only when it is a String; otherwise the server is
        // null.
        String server = (e.getTag() instanceof String ? (String)e.getTag() : null);
        LogoutEventArgs args = new LogoutEventArgs();
        args.setServer(server);
        args.setForceLogout(true);
        OnUserLogout(args);

    }



    private void connection_LoginFailed(Object sender, MessageEventArgs e)
    {
        MessageEventArgs args = e;
        OnLoginFailed(args);
    }
    /**
     * isInitializing is true only while the cached state is cleared and rebuilt from the login
     * response.
     */
    private void connection_LoginResponse(Object sender, MessageEventArgs e)
    {
        try
        {
            isInitializing = true;
            Clear();
            if (connection.getAmpLoginResponse() != null)
            {
                ProcessLoginResponse(connection.getAmpLoginResponse());
            }
            OnLoginResponse(e);
        }
        finally
        {
            Log.i("LoginResponse","Manual Price Mode Flag:"+this.manualPriceMode);
            isInitializing = false;

            // The subscription list is handed to the connection before the stream starts, so the
            // first request carries it.
            SetSymbolsToSubscribeForPrice();

            // Manual price mode publishes prices instead of receiving them; the two are never both
            // started here.
            if(!this.manualPriceMode)
            {
                connection.StartReceivingPrice();
            }
            else
            {
                connection.StartPublishingPrice();
            }

        }
    }


    protected void SetSymbolsToSubscribeForPrice()
    {
        SubscribeSymbolEventArgs ev = new SubscribeSymbolEventArgs();
        OnSubscribeSymbol(ev);
        ISymbol [] symbols = null;
        // Symbols are used only when a handler marked the args initialized. Otherwise null is
        // passed on, and no symbol list is produced.
        if (ev.getInitialized())
        {
            symbols = ev.getSymbols();
        }
        String[] symbolsToSubscribe = GetSymbolsToSubscribe(symbols);
        // Port and subscription data are written together on every call, overwriting any earlier
        // list.
        connection.setPriceSubscriberPort(this.priceSubscriberPort);
        connection.getPriceSubscriberInfo().setDataToSubscribe(symbolsToSubscribe);
    }

    protected final String[] GetSymbolsToSubscribe(ISymbol [] symbols)
    {
        // Returns null when live prices cannot be shown or there are no symbols. An array holding
        // only null symbols or empty item codes still yields the three fixed entries below.
        if (this.getCanShowLivePrice() && symbols != null && symbols.length>0)
        {
            boolean isLiveMarketDataSubscription = getSubscribeLiveMarketData();
            List<SubscribeSymbolsInfo> itemCodes = new ArrayList<SubscribeSymbolsInfo>();
            for (ISymbol symbol : symbols)
            {
                if (symbol != null && DotNetToJavaStringHelper.isNullOrEmpty(symbol.getItemCode()) == false)
                {
                    SubscribeSymbolsInfo subscribeSymbolsInfo = new SubscribeSymbolsInfo();

                    // Each symbol contributes two entries, a quote code and a market depth code.
                    // For item code ABC that is "ABC" and "MD_ABC;". With live market data it is
                    // "LD_;ABC" and "LD_;MD_ABC;".
                    if (!isLiveMarketDataSubscription)
                    {
                        subscribeSymbolsInfo.Itemcode = symbol.getItemCode();
                        subscribeSymbolsInfo.Marketdepth = "MD_" + symbol.getItemCode() + ";";

                    }
                    else
                    {
                        subscribeSymbolsInfo.Itemcode = "LD_;" + symbol.getItemCode();
                        subscribeSymbolsInfo.Marketdepth = "LD_;MD_" + symbol.getItemCode() + ";";
                    }
                    itemCodes.add(subscribeSymbolsInfo);
                }
            }
            List<String> result = new ArrayList<String>();

            for (SubscribeSymbolsInfo val : itemCodes)
            {
                // The lookup uses the entry's code exactly as built above. Symbols that are found
                // are flagged as subscribed; the code is added to the result either way.
                ISymbol symbol = GetSymbol(val.Itemcode);
                if (symbol != null)
                {
                    symbol.setIsSubscribed(true);
                }
                result.add(val.Itemcode);
                result.add(val.Marketdepth);
            }

                // These three entries follow the per-symbol codes on every non-null result.
                result.add("IS;");
                result.add("EVT_;");
                result.add("BO_;");

            return result.toArray(new String[0]);
        }
        return null;
    }

}
