/*
 * Checks that TranslatePeriodicity maps a periodicity and bar size to an Interval, and that
 * GetInterval maps that Interval to the server's period code. For Minutely, the bar sizes 5, 10,
 * 15 and 30 each get their own code, while 1 and 3 share the code "o", the one-minute interval.
 * The other periodicities ignore the bar size.
 */
package fenroNix.Trading.Chart;

import static org.junit.Assert.*;

import org.junit.*;

/** Chart period translation: Periodicity and bar size to Interval, Interval to the server's period code. */
public class ChartHistoryTest {
	/**
	 * Joins the code for each bar size with single spaces; trim drops the trailing space.
	 */
	private static String codes(Periodicity periodicity, int... barSizes) {
		String codes = "";
		for (int barSize : barSizes) {
			codes += ChartHistory.GetInterval(ChartHistory.TranslatePeriodicity(periodicity, barSize)) + " ";
		}
		return codes.trim();
	}

	@Test
	public void minutelyBarSizesWithTheirOwnIntervalOtherwiseOneMinute() {
		assertEquals("5 1 15 3 o o", codes(Periodicity.Minutely, 5, 10, 15, 30, 1, 3));
		assertEquals(Interval.OneMinute, ChartHistory.TranslatePeriodicity(Periodicity.Minutely));
	}

	@Test
	public void otherPeriodsIgnoreTheBarSizeAndSecondlyIsTick() {
		// Secondly yields the same code, "t", as Tick.
		assertEquals("BA t t h d w", codes(Periodicity.MiniTick, 5) + " " + codes(Periodicity.Tick, 5) + " "
				+ codes(Periodicity.Secondly, 5) + " " + codes(Periodicity.Hourly, 5) + " " + codes(Periodicity.Daily, 5) + " "
				+ codes(Periodicity.Weekly, 5));
	}
}
