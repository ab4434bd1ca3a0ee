/*
 * Tests OffsetPositionValidator against an offset order that passes every check, then spoils one
 * account, symbol, symbol-setting or session field per case. A refusal is expected as an
 * OrderValidationException carrying the reason and a not-valid flag. With throwing off, Validate
 * returns false instead.
 */
package fenroNix.Trading.Validation;

import static org.junit.Assert.*;

import fenroNix.Amp.Trade.*;
import fenroNix.Trading.Data.*;
import fenroNix.Trading.Exceptions.*;
import fenroNix.Trading.Trade.*;
import org.junit.*;

/** Offsetting one position against another: a hedged, tradable symbol on a trading account. */
public class OffsetPositionValidatorTest {
	private final OffsetPositionValidator validator = new OffsetPositionValidator();
	private Account account;
	private Symbol symbol;
	private SymbolSetting setting;
	private SessionSetting session;
	private OrderValidationInfo info;

	@Before
	public void goodRequest() {
		// Group 1 links the account and the symbol setting, because the setting is registered on a
		// group the account belongs to.
		AccountGroup group = new AccountGroup(1);
		account = new Account(100, new AccountGroup[] { group });
		account.setAccess(AccountAccessType.Trade);
		account.setTradingStatus(AccountTradingStatus.Active);
		symbol = new Symbol();
		symbol.setId(7);
		symbol.setEnabled(true); symbol.setAvailableForTrading(true);
		symbol.setTradingStatus(InstrumentTradingStatus.Enabled);
		symbol.setHedgeMode(HedgeMode.Hedge);
		session = new SessionSetting(1);
		session.setAllowManualOrders(true); session.setAllowNewMarket(true);
		symbol.setSession(session);
		// Id 7 matches the symbol's id, so this is the setting whose availability the tradability
		// check reads.
		setting = new SymbolSetting(group, 7);
		setting.setAvailableForTrading(true);
		group.AddGroupSettings(setting);
		info = new OrderValidationInfo();
		info.setOrder(new OpenOrder("EURUSD", symbol, account));
		info.setOrderTypeInfo(OrderTypeInfo.OffsetPosition);
	}

	/** Spoils a fresh good request and expects the validator to refuse it for the reason given. */
	private void assertRejected(Runnable spoil, OrderInvalidReason reason) {
		// Rebuilds the fields first so that only the spoil under test differs. The lambdas read
		// the fields when they run, so they change the fresh objects.
		goodRequest();
		spoil.run();
		try {
			validator.Validate(info);
			fail("accepted, expected " + reason);
		} catch (OrderValidationException e) {
			assertEquals(reason, e.getInfo().getReason());
			assertFalse(e.getInfo().getValidOrder());
		}
	}

	@Test
	public void acceptsAGoodOffset() {
		assertTrue(validator.Validate((Object) info));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAnOrderWithoutSymbol() {
		// A null symbol is expected to raise IllegalArgumentException rather than an
		// OrderValidationException.
		info.getOrder().setSymbol(null);
		validator.Validate(info);
	}

	@Test
	public void rejectsAccountsThatMayNotTrade() {
		// Read-only access, a suspended account and an equity-hit status each map to their own
		// reason.
		assertRejected(() -> account.setAccess(AccountAccessType.ReadOnly), OrderInvalidReason.NoTradeAccess);
		assertRejected(() -> account.setTradingStatus(AccountTradingStatus.Suspended), OrderInvalidReason.AccountSuspended);
		assertRejected(() -> account.setTradingStatus(AccountTradingStatus.EquityHit), OrderInvalidReason.EquityHit);
	}

	@Test
	public void rejectsSymbolsThatMayNotBeOffset() {
		assertRejected(() -> symbol.setTradingStatus(InstrumentTradingStatus.Disabled), OrderInvalidReason.SymbolNotTradable);
		// A group setting unavailable for trading is refused with the same reason as a disabled
		// symbol.
		assertRejected(() -> setting.setAvailableForTrading(false), OrderInvalidReason.SymbolNotTradable);
		// Offsetting needs the symbol in hedge mode.
		assertRejected(() -> symbol.setHedgeMode(HedgeMode.None), OrderInvalidReason.OffsetPositionNotAllowedAccountNotInHedge);
	}

	@Test
	public void rejectsSessionsThatForbidIt() {
		// The session must allow both manual orders and new market orders, and each missing
		// permission has its own reason.
		assertRejected(() -> session.setAllowManualOrders(false), OrderInvalidReason.SymbolCannotBeTradedInThisSession);
		assertRejected(() -> session.setAllowNewMarket(false), OrderInvalidReason.OffsetPositionNotAllowedInthisSession);
	}

	@Test
	public void returnsFalseInsteadOfThrowingWhenAsked() {
		validator.setThrowError(false);
		// Access None fails the access check, which is reported as false because throwing is off.
		account.setAccess(AccountAccessType.None);
		assertFalse(validator.Validate(info));
	}
}
