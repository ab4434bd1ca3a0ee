/*
 * Fills a chat list with rows built from a growing list of Message objects. getView reuses
 * recycled rows through a ViewHolder kept in each view's tag. For each message it reads the
 * timestamp, text and display name, and asks the Room for the sender name. It then shows the
 * sender-side layout when that name matches the room owner, and the received-side layout
 * otherwise. add appends to the same list and asks the list view to redraw.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Net.Chat.Room;
import fenroNix.Utils.DateHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class ChatWindowAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is kept, not a copy, so items added through add also appear in the
     * caller's list.
     */
    private ArrayList<Message> newsList;
    /**
     * Assigned only when a new row has to be inflated in getView.
     */
    private LayoutInflater inflater;
    private String userNamevalue;
    private Room roomOwner;

    //view lookup cache
    static class ViewHolder {
        @BindView(R.id.txt_received_message)
        TextView txtReceivedMessage;
        @BindView(R.id.txt_right_sender)
        TextView txtRightSender;
        @BindView(R.id.txt_send_message)
        TextView txtSendMessage;
        @BindView(R.id.txt_left_sender)
        TextView txtLeftSender;
        @BindView(R.id.txt_right_sender_date)
        TextView txtRightSenderDate;
        @BindView(R.id.txt_left_sender_date)
        TextView txtLeftSenderDate;
        @BindView(R.id.rl_received_chat_message_holder)
        RelativeLayout messageHolder;
        @BindView(R.id.rl_sender_chat_message_holder)
        RelativeLayout senderHolder;

        /**
         * Fills the annotated fields through the generated
         * ChatWindowAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public ChatWindowAdapter(Context context, ArrayList<Message> messageList, Room myRoom, String userNamevalue) {
        this.context = context;
        this.newsList = messageList;
        this.roomOwner = myRoom;
        this.userNamevalue = userNamevalue;
    }

    // returns the number of rows in the bound data set
    @Override
    public int getCount() { return newsList.size(); }

    @Override
    public Object getItem(int position) { return newsList.get(position); }

    @Override
    public long getItemId(int position) { return position; }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {        // get the data item for the position
        final ViewHolder holder;
        //view lookup cache
        if (convertView == null) { // get new view if none
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false lets the row take its layout params from the list without
            // being attached to it yet.
            convertView = inflater.inflate(R.layout.chat_window_list_item, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip the id lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The timestamp is used only when it is a String; any other value becomes null before date
        // conversion.
        String msgDate = (String) (newsList.get(position).getItem(MessageTagKey.TimeStamp) instanceof String ?
                newsList.get(position).getItem(MessageTagKey.TimeStamp) : null);

        // Message bodies are stored as RTF and converted to plain text before display.
        String msgContent = UtilityClass.convertRTFTOString(newsList.get(position).getItem(MessageTagKey.Message).toString());
        String fromUser = roomOwner.GetUserDisplayName(newsList.get(position));

        // Update messages dependig if it's from sender or received

        //users name
        String senderUserName = roomOwner.GetSenderName(newsList.get(position));

        // messages sent by the room owner are shown on the sender side
        boolean localUser = senderUserName.trim().equalsIgnoreCase(roomOwner.getRoomOwner()) ? true : false;

        // Both holders are set on every call because a recycled row keeps its old visibility. For
        // example, a row last used for an own message would otherwise still show senderHolder when
        // it is reused for a received one.
        if (localUser) {
            holder.senderHolder.setVisibility(View.VISIBLE);
            holder.messageHolder.setVisibility(View.GONE);
            holder.txtSendMessage.setText(msgContent != null ? msgContent.trim() : "");
            // Name and date for the owner's own messages go into the "left" fields, which sit
            // inside the sender-side layout.
            holder.txtLeftSender.setText(fromUser);
            holder.txtLeftSenderDate.setText(DateHelper.DateTimeFormatter(AmpDateFormatter.ConvertStringToDateFormat(msgDate)));
        } else {
            holder.senderHolder.setVisibility(View.GONE);
            holder.messageHolder.setVisibility(View.VISIBLE);
            holder.txtReceivedMessage.setText(msgContent != null ? msgContent.trim() : "");
            // Received messages use the "right" name and date fields of the received-side layout.
            holder.txtRightSender.setText(fromUser.trim());
            holder.txtRightSenderDate.setText(DateHelper.DateTimeFormatter(AmpDateFormatter.ConvertStringToDateFormat(msgDate)));
        }
        return convertView;
    }

    /**
     * Appends at the end, so existing positions and their ids stay the same, then notifies so the
     * list redraws with the new row.
     */
    public void add(Message message)
    {
        newsList.add(message);
        notifyDataSetChanged();
    }

}
