/*
 * Tests that the shared AppLocalizer resolves strings through whatever IResources is current in
 * LocalizationManager at call time. A recording fake stands in for the resources.
 */
package fenroNix.Trading.Localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AppLocalizerTest {
	/**
	 * Every id the fake was asked for, so a test can prove the manager was bypassed.
	 */
	private final List<LocalizationId> asked = new ArrayList<LocalizationId>();

	private final IResources resources = new IResources() {
		@Override
		public String GetString(LocalizationId id) {
			asked.add(id);
			return "text of " + id.name();
		}
	};

	@After
	public void clear() {
		// LocalizationManager holds static state, and clearing it keeps one test's fake out of the
		// next.
		LocalizationManager.setCurrent(null);
	}

	@Test
	public void defersToTheCurrentManagerAtEachCall() {
		AppLocalizer localizer = AppLocalizer.getDefault();
		assertSame(localizer, AppLocalizer.getDefault());
		// Set after the localizer was fetched, so passing shows the lookup is not fixed when the
		// localizer is created.
		LocalizationManager.setCurrent(resources);
		assertEquals("text of NotConnected", localizer.GetString(LocalizationId.NotConnected));
		assertSame(resources, localizer.getManager());
	}

	@Test
	public void noneIsEmptyWithoutAskingTheManager() {
		LocalizationManager.setCurrent(resources);
		// None is answered directly with an empty string, and the empty list confirms the fake was
		// never called.
		assertEquals("", AppLocalizer.getDefault().GetString(LocalizationId.None));
		assertEquals(0, asked.size());
	}
}
