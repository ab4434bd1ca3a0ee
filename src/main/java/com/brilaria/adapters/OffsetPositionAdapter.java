/*
 * Lists OffsetPositionPOJO entries as rows made of a checkbox and a name, and keeps each entry's
 * checked flag in step with its checkbox. getView reuses a recycled row through the holder in its
 * tag, writes the name, then installs a listener for the current position before setting the tick
 * from the entry. Ticks the user makes are therefore stored back into offsetList. That list is
 * public, so the same list with its updated flags is reachable from outside the adapter.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.OffsetPositionPOJO;

import java.util.ArrayList;

public class OffsetPositionAdapter extends BaseAdapter
{

    private Activity activity;
    public ArrayList<OffsetPositionPOJO> offsetList;
    private LayoutInflater layoutInflater;

    public OffsetPositionAdapter(Activity activity, ArrayList<OffsetPositionPOJO> offsetList)
    {
        this.activity = activity;
        this.offsetList = offsetList;
    }

    @Override
    public int getCount()
    {
        return offsetList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return offsetList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Ids are plain positions, so a given id names a different entry once the list is
        // reordered or shrunk.
        return i;
    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent)
    {
        ViewHolder holder;
        if (oldView == null)
        {
            // The inflater is fetched only when a row must be inflated and is then kept in a
            // field, so it stays null until the first call without a recycled view.
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            oldView = layoutInflater.inflate(R.layout.offset_list_item, parent, false);

            holder = new ViewHolder(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) oldView.getTag();
        }

        holder.txtPositionId.setText(offsetList.get(position).getName());

        // The listener is replaced on every bind, before the tick is set from the row. A recycled
        // checkbox then shows and writes the row it now shows, not the one it was first made for.
        holder.chechListItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                    offsetList.get(position).setIscheked(true);
                else
                    offsetList.get(position).setIscheked(false);
            }
        });
        // setChecked fires the listener installed just above, which writes the entry's own value
        // back. Binding a row therefore leaves every flag unchanged.
        holder.chechListItem.setChecked(offsetList.get(position).isIscheked());
        return oldView;
    }
    /**
     * Holds one row's checkbox and name view, bound once at inflation and reused on each later
     * bind.
     */
    static class ViewHolder
    {
        @BindView(R.id.cb_offset)
        CheckBox chechListItem;

        @BindView(R.id.txt_position_id)
        TextView txtPositionId;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
