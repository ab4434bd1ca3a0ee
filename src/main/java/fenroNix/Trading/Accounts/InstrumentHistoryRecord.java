package fenroNix.Trading.Accounts;

import fenroNix.Trading.Utilities.StringConstants;

/**
 * A statement row of one account and instrument. AccountStatementInfo links the row to the
 * statement's instrument with the same id, which supplies the code and price format.
 */
public abstract class InstrumentHistoryRecord {

    private int accountId;

    public final int getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(int value) {
        this.accountId = value;
    }

    private int instrumentId;

    public final int getInstrumentId() {
        return this.instrumentId;
    }

    public final void setInstrumentId(int value) {
        this.instrumentId = value;
    }

    private InstrumentHistoryInfo instrument;

    public final InstrumentHistoryInfo getInstrument() {
        return this.instrument;
    }

    public final void setInstrument(InstrumentHistoryInfo value) {
        this.instrument = value;
    }

    /**
     * The instrument's code, or an empty string while no instrument is linked.
     */
    public final String getCode() {
        return (this.instrument != null && this.instrument.getCode() != null) ? this.instrument.getCode() : "";
    }

    /**
     * The instrument's price format; without an instrument or format, four decimals ("%.4f").
     */
    public final String getFormatString() {
        if (this.instrument != null && this.instrument.getFormatString() != null) {
            return this.instrument.getFormatString();
        }
        return StringConstants.FixedNumberformat((byte) 4);
    }
}
