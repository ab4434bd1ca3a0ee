/*
 * Feeds a spinner from an array of order-type strings. getView and getDropDownView inflate the
 * same row layout and both put the string at the position into the left text view. Each reuses a
 * recycled row through the holder kept in its tag. Count and items come from the array, not from
 * ArrayAdapter's storage, which super(context, 0) leaves empty.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;

public class OrderTypeStatementAdapter extends ArrayAdapter
{
    private String[] orderTypeArray;
    private LayoutInflater inflater;

    public OrderTypeStatementAdapter(Context context, String[] data)
    {
        // Resource 0 is never used for inflation here, because both row methods inflate their own
        // layout.
        super(context, 0);
        this.orderTypeArray = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return orderTypeArray.length;
    }

    @Override
    public String getItem(int i)
    {
        // Indexes the array directly, so i outside 0 to length minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return orderTypeArray[i];
    }

    @Override
    public View getDropDownView(int position, View oldView, ViewGroup parent)
    {
        ViewHolderDropDown holder;
        // With no recycled row, one is inflated and given a new holder in its tag. A recycled
        // row's tag already carries the holder this method stored when it inflated that row.
        if (oldView == null)
        {
            oldView = inflater.inflate(R.layout.order_type_spinner_dropdown, parent, false);
            holder = new ViewHolderDropDown(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolderDropDown) oldView.getTag();
        }

        holder.txtCategory.setText(orderTypeArray[position]);
        return oldView;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent)
    {
        ViewHolder holder;
        if (oldView == null)
        {
            oldView = inflater.inflate(R.layout.order_type_spinner_dropdown, parent, false);
            holder = new ViewHolder(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) oldView.getTag();
        }

        holder.txtCategory.setText(orderTypeArray[position]);
        return oldView;
    }

    /**
     * Binds the same two ids as ViewHolder. Each row method stores and casts back its own holder
     * class through the view tag.
     */
    static class ViewHolderDropDown
    {
        @BindView(R.id.txt_left)
        TextView txtCategory;

        @BindView(R.id.txt_right)
        TextView txtRight;

        public ViewHolderDropDown(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder
    {
        @BindView(R.id.txt_left)
        TextView txtCategory;

        @BindView(R.id.txt_right)
        TextView txtRight;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
