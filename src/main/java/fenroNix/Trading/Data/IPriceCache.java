package fenroNix.Trading.Data;

import java.util.Date;

/**
 * One cached quote of a symbol: bid and ask as formatted text, and the quote time.
 */
public interface IPriceCache {

    String getBid();

    String getAsk();

    Date getTime();
}
