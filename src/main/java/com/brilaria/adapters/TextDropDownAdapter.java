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

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Spinner adapter over a list whose items show as one text, the same in the closed spinner and in
 * the open list.
 */
public abstract class TextDropDownAdapter<T> extends ArrayAdapter<T> {
    private ArrayList<T> data;
    LayoutInflater inflater;

    protected TextDropDownAdapter(Activity activity, ArrayList<T> data) {
        // Resource 0 is never inflated by the base class, since both view methods are overridden.
        // Counts and items come from data alone, so the caller's changes to it show after
        // notifyDataSetChanged.
        super(activity, 0);
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public T getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int i, View oldView, ViewGroup parent) {
        TextView txtItem;
        if (oldView == null) {
            oldView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            txtItem = (TextView) oldView.findViewById(R.id.txt_dropdown_item);
            oldView.setTag(txtItem);
        } else {
            txtItem = (TextView) oldView.getTag();
        }
        txtItem.setText(getText(data.get(i)));
        return oldView;
    }

    @Override
    @NonNull
    public View getView(int i, View oldView, ViewGroup parent) {
        TextView txtItem;
        if (oldView == null) {
            oldView = inflater.inflate(R.layout.spinner_view_item, parent, false);
            txtItem = (TextView) oldView.findViewById(R.id.txt_view_item);
            oldView.setTag(txtItem);
        } else {
            txtItem = (TextView) oldView.getTag();
        }
        txtItem.setText(getText(data.get(i)));
        return oldView;
    }

    /**
     * The text the item shows.
     */
    protected abstract String getText(T item);
}
