/*
 * Binds each IAccount in a list to one row of item_accountsadapter_row, in list order, showing the
 * account's identity, its floating P/L and four amounts formatted with the pattern #,##0.00. The
 * list is held by reference and read on every getView, so changes to it appear once rows are
 * rebound. Views are recycled through a ViewHolder stored as each row's tag.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.StringHelper;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * The accounts list: one row per account with its number, name, balance, equity, floating P/L and
 * margins. Rows hold no buttons, so a tap reaches the screen's item click, which opens the
 * account's summary; statement, deposit and withdrawal are the screen's own menu entries.
 */
public class AccountsAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private ArrayList<IAccount> accountList;
    private LayoutInflater inflater;

    public AccountsAdapter(Activity activity, ArrayList<IAccount> accountList) {
        this.activity = activity;
        this.accountList = accountList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than the account id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder tagged once, while a recycled row reuses its
        // holder. Every field below is set again, so no value from a previous account remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_accountsadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IAccount account = accountList.get(position);
        // Empty when the account has no currency or currency code, so balance and equity show
        // without a suffix; with code USD they read, for example, "1,250.50 USD".
        String currency = "";
        if (account.getAccountCurrency() != null && account.getAccountCurrency().getCurrencyCode() != null) {
            currency = " " + account.getAccountCurrency().getCurrencyCode();
        }

        // Falls back to the numeric account id when the number is null or empty; for example, an
        // empty number with id 1042 shows "1042".
        holder.txtNumber.setText(account.getAccountNumber() != null && account.getAccountNumber().length() > 0
                ? account.getAccountNumber() : String.valueOf(account.getAccountId()));
        holder.txtName.setText(account.getAccountName() == null ? "" : account.getAccountName());

        // Zero floating P/L shows red, as the order screens' totals do.
        double pl = account.getUnRealisedPl();
        holder.txtPl.setText(StringHelper.formatAmountValue(pl, "#,##0.00"));
        // Only a strictly positive value is green; negative values are red as well.
        holder.txtPl.setTextColor(activity.getResources().getColor(pl > 0 ? R.color.green : R.color.red));

        holder.txtBalance.setText(label(R.string.accountslist_label_balance) + ": " + amount(account.getBalance()) + currency
                + "   " + label(R.string.accountslist_label_equity) + ": " + amount(account.getEquity()) + currency);
        // The margin figures carry no currency suffix, unlike balance and equity.
        holder.txtMargin.setText(label(R.string.accountslist_label_used_margin) + ": " + amount(account.getUsedMargin())
                + "   " + label(R.string.accountslist_label_available_margin) + ": " + amount(account.getAvailableMargin()));
        return convertView;
    }

    /**
     * Reads a string resource through the activity, so labels follow the current resource
     * configuration.
     */
    private String label(int id) {
        return activity.getResources().getString(id);
    }

    private String amount(double value) {
        return StringHelper.formatAmountValue(value, "#,##0.00");
    }

    class ViewHolder {
        TextView txtNumber;
        TextView txtName;
        TextView txtPl;
        TextView txtBalance;
        TextView txtMargin;

        public ViewHolder(View view) {
            txtNumber = (TextView) view.findViewById(R.id.accountslist_txt_number);
            txtName = (TextView) view.findViewById(R.id.accountslist_txt_name);
            txtPl = (TextView) view.findViewById(R.id.accountslist_txt_pl);
            txtBalance = (TextView) view.findViewById(R.id.accountslist_txt_balance);
            txtMargin = (TextView) view.findViewById(R.id.accountslist_txt_margin);
        }
    }
}
