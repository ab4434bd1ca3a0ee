/*
 * Feeds IAccount entries to a spinner: the closed spinner shows the chosen account number beside a
 * fixed label, and the open list shows one row per account number. Count and items come straight
 * from the list given to the constructor, so ArrayAdapter's own storage, left empty by super(a,
 * 0), is not consulted. Both view methods reuse recycled rows through a holder kept in the view
 * tag.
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

import fenroNix.Trading.Trade.IAccount;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

public class BOAccountAdapter extends ArrayAdapter<IAccount> {
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<IAccount> data;

    /**
     * The inflater is fetched once here and shared by both view methods.
     */
    public BOAccountAdapter(Activity a, ArrayList<IAccount> d) {
        super(a, 0);
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reads the constructor's list, so changes made to that list show up at the next redraw.
        return data.size();
    }

    @Nullable
    @Override
    public IAccount getItem(int position) {
        // An out-of-range position throws, because it is passed straight to the list.
        return data.get(position);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolderDropDown viewHolder;

        // A recycled row already carries its holder in its tag. Only a new row is inflated and
        // bound, so the cast in the else branch works because every row comes from this branch
        // first.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo_dropdown_view, parent, false);
            viewHolder = new ViewHolderDropDown(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderDropDown) convertView.getTag();
        }

        viewHolder.txtAccount.setText(data.get(position).getAccountNumber());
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

        viewHolder.txtSelectedItem.setText(data.get(position).getAccountNumber());
        // The label is the same string resource for every position.
        viewHolder.txtLabel.setText(activity.getResources().getString(R.string.R84));

        return convertView;
    }

    static class ViewHolderDropDown {
        @BindView(R.id.txt_left)
        TextView txtAccount;
        @BindView(R.id.txt_right)
        TextView txtAmount;

        public ViewHolderDropDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {

        @BindView(R.id.txt_spinner_label)
        TextView txtLabel;
        @BindView(R.id.txt_selected_item)
        TextView txtSelectedItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
