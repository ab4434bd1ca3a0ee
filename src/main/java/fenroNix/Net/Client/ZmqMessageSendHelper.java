/*
 * Holds one socket and passes it, with each payload, to the given framing strategy.
 */
package fenroNix.Net.Client;

import org.zeromq.ZMQ;

public class ZmqMessageSendHelper {
	private final ZMQ.Socket socket;

	public ZmqMessageSendHelper(ZMQ.Socket socket) {
		this.socket = socket;
	}

	public void SendMessage(IFramingStrategy strategy, byte[] data) {
		strategy.Send(socket, data);
	}
}
