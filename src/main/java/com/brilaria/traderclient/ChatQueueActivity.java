/*
 * Shows the chat support queues held by the shared chat client as a list and keeps each row's
 * availability and request status current. Queue status events come in through
 * ChatQueueStatusChangedListener and are posted to handlerTest, which applies them to
 * supportQueueList and refreshes the adapter. Tapping an available queue either opens
 * ChatWindowActivity for the room stored for that queue or shows a dialog that sends a chat
 * request. The listener is attached in onCreate and detached in onDestroy. Back navigation, and a
 * RESULT_OK from RecentConversationActivity, both return to the trading screen.
 */
package com.brilaria.traderclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.ChatQueue;
import fenroNix.Net.Chat.ChatQueueStatusEventArgs;
import fenroNix.Net.Chat.ChatRequestStatus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.plaintortf.Rtf;
import com.brilaria.adapters.ChatQueueAdapter;
import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends AppBaseMenuActivity, which supplies the showBottomMenu, bottomChat, bottomAccount and
 * customLogout members used below, since this class does not declare them.
 */
public class ChatQueueActivity extends AppBaseMenuActivity {


    @BindView(R.id.lv_chat_support)
    ListView lv_chat_support;


    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;


    @BindView(R.id.menuBtn)
    ImageView imgRecentConversation;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @BindView(R.id.btn_title_left)
    Button btnBack;

    /**
     * Built in onCreate from the array returned by getChatQueues, so it holds those same ChatQueue
     * objects and the setters in handlerTest change them. It stays null when there is no current
     * adapter.
     */
    private ArrayList<ChatQueue> supportQueueList;
    private ChatQueueAdapter chatSupportAdapter;
    private CommunicatorAdapter communicatorAdapter;
    private ChatClient chatClient;

    /**
     * Used by onRecentConversation. onActivityResult acts only when this code arrives together
     * with RESULT_OK.
     */
    public final static int CHAT_REQUEST_CODE = 100;


    /**
     * Does no list work itself. It hands the event args to handlerTest under what = 11, so that
     * supportQueueList and notifyDataSetChanged are touched only on the handler's thread.
     */
    private GenericEventListener ChatQueueStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {

            Log.i("Chat", "NewMessageReceivedListener");

            // The cast assumes every event raised here is a ChatQueueStatusEventArgs. Any other
            // Event type would throw ClassCastException.
            ChatQueueStatusEventArgs args = (ChatQueueStatusEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 11;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }
    };


    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * handleMessage can therefore update the list view.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:

                    ChatQueueStatusEventArgs e = (ChatQueueStatusEventArgs) msg.obj;

                    // An event without a queue is dropped and the list is not refreshed.
                    if  (e.getQueue() != null)
                    {
                        // Rows are matched on queue id and then on a case-insensitive name. For
                        // example, an event for id 3 named "Sales" updates a row with id 3 named
                        // "sales". Only one field is copied: the request status when
                        // getChatRequestStatus() is true, otherwise the availability.
                        for (int i=0; i<supportQueueList.size(); i++) {
                            if (e.getQueue().getQueueId() == supportQueueList.get(i).getQueueId())
                            {
                                if (e.getChatRequestStatus())
                                {
                                    if (supportQueueList.get(i).getQueueName().equalsIgnoreCase(e.getQueue().getQueueName()))
                                    {
                                        supportQueueList.get(i).setRequestStatus(e.getQueue().getRequestStatus());
                                    }
                                    // In the request-status branch the loop stops at the first id
                                    // match, whether or not the name matched. In the availability
                                    // branch it stops only once both the id and the name match.
                                    break;
                                }
                                else
                                {
                                    if (supportQueueList.get(i).getQueueName().equalsIgnoreCase(e.getQueue().getQueueName()))
                                    {
                                        supportQueueList.get(i).setAvailable(e.getQueue().getAvailable());
                                        break;
                                    }
                                }

                            }
                        }

                        // The whole list is redrawn after any event that carries a queue, even
                        // when no row matched.
                        chatSupportAdapter.notifyDataSetChanged();

                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chatsupport_activity);
        // Binding has to follow setContentView so the @BindView fields resolve. Every view access
        // below relies on it.
        ButterKnife.bind(this);
        showBottomMenu();
        UtilityClass.showBackground(bottomChat, ChatQueueActivity.this);

        txtPageTitle.setText(getResources().getString(R.string.R165));

        imgRecentConversation.setVisibility(View.VISIBLE);
        imgRecentConversation.setImageDrawable(getResources().getDrawable(R.drawable.btn_recent_conversation));

        // Posting defers the scroll until after layout, so bottomAccount's position has been
        // measured. Read directly in onCreate it would still be zero.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(bottomAccount.getLeft(), bottomAccount.getTop());
            }
        });

        // Without a current adapter, communicatorAdapter, chatClient and supportQueueList all stay
        // null and the list gets no adapter.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            chatClient = communicatorAdapter.getChatClient();

            supportQueueList = new ArrayList<>(Arrays.asList(chatClient.getChatQueues()));

            // Removing before adding leaves at most one registration of this listener, even if it
            // was already attached.
            chatClient.removeChatQueueStatusChanged(ChatQueueStatusChangedListener, ChatClient.ChatQueueStatusChanged);
            chatClient.addChatQueueStatusChanged(ChatQueueStatusChangedListener, ChatClient.ChatQueueStatusChanged);
        }

        if (supportQueueList != null) {
            chatSupportAdapter = new ChatQueueAdapter(ChatQueueActivity.this, supportQueueList);
            lv_chat_support.setAdapter(chatSupportAdapter);
        }

        lv_chat_support.setOnItemClickListener(
                new AdapterView.OnItemClickListener()

                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        ChatQueue chatQueue = (ChatQueue) parent.getAdapter().getItem(position);

                        // Available and ChatStarted opens the stored room, or falls back to the
                        // request dialog when none is stored. Available with any other status
                        // except RequestPending, such as None, shows the request dialog. An
                        // unavailable or pending queue ignores the tap.
                        if (chatQueue.getAvailable() && chatQueue.getRequestStatus() == ChatRequestStatus.ChatStarted) {

                            // look up the room assigned to this queue
                            String roomName = chatClient.getQueueRoomCollection().get(chatQueue.getQueueId());

                            // The lookup is null when no room is stored for the queue.
                            // showRequestWindowDialog stores null after sending a request, and
                            // ChatWindowActivity stores the room name when opened with the
                            // Notification extra.
                            if (roomName == null)
                            {
                                showRequestWindowDialog(chatQueue);

                            } else {
                                // open chat window activity
                                Intent intent = new Intent(ChatQueueActivity.this, ChatWindowActivity.class);
                                // If ChatWindowActivity is already in the task, the activities
                                // above it are cleared instead of a second copy being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // ChatWindowActivity only checks that this key exists, and then
                                // links the room to its started queue; the value itself is not
                                // read.
                                intent.putExtra("Notification", "StatusbarNotitification");
                                // ChatWindowActivity resolves this name through
                                // chatClient.GetRoom.
                                intent.putExtra("ROOMNAME", roomName);
                                startActivity(intent);
                            }

                        } else if (chatQueue.getAvailable() && chatQueue.getRequestStatus() != ChatRequestStatus.RequestPending) {
                            showRequestWindowDialog(chatQueue);
                        }
                    }

                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null) {
            customLogout.removeListener();
        }

        // Detaching stops the client from calling into this destroyed activity through the
        // listener.
        if (chatClient != null) {
            chatClient.removeChatQueueStatusChanged(ChatQueueStatusChangedListener, ChatClient.ChatQueueStatusChanged);
        }
    }

    @Override
    public void onBackPressed() {

        if (customLogout != null) {
            customLogout.removeListener();
        }


        Intent intent;
        // The destination depends on the trader mode: BOTraderActivity in binary mode,
        // WatchListActivity otherwise.
        if (ApplicationConstants.isBinaryTrader()) {
            intent = new Intent(this, BOTraderActivity.class);
        } else {
            intent = new Intent(this, WatchListActivity.class);
        }
        // CLEAR_TOP brings back an existing instance of the destination and drops the screens
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RecentConversationActivity reporting RESULT_OK makes this screen leave as well, by the
        // same path as the back key.
        if (resultCode == Activity.RESULT_OK && requestCode == CHAT_REQUEST_CODE) {
            onBackPressed();
        }

    }


    @OnClick(R.id.img_back)
    public void onBackFromTitle(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_title_left)
    void OnBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.menuBtn)
    void onRecentConversation() {
        // The logout listener is dropped before moving on to RecentConversationActivity.
        if (customLogout != null)
        {
            customLogout.removeListener();
        }

        Intent intent = new Intent(this, RecentConversationActivity.class);
        // Started for a result so that onActivityResult can react to CHAT_REQUEST_CODE.
        startActivityForResult(intent, CHAT_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens a dialog titled with the queue name that collects the text of a chat request. Yes
     * sends the request and records the queue as having no room yet; No only closes the dialog.
     */
    protected void showRequestWindowDialog(final ChatQueue queue) {
        final Dialog messageAlert = new Dialog(new ContextThemeWrapper(this,
                R.style.Theme_Holo_Light_Dialog_MinWidth));
        messageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageAlert.setContentView(R.layout.chat_request_dialog);
        final EditText requestMessage = (EditText) ButterKnife.findById(messageAlert, R.id.message_content);
        TextView yesButton = (TextView) ButterKnife.findById(messageAlert, R.id.yesButton);
        TextView noButton = (TextView) ButterKnife.findById(messageAlert, R.id.noButton);
        TextView messageTitle = (TextView) ButterKnife.findById(messageAlert, R.id.message_title);
        messageTitle.setText(queue.getQueueName());

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input keeps the dialog open and shows a toast instead
                // of sending.
                if (requestMessage.getText().toString().trim().length() > 0) {
                    messageAlert.dismiss();

                    String message = requestMessage.getText().toString().trim();
                    // The trimmed text is wrapped as RTF, the same way ChatWindowActivity wraps
                    // sent messages.
                    String messageRTF = Rtf.rtf().p(message).out().toString();
                    // The request is sent for the first account only; an empty accounts array
                    // would throw here.
                    chatClient.ChatRequestToQueue(queue, messageRTF, communicatorAdapter.getAccounts()[0].getAccountId());
                    // Stores null for this queue id, so onItemClick finds no room and does not
                    // open a window until ChatWindowActivity links one.
                    chatClient.getQueueRoomCollection().put(queue.getQueueId(), null);
                } else {
                    Toast.makeText(ChatQueueActivity.this, getResources().getString(R.string.R1046), Toast.LENGTH_SHORT).show();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageAlert.dismiss();
            }
        });

        // Back and outside taps do not close the dialog; only No, or Yes with text, dismisses it.
        messageAlert.setCancelable(false);
        messageAlert.show();
    }

}
