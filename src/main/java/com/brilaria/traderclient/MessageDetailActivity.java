/*
 * Shows one notice room: its title, plus the time and plain text of the first message in the room.
 * The room name comes from the ROOMNAME extra and the room is looked up in the shared chat client.
 * If the READSTATUS extra is true, that first message is acknowledged. An acknowledgement listener
 * passes replies through handlerTest, which records their chat-history value. On back, the room
 * name is returned as the result so the list screen can mark the entry read.
 */
package com.brilaria.traderclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.Room;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Utils.DateHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class MessageDetailActivity extends AppBaseActivity {

    @BindView(R.id.btn_title_left)
    Button btnBack;

    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;

    @BindView(R.id.txt_subject)
    TextView txtSubject;

    @BindView(R.id.txt_time)
    TextView txtTime;

    @BindView(R.id.txt_description)
    TextView txtMessage;

    private CommunicatorAdapter communicatorAdapter;
    private ChatClient chatClient;
    private ArrayList<fenroNix.Amp.Message> messageList;
    private String chatHistoryRoomName;
    private String roomName;
    private Room roomReceived;
    private CommonEventsClass customLogout;

    private static final String TAG = "MessageDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_detail_activity);
        ButterKnife.bind(this);

        txtPageTitle.setText(getResources().getString(R.string.R517));
        btnBack.setText(getResources().getString(R.string.R10857));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));


        if (ApplicationConstants.getCurrent() != null &&
                ApplicationConstants.getCurrent().getAdapter() != null) {

            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            chatClient = communicatorAdapter.getChatClient();
            if (chatClient != null) {

                Intent references = getIntent();
                // Set by MessageActivity.openNoticesWindow and sent back unchanged in
                // onBackPressed.
                roomName = references.getStringExtra("ROOMNAME");
                roomReceived = chatClient.GetRoom(roomName);

                // Removing before adding keeps the listener registered only once.
                chatClient.removeChatMessageAcknowledgement(ChatMessageAcknowledgementListener, ChatClient.ChatMessageAcknowledgement);
                chatClient.addChatMessageAcknowledgement(ChatMessageAcknowledgementListener, ChatClient.ChatMessageAcknowledgement);

                // Runs after the listener is registered, so a reply to the acknowledgement that
                // updateUI may send is not missed.
                updateUI(roomReceived);
            }
        }

    }

    private GenericEventListener ChatMessageAcknowledgementListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            Log.i("Chat", "NewMessageReceivedListener");

            MessageEventArgs localMessageEventArgs = (MessageEventArgs) event;

            // The event is forwarded with code 11 so that handleMessage deals with it on the main
            // thread.
            Message localMessage = handlerTest.obtainMessage();
            localMessage.what = 11;
            localMessage.obj = localMessageEventArgs;
            handlerTest.sendMessage(localMessage);
        }
    };

    /**
     * Created on the main thread, so code 11 messages are handled there.
     */
    private final Handler handlerTest = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 11) {

                MessageEventArgs args = (MessageEventArgs) msg.obj;
                // Reads the ChatHistory item of the acknowledged message and keeps it as text.
                chatHistoryRoomName = String.valueOf(args.getMessage().getItem(MessageTagKey.ChatHistory));
                Log.i("Message Details", "" + chatHistoryRoomName);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatClient != null) {
            chatClient.removeChatMessageAcknowledgement(ChatMessageAcknowledgementListener, ChatClient.ChatMessageAcknowledgement);
        }
        if(customLogout != null){
            customLogout.removeListener();
        }
    }



    @Override
    public void onBackPressed() {

        // The acknowledgement listener is removed here and again in onDestroy, along with the
        // logout listener.
        if (chatClient != null) {
            chatClient.removeChatMessageAcknowledgement(ChatMessageAcknowledgementListener, ChatClient.ChatMessageAcknowledgement);
        }

        if (customLogout != null) {
            customLogout.removeListener();
        }

        // MessageActivity matches only the request code and reads ROOMNAME, so the result code set
        // here is not checked there.
        Intent intent = new Intent(MessageDetailActivity.this, MessageActivity.class);
        intent.putExtra("ROOMNAME", roomName);
        setResult(MessageActivity.MESSAGE_DETAIL_REQUEST,intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.btn_title_left)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Needs a non-null room; it uses the first value of the room's message map, so which message
     * appears depends on the map's iteration order, and an empty map sets only the subject.
     */
    private void updateUI(Room room) {

        txtSubject.setText(room.getTitle());
        Log.i("Check Values", "Size" + room.getMessages().size());
        messageList = new ArrayList<>(room.getMessages().values());
        if (messageList != null && messageList.size() > 0) {

            // The stored timestamp string is parsed into a date and shown in the pattern
            // MM-dd-yyyy HH:mm:ss, using a 24-hour clock.
            txtTime.setText(DateHelper.DateFormatter(AmpDateFormatter.ConvertStringToDateFormat
                    (String.valueOf(messageList.get(0).getItem(MessageTagKey.TimeStamp))), "MM-dd-yyyy HH:mm:ss"));

            // The message body is stored as RTF and converted to plain text for display.
            txtMessage.setText(UtilityClass.convertRTFTOString(String.valueOf(messageList.get(0).getItem(MessageTagKey.Message))));
            Log.d(TAG,"updateUI: rtf " + messageList.get(0).getItem(MessageTagKey.Message).toString());
            Log.d(TAG, "updateUI: plain text " + UtilityClass.convertRTFTOString(messageList.get(0).getItem(MessageTagKey.Message).toString()));
            // An acknowledgement goes out only when the list screen passed READSTATUS as true; a
            // missing or false extra sends nothing. The message id is parsed from its text form,
            // so a non-numeric id throws NumberFormatException.
            if(getIntent().hasExtra("READSTATUS")) {
                if (getIntent().getBooleanExtra("READSTATUS", false)) {
                    chatClient.SendChatAcknowledgement(roomName, Integer.parseInt(String.valueOf(messageList.get(0).getItem(MessageTagKey.Message_Id))));
                }
            }
        }
    }
}
