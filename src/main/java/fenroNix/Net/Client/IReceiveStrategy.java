package fenroNix.Net.Client;

import java.util.List;

import org.zeromq.ZFrame;
import org.zeromq.ZMQ;

/**
 * How a reply's frames are read from a socket; empty when nothing came in time.
 */
public interface IReceiveStrategy {
	List<ZFrame> ReceiveMessage(ZMQ.Socket socket);
}
