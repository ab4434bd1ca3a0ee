/*
 * Binds each Order of the caller's list to a recycled row whose ViewHolder is created once per
 * inflated view. getView fills the summary fields on every bind, then asks isSelected whether the
 * static mSelectedItem names this position. If it does, the row is expanded, its text comes from
 * buildDetails, and edit and cancel are wired to openOrderScreen; otherwise the row is collapsed
 * and its listeners are dropped. Because mSelectedItem is static, it is shared by every instance
 * and outlives any one adapter, and a change to it shows only after the rows are bound again.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.CancelLimitOrderActivity;
import com.brilaria.traderclient.EditLimitOrderActivity;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Pending (working) orders of every account, one row per order. The row whose position is in
 * mSelectedItem is expanded with the order's other details and the edit and cancel actions, which
 * open their screens for this order.
 */
public class WorkingAdapter extends BaseAdapter {

    /**
     * Position of the expanded row as a decimal string; null or blank when no row is expanded.
     * The working screen sets it on row taps; the edit and cancel screens clear it when done.
     */
    public static String mSelectedItem;

    /**
     * The activity supplies strings and colours and starts the edit and cancel screens with its
     * slide transition.
     */
    private Activity activity;
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged; a null
     * list shows no rows.
     */
    private ArrayList<Order> orderList;
    private LayoutInflater inflater;

    public WorkingAdapter(Activity activity, ArrayList<Order> orderList) {
        this.activity = activity;
        this.orderList = orderList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workingadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners below capture this row's order; new listeners are made
        // on each bind, so a recycled row never acts on the order it showed before.
        final Order order = orderList.get(position);

        holder.txtSymbol.setText(order.getItemCode());
        // Any mode other than TradingMode.B, null included, shows the R10 text in red.
        if (order.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }
        holder.txtQuantity.setText(String.valueOf(order.getQuantity()));
        holder.txtValue.setText(formatPrice(order, order.getOrderPrice()));
        // The label is followed by a space and the pending id, so pending id 42 reads as the label
        // then " 42".
        holder.txtOrderId.setText(activity.getResources().getString(R.string.orderrow_label_order_id) + " " + order.getPendingId());
        // txtPrice shows the order type, while the order price goes into txtValue above; a null
        // type shows blank.
        holder.txtPrice.setText(order.getOrderType() == null ? "" : order.getOrderType().toString());

        if (isSelected(position)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
            holder.imgArrow.setImageResource(R.drawable.double_arrow_up);
            holder.layoutDetails.setVisibility(View.VISIBLE);
            holder.txtDetails.setText(buildDetails(order));
            // Listeners are attached only to the expanded row, because only that row shows its
            // buttons.
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderScreen(EditLimitOrderActivity.class, order);
                }
            });
            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderScreen(CancelLimitOrderActivity.class, order);
                }
            });
        } else {
            // A recycled row may have been the expanded one, so everything is reset here.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgArrow.setImageResource(R.drawable.double_arrow_down);
            holder.layoutDetails.setVisibility(View.GONE);
            // Clearing the listeners means the hidden buttons of a collapsed row hold no order at
            // all.
            holder.btnEdit.setOnClickListener(null);
            holder.btnCancel.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Parses the string on every call. For example, " 3 " trims to 3 and matches position 3, while
     * "abc" or a blank value matches no row, and a number past the list's end matches nothing.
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

    /**
     * The edit and cancel screens look the order up from R12 (account id) and R70 (pending id),
     * which is the key the pending order collection holds it under.
     */
    private void openOrderScreen(Class<?> screen, Order order) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(activity.getResources().getString(R.string.R12), order.getAccountId());
        intent.putExtra(activity.getResources().getString(R.string.R70), order.getPendingId());
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to the screen
        // being opened.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Hands StringHelper.FormatNumber the order's own format string, the app-wide
     * thousand-separator flag and the pattern "#,##0". The same call formats the row value and
     * every price in the details.
     */
    private String formatPrice(Order order, double price) {
        return StringHelper.FormatNumber(order.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    /**
     * Builds one "label: value" line per field in a fixed order. The time-in-force and close-order
     * lines appear only when their data exists, and trim removes the newline after the last line.
     */
    private String buildDetails(Order order) {
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.orderrow_label_order_type, order.getOrderType() == null ? "" : order.getOrderType().toString());
        appendLine(details, R.string.orderrow_label_order_price, formatPrice(order, order.getOrderPrice()));
        appendLine(details, R.string.orderrow_label_current_price, formatPrice(order, order.getCurrentPrice()));
        // A take profit or stop loss of zero or less shows the literal "0.00" instead of a value
        // formatted with the order's format string.
        appendLine(details, R.string.orderrow_label_take_profit, order.getLimitPrice() > 0 ? formatPrice(order, order.getLimitPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_stop_loss, order.getStopPrice() > 0 ? formatPrice(order, order.getStopPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_remaining, String.valueOf(order.getRemainingQuantity()));
        if (order.getTimeInForce() != null) {
            appendLine(details, R.string.orderrow_label_time_in_force, order.getTimeInForce().toString());
        }
        // Falls back to the item time when the placed time is null, and prints month-day-year with
        // 24-hour time.
        appendLine(details, R.string.orderrow_label_placed_time, DateHelper.DateFormatter(order.getPlacedTime() != null ? order.getPlacedTime() : order.getItemTime(), "MM-dd-yyyy HH:mm:ss"));
        // Only a PendingOrder with a positive bracket open-order id adds the close-order line.
        if (order instanceof PendingOrder && ((PendingOrder) order).getReferenceBracketOpenOrderId() > 0) {
            appendLine(details, R.string.orderrow_label_close_order, String.valueOf(((PendingOrder) order).getReferenceBracketOpenOrderId()));
        }
        return details.toString().trim();
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

    /**
     * One holder is made per inflated row and kept as its tag, so the findViewById lookups run
     * once per view.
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
        Button btnEdit;
        Button btnCancel;

        public ViewHolder(View view) {
            txtSymbol = (TextView) view.findViewById(R.id.workinglist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.workinglist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.workinglist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.workinglist_txt_value);
            imgArrow = (ImageView) view.findViewById(R.id.workinglist_img_arrow);
            txtOrderId = (TextView) view.findViewById(R.id.workinglist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.workinglist_txt_price);
            layoutDetails = (LinearLayout) view.findViewById(R.id.workinglist_layout_details);
            txtDetails = (TextView) view.findViewById(R.id.workinglist_txt_details);
            btnEdit = (Button) view.findViewById(R.id.workinglist_btn_edit);
            btnCancel = (Button) view.findViewById(R.id.workinglist_btn_cancel);
            // Button texts are set once at inflation, since they stay the same from one bind to
            // the next.
            btnEdit.setText(R.string.workinglist_action_edit);
            btnCancel.setText(R.string.workinglist_action_cancel);
        }
    }
}
