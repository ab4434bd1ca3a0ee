/*
 * Binds each OpenOrder of a list, held by reference, into a recycled row that shows symbol, mode,
 * quantity with its unit, unrealised P/L, order id with an optional tag, and order price followed
 * by current price. getView reuses a ViewHolder kept in the row's tag, so each view is looked up
 * only when the row is first inflated. Both prices go through formatPrice, which uses the order's
 * own format string and the app-wide thousand-separator flag.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Open orders that have a delivery receipt, one row per order with its P/L following the price.
 * Rows do not expand: a tap opens the receipt screen, which the list screen handles through
 * getItem.
 */
public class DeliveryReceiptAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OpenOrder> openOrdersList;
    private CommunicatorAdapter communicatorAdapter;
    private LayoutInflater inflater;

    /**
     * The list is stored as the given reference, so changes the caller makes show after
     * notifyDataSetChanged; the inflater is built once here and reused for every row.
     */
    public DeliveryReceiptAdapter(Activity activity, ArrayList<OpenOrder> openOrdersList, CommunicatorAdapter communicatorAdapter) {
        this.activity = activity;
        this.openOrdersList = openOrdersList;
        this.communicatorAdapter = communicatorAdapter;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view draws nothing instead of indexing into
        // it.
        return openOrdersList == null ? 0 : openOrdersList.size();
    }

    @Override
    public Object getItem(int position) {
        return openOrdersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stops pointing at the same order once the list is refilled
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list view offers none to recycle; the holder goes
        // into the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deliveryreceiptadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OpenOrder openOrder = openOrdersList.get(position);

        holder.txtSymbol.setText(openOrder.getItemCode());
        // Only TradingMode.B gets string R9 in green; every other mode gets R10 in red.
        if (openOrder.getMode() == TradingMode.B) {
            holder.txtMode.setText(activity.getResources().getString(R.string.R9));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.txtMode.setText(activity.getResources().getString(R.string.R10));
            holder.txtMode.setTextColor(activity.getResources().getColor(R.color.red));
        }

        // Delivery quantities carry their unit name, e.g. "10.0 KG".
        String quantity = String.valueOf(openOrder.getQuantity());
        // Without a symbol the bare quantity is shown; trim removes the trailing space when the
        // unit text is empty, so 10.0 with an empty unit shows as "10.0".
        if (openOrder.getSymbol() != null) {
            quantity = (quantity + " " + UnitsExp.forValue(openOrder.getSymbol().getUnitId())).trim();
        }
        holder.txtQuantity.setText(quantity);

        double pl = openOrder.getUnrealisedPl();
        holder.txtValue.setText(StringHelper.formatAmountValue(pl, "#,##0.00"));
        // Only a P/L above zero is green, so a P/L of exactly 0 shows red, the same as a loss.
        holder.txtValue.setTextColor(activity.getResources().getColor(pl > 0 ? R.color.green : R.color.red));

        String orderText = activity.getResources().getString(R.string.orderrow_label_order_id) + " " + openOrder.getOrderId();
        // The tag text follows the order id after two spaces and is left out when the order has no
        // tag.
        if (openOrder.getOrderTag() != null) {
            orderText = orderText + "  " + UtilityClass.GetOrderTagString(activity, openOrder.getOrderTag());
        }
        holder.txtOrderId.setText(orderText);
        holder.txtPrice.setText(formatPrice(openOrder, openOrder.getOrderPrice()) + " \u2192 " + formatPrice(openOrder, openOrder.getCurrentPrice()));
        return convertView;
    }

    private String formatPrice(OpenOrder openOrder, double price) {
        // The last argument is passed as "#,##0" to StringHelper.FormatNumber. Because
        // isThousandSeparatorEnabled is read on every call, changing it alters every row on its
        // next bind.
        return StringHelper.FormatNumber(openOrder.getFormatString(), price, UtilityClass.isThousandSeparatorEnabled, "#,##0");
    }

    /**
     * Holds the six text views found once per inflated row.
     */
    class ViewHolder {
        TextView txtSymbol;
        TextView txtMode;
        TextView txtQuantity;
        TextView txtValue;
        TextView txtOrderId;
        TextView txtPrice;

        public ViewHolder(View view) {
            txtSymbol = (TextView) view.findViewById(R.id.deliverylist_txt_symbol);
            txtMode = (TextView) view.findViewById(R.id.deliverylist_txt_mode);
            txtQuantity = (TextView) view.findViewById(R.id.deliverylist_txt_quantity);
            txtValue = (TextView) view.findViewById(R.id.deliverylist_txt_value);
            txtOrderId = (TextView) view.findViewById(R.id.deliverylist_txt_order_id);
            txtPrice = (TextView) view.findViewById(R.id.deliverylist_txt_price);
        }
    }
}
