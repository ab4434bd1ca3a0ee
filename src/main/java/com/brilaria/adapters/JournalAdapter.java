/*
 * Shows any list of objects, one text row each, using each entry's toString. A null list gives
 * zero rows and a null entry gives a blank row.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Journal entries, one text row per entry; each entry shows as its toString.
 */
public class JournalAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The list is a raw ArrayList: any element type works, because only toString is called on
     * entries.
     */
    private ArrayList journalList;
    private LayoutInflater inflater;

    public JournalAdapter(Activity activity, ArrayList journalList) {
        this.activity = activity;
        this.journalList = journalList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return journalList == null ? 0 : journalList.size();
    }

    @Override
    public Object getItem(int position) {
        return journalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtEntry;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_journaladapter_row, parent, false);
            txtEntry = (TextView) convertView.findViewById(R.id.journallist_txt_entry);
            // The only view the row needs is stored directly as the tag.
            convertView.setTag(txtEntry);
        } else {
            txtEntry = (TextView) convertView.getTag();
        }
        Object entry = journalList.get(position);
        // A null entry gives an empty row instead of the text "null".
        txtEntry.setText(entry == null ? "" : entry.toString());
        return convertView;
    }
}
