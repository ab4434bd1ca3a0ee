/*
 * Binds a list of CategoryPOJO to single-text rows of item_caregoryadapter_row. Each row shows the
 * formatted category name or, failing that, the raw category with underscores turned into spaces.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilaria.newsprovider.CategoryPOJO;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * News categories, one row per category showing its display name (underscores as spaces). The
 * category screen reads the tapped CategoryPOJO through getItem.
 */
public class CaregoryAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<CategoryPOJO> categoryList;
    private LayoutInflater inflater;

    public CaregoryAdapter(Activity activity, ArrayList<CategoryPOJO> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_caregoryadapter_row, parent, false);
            txtName = (TextView) convertView.findViewById(R.id.categorylist_txt_name);
            // The row's only TextView is itself the tag, so recycling needs no holder class.
            convertView.setTag(txtName);
        } else {
            txtName = (TextView) convertView.getTag();
        }
        CategoryPOJO category = categoryList.get(position);
        String name = category.getFormattedCategory();
        // The fallback runs only when getFormattedCategory returns null; for example, a raw
        // MARKET_WRAP shows as MARKET WRAP.
        if (name == null && category.getCategory() != null) {
            name = category.getCategory().replace("_", " ");
        }
        // When both names are null the row is set to empty text, so a recycled row never keeps an
        // old name.
        txtName.setText(name == null ? "" : name);
        return convertView;
    }
}
