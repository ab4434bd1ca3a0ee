package fenroNix.Net.Client;

import fenroNix.Amp.Message;
import fenroNix.Eventing.EventArgs;

/**
 * A message from the server, with an optional tag the raiser attaches (e.g. the server name).
 */
public class MessageEventArgs extends EventArgs {
	private Message message;
	private Object tag;

	public MessageEventArgs() {
	}

	public MessageEventArgs(Message message) {
		this.message = message;
	}

	public final Message getMessage() {
		return message;
	}

	public final void setMessage(Message value) {
		message = value;
	}

	public final Object getTag() {
		return tag;
	}

	public final void setTag(Object value) {
		tag = value;
	}
}
