package fenroNix.Net.Client;

import java.util.ArrayList;
import java.util.List;

import org.zeromq.ZFrame;
import org.zeromq.ZMQ;

/**
 * Sends a request as one frame and reads one frame back.
 */
public class SingleFrameStrategy implements IFramingStrategy, IReceiveStrategy {
	@Override
	public void Send(ZMQ.Socket socket, byte[] data) {
		socket.send(data, 0);
	}

	@Override
	public List<ZFrame> ReceiveMessage(ZMQ.Socket socket) {
		List<ZFrame> frames = new ArrayList<ZFrame>();
		ZFrame frame = ZFrame.recvFrame(socket);
		if (frame != null) {
			frames.add(frame);
		}
		return frames;
	}
}
