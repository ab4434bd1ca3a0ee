/*
 * Shows one chat room's messages and lets the user send new ones, using the room named by the
 * ROOMNAME extra. Messages the room receives go through NewMessageReceivedListener to handlerTest,
 * which adds those not already in messageList to the adapter. With a Notification extra it links
 * the room to a started queue and records queueId and roomNameValue; with a RecentConversation
 * extra it hides the send bar instead. GoBackActivity detaches the listener and the room's chat
 * window before finishing, and the exit dialog can reset the linked queue.
 */
package com.brilaria.traderclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.ChatMessageEventArgs;
import fenroNix.Net.Chat.ChatQueue;
import fenroNix.Net.Chat.ChatRequestStatus;
import fenroNix.Net.Chat.Room;
import fenroNix.Net.Client.MessageEventArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.plaintortf.Rtf;
import com.brilaria.adapters.ChatWindowAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import java.util.ArrayList;

public class ChatWindowActivity extends AppBaseActivity {

    @BindView(R.id.ll_bottom_window)
    LinearLayout llChatWindowSendHolder;
    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;
    @BindView(R.id.btn_title_left)
    Button btnBack;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.lv_chat_support)
    ListView lv_chat_support;

    @BindView(R.id.ed_message)
    EditText edMessage;
    /**
     * Starts as a snapshot of the room's messages and is used to skip duplicates in handlerTest.
     */
    private ArrayList<fenroNix.Amp.Message> messageList;
    private ChatWindowAdapter chatAdapter;
    /**
     * Set only when the Notification branch links a queue. A non-null value makes the back key ask
     * for confirmation.
     */
    private String roomNameValue;
    /**
     * Stays 0 unless a queue is linked. The exit dialog looks the queue up by this id.
     */
    private int queueId = 0;

    private CommunicatorAdapter communicatorAdapter;
    private ChatClient chatClient;

    private CommonEventsClass customLogout;
    private Room room;

    /**
     * Decides whether GoBackActivity reports RESULT_OK before finishing.
     */
    private boolean goBackToWatchList;


    private static final String TAG = "ChatWindowActivity";

    private GenericEventListener NewChatMessageListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {

            Log.i("Chat", "NewChatMessageListener");

            MessageEventArgs args = (MessageEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 10;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }
    };


    /**
     * Forwards ChatMessageEventArgs to handlerTest under what = 11, so the adapter is changed only
     * on the handler's thread.
     */
    private GenericEventListener NewMessageReceivedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {

            Log.i("Chat", "NewMessageReceivedListener");

            ChatMessageEventArgs args = (ChatMessageEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 11;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }
    };


    /**
     * Created during construction, so it runs on the main thread's looper.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:

                    ChatMessageEventArgs e = (ChatMessageEventArgs) msg.obj;

                    // contains compares by equals, so a message already in the initial snapshot,
                    // or delivered twice, is not added again.
                    if (!messageList.contains(e.getMessage())) {
                        chatAdapter.add(e.getMessage());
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
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_window_activity);

        ButterKnife.bind(this);

        txtPageTitle.setText(getResources().getString(R.string.R165));

        // The title button is shown as a text back button in this screen.
        btnBack.setText(getResources().getString(R.string.R10857));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));

        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            chatClient = communicatorAdapter.getChatClient();

            if (chatClient != null) {
                // The room comes from the ROOMNAME extra that ChatQueueActivity passes.
                String roomName = getIntent().getStringExtra("ROOMNAME");
                this.room = chatClient.GetRoom(roomName);
            }

            if (room != null) {
                // Removing first leaves at most one registration of this listener on the room.
                room.removeNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
                room.addNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
                // Registers this activity with the room; onDestroy and GoBackActivity clear it
                // again.
                room.setChatWindow(this);
            }
        }

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("Notification")) {
                // A Notification launch while disconnected sends the user to LoginActivity with a
                // cleared task instead of showing the room.
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                    if (chatClient != null && room != null) {

                        ChatQueue[] supportQueueList = chatClient.getChatQueues();

                        // Takes the first ChatStarted queue whose stored room is null, then stores
                        // this room for it, or whose stored room equals this room's name ignoring
                        // case. Example: opened for room "b", with queue 1 started and holding "a"
                        // and queue 2 started and holding null, the result is queueId = 2 and "b"
                        // is stored.
                        for (ChatQueue queue : supportQueueList) {

                            if (queue.getRequestStatus() == ChatRequestStatus.ChatStarted && chatClient.getQueueRoomCollection().get(queue.getQueueId()) == null) {
                                chatClient.getQueueRoomCollection().put(queue.getQueueId(), room.getRoomName());
                                queueId = queue.getQueueId();
                                roomNameValue = room.getRoomName();
                                break;
                            } else if (queue.getRequestStatus() == ChatRequestStatus.ChatStarted && chatClient.getQueueRoomCollection().get(queue.getQueueId()) != null && chatClient.getQueueRoomCollection().get(queue.getQueueId()).equalsIgnoreCase(room.getRoomName())) {
                                queueId = queue.getQueueId();
                                roomNameValue = chatClient.getQueueRoomCollection().get(queue.getQueueId());
                                break;
                            }
                        }
                    }
                } else {
                    // logout
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();

                    // After starting LoginActivity, the whole app process is terminated.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } else if (intent.hasExtra("RecentConversation")) {
                // A read-only view of a past conversation clears the shared flag and hides the
                // send bar.
                CommonEventsClass.isRecentConversation = false;
                llChatWindowSendHolder.setVisibility(View.GONE);
            }
        }

        if (room != null) {
            // room is set only inside the adapter branch, so communicatorAdapter is non-null
            // whenever this block runs.
            messageList = new ArrayList<>(room.getMessages().values());
            chatAdapter = new ChatWindowAdapter(this, messageList, room, communicatorAdapter.getUserName());
            // Keeps the list scrolled to the newest message as items are added.
            lv_chat_support.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            lv_chat_support.setAdapter(chatAdapter);

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching stops the room from delivering messages to, or keeping, this destroyed
        // activity.
        if (room != null) {
            room.removeNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
            room.setChatWindow(null);
        }

        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog appears only when the send bar is visible and a queue was linked;
        // otherwise the screen leaves at once.
        if (llChatWindowSendHolder.getVisibility() == View.VISIBLE && roomNameValue != null) {
            showExitChatDialog(this, getResources().getString(R.string.R11036), getResources().getString(R.string.R20235));
        } else {
            goBackToWatchList = false;
            GoBackActivity(goBackToWatchList);
        }
    }

    @OnClick(R.id.btn_title_left)
    void onBackClick() {
        onBackPressed();
    }


    @OnClick(R.id.btn_send)
    void onSendClick() {
        // Nothing is sent without a room or with blank input.
        if (room != null && edMessage.getText().toString().trim().length() > 0) {

            String message = edMessage.getText().toString().trim();
            // Wrapped as RTF, like the request text in ChatQueueActivity.
            String messageRTF = Rtf.rtf().p(message).out().toString();

            room.SendMessage(messageRTF);

            edMessage.setText("");
        }
    }

    /**
     * Does the same detaching as onDestroy, but before finish, so the room stops reaching this
     * activity while it is closing.
     */
    public void GoBackActivity(boolean goBackToWatchList) {

        if (room != null) {
            room.removeNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
            room.setChatWindow(null);
        }

        if (customLogout != null) {
            customLogout.removeListener();
        }

        if (goBackToWatchList) {
            // The result carries RESULT_OK, the code ChatQueueActivity's onActivityResult checks
            // for.
            setResult(Activity.RESULT_OK, new Intent(this, ChatQueueActivity.class));
        }

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Yes resets the linked queue to status None and its stored room to null, so tapping it in
     * ChatQueueActivity shows the request dialog again. No leaves the queue unchanged, but both
     * buttons leave this screen.
     */
    public void showExitChatDialog(Context context, String title, String message) {
        final Dialog exitConfirmation = new Dialog(new ContextThemeWrapper(context,
                R.style.Theme_Holo_Light_Dialog_MinWidth));
        exitConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitConfirmation.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageContent = (TextView) exitConfirmation.findViewById(R.id.message_content);
        TextView yesButton = (TextView) exitConfirmation.findViewById(R.id.yesButton);
        TextView noButton = (TextView) exitConfirmation.findViewById(R.id.noButton);
        TextView messageTitle = (TextView) exitConfirmation.findViewById(R.id.message_title);

        messageContent.setText(message);
        messageTitle.setText(title);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queueId is set together with roomNameValue, which onBackPressed requires before
                // showing this dialog. The null check covers a queue that the collection no longer
                // holds.
                if (chatClient.GetChatQueueCollection().TryGetItemById(queueId) != null) {
                    chatClient.GetChatQueueCollection().TryGetItemById(queueId).setRequestStatus(ChatRequestStatus.None);
                    chatClient.getQueueRoomCollection().put(queueId, null);
                }
                exitConfirmation.dismiss();
                goBackToWatchList = false;
                GoBackActivity(goBackToWatchList);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirmation.dismiss();
                goBackToWatchList = false;
                GoBackActivity(goBackToWatchList);
            }
        });
        // The dialog stays cancelable, so the back key closes it without leaving the screen.
        exitConfirmation.show();
    }
}
