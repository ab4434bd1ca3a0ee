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

import fenroNix.Amp.Trade.AmpUserAccountMap;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Spinner adapter over the users mapped to the selected account. Both the closed spinner and the
 * open list show the user name.
 */
public class UserDropDownAdapter extends ArrayAdapter<AmpUserAccountMap> {
    private ArrayList<AmpUserAccountMap> data;
    private Activity activity;
    LayoutInflater inflater;

    public UserDropDownAdapter(Activity activity, ArrayList<AmpUserAccountMap> data) {
        // Resource 0 is never inflated by the base class, since both view methods are overridden.
        // Counts and items come from data alone, so the caller's changes to it show after
        // notifyDataSetChanged.
        super(activity, 0);
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public AmpUserAccountMap getItem(int i) {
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
     * The user name, or the user id when the map carries no name.
     */
    private String getText(AmpUserAccountMap userAccountMap) {
        if (userAccountMap == null) {
            return "";
        }
        if (userAccountMap.getUserName() != null && userAccountMap.getUserName().length() > 0) {
            return userAccountMap.getUserName();
        }
        return String.valueOf(userAccountMap.getUserId());
    }
}
