package fenroNix.Net.Client;

/**
 * Hears of connection status changes.
 */
public interface ConnectionStatusListener {
}
