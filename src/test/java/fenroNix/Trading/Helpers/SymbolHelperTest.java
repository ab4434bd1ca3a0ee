/*
 * Tests Symbol.ApplySpread and SymbolHelper's tick and circuit-limit rules. Helpers build the
 * symbols, and each check compares exact prices within a tolerance of 1e-9.
 */
package fenroNix.Trading.Helpers;

import static org.junit.Assert.*;

import fenroNix.Trading.Data.*;
import fenroNix.Trading.Trade.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Symbol rules: spreads on incoming quotes, tick correction, circuit limits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SymbolHelperTest {
	/**
	 * Tolerance for double comparisons, so results of tick arithmetic such as 100.75 rounded to
	 * 101 can be checked.
	 */
	private static final double E = 1e-9;

	/** A quote run through the symbol's spread (tick 1, price tick 0.5, spreads 2 and 3), as the adapter does. */
	private static double[] spread(SpreadType type, double bid, double ask) {
		Symbol symbol = new Symbol();
		symbol.setSpreadType(type);
		symbol.setTick(1);
		symbol.setPriceTick(0.5);
		symbol.setBidSpread(2);
		symbol.setAskSpread(3);
		PriceUpdate update = new PriceUpdate();
		update.setBid(bid);
		update.setAsk(ask);
		symbol.ApplySpread(update);
		return new double[] { update.getBid(), update.getAsk() };
	}

	private static Symbol limits(double previousClose, double percent, double up, double down) {
		Symbol symbol = new Symbol();
		symbol.setTick(0.5);
		symbol.setPreviousClose(previousClose);
		symbol.setCircuitLimit(percent);
		symbol.setCircuitLimitUp(up);
		symbol.setCircuitLimitDown(down);
		return symbol;
	}

	@Test
	public void fixedSpreadRecentresOnTheTickRoundedMid() {
		// Bid and ask spreads count price ticks of 0.5, so they sit 1 below and 1.5 above the mid.
		// 100/102 gives mid 101, hence 100 and 102.5. 100/101.5 gives mid 100.75, rounded to tick
		// 1 as 101, with the same result.
		assertArrayEquals(new double[] { 100, 102.5 }, spread(SpreadType.Fixed, 100, 102), E);
		assertArrayEquals(new double[] { 100, 102.5 }, spread(SpreadType.Fixed, 100, 101.5), E);
		// A mid of exactly 100.5 is expected to land on 100, giving 99 and 101.5.
		assertArrayEquals(new double[] { 99, 101.5 }, spread(SpreadType.Fixed, 100, 101), E);
	}

	@Test
	public void minimumTopupAndInvalidQuotes() {
		// Minimum widens a quote narrower than the 2.5 total spread the same way Fixed does, from
		// mid 100.25 rounded to 100. It leaves the 10-wide 95/105 quote alone.
		assertArrayEquals(new double[] { 99, 101.5 }, spread(SpreadType.Minimum, 100, 100.5), E);
		assertArrayEquals(new double[] { 95, 105 }, spread(SpreadType.Minimum, 95, 105), E);
		// Topup adds the spreads to each side: 100 - 1 and 102 + 1.5.
		assertArrayEquals(new double[] { 99, 103.5 }, spread(SpreadType.Topup, 100, 102), E);
		// A zero bid counts as invalid, so the quote comes back unchanged.
		assertArrayEquals(new double[] { 0, 102 }, spread(SpreadType.Fixed, 0, 102), E);
	}

	@Test
	public void priceTickCorrectionRoundsDownForSellsAndUpForBuys() {
		// The third argument true rounds up to the next multiple of 0.25 and false rounds down. A
		// price already on the tick stays, and tick 0 turns correction off.
		assertEquals(10.25, SymbolHelper.DoPriceTickCorrection(0.25, 10.3, false), E);
		assertEquals(10.5, SymbolHelper.DoPriceTickCorrection(0.25, 10.3, true), E);
		assertEquals(10.5, SymbolHelper.DoPriceTickCorrection(0.25, 10.5, true), E);
		assertEquals(10.3, SymbolHelper.DoPriceTickCorrection(0, 10.3, true), E);
	}

	@Test
	public void circuitLimitsExplicitFirstThenPercentageInsideTheBand() {
		// Explicit up and down limits win even when a percentage is set.
		assertEquals(120, SymbolHelper.GetFluctuationLimitUpPrice(limits(101, 10, 120, 80)), E);
		assertEquals(80, SymbolHelper.GetFluctuationLimitDownPrice(limits(101, 10, 120, 80)), E);
		// Without them, 10% of 101 gives 111.1 and 90.9. Both move inward to the 0.5 tick, giving
		// 111 and 91.
		assertEquals(111.0, SymbolHelper.GetFluctuationLimitUpPrice(limits(101, 10, 0, 0)), E);
		assertEquals(91.0, SymbolHelper.GetFluctuationLimitDownPrice(limits(101, 10, 0, 0)), E);
		// With no percentage and no explicit limit, the result is 0.
		assertEquals(0, SymbolHelper.GetFluctuationLimitUpPrice(limits(101, 0, 0, 0)), E);
	}
}
