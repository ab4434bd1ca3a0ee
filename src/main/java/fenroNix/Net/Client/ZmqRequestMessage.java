package fenroNix.Net.Client;

import fenroNix.Amp.Message;

/**
 * One request for a ZmqRequestor: the framed message and how it is sent and its reply read.
 */
public class ZmqRequestMessage {
	private final String message;
	private final IFramingStrategy framingStrategy;
	private final IReceiveStrategy receiveStrategy;

	public ZmqRequestMessage(Message message) {
		this(message, new SingleFrameStrategy(), new SingleFrameStrategy());
	}

	public ZmqRequestMessage(Message message, IFramingStrategy framingStrategy, IReceiveStrategy receiveStrategy) {
		this.message = Message.BuildStringMessage(message);
		this.framingStrategy = framingStrategy;
		this.receiveStrategy = receiveStrategy;
	}

	public final IFramingStrategy getFramingStrategy() {
		return framingStrategy;
	}

	public final IReceiveStrategy getReceiveStrategy() {
		return receiveStrategy;
	}

	@Override
	public String toString() {
		return message;
	}
}
