/*
 * Renders each BinaryOptionExpiredOrder of the inherited items list as a group row plus a detail
 * child; activity, inflater and items come from OneOpenExpandableListAdapter, which is handed the
 * list view. getGroupView binds the summary and arrow on every call, taking isExpanded from the
 * list. It looks the order id up in CommonEventsClass.newOptionExpiredOrderMap for the highlight,
 * so a change to that map shows only after the group is bound again. getChildView finds the same
 * order by groupPosition and builds a block of label and value lines with appendLine.
 */
package com.brilaria.boadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.adapters.OneOpenExpandableListAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

/**
 * Expired binary option orders as an expandable list. A group row shows the side, contract,
 * amount, the result (win, loss or tie) with the payout, and the expiry time; the one child row
 * holds the strike and expiry prices and the other details. Orders not yet seen (in
 * CommonEventsClass.newOptionExpiredOrderMap) are highlighted. Opening a group closes the one
 * opened before.
 */
public class BOExpandableExpiredOrderAdapter extends OneOpenExpandableListAdapter<BinaryOptionExpiredOrder> {

    public BOExpandableExpiredOrderAdapter(Activity activity, ExpandableListView expandableListView, ArrayList<BinaryOptionExpiredOrder> orderList) {
        super(activity, expandableListView, orderList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_boexpandableexpiredorderadapter_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        BinaryOptionExpiredOrder order = items.get(groupPosition);

        holder.txtSide.setText(order.getOrderSide() == null ? "" : order.getOrderSide().toString());
        if (order.getOrderSide() != null) {
            // getOrderSideColor yields a colour resource id, which getColor turns into the colour
            // itself.
            holder.txtSide.setBackgroundColor(activity.getResources().getColor(UtilityClass.getOrderSideColor(order.getOrderSide())));
        }
        holder.txtContract.setText(order.getBOContractcode());
        // Amounts always use two decimals with grouping, unlike prices, which follow the symbol's
        // decimal places.
        holder.txtAmount.setText(StringHelper.formatAmountValue(order.getAmount(), "#,##0.00"));

        // A win shows the payout in green, a loss the lost amount in red, a tie its payout in white.
        BinaryOptionOrderResult result = order.getBOOrderResult();
        if (result == BinaryOptionOrderResult.Win) {
            holder.txtResult.setText(result.toString() + " " + StringHelper.formatAmountValue(order.getPayoutAmount(), "#,##0.00"));
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.green));
        } else if (result == BinaryOptionOrderResult.Loss) {
            // A loss formats the stake negated, not the payout, so an amount of 25 is passed as
            // -25.
            holder.txtResult.setText(result.toString() + " " + StringHelper.formatAmountValue(-order.getAmount(), "#,##0.00"));
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            // Any other result, a tie included, shows its name and payout, while null or None
            // leaves the text empty. The colour is set in every branch so a recycled row loses its
            // old colour.
            holder.txtResult.setText(result == null || result == BinaryOptionOrderResult.None ? ""
                    : result.toString() + " " + StringHelper.formatAmountValue(order.getPayoutAmount(), "#,##0.00"));
            holder.txtResult.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // The group shows only the time of day; the child shows the full expiry date.
        holder.txtTime.setText(DateHelper.DateFormatter(order.getExpiryTime(), "HH:mm:ss"));

        // isExpanded comes from the list itself, so the arrow follows the group's real state
        // without a stored flag.
        holder.imgArrow.setImageResource(isExpanded ? R.drawable.double_arrow_up : R.drawable.double_arrow_down);
        // The background is set in both branches so a recycled row never keeps another order's
        // highlight.
        if (CommonEventsClass.newOptionExpiredOrderMap.containsKey(order.getBOOrderId())) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.bolist_new_order_background));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child's tag is its single TextView rather than a holder, since the row has only one
        // view to bind.
        TextView txtDetails;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_boexpandableexpiredorderadapter_child, parent, false);
            txtDetails = (TextView) convertView.findViewById(R.id.boexpired_txt_details);
            convertView.setTag(txtDetails);
        } else {
            txtDetails = (TextView) convertView.getTag();
        }

        BinaryOptionExpiredOrder order = items.get(groupPosition);
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.orderrow_label_order_id, String.valueOf(order.getBOOrderId()));
        appendLine(details, R.string.bolist_label_account, String.valueOf(order.getAccountId()));
        appendLine(details, R.string.bolist_label_amount, StringHelper.formatAmountValue(order.getAmount(), "#,##0.00"));
        appendLine(details, R.string.bolist_label_strike_price, formatPrice(order, order.getStrikePrice()));
        appendLine(details, R.string.bolist_label_expiry_price, formatPrice(order, order.getExpiryPrice()));
        // Joins the percentage and the formatted payout amount; for example, 80 and 20 give "80%
        // " followed by 20 in the "#,##0.00" pattern.
        appendLine(details, R.string.bolist_label_payout, order.getPayoutPercentage() + "%  "
                + StringHelper.formatAmountValue(order.getPayoutAmount(), "#,##0.00"));
        appendLine(details, R.string.bolist_label_result, order.getBOOrderResult() == null ? "" : order.getBOOrderResult().toString());
        appendLine(details, R.string.bolist_label_commission, StringHelper.formatAmountValue(order.getCommisionPaid(), "#,##0.00"));
        appendLine(details, R.string.bolist_label_expiry_time, DateHelper.DateFormatter(order.getExpiryTime(), "MM-dd-yyyy HH:mm:ss"));
        appendLine(details, R.string.bolist_label_order_time, DateHelper.DateFormatter(order.getOrderDate(), "MM-dd-yyyy HH:mm:ss"));
        // trim strips any whitespace at the block's ends, such as a final line break, before
        // display.
        txtDetails.setText(details.toString().trim());
        return convertView;
    }

    /**
     * Prices carry the symbol's own number of decimals, e.g. 1.23456 with 5 places.
     */
    private String formatPrice(BinaryOptionExpiredOrder order, double price) {
        // The decimal count is built into the pattern at run time, so 5 places gives "%.5f" and a
        // negative count is raised to 0, giving "%.0f". The app locale picks the decimal
        // separator.
        return String.format(LanguageSetting.getAppLocale(), "%." + Math.max(0, order.getDecimalPlaces()) + "f", price);
    }

    /**
     * One holder is made per inflated group view and kept as its tag, so the six lookups run once
     * per view.
     */
    class GroupViewHolder {
        TextView txtSide;
        TextView txtContract;
        TextView txtAmount;
        TextView txtResult;
        TextView txtTime;
        ImageView imgArrow;

        public GroupViewHolder(View view) {
            txtSide = (TextView) view.findViewById(R.id.boexpired_txt_side);
            txtContract = (TextView) view.findViewById(R.id.boexpired_txt_contract);
            txtAmount = (TextView) view.findViewById(R.id.boexpired_txt_amount);
            txtResult = (TextView) view.findViewById(R.id.boexpired_txt_result);
            txtTime = (TextView) view.findViewById(R.id.boexpired_txt_time);
            imgArrow = (ImageView) view.findViewById(R.id.boexpired_img_arrow);
        }
    }
}
