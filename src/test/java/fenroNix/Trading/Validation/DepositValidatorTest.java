/*
 * Tests DepositValidator's rules for an online deposit, starting each test from a valid request
 * and breaking one field. A refusal is expected as a thrown exception whose message is the
 * reason's enum name, unless throwing is switched off.
 */
package fenroNix.Trading.Validation;

import static org.junit.Assert.*;

import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.UnknownError;
import fenroNix.Trading.Approval.*;
import fenroNix.Trading.Exceptions.*;
import fenroNix.Trading.Localization.*;
import fenroNix.Trading.Trade.*;
import org.junit.*;

/** Deposit rules: a positive amount, and for online payments a gateway, an email and matching currencies. */
public class DepositValidatorTest {
	private final DepositValidator validator = new DepositValidator();
	private Account account;
	private NewDeposit deposit;
	private PayGateSetting payGate;
	private DepositValidationInfo info;

	private static AccountCurrency currency(int id) {
		AccountCurrency c = new AccountCurrency();
		c.setCurrencyId(id);
		return c;
	}

	@Before
	public void onlineDeposit() {
		// Account 100 pays 50 through gateway 3, with the account and the gateway both in currency
		// 1, which the validator accepts.
		account = new Account(100, null);
		account.setAccountCurrency(currency(1));
		payGate = new PayGateSetting();
		payGate.setPayGateId(3);
		payGate.setCurrency(currency(1));
		deposit = new NewDeposit();
		deposit.setAccount(account);
		deposit.setAmount(50);
		deposit.setMode(FinancialTransferMode.OnlinePayment);
		deposit.setPayGate(payGate);
		deposit.setEmail("a@b.c");
		info = new DepositValidationInfo(deposit);
	}

	/** Expects a refusal whose message is the localization id or unknown-setting error. */
	private void assertRefused(Enum<?> why) {
		try {
			validator.Validate(info);
			fail("accepted");
		} catch (TraderException | UnknownException e) {
			// Localization ids and unknown-setting errors arrive as TraderException or
			// UnknownException, with the enum name as the message.
			assertEquals(why.name(), e.getMessage());
		}
	}

	@Test
	public void acceptsAnOnlineDepositInTheAccountCurrency() {
		// The cast picks the Object overload of Validate.
		assertTrue(validator.Validate((Object) info));
	}

	@Test
	public void rejectsAZeroAmount() {
		deposit.setAmount(0);
		assertRefused(LocalizationId.InvalidDepositAmountShouldBeGreaterThanZero);
		// With throwing off, the same failure comes back as false.
		validator.setThrowError(false);
		assertFalse(validator.Validate(info));
	}

	@Test
	public void rejectsAGatewayWithoutIdOrAnEmptyEmail() {
		payGate.setPayGateId(0);
		assertRefused(LocalizationId.InvalidPaymentGateway);
		payGate.setPayGateId(3);
		deposit.setEmail("");
		assertRefused(LocalizationId.InvalidEmail);
	}

	@Test
	public void rejectsMissingCurrencies() {
		payGate.setCurrency(null);
		assertRefused(UnknownError.PayGateCurrencyNotSet);
		// With both currencies missing, the account error is reported, so the account currency is
		// checked before the gateway's.
		account.setAccountCurrency(null);
		assertRefused(UnknownError.AccountCurrencyNotSet);
	}

	@Test
	public void differentCurrenciesNeedOneOfThemToBeTheSystemCurrency() {
		// Gateway currency 2 against account currency 1 needs a system currency matching one of
		// them. No system currency is refused, and so is 3. Currency 2 matches the gateway and
		// passes.
		payGate.setCurrency(currency(2));
		assertRefused(UnknownError.SystemCurrencyNotSet);
		info.setSystemCurrency(currency(3));
		assertRefused(UnknownError.CurrencyNotMatchingWithSystemCurrency);
		info.setSystemCurrency(currency(2));
		assertTrue(validator.Validate(info));
	}
}
