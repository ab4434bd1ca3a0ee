/*
 * Holds one settled position row of a statement as plain fields, on top of the account, instrument
 * id and instrument link inherited from InstrumentHistoryRecord.
 * AccountStatementInfo.AddSettledPositionInfo links the row to a stored instrument with the same
 * id. AddInstrumentInfo links it if that instrument is added afterwards. Because matching uses the
 * id at call time, set the instrument id before adding the row. None of the amounts below is
 * derived from another.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.TradingMode;

import java.util.Date;

/**
 * A settled position in an account statement (Table3 row).
 */
public class SettledPositionHistoryInfo extends InstrumentHistoryRecord {

    private int settlementId;

    public final int getSettlementId() {
        return this.settlementId;
    }

    public final void setSettlementId(int value) {
        this.settlementId = value;
    }

    /**
     * Both ids are plain ints. No link to the statement's open position rows is made from them
     * here.
     */
    private int openPositionId;

    public final int getOpenPositionId() {
        return this.openPositionId;
    }

    public final void setOpenPositionId(int value) {
        this.openPositionId = value;
    }

    private int closingPositionId;

    public final int getClosingPositionId() {
        return this.closingPositionId;
    }

    public final void setClosingPositionId(int value) {
        this.closingPositionId = value;
    }

    private double settledQty;

    public final double getSettledQty() {
        return this.settledQty;
    }

    public final void setSettledQty(double value) {
        this.settledQty = value;
    }

    private TradingMode mode;

    public final TradingMode getMode() {
        return this.mode;
    }

    public final void setMode(TradingMode value) {
        this.mode = value;
    }

    /**
     * The settled P/L is stored as given and is not recomputed from openPrice, closePrice and
     * settledQty.
     */
    private double settledPl;

    public final double getSettledPl() {
        return this.settledPl;
    }

    public final void setSettledPl(double value) {
        this.settledPl = value;
    }

    private Date settlementDate;

    public final Date getSettlementDate() {
        return this.settlementDate;
    }

    public final void setSettlementDate(Date value) {
        this.settlementDate = value;
    }

    /**
     * Two rates are held separately, and neither is applied to settledPl or the charges in this
     * class.
     */
    private double currencyRate;

    public final double getCurrencyRate() {
        return this.currencyRate;
    }

    public final void setCurrencyRate(double value) {
        this.currencyRate = value;
    }

    /**
     * Storage, commission and other charges are independent amounts and are not summed anywhere
     * here.
     */
    private double accumulatingStorage;

    public final double getAccumulatingStorage() {
        return this.accumulatingStorage;
    }

    public final void setAccumulatingStorage(double value) {
        this.accumulatingStorage = value;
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

    /**
     * Display code formats these prices with the inherited getFormatString, which uses four
     * decimals while no instrument is linked.
     */
    private double openPrice;

    public final double getOpenPrice() {
        return this.openPrice;
    }

    public final void setOpenPrice(double value) {
        this.openPrice = value;
    }

    private double closePrice;

    public final double getClosePrice() {
        return this.closePrice;
    }

    public final void setClosePrice(double value) {
        this.closePrice = value;
    }

    /**
     * The open and close dates are stored by reference and may be null. No check ensures that
     * openDate precedes closeDate.
     */
    private Date openDate;

    public final Date getOpenDate() {
        return this.openDate;
    }

    public final void setOpenDate(Date value) {
        this.openDate = value;
    }

    private Date closeDate;

    public final Date getCloseDate() {
        return this.closeDate;
    }

    public final void setCloseDate(Date value) {
        this.closeDate = value;
    }

    private DeliveryMode deliveryMode;

    public final DeliveryMode getDeliveryMode() {
        return this.deliveryMode;
    }

    public final void setDeliveryMode(DeliveryMode value) {
        this.deliveryMode = value;
    }

    private double accountCurrencyRate;

    public final double getAccountCurrencyRate() {
        return this.accountCurrencyRate;
    }

    public final void setAccountCurrencyRate(double value) {
        this.accountCurrencyRate = value;
    }
}
