/*
 * Feeds an ExpandableListView from a list of pending-order records, with one group row per record
 * and exactly one detail child under each. getGroupView shows the id, symbol, quantity and
 * buy/other mode, and swaps the arrow icon by expansion state. getChildView formats the remaining
 * quantity, prices, time and related fields of the same record. Both methods reuse convertView
 * through a holder stored in its tag, and ButterKnife fills the holder. The adapter reads the
 * caller's list directly, so the list must not shrink below a position the view still asks for.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Trading.Accounts.PendingOrderHistoryInfo;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class ExpandableWorkingOrderAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The caller's own list, not a copy, so the caller's changes show up in the next counts and
     * rows.
     */
    private ArrayList<PendingOrderHistoryInfo> pendingOrderHistoryInfoArrayList;
    private ExpandableListView expandableListView;

    public ExpandableWorkingOrderAdapter(Context context, ExpandableListView expandableListView,
                                         ArrayList<PendingOrderHistoryInfo> pendingOrderHistoryInfoArrayList) {
        this.context = context;
        this.expandableListView = expandableListView;
        this.pendingOrderHistoryInfoArrayList = pendingOrderHistoryInfoArrayList;
    }

    @Override
    public int getGroupCount() {
        return pendingOrderHistoryInfoArrayList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return pendingOrderHistoryInfoArrayList.get(i);
    }

    /**
     * The child carries no data of its own. It is the same record as its group, and childPosition
     * is ignored.
     */
    @Override
    public Object getChild(int i, int i1) {
        return pendingOrderHistoryInfoArrayList.get(i);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // With one child per group, childPosition and therefore this id are always 0.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // The first use of a row inflates the layout and keeps the holder in the tag. Recycled
        // rows skip inflation and lookups and take the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.working_expandable_group_item, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder); // setting viewHolder to view
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow is set on every call in both branches, so a recycled row never keeps the icon
        // from its previous state.
        if (isExpanded) {
            groupViewHolder.imgArrow.setImageResource(R.drawable.double_arrow_up);
        } else {
            groupViewHolder.imgArrow.setImageResource(R.drawable.double_arrow_down);
        }

        // String.valueOf is used because setText with a bare int would be read as a string
        // resource id.
        groupViewHolder.txtPendingId.setText(String.valueOf(pendingOrderHistoryInfoArrayList.get(groupPosition).getPendingOrderId()));
        groupViewHolder.txtSymbol.setText(String.valueOf(pendingOrderHistoryInfoArrayList.get(groupPosition).getCode()));
        groupViewHolder.txtQuantity.setText(String.valueOf(pendingOrderHistoryInfoArrayList.get(groupPosition).getOrderQty()));
        // Only TradingMode.B shows string R9, and every other mode falls through to R10.
        groupViewHolder.txtTradingMode.setText(pendingOrderHistoryInfoArrayList.get(groupPosition).getMode() == TradingMode.B ?
                context.getResources().getString(R.string.R9) : context.getResources().getString(R.string.R10));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        // Same recycling pattern as the group row, with the child layout and its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.working_expandable_child_item, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Each getter runs against the group's record. The order type, time-in-force and delivery
        // mode below must be non-null because toString is called on them.
        childViewHolder.txtRemainingQuantity.setText(String.valueOf(pendingOrderHistoryInfoArrayList.get(groupPosition).getRemainingQty()));
        childViewHolder.txtOrderType.setText(pendingOrderHistoryInfoArrayList.get(groupPosition).getOrderType().toString());
        // The price is formatted with the record's own format string, the app-wide
        // thousand-separator flag and the "#,##0" pattern handed to StringHelper.FormatNumber.
        childViewHolder.txtPrice.setText(StringHelper.FormatNumber(pendingOrderHistoryInfoArrayList.get(groupPosition).
                        getFormatString(), pendingOrderHistoryInfoArrayList.get(groupPosition).getOrderPrice(),
                UtilityClass.isThousandSeparatorEnabled, "#,##0"));

        // Only a positive limit price is formatted. A limit of 0, or a negative one, shows the
        // fixed text "0.00" regardless of the record's format string.
        if (pendingOrderHistoryInfoArrayList.get(groupPosition).getLimitPrice() > 0) {
            childViewHolder.txtTakeProfit.setText(StringHelper.FormatNumber(pendingOrderHistoryInfoArrayList.get(groupPosition).
                            getFormatString(), pendingOrderHistoryInfoArrayList.get(groupPosition).getLimitPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            childViewHolder.txtTakeProfit.setText("0.00");
        }

        // The stop price follows the same rule: a value of 0 or below becomes "0.00".
        if (pendingOrderHistoryInfoArrayList.get(groupPosition).getStopPrice() > 0) {
            childViewHolder.txtStopLoss.setText(StringHelper.FormatNumber(pendingOrderHistoryInfoArrayList.get(groupPosition).
                            getFormatString(), pendingOrderHistoryInfoArrayList.get(groupPosition).getStopPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            childViewHolder.txtStopLoss.setText("0.00");
        }

        // The order time is rendered through DateHelper with the "MM-dd-yyyy HH:mm:ss" pattern.
        childViewHolder.txtPlacedTime.setText(DateHelper.DateFormatter(pendingOrderHistoryInfoArrayList.get(groupPosition).
                getOrderTime(), "MM-dd-yyyy HH:mm:ss"));
        childViewHolder.txtTimeInForce.setText(pendingOrderHistoryInfoArrayList.get(groupPosition).getTimeInForce().toString());
        childViewHolder.txtRelatedPosition.setText(String.valueOf(pendingOrderHistoryInfoArrayList.get(groupPosition).getPosIdOfBracket()));
        childViewHolder.txtValidity.setText(pendingOrderHistoryInfoArrayList.get(groupPosition).getDeliveryMode().toString());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // The detail rows are display only and cannot be selected.
        return false;
    }

    /**
     * Holds the group row's views so recycled rows avoid repeated id lookups.
     */
    class GroupViewHolder {
        @BindView(R.id.txt_pending_id)
        TextView txtPendingId;
        @BindView(R.id.txt_symbol)
        TextView txtSymbol;
        @BindView(R.id.txt_quantity)
        TextView txtQuantity;
        @BindView(R.id.txt_trading_mode)
        TextView txtTradingMode;
        @BindView(R.id.img_expand_arrow)
        ImageView imgArrow;

        public GroupViewHolder(View view) {
            // ButterKnife.bind fills the @BindView fields from view through the matching
            // _ViewBinding class in this package.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the nine detail views of a child row. The fields are package-private so the binding
     * class can assign them.
     */
    class ChildViewHolder {
        @BindView(R.id.txt_remaining_quantity)
        TextView txtRemainingQuantity;
        @BindView(R.id.txt_order_type)
        TextView txtOrderType;
        @BindView(R.id.txt_price)
        TextView txtPrice;
        @BindView(R.id.txt_take_profit)
        TextView txtTakeProfit;
        @BindView(R.id.txt_stop_loss)
        TextView txtStopLoss;
        @BindView(R.id.txt_placed_time)
        TextView txtPlacedTime;
        @BindView(R.id.txt_time_in_force)
        TextView txtTimeInForce;
        @BindView(R.id.txt_related_position)
        TextView txtRelatedPosition;
        @BindView(R.id.txt_validity)
        TextView txtValidity;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
