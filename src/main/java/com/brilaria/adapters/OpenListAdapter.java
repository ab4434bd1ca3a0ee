package com.brilaria.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.ClosePositionActivity;
import com.brilaria.traderclient.ModifyBracketOrderActivity;
import com.brilaria.traderclient.OffsetPositionActivity;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Open positions of every account, one row per OpenOrder. The screen's timer refills the list and
 * notifies every second, so each bind reads the order's current price and unrealised P/L afresh.
 * The row whose position is in mSelectedItem is expanded: it shows the order's other details and
 * the close, modify and offset actions, each opening its screen for this order.
 */
public class OpenListAdapter extends BaseAdapter {

    /**
     * Position of the expanded row as a decimal string; null or blank when no row is expanded.
     * The list screens set it on row taps and the action screens clear it when they finish.
     */
    public static String mSelectedItem;

    private Activity activity;
    private ArrayList<OpenOrder> openOrdersList;
    private CommunicatorAdapter communicatorAdapter;
    private LayoutInflater inflater;

    public OpenListAdapter(Activity activity, ArrayList<OpenOrder> openOrdersList, CommunicatorAdapter communicatorAdapter) {
        this.activity = activity;
        this.openOrdersList = openOrdersList;
        this.communicatorAdapter = communicatorAdapter;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return openOrdersList == null ? 0 : openOrdersList.size();
    }

    @Override
    public Object getItem(int position) {
        return openOrdersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_openlistadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OpenOrder openOrder = openOrdersList.get(position);

        holder.txtSymbol.setText(openOrder.getItemCode());
        if (openOrder.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }
        holder.txtQuantity.setText(formatQuantity(openOrder));

        // The P/L follows the price: getUnrealisedPl recalculates when the price moved since the
        // last call. Zero shows red, as the screens' totals do.
        double pl = openOrder.getUnrealisedPl();
        holder.txtValue.setText(StringHelper.formatAmountValue(pl, "#,##0.00"));
        holder.txtValue.setTextColor(activity.getResources().getColor(pl > 0 ? R.color.green : R.color.red));

        holder.txtOrderId.setText(activity.getResources().getString(R.string.orderrow_label_order_id) + " " + openOrder.getOrderId());
        holder.txtPrice.setText(formatPrice(openOrder, openOrder.getOrderPrice()) + " \u2192 " + formatPrice(openOrder, openOrder.getCurrentPrice()));

        if (isSelected(position)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
            holder.imgArrow.setImageResource(R.drawable.double_arrow_up);
            holder.layoutDetails.setVisibility(View.VISIBLE);
            holder.txtDetails.setText(buildDetails(openOrder));

            holder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderScreen(ClosePositionActivity.class, openOrder);
                }
            });
            holder.btnModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderScreen(ModifyBracketOrderActivity.class, openOrder);
                }
            });
            holder.btnOffset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderScreen(OffsetPositionActivity.class, openOrder);
                }
            });
        } else {
            // A recycled row may have been the expanded one, so everything is reset here.
            convertView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            holder.imgArrow.setImageResource(R.drawable.double_arrow_down);
            holder.layoutDetails.setVisibility(View.GONE);
            holder.btnClose.setOnClickListener(null);
            holder.btnModify.setOnClickListener(null);
            holder.btnOffset.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * True when mSelectedItem holds this position. A value that is not a number selects nothing.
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
     * The action screens look the order up again from these two extras, both keyed by string
     * resources: R12 carries the account id and R75 the order (ticket) id.
     */
    private void openOrderScreen(Class<?> screen, OpenOrder openOrder) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(activity.getResources().getString(R.string.R12), openOrder.getAccountId());
        intent.putExtra(activity.getResources().getString(R.string.R75), openOrder.getOrderId());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private String formatPrice(OpenOrder openOrder, double price) {
        return StringHelper.FormatNumber(openOrder.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    /**
     * In product delivery mode the quantity carries its unit name, as the close screen shows it.
     */
    private String formatQuantity(OpenOrder openOrder) {
        String quantity = String.valueOf(openOrder.getQuantity());
        if (activity.getResources().getBoolean(R.bool.enable_product_delivery_mode) && openOrder.getSymbol() != null) {
            UnitsExp unit = UnitsExp.forValue(openOrder.getSymbol().getUnitId());
            if (unit != null) {
                quantity = (quantity + " " + unit).trim();
            }
        }
        return quantity;
    }

    /**
     * A non-positive take profit or stop loss means none is set and shows as "0.00".
     */
    private String buildDetails(OpenOrder openOrder) {
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_account, String.valueOf(openOrder.getAccountId()));
        appendLine(details, R.string.orderrow_label_order_type, openOrder.getOrderType() == null ? "" : openOrder.getOrderType().toString());
        appendLine(details, R.string.orderrow_label_order_price, formatPrice(openOrder, openOrder.getOrderPrice()));
        appendLine(details, R.string.orderrow_label_current_price, formatPrice(openOrder, openOrder.getCurrentPrice()));
        appendLine(details, R.string.orderrow_label_take_profit, openOrder.getLimitPrice() > 0 ? formatPrice(openOrder, openOrder.getLimitPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_stop_loss, openOrder.getStopPrice() > 0 ? formatPrice(openOrder, openOrder.getStopPrice()) : "0.00");
        appendLine(details, R.string.orderrow_label_time, DateHelper.DateFormatter(openOrder.getItemTime(), "MM-dd-yyyy HH:mm:ss"));
        if (openOrder.getOrderTag() != null) {
            appendLine(details, R.string.orderrow_label_tag, UtilityClass.GetOrderTagString(activity, openOrder.getOrderTag()));
        }
        if (communicatorAdapter != null && openOrder.getSymbol() != null) {
            appendLine(details, R.string.orderrow_label_pl, StringHelper.formatAmountValue(openOrder.getUnrealisedPl(), "#,##0.00")
                    + " " + communicatorAdapter.GetCurrecyName(openOrder.getSymbol().getCurrencyId()));
        }
        return details.toString().trim();
    }

    private void appendLine(StringBuilder details, int labelId, String value) {
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }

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
        Button btnClose;
        Button btnModify;
        Button btnOffset;

        public ViewHolder(View view) {
            txtSymbol = (TextView) view.findViewById(R.id.openlist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.openlist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.openlist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.openlist_txt_value);
            imgArrow = (ImageView) view.findViewById(R.id.openlist_img_arrow);
            txtOrderId = (TextView) view.findViewById(R.id.openlist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.openlist_txt_price);
            layoutDetails = (LinearLayout) view.findViewById(R.id.openlist_layout_details);
            txtDetails = (TextView) view.findViewById(R.id.openlist_txt_details);
            btnClose = (Button) view.findViewById(R.id.openlist_btn_close);
            btnModify = (Button) view.findViewById(R.id.openlist_btn_modify);
            btnOffset = (Button) view.findViewById(R.id.openlist_btn_offset);
            btnClose.setText(R.string.openlist_action_close);
            btnModify.setText(R.string.openlist_action_modify);
            btnOffset.setText(R.string.openlist_action_offset);
        }
    }
}
