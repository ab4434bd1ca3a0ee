package com.brilaria.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.SessionSetting;

import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.ContractDetailActivity;

/**
 * The fixed symbol column of the watch list: one row per watch-list symbol with its item code and
 * the name of its current trading session, in step with WatchListDetailAdapter's rows. A tap on
 * the row is the list's own item click (WatchListActivity opens the chart). The info icon at the
 * row's end opens ContractDetailActivity for the row's symbol.
 */
public class WatchListSymbolAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference, as in WatchListDetailAdapter, so both columns index the same array.
     */
    private ISymbol[] symbolArray;

    public WatchListSymbolAdapter(Context context, ISymbol[] symbolArray) {
        mContext = context;
        this.symbolArray = symbolArray;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return symbolArray == null ? 0 : symbolArray.length;
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_watchlistsymbol_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.imgInfo.setOnClickListener(contractDetailClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ISymbol symbol = symbolArray[position];
        // The icon carries the symbol it opens; it is replaced on every bind as the row is
        // recycled.
        holder.imgInfo.setTag(symbol);
        if (symbol == null) {
            holder.txtSymbolCode.setText("");
            holder.txtSession.setVisibility(View.GONE);
            holder.imgInfo.setVisibility(View.INVISIBLE);
            return convertView;
        }

        holder.imgInfo.setVisibility(View.VISIBLE);
        holder.txtSymbolCode.setText(symbol.getItemCode());
        // The session line is what a session change (WatchListActivity rebinds this row) updates.
        SessionSetting session = symbol.getSession();
        if (session != null && session.getName() != null && session.getName().length() > 0) {
            holder.txtSession.setText(session.getName());
            holder.txtSession.setVisibility(View.VISIBLE);
        } else {
            holder.txtSession.setText("");
            holder.txtSession.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Starts ContractDetailActivity with the item code under the key it reads (R.string.R125),
     * the same key the watch list uses for the chart screen.
     */
    private final View.OnClickListener contractDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ISymbol symbol = (ISymbol) view.getTag();
            if (symbol == null) {
                return;
            }
            Intent intent = new Intent(mContext, ContractDetailActivity.class);
            intent.putExtra(mContext.getResources().getString(R.string.R125), symbol.getItemCode());
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    static class ViewHolder {
        TextView txtSymbolCode;
        TextView txtSession;
        ImageView imgInfo;

        ViewHolder(View view) {
            txtSymbolCode = (TextView) view.findViewById(R.id.item_watchlistsymbol_code);
            txtSession = (TextView) view.findViewById(R.id.item_watchlistsymbol_session);
            imgInfo = (ImageView) view.findViewById(R.id.item_watchlistsymbol_info);
        }
    }
}
