/*
 * Shows a settings screen: reads saved options from shared preferences, shows or hides sections by
 * resource flags and connection state, and writes changes back when the user toggles notifications
 * or picks a contract sort order. onCreate binds views first, then attaches a logout listener if
 * an adapter is available or shows a reconnect dialog otherwise. A network change receiver is
 * active between onResume and onPause. Other rows open further screens or dialogs, one of which
 * blanks the stored live and demo login details.
 */
package com.brilaria.traderclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.rateapplication.RateTheApp;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

public class SettingsActivity extends AppBaseMenuActivity {

    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;

    @BindView(R.id.tv_settings_more)
    TextView moreTitleText;

    @BindView(R.id.tv_settings_forget_login)
    TextView forgetLoginCredentials;

    @BindView(R.id.tv_settings_change_password)
    TextView changePassword;

    @BindView(R.id.txtAboutApp)
    TextView txtAboutApp;

    @BindView(R.id.txt_rate_the_app)
    TextView txtRateApp;

    @BindView(R.id.linear_layout_rate_this_app_holder)
    LinearLayout linearLayoutRateThisAppHolder;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;

    @BindView(R.id.rl_enable_notification)
    RelativeLayout rlEnableNotification;

    @BindView(R.id.ck_field)
    CheckBox chNotofication;

    @BindView(R.id.linear_binary_option_holder)
    LinearLayout linearBinaryOptionHolder;

    @BindView(R.id.relative_SoryBy)
    RelativeLayout relativeSortBy;

    @BindView(R.id.txtSortByValue)
    TextView txtSortByValue;

    @BindView(R.id.linear_layout_account_access_setting_holder)
    LinearLayout linearAccountAcccessSettingsHolder;

    private SharedPreferences sharedPreferences;
    private Intent intent;
    private String contractsSortByArray[];
    private CommunicatorAdapter communicatorAdapter;
    private Dialog unableTOConnectConfirmation;
    private IntentFilter filter;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title request comes before setContentView because window features cannot be
        // requested after content is added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_activity);
        // Binding fills every @BindView field and click handler; all view access below depends on
        // it having run.
        ButterKnife.bind(this);

        showBottomMenu();

        txtTitleContent.setText(getResources().getString(R.string.R108));


        // Rate row visibility comes from a boolean resource, not from a user setting.
        if (getResources().getBoolean(R.bool.enable_rate_this_app)) {
            linearLayoutRateThisAppHolder.setVisibility(View.VISIBLE);
        } else {
            linearLayoutRateThisAppHolder.setVisibility(View.GONE);
        }


        /**
         * To show background
         */
        UtilityClass.showBackground(bottomSettings, this);

        // Posted so it runs after the first layout pass. Before layout, getLeft and getTop of the
        // bottom settings item are still zero and the scroll would stay at the start.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                Log.i("ScrollView", "Runnable");
                scrollView.scrollTo(bottomSettings.getLeft(), bottomSettings.getTop());

            }

        });

        // Both the current holder and its adapter must be non-null. Otherwise communicatorAdapter
        // stays null, which also skips the account access check further down.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // The logout listener is tied to this activity and is removed again in onDestroy and
            // onBackPressed.
            this.customLogout = new CommonEventsClass(this, communicatorAdapter);
            this.customLogout.addListener();

        } else {

            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(SettingsActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            // Shown only when the helper returned a dialog that is not already on screen, so a
            // second copy is not stacked.
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();

        }

        //network state change listener, registered in onResume
        networkChangeReceiver = new NetworkChangeReceiver();
        // Connectivity broadcasts are matched by this filter once the receiver is registered in
        // onResume.
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        if (sharedPreferences == null)
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);

        // Notifications count as enabled when the key has never been saved, since the default
        // passed here is true.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.enable_application_notification), true)) {
            chNotofication.setChecked(true);
        } else {
            chNotofication.setChecked(false);
        }

        if (getResources().getBoolean(R.bool.enable_binary_trader_mode)) {

            // The stored value is an index into the contract_sortby array, defaulting to 0; for
            // example, a saved 2 shows the third entry. The array is loaded only in this branch
            // and is reused by the sort dialog.
            int position = sharedPreferences.getInt(getString(R.string.contracts_sort_by), 0);
            contractsSortByArray = getResources().getStringArray(R.array.contract_sortby);
            txtSortByValue.setText(contractsSortByArray[position]);

            linearBinaryOptionHolder.setVisibility(View.VISIBLE);

        } else {
            linearBinaryOptionHolder.setVisibility(View.GONE);
        }

        // The access settings row changes only when connected. Without an adapter or a connection
        // it keeps whatever visibility the layout gives it.
        if (communicatorAdapter != null) {
            if (communicatorAdapter.getConnected()) {
                if (communicatorAdapter.getCanShowAERights()) {
                    linearAccountAcccessSettingsHolder.setVisibility(View.VISIBLE);
                } else {
                    linearAccountAcccessSettingsHolder.setVisibility(View.GONE);
                }
            }
        }


        // The whole row acts as the toggle: the checkbox is flipped by hand and its new state is
        // saved with commit, which writes synchronously.
        rlEnableNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean enableApplicationNotification = false;
                if (chNotofication.isChecked()) {
                    chNotofication.setChecked(false);
                    enableApplicationNotification = false;
                } else {
                    chNotofication.setChecked(true);
                    enableApplicationNotification = true;
                }

                sharedPreferences.edit().putBoolean(getResources().getString(R.string.enable_application_notification), enableApplicationNotification).commit();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is active only while the screen
        // is in the foreground.
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //unregister network state change listener
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null)
            customLogout.removeListener();
    }

    /**
     * Returns to the trading screen
     */
    @Override
    public void onBackPressed() {
        // The listener is removed before leaving, ahead of onDestroy.
        if (this.customLogout != null)
            this.customLogout.removeListener();

        // Destination depends on trading mode. CLEAR_TOP reuses an existing instance of that
        // activity in the task and drops the ones above it, and finish closes this screen so it is
        // not left behind.
        if (ApplicationConstants.isBinaryTrader()) {
            intent = new Intent(this, BOTraderActivity.class);

        } else {
            intent = new Intent(this, WatchListActivity.class);

        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Called after startActivity and finish so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @OnClick(R.id.img_back)
    public void onBackFromTitle(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_settings_forget_login)
    void onForgetLoginCredentials() {

        showForgetLoginCredentialsDialog(getResources().getString(R.string.R134), getResources().getString(R.string.R20238));
    }

    @OnClick(R.id.tv_settings_change_password)
    void onChangePasswordClick() {
        intent = new Intent(this, ChangePasswordActivity.class);
        // NO_HISTORY keeps the password screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.txtAboutApp)
    void onAboutAppClick() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.txt_rate_the_app)
    void onRateTheAppClick() {
        RateTheApp rateTheApp = new RateTheApp(SettingsActivity.this, false);
        rateTheApp.showRateTheAppDialog();
    }

    @OnClick(R.id.relative_SoryBy)
    public void showSortByOptions(View view) {
        showContractSortByOption();
    }


    @OnClick(R.id.txt_change_access_settings)
    public void onChangeAcccessSettings(View view) {
        intent = new Intent(this, AccountAccessSettingActivity.class);
        // Same NO_HISTORY launch and slide animation as the change password screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reads the saved index again so the dialog preselects the current choice. Picking an item
     * dismisses the dialog, saves the new index with commit and updates the label. Cancelling by
     * touching outside or pressing back changes nothing.
     */
    public void showContractSortByOption() {
        int position = sharedPreferences.getInt(getString(R.string.contracts_sort_by), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setSingleChoiceItems(contractsSortByArray, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                sharedPreferences.edit().putInt(getResources().getString(R.string.contracts_sort_by), i).commit();
                txtSortByValue.setText(contractsSortByArray[i]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void showForgetLoginCredentialsDialog(String title, String message) {
        // Custom dialog themed through a ContextThemeWrapper. Its title bar is removed before the
        // content view is set, since window features must be requested first.
        final Dialog forgetLoginConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        forgetLoginConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);

        forgetLoginConfirmation.setContentView(R.layout.logout_confirmation_dialog);

        // Views are looked up on the dialog itself, not the activity, because they live in the
        // dialog's layout.
        TextView messageContentView = ButterKnife.findById(forgetLoginConfirmation, R.id.message_content);
        TextView yesView = ButterKnife.findById(forgetLoginConfirmation, R.id.yesButton);
        TextView noView = ButterKnife.findById(forgetLoginConfirmation, R.id.noButton);
        TextView titleView = ButterKnife.findById(forgetLoginConfirmation, R.id.message_title);

        messageContentView.setText(message);
        titleView.setText(title);

        yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss first, then clear the stored credentials; the no button only closes the
                // dialog.
                forgetLoginConfirmation.dismiss();
                removeUserCredentials();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forgetLoginConfirmation.dismiss();
            }
        });

        forgetLoginConfirmation.show();

    }

    /**
     * Preferences are loaded here too if still null, so this method does not depend on onCreate
     * having set the field.
     */
    protected void removeUserCredentials() {
        /**
         * Initialize SharedPreferences
         */
        if (sharedPreferences == null)
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();


        // Turns off remember-me and blanks user name and password for both live and demo logins.
        // All six edits share one editor, so the single commit writes them together.
        editor.putBoolean(getResources().getString(R.string.live_remember_me_checked), false);
        editor.putString(getResources().getString(R.string.live_user_name), "");
        editor.putString(getResources().getString(R.string.live_password), "");
        editor.putBoolean(getResources().getString(R.string.demo_remember_me_checked), false);
        editor.putString(getResources().getString(R.string.demo_user_name), "");
        editor.putString(getResources().getString(R.string.demo_paddword), "");
        editor.commit();
    }

}
