/*
 * Holds one binary option order row of a statement as plain mutable fields, with no checks and no
 * derived values. AccountStatementInfo keeps these rows in two lists, one filled by
 * AddBinaryOrderHistoryInfo and one by AddBinaryActiveOrderHistoryInfo. Neither add method reads a
 * field here or sets an instrument. The class does not extend InstrumentHistoryRecord, so it has
 * no code or price-format fallback. Code that formats its prices must read
 * getBinaryOptionInstrument itself and handle null.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;

import java.util.Date;

/**
 * A binary option order in an account statement (Table10 closed, Table11 active).
 */
public class BinaryOrderHistoryInfo {

    /**
     * A field that is never set reads as 0 for ints, 0.0 for doubles and null for the Date and
     * enum fields, so callers cannot tell an unset value from a real zero.
     */
    private int boOrderId;

    public final int getBOOrderId() {
        return this.boOrderId;
    }

    public final void setBOOrderId(int value) {
        this.boOrderId = value;
    }

    private int accountId;

    public final int getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(int value) {
        this.accountId = value;
    }

    private int boContractId;

    public final int getBOContractId() {
        return this.boContractId;
    }

    public final void setBOContractId(int value) {
        this.boContractId = value;
    }

    private double strikePrice;

    public final double getStrikePrice() {
        return this.strikePrice;
    }

    public final void setStrikePrice(double value) {
        this.strikePrice = value;
    }

    /**
     * Null until set; the side is not inferred from strikePrice or expiryPrice.
     */
    private BinaryOptionTradingMode orderSide;

    public final BinaryOptionTradingMode getOrderSide() {
        return this.orderSide;
    }

    public final void setOrderSide(BinaryOptionTradingMode value) {
        this.orderSide = value;
    }

    private double amount;

    public final double getAmount() {
        return this.amount;
    }

    public final void setAmount(double value) {
        this.amount = value;
    }

    /**
     * The amount and payoutAmount are stored as given. No method here derives the payout from
     * amount and payoutPercentage.
     */
    private double payoutAmount;

    public final double getPayoutAmount() {
        return this.payoutAmount;
    }

    public final void setPayoutAmount(double value) {
        this.payoutAmount = value;
    }

    private BinaryOptionOrderStatus status;

    public final BinaryOptionOrderStatus getStatus() {
        return this.status;
    }

    public final void setStatus(BinaryOptionOrderStatus value) {
        this.status = value;
    }

    private Date orderDate;

    public final Date getOrderDate() {
        return this.orderDate;
    }

    /**
     * The Date is stored by reference and the getter returns the same object, so changing that
     * Date later changes this row as well.
     */
    public final void setOrderDate(Date value) {
        this.orderDate = value;
    }

    private int clientOrderId;

    public final int getClientOrderId() {
        return this.clientOrderId;
    }

    public final void setClientOrderId(int value) {
        this.clientOrderId = value;
    }

    private int clientSessionId;

    public final int getClientSessionId() {
        return this.clientSessionId;
    }

    public final void setClientSessionId(int value) {
        this.clientSessionId = value;
    }

    private Date priceLastUpdateAtClient;

    public final Date getPriceLastUpdateAtClient() {
        return this.priceLastUpdateAtClient;
    }

    public final void setPriceLastUpdateAtClient(Date value) {
        this.priceLastUpdateAtClient = value;
    }

    private int requestedByUserid;

    public final int getRequestedByUserid() {
        return this.requestedByUserid;
    }

    public final void setRequestedByUserid(int value) {
        this.requestedByUserid = value;
    }

    /**
     * Status and result are separate fields, and setting one does not update the other.
     */
    private BinaryOptionOrderResult boOrderResult;

    public final BinaryOptionOrderResult getBOOrderResult() {
        return this.boOrderResult;
    }

    public final void setBOOrderResult(BinaryOptionOrderResult value) {
        this.boOrderResult = value;
    }

    private Date lastUpdateTime;

    public final Date getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(Date value) {
        this.lastUpdateTime = value;
    }

    private double commisionPaid;

    public final double getCommisionPaid() {
        return this.commisionPaid;
    }

    public final void setCommisionPaid(double value) {
        this.commisionPaid = value;
    }

    private double otherCharges;

    public final double getOtherCharges() {
        return this.otherCharges;
    }

    public final void setOtherCharges(double value) {
        this.otherCharges = value;
    }

    private int interval;

    public final int getInterval() {
        return this.interval;
    }

    public final void setInterval(int value) {
        this.interval = value;
    }

    /**
     * The statement does not match this instrumentId against its instrument map, so
     * binaryOptionInstrument stays null until its setter is called. Both instrumentId and
     * boInstrumentId are held side by side without a check between them.
     */
    private int instrumentId;

    public final int getInstrumentId() {
        return this.instrumentId;
    }

    public final void setInstrumentId(int value) {
        this.instrumentId = value;
    }

    private int boInstrumentId;

    public final int getBOInstrumentId() {
        return this.boInstrumentId;
    }

    public final void setBOInstrumentId(int value) {
        this.boInstrumentId = value;
    }

    private int payoutPercentage;

    public final int getPayoutPercentage() {
        return this.payoutPercentage;
    }

    public final void setPayoutPercentage(int value) {
        this.payoutPercentage = value;
    }

    /**
     * The expiry price and strike price are stored only. No comparison between them is made here
     * to decide the result.
     */
    private double expiryPrice;

    public final double getExpiryPrice() {
        return this.expiryPrice;
    }

    public final void setExpiryPrice(double value) {
        this.expiryPrice = value;
    }

    private Date expiryTime;

    public final Date getExpiryTime() {
        return this.expiryTime;
    }

    public final void setExpiryTime(Date value) {
        this.expiryTime = value;
    }

    /**
     * The statement instrument of the order, when the statement has it.
     */
    private InstrumentHistoryInfo binaryOptionInstrument;

    /**
     * Returns null when no instrument was set, so check before reading its code or format.
     */
    public final InstrumentHistoryInfo getBinaryOptionInstrument() {
        return this.binaryOptionInstrument;
    }

    public final void setBinaryOptionInstrument(InstrumentHistoryInfo value) {
        this.binaryOptionInstrument = value;
    }
}
