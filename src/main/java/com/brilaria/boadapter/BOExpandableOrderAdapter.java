/*
 * Fills the rows of an expandable order list from the items, inflater and activity that the
 * superclass holds. getGroupView and getChildView each look up the order at groupPosition, so a
 * child row always describes the order of its own group. Both call getTimeToExpiry, so the summary
 * row and the detail row show the same remaining time. Recycled rows keep their looked-up views in
 * the view tag, so a group row and a child row must never be passed to each other's method.
 */
package com.brilaria.boadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.adapters.OneOpenExpandableListAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Active binary option orders as an expandable list. A group row shows the side, contract,
 * amount, the profit expected at the current price and the time left to expiry; the screen
 * notifies every 100 ms while the list is shown, so both follow the price and the clock. The one
 * child row holds the order's other details. Orders not yet seen (in
 * CommonEventsClass.newOptionOrderMap) are highlighted. Opening a group closes the one opened
 * before.
 */
public class BOExpandableOrderAdapter extends OneOpenExpandableListAdapter<BinaryOptionOrder> {

    /**
     * Passes all three arguments to the superclass, which keeps the list that items reads.
     */
    public BOExpandableOrderAdapter(Activity activity, ExpandableListView expandableListView, ArrayList<BinaryOptionOrder> orderList) {
        super(activity, expandableListView, orderList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A row is inflated only when there is no recycled view; a recycled one already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_boexpandableorderadapter_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        BinaryOptionOrder order = items.get(groupPosition);

        // An order with no side shows empty text; only a known side gets a colour from
        // UtilityClass.
        holder.txtSide.setText(order.getOrderSide() == null ? "" : order.getOrderSide().toString());
        if (order.getOrderSide() != null) {
            holder.txtSide.setBackgroundColor(activity.getResources().getColor(UtilityClass.getOrderSideColor(order.getOrderSide())));
        }
        // Without a contract object the row falls back to the order's raw contract code.
        holder.txtContract.setText(order.getBinaryOptionContract() == null ? order.getBOContractcode()
                : order.getBinaryOptionContract().getContractNameWithExpiryTime());
        holder.txtAmount.setText(StringHelper.formatAmountValue(order.getAmount(), "#,##0.00"));

        // With no contract object there is no price to value the order against, so the expected
        // profit counts as zero.
        double expectedProfit = order.getBinaryOptionContract() == null ? 0 : order.getExpectedProfit();
        holder.txtResult.setText(StringHelper.formatAmountValue(expectedProfit, "#,##0.00"));
        // Every branch sets a colour because a recycled row still carries the colour of the order
        // it showed before; zero, or no contract, shows white.
        if (expectedProfit > 0) {
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.green));
        } else if (expectedProfit < 0) {
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.white));
        }
        holder.txtTime.setText(getTimeToExpiry(order));

        // The arrow follows the expansion state passed in, so it flips when the group opens or
        // closes.
        holder.imgArrow.setImageResource(isExpanded ? R.drawable.double_arrow_up : R.drawable.double_arrow_down);
        // The else branch resets to transparent so that a recycled row once used for a new order
        // does not stay highlighted.
        if (CommonEventsClass.newOptionOrderMap.containsKey(order.getBOOrderId())) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.bolist_new_order_background));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView txtDetails;
        // The child row has a single text field, so the tag holds that TextView itself rather than
        // a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_boexpandableorderadapter_child, parent, false);
            txtDetails = (TextView) convertView.findViewById(R.id.boopen_txt_details);
            convertView.setTag(txtDetails);
        } else {
            txtDetails = (TextView) convertView.getTag();
        }

        // childPosition is not read, since each group has exactly one child row built from its
        // order.
        BinaryOptionOrder order = items.get(groupPosition);
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_order_id, String.valueOf(order.getBOOrderId()));
        appendLine(details, R.string.bolist_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.bolist_label_amount, StringHelper.formatAmountValue(order.getAmount(), "#,##0.00"));
        appendLine(details, R.string.bolist_label_strike_price, StringHelper.FormatNumber(order.getFormatString(), order.getStrikePrice()).trim());
        // Current price and payout exist only on the contract object, so without it these two
        // lines are left out.
        if (order.getBinaryOptionContract() != null) {
            appendLine(details, R.string.bolist_label_current_price, order.getBinaryOptionContract().getFormattedPrice().trim());
            appendLine(details, R.string.bolist_label_payout, order.getBinaryOptionContract().getPayoutPercentage() + "%");
        }
        appendLine(details, R.string.bolist_label_time_to_expiry, getTimeToExpiry(order));
        // Without a contract object the expiry time is passed as null, matching the fallback in
        // getTimeToExpiry.
        appendLine(details, R.string.bolist_label_expiry_time, DateHelper.DateFormatter(order.getBinaryOptionContract() == null ? null : order.getExpiryTime(), "MM-dd-yyyy HH:mm:ss"));
        appendLine(details, R.string.bolist_label_order_time, DateHelper.DateFormatter(order.getOrderDate(), "MM-dd-yyyy HH:mm:ss"));
        txtDetails.setText(details.toString().trim());
        return convertView;
    }

    /**
     * Time left until the contract expires, measured against the last server message time as the
     * order confirmation does; an expired contract shows zero.
     */
    private String getTimeToExpiry(BinaryOptionOrder order) {
        // If the contract, its expiry or the server time is missing, the order's stored expiry
        // text is shown instead, or empty text if it has none.
        if (order.getBinaryOptionContract() == null || order.getExpiryTime() == null
                || ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getServerMessageTime() == null) {
            return order.getTimeToExpiry() == null ? "" : order.getTimeToExpiry();
        }
        // For example, an expiry at 12:00:30 and a last server message at 12:00:00 give 30000 ms;
        // an order already past expiry gives a negative value, which is clamped to 0.
        long remaining = order.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
        return UtilityClass.GetOpenOrderExpiryTimeString(Math.max(0, remaining));
    }

    /**
     * Holds the six views of one inflated group row, so findViewById runs once per row and not on
     * every refresh.
     */
    class GroupViewHolder {
        TextView txtSide;
        TextView txtContract;
        TextView txtAmount;
        TextView txtResult;
        TextView txtTime;
        ImageView imgArrow;

        public GroupViewHolder(View view) {
            txtSide = (TextView) view.findViewById(R.id.boopen_txt_side);
            txtContract = (TextView) view.findViewById(R.id.boopen_txt_contract);
            txtAmount = (TextView) view.findViewById(R.id.boopen_txt_amount);
            txtResult = (TextView) view.findViewById(R.id.boopen_txt_result);
            txtTime = (TextView) view.findViewById(R.id.boopen_txt_time);
            imgArrow = (ImageView) view.findViewById(R.id.boopen_img_arrow);
        }
    }
}
