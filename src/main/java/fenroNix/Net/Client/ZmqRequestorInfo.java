package fenroNix.Net.Client;

/**
 * Where a requestor connects. The receive timeout is in seconds; Integer.MIN_VALUE means none was
 * set. Valid once a server and a positive port are set.
 */
public class ZmqRequestorInfo {
	private String server;
	private short port;
	private int recieveTimeout = Integer.MIN_VALUE;
	private String encoding;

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

	public final int getRecieveTimeout() {
		return recieveTimeout;
	}

	public final void setRecieveTimeout(int value) {
		recieveTimeout = value;
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String value) {
		encoding = value;
	}

	public final boolean getValid() {
		return server != null && server.length() > 0 && port > 0;
	}
}
