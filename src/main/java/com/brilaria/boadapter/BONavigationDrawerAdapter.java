/*
 * Shows a fixed array of menu strings in the drawer. The count and the items come straight from
 * the array, ids are positions, and each row is one TextView kept in the recycled view's tag.
 */
package com.brilaria.boadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

/**
 * Entries of the binary trader's navigation drawer, one text row per entry. getItem returns the
 * entry's text, which the drawer's click handler matches against the menu strings.
 */
public class BONavigationDrawerAdapter extends BaseAdapter {
    private Activity activity;
    private String[] items;
    private LayoutInflater inflater;

    public BONavigationDrawerAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null array gives an empty drawer.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtItem;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bonavigationdraweradapter_row, parent, false);
            txtItem = (TextView) convertView.findViewById(R.id.bodrawer_txt_item);
            // The tag holds the TextView itself, so the cast in the else branch only works on rows
            // made here.
            convertView.setTag(txtItem);
        } else {
            txtItem = (TextView) convertView.getTag();
        }
        txtItem.setText(items[position]);
        return convertView;
    }
}
