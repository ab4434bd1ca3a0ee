/*
 * Exercises OrderHelper's trading arithmetic on a EURUSD symbol with id 7, contract size 100000,
 * tick 0.0001 and a 1.1998/1.2000 quote, held by account 100, whose single group has a
 * SymbolSetting for symbol 7. The tests cover floating P/L for each calculation id, conversion
 * into the account currency, fixed and percent margin, the nearest allowed stop and limit prices,
 * and order building from ticket values. The helpers mutate the shared symbol, setting or account
 * before calling OrderHelper, so each assertion depends on the state left by the lines above it.
 */
package fenroNix.Trading.Helpers;

import static org.junit.Assert.*;

import fenroNix.Amp.Trade.*;
import fenroNix.Trading.Data.*;
import fenroNix.Trading.Trade.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Order rules: P/L, currency conversion, margin, contingent prices, order building. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderHelperTest {
	private static final double E = 1e-6;
	/**
	 * Rebuilt before every test, so changes made by one test do not carry into the next.
	 */
	private Symbol symbol;
	private Account account;
	/**
	 * Kept so tests can change margin and distance rules on the same object the account's group
	 * holds.
	 */
	private SymbolSetting setting;

	@Before
	public void eurusd() {
		symbol = new Symbol();
		symbol.setId(7);
		symbol.setContractSize(100000);
		symbol.setTick(0.0001);
		symbol.setBid(1.1998);
		symbol.setAsk(1.2000);
		AccountGroup group = new AccountGroup(1);
		setting = new SymbolSetting(group, 7);
		group.AddGroupSettings(setting);
		account = new Account(100, new AccountGroup[] { group });
		account.getSymbols().Add("EURUSD", symbol);
	}

	/**
	 * Sets the calculation id on the shared symbol, then computes P/L for a quantity of 2 from the
	 * entry to the current price.
	 */
	private double pl(int calculationId, TradingMode mode, double entry, double now) {
		symbol.setCalculationId(calculationId);
		return OrderHelper.CalculateFloatingPL(symbol, mode, 2, entry, now);
	}

	/**
	 * A NewOrder for 3 units at price 50 with base currency rate 4; only the side and the delivery
	 * vary.
	 */
	private double margin(TradingMode mode, DeliveryMode delivery) {
		NewOrder o = new NewOrder("EURUSD", symbol, account);
		o.setMode(mode);
		o.setDelivery(delivery);
		o.setQuantity(3);
		o.setOrderPrice(50);
		o.setBaseCurrencyRate(4);
		return OrderHelper.CalculateMargin(o, setting);
	}

	/**
	 * Gives the account a currency whose rate symbol quotes the given bid and ask, with tick 0.5,
	 * and converts the amount.
	 */
	private double convert(CurrencyConversionMode mode, boolean direct, double bid, double ask, double pl) {
		AccountCurrency currency = new AccountCurrency();
		currency.setConversionMode(mode);
		currency.setIsDirect(direct);
		Symbol rate = new Symbol();
		rate.setTick(0.5);
		rate.setBid(bid);
		rate.setAsk(ask);
		currency.setSymbol(rate);
		account.setAccountCurrency(currency);
		return OrderHelper.CurrencyConversion(account, pl);
	}

	/**
	 * A buy ticket for 2 units at order price 1.19, with 1.21, 1.25 and 1.15 in the next price
	 * slots, GTC, and NaN as the last argument.
	 */
	private Order generate(OrderType type, DeliveryMode delivery) {
		return OrderHelper.GenerateOrder(account, "EURUSD", TradingMode.B, type, delivery, 2, 1.1900, 1.2100, 1.2500, 1.1500, 0,
				false, TimeInForce.GTC, Double.NaN);
	}

	@Test
	public void plOfEachCalculationMethod() {
		// Method 1 buy: (1.1050 − 1.1000) × 100000 × 2 = 1000. Method 0 gives −1000 for a sell
		// over the same move.
		assertEquals(1000, pl(1, TradingMode.B, 1.1000, 1.1050), E);
		assertEquals(-1000, pl(0, TradingMode.S, 1.1000, 1.1050), E);
		// Method 2 works on reciprocals: a sell from 1.25 to 1.6 gives (1/1.25 − 1/1.6) × 2e5.
		assertEquals((1 / 1.25 - 1 / 1.6) * 2e5, pl(2, TradingMode.S, 1.25, 1.6), E);
		symbol.setPointValue(10);
		symbol.setDotPosition((byte) 4);
		// Method 3 counts points: 0.0005 at dot position 4 is 5 points, × point value 10 × 2 =
		// 100.
		assertEquals(100, pl(3, TradingMode.S, 1.2345, 1.2340), E);
		// Method 4 divides the 0.5 × 2e5 move by the current price 2.0; method 6 without a
		// calculation symbol leaves it undivided.
		assertEquals(0.5 * 2e5 / 2.0, pl(4, TradingMode.S, 2.5, 2.0), E);
		assertEquals(0.5 * 2e5, pl(6, TradingMode.S, 2.5, 2.0), E);
		Symbol calc = new Symbol();
		calc.setBid(1.9);
		calc.setAsk(2.1);
		symbol.setCalculationSymbol(calc);
		// With a calculation symbol quoted 1.9/2.1, method 5 expects the move times 2 and method 6
		// the move divided by 2, the mean of that bid and ask.
		assertEquals(0.5 * 2e5 * 2, pl(5, TradingMode.S, 2.5, 2.0), E);
		assertEquals(0.5 * 2e5 / 2, pl(6, TradingMode.S, 2.5, 2.0), E);
		// Calculation id 7 and a zero quantity both give exactly zero.
		assertEquals(0, pl(7, TradingMode.B, 1.1, 1.2), 0);
		assertEquals(0, OrderHelper.CalculateFloatingPL(symbol, TradingMode.B, 0, 1.1, 1.2), 0);
	}

	@Test
	public void currencyConversionByMode() {
		// UseBid direct gives 100 / 1.25 = 80; indirect gives 100 × 1.25 = 125.
		assertEquals(80, convert(CurrencyConversionMode.UseBid, true, 1.25, 1.5, 100), E);
		assertEquals(125, convert(CurrencyConversionMode.UseBid, false, 1.25, 1.5, 100), E);
		// UseBidAsk indirect uses the bid for a profit (100 × 1.25) and the ask for a loss (−100 ×
		// 1.5).
		assertEquals(125, convert(CurrencyConversionMode.UseBidAsk, false, 1.25, 1.5, 100), E);
		assertEquals(-150, convert(CurrencyConversionMode.UseBidAsk, false, 1.25, 1.5, -100), E);
		// UseMid with 1.5/2.1 expects 200, an effective rate of 2.0.
		assertEquals(200, convert(CurrencyConversionMode.UseMid, false, 1.5, 2.1, 100), E);
		account.getAccountCurrency().setSymbol(null);
		// With no rate symbol the amount comes back unchanged.
		assertEquals(100, OrderHelper.CurrencyConversion(account, 100), E);
		account.getAccountCurrency().setConversionMode(CurrencyConversionMode.Fixed);
		account.getAccountCurrency().setBidRate(2);
		account.getAccountCurrency().setAskRate(3);
		// Fixed mode uses bid rate 2 for a profit and ask rate 3 for a loss.
		assertEquals(200, OrderHelper.CurrencyConversion(account, 100), E);
		assertEquals(-300, OrderHelper.CurrencyConversion(account, -100), E);
	}

	@Test
	public void fixedMarginPerLotBySideAndDelivery() {
		setting.setMarginCalculationMode(MarginType.Fixed);
		setting.setInitialMargin(100);
		// Fixed margin is the per-unit rate × 3 units: 100 gives 300; a sell margin of 150 raises
		// sells to 450 while buys stay at 300; the BTST and intraday rates of 20 and 10 give 60
		// and 30.
		assertEquals(300, margin(TradingMode.S, DeliveryMode.Regular), E);
		setting.setInitialSellMargin(150);
		assertEquals(450, margin(TradingMode.S, DeliveryMode.Regular), E);
		assertEquals(300, margin(TradingMode.B, DeliveryMode.Regular), E);
		setting.setBtstMargin(20);
		setting.setIntradayMargin(10);
		assertEquals(60, margin(TradingMode.S, DeliveryMode.Btst), E);
		assertEquals(30, margin(TradingMode.S, DeliveryMode.Intraday), E);
	}

	@Test
	public void percentMarginIsAShareOfNotionalByFormula() {
		symbol.setContractSize(100);
		setting.setMarginCalculationMode(MarginType.Percent);
		setting.setInitialMargin(2);
		// Percent margin: 2% of 100 × 3 units × price 50 = 300. The 24 for formula 3 equals 2% of
		// 3 × 100 × 4, and the 1.5 for formula 4 equals 2% of 3 × 100 / 4, with the base currency
		// rate of 4.
		assertEquals(300, margin(TradingMode.B, DeliveryMode.Regular), E);
		symbol.setMarginFormulaId(3);
		assertEquals(24, margin(TradingMode.B, DeliveryMode.Regular), E);
		symbol.setMarginFormulaId(4);
		assertEquals(1.5, margin(TradingMode.B, DeliveryMode.Regular), E);
	}

	@Test
	public void contingentPricesLieBeyondTheMinimumDistancePlusATick() {
		setting.setStopMinPips(10);
		setting.setLimitMinPips(5);
		// Stop buy is the ask plus 10 pips and a tick, 1.2011; stop sell is the bid minus them,
		// 1.1987; limit buy is the ask minus 5 pips and a tick, 1.1994; limit sell is the bid plus
		// them, 1.2004.
		assertEquals(1.2011, OrderHelper.GetContigentPrice(account, symbol, OrderType.Stop, TradingMode.B), 1e-9);
		assertEquals(1.1987, OrderHelper.GetContigentPrice(account, symbol, OrderType.Stop, TradingMode.S), 1e-9);
		assertEquals(1.1994, OrderHelper.GetContigentPrice(account, symbol, OrderType.Limit, TradingMode.B), 1e-9);
		assertEquals(1.2004, OrderHelper.GetContigentPrice(account, symbol, OrderType.Limit, TradingMode.S), 1e-9);
		// A market order, and a symbol id (8) with no setting in the group, both give 0.
		assertEquals(0, OrderHelper.GetContigentPrice(account, symbol, OrderType.Market, TradingMode.B), 0);
		symbol.setId(8);
		assertEquals(0, OrderHelper.GetContigentPrice(account, symbol, OrderType.Stop, TradingMode.B), 0);
	}

	@Test
	public void generatedOrderCarriesTheTicketPrices() {
		// The order tickets pass the take profit in the stopLoss slot and the stop loss in the
		// takeProfit slot; their confirmation shows getLimitPrice as the take profit.
		Order limit = generate(OrderType.Limit, DeliveryMode.Regular);
		assertEquals(1.1900, limit.getOrderPrice(), E);
		assertEquals(1.2500, limit.getLimitPrice(), E);
		assertEquals(1.1500, limit.getStopPrice(), E);
		assertEquals(TimeInForce.GTC, limit.getTimeInForce());
		Order market = generate(OrderType.Market, DeliveryMode.Regular);
		// The market order takes the 1.2000 ask instead of the ticket's 1.19, and gets
		// TimeInForce.Unknown instead of GTC.
		assertEquals(1.2000, market.getOrderPrice(), E);
		assertEquals(TimeInForce.Unknown, market.getTimeInForce());
	}

	@Test
	public void noOrderForAClientQuoteOrWithoutDelivery() {
		// A MarketMakerQuote type or DeliveryMode.None gives null instead of an order.
		assertNull(generate(OrderType.MarketMakerQuote, DeliveryMode.Regular));
		assertNull(generate(OrderType.Limit, DeliveryMode.None));
	}
}
