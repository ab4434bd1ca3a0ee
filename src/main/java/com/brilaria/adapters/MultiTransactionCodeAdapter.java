package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.TransactionCodePOJO;

import java.util.List;

/**
 * Multi-choice list of transaction codes for MultiSpinnerSearch's dialog. A tap on a row flips
 * the item's selected flag in the caller's list, which the spinner reads back when the dialog
 * closes.
 */
public class MultiTransactionCodeAdapter extends BaseAdapter {
    private Context context;
    private List<TransactionCodePOJO> items;
    private LayoutInflater inflater;

    public MultiTransactionCodeAdapter(Context context, List<TransactionCodePOJO> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multitransactioncodeadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransactionCodePOJO item = items.get(position);
        holder.txtName.setText(item.getTransactionCodeExpansion());
        holder.chkSelected.setChecked(item.isSelected());

        // The listener is replaced on every bind, so a recycled row flips the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                holder.chkSelected.setChecked(item.isSelected());
            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox chkSelected;
        TextView txtName;

        public ViewHolder(View view) {
            chkSelected = (CheckBox) view.findViewById(R.id.transactioncode_chk_selected);
            txtName = (TextView) view.findViewById(R.id.transactioncode_txt_name);
        }
    }
}
