package fenroNix.Trading.Journal;

import java.util.Date;

/**
 * One line of the trading journal: a message and the server time it was written.
 */
public class JournalEntry {

    private String message;

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String value) {
        this.message = value;
    }

    private Date time;

    public final Date getTime() {
        return this.time;
    }

    public final void setTime(Date value) {
        this.time = value;
    }
}
