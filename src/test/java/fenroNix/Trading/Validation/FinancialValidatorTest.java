package fenroNix.Trading.Validation;

import static org.junit.Assert.*;

import fenroNix.Trading.Approval.*;
import fenroNix.Trading.Trade.*;
import org.junit.*;

/** The basic request checks of FinancialValidator, run through the deposit validator the adapter uses. */
public class FinancialValidatorTest {
	private final FinancialValidator validator = new DepositValidator();

	/** A request that is not an online payment, so no gateway, email or currency is needed. */
	private static DepositValidationInfo request(Account account) {
		NewDeposit deposit = new NewDeposit();
		deposit.setAccount(account);
		deposit.setAmount(50);
		return new DepositValidationInfo(deposit);
	}

	/** Expects the validator to throw, with the message naming what is wrong. */
	private void assertRefused(Object target, String why) {
		try {
			validator.Validate(target);
			fail("accepted");
		} catch (RuntimeException e) {
			assertEquals(why, e.getMessage());
		}
	}

	@Test
	public void acceptsARequestForAnAccount() {
		assertTrue(validator.Validate(request(new Account(100, null))));
	}

	@Test
	public void rejectsAMissingTargetRequestOrAccountAndAccountIdZero() {
		assertRefused(null, "target");
		assertRefused(new DepositValidationInfo(null), "target.Info");
		assertRefused(request(null), "target.Account");
		assertRefused(request(new Account(0, null)), "InvalidAccount");
		validator.setThrowError(false);
		assertFalse(validator.Validate(request(new Account(0, null))));
	}
}
