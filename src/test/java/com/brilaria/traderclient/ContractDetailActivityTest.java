/*
 * Opens contract details the same way the watch list does: it clicks the info icon of the first
 * watch-list row and replays the intent that click started. It then checks the symbol's text
 * fields and the seven weekly session rows, which fill in later than the fields do. A home-screen
 * session is logged in before each test and closed after it.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Contract details: the info icon of a watch-list row shows the symbol's settings on the stand-in
 * (tick, contract size, margins, minimum distances) and its market's sessions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractDetailActivityTest {

    private HomeScreenSession session;

    @Before
    public void setUp() {
        // The constructor logs in, so the watch list built in the test already has symbols.
        session = new HomeScreenSession("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void showsTheSymbolsSettingsAndSessions() throws Exception {
        WatchListActivity watchList = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        // setup() runs the activity through create, start and resume, so the first row is already
        // laid out when getChildAt(0) reads it.
        watchList.symbolList.getChildAt(0).findViewById(R.id.item_watchlistsymbol_info).performClick();
        // getNextStartedActivity only returns the intent the click started; building the details
        // activity from it gives that screen the same extras.
        Intent intent = shadowOf(watchList).getNextStartedActivity();
        final ContractDetailActivity details = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup().get();

        assertEquals("EURUSD", details.symbolText.getText().toString());
        assertEquals("Euro vs US Dollar", details.symbolNameText.getText().toString());
        assertEquals("100000.00", details.contractSizeText.getText().toString());
        assertEquals("1.00%", details.initialMarginText.getText().toString());
        assertEquals("1.00%", details.overnightMarginText.getText().toString());
        assertEquals("10", details.limitMinPipsText.getText().toString());
        // The tick is parsed as a number and compared within 1e-12, so "0.00001" and "1.0E-5" both
        // pass.
        assertEquals(1e-5, Double.parseDouble(details.tickText.getText().toString()), 1e-12);

        // The session rows are added after the fields are filled, so this polls until all seven
        // day rows exist.
        HomeScreenSession.waitFor("the sessions", new Callable<Boolean>() {
            public Boolean call() {
                return details.linearLayoutMarketSession.getChildCount() == 7;
            }
        });
        List<String> days = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            LinearLayout row = (LinearLayout) details.linearLayoutMarketSession.getChildAt(i);
            // Child 0 of each row holds the day name and child 1 holds its session text; they are
            // joined with one space, e.g. "Monday Regular 00:00-23:59".
            days.add(Text(row, 0) + " " + Text(row, 1));
        }
        assertEquals(Arrays.asList("Sunday Closed", "Monday Regular 00:00-23:59", "Tuesday Regular 00:00-23:59",
                "Wednesday Regular 00:00-23:59", "Thursday Regular 00:00-23:59", "Friday Regular 00:00-23:59", "Saturday Closed"), days);
        HomeScreenSession.screenshot(details, "contract-details");
    }

    /**
     * Casts the child at the index to TextView, so a row whose child there is some other kind of
     * view fails with a ClassCastException.
     */
    private static String Text(LinearLayout row, int index) {
        View view = row.getChildAt(index);
        return ((TextView) view).getText().toString();
    }
}
