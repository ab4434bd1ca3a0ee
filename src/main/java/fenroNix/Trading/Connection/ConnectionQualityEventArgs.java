/*
 * Immutable event payload holding one quality measurement, set once in the constructor and read
 * back through getQuality.
 */
package fenroNix.Trading.Connection;

import fenroNix.Eventing.EventArgs;

/**
 * A connection quality measurement.
 */
public class ConnectionQualityEventArgs extends EventArgs
{
    private final ConnectionQuality quality;

    public ConnectionQualityEventArgs(ConnectionQuality quality)
    {
        this.quality = quality;
    }

    public final ConnectionQuality getQuality()
    {
        return quality;
    }
}
