package fenroNix.Amp;

/**
 * Told of each message a MessageCracker receives.
 */
public interface CrackMessageListener {
    void OnMessageReceived(Message message);
}
