/*
 * Binds AmpFinancialTransaction items from the base class's list into group rows and one detail
 * child per group. Group rows show the transaction code, mapped through getTransactionName to a
 * localized name, along with the date and an amount coloured by its sign. Child rows build a text
 * of labelled ids and remarks. Both kinds of row reuse views stored in their tags.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import fenroNix.Amp.Trade.AmpFinancialTransaction;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Deposits and withdrawals as an expandable list. Each transaction is one group row (kind, date,
 * amount) with one child row holding its ids and remarks. Opening a group closes the one opened
 * before, so at most one transaction is expanded. The list is kept by reference; the screen
 * refills it and calls notifyDataSetChanged.
 */
public class ExpandableDepositWithdrawalAdapter extends OneOpenExpandableListAdapter<AmpFinancialTransaction> {

    public ExpandableDepositWithdrawalAdapter(Activity activity, ExpandableListView expandableListView,
                                              ArrayList<AmpFinancialTransaction> transactionList) {
        // Everything is passed to the base class, and the items, inflater and activity used below
        // come from there.
        super(activity, expandableListView, transactionList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandabledepositwithdrawaladapter_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Groups map one to one onto items, so the group position indexes the list directly.
        AmpFinancialTransaction transaction = items.get(groupPosition);
        holder.txtCode.setText(getTransactionName(transaction.getTransactionCode()));
        holder.txtDate.setText(DateHelper.DateFormatter(transaction.getTransactionDate(), "MM-dd-yyyy HH:mm:ss"));
        holder.txtAmount.setText(StringHelper.formatAmountValue(transaction.getAmount(), "#,##0.00"));
        // Positive amounts are green and negative ones red. An amount of exactly zero is black.
        if (transaction.getAmount() > 0) {
            holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.green));
        } else if (transaction.getAmount() < 0) {
            holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.black));
        }
        // The arrow follows the isExpanded flag the list passes in, so it stays right on recycled
        // rows.
        holder.imgArrow.setImageResource(isExpanded ? R.drawable.double_arrow_up : R.drawable.double_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView txtDetails;
        // The child has one view, so the TextView itself goes into the tag instead of a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandabledepositwithdrawaladapter_child, parent, false);
            txtDetails = (TextView) convertView.findViewById(R.id.dwlist_txt_details);
            convertView.setTag(txtDetails);
        } else {
            txtDetails = (TextView) convertView.getTag();
        }

        // childPosition is not used: the detail text depends only on the group's transaction.
        AmpFinancialTransaction transaction = items.get(groupPosition);
        StringBuilder details = new StringBuilder();
        appendLine(details, R.string.dwlist_label_transaction, String.valueOf(transaction.getTransactionId()));
        appendLine(details, R.string.dwlist_label_sub_transaction, String.valueOf(transaction.getSubTransactionId()));
        appendLine(details, R.string.dwlist_label_account, String.valueOf(transaction.getAccountId()));
        String remarks = transaction.getRemarks();
        // Null remarks still produce the remarks label, with an empty value.
        appendLine(details, R.string.dwlist_label_remarks, remarks == null ? "" : remarks);
        // trim drops the whitespace left after the last line.
        txtDetails.setText(details.toString().trim());
        return convertView;
    }

    /**
     * The localized name of a transaction code, the same names the screen's code filter lists;
     * an unknown code shows as itself.
     */
    private String getTransactionName(String code) {
        // A null code shows as an empty name.
        if (code == null) {
            return "";
        }
        LocalizationId id;
        // The code is trimmed and upper-cased with Locale.US, so " dep" matches DEP whatever the
        // device locale's case rules are.
        String key = code.trim().toUpperCase(java.util.Locale.US);
        if (key.equals("DEP")) {
            id = LocalizationId.DepositMoney;
        } else if (key.equals("WID")) {
            id = LocalizationId.WithdrawMoney;
        } else if (key.equals("ODE")) {
            id = LocalizationId.OpeningDeposit;
        } else if (key.equals("CWI")) {
            id = LocalizationId.ClosingWithdrawal;
        } else if (key.equals("MCD")) {
            id = LocalizationId.MarginCallDeposit;
        } else if (key.equals("WAV")) {
            id = LocalizationId.Waiver;
        } else if (key.equals("ADJ")) {
            id = LocalizationId.Adjustments;
        } else if (key.equals("PCH")) {
            id = LocalizationId.ProcessingCharges;
        } else if (key.equals("TRD")) {
            id = LocalizationId.TaxRefundDaily;
        } else if (key.equals("TRM")) {
            id = LocalizationId.TaxRefundMonthly;
        } else {
            // Any other code is returned exactly as received, without trimming or upper-casing.
            return code;
        }
        // If the lookup yields null or an empty string, the raw code is shown; any exception from
        // the lookup gives the code too.
        try {
            String name = AppLocalizer.getDefault().GetString(id);
            return name == null || name.length() == 0 ? code : name;
        } catch (Exception e) {
            // No localization manager is set yet.
            return code;
        }
    }

    /**
     * Caches the group row's three texts and its arrow.
     */
    class GroupViewHolder {
        TextView txtCode;
        TextView txtDate;
        TextView txtAmount;
        ImageView imgArrow;

        public GroupViewHolder(View view) {
            txtCode = (TextView) view.findViewById(R.id.dwlist_txt_code);
            txtDate = (TextView) view.findViewById(R.id.dwlist_txt_date);
            txtAmount = (TextView) view.findViewById(R.id.dwlist_txt_amount);
            imgArrow = (ImageView) view.findViewById(R.id.dwlist_img_arrow);
        }
    }
}
