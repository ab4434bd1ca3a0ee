/*
 * Drives the edit-fields screen, opened from the watch list's overflow menu, with synthetic touch
 * gestures on its two TouchListViews. Slide moves a row sideways between the hidden and visible
 * lists, and Drag reorders the visible list by grabbing a row's right-hand end. Row finds a row by
 * its label and Labels reads the order shown. After saving, the watch list is paused and resumed,
 * and both its title row and its first detail row must follow the saved order.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.trader.tlv.TouchListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit fields: from the watch list's menu the user slides columns between the shown and hidden
 * lists, drags one into place and saves; the watch list then shows those columns in that order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFieldsActivityTest {

    private HomeScreenSession session;

    @Before
    public void setUp() {
        session = new HomeScreenSession("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void chosenAndReorderedColumnsAreTheWatchListsColumns() throws Exception {
        // The controller is kept so the same watch list can be paused and resumed after saving.
        ActivityController<WatchListActivity> controller = Robolectric.buildActivity(WatchListActivity.class).setup();
        WatchListActivity watchList = controller.get();
        // The Menu helper opens the overflow menu and clicks the Edit Fields entry.
        ManageSymbolActivityTest.Menu(watchList.imgOverFlowMenu, R.id.txtEditFields);
        EditFieldsActivity edit = Robolectric.buildActivity(EditFieldsActivity.class, shadowOf(watchList).getNextStartedActivity())
                .setup().get();
        assertEquals(Arrays.asList("Bid", "Ask", "High", "Low"), Labels(edit.visibleFieldList));

        // Last slides from hidden to visible and appears at the top, then High slides out: Bid Ask
        // High Low becomes Last Bid Ask High Low, then Last Bid Ask Low.
        Slide(edit.inVisibleFieldList, "Last");
        Slide(edit.visibleFieldList, "High");
        assertEquals(Arrays.asList("Last", "Bid", "Ask", "Low"), Labels(edit.visibleFieldList));
        // Dropping Last onto Low puts it after Low, giving Bid Ask Low Last.
        Drag(edit.visibleFieldList, "Last", "Low");
        assertEquals(Arrays.asList("Bid", "Ask", "Low", "Last"), Labels(edit.visibleFieldList));
        HomeScreenSession.screenshot(edit, "edit-fields");
        edit.btnSave.performClick();

        // Pausing and resuming makes the watch list reload its columns; Ready waits until they are
        // in place.
        controller.pause().resume();
        HomeScreenSession.waitFor("the columns", ManageSymbolActivityTest.Ready());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < watchList.llDetailsTitleHolder.getChildCount(); i++) {
            titles.add(((TextView) watchList.llDetailsTitleHolder.getChildAt(i)).getText().toString());
        }
        // Bid and Ask titles carry the quote currency in brackets, Low and Last do not.
        assertEquals(Arrays.asList("Bid (USD)", "Ask (USD)", "Low", "Last"), titles);
        ViewGroup cells = watchList.detailList.getChildAt(0).findViewById(R.id.ll_details_row_holder);
        assertEquals(4, cells.getChildCount());
        // The cells move too, not only the titles: the fourth cell of the first row is now the
        // last-value view.
        assertEquals(R.id.txtLastValue, cells.getChildAt(3).getId());
        HomeScreenSession.screenshot(watchList, "watchlist-columns");
    }

    /**
     * Only laid-out children are read, so a row scrolled out of view would be missing from the
     * result.
     */
    private static List<String> Labels(TouchListView list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    private static View Row(TouchListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.label)).getText().toString())) {
                return row;
            }
        }
        // Failing with the label names the row that was looked for when the test breaks.
        throw new AssertionError(label + " not shown");
    }

    /**
     * Slides the row sideways across half the list.
     */
    private static void Slide(TouchListView list, String label) throws Exception {
        View row = Row(list, label);
        // getTop is measured within the list, so y is the row's vertical centre in the list's own
        // coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // The gesture starts a quarter of the way across, steps an eighth further, then reaches
        // three quarters; on an 800 px list x goes 200, 300, 600.
        float x = list.getWidth() / 4f;
        HomeScreenSession.Touch(list, new float[][] { { x, y }, { x + list.getWidth() / 8f, y }, { x + list.getWidth() / 2f, y } });
    }

    /**
     * Drags the row by its right-hand end onto the other row.
     */
    private static void Drag(TouchListView list, String label, String onto) throws Exception {
        View row = Row(list, label);
        View target = Row(list, onto);
        // x stays 4 px inside the right edge for the whole gesture, so the drag is purely
        // vertical; the last point repeats the target, holding the pointer there for one more
        // step.
        float x = list.getWidth() - 4;
        HomeScreenSession.Touch(list, new float[][] { { x, row.getTop() + row.getHeight() / 2f }, { x, target.getTop() + target.getHeight() / 2f },
                { x, target.getTop() + target.getHeight() / 2f } });
    }
}
