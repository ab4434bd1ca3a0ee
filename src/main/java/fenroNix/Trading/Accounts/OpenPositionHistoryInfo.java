/*
 * Holds one open position row of a statement as plain fields, on top of the account, instrument id
 * and instrument link inherited from InstrumentHistoryRecord.
 * AccountStatementInfo.AddOpenPositionInfo links the row to an instrument already stored under the
 * same id. AddInstrumentInfo links it when that instrument is added later. Both match on the
 * instrument id at the moment of the call, so set that id before the row is added. Changing the id
 * afterwards keeps the old link until an instrument with the new id is added.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.TradingMode;

import java.util.Date;

/**
 * An open position in an account statement (Table1 row).
 */
public class OpenPositionHistoryInfo extends InstrumentHistoryRecord {

    private int tophId;

    public final int getTOPHId() {
        return this.tophId;
    }

    public final void setTOPHId(int value) {
        this.tophId = value;
    }

    private Date topDate;

    public final Date getTOPDate() {
        return this.topDate;
    }

    public final void setTOPDate(Date value) {
        this.topDate = value;
    }

    private Date topEntryDateTime;

    public final Date getTOPEntryDateTime() {
        return this.topEntryDateTime;
    }

    public final void setTOPEntryDateTime(Date value) {
        this.topEntryDateTime = value;
    }

    /**
     * The positionId and routePositionId are independent ints that are set separately, and no
     * lookup between them is made here.
     */
    private int positionId;

    public final int getPositionId() {
        return this.positionId;
    }

    public final void setPositionId(int value) {
        this.positionId = value;
    }

    private TradingMode mode;

    public final TradingMode getMode() {
        return this.mode;
    }

    public final void setMode(TradingMode value) {
        this.mode = value;
    }

    private int refOrderTicketId;

    public final int getRefOrderTicketId() {
        return this.refOrderTicketId;
    }

    public final void setRefOrderTicketId(int value) {
        this.refOrderTicketId = value;
    }

    /**
     * These ids are plain ints, and no link to the statement's pending order rows is made from
     * them.
     */
    private int pendingOrderId;

    public final int getPendingOrderId() {
        return this.pendingOrderId;
    }

    public final void setPendingOrderId(int value) {
        this.pendingOrderId = value;
    }

    /**
     * The initial and current quantities are set separately. Nothing here keeps positionQty at or
     * below positionInitialQty.
     */
    private double positionInitialQty;

    public final double getPositionInitialQty() {
        return this.positionInitialQty;
    }

    public final void setPositionInitialQty(double value) {
        this.positionInitialQty = value;
    }

    private double positionQty;

    public final double getPositionQty() {
        return this.positionQty;
    }

    public final void setPositionQty(double value) {
        this.positionQty = value;
    }

    /**
     * Display code formats this price with the inherited getFormatString, which depends on the
     * linked instrument.
     */
    private double orderPrice;

    public final double getOrderPrice() {
        return this.orderPrice;
    }

    public final void setOrderPrice(double value) {
        this.orderPrice = value;
    }

    private double commisionPaid;

    public final double getCommisionPaid() {
        return this.commisionPaid;
    }

    public final void setCommisionPaid(double value) {
        this.commisionPaid = value;
    }

    private Date positionDate;

    public final Date getPositionDate() {
        return this.positionDate;
    }

    public final void setPositionDate(Date value) {
        this.positionDate = value;
    }

    private int confirmationModeId;

    public final int getConfirmationModeId() {
        return this.confirmationModeId;
    }

    public final void setConfirmationModeId(int value) {
        this.confirmationModeId = value;
    }

    /**
     * This value is stored as given and is not computed from orderPrice and the instrument's bid
     * or ask. A row from a statement that has no such value reads 0.0.
     */
    private double unRealisedPL;

    public final double getUnRealisedPL() {
        return this.unRealisedPL;
    }

    public final void setUnRealisedPL(double value) {
        this.unRealisedPL = value;
    }

    private int tradeRouteId;

    public final int getTradeRouteId() {
        return this.tradeRouteId;
    }

    public final void setTradeRouteId(int value) {
        this.tradeRouteId = value;
    }

    private int routePositionId;

    public final int getRoutePositionId() {
        return this.routePositionId;
    }

    public final void setRoutePositionId(int value) {
        this.routePositionId = value;
    }

    private DeliveryMode deliveryMode;

    public final DeliveryMode getDeliveryMode() {
        return this.deliveryMode;
    }

    public final void setDeliveryMode(DeliveryMode value) {
        this.deliveryMode = value;
    }

    private double accumulatingStorage;

    public final double getAccumulatingStorage() {
        return this.accumulatingStorage;
    }

    public final void setAccumulatingStorage(double value) {
        this.accumulatingStorage = value;
    }

    /**
     * Like the other Date fields, valueDate and expiryDate are stored by reference and may be null
     * when the statement gives no date.
     */
    private Date valueDate;

    public final Date getValueDate() {
        return this.valueDate;
    }

    public final void setValueDate(Date value) {
        this.valueDate = value;
    }

    private Date expiryDate;

    public final Date getExpiryDate() {
        return this.expiryDate;
    }

    public final void setExpiryDate(Date value) {
        this.expiryDate = value;
    }

    private double unRealisedCharges;

    public final double getUnRealisedCharges() {
        return this.unRealisedCharges;
    }

    public final void setUnRealisedCharges(double value) {
        this.unRealisedCharges = value;
    }

    /**
     * Id of the user who confirmed the position.
     */
    private int confirmedBy;

    public final int getConfirmedBy() {
        return this.confirmedBy;
    }

    public final void setConfirmedBy(int value) {
        this.confirmedBy = value;
    }
}
