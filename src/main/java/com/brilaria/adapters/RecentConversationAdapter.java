/*
 * Shows recent chat messages as rows of sender name and message text. getView reuses a recycled
 * row through the holder in its tag. It converts each message's RTF body to plain text with
 * UtilityClass and trims the result before display. The list passed in is kept as is, so count,
 * items and rows follow its current contents.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Net.Chat.RecentMessage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.List;

public class RecentConversationAdapter extends BaseAdapter
{
    private List<RecentMessage> recentMessageArray;
    private Context context;
    private LayoutInflater inflater;

    public RecentConversationAdapter(Context context, List<RecentMessage> recentMessageArray)
    {
        this.context = context;
        this.recentMessageArray = recentMessageArray;
    }

    @Override
    public int getCount()
    {
        return recentMessageArray.size();
    }

    @Override
    public Object getItem(int i)
    {
        return recentMessageArray.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Ids are just positions and do not stay with a message if the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup parent)
    {
        ViewHolder holder;
        if(oldView == null)
        {
            // The inflater is looked up only when a fresh row is needed, then kept in the field
            // for later inflations.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            oldView = inflater.inflate(R.layout.recent_conversation_list_item, parent, false);
            holder = new ViewHolder(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) oldView.getTag();
        }

        holder.txtSender.setText(recentMessageArray.get(i).getSenderName());
        // Trim removes any leading or trailing whitespace carried by the converted text, so the
        // row starts and ends with visible characters.
        holder.txtMessage.setText(UtilityClass.convertRTFTOString(recentMessageArray.get(i).getRtf()).trim());
        return oldView;
    }

    static class ViewHolder
    {
        @BindView(R.id.txt_message)
        TextView txtMessage;

        @BindView(R.id.txt_sender)
        TextView txtSender;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
