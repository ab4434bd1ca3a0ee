package fenroNix.Net.Client;

import fenroNix.Eventing.EventArgs;

/**
 * A reply or a published message, with the request that it answers when there is one.
 */
public class DataEventArgs extends EventArgs {
	private String data;
	private String requestString;

	public final String getData() {
		return data;
	}

	public final void setData(String value) {
		data = value;
	}

	public final String getRequestString() {
		return requestString;
	}

	public final void setRequestString(String value) {
		requestString = value;
	}
}
