/*
 * Tests the news screen against a StandInSession's news service: the categories in the spinner,
 * the items in the list, refresh, opening an item, choosing a category through CategoryActivity,
 * and a failing request. Loads run as AsyncTasks. The second test holds them on a
 * PausedExecutorService and releases them through Settle, so each step sees its load answered
 * before the asserts. The third test points the news URL in the server-details prefs at a path
 * that fails, before the screen is built.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInSession.click;
import static com.brilaria.traderclient.StandInSession.rowText;
import static com.brilaria.traderclient.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

/**
 * The news screen against the stand-in's news service.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private StandInSession session;

    @Before
    public void setUp() {
        session = new StandInSession("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void showsCategoriesAndItemsRefreshesAndOpensOne() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_category);
        ListView list = activity.findViewById(R.id.list_view_news);
        // Items load asynchronously, so the test polls until the adapter has rows.
        waitFor("the news", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Commodities", spinner.getAdapter().getItem(0).toString());
        assertEquals("Market News", spinner.getAdapter().getItem(2).toString());
        assertEquals("Stocks open higher as inflation eases", rowText(list, 0, R.id.newslist_txt_title));
        // A refresh installs a new adapter, so a change of adapter identity shows that the refresh
        // has answered.
        Object shown = list.getAdapter();
        click(activity.findViewById(R.id.btn_title_right));
        waitFor("the refreshed news", () -> list.getAdapter() != shown);

        shadowOf(list).performItemClick(0);
        // Tapping an item starts the detail screen, which is built from the recorded intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        assertEquals("Stocks open higher as inflation eases", ((TextView) detail.findViewById(R.id.txt_news_title)).getText().toString());
    }

    @Test
    public void theButtonTheSpinnerAndTheListShowOneCategoryThroughAChoiceAndARefresh() {
        // The loads wait for Settle, so a second pick reported at the spinner's layout would meet the first unanswered.
        PausedExecutorService loads = new PausedExecutorService();
        // From here on, new AsyncTasks queue on loads and run only when Settle calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_category);
        ListView list = activity.findViewById(R.id.list_view_news);
        // Settle runs the first layout and every load it triggers; the default category then lists
        // two items.
        Settle(loads);
        assertEquals(2, list.getAdapter().getCount());
        Button category = activity.findViewById(R.id.btn_title_left);
        assertEquals("Market News", category.getText().toString());
        assertEquals("Market News", spinner.getSelectedItem().toString());
        assertEquals("Stocks open higher as inflation eases", rowText(list, 0, R.id.newslist_txt_title));

        click(category);
        Intent started = shadowOf(activity).getNextStartedActivity();
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, started).setup().get();
        ListView rows = categories.findViewById(R.id.list_view_category);
        assertEquals("Forex", rowText(rows, 1, R.id.categorylist_txt_name));
        shadowOf(rows).performItemClick(1);
        // Robolectric does not route results between these activities, so CategoryActivity's
        // result is handed to the news screen by hand.
        shadowOf(activity).receiveResult(started, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());

        // The button takes the chosen name at once, while the list changes only after Settle runs
        // the load.
        assertEquals("Forex", category.getText().toString());
        Settle(loads);
        assertEquals("Euro climbs against the dollar", rowText(list, 0, R.id.newslist_txt_title));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Forex", spinner.getSelectedItem().toString());
        Object shown = list.getAdapter();
        click(activity.findViewById(R.id.btn_title_right));
        Settle(loads);
        // After the refresh the list has a new adapter but shows the same Forex items.
        assertTrue(list.getAdapter() != shown);
        assertEquals("Euro climbs against the dollar", rowText(list, 0, R.id.newslist_txt_title));
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Lets the screen lay out and its loads answer, until no load is left. */
    private static void Settle(PausedExecutorService loads) {
        // Each pass advances the main looper by a second for layout and posted work, then runs the
        // queued loads. An answer can queue another load, so the loop repeats until runAll runs
        // none.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (loads.runAll() > 0);
    }

    @Test
    public void aFailingNewsServiceLeavesTheScreenEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.login_server_details), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.news_url), "http://127.0.0.1:" + session.server.getNewsPort() + "/none").commit();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The wait ends when the latest dialog stops showing, which marks the end of the failed
        // request.
        waitFor("the failed request", () -> !ShadowDialog.getLatestDialog().isShowing());

        // With no categories loaded the spinner has no adapter, and a refresh leaves the list
        // without one as well.
        assertNull(((Spinner) activity.findViewById(R.id.spinner_category)).getAdapter());
        click(activity.findViewById(R.id.btn_title_right));
        assertNull(((ListView) activity.findViewById(R.id.list_view_news)).getAdapter());
    }
}
