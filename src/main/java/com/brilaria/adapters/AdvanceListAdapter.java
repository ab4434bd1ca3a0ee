package com.brilaria.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Utils.StringHelper;

import com.brilaria.priceformat.PriceFormat;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

/**
 * Tiles of the advanced watch list grid, one per watch-list symbol: item code, net change, name,
 * bid and ask with their trend arrows, and the day's low and high. The tiles hold no clickable
 * views, so a tap reaches the grid's item click, where AdvancedWatchListActivity opens its
 * quick-trade window for the tile's symbol. The activity refreshes the prices by calling
 * notifyDataSetChanged every second.
 */
public class AdvanceListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference; symbols updated in place show on the next bind.
     */
    private ISymbol[] symbolArray;

    public AdvanceListAdapter(Context context, ISymbol[] symbolArray) {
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
            convertView = inflater.inflate(R.layout.item_advancelist_tile, parent, false);
            holder = new ViewHolder(convertView);
            holder.txtBidLabel.setText(mContext.getResources().getString(R.string.R192));
            holder.txtAskLabel.setText(mContext.getResources().getString(R.string.R193));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ISymbol symbol = symbolArray[position];
        if (symbol == null) {
            holder.txtCode.setText("");
            holder.txtName.setText("");
            holder.txtChange.setText("");
            holder.txtBid.setText("");
            holder.txtAsk.setText("");
            holder.txtLow.setText("");
            holder.txtHigh.setText("");
            holder.imgBidArrow.setVisibility(View.INVISIBLE);
            holder.imgAskArrow.setVisibility(View.INVISIBLE);
            return convertView;
        }

        holder.txtCode.setText(symbol.getItemCode());
        holder.txtName.setText(symbol.getName());

        // A change of exactly zero counts as a gain, as in the watch-list detail rows.
        holder.txtChange.setText(symbol.getFormattedChangePercentage());
        holder.txtChange.setTextColor(mContext.getResources().getColor(
                symbol.getChangePercentage() >= 0 ? R.color.green : R.color.red));

        bindPrice(holder.txtBid, holder.imgBidArrow, symbol, symbol.getBid(), symbol.getPriceTrend());
        bindPrice(holder.txtAsk, holder.imgAskArrow, symbol, symbol.getAsk(), symbol.getPriceTrendAsk());

        holder.txtLow.setText(mContext.getResources().getString(R.string.R196) + " " + formatPrice(symbol, symbol.getLow()));
        holder.txtHigh.setText(mContext.getResources().getString(R.string.R195) + " " + formatPrice(symbol, symbol.getHigh()));
        return convertView;
    }

    /**
     * Shows one price with the symbol's significant-digit highlighting, the highlighted digits in
     * the trend colour, and the trend arrow beside it (none for an unchanged or unknown trend).
     */
    private void bindPrice(TextView txtPrice, ImageView imgArrow, ISymbol symbol, double price, PriceTrend trend) {
        String formatted = formatPrice(symbol, price);
        int trendColor = trend == null ? 0 : PriceFormat.getPriceTrendColor(mContext, trend);
        // An unchanged price (white) or no trend (0) keeps the view's own text colour, which
        // reads on the tile's background.
        if (trendColor == 0 || trendColor == Color.WHITE) {
            trendColor = txtPrice.getTextColors().getDefaultColor();
        }

        int mostSignificant = symbol.getMostSignificantDigitLength();
        int leastSignificant = symbol.getLeastSignificantDigitLength();
        SpannableString spanPrice;
        // The highlighted ranges must fit in the text, otherwise the spans cannot be set.
        if ((mostSignificant > 0 || leastSignificant > 0) && mostSignificant >= 0 && leastSignificant >= 0
                && mostSignificant + leastSignificant <= formatted.length()) {
            spanPrice = PriceFormat.getFormattedSpannedStringInAdvanced(formatted, mostSignificant, leastSignificant, trendColor);
        } else {
            spanPrice = PriceFormat.getNormalFormatSpannedString(formatted);
        }
        txtPrice.setText(spanPrice);

        int arrow = trend == null ? 0 : PriceFormat.getPriceTrendArrow(mContext, trend);
        if (arrow != 0) {
            imgArrow.setImageResource(arrow);
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setImageDrawable(null);
            imgArrow.setVisibility(View.INVISIBLE);
        }
    }

    private String formatPrice(ISymbol symbol, double price) {
        try {
            return StringHelper.FormatNumber(symbol.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
        } catch (Exception e) {
            return String.valueOf(price);
        }
    }

    static class ViewHolder {
        TextView txtCode;
        TextView txtChange;
        TextView txtName;
        TextView txtBidLabel;
        TextView txtAskLabel;
        TextView txtBid;
        TextView txtAsk;
        ImageView imgBidArrow;
        ImageView imgAskArrow;
        TextView txtLow;
        TextView txtHigh;

        ViewHolder(View view) {
            txtCode = (TextView) view.findViewById(R.id.item_advancelist_code);
            txtChange = (TextView) view.findViewById(R.id.item_advancelist_change);
            txtName = (TextView) view.findViewById(R.id.item_advancelist_name);
            txtBidLabel = (TextView) view.findViewById(R.id.item_advancelist_bid_label);
            txtAskLabel = (TextView) view.findViewById(R.id.item_advancelist_ask_label);
            txtBid = (TextView) view.findViewById(R.id.item_advancelist_bid);
            txtAsk = (TextView) view.findViewById(R.id.item_advancelist_ask);
            imgBidArrow = (ImageView) view.findViewById(R.id.item_advancelist_bid_arrow);
            imgAskArrow = (ImageView) view.findViewById(R.id.item_advancelist_ask_arrow);
            txtLow = (TextView) view.findViewById(R.id.item_advancelist_low);
            txtHigh = (TextView) view.findViewById(R.id.item_advancelist_high);
        }
    }
}
