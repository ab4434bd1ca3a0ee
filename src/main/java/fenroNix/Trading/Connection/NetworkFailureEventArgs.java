package fenroNix.Trading.Connection;

import fenroNix.Amp.TimeSpan;
import fenroNix.Eventing.EventArgs;

/**
 * The network is down; estimatedReConnect is the wait before the next connection attempt.
 */
public class NetworkFailureEventArgs extends EventArgs
{
    private final TimeSpan estimatedReConnect;

    public NetworkFailureEventArgs(TimeSpan estimatedReConnect)
    {
        this.estimatedReConnect = estimatedReConnect;
    }

    public final TimeSpan getEstimatedReConnect()
    {
        return estimatedReConnect;
    }
}
