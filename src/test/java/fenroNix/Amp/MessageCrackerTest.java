/*
 * Checks MessageCracker's dispatch. crackMessage fires the event registered for the message's type
 * and passes the message and the client object through AmpMessageEventArgs. A type with no
 * listener fires nothing. crackMessageArr handles a batch, and a listener that throws on one
 * message does not keep the later messages from being dispatched.
 */
package fenroNix.Amp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCrackerTest {
	private final MessageCracker cracker = new MessageCracker();
	/**
	 * One list per event; each listener appends every args it receives, so a list's size counts
	 * the deliveries.
	 */
	private final List<AmpMessageEventArgs> summaries = new ArrayList<AmpMessageEventArgs>();
	private final List<AmpMessageEventArgs> positions = new ArrayList<AmpMessageEventArgs>();

	private static GenericEventListener into(final List<AmpMessageEventArgs> seen) {
		return new GenericEventListener() {
			@Override
			public void eventTriggered(Object sender, Event event) {
				seen.add((AmpMessageEventArgs) event);
			}
		};
	}

	/**
	 * Builds a message of the given type with an Account tag, writes it with BuildStringMessage
	 * and parses it back, so the cracker gets a message produced by the parsing constructor.
	 */
	private static Message parsed(MessageType type) {
		Message msg = new Message(type);
		msg.setItem(MessageTagKey.Account, "A1");
		return new Message(Message.BuildStringMessage(msg));
	}

	@Test
	public void aMessageFiresTheEventOfItsTypeOnly() {
		cracker.addAccountSummary(into(summaries), MessageCracker.AccountSummary);
		cracker.addPositionStatus(into(positions), MessageCracker.PositionStatus);
		Message msg = parsed(MessageType.AccountSummary);
		Object client = new Object();

		cracker.crackMessage(msg, client);

		assertEquals(1, summaries.size());
		// assertSame: the args hold the very message and client object passed in.
		assertSame(msg, summaries.get(0).getMessage());
		assertSame(client, summaries.get(0).getClient());
		assertTrue(positions.isEmpty());

		// The overload without a client; no listener is registered for NewOrderRequest, so neither
		// list grows.
		cracker.crackMessage(parsed(MessageType.NewOrderRequest));
		assertEquals(1, summaries.size());
		assertTrue(positions.isEmpty());
	}

	@Test
	public void aFailingListenerDoesNotStopTheRestOfABatch() {
		cracker.addAccountSummary(new GenericEventListener() {
			@Override
			public void eventTriggered(Object sender, Event event) {
				throw new IllegalStateException("listener failed");
			}
		}, MessageCracker.AccountSummary);
		cracker.addPositionStatus(into(positions), MessageCracker.PositionStatus);
		Message position = parsed(MessageType.PositionStatus);

		// The summary listener throws first, yet the position message after it must still reach
		// its listener; the client is null here.
		cracker.crackMessageArr(new Message[] {parsed(MessageType.AccountSummary), position}, null);

		assertEquals(1, positions.size());
		assertSame(position, positions.get(0).getMessage());
	}
}
