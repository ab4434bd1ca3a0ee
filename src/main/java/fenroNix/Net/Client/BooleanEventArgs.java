package fenroNix.Net.Client;

import fenroNix.Eventing.EventArgs;

/**
 * Carries the outcome of a connection check.
 */
public class BooleanEventArgs extends EventArgs {
}
