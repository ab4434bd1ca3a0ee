/*
 * Checks TimePeriod's comparisons. Overlap counts periods that share only an end point; Intersects
 * does not, but holds when either period runs into the other or one contains the other. A period
 * with a missing end is not valid, and Intersects throws IllegalArgumentException for a
 * zero-length period.
 */
package fenroNix.Trading.ComponentModel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class TimePeriodTest {
	/**
	 * Whole hours after the epoch, so hours(10, 11) runs from 36000000 to 39600000 milliseconds.
	 */
	private static TimePeriod hours(int from, int to) {
		return new TimePeriod(new Date(from * 3600000L), new Date(to * 3600000L));
	}

	@Test
	public void touchingPeriodsOverlapButDoNotIntersect() {
		assertTrue(TimePeriod.Overlap(hours(10, 11), hours(11, 12)));
		assertFalse(TimePeriod.Intersects(hours(10, 11), hours(11, 12)));
		assertFalse(TimePeriod.Overlap(hours(10, 11), hours(12, 13)));
	}

	@Test
	public void intersectsWhereEitherPeriodRunsIntoTheOther() {
		assertTrue(TimePeriod.Intersects(hours(10, 12), hours(11, 13)));
		assertTrue(TimePeriod.Intersects(hours(11, 13), hours(10, 12)));
		assertTrue(TimePeriod.Intersects(hours(10, 14), hours(11, 12)));
		// A shared start at hour 10 still counts as an intersection.
		assertTrue(TimePeriod.Intersects(hours(10, 12), hours(10, 11)));
		assertFalse(TimePeriod.Intersects(hours(12, 13), hours(10, 11)));
	}

	@Test
	public void rangeNeedsBothEndsAndStartBeforeEnd() {
		// A period built with no dates has no valid range.
		assertFalse(new TimePeriod().getValidRange());
		assertFalse(new TimePeriod(null, new Date()).getValid());
		assertTrue(hours(1, 2).getValidRange());
	}

	@Test(expected = IllegalArgumentException.class)
	public void intersectsRefusesAnEmptyRange() {
		// hours(10, 10) starts and ends at the same instant.
		TimePeriod.Intersects(hours(10, 10), hours(9, 11));
	}
}
