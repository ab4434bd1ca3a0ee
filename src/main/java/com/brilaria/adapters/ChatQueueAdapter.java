package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Net.Chat.ChatQueue;
import fenroNix.Net.Chat.ChatRequestStatus;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Chat support queues: name, availability and a request button whose label follows the queue's
 * request status. The button is not focusable and takes no clicks, so a tap on any part of the
 * row reaches the queue screen's item click, which sends the request or opens the chat.
 */
public class ChatQueueAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ChatQueue> queueList;
    private LayoutInflater inflater;

    public ChatQueueAdapter(Activity activity, ArrayList<ChatQueue> queueList) {
        this.activity = activity;
        this.queueList = queueList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return queueList == null ? 0 : queueList.size();
    }

    @Override
    public Object getItem(int position) {
        return queueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chatqueueadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatQueue queue = queueList.get(position);
        holder.txtName.setText(queue.getQueueName());

        if (queue.getAvailable()) {
            holder.txtAvailability.setText(activity.getResources().getString(R.string.chatqueue_available));
            holder.txtAvailability.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtAvailability.setText(activity.getResources().getString(R.string.chatqueue_unavailable));
            holder.txtAvailability.setTextColor(activity.getResources().getColor(R.color.red));
        }

        // The label says what a tap does: a started chat opens, a pending request waits, and an
        // available queue with no open request (none or rejected) can be asked again.
        ChatRequestStatus status = queue.getRequestStatus();
        int label;
        if (status == ChatRequestStatus.ChatStarted) {
            label = R.string.chatqueue_open_chat;
        } else if (status == ChatRequestStatus.RequestPending) {
            label = R.string.chatqueue_pending;
        } else {
            label = R.string.chatqueue_request;
        }
        holder.txtRequest.setText(activity.getResources().getString(label));
        boolean actionable = queue.getAvailable() && status != ChatRequestStatus.RequestPending;
        holder.txtRequest.setEnabled(actionable);
        holder.txtRequest.setTextColor(activity.getResources().getColor(actionable ? R.color.blue_200 : R.color.dark_grey));
        if (status == ChatRequestStatus.Rejected && queue.getAvailable()) {
            holder.txtAvailability.setText(activity.getResources().getString(R.string.chatqueue_available)
                    + " - " + activity.getResources().getString(R.string.chatqueue_rejected));
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtName;
        TextView txtAvailability;
        TextView txtRequest;

        public ViewHolder(View view) {
            txtName = (TextView) view.findViewById(R.id.chatqueue_txt_name);
            txtAvailability = (TextView) view.findViewById(R.id.chatqueue_txt_availability);
            txtRequest = (TextView) view.findViewById(R.id.chatqueue_txt_request);
        }
    }
}
