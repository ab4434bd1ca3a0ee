/*
 * Feeds binary option contracts to a spinner. The closed spinner shows the chosen contract's
 * expiry as HH:mm, a label picked by the saved sort order, and the payout. Open rows show the
 * contract name with its expiry and its payout. A contract whose time left before expiry falls
 * within its lock-out interval, measured against the current server message time, gets a lock
 * marker, a put-button background and dimmed text instead of the payout. Items come from the list
 * passed in, and rows are reused through holders kept in view tags.
 */
package com.brilaria.boadapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Utils.DateHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class BOContractsAdapter extends ArrayAdapter<BinaryOptionContract> {
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<BinaryOptionContract> data;
    /**
     * Opened in the constructor from the private preferences file named by the
     * login_server_details string; getView reads the sort order from it on each call.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Index into the contract_sortby string array, refreshed on every getView call.
     */
    private int contractsSortBy;

    public BOContractsAdapter(Activity a, ArrayList<BinaryOptionContract> d) {
        super(a, 0);
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (sharedPreferences == null) {
            sharedPreferences = a.getSharedPreferences(
                    a.getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Nullable
    @Override
    public BinaryOptionContract getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id shifts when the list changes.
        return i;
    }

    @Override
    public int getPosition(BinaryOptionContract item) {
        // Matches by equals against the constructor's list and gives -1 when the contract is
        // absent.
        return data.indexOf(item);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolderDropDown viewHolder;

        // Only new rows are inflated and bound; recycled rows return their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo_dropdown_view, parent, false);
            viewHolder = new ViewHolderDropDown(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderDropDown) convertView.getTag();
        }
        viewHolder.txtContract.setText(data.get(position).getContractNameWithExpiryTime());
        // Contracts inside their lock-out interval show a lock instead of the payout
        if (data.get(position) != null && data.get(position).getExpiryTime().getTime() -
                ApplicationConstants.getCurrent().getServerMessageTime().getTime() <=
                (data.get(position).getLockOutInterval() * 1000)) {
            // Reached when expiry minus server time is at most lockOutInterval times 1000. For
            // example, an interval of 30 gives 30000, so a contract 20000 ahead is locked and one
            // 45000 ahead shows its payout. Below API 17 the lock is the lock_icon drawable with
            // empty text.
            if (Build.VERSION.SDK_INT < 17) {
                viewHolder.txtRight.setText("");
                viewHolder.txtRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, 0, 0);
            } else {
                viewHolder.txtRight.setText("\uD83D\uDD12");
            }
            viewHolder.txtRight.setBackgroundResource(R.drawable.bo_put_button);
            viewHolder.txtContract.setTextColor(activity.getResources().getColor(R.color.white_50));
        } else {
            // The int cast truncates the payout, so 85.7 shows as 85%.
            viewHolder.txtRight.setText((int) data.get(position).getPayoutPercentage() + "%");
            if (Build.VERSION.SDK_INT < 17) {
                // Rows are recycled, so a lock drawable left by an earlier contract must be
                // cleared here; for the same reason both branches set the text colour.
                viewHolder.txtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // UtilityClass picks the background from the payout value.
            viewHolder.txtRight.setBackgroundResource(UtilityClass.getPayoutPercentageBackground(data.get(position).getPayoutPercentage()));
            viewHolder.txtContract.setTextColor(activity.getResources().getColor(R.color.white));
        }


        // Set visible on every call, whichever branch ran.
        viewHolder.txtRight.setVisibility(View.VISIBLE);
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo_spinnerview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtSelectedItem.setText(DateHelper.DateFormatter(data.get(position).getExpiryTime(), "HH:mm"));
        // Read on each call, so a changed sort preference shows at the next redraw. The default is
        // 0, and a stored index past the end of the contract_sortby array would throw.
        contractsSortBy = sharedPreferences.getInt(activity.getString(R.string.contracts_sort_by), 0);
        viewHolder.txtLabel.setText(activity.getResources().getStringArray(R.array.contract_sortby)[contractsSortBy]);
        // For locked contracts, the lock branch below overrides this text and background.
        viewHolder.txtSelectedItemRight.setText((int) data.get(position).getPayoutPercentage() + "%");
        viewHolder.txtSelectedItemRight.setBackgroundResource(UtilityClass.getPayoutPercentageBackground(data.get(position).getPayoutPercentage()));
        viewHolder.txtSelectedItemRight.setVisibility(View.VISIBLE);
        // This is the same lock test as in the drop-down rows, applied here to the right-hand
        // field of the closed spinner.
        if (data.get(position) != null && data.get(position).getExpiryTime().getTime() -
                ApplicationConstants.getCurrent().getServerMessageTime().getTime() <=
                (data.get(position).getLockOutInterval() * 1000)) {
            if (Build.VERSION.SDK_INT < 17) {
                viewHolder.txtSelectedItemRight.setText("");
                viewHolder.txtSelectedItemRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, 0, 0);
            } else {
                viewHolder.txtSelectedItemRight.setText("\uD83D\uDD12");
            }
            viewHolder.txtSelectedItemRight.setBackgroundResource(R.drawable.bo_put_button);
            viewHolder.txtSelectedItem.setTextColor(activity.getResources().getColor(R.color.white_50));
        } else {
            viewHolder.txtSelectedItemRight.setText((int) data.get(position).getPayoutPercentage() + "%");
            // Clears any lock drawable left on a recycled view by an earlier locked contract.
            if (Build.VERSION.SDK_INT < 17) {
                viewHolder.txtSelectedItemRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewHolder.txtSelectedItemRight.setBackgroundResource(UtilityClass.getPayoutPercentageBackground(data.get(position).getPayoutPercentage()));
            viewHolder.txtSelectedItem.setTextColor(activity.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Holds the open-row fields; txtRight carries either the payout or the lock marker.
     */
    static class ViewHolderDropDown {
        @BindView(R.id.txt_left)
        TextView txtContract;
        @BindView(R.id.txt_right)
        TextView txtRight;

        public ViewHolderDropDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the closed-spinner fields; all three ids must exist in bo_spinnerview.
     */
    static class ViewHolder {

        @BindView(R.id.txt_spinner_label)
        TextView txtLabel;
        @BindView(R.id.txt_selected_item)
        TextView txtSelectedItem;
        @BindView(R.id.txt_right)
        TextView txtSelectedItemRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
