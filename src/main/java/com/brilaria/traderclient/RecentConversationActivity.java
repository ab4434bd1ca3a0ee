/*
 * Shows the user's recent chat conversations and opens a chat window for the one they tap. When an
 * adapter is available, onCreate takes the shared chat client from it, registers two response
 * listeners and requests the conversation list. Those listeners forward each response as a Message
 * to handlerTest: code 10 fills the list and code 11 opens the room whose info has just arrived.
 * The listeners and the logout listener are removed before the screen leaves. A chat window that
 * returns RESULT_OK for request 100 closes this screen as well.
 */
package com.brilaria.traderclient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.RecentMessage;
import fenroNix.Net.Chat.Room;
import fenroNix.Net.Client.MessageEventArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.RecentConversationAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentConversationActivity extends AppBaseActivity {
    @BindView(R.id.lv_chat_support)
    ListView lv_chat_support;

    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;

    @BindView(R.id.btn_title_left)
    Button btnBack;

    /**
     * A fixed-size list backed by the client's array, sorted in place each time a response
     * arrives.
     */
    private List<RecentMessage> recentMessage;
    private RecentConversationAdapter recentMessageAdapter;

    private CommonEventsClass customLogout;
    private ProgressDialog mDialog;
    private ChatClient chatClient;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Set when a row is tapped and cleared by openChatWindow.
     */
    private boolean isOpenWindow = false;
    private boolean goBackToWatchList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recent_conversation_activity);
        ButterKnife.bind(this);
        txtPageTitle.setText(getResources().getString(R.string.R309));
        btnBack.setText(getResources().getString(R.string.R10857));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));

        // Without a current adapter none of the chat wiring below runs, and no request is sent.
        if (ApplicationConstants.getCurrent() != null
                && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            customLogout = new CommonEventsClass(RecentConversationActivity.this, communicatorAdapter);
            customLogout.addListener();
            chatClient = communicatorAdapter.getChatClient();

            if (chatClient != null) {
                // Each listener is removed before it is added, so registering the same object
                // again leaves only one registration.
                chatClient.removeGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);
                chatClient.addGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);

                chatClient.removeGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomInfoResponse);
                chatClient.addGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomInfoResponse);

                // The request goes out before the dialog appears; the dialog is dismissed when
                // response code 10 is handled.
                chatClient.GetRecentConversation();
                // The dialog appears only when a connection is reported, but the request above is
                // sent either way.
                if(NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
                    mDialog = UtilityClass.showProgressDialog(this, getResources().getString(R.string.R474));
                    // If show throws, the error is printed and the screen carries on without a
                    // dialog.
                    if (mDialog != null && mDialog.isShowing() == false) {
                        try {
                            mDialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        lv_chat_support.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                RecentMessage selectedText = (RecentMessage) parent.getAdapter().getItem(position);

                // A non-null room opens at once; for null, the window opens later through response
                // code 11.
                Room room = chatClient.GetOrRequestRoom(selectedText.getRoomName());
                if (room != null) {
                    isOpenWindow = true;
                    // A static flag on CommonEventsClass: false when the window opens directly,
                    // true while the room is still being fetched.
                    CommonEventsClass.isRecentConversation = false;
                    openChatWindow(room, isOpenWindow);
                } else {
                    // The room is requested; the chat window opens once the room info arrives
                    isOpenWindow = true;
                    CommonEventsClass.isRecentConversation = true;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GoBackActivity may already have removed these listeners; they are removed again here.
        if (chatClient != null) {
            chatClient.removeGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);
            chatClient.removeGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomInfoResponse);
        }

        if (customLogout != null)
            customLogout.removeListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from request 100, the chat window, closes this screen and passes OK
        // back to the caller.
        if (resultCode == RESULT_OK) {
            if(requestCode == 100) {
                GoBackActivity(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A plain back press finishes the screen without setting a result.
        goBackToWatchList = false;
        GoBackActivity(goBackToWatchList);
    }

    @OnClick(R.id.btn_title_left)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * When the argument is true, the screen finishes with RESULT_OK and an intent aimed at
     * ChatQueueActivity; otherwise it only finishes. Both paths detach the listeners first.
     */
    public void GoBackActivity(boolean onBackPressed) {
        if (chatClient != null) {
            chatClient.removeGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);
            chatClient.removeGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomInfoResponse);
        }
        if(customLogout != null) {
            customLogout.removeListener();
        }

        if(onBackPressed) {
            Intent intent = new Intent(this, ChatQueueActivity.class);
            setResult(RESULT_OK, intent);
        }
        finish();
        // Slides in the reverse direction of the one used when opening the chat window.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void openChatWindow(Room room, boolean isOpenWindow) {
        // The logout listener is removed before the chat window starts.
        if (customLogout != null)
            customLogout.removeListener();
        this.isOpenWindow = false;
        Intent intent = new Intent(RecentConversationActivity.this,
                ChatWindowActivity.class);
        // Passes the room name and a true "RecentConversation" flag to the chat window.
        intent.putExtra("ROOMNAME",
                room.getRoomName());
        intent.putExtra("RecentConversation", true);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Created with the activity, so handleMessage runs on the main thread and can update views.
     */
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                MessageEventArgs e = (MessageEventArgs) msg.obj;
                // Reads the list from the client, not from the event.
                recentMessage = Arrays.asList(chatClient.getRecentMessages());

                // Newest rooms (highest id) first
                Collections.sort(recentMessage, new Comparator<RecentMessage>() {
                    @Override
                    public int compare(RecentMessage o1, RecentMessage o2) {
                        int l1 = o1.getRoomId();
                        int l2 = o2.getRoomId();

                        // Example: ids 3 and 7 give compare(3, 7) = 7 − 3 = 4, which is positive,
                        // so 7 is placed before 3.
                        return l2 - l1;
                    }
                });

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // A new adapter is built for each response and replaces the list shown before.
                recentMessageAdapter = new RecentConversationAdapter(RecentConversationActivity.this, recentMessage);
                lv_chat_support.setAdapter(recentMessageAdapter);

            } else if (msg.what == 11) {
                MessageEventArgs e = (MessageEventArgs) msg.obj;

                // The room travels in the event tag; a null tag is ignored.
                Room room = (Room) e.getTag();

                if (room != null) {
                    // Any non-null room opens here; isOpenWindow is passed along but not checked.
                    openChatWindow(room, isOpenWindow);
                }
            }
        }
    };

    /**
     * Casts the event to MessageEventArgs and forwards it as code 10, so the list is built on the
     * handler's thread.
     */
    private GenericEventListener GetRecentConversationListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("Chat", "GetRecentConversation");
            MessageEventArgs m = (MessageEventArgs) e;
            Message msg = handlerTest.obtainMessage();
            msg.what = 10;
            msg.obj = m;
            handlerTest.sendMessage(msg);
        }
    };

    /**
     * Forwards room-info responses as code 11 in the same way.
     */
    private GenericEventListener GetRoomInfoListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("Chat", "GetRecentConversation");
            MessageEventArgs m = (MessageEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 11;
            msg.obj = m;
            handlerTest.sendMessage(msg);
        }
    };
}
