/*
 * Holds one instrument of a statement with its bid and ask. AccountStatementInfo keys its
 * instrument map on instrumentId, so a second instrument with the same id replaces the first. That
 * second instrument is also linked to the open, pending and settled rows already held for that id.
 */
package fenroNix.Trading.Accounts;

/**
 * An instrument of an account statement (Table5 row) with its prices from the price section (Table6).
 */
public class InstrumentHistoryInfo {

    private int instrumentId;

    public final int getInstrumentId() {
        return this.instrumentId;
    }

    public final void setInstrumentId(int value) {
        this.instrumentId = value;
    }

    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    private String code;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String value) {
        this.code = value;
    }

    private int decimalPlaces;

    public final int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    public final void setDecimalPlaces(int value) {
        this.decimalPlaces = value;
    }

    /**
     * A null format is not an error, because linked rows then format prices with four decimals. A
     * null code likewise reads as an empty string through those rows.
     */
    private String formatString;

    public final String getFormatString() {
        return this.formatString;
    }

    public final void setFormatString(String value) {
        this.formatString = value;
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
}
