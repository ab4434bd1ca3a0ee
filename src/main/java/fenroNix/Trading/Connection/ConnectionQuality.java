/*
 * Maps connection quality to fixed integer codes and back; forValue scans the constants in
 * declaration order.
 */
package fenroNix.Trading.Connection;

/**
 * Measured quality of the connection. Unknown (-1) until a measurement exists.
 */
public enum ConnectionQuality
{
    Unknown(-1),
    Poor(0),
    Good(1);

    private final int value;

    private ConnectionQuality(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static ConnectionQuality forValue(int value)
    {
        for (ConnectionQuality quality : values())
        {
            if (quality.value == value)
            {
                return quality;
            }
        }
        // An unmatched code, for example 2, gives null rather than Unknown, so callers must check
        // for null.
        return null;
    }
}
