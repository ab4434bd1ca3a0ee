/*
 * Checks that values put through one Pref are read back through another Pref on the same file
 * name, that another file name does not see them, and that removeString and clearAll affect every
 * Pref on that file.
 */
package com.brilaria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefTest {
	@Test
	public void keepsValuesPerFileUntilRemoved() {
		Pref pref = new Pref(RuntimeEnvironment.getApplication(), "login");
		pref.putString("user", "demo");
		pref.putBoolean("remember", true);
		Pref again = new Pref(RuntimeEnvironment.getApplication(), "login");
		assertEquals("demo", again.getString("user"));
		assertTrue(again.getBoolean("remember"));
		// A string that is missing reads as "", not null.
		assertEquals("", new Pref(RuntimeEnvironment.getApplication(), "other").getString("user"));
		again.removeString("user");
		assertEquals("", pref.getString("user"));
		again.clearAll();
		// After clearAll a boolean reads false.
		assertFalse(pref.getBoolean("remember"));
	}
}
