/*
 * Immutable event payload reporting the connection status; it is fixed in the constructor, and
 * there is no setter.
 */
package fenroNix.Trading.Connection;

import fenroNix.Eventing.EventArgs;

public class ConnectionStatusEventArgs extends EventArgs
{
    private final ConnectionStatus status;

    public ConnectionStatusEventArgs(ConnectionStatus status)
    {
        // Null is stored as given.
        this.status = status;
    }

    public final ConnectionStatus getStatus()
    {
        return status;
    }
}
