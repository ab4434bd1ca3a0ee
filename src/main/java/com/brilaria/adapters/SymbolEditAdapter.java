package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilaria.managesymbolandfield.SubCategory;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * The two lite-mode lists of ManageSymbolActivity, both TouchListViews: mode MY_LIST shows the
 * watch-list symbols in watch-list order, with a drag handle at the row's right-hand end for
 * reordering; mode UNSELECTED shows the symbols not on the watch list. Sliding a row sideways
 * moves it to the other list (the activity's remove listeners do that, through remove and insert
 * here). The rows carry no clickable views, so every touch reaches the list's gesture handling.
 * remove and insert change the caller's list itself, which the activity reads back when saving.
 */
public class SymbolEditAdapter extends BaseAdapter {

    public static final int MY_LIST = 0;
    public static final int UNSELECTED = 1;

    private LayoutInflater inflater;
    private ArrayList<SubCategory> symbolList;
    private int mode;

    public SymbolEditAdapter(Context context, ArrayList<SubCategory> symbolList, int mode) {
        this.symbolList = symbolList;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return symbolList == null ? 0 : symbolList.size();
    }

    @Override
    public SubCategory getItem(int position) {
        return symbolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the row at position from the list; the caller notifies.
     */
    public void remove(int position) {
        if (position >= 0 && position < symbolList.size()) {
            symbolList.remove(position);
        }
    }

    /**
     * Inserts item at position, clamped to the list's ends; the caller notifies.
     */
    public void insert(SubCategory item, int position) {
        position = Math.max(0, Math.min(position, symbolList.size()));
        symbolList.add(position, item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_symboledit_row, parent, false);
            holder = new ViewHolder(convertView);
            if (mode == MY_LIST) {
                holder.imgAction.setImageResource(android.R.drawable.ic_menu_delete);
                holder.imgAction.setContentDescription(convertView.getResources().getString(R.string.symbol_edit_remove));
                holder.imgGrabber.setVisibility(View.VISIBLE);
            } else {
                holder.imgAction.setImageResource(android.R.drawable.ic_input_add);
                holder.imgAction.setContentDescription(convertView.getResources().getString(R.string.symbol_edit_add));
                // The unselected list keeps its order, so it has nothing to drag.
                holder.imgGrabber.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubCategory subCategory = symbolList.get(position);
        holder.txtSymbolCode.setText(subCategory.getSubCategoryCode());
        holder.txtSymbolName.setText(subCategory.getSubcategory_name());
        return convertView;
    }

    static class ViewHolder {
        ImageView imgAction;
        TextView txtSymbolCode;
        TextView txtSymbolName;
        ImageView imgGrabber;

        ViewHolder(View view) {
            imgAction = (ImageView) view.findViewById(R.id.item_symboledit_action);
            txtSymbolCode = (TextView) view.findViewById(R.id.item_symboledit_code);
            txtSymbolName = (TextView) view.findViewById(R.id.item_symboledit_name);
            imgGrabber = (ImageView) view.findViewById(R.id.item_symboledit_grabber);
        }
    }
}
