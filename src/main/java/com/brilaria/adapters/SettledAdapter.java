/*
 * Binds SettledOrder objects to list rows with a ViewHolder cached in each row's tag. A collapsed
 * row shows symbol, side, quantity, settled P/L, opening order id and the open-to-close price. The
 * expanded row adds a multi-line detail text built from the order. Expansion is read from the
 * static mSelectedItem on every bind, so a change to it shows only once the list is rebound.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Settled positions of every account, one row per SettledOrder with its settled P/L. The row whose
 * position is in mSelectedItem is expanded with the opening and closing details.
 */
public class SettledAdapter extends BaseAdapter {

    /**
     * Position of the expanded row as a decimal string; null or blank when no row is expanded.
     */
    public static String mSelectedItem;

    private Activity activity;
    /**
     * Kept by reference. A null list counts as zero rows, so getItem and getView are not asked for
     * any.
     */
    private ArrayList<SettledOrder> settledOrderList;
    private LayoutInflater inflater;

    public SettledAdapter(Activity activity, ArrayList<SettledOrder> settledOrderList) {
        this.activity = activity;
        this.settledOrderList = settledOrderList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return settledOrderList == null ? 0 : settledOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return settledOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder once. Recycled rows reuse the one in their tag, so they must
        // come from this layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_settledadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SettledOrder settledOrder = settledOrderList.get(position);

        holder.txtSymbol.setText(settledOrder.getItemCode());
        // TradingMode.B shows R9 in green, and every other mode shows R10 in red. Both text and
        // colour are set on each bind so a recycled row never keeps the other side's colour.
        if (settledOrder.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // The bare quantity, with no unit name.
        holder.txtQuantity.setText(String.valueOf(settledOrder.getQuantity()));
        // Zero shows red, as the screen's total does.
        double pl = settledOrder.getSettledPl();
        holder.txtValue.setText(StringHelper.formatAmountValue(pl, "#,##0.00"));
        // Only a strictly positive P/L is green, so 0.0 and losses are red.
        holder.txtValue.setTextColor(activity.getResources().getColor(pl > 0 ? R.color.green : R.color.red));
        // The row is labelled with the opening order's id. The closing order id appears only in
        // the details.
        holder.txtOrderId.setText(activity.getResources().getString(R.string.orderrow_label_order_id) + " " + settledOrder.getOpenOrderId());
        holder.txtPrice.setText(formatPrice(settledOrder, settledOrder.getOpenOrderPrice()) + " \u2192 "
                + formatPrice(settledOrder, settledOrder.getCloseOrderPrice()));

        // Both branches set background, arrow and detail visibility, because a recycled row may
        // have been the expanded one.
        if (isSelected(position)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
            holder.imgArrow.setImageResource(R.drawable.double_arrow_up);
            holder.layoutDetails.setVisibility(View.VISIBLE);
            holder.txtDetails.setText(buildDetails(settledOrder));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgArrow.setImageResource(R.drawable.double_arrow_down);
            holder.layoutDetails.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Trims the stored value and compares it with the position. " 3 " selects row 3, while "abc"
     * or "3.0" fails to parse and selects nothing.
     */
    private boolean isSelected(int position) {
        if (mSelectedItem == null || mSelectedItem.trim().length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(mSelectedItem.trim()) == position;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String formatPrice(SettledOrder order, double price) {
        // Uses the order's own format string and reads UtilityClass.isThousandSeparatorEnabled on
        // each call, so a changed setting shows at the next bind.
        return StringHelper.FormatNumber(order.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    private String buildDetails(SettledOrder order) {
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.orderrow_label_order_id, String.valueOf(order.getOpenOrderId()));
        appendLine(details, R.string.orderrow_label_close_order, String.valueOf(order.getClosedOrderId()));
        appendLine(details, R.string.orderrow_label_open_price, formatPrice(order, order.getOpenOrderPrice()));
        appendLine(details, R.string.orderrow_label_close_price, formatPrice(order, order.getCloseOrderPrice()));
        appendLine(details, R.string.orderrow_label_placed_time, DateHelper.DateFormatter(order.getOpenOrderDate(), "MM-dd-yyyy HH:mm:ss"));
        // When the order has no settled time, the close order date is shown in its place.
        appendLine(details, R.string.orderrow_label_settled_time, DateHelper.DateFormatter(order.getSettledTime() != null ? order.getSettledTime() : order.getCloseOrderDate(), "MM-dd-yyyy HH:mm:ss"));
        appendLine(details, R.string.orderrow_label_commission, StringHelper.formatAmountValue(order.getCommissionPaid(), "#,##0.00"));
        appendLine(details, R.string.orderrow_label_other_charges, StringHelper.formatAmountValue(order.getOtherCharges(), "#,##0.00"));
        appendLine(details, R.string.orderrow_label_pl, StringHelper.formatAmountValue(order.getSettledPl(), "#,##0.00"));
        // Trimming drops the newline that appendLine left after the last line.
        return details.toString().trim();
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        // Each line is the resource label, ": ", the value and a newline.
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

    /**
     * Caches the row's views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView txtSymbol;
        TextView txtMode;
        TextView txtQuantity;
        TextView txtValue;
        ImageView imgArrow;
        TextView txtOrderId;
        TextView txtPrice;
        LinearLayout layoutDetails;
        TextView txtDetails;

        public ViewHolder(View view) {
            txtSymbol = (TextView) view.findViewById(R.id.settledlist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.settledlist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.settledlist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.settledlist_txt_value);
            imgArrow = (ImageView) view.findViewById(R.id.settledlist_img_arrow);
            txtOrderId = (TextView) view.findViewById(R.id.settledlist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.settledlist_txt_price);
            layoutDetails = (LinearLayout) view.findViewById(R.id.settledlist_layout_details);
            txtDetails = (TextView) view.findViewById(R.id.settledlist_txt_details);
        }
    }
}
