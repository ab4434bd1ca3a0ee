/*
 * Drives the edit-list flow across two activities under Robolectric. The watch list's overflow
 * menu starts the manage screen for a result, and the test builds that screen from the captured
 * intent. It then ticks rows in the screen's expandable list, confirms, names the list and hands
 * the result back to the watch list by hand. A HomeScreenSession built before each test and closed
 * after it supplies the waits and the screenshot.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Edit list: the watch list's menu opens ManageSymbolActivity, where the user ticks symbols by
 * type in the standard view and saves them as a new list, which the watch list then shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageSymbolActivityTest {

    private HomeScreenSession session;

    @Before
    public void setUp() {
        // Each test gets a fresh session built from these credentials; tearDown closes it so
        // nothing carries over into the next test.
        session = new HomeScreenSession("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void tickedSymbolsSavedAsANewListAreWhatTheWatchListShows() throws Exception {
        // setup() takes the activity through create, start and resume, so its overflow menu button
        // exists before the tap.
        final WatchListActivity watchList = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        Menu(watchList.imgOverFlowMenu, R.id.txtEdit);
        // The watch list starts the manage screen for a result; the same intent is reused below,
        // first to build that screen and then to route its result back.
        Intent intent = shadowOf(watchList).getNextStartedActivityForResult().intent;
        ManageSymbolActivity manage = Robolectric.buildActivity(ManageSymbolActivity.class, intent).setup().get();

        // The standard view lists the symbols by type with a tick for each one on the list.
        Menu(manage.imgOverFlowMenu, R.id.txtEditFields);
        HomeScreenSession.waitFor("the standard view", Ready());
        ExpandableListView list = manage.expandableListview;
        assertEquals(View.VISIBLE, manage.linearStandardModeHolder.getVisibility());
        // Two groups are expected in the adapter, one for each symbol type the standard view
        // lists.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        Tick(list, "GBPUSD");
        Tick(list, "XAGUSD");
        HomeScreenSession.screenshot(manage, "manage-symbols");

        // Leaving the screen with changed ticks asks for confirmation first, and its yes button
        // leads on to the naming dialog.
        manage.btnBack.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yesButton).performClick();
        // The server's list is not changed: the ticks are saved as a list on this device.
        Dialog name = ShadowDialog.getLatestDialog();
        // The naming dialog is told apart from the confirmation by its title string.
        assertEquals(manage.getString(R.string.R1162), ((TextView) name.findViewById(R.id.dialogTitleText)).getText().toString());
        ((EditText) name.findViewById(R.id.ed_symbol_list_name)).setText("Majors");
        name.findViewById(R.id.txt_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());

        // Robolectric does not pass results between separately built activities, so the manage
        // screen's result code and intent are handed to the watch list through its shadow.
        shadowOf(watchList).receiveResult(intent, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        // The list reloads asynchronously, so the test polls until the shown symbol codes,
        // compared as sets so that order does not matter, equal the expected three.
        HomeScreenSession.waitFor("the new list", new Callable<Boolean>() {
            public Boolean call() {
                return new TreeSet<String>(WatchListActivityTest.Texts(watchList.symbolList, R.id.item_watchlistsymbol_code))
                        .equals(new TreeSet<String>(Arrays.asList("EURUSD", "USDJPY", "XAUUSD")));
            }
        });
        // The saved name becomes the spinner's selection, and each of its three symbols gets a
        // detail row.
        assertEquals("Majors", watchList.spTemplateSymbolList.getSelectedItem().toString());
        assertEquals(3, watchList.detailList.getChildCount());
    }

    /**
     * Opens the screen's overflow menu and taps the entry.
     */
    static void Menu(View menuButton, int entry) throws Exception {
        menuButton.performClick();
        // The tap opens a PopupWindow, which Robolectric records on the application shadow; the
        // entry is then looked up in that popup's content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        HomeScreenSession.waitFor("the menu closed", Ready());
    }

    /**
     * Taps the symbol's row in the expanded list.
     */
    private static void Tick(ExpandableListView list, String code) throws Exception {
        // Only rows that are laid out are children, so a symbol scrolled out of view or under a
        // collapsed group is not found and the test fails below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group header rows have no child code view, so findViewById gives null and the row is
            // skipped.
            TextView text = row.findViewById(R.id.item_expandablelist_child_code);
            if (text != null && code.equals(text.getText().toString())) {
                // The child index counts from the first visible row, so adding
                // getFirstVisiblePosition gives the list position; for example, child 2 with first
                // visible 5 is position 7.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                HomeScreenSession.waitFor("the tick", Ready());
                return;
            }
        }
        throw new AssertionError(code + " not shown");
    }

    /**
     * Gives a condition that is true at its first check; it is passed to waitFor after each tap
     * and menu step.
     */
    static Callable<Boolean> Ready() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        };
    }
}
