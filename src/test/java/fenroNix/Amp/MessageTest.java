/*
 * Checks Message's wire format and stream parsing. A built frame is the start marker, the body
 * length in decimal, the tag separator, the body of key=value tags joined by that separator, and
 * the end marker. Parsing restores the type, the tag values as strings and a fourteen-digit
 * timestamp that BuildStringMessage supplies when none is set. ParseToStringMessages and
 * ParseMessages split a chunk of concatenated frames, hold an incomplete trailing frame in a
 * RefObject tail that joins the next chunk, and drop data that has no start marker.
 */
package fenroNix.Amp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tangible.RefObject;

public class MessageTest {
	/**
	 * The substring arithmetic below assumes the start marker, end marker and tag separator are
	 * one character each.
	 */
	private static final String S = MessageDelimiterType.MessageStartString;
	private static final String E = MessageDelimiterType.MessageEndString;
	private static final String T = MessageDelimiterType.MessageTagSeperatorString;

	private static String frame(MessageType type, String account) {
		Message msg = new Message(type);
		msg.setItem(MessageTagKey.Account, account);
		return Message.BuildStringMessage(msg);
	}

	@Test
	public void aBuiltMessageParsesBackWithItsTypeAndTags() {
		Message msg = new Message(MessageType.OrderStatusResponse);
		msg.setItem(MessageTagKey.Account, "A-17");
		msg.setItem(MessageTagKey.Amount, 12.5);
		// The value contains an equals sign and must still come back whole.
		msg.setItem(MessageTagKey.Remarks, "a=b");
		String wire = Message.BuildStringMessage(msg);

		assertTrue(wire.startsWith(S) && wire.endsWith(E));
		// The body runs from just past the first tag separator to just before the end marker; the
		// text between the start marker and that separator must be its length, e.g. "4" for a body
		// "1=23".
		String body = wire.substring(wire.indexOf(T) + 1, wire.length() - 1);
		assertEquals(Integer.toString(body.length()), wire.substring(1, wire.indexOf(T)));

		Message back = new Message(wire);
		assertEquals(MessageType.OrderStatusResponse, back.messageType);
		assertEquals("A-17", back.getItem(MessageTagKey.Account));
		// An amount set as the double 12.5 is read back as the text "12.5".
		assertEquals("12.5", back.getItem(MessageTagKey.Amount));
		assertEquals("a=b", back.getItem(MessageTagKey.Remarks));
		assertTrue(((String) back.getItem(MessageTagKey.TimeStamp)).matches("\\d{14}"));
		assertEquals(wire, back.rawData);
		// lastErrorMsg stays null when every tag is known.
		assertNull(back.lastErrorMsg);
	}

	@Test
	public void aGivenTimeStampIsSentOnceAndKept() {
		Message msg = new Message(MessageType.AccountSummary);
		msg.setItem(MessageTagKey.TimeStamp, "20151010130500");
		String wire = Message.BuildStringMessage(msg);

		// The key written as 2= appears only once, so a timestamp set by the caller is not
		// duplicated on build.
		assertEquals(wire.indexOf(T + "2="), wire.lastIndexOf(T + "2="));
		assertEquals("20151010130500", new Message(wire).getItem(MessageTagKey.TimeStamp));
	}

	@Test
	public void anUnknownTagIsReportedAndTheOthersAreStillRead() {
		// A hand-built frame whose middle tag, 9999, is not a known key; the length prefix is
		// computed from the body, so only that tag is wrong.
		String body = "1=23" + T + "9999=x" + T + "3=A1";
		Message msg = new Message(S + body.length() + T + body + E);

		assertEquals(MessageType.AccountSummary, msg.messageType);
		assertEquals("A1", msg.getItem(MessageTagKey.Account));
		assertNotNull(msg.lastErrorMsg);
		// MessageDetails holds a single entry, so the unknown tag is not stored, while
		// lastErrorMsg reports it.
		assertEquals(1, msg.MessageDetails.size());
	}

	@Test
	public void concatenatedFramesAreSplitAndAnIncompleteTailIsKeptForTheNextChunk() {
		String first = frame(MessageType.AccountSummary, "A1");
		String second = frame(MessageType.PositionStatus, "A2");
		String third = frame(MessageType.OrderSettled, "A3");
		// The tail starts as null, and the parser treats that as no pending text.
		RefObject<String> tail = new RefObject<String>(null);

		// The chunk holds two whole frames and the first five characters of a third; the two come
		// back and the five characters become the tail.
		String[] got = Message.ParseToStringMessages(first + second + third.substring(0, 5), tail);
		assertArrayEquals(new String[] {first, second}, got);
		assertEquals(third.substring(0, 5), tail.argvalue);

		// The remaining characters complete the held frame; afterwards the tail is the empty
		// string, not null.
		Message[] rest = Message.ParseMessages(third.substring(5), tail);
		assertEquals(1, rest.length);
		assertEquals(MessageType.OrderSettled, rest[0].messageType);
		assertEquals("A3", rest[0].getItem(MessageTagKey.Account));
		assertEquals("", tail.argvalue);
	}

	@Test
	public void aLoneIncompleteFrameIsHeldWholeUntilItEnds() {
		String only = frame(MessageType.AccountSummary, "A1");
		RefObject<String> tail = new RefObject<String>("");

		// Six characters of a frame yield no messages and are held whole; the remaining characters
		// then yield the complete frame.
		assertEquals(0, Message.ParseToStringMessages(only.substring(0, 6), tail).length);
		assertEquals(only.substring(0, 6), tail.argvalue);
		assertArrayEquals(new String[] {only}, Message.ParseToStringMessages(only.substring(6), tail));
		assertEquals("", tail.argvalue);
	}

	@Test
	public void dataWithoutAStartMarkerIsDropped() {
		RefObject<String> tail = new RefObject<String>(null);
		// Text that ends with an end marker but has no start marker leaves an empty tail, so it is
		// discarded rather than held.
		Message.ParseToStringMessages("noise" + E, tail);
		assertEquals("", tail.argvalue);
	}

	@Test
	public void noiseBeforeTheFirstFrameDoesNotSpoilIt() {
		String wire = frame(MessageType.AccountSummary, "A1");
		// Characters before the first start marker are skipped, and the frame after them parses
		// normally.
		Message[] got = Message.ParseMessages("xyz" + wire, new RefObject<String>(null));
		assertEquals(1, got.length);
		Message msg = got[0];
		assertEquals(MessageType.AccountSummary, msg.messageType);
		assertEquals("A1", msg.getItem(MessageTagKey.Account));
	}
}
