/*
 * Checks AmpDateFormatter's conversions between Date and the compact yyyyMMddHHmmss text, the
 * dataset form with a T separator and the time-only form. It also checks that the year-one minimum
 * date, unparseable text and null all come back as null rather than as a date.
 */
package fenroNix.Amp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class AmpDateFormatterTest {
	/**
	 * Built in the JVM's default time zone with zero seconds, so it survives text that holds whole
	 * seconds only.
	 */
	private final Date date = new GregorianCalendar(2015, Calendar.OCTOBER, 10, 13, 5, 0).getTime();

	@Test
	public void ampDatesRoundTrip() {
		assertEquals("20151010130500", AmpDateFormatter.ConvertDateToAmpFormat(date));
		assertEquals(date, AmpDateFormatter.ConvertStringToDateFormat("20151010130500"));
		assertEquals(date, AmpDateFormatter.ConvertStringToDateFormatDataSet("2015-10-10T13:05:00"));
		assertEquals("13:05:00", AmpDateFormatter.ConvertDateToTimeOnlyAmpFormat(date));
	}

	@Test
	public void theMinimumDateAndBadTextAreNoDate() {
		assertNull(AmpDateFormatter.ConvertStringToDateFormat("00010101000000"));
		assertNull(AmpDateFormatter.ConvertStringToDateFormatDataSet("0001-01-01T00:00:00"));
		assertNull(AmpDateFormatter.ConvertStringToDateFormat("not a date"));
		assertNull(AmpDateFormatter.ConvertStringToDateOnlyFormat(null));
	}
}
