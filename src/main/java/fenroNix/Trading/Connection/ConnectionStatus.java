/*
 * Connection states with fixed integer codes; forValue maps a code back by scanning the constants
 * in declaration order.
 */
package fenroNix.Trading.Connection;

/**
 * State of the connection to the trading server.
 */
public enum ConnectionStatus
{
    Unknown(0),
    Connected(1),
    Disconnected(2);

    private final int value;

    private ConnectionStatus(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static ConnectionStatus forValue(int value)
    {
        for (ConnectionStatus status : values())
        {
            if (status.value == value)
            {
                return status;
            }
        }
        // Any code outside 0 to 2 gives null, not Unknown.
        return null;
    }
}
