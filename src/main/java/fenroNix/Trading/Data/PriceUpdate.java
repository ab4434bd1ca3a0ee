/*
 * Holds one decoded price tick and the spread settings that go with it. Symbol.UpdatePrice reads
 * its prices, and Symbol.ApplySpread copies the symbol's spread type, spreads, tick and price tick
 * into it before SymbolHelper adjusts bid and ask. CalculateSpread is shared with
 * Symbol.getSpread.
 */
package fenroNix.Trading.Data;

import fenroNix.Trading.Trade.SpreadType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * A decoded price tick. A price of zero means the message did not carry that price.
 */
public class PriceUpdate implements IPriceUpdate {

    private String itemCode;

    public final String getItemCode() {
        return this.itemCode;
    }

    public final void setItemCode(String value) {
        this.itemCode = value;
    }

    /**
     * May stay null; Symbol.UpdatePrice then keeps the time it already has.
     */
    private Date time;

    public final Date getTime() {
        return this.time;
    }

    public final void setTime(Date value) {
        this.time = value;
    }

    /**
     * Symbol.UpdatePrice ignores this and every other price of zero or less, so an unset field
     * leaves the symbol's value unchanged.
     */
    private double last;

    public final double getLast() {
        return this.last;
    }

    public final void setLast(double value) {
        this.last = value;
    }

    private double bid;

    public final double getBid() {
        return this.bid;
    }

    public final void setBid(double value) {
        this.bid = value;
    }

    private double ask;

    public final double getAsk() {
        return this.ask;
    }

    public final void setAsk(double value) {
        this.ask = value;
    }

    private double high;

    public final double getHigh() {
        return this.high;
    }

    public final void setHigh(double value) {
        this.high = value;
    }

    private double low;

    public final double getLow() {
        return this.low;
    }

    public final void setLow(double value) {
        this.low = value;
    }

    private double open;

    public final double getOpen() {
        return this.open;
    }

    public final void setOpen(double value) {
        this.open = value;
    }

    private double previousClose;

    public final double getPreviousClose() {
        return this.previousClose;
    }

    public final void setPreviousClose(double value) {
        this.previousClose = value;
    }

    private double volume;

    public final double getVolume() {
        return this.volume;
    }

    public final void setVolume(double value) {
        this.volume = value;
    }

    private String stpCode;

    public final String getSTPCode() {
        return this.stpCode;
    }

    public final void setSTPCode(String value) {
        this.stpCode = value;
    }

    private String stpId;

    public final String getSTPId() {
        return this.stpId;
    }

    public final void setSTPId(String value) {
        this.stpId = value;
    }

    /**
     * Number of decimals; the Symbol(IPriceUpdate) constructor copies it to the new symbol.
     */
    private byte dotPosition;

    public final byte getDotPosition() {
        return this.dotPosition;
    }

    public final void setDotPosition(byte value) {
        this.dotPosition = value;
    }

    /**
     * Stays UnKnown until Symbol.ApplySpread sets the symbol's type.
     */
    private SpreadType spreadType = SpreadType.UnKnown;

    public final SpreadType getSpreadType() {
        return this.spreadType;
    }

    public final void setSpreadType(SpreadType value) {
        this.spreadType = value;
    }

    private double bidSpread;

    public final double getBidSpread() {
        return this.bidSpread;
    }

    public final void setBidSpread(double value) {
        this.bidSpread = value;
    }

    private double askSpread;

    public final double getAskSpread() {
        return this.askSpread;
    }

    public final void setAskSpread(double value) {
        this.askSpread = value;
    }

    private double tick;

    public final double getTick() {
        return this.tick;
    }

    public final void setTick(double value) {
        this.tick = value;
    }

    private double priceTick;

    public final double getPriceTick() {
        return this.priceTick;
    }

    public final void setPriceTick(double value) {
        this.priceTick = value;
    }

    /**
     * Both prices must be positive because zero means the message lacked that price; bid 1.2340
     * with ask 0 gives false.
     */
    public final boolean IsBidAskValid() {
        return this.bid > 0 && this.ask > 0;
    }

    /**
     * Uses the tick passed in, not this update's priceTick field.
     */
    public final double GetSpread(double priceTick) {
        return CalculateSpread(this.bid, this.ask, priceTick);
    }

    /**
     * (ask - bid) / priceTick, worked in decimals so that, for example, 1.2345 - 1.2340 with tick
     * 0.0001 gives exactly 5. A zero or negative tick gives the plain price difference.
     */
    static double CalculateSpread(double bid, double ask, double priceTick) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 1.2345 minus 1.2340
        // is exactly 0.0005 rather than a binary remainder just under it.
        BigDecimal diff = BigDecimal.valueOf(ask).subtract(BigDecimal.valueOf(bid));
        // Returning here also keeps a zero tick out of the division below, which would throw
        // ArithmeticException.
        if (priceTick <= 0) {
            return diff.doubleValue();
        }
        // Eight decimals rounded half up: a difference of 0.0001 with tick 0.0003 gives
        // 0.33333333. An ask below the bid gives a negative result.
        return diff.divide(BigDecimal.valueOf(priceTick), 8, RoundingMode.HALF_UP).doubleValue();
    }
}
