/*
 * Shows an array of MarketDepth levels, held by reference, one row per slot, including null slots.
 * getView finds each level's symbol through the application's current CommunicatorAdapter to get
 * its price format. formatPrice and formatQuantity blank out values of zero or below. A null slot
 * clears all six cells.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepth;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

/**
 * The depth book of the chart screen, one row per level, best level first: bid order count,
 * quantity and price, then offer price, quantity and order count. The level objects are shared
 * with the depth collection and updated in place, so the screen refreshes the rows with
 * notifyDataSetChanged. An empty side of a level shows blank cells.
 */
public class MarketDepthAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * getCount follows this array's length, so null slots still take rows and appear blank.
     */
    private MarketDepth[] marketDepthArray;

    public MarketDepthAdapter(Context context, MarketDepth[] marketDepthArray) {
        this.marketDepthArray = marketDepthArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return marketDepthArray == null ? 0 : marketDepthArray.length;
    }

    @Override
    public MarketDepth getItem(int position) {
        return marketDepthArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when none is recycled, and its holder goes into the tag.
            convertView = inflater.inflate(R.layout.item_marketdepth_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MarketDepth marketDepth = marketDepthArray[position];
        // Every cell is cleared, because a recycled row could still show a previous level's
        // values.
        if (marketDepth == null) {
            holder.txtBidCount.setText("");
            holder.txtBidQuantity.setText("");
            holder.txtBidPrice.setText("");
            holder.txtOfferPrice.setText("");
            holder.txtOfferQuantity.setText("");
            holder.txtOfferCount.setText("");
            return convertView;
        }

        // Prices use the decimals of the level's symbol; without it they fall back to four.
        String formatString = "%.4f";
        // The symbol is looked up on every bind, so a symbol registered later is picked up on the
        // next refresh.
        ISymbol symbol = findSymbol(marketDepth.getItemCode());
        if (symbol != null) {
            formatString = symbol.getFormatString();
        }

        // Order counts arrive already formatted from the level and are shown as given.
        holder.txtBidCount.setText(marketDepth.getFormattedBidOrderCount());
        holder.txtBidQuantity.setText(formatQuantity(marketDepth.getBidQuantity()));
        holder.txtBidPrice.setText(formatPrice(formatString, marketDepth.getBidPrice()));
        holder.txtOfferPrice.setText(formatPrice(formatString, marketDepth.getOfferPrice()));
        holder.txtOfferQuantity.setText(formatQuantity(marketDepth.getOfferQuantity()));
        holder.txtOfferCount.setText(marketDepth.getFormattedOfferOrderCount());
        return convertView;
    }

    private ISymbol findSymbol(String itemCode) {
        // With no item code, or no current ApplicationConstants, there is no symbol and the "%.4f"
        // fallback stays.
        if (itemCode == null || ApplicationConstants.getCurrent() == null) {
            return null;
        }
        CommunicatorAdapter communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
        // A missing communicator adapter also yields no symbol.
        return communicatorAdapter == null ? null : communicatorAdapter.GetSymbol(itemCode);
    }

    private String formatPrice(String formatString, double price) {
        // A price of zero or below shows blank, so a level with no offer leaves the offer price
        // cell empty.
        if (price <= 0) {
            return "";
        }
        // The last argument is passed as "#,##0", together with the symbol's format string and the
        // global separator flag.
        return StringHelper.FormatNumber(formatString, price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    private String formatQuantity(double quantity) {
        // Zero or negative quantities show blank. Otherwise the pattern is "#,##0.##" when
        // thousand separators are on and "0.##" when they are off.
        if (quantity <= 0) {
            return "";
        }
        return StringHelper.formatAmountValue(quantity, UtilityClass.isThousandSeparatorEnabled ? "#,##0.##" : "0.##");
    }

    /**
     * Caches the six cells, bid side first and then offer side, to match the row order.
     */
    static class ViewHolder {
        TextView txtBidCount;
        TextView txtBidQuantity;
        TextView txtBidPrice;
        TextView txtOfferPrice;
        TextView txtOfferQuantity;
        TextView txtOfferCount;

        ViewHolder(View view) {
            txtBidCount = (TextView) view.findViewById(R.id.item_marketdepth_bid_count);
            txtBidQuantity = (TextView) view.findViewById(R.id.item_marketdepth_bid_quantity);
            txtBidPrice = (TextView) view.findViewById(R.id.item_marketdepth_bid_price);
            txtOfferPrice = (TextView) view.findViewById(R.id.item_marketdepth_offer_price);
            txtOfferQuantity = (TextView) view.findViewById(R.id.item_marketdepth_offer_quantity);
            txtOfferCount = (TextView) view.findViewById(R.id.item_marketdepth_offer_count);
        }
    }
}
