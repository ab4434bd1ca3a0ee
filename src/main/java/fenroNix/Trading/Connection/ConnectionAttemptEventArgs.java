package fenroNix.Trading.Connection;

import fenroNix.Eventing.EventArgs;

/**
 * A failed connection attempt; the attempt number counts from 1.
 */
public class ConnectionAttemptEventArgs extends EventArgs
{
    private final int attempt;

    public ConnectionAttemptEventArgs(int attempt)
    {
        this.attempt = attempt;
    }

    public final int getAttempt()
    {
        return attempt;
    }
}
