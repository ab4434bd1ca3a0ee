package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Data.ISymbol;

/**
 * Binary option settings of one symbol: contract interval, lock-out time, amount limits, payout and
 * the price the contracts are settled on.
 */
public class BinaryOptionInstrument {
    private ISymbol Symbol;
    private int BinaryOptionInstrumentId;
    private int Interval;
    private int LockOutInterval;
    private double MinAmountPerOrder;
    private double MaxAmountPerOrder;
    private double MaxAmountPerContract;
    private byte PayoutPercentage;
    private BinaryOptionExpiryPriceSource BOExpiryPriceSource = BinaryOptionExpiryPriceSource.Last;
    private boolean Enabled;

    public BinaryOptionInstrument() {
    }

    public BinaryOptionInstrument(ISymbol symbol) {
        Symbol = symbol;
    }

    public final ISymbol getSymbol() {
        return Symbol;
    }

    public final void setSymbol(ISymbol value) {
        Symbol = value;
    }

    /**
     * Id of the binary option instrument itself (not of its symbol).
     */
    public final int getBinaryOptionInstrumentId() {
        return BinaryOptionInstrumentId;
    }

    public final void setBinaryOptionInstrumentId(int value) {
        BinaryOptionInstrumentId = value;
    }

    /**
     * Id of the underlying symbol; 0 without a symbol.
     */
    public final int getInstrumentId() {
        return Symbol == null ? 0 : Symbol.getId();
    }

    /**
     * Item code of the underlying symbol; empty without a symbol.
     */
    public final String getInstrumentCode() {
        return Symbol == null ? "" : Symbol.getItemCode();
    }

    /**
     * Length of the contracts' period.
     */
    public final int getInterval() {
        return Interval;
    }

    public final void setInterval(int value) {
        Interval = value;
    }

    /**
     * Seconds before expiry during which no order may be placed.
     */
    public final int getLockOutInterval() {
        return LockOutInterval;
    }

    public final void setLockOutInterval(int value) {
        LockOutInterval = value;
    }

    public final double getMinAmountPerOrder() {
        return MinAmountPerOrder;
    }

    public final void setMinAmountPerOrder(double value) {
        MinAmountPerOrder = value;
    }

    /**
     * Largest amount of one order; 0 means no limit of its own.
     */
    public final double getMaxAmountPerOrder() {
        return MaxAmountPerOrder;
    }

    public final void setMaxAmountPerOrder(double value) {
        MaxAmountPerOrder = value;
    }

    /**
     * Largest total amount one account may put on one contract; 0 means no limit.
     */
    public final double getMaxAmountPerContract() {
        return MaxAmountPerContract;
    }

    public final void setMaxAmountPerContract(double value) {
        MaxAmountPerContract = value;
    }

    public final byte getPayoutPercentage() {
        return PayoutPercentage;
    }

    public final void setPayoutPercentage(byte value) {
        PayoutPercentage = value;
    }

    public final BinaryOptionExpiryPriceSource getBOExpiryPriceSource() {
        return BOExpiryPriceSource;
    }

    public final void setBOExpiryPriceSource(BinaryOptionExpiryPriceSource value) {
        BOExpiryPriceSource = value;
    }

    public final boolean getEnabled() {
        return Enabled;
    }

    public final void setEnabled(boolean value) {
        Enabled = value;
    }

    @Override
    public String toString() {
        return getInstrumentCode();
    }
}
