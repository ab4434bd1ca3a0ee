package fenroNix.Amp;

import fenroNix.Eventing.EventArgs;

/**
 * A cracked Amp message and the client it came from (null when none was given).
 */
public class AmpMessageEventArgs extends EventArgs {

    private final Message message;
    private final Object client;

    public AmpMessageEventArgs(Message message, Object client) {
        this.message = message;
        this.client = client;
    }

    public final Message getMessage() {
        return message;
    }

    public final Object getClient() {
        return client;
    }
}
