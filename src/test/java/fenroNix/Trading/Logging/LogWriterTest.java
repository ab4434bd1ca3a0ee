/*
 * Tests how LogWriter's static log mode switches the error, fatal, info and debug levels on and
 * off. The mode is restored after each test.
 */
package fenroNix.Trading.Logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class LogWriterTest {
	/**
	 * JUnit builds a new instance for each test, so this reads the mode left by the previous
	 * test's restore.
	 */
	private final int startMode = LogWriter.getAppLogMode();

	@After
	public void restore() {
		LogWriter.setAppLogMode(startMode);
	}

	@Test
	public void theDefaultModeEnablesOnlyErrorsAndFatal() {
		// Mode 3 is the expected default.
		assertEquals(3, startMode);
		assertTrue(LogWriter.getErrorEnabled());
		assertTrue(LogWriter.getFatalEnabled());
		assertFalse(LogWriter.getInfoEnabled());
		assertFalse(LogWriter.getDebugEnabled());
	}

	@Test
	public void levelsNestByMode() {
		// Lower modes enable more levels. Mode 1 turns on debug too, mode 2 everything but debug,
		// and mode 5 not even errors or fatal.
		LogWriter.setAppLogMode(1);
		assertTrue(LogWriter.getDebugEnabled() && LogWriter.getInfoEnabled() && LogWriter.getErrorEnabled());
		LogWriter.setAppLogMode(2);
		assertFalse(LogWriter.getDebugEnabled());
		assertTrue(LogWriter.getInfoEnabled() && LogWriter.getErrorEnabled());
		LogWriter.setAppLogMode(5);
		assertFalse(LogWriter.getErrorEnabled() || LogWriter.getFatalEnabled());
	}

	@Test
	public void anUnknownModeDisablesEveryLevel() {
		LogWriter.setAppLogMode(99);
		assertFalse(LogWriter.getErrorEnabled() || LogWriter.getInfoEnabled() || LogWriter.getDebugEnabled());
		// Writing at a disabled level must return without throwing.
		LogWriter.WriteError(new ILog("test"), "message");
	}
}
