/*
 * Holds one pending order row of a statement as plain fields, on top of the account, instrument id
 * and instrument link inherited from InstrumentHistoryRecord.
 * AccountStatementInfo.AddPendingOrderInfo links the row to an instrument already stored under the
 * same id. AddInstrumentInfo links it if that instrument comes later. Both compare the instrument
 * id at call time, so the id must be set before the row is added. Prices are meant to be shown
 * with the inherited getFormatString, which falls back to four decimals while no instrument is
 * linked.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.TradingMode;

import java.util.Date;

/**
 * A pending order in an account statement (Table2 row).
 */
public class PendingOrderHistoryInfo extends InstrumentHistoryRecord {

    /**
     * The tpoh value and its two dates are stored together without any check between them, and the
     * dates stay null until set.
     */
    private int tpoh;

    public final int getTPOH() {
        return this.tpoh;
    }

    public final void setTPOH(int value) {
        this.tpoh = value;
    }

    private Date tpohDate;

    public final Date getTPOHDate() {
        return this.tpohDate;
    }

    public final void setTPOHDate(Date value) {
        this.tpohDate = value;
    }

    private Date tpohEntryDateTime;

    public final Date getTPOHEntryDateTime() {
        return this.tpohEntryDateTime;
    }

    public final void setTPOHEntryDateTime(Date value) {
        this.tpohEntryDateTime = value;
    }

    private int pendingOrderId;

    public final int getPendingOrderId() {
        return this.pendingOrderId;
    }

    public final void setPendingOrderId(int value) {
        this.pendingOrderId = value;
    }

    private int refTicketId;

    public final int getRefTicketId() {
        return this.refTicketId;
    }

    public final void setRefTicketId(int value) {
        this.refTicketId = value;
    }

    private TradingMode mode;

    public final TradingMode getMode() {
        return this.mode;
    }

    public final void setMode(TradingMode value) {
        this.mode = value;
    }

    private OrderType orderType;

    public final OrderType getOrderType() {
        return this.orderType;
    }

    public final void setOrderType(OrderType value) {
        this.orderType = value;
    }

    /**
     * The quantities are set one by one, and no sum is checked. An order of 10 with 4 executed can
     * still carry any remainingQty, so code must not assume remainingQty equals orderQty minus
     * executedQty.
     */
    private double orderQty;

    public final double getOrderQty() {
        return this.orderQty;
    }

    public final void setOrderQty(double value) {
        this.orderQty = value;
    }

    private double minQty;

    public final double getMinQty() {
        return this.minQty;
    }

    public final void setMinQty(double value) {
        this.minQty = value;
    }

    private double disclosedQty;

    public final double getDisclosedQty() {
        return this.disclosedQty;
    }

    public final void setDisclosedQty(double value) {
        this.disclosedQty = value;
    }

    private double remainingQty;

    public final double getRemainingQty() {
        return this.remainingQty;
    }

    public final void setRemainingQty(double value) {
        this.remainingQty = value;
    }

    /**
     * The order, limit, stop and trailing stop prices are all held. The price that applies is not
     * chosen here from orderType, so callers pick it themselves.
     */
    private double orderPrice;

    public final double getOrderPrice() {
        return this.orderPrice;
    }

    public final void setOrderPrice(double value) {
        this.orderPrice = value;
    }

    private double limitPrice;

    public final double getLimitPrice() {
        return this.limitPrice;
    }

    public final void setLimitPrice(double value) {
        this.limitPrice = value;
    }

    private double stopPrice;

    public final double getStopPrice() {
        return this.stopPrice;
    }

    public final void setStopPrice(double value) {
        this.stopPrice = value;
    }

    private double tralingStopPrice;

    public final double getTralingStopPrice() {
        return this.tralingStopPrice;
    }

    public final void setTralingStopPrice(double value) {
        this.tralingStopPrice = value;
    }

    private DeliveryMode deliveryMode;

    public final DeliveryMode getDeliveryMode() {
        return this.deliveryMode;
    }

    public final void setDeliveryMode(DeliveryMode value) {
        this.deliveryMode = value;
    }

    /**
     * The timeInForce and expiryDateTime are stored independently. No check ties a non-null expiry
     * to a particular time-in-force value.
     */
    private TimeInForce timeInForce;

    public final TimeInForce getTimeInForce() {
        return this.timeInForce;
    }

    public final void setTimeInForce(TimeInForce value) {
        this.timeInForce = value;
    }

    private Date expiryDateTime;

    public final Date getExpiryDateTime() {
        return this.expiryDateTime;
    }

    public final void setExpiryDateTime(Date value) {
        this.expiryDateTime = value;
    }

    /**
     * Four further prices are kept beside the limit and stop prices. Each defaults to 0.0 and none
     * is read by the shown statement code.
     */
    private double ocolLimitPrice;

    public final double getOCOLLimitPrice() {
        return this.ocolLimitPrice;
    }

    public final void setOCOLLimitPrice(double value) {
        this.ocolLimitPrice = value;
    }

    private double ocolStopPrice;

    public final double getOCOLStopPrice() {
        return this.ocolStopPrice;
    }

    public final void setOCOLStopPrice(double value) {
        this.ocolStopPrice = value;
    }

    private double ocosLimit;

    public final double getOCOSLimit() {
        return this.ocosLimit;
    }

    public final void setOCOSLimit(double value) {
        this.ocosLimit = value;
    }

    private double ocosStop;

    public final double getOCOSStop() {
        return this.ocosStop;
    }

    public final void setOCOSStop(double value) {
        this.ocosStop = value;
    }

    /**
     * The spread is stored as given and is not derived from the instrument's bid and ask.
     */
    private double spread;

    public final double getSpread() {
        return this.spread;
    }

    public final void setSpread(double value) {
        this.spread = value;
    }

    private int tradeRouteId;

    public final int getTradeRouteId() {
        return this.tradeRouteId;
    }

    public final void setTradeRouteId(int value) {
        this.tradeRouteId = value;
    }

    private int routePendingOrderId;

    public final int getRoutePendingOrderId() {
        return this.routePendingOrderId;
    }

    public final void setRoutePendingOrderId(int value) {
        this.routePendingOrderId = value;
    }

    private double executedQty;

    public final double getExecutedQty() {
        return this.executedQty;
    }

    public final void setExecutedQty(double value) {
        this.executedQty = value;
    }

    /**
     * Null until set. The status is not inferred from executedQty or remainingQty.
     */
    private OrderStatus status;

    public final OrderStatus getStatus() {
        return this.status;
    }

    public final void setStatus(OrderStatus value) {
        this.status = value;
    }

    private Date orderTime;

    public final Date getOrderTime() {
        return this.orderTime;
    }

    public final void setOrderTime(Date value) {
        this.orderTime = value;
    }

    /**
     * A plain int; no link to an open position row is made from it here.
     */
    private int posIdOfBracket;

    public final int getPosIdOfBracket() {
        return this.posIdOfBracket;
    }

    public final void setPosIdOfBracket(int value) {
        this.posIdOfBracket = value;
    }

    /**
     * The touch quantity, price and time form a group, but each is set separately, so one may be
     * filled while the others keep 0.0 or null.
     */
    private double touchQty;

    public final double getTouchQty() {
        return this.touchQty;
    }

    public final void setTouchQty(double value) {
        this.touchQty = value;
    }

    private double touchPrice;

    public final double getTouchPrice() {
        return this.touchPrice;
    }

    public final void setTouchPrice(double value) {
        this.touchPrice = value;
    }

    private Date touchTime;

    public final Date getTouchTime() {
        return this.touchTime;
    }

    public final void setTouchTime(Date value) {
        this.touchTime = value;
    }
}
