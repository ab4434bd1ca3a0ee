/*
 * Mutable event payload reporting LAN and internet availability separately; both flags are false
 * until set, so a fresh instance reports neither.
 */
package fenroNix.Trading.Connection;

import fenroNix.Eventing.EventArgs;

public class NetworkStatusEventArgs extends EventArgs
{
    private boolean lanAvailable;
    private boolean internetAvailable;

    public final boolean getLanAvailable()
    {
        return lanAvailable;
    }
    public final void setLanAvailable(boolean value)
    {
        lanAvailable = value;
    }

    public final boolean getInternetAvailable()
    {
        return internetAvailable;
    }
    public final void setInternetAvailable(boolean value)
    {
        internetAvailable = value;
    }
}
