package fenroNix.Net.Client;

import org.zeromq.ZContext;

/**
 * The one ZeroMQ context that every socket of the process is made from.
 */
public final class ZeroMqContext {
	public static final ZContext ZMQContext = new ZContext(1);
}
