package fenroNix.Adapters.Communicator;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.AmpClosePositionDetails;
import fenroNix.Amp.Trade.AmpClosePositioninfo;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.ZmqRequestMessage;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceEncoder;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Extensions.DeliveryModeEx;
import fenroNix.Trading.Extensions.OrderTypeEx;
import fenroNix.Trading.Extensions.TimeInForceEx;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.BracketOrderEditInfo;
import fenroNix.Trading.Trade.OffsetablePosition;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCloseInfo;
import fenroNix.Trading.Trade.OrderEditInfo;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionOffsetInfo;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Validation.OrderTypeInfo;
import fenroNix.Trading.Validation.OrderValidationInfo;
import fenroNix.Utils.StringHelper;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;
import tangible.RefObject;

/**
 * Builds and sends order, edit, close and offset requests, and routes price updates and
 * subscriptions to symbols.
 */
public class CommunicatorAdapter implements IDisposable {

    private String server;
    private short port;
    private String userName;
    private String password;

    private boolean manualPriceMode;

    protected int orderRequestId = 0;
    /**
     * Set after a close order is sent.
     */
    private volatile boolean orderPlaced = false;

    private AppLocalizer localizer = AppLocalizer.getDefault();

    // orders by request ID.
    protected HashMap<Integer, Order> ordersByRequestId =
            new HashMap<Integer, Order>();

    private SymbolCollection symbolCollection = new SymbolCollection();

    // requestor for history messages.
    protected ZmqRequestor historyRequestor =
            new ZmqRequestor(new ZmqRequestorInfo());
    // Client id and application version info
    // to send to communicator server.
    private String productVersion = "1.0.0.0";
    private String productName = "Chat";

    /**
     * Field initializers run in order, so the fields above are set when CreateConnection runs.
     */
    protected CommunicatorConnection connection = CreateConnection();

    /**
     * Builds the full new-order request from the order and the connection's user and reference
     * ids; edits reuse it and then replace some tags.
     */
    protected final Message
    CreateNewOrderMessage(Order order) {
        Message msg = new Message(MessageType.NewOrderRequest);

        msg.setItem(MessageTagKey.Account,
                order.getAccountId());
        msg.setItem(MessageTagKey.UserName,
                connection.getUserName());
        msg.setItem(MessageTagKey.cliOrderId,
                order.getRequestId());
        msg.setItem(MessageTagKey.ReferenceId,
                connection.getReferenceId());
        msg.setItem(MessageTagKey.OrderSourceId,
                order.getOrderSource().getValue());

        msg.setItem(MessageTagKey.Item, order.getItemCode());
        msg.setItem(MessageTagKey.OrderType,
                OrderTypeEx.GetOrderTypeTagValue(order.getOrderType()));

        msg.setItem(MessageTagKey.DeliveryMode,
                DeliveryModeEx.GetValidityTagValue(order.getDelivery()));

        msg.setItem(MessageTagKey.OrderQty,
                new Double(order.getQuantity()).toString());

        // Any mode other than B is sent as sell.
        if (order.getMode() == TradingMode.B) {
            msg.setItem(MessageTagKey.OrderSide,
                    MessageTagValue.OrderBuy.getValue());
        } else {
            msg.setItem(MessageTagKey.OrderSide,
                    MessageTagValue.OrderSell.getValue());
        }

        msg.setItem(MessageTagKey.OrderPrice,
                StringHelper.FormatNumber(order.getFormatString(),
                        order.getOrderPrice()));

        // A limit or stop price of zero or less is left out.
        if (order.getLimitPrice() > 0) {
            msg.setItem(MessageTagKey.OrderLimitPrice,
                    StringHelper.FormatNumber(order.getFormatString(),
                            order.getLimitPrice()));
        }

        if (order.getStopPrice() > 0) {
            msg.setItem(MessageTagKey.OrderStopPrice,
                    StringHelper.FormatNumber(order.getFormatString(),
                            order.getStopPrice()));
        }

        msg.setItem(MessageTagKey.Spread, order.getSpread());

        // NaN means no deviation; the tag is then left out. The "#" pattern drops decimals with
        // half-even rounding, e.g. 2.6 gives "3" and 2.5 gives "2".
        if (!Double.isNaN(order.getDeviation())) {
            NumberFormat formatter = new DecimalFormat("#",
                    DecimalFormatSymbols.getInstance(LanguageSetting.getAppLocale()));
            msg.setItem(MessageTagKey.MaxDeviation,
                    formatter.format(order.getDeviation()));
        }

        // Time in force is sent only when known and its tag value is not negative.
        if (order.getTimeInForce() != null &&
                order.getTimeInForce() != TimeInForce.Unknown){
            int timeInForceTagValue =
                    TimeInForceEx.GetTimeInForceTagValue(order.getTimeInForce());
            if (timeInForceTagValue >= 0) {
                msg.setItem(MessageTagKey.TimeInForce, timeInForceTagValue);
            }
        }

        msg.setItem(MessageTagKey.CurrentStatus,
                order.getSymbol().getStatus());
        msg.setItem(MessageTagKey.Bid,
                new Double(order.getBid()).toString());

        msg.setItem(MessageTagKey.Ask,
                new Double(order.getAsk()).toString());

        msg.setItem(MessageTagKey.Last,
                new Double(order.getLast()).toString());

        msg.setItem(MessageTagKey.High,
                new Double(order.getHigh()).toString());

        msg.setItem(MessageTagKey.Low,
                new Double(order.getLow()).toString());

        msg.setItem(MessageTagKey.TimeUpdate,
                AmpDateFormatter.ConvertDateToAmpFormat(order.getItemTime()));

        msg.setItem(MessageTagKey.TransactionDateTime,
                AmpDateFormatter.ConvertDateToAmpFormat(order.getPlacedTime()));

        // Only the two delivery tags are sent; other order tags add nothing.
        if (order.getOrderTag() == OrderTag.DeliveryFixed) {
            msg.setItem(MessageTagKey.OrderTag,
                    MessageTagValue.DeliveryFixed);
        } else if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
            msg.setItem(MessageTagKey.OrderTag,
                    MessageTagValue.DeliveryUnFixed);
        }

        return msg;
    }

    /**
     * A cancel is an edit with isCancel set: price falls back to the current order price, and
     * quantity, spread, limit and stop are sent as zero.
     */
    public void CancelOrder(Order order) {
        // reseting order's time.
        order.setItemTime(
                order.getSymbol().getTime());
        EditOrder(order, 0.0, 0.0,
                true, 0.0, 0.0, 0.0, false);
    }

    public void
    EditOrder(OrderEditInfo editInfo) {
        if (editInfo == null || editInfo.getValid() == false)
            return;

        Order editOrder = editInfo.getOrder();
        // reseting order's time.
        editOrder.setItemTime(
                editOrder.getSymbol().getTime());

        // A disabled take profit or stop loss is passed as zero, which means not set.
        double takeProfit = 0.0;
        double stopLoss = 0.0;
        if (editInfo.getTakeProfitEnabled() == true)
            takeProfit = editInfo.getTakeProfit();

        if (editInfo.getStopLossEnabled() == true)
            stopLoss = editInfo.getStopLoss();

        // The spread is passed in the newLimitPrice parameter and ends up in the Spread tag.
        EditOrder(editInfo.getOrder(),
                editInfo.getPrice(),
                editInfo.getQuantity(),
                false, takeProfit, stopLoss,
                editInfo.getSpread(), false);
    }

    /**
     * The oldQuantity parameter carries the new order price, not a quantity: above zero it
     * replaces the clone's price, otherwise the message keeps the order's current price.
     * Validation runs on the discardable clone, but the message is built from the original order.
     */
    protected final void
    EditOrder(Order order, double oldQuantity,
              double newQuantity, boolean isCancel,
              double takeProfitPrice, double stopLossPrice,
              double newLimitPrice, boolean skipDealingValidation) {
        // create new discardable order.
        Order editOrder = (Order) order.Clone();

        // set new price if applicable.
        if (oldQuantity > 0)
            editOrder.setOrderPrice(oldQuantity);

        // a pending order referring to a bracket open order
        // keeps its remaining quantity.
        PendingOrder pending;
        // For a pending order linked to a bracket open order (id above zero), the requested
        // quantity is replaced by its remaining quantity.
        if ((order instanceof PendingOrder) &&
                (pending = (PendingOrder) order) != null &&
                pending.getReferenceBracketOpenOrderId() > 0) {
            newQuantity = pending.getRemainingQuantity();
        }

        if (newQuantity > 0)
            editOrder.setQuantity(newQuantity);

        // Take profit and stop loss validation is skipped for any order that is not Market.
        boolean skipTPSLValidation =
                editOrder.getOrderType() != OrderType.Market ? true : false;

        String actionType;
        boolean validOrder;

        OrderValidationInfo info =
                CreateOrderValidationInfo(editOrder, false);

        info.setIsRequiredDealingValidation(skipDealingValidation);

        // "CXL" marks a cancel and "EWO" an edit of the working order.
        if (isCancel) { // for cancel order.
            actionType = "CXL";

            info.setOrderTypeInfo(OrderTypeInfo.EditContingent);
            info.setIsCancelContingent(true);
            validOrder = ValidateCancelOrder(info);
        } else { // make sure that order can be placed.
            info.setOrderTypeInfo(
                    GetOrderTypeInfo(editOrder, false));
            validOrder = ValidateOrder(info) &&
                    ValidateBracketOrder(editOrder, takeProfitPrice,
                            stopLossPrice, skipTPSLValidation);
            actionType = "EWO";
        }

        // Validation comes before the contingent, pending-id and request-id steps, so a rejected
        // edit never consumes a request id.
        if (!validOrder)
            return;

        // if order is not contingent, do nothing.
        if (OrderHelper.IsContigentOrder(order.getOrderType()) == false &&
                OrderHelper.IsQuote(order.getOrderType()) == false)
            return;

        // or if pending-id is not set, do nothing.
        if (order.getPendingId() <= 0)
            return;

        // if request id is not set yet. Generate new request id.
        if (order.getRequestId() <= 0)
            order.setRequestId(++orderRequestId);

        // it looks like order is not yet filled completely with possible partial fill.
        // so new quantity should be sum of old quantity(which is remaining quantity)
        // and the changed quantity(newQuantity).
        double originalQuantity =
                order.getQuantity() - order.getRemainingQuantity();
        // The sent quantity adds back the part already filled, i.e. quantity minus remaining.
        // Example: order of 10 with 4 remaining has 6 filled; a requested quantity of 5 goes out
        // as 11.
        newQuantity += originalQuantity;
        Message msg = CreateNewOrderMessage(order);
        // Reuses the new-order fields and then changes only the message type.
        msg.messageType = MessageType.EditOrderRequest;

        msg.setItem(MessageTagKey.ActionType, actionType);

        msg.setItem(MessageTagKey.PendingOrderId, order.getPendingId());

        // setting order price from old price(if new value not set).
        if (oldQuantity <= 0)
            oldQuantity = order.getOrderPrice();
        // OrderPrice, OrderQty, Spread, OrderLimitPrice and OrderStopPrice are always overwritten
        // here, even with zero, unlike a new order where zero limit or stop prices are left out.
        msg.setItem(MessageTagKey.OrderPrice, oldQuantity);

        if (isCancel) {
            msg.setItem(MessageTagKey.OrderQty, 0.0);
        } else {
            msg.setItem(MessageTagKey.OrderQty, newQuantity);
        }
        msg.setItem(MessageTagKey.Spread, newLimitPrice);

        msg.setItem(MessageTagKey.OrderLimitPrice, takeProfitPrice);
        msg.setItem(MessageTagKey.OrderStopPrice, stopLossPrice);

        // Every send here lets the connection set its message properties first.
        SetMessageProperties(msg);

        SendMessage(msg);
    }

    /**
     * Take profit and stop loss are checked as orders in the opposite direction to the entry: take
     * profit as a Limit, stop loss as a Stop, both against the entry price. The same validation
     * order and info are reused for both legs. A price of zero or less skips that leg, so with
     * neither set this returns true.
     */
    protected final boolean
    ValidateBracketOrder(Order order, double takeProfitPrice,
                         double stopLossPrice, boolean skipValidation) {
        Order valOrder = new Order(order.getItemCode(),
                order.getSymbol(), order.getAccount());

        // assign the order fields to validation order.
        order.Assign(valOrder);

        OrderValidationInfo info =
                CreateOrderValidationInfo(valOrder, skipValidation);
        info.setValidationPrice(order.getOrderPrice());

        valOrder.setItemTime(order.getSymbol().getTime());
        valOrder.setMode(TradingModeEx.Toggle(order.getMode()));

        // if proper take profit price set.
        if (takeProfitPrice > 0) {
            valOrder.setOrderPrice(takeProfitPrice);
            valOrder.setOrderType(OrderType.Limit);
            info.setOrderTypeInfo(GetOrderTypeInfo(valOrder, false));

            // validate it, return false if not valid order.
            if (ValidateOrder(info) == false)
                return false;
        }

        // if proper stop loss price set.
        if (stopLossPrice > 0) {
            valOrder.setOrderPrice(stopLossPrice);
            valOrder.setOrderType(OrderType.Stop);
            info.setOrderTypeInfo(GetOrderTypeInfo(valOrder, false));

            // validate it, return false if not valid order.
            if (ValidateOrder(info) == false)
                return false;
        }

        return true;
    }

    private boolean
    ValidateEditBracketOrder(OpenOrder bracketEdit,
                             double takeProfitPrice, double stopLossPrice) {
        Order valOrder = null;
        OrderValidationInfo info = null;

        RefObject<Order> order = new RefObject<Order>(valOrder);
        RefObject<OrderValidationInfo> ordInfo =
                new RefObject<OrderValidationInfo>(info);
        CreateEditBracketOrder(bracketEdit, order, ordInfo);
        valOrder = order.argvalue;
        info = ordInfo.argvalue;

        // Type by case: new TP/SL with earlier ones gives EditContingentTpSl; new TP/SL without
        // earlier ones gives NewContingentTpSl; no new prices but earlier ones gives
        // EditContingentTpSl (removal); neither gives None. The type is set once and not
        // recomputed per leg.
        OrderTypeInfo typeInfo = OrderTypeInfo.None;
        boolean hasTPSL = takeProfitPrice > 0 || stopLossPrice > 0;
        boolean hasOldBracketTprices = bracketEdit.getLimitPrice() > 0 ||
                bracketEdit.getStopPrice() > 0;

        if (hasTPSL) {
            // to do an edit. We'd always use edit bracket order
            // if earlier tps/sls added.
            if (hasOldBracketTprices)
                typeInfo = OrderTypeInfo.EditContingentTpSl;
            else
                typeInfo = OrderTypeInfo.NewContingentTpSl;
        } else if (hasOldBracketTprices)
            typeInfo = OrderTypeInfo.EditContingentTpSl;

        info.setOrderTypeInfo(typeInfo);

        valOrder.setItemTime(bracketEdit.getSymbol().getTime());
        valOrder.setMode(TradingModeEx.Toggle(bracketEdit.getMode()));

        if (takeProfitPrice > 0) {
            valOrder.setOrderPrice(takeProfitPrice);
            valOrder.setOrderType(OrderType.Limit);

            // make sure valid.
            if (ValidateOrder(info) == false)
                return false;
        }

        if (stopLossPrice > 0) {
            valOrder.setOrderPrice(stopLossPrice);
            valOrder.setOrderType(OrderType.Stop);
            // make sure valid.
            if (ValidateOrder(info) == false)
                return false;
        }

        return true;
    }

    protected void
    CreateEditBracketOrder(OpenOrder editBracket,
                           RefObject<Order> valOrder,
                           RefObject<OrderValidationInfo> info) {
        valOrder.argvalue =
                new Order(editBracket.getItemCode(), editBracket.getSymbol(),
                        editBracket.getAccount());

        // assign the position fields to validation order.
        editBracket.Assign(valOrder.argvalue);

        info.argvalue = CreateOrderValidationInfo(valOrder.argvalue, false);
    }

    public final void
    EditBracketOrder(BracketOrderEditInfo editInfo) {
        if (editInfo == null || editInfo.getValid() == false)
            return;

        OpenOrder bracketEdit = editInfo.getOrder();
        double takeProfitPrice = 0.0;
        double stopLossPrice = 0.0;

        if (editInfo.getTakeProfitEnabled() == true)
            takeProfitPrice = editInfo.getTakeProfit();

        if (editInfo.getStopLossEnabled() == true)
            stopLossPrice = editInfo.getStopLoss();

        // Validation runs before the market-type and order-id checks, so invalid prices are
        // rejected even for orders that would be skipped anyway.
        if (ValidateEditBracketOrder(bracketEdit, takeProfitPrice,
                stopLossPrice) == false)
            return;

        // don't allow edit for non-market orders.
        if (bracketEdit.getOrderType() != OrderType.Market)
            return;

        if (bracketEdit.getOrderId() <= 0)
            return;

        // if request id is not set yet. Generate new request id.
        if (bracketEdit.getRequestId() <= 0)
            bracketEdit.setRequestId(++orderRequestId);

        Message msg = CreateNewOrderMessage(bracketEdit);
        msg.messageType = MessageType.EditOrderRequest;

        // The bracket is tied to the position through its order id.
        msg.setItem(MessageTagKey.ActionType, "EBO");
        msg.setItem(MessageTagKey.RefPositionIdOfBracket,
                bracketEdit.getOrderId());

        // A disabled leg is sent as zero, not left out.
        if (editInfo.getTakeProfitEnabled())
            msg.setItem(MessageTagKey.OrderLimitPrice,
                    editInfo.getTakeProfit());
        else
            msg.setItem(MessageTagKey.OrderLimitPrice, 0);

        if (editInfo.getStopLossEnabled())
            msg.setItem(MessageTagKey.OrderStopPrice,
                    editInfo.getStopLoss());
        else
            msg.setItem(MessageTagKey.OrderStopPrice, 0);

        SetMessageProperties(msg);

        SendMessage(msg);
    }

    public final PendingOrder
    CloseOrder(OrderCloseInfo orderClose) {
        if (orderClose == null || orderClose.getValid() == false)
            return null;

        return CloseOrder(orderClose.getOrder(),
                orderClose.getQuantity(), orderClose.getDeviation(),
                orderClose.getOrderSource());
    }

    /**
     * Closes a position with a market order in the opposite direction. Returns null when
     * validation fails; otherwise returns the pending order, already registered by request id and
     * added to the account.
     */
    private PendingOrder CloseOrder(OpenOrder order, double quantity,
                                    double deviation, OrderSource source) {
        // trading mode against current position.
        TradingMode mode = order.getMode() == TradingMode.S ?
                TradingMode.B : TradingMode.S;

        Order closeOrder = ((Account) order.getAccount()).
                getTradeManager().GenerateOrder(order.getItemCode(),
                mode, OrderType.Market, quantity, order.getDelivery(),
                order.getOrderId());

        // unset request id.
        closeOrder.setRequestId(0);
        closeOrder.setDeviation(deviation);

        OrderValidationInfo info =
                CreateOrderValidationInfo(closeOrder, false);

        // close position.
        info.setIsClosePosition(true);
        // check against full quantity, since this is a closure order.
        info.setRemainingQuantity(order.getQuantity());
        info.setOrderTypeInfo(
                GetOrderTypeInfo(closeOrder, true));

        // make this partial order is valid.
        if (ValidateOrder(info) == false)
            return null;

        // if request id is not set yet. Generate new request id.
        if (closeOrder.getRequestId() <= 0)
            closeOrder.setRequestId(++orderRequestId);

        closeOrder.setPlacedTime(getConstants().getServerMessageTime());

        closeOrder.setOrderSource(source);
        Message msg = CreateNewOrderMessage(closeOrder);

        // specify the liquidation id.
        msg.setItem(MessageTagKey.LiqOrderNumber, order.getOrderId());

        SetMessageProperties(msg);
        SendMessage(msg);

        orderPlaced = true;

        // The pending order is created only after the message is sent, and takes its fields,
        // including the request id, from the close order.
        PendingOrder pending = CreatePendingOrder(closeOrder.getItemCode(),
                closeOrder.getSymbol(), closeOrder.getAccount());
        closeOrder.Assign(pending);

        // set the order by request id.
        ordersByRequestId.put(pending.getRequestId(), pending);

        pending.getAccount().AddOrder(pending);

        // journalize.
        if (closeOrder.getOrderType() != OrderType.None &&
                closeOrder.getOrderType() == OrderType.Market) {
            // Example journal text: the OrderPlacedFor string, the item code, "@", then the
            // MarketRate string.
            String journal =
                    String.format(LanguageSetting.getAppLocale(), "%1$s %2$s @ %3$s",
                            GetString(LocalizationId.OrderPlacedFor),
                            closeOrder.getItemCode(),
                            GetString(LocalizationId.MarketRate));
            AddJournalEntry(CreateJournalEntry(journal));
        }

        return pending;
    }

    protected void
    CreateOffsetPosition(OpenOrder target, RefObject<Order> valOrder,
                         RefObject<OrderValidationInfo> info) {
        // offsetted order(exact opposite.).
        TradingMode mode = target.getMode() == TradingMode.S ?
                TradingMode.B : TradingMode.S;

        // create offsetted order based on target-position.
        valOrder.argvalue =
                ((Account) target.getAccount()).getTradeManager()
                        .GenerateOrder(target.getItemCode(), mode, OrderType.Market,
                                target.getQuantity(), target.getDelivery(), target.getOrderId());

        // unset request id.
        valOrder.argvalue.setRequestId(0);
        info.argvalue = CreateOrderValidationInfo(valOrder.argvalue, false);

        // close position.
        info.argvalue.setIsClosePosition(true);
        // Offsets are validated as a position closure of the full target quantity.
        info.argvalue.setOrderTypeInfo(OrderTypeInfo.OffsetPosition);
    }

    /**
     * Returns false only for a missing or invalid request. Only enabled offsets with a positive
     * quantity count.
     */
    public final boolean
    OffsetPosition(PositionOffsetInfo offsetInfo) {
        if (offsetInfo == null || offsetInfo.getValid() == false)
            return false;

        OpenOrder target = offsetInfo.getTargetPosition();

        Order offsettedOrder = null;
        OrderValidationInfo info = null;
        RefObject<Order> valOrder = new RefObject<Order>(offsettedOrder);
        RefObject<OrderValidationInfo> ordinfo =
                new RefObject<OrderValidationInfo>(info);
        CreateOffsetPosition(target, valOrder, ordinfo);
        if (ValidateOffsetPosition(ordinfo.argvalue) == false)
            return true;

        double totalQuantity = 0.0;

        // A target without quantity has nothing to offset.
        if (target.getQuantity() <= 0)
            return true;

        ArrayList<OffsetablePosition> listOffset =
                new ArrayList<OffsetablePosition>();

        OffsetablePosition[] offsetablePosition =
                offsetInfo.getOffsetableOrders();

        for (int i = 0; i < offsetablePosition.length; i++)
            if (offsetablePosition[i].getEnabled() == true &&
                    offsetablePosition[i].getOffsetQuantity() > 0)
                listOffset.add(offsetablePosition[i]);

        OffsetablePosition[] listToOffset = listOffset.toArray(
                new OffsetablePosition[listOffset.size()]);

        if (listToOffset.length <= 0)
            return true;

        // sum up the quantity to offset.
        for (OffsetablePosition offset : listToOffset) {
            totalQuantity += offset.getOffsetQuantity();
        }

        // the target position must cover the total offset quantity.
        if (target.getQuantity() < totalQuantity)
            return true;

        AmpClosePositionDetails positionDetails =
                new AmpClosePositionDetails();

        // add one position id with toalQuantity to be
        // match with multiple list of offset positions.
        positionDetails.ClosePositionIdListSideOne.
                AddClosePositioninfo(
                        new AmpClosePositioninfo(target.getOrderId(), totalQuantity));

        // add offset position list.
        for (OffsetablePosition position : listToOffset) {
            positionDetails.ClosePositionIdListSideTwo.
                    AddClosePositioninfo(new AmpClosePositioninfo(
                            position.getPositionId(), position.getOffsetQuantity()));
        }

        Message msg = new Message(MessageType.CloseHedgedPositions);
        msg.setItem(MessageTagKey.Account, target.getAccountId());
        msg.setItem(MessageTagKey.Item, target.getItemCode());
        msg.setItem(MessageTagKey.ClosePositionDetails,
                positionDetails.GetString());

        SetMessageProperties(msg);
        SendMessage(msg);

        return true;
    }

    public String GetString(LocalizationId id) {
        return localizer.GetString(id);
    }

    public void SetMessageProperties(Message msg) {
        connection.SetMessageProperties(msg);
    }

    /**
     * History requests go through the history requestor, not the order connection; null is
     * ignored.
     */
    protected void SendHistoryMessage(Message msg) {
        if (msg == null)
            return;

        historyRequestor.Request(new ZmqRequestMessage(msg));
    }

    protected void SendHistoryMessage(ZmqRequestMessage reqMsg) {
        if (reqMsg == null)
            return;
        historyRequestor.Request(reqMsg);
    }

    protected final void SendMessage(Message msg) {
        connection.SendMessage(msg);
    }

    private void TryLogin() {
        connection.Login(userName, password,
                server, port,
                productName, productVersion);
    }

    public final void PublishEncodedPriceManual(String data) {
        // Manual prices are dropped unless manual price mode is on.
        if (manualPriceMode) {
            connection.EnqueueManualPrice(data);
        }
    }

    protected final void ProcessEncodedPrice(String data) {
        // Null or empty data is ignored.
        if (!DotNetToJavaStringHelper.isNullOrEmpty(data)) {
            // parse encoded data.
            UpdatePrice(PriceEncoder.getDefault().Decode(data, 0.0));
        }
    }

    private void UpdatePrice(IPriceUpdate price) {
        Symbol symbol = null;
        if (price != null) {
            // Only the symbol lookup holds the collection lock; the update and event run outside
            // it.
            synchronized (symbolCollection) {
                symbol = GetSymbol(price.getItemCode());
            }

            if (symbol != null) {
                // The spread step runs before the symbol takes the update and before the event is
                // raised.
                ApplySpread(symbol, price);
                symbol.UpdatePrice(price);
                PriceUpdateEventArgs args = new PriceUpdateEventArgs();
                args.setPriceUpdate(price);
                args.setSymbol(symbol);
                OnPriceUpdated(args);
            }
        }
    }

    protected void
    ApplySpread(Symbol symbol, IPriceUpdate update) {
        if (symbol != null && update != null)
            symbol.ApplySpread(update);
    }

    public final void
    SubscrbeForSymbols(ISymbol[] symbols) {
        // Nothing is subscribed when live prices cannot be shown. Unknown item codes are dropped.
        if (getCanShowLivePrice() == false)
            return;

        if (symbols != null && symbols.length > 0) {
            ArrayList<Symbol> coreSymbols = new ArrayList<Symbol>();
            Symbol activeSymbol = null;
            for (ISymbol symbol : symbols) {
                activeSymbol = GetSymbol(symbol.getItemCode());

                if (activeSymbol != null)
                    coreSymbols.add(activeSymbol);
            }

            Symbol[] activeSymbols =
                    coreSymbols.toArray(new Symbol[coreSymbols.size()]);

            // This loop walks a snapshot array, so adding calculation symbols to coreSymbols
            // inside it is allowed.
            for (Symbol active : activeSymbols) {
                // check if calculation symbol also present.
                Symbol calcSymbol = (Symbol) active.getCalculationSymbol();

                if (calcSymbol != null) {
                    // skip it if the active symbol is already subscribed
                    // or the calculation symbol is already listed.
                    if (active.getIsSubscribed() == true ||
                            coreSymbols.contains(calcSymbol))
                        continue;

                    coreSymbols.add(calcSymbol);
                }
            }

            ISymbol[] symbolToSubscribe =
                    coreSymbols.toArray(new Symbol[coreSymbols.size()]);

            String[] itemCodes =
                    GetSymbolsToSubscribe(symbolToSubscribe);

            // A null result sends no subscription.
            if (itemCodes != null)
                connection.SubscribeSymbols(itemCodes);
        }
    }
}
