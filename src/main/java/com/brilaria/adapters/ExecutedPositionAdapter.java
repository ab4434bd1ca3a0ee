/*
 * Binds executed OpenOrder items into recycled rows that show symbol, mode, quantity, the
 * formatted order price and order type. The static mSelectedItem picks one row to expand:
 * isSelected parses it and compares it with the position. The expanded row gets a highlight, an up
 * arrow and a multi-line detail text built by buildDetails through appendLine. mSelectedItem is
 * static, so every instance of this adapter reads the same selection. The screen that sets it must
 * call notifyDataSetChanged for the change to show.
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

import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Executed orders of every account, one row per order with its execution price. The row whose
 * position is in mSelectedItem is expanded with the order's other details.
 */
public class ExecutedPositionAdapter extends BaseAdapter {

    /**
     * Position of the expanded row as a decimal string; null or blank when no row is expanded.
     */
    public static String mSelectedItem;

    private Activity activity;
    private ArrayList<OpenOrder> executedOrderList;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, and the inflater is created once for all rows.
     */
    public ExecutedPositionAdapter(Activity activity, ArrayList<OpenOrder> executedOrderList) {
        this.activity = activity;
        this.executedOrderList = executedOrderList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return executedOrderList == null ? 0 : executedOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return executedOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the list's order rather than the orders themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle, and its ViewHolder is stored in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_executedpositionadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OpenOrder order = executedOrderList.get(position);

        holder.txtSymbol.setText(order.getItemCode());
        // Only TradingMode.B shows R9 in green; any other mode shows R10 in red.
        if (order.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // Quantity here comes from getOrderQuantity, the same value the details repeat as the
        // executed quantity.
        holder.txtQuantity.setText(String.valueOf(order.getOrderQuantity()));
        holder.txtValue.setText(formatPrice(order, order.getOrderPrice()));
        holder.txtOrderId.setText(activity.getResources().getString(R.string.orderrow_label_order_id) + " " + order.getOrderId());
        // The price column holds the order type's text, or stays empty when the order has no type.
        holder.txtPrice.setText(order.getOrderType() == null ? "" : order.getOrderType().toString());

        // Both branches set background, arrow and detail visibility, because a recycled row may
        // still carry the other state from a different position.
        if (isSelected(position)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
            holder.imgArrow.setImageResource(R.drawable.double_arrow_up);
            holder.layoutDetails.setVisibility(View.VISIBLE);
            // The details text is built only for the expanded row, so collapsed rows cost no
            // string work.
            holder.txtDetails.setText(buildDetails(order));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgArrow.setImageResource(R.drawable.double_arrow_down);
            holder.layoutDetails.setVisibility(View.GONE);
        }
        return convertView;
    }

    private boolean isSelected(int position) {
        // Null or blank means no row is expanded. Otherwise the trimmed text is parsed, so " 3 "
        // expands position 3, while text such as "x" fails to parse and expands nothing.
        if (mSelectedItem == null || mSelectedItem.trim().length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(mSelectedItem.trim()) == position;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String formatPrice(OpenOrder order, double price) {
        return StringHelper.FormatNumber(order.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    private String buildDetails(OpenOrder order) {
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.orderrow_label_order_type, order.getOrderType() == null ? "" : order.getOrderType().toString());
        appendLine(details, R.string.orderrow_label_order_price, formatPrice(order, order.getOrderPrice()));
        appendLine(details, R.string.orderrow_label_executed_quantity, String.valueOf(order.getOrderQuantity()));
        // A take profit or stop loss at zero or below shows the literal "0.00" instead of a price
        // formatted with the order's format string.
        appendLine(details, R.string.orderrow_label_take_profit, order.getLimitPrice() > 0 ? formatPrice(order, order.getLimitPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_stop_loss, order.getStopPrice() > 0 ? formatPrice(order, order.getStopPrice()) : "0.00");
        // The confirmed time is shown when present; otherwise the item time is used.
        appendLine(details, R.string.orderrow_label_time, DateHelper.DateFormatter(order.getConfirmedTime() != null ? order.getConfirmedTime() : order.getItemTime(), "MM-dd-yyyy HH:mm:ss"));
        // The tag line is added only when there is a tag, so the number of detail lines varies by
        // order.
        if (order.getOrderTag() != null) {
            appendLine(details, R.string.orderrow_label_tag, UtilityClass.GetOrderTagString(activity, order.getOrderTag()));
        }
        appendLine(details, R.string.orderrow_label_commission, StringHelper.formatAmountValue(order.getCommisionPaid(), "#,##0.00"));
        // trim drops the newline that appendLine leaves after the last line.
        return details.toString().trim();
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        // Each call adds one "Label: value" line ending in a newline.
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

    /**
     * Caches the row's views, including the arrow and the detail layout that is toggled on
     * expansion.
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
            txtSymbol = (TextView) view.findViewById(R.id.executedlist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.executedlist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.executedlist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.executedlist_txt_value);
            imgArrow = (ImageView) view.findViewById(R.id.executedlist_img_arrow);
            txtOrderId = (TextView) view.findViewById(R.id.executedlist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.executedlist_txt_price);
            layoutDetails = (LinearLayout) view.findViewById(R.id.executedlist_layout_details);
            txtDetails = (TextView) view.findViewById(R.id.executedlist_txt_details);
        }
    }
}
