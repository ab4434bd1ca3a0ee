package fenroNix.Net.Client;

import fenroNix.Eventing.EventArgs;

/**
 * Raised before a login attempt, which a listener may stop.
 */
public class CancelEventArgs extends EventArgs {
}
