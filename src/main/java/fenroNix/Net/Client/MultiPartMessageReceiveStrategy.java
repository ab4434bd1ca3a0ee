/*
 * Gathers one message's frames, stopping at the last frame or when a receive returns null.
 */
package fenroNix.Net.Client;

import java.util.ArrayList;
import java.util.List;

import org.zeromq.ZFrame;
import org.zeromq.ZMQ;

/**
 * Reads every frame of a multi-part reply.
 */
public class MultiPartMessageReceiveStrategy implements IReceiveStrategy {
	@Override
	public List<ZFrame> ReceiveMessage(ZMQ.Socket socket) {
		List<ZFrame> frames = new ArrayList<ZFrame>();
		ZFrame frame;
		while ((frame = ZFrame.recvFrame(socket)) != null) {
			frames.add(frame);
			// Stops at the last frame, leaving the next message unread.
			if (!frame.hasMore()) {
				break;
			}
		}
		return frames;
	}
}
