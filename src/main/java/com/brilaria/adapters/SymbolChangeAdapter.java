/*
 * Supplies a Spinner with ISymbol entries from a fixed array, using one layout for the closed
 * spinner and another for the drop-down list. Both views share one ViewHolder type, whose name
 * view is null in the closed layout. Null array entries show as empty text rather than failing.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Trading.Data.ISymbol;

import com.brilaria.reymounttrader.R;

/**
 * Symbol spinner of the chart screen over the watch-list symbols. The closed spinner shows the
 * item code, the open list the code with the name under it. getItem returns the symbol itself,
 * which the chart screen casts to Symbol.
 */
public class SymbolChangeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference. A null array gives zero entries, and a null entry shows blank.
     */
    private ISymbol[] symbolArray;

    public SymbolChangeAdapter(Context context, ISymbol[] symbolArray) {
        this.symbolArray = symbolArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return symbolArray == null ? 0 : symbolArray.length;
    }

    @Override
    public ISymbol getItem(int position) {
        // The return type is narrowed to ISymbol, so callers need no cast from Object. The result
        // may be a null entry.
        return symbolArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // This layout is for the closed spinner and shows only the item code.
            convertView = inflater.inflate(R.layout.item_symbolchange_selected, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ISymbol symbol = symbolArray[position];
        holder.txtCode.setText(symbol == null ? "" : symbol.getItemCode());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The drop-down rows use their own layout, which carries the name line too.
            convertView = inflater.inflate(R.layout.item_symbolchange_dropdown, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ISymbol symbol = symbolArray[position];
        holder.txtCode.setText(symbol == null ? "" : symbol.getItemCode());
        // Guards against a holder whose layout lacks the name view, where findViewById returned
        // null.
        if (holder.txtName != null) {
            holder.txtName.setText(symbol == null ? "" : symbol.getName());
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView txtCode;
        TextView txtName;

        ViewHolder(View view) {
            txtCode = (TextView) view.findViewById(R.id.item_symbolchange_code);
            // Only the drop-down row has the name line.
            txtName = (TextView) view.findViewById(R.id.item_symbolchange_name);
        }
    }
}
