package fenroNix.Net.Client;

/**
 * Where a subscriber connects and which topics it takes. The receive timeout is in seconds;
 * Integer.MIN_VALUE means none was set. Valid once a server and a positive port are set.
 */
public class SubscriberInfo {
	private String server;
	private short port;
	private int receiveTimeout = Integer.MIN_VALUE;
	private String encoding;
	private boolean subscribeAll;
	private String[] dataToSubscribe;

	public final String getServer() {
		return server;
	}

	public final void setServer(String value) {
		server = value;
	}

	public final short getPort() {
		return port;
	}

	public final void setPort(short value) {
		port = value;
	}

	public final int getReceiveTimeout() {
		return receiveTimeout;
	}

	public final void setReceiveTimeout(int value) {
		receiveTimeout = value;
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String value) {
		encoding = value;
	}

	public final boolean getSubscribeAll() {
		return subscribeAll;
	}

	public final void setSubscribeAll(boolean value) {
		subscribeAll = value;
	}

	public final String[] getDataToSubscribe() {
		return dataToSubscribe;
	}

	public final void setDataToSubscribe(String[] value) {
		dataToSubscribe = value;
	}

	public final boolean getValid() {
		return server != null && server.length() > 0 && port > 0;
	}
}
