/*
 * Checks how PriceEncoder decodes one price line, whose fields are split on
 * MessageInnerTagSeperatorString in the order the class comment lists. In these examples each
 * price is the base plus its integer field times 0.0001, and text that is not a number gives zero.
 * An empty or null line gives null instead of an update.
 */
package fenroNix.Trading.Data;

import static org.junit.Assert.*;

import fenroNix.Amp.MessageDelimiterType;

import java.text.*;
import java.util.*;
import org.junit.*;

/** Price lines: code, time, base, last, bid, ask, high, low, open, prev close, volume, STP code, STP id, dot position. */
public class PriceEncoderTest {
	private static final double E = 1e-9;

	private static IPriceUpdate decode(String... fields) {
		return PriceEncoder.getDefault().Decode(String.join(MessageDelimiterType.MessageInnerTagSeperatorString, fields), 0.0);
	}

	@Test
	public void decodesEveryFieldOfALine() throws Exception {
		// With base 0 each price is its offset alone: 12345 gives 1.2345, and volume 500000 gives
		// 50.
		IPriceUpdate p = decode("EURUSD", "20240301123045", "0", "12345", "12340", "12350", "12400", "12300", "12310", "12320",
				"500000", "STP", "9", "4");
		assertEquals("EURUSD", p.getItemCode());
		// The time field is read as yyyyMMddHHmmss in the default time zone.
		assertEquals(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse("20240301123045"), p.getTime());
		assertArrayEquals(new double[] { 1.2345, 1.2340, 1.2350, 1.2400, 1.2300, 1.2310, 1.2320, 50 }, new double[] { p.getLast(),
				p.getBid(), p.getAsk(), p.getHigh(), p.getLow(), p.getOpen(), p.getPreviousClose(), p.getVolume() }, E);
		assertEquals("STP", p.getSTPCode());
		assertEquals("9", p.getSTPId());
		assertEquals(4, p.getDotPosition());
	}

	@Test
	public void fieldsAreOffsetsFromTheBaseZeroIsTheBaseAndTextIsZero() {
		// Base 1.2: last 15 gives 1.2015, bid 0 gives the base itself, ask -5 gives 1.1995; the
		// line ends after the high field.
		IPriceUpdate p = decode("X", "20240301123045", "1.2", "15", "0", "-5", "4");
		assertEquals(1.2015, p.getLast(), E);
		assertEquals(1.2, p.getBid(), E);
		assertEquals(1.1995, p.getAsk(), E);
		// "-" is not a number, so last is 0 itself rather than the base.
		assertEquals(0, decode("X", "20240301123045", "1.2", "-", "2").getLast(), 0);
	}

	@Test
	public void anEmptyLineGivesNoUpdate() {
		assertNull(PriceEncoder.getDefault().Decode("", 0.0));
		assertNull(PriceEncoder.getDefault().Decode(null, 0.0));
	}
}
