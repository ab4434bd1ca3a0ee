package fenroNix.Amp;

import java.util.Date;

/**
 * Base of the Amp data records: a record has a unique id (its key in a list), reads itself from
 * the Amp string of a data mode and writes itself back in the same layout, and keeps the time it
 * was last edited.
 *
 * @param <K> type of the unique id
 * @param <M> data mode that selects the string layout
 */
public abstract class AmpObject<K, M> {

    private Date privateLastEditedTime;

    public final Date getLastEditedTime() {
        return privateLastEditedTime;
    }

    public final void setLastEditedTime(Date value) {
        privateLastEditedTime = value;
    }

    public abstract K getUniqueId();

    public abstract void LoadFromString(String commandReceived, M dataMode);

    public abstract String GetString(M dataMode);
}
