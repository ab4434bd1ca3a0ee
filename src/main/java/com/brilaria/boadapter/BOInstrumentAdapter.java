/*
 * Feeds a spinner from a list it keeps itself instead of from ArrayAdapter's own storage: the
 * count, items, ids, positions and both row views all read data directly. The closed view and the
 * drop-down rows each inflate their own layout once and keep their views in a holder in the tag.
 * Both hide the right-hand text field on every bind.
 */
package com.brilaria.boadapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Spinner adapter for binary option instruments. The closed spinner shows the symbol label and
 * the selected instrument's code; the drop-down rows show each instrument's code.
 */
public class BOInstrumentAdapter extends ArrayAdapter<BinaryOptionInstrument> {
    /**
     * Set once in the constructor from the activity's layout inflater service.
     */
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<BinaryOptionInstrument> data;

    public BOInstrumentAdapter(Activity a, ArrayList<BinaryOptionInstrument> d) {
        // The superclass gets no list, so count and items come only from data.
        super(a, 0);
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public BinaryOptionInstrument getItem(int position) {
        // position must lie below getCount; the list is read without a range check.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an instrument's id changes if the list is reordered.
        return position;
    }

    /**
     * Matches by equals; -1 when the instrument is not in data.
     */
    @Override
    public int getPosition(BinaryOptionInstrument item) {
        return data.indexOf(item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolderDropDown viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo_dropdown_view, parent, false);
            viewHolder = new ViewHolderDropDown(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderDropDown) convertView.getTag();
        }
        // The drop-down row shows only the instrument code.
        viewHolder.txtInstrument.setText(data.get(position).getInstrumentCode());
        // The right-hand field is hidden on every bind, including recycled rows.
        viewHolder.txtRight.setVisibility(View.GONE);
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo_spinnerview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtSelectedItem.setText(data.get(position).getInstrumentCode());
        // The label is set from the string resource R11 each time the view is bound.
        viewHolder.txtLabel.setText(activity.getResources().getString(R.string.R11));
        viewHolder.txtRight.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter or the activity.
     */
    static class ViewHolderDropDown {
        TextView txtInstrument;
        TextView txtRight;

        public ViewHolderDropDown(View view) {
            txtInstrument = (TextView) view.findViewById(R.id.txt_left);
            txtRight = (TextView) view.findViewById(R.id.txt_right);
        }
    }

    static class ViewHolder {
        TextView txtLabel;
        TextView txtSelectedItem;
        TextView txtRight;

        public ViewHolder(View view) {
            txtLabel = (TextView) view.findViewById(R.id.txt_spinner_label);
            txtSelectedItem = (TextView) view.findViewById(R.id.txt_selected_item);
            txtRight = (TextView) view.findViewById(R.id.txt_right);
        }
    }
}
