/*
 * Supplies spinner rows from a string array held by reference. getView and getDropDownView both go
 * through bind and differ only in the layout they inflate, and each row's item_timeinterval_name
 * text is set to the array entry at that position.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

/**
 * Time interval spinner over the names of R.array.chart_time_interval. getItem returns the name,
 * which the chart screens pass on as the chosen interval and compare with R.string.m1, t1 and the
 * other interval strings.
 */
public class TimeIntervalAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] intervalArray;

    public TimeIntervalAdapter(Context context, String[] intervalArray) {
        this.intervalArray = intervalArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty spinner, but getItem and bind still index the array
        // directly.
        return intervalArray == null ? 0 : intervalArray.length;
    }

    @Override
    public String getItem(int position) {
        return intervalArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(R.layout.item_timeinterval_selected, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(R.layout.item_timeinterval_dropdown, position, convertView, parent);
    }

    /**
     * A convertView is reused without re-inflating, whichever layout it came from, so both layouts
     * must hold a view with id item_timeinterval_name or setText fails.
     */
    private View bind(int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        TextView txtInterval = (TextView) convertView.findViewById(R.id.item_timeinterval_name);
        txtInterval.setText(intervalArray[position]);
        return convertView;
    }
}
