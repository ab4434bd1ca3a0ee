/*
 * Tests the chat flow against the local server's chat desk. It covers requesting a chat from a
 * queue, the agent's answers (shown in the chat window, or as notifications when no window is
 * open), the refusal of blank requests and unavailable queues, and read-only viewing of an earlier
 * conversation. Each test builds activities by hand from the intents the previous screen started.
 * Server answers arrive asynchronously, so they are polled for with waitFor. A fresh session is
 * logged in before each test and stopped after it.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInSession.click;
import static com.brilaria.traderclient.StandInSession.rowText;
import static com.brilaria.traderclient.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Net.Chat.ChatQueue;
import fenroNix.Net.Chat.ChatRequestStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat queues, the chat window and the recent conversations against the stand-in's chat desk.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatQueueActivityTest {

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
    public void aRequestedChatOpensAndTheAgentAnswersAMessage() {
        ChatQueueActivity activity = Robolectric.buildActivity(ChatQueueActivity.class).setup().get();
        ListView queues = activity.findViewById(R.id.lv_chat_support);
        // The server offers three queues: row 0 is Customer support, and row 2 is unavailable,
        // which a later test relies on.
        assertEquals(3, queues.getAdapter().getCount());
        assertEquals("Customer support", rowText(queues, 0, R.id.chatqueue_txt_name));

        // Tapping a queue with no request opens a dialog for the first message instead of starting
        // a screen.
        shadowOf(queues).performItemClick(0);
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.message_content)).setText("Where is my deposit?");
        click(request.findViewById(R.id.yesButton));
        // Yes with text closes the dialog and sends the request. The wait below needs both the
        // ChatStarted status and a room under the queue id.
        assertFalse(request.isShowing());
        ChatQueue queue = (ChatQueue) queues.getAdapter().getItem(0);
        waitFor("the agent to take the chat", () -> queue.getRequestStatus() == ChatRequestStatus.ChatStarted
                && session.adapter.getChatClient().getQueueRoomCollection().get(queue.getQueueId()) != null);
        // Once the chat has started, the row's request label changes to the open-chat text.
        assertEquals(activity.getString(R.string.chatqueue_open_chat), rowText(queues, 0, R.id.chatqueue_txt_request));
        // The agent's first answer, for a room with no window yet, is told in a notification.
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The content text is the sender's name, a colon and the message, with no space after the
        // colon.
        waitFor("the chat notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString()
                .startsWith("Anna (Support):You asked:"));

        // A second tap on a queue whose chat has started opens ChatWindowActivity instead of the
        // request dialog.
        shadowOf(queues).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), started.getComponent().getClassName());
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class, started).setup().get();
        ListView messages = window.findViewById(R.id.lv_chat_support);
        // The window lists the sent request first, in the sent-message field, then the agent's
        // answer in the received-message field.
        waitFor("the agent's first answer", () -> messages.getAdapter().getCount() == 2);
        assertEquals("Where is my deposit?", rowText(messages, 0, R.id.txt_send_message));
        assertTrue(rowText(messages, 1, R.id.txt_received_message).startsWith("You asked: \"Where is my deposit?\""));

        ((EditText) window.findViewById(R.id.ed_message)).setText("It was sent on Monday");
        click(window.findViewById(R.id.btn_send));
        // Each sent message gets one agent reply, so the count goes from 2 to 4; the reply quotes
        // the sent text and names the agent.
        waitFor("the agent's second answer", () -> messages.getAdapter().getCount() == 4);
        assertEquals("It was sent on Monday", rowText(messages, 2, R.id.txt_send_message));
        assertEquals("Anna (Support)", rowText(messages, 3, R.id.txt_right_sender));
        assertTrue(rowText(messages, 3, R.id.txt_received_message).contains("I have noted: \"It was sent on Monday\""));

        // Back asks for confirmation (R20235) and leaves the window open; only Yes finishes it,
        // and the queue's status returns to None.
        window.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(window.getString(R.string.R20235), ((TextView) exit.findViewById(R.id.message_content)).getText().toString());
        assertFalse(window.isFinishing());
        click(exit.findViewById(R.id.yesButton));
        assertTrue(window.isFinishing());
        assertEquals(ChatRequestStatus.None, queue.getRequestStatus());
    }

    @Test
    public void anAnswerInTheOpenChatIsNotNotifiedButOneAfterItClosesIs() {
        ChatQueueActivity activity = Robolectric.buildActivity(ChatQueueActivity.class).setup().get();
        ListView queues = activity.findViewById(R.id.lv_chat_support);
        shadowOf(queues).performItemClick(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.message_content)).setText("Where is my deposit?");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesButton));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The first answer arrives while no window is open, so it is notified once before the
        // window is opened.
        waitFor("the first answer's notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        shadowOf(queues).performItemClick(0);
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView messages = window.findViewById(R.id.lv_chat_support);
        // Clearing here means any notification counted later comes from answers that arrived after
        // this point.
        notifications.cancelAll();

        ((EditText) window.findViewById(R.id.ed_message)).setText("It was sent on Monday");
        click(window.findViewById(R.id.btn_send));
        waitFor("the answer in the window", () -> messages.getAdapter().getCount() == 4);
        // An answer shown in the open window adds no notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Sent and left at once: the answer comes after the window has closed.
        ((EditText) window.findViewById(R.id.ed_message)).setText("Thanks");
        // Sent without idling the looper, then back is pressed at once.
        window.findViewById(R.id.btn_send).performClick();
        window.onBackPressed();
        // No is chosen on the exit prompt; the later answer is still delivered, as one
        // notification quoting the sent text.
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        waitFor("the answer's notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().contains("\"Thanks\""));
    }

    @Test
    public void anEmptyRequestIsRefusedAndAnUnavailableQueueOffersNoRequest() {
        ChatQueueActivity activity = Robolectric.buildActivity(ChatQueueActivity.class).setup().get();
        ListView queues = activity.findViewById(R.id.lv_chat_support);

        shadowOf(queues).performItemClick(0);
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.message_content)).setText("   ");
        click(request.findViewById(R.id.yesButton));
        assertTrue(request.isShowing());
        assertEquals(activity.getString(R.string.R1046), ShadowToast.getTextOfLatestToast());
        assertEquals(ChatRequestStatus.None, ((ChatQueue) queues.getAdapter().getItem(0)).getRequestStatus());
        click(request.findViewById(R.id.noButton));

        // Row 2 shows the unavailable text, and tapping it opens no new dialog: the latest dialog
        // is still the request dialog.
        assertEquals(activity.getString(R.string.chatqueue_unavailable), rowText(queues, 2, R.id.chatqueue_txt_availability));
        shadowOf(queues).performItemClick(2);
        assertTrue(ShadowDialog.getLatestDialog() == request);
    }

    @Test
    public void anEarlierConversationOpensReadOnly() {
        ChatQueueActivity activity = Robolectric.buildActivity(ChatQueueActivity.class).setup().get();
        // The menu button starts the recent conversations screen.
        click(activity.findViewById(R.id.menuBtn));
        RecentConversationActivity recent = Robolectric
                .buildActivity(RecentConversationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = recent.findViewById(R.id.lv_chat_support);
        // The list loads asynchronously; the null check covers the time before its adapter is set.
        // The demo user has exactly one earlier conversation.
        waitFor("the recent conversations", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        // A one-element array lets the lambda store the intent it polls for, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        // The start does not follow the tap at once, so the intent is polled for rather than read
        // once.
        waitFor("the conversation", () -> (started[0] = shadowOf(recent).getNextStartedActivity()) != null);
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class, started[0]).setup().get();
        ListView messages = window.findViewById(R.id.lv_chat_support);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("How do I change my password?", rowText(messages, 0, R.id.txt_send_message));
        assertEquals("Open Settings and choose Change password.", rowText(messages, 1, R.id.txt_received_message));
        // The message bar is hidden, so the earlier conversation can be read but not answered.
        assertEquals(View.GONE, window.findViewById(R.id.ll_bottom_window).getVisibility());
        // Back finishes a read-only conversation at once, with no exit prompt showing.
        window.onBackPressed();
        assertTrue(window.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
