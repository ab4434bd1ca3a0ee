/*
 * Binds a list of Order objects to rows of item_cancelledorderadapter_row, each showing symbol,
 * side, quantity, order price, an id and the status text. Expansion is driven by the static
 * mSelectedItem, which every instance shares. getView compares it with the row position, and only
 * the matching row gets the highlighted background, an up arrow and a details block built by
 * buildDetails. Prices go through formatPrice with the order's own format string.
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

import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Cancelled and rejected orders of every account, one row per order with its price. The row whose
 * position is in mSelectedItem is expanded with the order's details and, for a rejected order, the
 * reason.
 */
public class CancelledOrderAdapter extends BaseAdapter {

    /**
     * Position of the expanded row as a decimal string; null or blank when no row is expanded.
     */
    public static String mSelectedItem;

    private Activity activity;
    /**
     * Held by reference and may be null, in which case getCount reports zero rows.
     */
    private ArrayList<Order> cancelledOrderList;
    private LayoutInflater inflater;

    public CancelledOrderAdapter(Activity activity, ArrayList<Order> cancelledOrderList) {
        this.activity = activity;
        this.cancelledOrderList = cancelledOrderList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return cancelledOrderList == null ? 0 : cancelledOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return cancelledOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, the same number that mSelectedItem is compared against.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse their tagged holder, so each view below, including background, arrow
        // and details visibility, is set on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cancelledorderadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Order order = cancelledOrderList.get(position);

        holder.txtSymbol.setText(order.getItemCode());
        // Only TradingMode.B shows R9 in green; any other mode, null included, shows R10 in red.
        if (order.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }
        holder.txtQuantity.setText(String.valueOf(order.getQuantity()));
        holder.txtValue.setText(formatPrice(order, order.getOrderPrice()));
        // Pending orders are known by their pending id; an order without one shows its order id.
        holder.txtOrderId.setText(activity.getResources().getString(R.string.orderrow_label_order_id) + " "
                + (order.getPendingId() > 0 ? order.getPendingId() : order.getOrderId()));
        // The view named txtPrice receives the status text, which is empty when the status is
        // null.
        holder.txtPrice.setText(order.getStatus() == null ? "" : order.getStatus().toString());

        // Both branches reset background, arrow and details, so a recycled row that was expanded
        // collapses when it is bound to another position.
        if (isSelected(position)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
            holder.imgArrow.setImageResource(R.drawable.double_arrow_up);
            holder.layoutDetails.setVisibility(View.VISIBLE);
            // The details text is built only here, for the expanded row; a collapsed row keeps
            // whatever text it had, hidden by GONE.
            holder.txtDetails.setText(buildDetails(order));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgArrow.setImageResource(R.drawable.double_arrow_down);
            holder.layoutDetails.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Parses the trimmed value as a decimal int: " 3 " expands position 3, while null, blank or
     * non-numeric text such as "x" expands none.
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

    private String formatPrice(Order order, double price) {
        // Formats with the order's own format string and the shared
        // UtilityClass.isThousandSeparatorEnabled flag, so every price in a row follows the same
        // settings.
        return StringHelper.FormatNumber(order.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    /**
     * Builds one "Label: value" line per detail in a fixed order: account, type, order price, take
     * profit, stop loss, time in force when present, status, the reason when present, then placed
     * and cancelled time.
     */
    private String buildDetails(Order order) {
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.orderrow_label_order_type, order.getOrderType() == null ? "" : order.getOrderType().toString());
        appendLine(details, R.string.orderrow_label_order_price, formatPrice(order, order.getOrderPrice()));
        // A take-profit or stop-loss of zero or less is shown as the literal 0.00 and is not
        // passed through formatPrice.
        appendLine(details, R.string.orderrow_label_take_profit, order.getLimitPrice() > 0 ? formatPrice(order, order.getLimitPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_stop_loss, order.getStopPrice() > 0 ? formatPrice(order, order.getStopPrice()) : "0.00");
        if (order.getTimeInForce() != null) {
            appendLine(details, R.string.orderrow_label_time_in_force, order.getTimeInForce().toString());
        }
        appendLine(details, R.string.orderrow_label_status, order.getStatus() == null ? "" : order.getStatus().toString());
        if (order.getStatus() == OrderStatus.Rejected) {
            appendLine(details, R.string.orderrow_label_reason, UtilityClass.getRejectReasonMessage(activity, order));
        }
        // The placed time falls back to the item time when getPlacedTime is null; both times use
        // month-day-year with a 24-hour clock.
        appendLine(details, R.string.orderrow_label_placed_time, DateHelper.DateFormatter(order.getPlacedTime() != null ? order.getPlacedTime() : order.getItemTime(), "MM-dd-yyyy HH:mm:ss"));
        appendLine(details, R.string.orderrow_label_cancelled_time, DateHelper.DateFormatter(order.getCancelledTime(), "MM-dd-yyyy HH:mm:ss"));
        // The trim drops the newline that appendLine leaves after the last line.
        return details.toString().trim();
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

    /**
     * Caches the nine views of a row, so findViewById runs once per inflated row.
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
            txtSymbol = (TextView) view.findViewById(R.id.cancelledlist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.cancelledlist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.cancelledlist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.cancelledlist_txt_value);
            imgArrow = (ImageView) view.findViewById(R.id.cancelledlist_img_arrow);
            txtOrderId = (TextView) view.findViewById(R.id.cancelledlist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.cancelledlist_txt_price);
            layoutDetails = (LinearLayout) view.findViewById(R.id.cancelledlist_layout_details);
            txtDetails = (TextView) view.findViewById(R.id.cancelledlist_txt_details);
        }
    }
}
