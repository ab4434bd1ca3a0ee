package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import java.util.Date;

/**
 * A binary option contract of an instrument, expiring at its expiry time. Its price is the
 * symbol's current price chosen by the instrument's expiry price source.
 */
public class BinaryOptionContract {
    private final BinaryOptionInstrument BinaryOptionInstrument;
    private int BOContractId;
    private String BOContractName;
    private Date ExpiryTime;
    private double ExpiryPrice;
    private byte PayoutPercentage;
    private BinaryOptionContractStatus Status = BinaryOptionContractStatus.Unknown;
    private boolean Enabled;

    public BinaryOptionContract(BinaryOptionInstrument instrument) {
        BinaryOptionInstrument = instrument;
        if (instrument != null) {
            PayoutPercentage = instrument.getPayoutPercentage();
        }
    }

    public final BinaryOptionInstrument getBinaryOptionInstrument() {
        return BinaryOptionInstrument;
    }

    public final int getBOInstrumentId() {
        return BinaryOptionInstrument == null ? 0 : BinaryOptionInstrument.getBinaryOptionInstrumentId();
    }

    public final ISymbol getSymbol() {
        return BinaryOptionInstrument == null ? null : BinaryOptionInstrument.getSymbol();
    }

    public final int getBOContractId() {
        return BOContractId;
    }

    public final void setBOContractId(int value) {
        BOContractId = value;
    }

    /**
     * The contract's name; when none was given, the symbol's item code.
     */
    public final String getBOContractName() {
        if (BOContractName == null || BOContractName.length() == 0) {
            ISymbol symbol = getSymbol();
            return symbol == null ? "" : symbol.getItemCode();
        }
        return BOContractName;
    }

    public final void setBOContractName(String value) {
        BOContractName = value;
    }

    public final Date getExpiryTime() {
        return ExpiryTime;
    }

    public final void setExpiryTime(Date value) {
        ExpiryTime = value;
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

    public final BinaryOptionContractStatus getStatus() {
        return Status;
    }

    public final void setStatus(BinaryOptionContractStatus value) {
        Status = value;
    }

    public final boolean getEnabled() {
        return Enabled;
    }

    public final void setEnabled(boolean value) {
        Enabled = value;
    }

    /**
     * The instrument's lock-out interval in seconds; 0 without an instrument.
     */
    public final int getLockOutInterval() {
        return BinaryOptionInstrument == null ? 0 : BinaryOptionInstrument.getLockOutInterval();
    }

    /**
     * Current price of the symbol by the instrument's expiry price source: last, bid, ask, or the
     * mid of bid and ask corrected to the tick. 0 without a symbol.
     */
    public final double getPrice() {
        ISymbol symbol = getSymbol();
        if (symbol == null) {
            return 0;
        }
        BinaryOptionExpiryPriceSource source = BinaryOptionInstrument.getBOExpiryPriceSource();
        if (source == null) {
            return symbol.getLast();
        }
        switch (source) {
            case Bid:
                return symbol.getBid();
            case Ask:
                return symbol.getAsk();
            case Mid:
                return SymbolHelper.DoMidPriceTickCorrection(symbol, (symbol.getBid() + symbol.getAsk()) / 2);
            case Last:
            default:
                return symbol.getLast();
        }
    }

    /**
     * The price in the symbol's number format.
     */
    public final String getFormattedPrice() {
        ISymbol symbol = getSymbol();
        if (symbol == null) {
            return "";
        }
        return StringHelper.FormatNumber(symbol.getFormatString(), getPrice());
    }

    /**
     * Time of the symbol's last price update; null without a symbol.
     */
    public final Date getPriceLastUpdatedTime() {
        ISymbol symbol = getSymbol();
        return symbol == null ? null : symbol.getTime();
    }

    /**
     * Name and expiry time, e.g. "EURUSD 14:30".
     */
    public final String getContractNameWithExpiryTime() {
        if (ExpiryTime == null) {
            return getBOContractName();
        }
        return getBOContractName() + " " + DateHelper.DateFormatter(ExpiryTime, "HH:mm");
    }

    @Override
    public String toString() {
        return getContractNameWithExpiryTime();
    }
}
