/*
 * Lists quote fields with a localized name and a checkbox reflecting each entry's selected flag,
 * and narrows the list by a text query. The constructor keeps the caller's list as the live data
 * and copies its entries into a separate snapshot. filter clears the live list and refills it from
 * that snapshot, then notifies the view. getCount, getItem and getView always read the live list,
 * so they reflect the latest filter result.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;
import java.util.List;

public class FieldsAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list, which filter empties and refills in place, so the caller sees the
     * filtered contents too.
     */
    private List<FieldsPOJO> mainDataList = null;
    /**
     * Snapshot of the entries present at construction. Entries added to the caller's list later
     * are dropped by the next filter.
     */
    private ArrayList<FieldsPOJO> arrayList;

    public FieldsAdapter(Context context, List<FieldsPOJO> fieldsPOJOList) {
        mContext = context;
        mainDataList = fieldsPOJOList;
        inflater = LayoutInflater.from(mContext);
        this.arrayList = new ArrayList<FieldsPOJO>();
        // The copy must be taken before any filter call, because filter clears mainDataList.
        this.arrayList.addAll(mainDataList);
    }

    @Override
    public int getCount() {
        return mainDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mainDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.edit_field_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags are reset on every call, so on a recycled row they always hold the position
        // currently shown.
        holder.ckField.setTag(position);
        holder.txtFieldName.setTag(position);
        // Same field-kind-to-resource mapping as the lite-mode adapter. Unlisted kinds leave an
        // empty label.
        String label = "";
        switch (mainDataList.get(position).getFieldName()) {

            case Bid:
                label = mContext.getResources().getString(R.string.R192);
                break;
            case Ask:
                label = mContext.getResources().getString(R.string.R193);
                break;
            case Open:
                label = mContext.getResources().getString(R.string.R10987);
                break;
            case High:
                label = mContext.getResources().getString(R.string.R195);
                break;
            case Low:
                label = mContext.getResources().getString(R.string.R196);
                break;
            case PreviousClose:
                label = mContext.getResources().getString(R.string.R376);
                break;
            case Time:
                label = mContext.getResources().getString(R.string.R153);
                break;
            case Last:
                label = mContext.getResources().getString(R.string.R194);
                break;
            case Spread:
                label = mContext.getResources().getString(R.string.R130);
                break;
            case Itemtype:
                label = mContext.getResources().getString(R.string.R199);
                break;
            case Openprice:
                label = mContext.getResources().getString(R.string.R318);
                break;
            case Name:
                label = mContext.getResources().getString(R.string.R21);
                break;
            case TradingStatus:
                label = mContext.getResources().getString(R.string.R514);
                break;
            case Status:
                label = mContext.getResources().getString(R.string.R144);
                break;
            case NetChange:
                label = mContext.getResources().getString(R.string.R10862);
                break;

        }

        holder.txtFieldName.setText(label);
        // The checkbox only mirrors the entry's isSelected value, and nothing here writes a change
        // back.
        holder.ckField.setChecked(mainDataList.get(position).isSelected());
        return convertView;
    }

    /**
     * Matches on the field name's toString text in lower case, not on the localized label shown in
     * the row. For example, if a field's name text is "Bid", the query "BI" lowercases to "bi" and
     * keeps that entry.
     */
    public void filter(String charText) {
        // A null query throws here.
        charText = charText.toLowerCase();
        mainDataList.clear();
        // An empty query restores every snapshot entry in its original order.
        if (charText.length() == 0) {
            mainDataList.addAll(arrayList);
        } else {
            for (FieldsPOJO fieldsPOJO : arrayList) {
                // Each entry's name is lowercased too, so the match ignores case on both sides.
                if (fieldsPOJO.getFieldName().toString().toLowerCase().contains(charText)) {
                    mainDataList.add(fieldsPOJO);
                }
            }
        }
        // Without this call the list view would keep showing rows for the old contents.
        notifyDataSetChanged();
    }

    /**
     * Static, unlike the other adapters' holders, so it carries no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.txt_field_name)
        TextView txtFieldName;
        @BindView(R.id.ck_field)
        CheckBox ckField;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
