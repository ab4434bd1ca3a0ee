package fenroNix.Trading.Data;

import java.util.Date;

/**
 * A quote kept in a symbol's price cache. Immutable once made.
 */
public class PriceCache implements IPriceCache {

    private final String bid;
    private final String ask;
    private final Date time;

    public PriceCache(String bid, String ask, Date time) {
        this.bid = bid;
        this.ask = ask;
        this.time = time;
    }

    public final String getBid() {
        return this.bid;
    }

    public final String getAsk() {
        return this.ask;
    }

    public final Date getTime() {
        return this.time;
    }
}
