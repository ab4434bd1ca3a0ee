/*
 * Feeds a spinner from a list of AccountAccessEnum values and shows the toString text of each
 * value. getView draws the closed spinner from one layout and getDropDownView draws open-list rows
 * from another, and each reuses a recycled row through the holder kept in its tag. Count and items
 * come from the list given to the constructor, not from ArrayAdapter's storage, which
 * super(activity, 0) leaves empty.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenroNix.Trading.Components.AccountAccessEnum;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

public class RightsDropDownAdapter extends ArrayAdapter<AccountAccessEnum>
{
    private ArrayList<AccountAccessEnum> data;
    private Activity activity;
    LayoutInflater inflater;

    public RightsDropDownAdapter(Activity activity, ArrayList<AccountAccessEnum> data)
    {
        // Resource 0 is never inflated by ArrayAdapter, since both row methods are overridden with
        // their own layouts.
        super(activity, 0);
        this.activity = activity;
        // The list is held by reference, so getCount and getItem always read its current contents.
        this.data = data;
        inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Nullable
    @Override
    public AccountAccessEnum getItem(int i)
    {
        return data.get(i);
    }

    @Override
    public View getDropDownView(int i, View oldView, ViewGroup parent)
    {
        ViewHolderDropDown holder;
        // A null oldView leads to inflating a new row and storing a fresh holder in its tag. A
        // recycled row already carries the holder this method created for it.
        if(oldView == null)
        {
            oldView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new ViewHolderDropDown(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolderDropDown) oldView.getTag();
        }
        // The row text is whatever toString returns for the value at i.
        holder.txtAccount.setText(data.get(i).toString());
        return oldView;
    }

    @Override
    @NonNull
    public View getView(int i, View oldView, ViewGroup parent)
    {
        ViewHolder holder;
        if(oldView == null)
        {
            oldView = inflater.inflate(R.layout.spinner_view_item, parent, false);
            holder = new ViewHolder(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) oldView.getTag();
        }

        holder.txtSelectedItem.setText(data.get(i).toString());
        return oldView;
    }

    /**
     * Caches the single text view of an open-list row so that rebinding skips the lookup.
     */
    static class ViewHolderDropDown
    {
        @BindView(R.id.txt_dropdown_item)
        TextView txtAccount;

        public ViewHolderDropDown(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches the text view of the closed spinner row, bound once when the row is inflated.
     */
    static class ViewHolder
    {
        @BindView(R.id.txt_view_item)
        TextView txtSelectedItem;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
