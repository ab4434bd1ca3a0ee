/*
 * Checks OffsetPositionAdapter when getView recycles a row view for a different position. The
 * check box must be set from the new position's item instead of keeping the old tick. The tick
 * made on row 0 stays recorded on item 0, which shows that checking the box writes through to its
 * item.
 */
package com.brilaria.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.OffsetPositionPOJO;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OffsetPositionAdapterTest {
	@Test
	public void aRecycledRowShowsTheTickOfThePositionItNowShows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<OffsetPositionPOJO> rows = new ArrayList<OffsetPositionPOJO>();
		rows.add(new OffsetPositionPOJO("101", false));
		rows.add(new OffsetPositionPOJO("102", false));
		OffsetPositionAdapter adapter = new OffsetPositionAdapter(activity, rows);
		ListView list = new ListView(activity);
		View row = adapter.getView(0, null, list);
		CheckBox tick = (CheckBox) row.findViewById(R.id.cb_offset);
		tick.setChecked(true);

		// The old row is passed as convertView, so tick is still the same check box object and
		// must now show item 1's unchecked state.
		adapter.getView(1, row, list);
		assertFalse(tick.isChecked());
		assertTrue(rows.get(0).isIscheked());
		assertFalse(rows.get(1).isIscheked());
	}
}
