/*
 * Records one expired binary option order as a flat set of mutable fields, each set through its
 * own setter, with no constructor arguments and no checks. Besides the order's own values, it
 * keeps the contract and instrument ids, item code, payout percentage, decimal places, expiry
 * price and times. getBOContractcode is the only derived member: it joins the item code with the
 * expiry time formatted as hours and minutes.
 */
package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

/**
 * A binary option order that has expired, with its result. Unlike BinaryOptionOrder it holds its
 * own copies of the contract and symbol details, so it needs neither.
 */
public class BinaryOptionExpiredOrder {
    /**
     * Ids default to 0 until their setters run. Nothing here checks that they point to an existing
     * order, account or contract.
     */
    private int BOOrderId;
    private int AccountId;
    private int BOContractId;
    private double StrikePrice;
    /**
     * Null until set; the status and result enum fields below are likewise null by default.
     */
    private BinaryOptionTradingMode OrderSide;
    private double Amount;
    /**
     * Stored as received; nothing here computes it from Amount and PayoutPercentage.
     */
    private double PayoutAmount;
    private BinaryOptionOrderStatus Status;
    /**
     * Date fields are stored by reference, so later changes to the Date that was passed in show
     * through the getter.
     */
    private Date OrderDate;
    private int ClientSessionId;
    private Date PriceLastUpdateAtClient;
    private int RequestedByUserid;
    private BinaryOptionOrderResult BOOrderResult;
    private double CommisionPaid;
    private double OtherCharges;
    private String Code;
    private int Interval;
    private int InstrumentId;
    private int BOInstrumentId;
    private double ExpiryPrice;
    /**
     * A byte holds -128 to 127, so a percentage above 127 cannot be stored.
     */
    private byte PayoutPercentage;
    /**
     * Also a byte. It is only stored and is never used here to format a price.
     */
    private byte DecimalPlaces;
    /**
     * Drives getBOContractcode: when null, the code is shown without a time.
     */
    private Date ExpiryTime;
    /**
     * Kept apart from ExpiryTime; nothing here compares or uses it.
     */
    private Date ActualExpiryProcessTime;
    /**
     * Kept as a reference next to AccountId. The two are set separately, so nothing keeps them
     * matching.
     */
    private IAccount Account;

    public final int getBOOrderId() {
        return BOOrderId;
    }

    public final void setBOOrderId(int value) {
        BOOrderId = value;
    }

    public final int getAccountId() {
        return AccountId;
    }

    public final void setAccountId(int value) {
        AccountId = value;
    }

    public final int getBOContractId() {
        return BOContractId;
    }

    public final void setBOContractId(int value) {
        BOContractId = value;
    }

    public final double getStrikePrice() {
        return StrikePrice;
    }

    public final void setStrikePrice(double value) {
        StrikePrice = value;
    }

    public final BinaryOptionTradingMode getOrderSide() {
        return OrderSide;
    }

    public final void setOrderSide(BinaryOptionTradingMode value) {
        OrderSide = value;
    }

    public final double getAmount() {
        return Amount;
    }

    public final void setAmount(double value) {
        Amount = value;
    }

    public final double getPayoutAmount() {
        return PayoutAmount;
    }

    public final void setPayoutAmount(double value) {
        PayoutAmount = value;
    }

    public final BinaryOptionOrderStatus getStatus() {
        return Status;
    }

    public final void setStatus(BinaryOptionOrderStatus value) {
        Status = value;
    }

    public final Date getOrderDate() {
        return OrderDate;
    }

    public final void setOrderDate(Date value) {
        OrderDate = value;
    }

    public final int getClientSessionId() {
        return ClientSessionId;
    }

    public final void setClientSessionId(int value) {
        ClientSessionId = value;
    }

    public final Date getPriceLastUpdateAtClient() {
        return PriceLastUpdateAtClient;
    }

    public final void setPriceLastUpdateAtClient(Date value) {
        PriceLastUpdateAtClient = value;
    }

    public final int getRequestedByUserid() {
        return RequestedByUserid;
    }

    public final void setRequestedByUserid(int value) {
        RequestedByUserid = value;
    }

    public final BinaryOptionOrderResult getBOOrderResult() {
        return BOOrderResult;
    }

    public final void setBOOrderResult(BinaryOptionOrderResult value) {
        BOOrderResult = value;
    }

    public final double getCommisionPaid() {
        return CommisionPaid;
    }

    public final void setCommisionPaid(double value) {
        CommisionPaid = value;
    }

    public final double getOtherCharges() {
        return OtherCharges;
    }

    public final void setOtherCharges(double value) {
        OtherCharges = value;
    }

    /**
     * Item code of the symbol.
     */
    public final String getCode() {
        return Code;
    }

    public final void setCode(String value) {
        Code = value;
    }

    public final int getInterval() {
        return Interval;
    }

    public final void setInterval(int value) {
        Interval = value;
    }

    public final int getInstrumentId() {
        return InstrumentId;
    }

    public final void setInstrumentId(int value) {
        InstrumentId = value;
    }

    public final int getBOInstrumentId() {
        return BOInstrumentId;
    }

    public final void setBOInstrumentId(int value) {
        BOInstrumentId = value;
    }

    public final double getExpiryPrice() {
        return ExpiryPrice;
    }

    public final void setExpiryPrice(double value) {
        ExpiryPrice = value;
    }

    public final byte getPayoutPercentage() {
        return PayoutPercentage;
    }

    public final void setPayoutPercentage(byte value) {
        PayoutPercentage = value;
    }

    /**
     * Decimals the symbol's prices are shown with.
     */
    public final byte getDecimalPlaces() {
        return DecimalPlaces;
    }

    public final void setDecimalPlaces(byte value) {
        DecimalPlaces = value;
    }

    public final Date getExpiryTime() {
        return ExpiryTime;
    }

    public final void setExpiryTime(Date value) {
        ExpiryTime = value;
    }

    public final Date getActualExpiryProcessTime() {
        return ActualExpiryProcessTime;
    }

    public final void setActualExpiryProcessTime(Date value) {
        ActualExpiryProcessTime = value;
    }

    /**
     * Null when the account is not known to this session.
     */
    public final IAccount getAccount() {
        return Account;
    }

    public final void setAccount(IAccount value) {
        Account = value;
    }

    /**
     * Contract code shown for the order: the item code and the expiry time, e.g. "EURUSD 14:30".
     */
    public final String getBOContractcode() {
        // A null Code becomes an empty string, so the word null is never printed. For example, a
        // null code with a 14:30 expiry gives " 14:30" with a leading space.
        String code = Code == null ? "" : Code;
        // Without an expiry time, only the code is returned, with no trailing space.
        if (ExpiryTime == null) {
            return code;
        }
        // The HH:mm pattern keeps only the hours and minutes and drops the date. For example, code
        // EURUSD expiring at 09:05 gives "EURUSD 09:05".
        return code + " " + fenroNix.Utils.DateHelper.DateFormatter(ExpiryTime, "HH:mm");
    }
}
