package fenroNix.Net.Client;

import org.zeromq.ZMQ;

/**
 * How a request's bytes are put on a socket.
 */
public interface IFramingStrategy {
	void Send(ZMQ.Socket socket, byte[] data);
}
