/*
 * Immutable event payload carrying the quality before and after a change; both values are fixed in
 * the constructor, and there are no setters.
 */
package fenroNix.Trading.Connection;

import fenroNix.Eventing.EventArgs;

/**
 * The connection quality moved from one value to another.
 */
public class ConnectionQualityChangedEventArgs extends EventArgs
{
    private final ConnectionQuality oldQuality;
    private final ConnectionQuality newQuality;

    /**
     * Either argument is stored exactly as given, null included, and returned unchanged by its
     * getter.
     */
    public ConnectionQualityChangedEventArgs(ConnectionQuality oldQuality, ConnectionQuality newQuality)
    {
        this.oldQuality = oldQuality;
        this.newQuality = newQuality;
    }

    public final ConnectionQuality getOldQuality()
    {
        return oldQuality;
    }

    public final ConnectionQuality getNewQuality()
    {
        return newQuality;
    }
}
