/*
 * Binds a list of NoticeMessage objects to ListView rows. Each row's three text views are looked
 * up once and cached in a ViewHolder stored as the row's tag. Every bind rewrites all three texts
 * and the title style, so a recycled row keeps nothing from its previous notice.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Net.Chat.NoticeMessage;
import fenroNix.Utils.DateHelper;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Notice messages: title, sender and time. An unread notice (status true) shows its title in
 * bold; the message screen marks it read (status false) when its detail screen returns. The
 * message screen opens the detail screen with the tapped NoticeMessage from getItem.
 */
public class MessageAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, so changes the caller makes show after notifyDataSetChanged. A null list
     * reports zero rows, so the list never asks getItem or getView for one.
     */
    private ArrayList<NoticeMessage> noticeMessageList;
    private LayoutInflater inflater;

    public MessageAdapter(Activity activity, ArrayList<NoticeMessage> noticeMessageList) {
        this.activity = activity;
        this.noticeMessageList = noticeMessageList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return noticeMessageList == null ? 0 : noticeMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the row when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder. A recycled row must come from this same
        // layout, since its tag is cast back to ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messageadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoticeMessage noticeMessage = noticeMessageList.get(position);
        String title = noticeMessage.getTitle();
        // A null, empty or all-blank title such as "  " falls back to the room name, which may
        // itself be null and is turned into "" below.
        if (title == null || title.trim().length() == 0) {
            title = noticeMessage.getRoomName();
        }
        holder.txtTitle.setText(title == null ? "" : title);
        // With a null typeface the style alone picks the default family. The style is set on every
        // bind, so a recycled row that was bold goes back to normal for a read notice.
        holder.txtTitle.setTypeface(null, noticeMessage.getStatus() ? Typeface.BOLD : Typeface.NORMAL);
        holder.txtSender.setText(noticeMessage.getSenderName() == null ? "" : noticeMessage.getSenderName());
        holder.txtTime.setText(DateHelper.DateFormatter(noticeMessage.getTimeStamp(), "MM-dd-yyyy HH:mm"));
        return convertView;
    }

    /**
     * Holds the row's views so getView skips repeated findViewById lookups.
     */
    class ViewHolder {
        TextView txtTitle;
        TextView txtSender;
        TextView txtTime;

        public ViewHolder(View view) {
            txtTitle = (TextView) view.findViewById(R.id.messagelist_txt_title);
            txtSender = (TextView) view.findViewById(R.id.messagelist_txt_sender);
            txtTime = (TextView) view.findViewById(R.id.messagelist_txt_time);
        }
    }
}
