/*
 * Shows the list of notice messages for the current session and opens a detail screen for the
 * entry the user taps. On creation it takes the shared communicator adapter and registers three
 * chat listeners. It then requests the recent conversations and may show a progress dialog while
 * waiting. Each listener forwards its event to handlerTest under a code (10, 11 or 12), so the
 * list is rebuilt or updated on the main thread. The detail screen is started for a result, and
 * the room name it returns marks the matching entry read. The listeners are removed both on back
 * and in onDestroy.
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
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.NoticeMessage;
import fenroNix.Net.Chat.Room;
import fenroNix.Net.Client.MessageEventArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.MessageAdapter;
import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MessageActivity extends AppBaseMenuActivity {

    /**
     * Request code that openNoticesWindow passes to startActivityForResult and onActivityResult
     * checks; MessageDetailActivity also sends it back as its result code.
     */
    public static int MESSAGE_DETAIL_REQUEST = 100;

    private CommunicatorAdapter communicatorAdapter;
    /**
     * Null until the first code 10 response arrives, so code 11 handling and onActivityResult do
     * nothing before then; after each change it is re-sorted by descending room id.
     */
    private ArrayList<NoticeMessage> noticeMessageList;
    private ChatClient chatClient;
    /**
     * Created in the same code 10 step that creates noticeMessageList, so the two are either both
     * null or both set.
     */
    private MessageAdapter messageAdapter;

    /**
     * Shown while recent conversations load and dismissed when the code 10 response is handled.
     */
    private ProgressDialog mDialog;

    @BindView(R.id.lv_message)
    ListView lvMessage;

    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_activity);
        // Binding must follow setContentView because the generated binding finds views in the
        // window's decor view, and it throws if a required view is missing.
        ButterKnife.bind(this);
        showBottomMenu();

        UtilityClass.showBackground(bottomMessage, this);

        //set the page title
        txtPageTitle.setText(getResources().getString(R.string.R99));

        // Posted so the scroll runs after layout, when bottomNews has its real position; before
        // layout its coordinates are still zero.
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.scrollTo(bottomNews.getLeft(), bottomNews.getTop());
            }
        });

        // All chat work depends on a current session with an adapter; without one, chatClient
        // stays null and the list stays empty.
        if (ApplicationConstants.getCurrent() != null &&
                ApplicationConstants.getCurrent().getAdapter() != null) {

            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // Registered here and removed again in onBackPressed and onDestroy.
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            final Intent intent = getIntent();
            // When the screen is opened from a notification but the adapter is not connected, the
            // user is sent to a fresh login task and the process ends, so nothing below runs.
            if (intent != null && intent.hasExtra("Notification")) {
                if(communicatorAdapter == null || (communicatorAdapter != null && !communicatorAdapter.getConnected())){
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();

                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }


            chatClient = communicatorAdapter.getChatClient();

            if (chatClient != null) {
                // Removing each listener before adding it keeps it registered only once if it was
                // already present.
                chatClient.removeGetRecentConversationResponse(GetRecentConversationListener,ChatClient.GetRecentConversationResponse);
                chatClient.addGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);

                chatClient.removeNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
                chatClient.addNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);

                chatClient.removeGetRoomInfoResponse(GetRoomInfoListener,ChatClient.GetRoomMessageResponse);
                chatClient.addGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomMessageResponse);

                // Sent only after the listeners are registered, so the response, handled as code
                // 10, cannot arrive before anything is listening.
                chatClient.GetRecentConversation();

                // The dialog appears only when chat is enabled and the device reports a network
                // connection; otherwise the list just fills in once the response arrives.
                if (communicatorAdapter != null && communicatorAdapter.getChatEnabled() && NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
                    String msg = this.getResources().getString(R.string.R474);
                    mDialog = UtilityClass.showProgressDialog(this, msg);
                    if (mDialog != null) {
                        if (!mDialog.isShowing()) {
                            // Any exception from show is printed and ignored, so the screen stays
                            // usable without the dialog.
                            try {
                                mDialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the tapped row; if GetOrRequestRoom returns
                // null, this tap opens nothing.
                NoticeMessage noticeMessage = (NoticeMessage) parent.getAdapter().getItem(position);
                Room room = chatClient.GetOrRequestRoom(noticeMessage.getRoomName());
                if (room != null) {
                    openNoticesWindow(room, noticeMessage);
                }
            }
        });
    }

    /**
     * The chat client may fire these listeners off the main thread, so each one only forwards its
     * event to handlerTest: 10 for recent conversations, 11 for a new chat message, 12 for room
     * info.
     */
    private GenericEventListener GetRecentConversationListener = new GenericEventListener() {
        public void eventTriggered(Object paramObject, Event paramEvent) {

            MessageEventArgs localMessageEventArgs = (MessageEventArgs) paramEvent;

            // obtainMessage reuses a pooled Message that already targets handlerTest.
            Message localMessage = handlerTest.obtainMessage();
            localMessage.what = 10;
            localMessage.obj = localMessageEventArgs;
            handlerTest.sendMessage(localMessage);
        }
    };

    private GenericEventListener NewChatMessageListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            Log.i("Chat", "NewChatMessageListener");

            MessageEventArgs localMessageEventArgs = (MessageEventArgs) event;

            Message localMessage = handlerTest.obtainMessage();
            localMessage.what = 11;
            localMessage.obj = localMessageEventArgs;
            handlerTest.sendMessage(localMessage);
        }
    };

    private GenericEventListener GetRoomInfoListener = new GenericEventListener() {
        public void eventTriggered(Object paramObject, Event paramEvent) {
            Log.i("Chat", "GetRecentConversation");

            MessageEventArgs localMessageEventArgs = (MessageEventArgs) paramEvent;

            Message localMessage = handlerTest.obtainMessage();
            localMessage.what = 12;
            localMessage.obj = localMessageEventArgs;
            handlerTest.sendMessage(localMessage);
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and can touch views and the list
     * fields.
     */
    private final Handler handlerTest = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                MessageEventArgs args = (MessageEventArgs) msg.obj;

                // Rebuilds the whole list from the client's current notice messages, which
                // discards any entries added earlier by code 11.
                noticeMessageList = new ArrayList<NoticeMessage>(Arrays.asList(chatClient.getNoticeMessages()));

                // newest rooms (highest id) first
                Collections.sort(noticeMessageList, new Comparator<NoticeMessage>() {
                    public int compare(NoticeMessage noticeMessage, NoticeMessage t1) {
                        // Subtracting gives descending order: for ids 3 and 7 the result is 7 - 3
                        // = 4, so room 7 sorts ahead of room 3.
                        return t1.getRoomId() - noticeMessage.getRoomId();
                    }
                });

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // A new adapter is set each time, so the list view shows the freshly built list.
                messageAdapter = new MessageAdapter(MessageActivity.this, noticeMessageList);

                lvMessage.setAdapter(messageAdapter);

            } else if (msg.what == 11) {
                MessageEventArgs messageEventArgs = (MessageEventArgs) msg.obj;

                Room room = chatClient.GetRoom(messageEventArgs.getMessage());
                if ((room == null) || (room.getChatWindow() != null) || (chatClient.IsRoomForNotice(room))) {
                    NoticeMessage noticeMessage = chatClient.GetNoticeMessage(room);

                    // A message that arrives before the code 10 response has built the list and
                    // adapter is dropped here.
                    if (noticeMessage != null && noticeMessageList != null && messageAdapter != null) {
                        Log.i("ChatClient",
                                "Message RTF:" + noticeMessage.getRtf());
                        // The entry is appended and the list re-sorted, so it lands at its room-id
                        // position; an entry for a room already listed is added again rather than
                        // replaced.
                        noticeMessageList.add(noticeMessage);

                        Collections.sort(noticeMessageList, new Comparator<NoticeMessage>() {
                            public int compare(NoticeMessage noticeMessage, NoticeMessage t1) {
                                return t1.getRoomId() - noticeMessage.getRoomId();
                            }
                        });

                        messageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 12) {
                MessageEventArgs localMessageEventArgs = (MessageEventArgs) msg.obj;

                // The room travels in the event's tag; only a notice room opens the detail screen,
                // and no read status is passed with it.
                Room room = (Room) localMessageEventArgs.getTag();
                if (chatClient.IsRoomForNotice(room)) {
                    openNoticesWindow(room, null);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Also runs after onBackPressed has already removed these listeners, and covers every
        // other way the activity ends.
        super.onDestroy();

        if (chatClient != null) {
            chatClient.removeGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);
            chatClient.removeNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
            chatClient.removeGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomMessageResponse);
        }

        if(customLogout != null){
            customLogout.removeListener();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen returns the room name it showed; the first entry whose name matches,
        // ignoring case, gets status false and the list redraws; nothing changes if the list has
        // not loaded yet.
        if(requestCode == MESSAGE_DETAIL_REQUEST){
            if(data != null){
                String roomName = data.getStringExtra("ROOMNAME");
                if(roomName != null && noticeMessageList !=null){
                    for(int index = 0 ; index < noticeMessageList.size() ; index++){
                        if(roomName.equalsIgnoreCase(noticeMessageList.get(index).getRoomName())){
                            NoticeMessage noticeMessage = noticeMessageList.get(index);
                            // A true status makes the detail screen send an acknowledgement, so
                            // clearing it here means the next open of this entry sends none.
                            noticeMessage.setStatus(false);
                            noticeMessageList.set(index, noticeMessage);
                            messageAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

    }

    @OnClick(R.id.img_back)
    public void onBackFromTitle(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (chatClient != null) {
            // The listeners are detached before leaving so events stop reaching this screen.
            chatClient.removeGetRecentConversationResponse(GetRecentConversationListener, ChatClient.GetRecentConversationResponse);
            chatClient.removeNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
            chatClient.removeGetRoomInfoResponse(GetRoomInfoListener, ChatClient.GetRoomMessageResponse);
        }

        if(customLogout != null){
            customLogout.removeListener();
        }

        // Goes to the binary-option screen or the watch list, depending on the app mode.
        if (ApplicationConstants.isBinaryTrader()) {
            Intent binaryTrader = new Intent(MessageActivity.this, BOTraderActivity.class);
            startActivity(binaryTrader);
        } else {
            Intent watchlist = new Intent(MessageActivity.this, WatchListActivity.class);
            startActivity(watchlist);
        }

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Opens the detail screen for a room; CLEAR_TOP clears any activities above an existing detail
     * screen in the task. READSTATUS is added only when an entry is given, so opens that come from
     * room info (code 12) never send an acknowledgement.
     */
    protected void openNoticesWindow(Room room, NoticeMessage noticeMessage) {
        Intent messageDetailIntent = new Intent(this, MessageDetailActivity.class);
        messageDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        messageDetailIntent.putExtra("ROOMNAME", room.getRoomName());

        if(noticeMessage != null)
            messageDetailIntent.putExtra("READSTATUS", noticeMessage.getStatus());

        startActivityForResult(messageDetailIntent,MESSAGE_DETAIL_REQUEST);

    }


}
