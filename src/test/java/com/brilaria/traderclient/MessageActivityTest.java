/*
 * Checks the notice flow against a StandInSession's chat client. The home screen turns the unread
 * count into a notification, the notification's content intent opens the message list, and opening
 * an unread notice acknowledges it to the server. setUp waits until the client holds one unread
 * notice and at least one room, so both tests start from the same count. The first test walks from
 * notification to list, to detail, to a fresh list showing the notice as read. The second opens
 * the notice that is already read and checks the count stays unchanged.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInSession.rowText;
import static com.brilaria.traderclient.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import com.google.gson.Gson;

import fenroNix.Net.Chat.ChatClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices the stand-in sends: listed, opened, acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private StandInSession session;
    private ChatClient chat;

    @Before
    public void setUp() {
        session = new StandInSession("demo", "demo123");
        // The chat client is kept so the unread count the server reports can be read at each step.
        chat = session.adapter.getChatClient();
        // After login the stand-in counts the unread notice and sends it.
        waitFor("the unread notice", () -> chat.getStatusInfo().getUnReadNotices() == 1 && !chat.getRoomCollection().isEmpty());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * The unread count came with the connection, before the home screen listened; the home
     * screen still tells of it, and a tap on that notification opens the messages.
     */
    @Test
    public void anUnreadNoticeIsNotifiedOpenedAndAcknowledged() throws Exception {
        // The default field list is written to the login prefs before the home screen is built, so
        // the screen starts with it.
        StandInApp.loginPrefs().edit().putString(StandInApp.string(R.string.field_list),
                new Gson().toJson(UtilityClass.getDefaultFieldList())).commit();
        WatchListActivity home = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after setup, so the test polls the shadow notification
        // manager.
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You have 1 unread notices.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent starts an activity; that intent is taken from the application
        // shadow and passed to follow.
        notification.contentIntent.send();
        MessageActivity activity = StandInApp.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = Notices(activity);
        assertEquals("New instruments", rowText(list, 0, R.id.messagelist_txt_title));
        assertEquals("Market holiday", rowText(list, 1, R.id.messagelist_txt_title));
        // Row 1, the unread notice, is drawn bold, and row 0, which is read, is not.
        assertTrue(Bold(list, 1));
        assertFalse(Bold(list, 0));

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        assertEquals("Market holiday", Text(detail, R.id.txt_subject));
        assertEquals("Markets close early on Friday at 17:00.", Text(detail, R.id.txt_description).trim());
        // Opening the unread notice sends the acknowledgement, which shows as the client's unread
        // count dropping to zero.
        waitFor("the acknowledgement", () -> chat.getStatusInfo().getUnReadNotices() == 0);

        // The stand-in now lists the notice as read.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView notices = Notices(again);
        assertEquals("Market holiday", rowText(notices, 1, R.id.messagelist_txt_title));
        assertFalse(Bold(notices, 1));
    }

    @Test
    public void aReadNoticeIsFetchedAndShownWithoutAcknowledgement() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = Notices(activity);

        shadowOf(list).performItemClick(0);
        Intent[] started = new Intent[1];
        // The read notice is fetched before its detail screen starts, so the started intent is
        // polled; the one-element array lets the lambda hand the intent out.
        waitFor("the fetched notice", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A read notice's intent carries no READSTATUS extra.
        assertFalse(started[0].hasExtra("READSTATUS"));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started[0]).setup().get();
        assertEquals("New instruments", Text(detail, R.id.txt_subject));
        assertEquals("Silver and gold now trade around the clock.", Text(detail, R.id.txt_description).trim());
        // Opening a notice that is already read leaves the unread count at 1.
        assertEquals(1, chat.getStatusInfo().getUnReadNotices());
    }

    private static ListView Notices(MessageActivity activity) {
        ListView list = activity.findViewById(R.id.lv_message);
        // The adapter is set once the notices arrive; the wait ends only when it holds both of
        // them.
        waitFor("the notices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    private static boolean Bold(ListView list, int row) {
        TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.messagelist_txt_title);
        // getTypeface may return null for the default face, which counts as not bold; otherwise
        // the style is tested as a bit flag.
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private static String Text(MessageDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
