/*
 * Runs the login screen of the trading client. It picks one of two layouts from a build flag,
 * writes default server, port and display settings into a private preferences file, and registers
 * listeners on the CommunicatorAdapter shared through ApplicationConstants. A login click reads
 * the live or demo server and port from those preferences, passes the credentials to the adapter
 * and calls Login. The adapter's events are posted to one Handler under codes 1 to 5, so dialogs
 * and navigation run on the main thread; success and failure then read the adapter's last login
 * response to choose an update dialog, an error alert or the next screen. The is_live preference
 * is the state that the tabs, the Live/Demo toggle, the settings panel and the login click all
 * read and write, and updateScreenChanges redraws the screen from it.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Login.AmpLoginInfoMessage;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.TimeSpan;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Utils.Tuple;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brilaria.applicationconfiginfo.GetApplicationConfigInfo;
import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.chartfeature.BusinessLogicalBinder;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.enduserlicenseagreement.EULA;
import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.LoginInfo;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Map;

/**
 * Login Screen with Demo and Live Option (build specific if
 * required) with binary trading support, option to choose language, etc...
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Views marked with BindView stay null until ButterKnife.bind runs in onCreate after
     * setContentView, so no method here may touch them before that call.
     */
    @BindView(R.id.img_logo)
    ImageView logoImage;

    @BindView(R.id.check_box_remember_me)
    CheckBox rememberMeCheckbox;

    @BindView(R.id.txt_label_user_name)
    TextView txtLabelUserName;

    @BindView(R.id.txt_label_password)
    TextView txtLabelPassword;

    @BindView(R.id.ed_domain_name)
    EditText domainNameEditText;

    @BindView(R.id.ed_domain_port)
    EditText domainPortEditText;

    @BindView(R.id.ll_demo_account_holder)
    LinearLayout llDemoAccountHolder;

    @BindView(R.id.ll_language_holder)
    LinearLayout llLangaugeHolder;

    @BindView(R.id.linear_layout_open_live_account_holder)
    LinearLayout linearLayoutOpenLiveAccountOption;

    @BindView(R.id.linear_layout_modules_holder)
    LinearLayout modulesHolderLayout;

    @BindView(R.id.linear_layout_login_holder)
    LinearLayout loginLayout;

    @BindView(R.id.linear_layout_connection_setting_holder)
    LinearLayout connectionSettingLayout;

    @BindView(R.id.linear_layout_toggle)
    LinearLayout toggleLayout;

    @BindView(R.id.btn_login)
    Button loginButton;

    @BindView(R.id.view_vertical_divider)
    View viewVerticalDivider;

    @BindView(R.id.ed_user_name)
    EditText usernameEditText;

    @BindView(R.id.ed_password)
    EditText passwordEditText;

    @BindView(R.id.img_demo_account)
    ImageView demoAccountImage;

    @BindView(R.id.tv_demo_account)
    TextView demoAccountText;

    @BindView(R.id.img_language)
    ImageView languageImage;

    @BindView(R.id.tv_language)
    TextView languageText;

    @BindView(R.id.img_open_live_account)
    ImageView openLiveAccountImage;

    @BindView(R.id.tv_open_live_account)
    TextView openLiveAccountText;

    @BindView(R.id.tv_demo)
    TextView demoText;

    @BindView(R.id.tv_live)
    TextView liveText;

    @BindView(R.id.img_setting)
    ImageView settingImage;

    @BindView(R.id.tv_app_version)
    TextView appVerion;

    @BindView(R.id.txt_remember_me)
    TextView txtRememberMe;

    @BindView(R.id.btn_reset)
    Button resetButton;

    @BindView(R.id.btn_ok)
    Button okButton;

    /**
     * Holds two tabs, Live added first and Demo second, that act only as a mode switch: their
     * content comes from EmptyTabFactory and is a blank view. Because Live is child 0,
     * updateScreenChanges hides child 0 to remove the live choice.
     */
    @BindView(R.id.tabhost)
    TabHost tabHost;

    private DataTemplatesManager templatesManager;
    private SharedPreferences sharedPreferences;
    /**
     * Reused by every navigation branch of onClick. onCreate declares a local final Intent with
     * the same name, which hides this field inside that method.
     */
    private Intent intent;
    /**
     * Shared editor slot that each writer fills with a fresh edit() before it puts values, so
     * pending edits are not carried from one method to the next.
     */
    private SharedPreferences.Editor prefereceEditor;
    /**
     * Message text of the login-info entry that carried UpdatesAvailable or UnSupportedVersion,
     * stored by GetErrorCodeFromLoginResponse and passed to showVersionUpdateDialog as the
     * download link. It keeps its earlier value when the latest response has no such entry.
     */
    private String webURL;
    /**
     * Adapter shared through ApplicationConstants, so the connection and its listeners outlive
     * this activity. onCreate either creates and registers it or picks up the one already
     * registered.
     */
    private CommunicatorAdapter communicationAdapter = null;

    /**
     * True while the connection settings panel replaces the login panel. The settings icon flips
     * it, and the OK button saves only while it is true.
     */
    boolean isSetting = false;
    /**
     * In-memory copy of the selected mode. Login, reset, OK and the settings panel read the
     * persisted is_live preference instead, so the two are kept in step through
     * ChangeTabLiveDemoSelection.
     */
    boolean isLive = false;
    /**
     * Sender and event pair unpacked by the handler for codes 1 and 2. Only its second element is
     * passed on to the login result methods.
     */
    private Tuple<Object, MessageEventArgs> tuple;
    private Dialog alertDialog;
    /**
     * Progress dialog shown by the login click. The handler dismisses it on codes 1, 2 and 3, on
     * code 4 from the second attempt on, and on code 5 when that branch fires.
     */
    private ProgressDialog mDialog;
    private ArrayList<FieldsPOJO> fieldsArrayList;

    /**
     * Separate preferences file, apprate_prefs, that holds only the launch counter written by
     * setLaunchCountForAppRate.
     */
    private SharedPreferences sharedPreferencesRateTheApp;
    /**
     * Elapsed-realtime stamp of the last accepted login click. Starting at 0 lets the first click
     * through as soon as the device has been up longer than UtilityClass.CLICK_INTERVAL.
     */
    private long mLastClickTime = 0;

    @BindView(R.id.linearContent)
    LinearLayout linearContent;

    @BindView(R.id.txtPrivacyPolicy)

    TextView txtPrivacyPolicy;

    /**
     * Sets up the whole screen in a fixed order: layout, view binding, tabs, sizing, shared
     * adapter and listeners, default preferences, adapter connection values, then intent extras.
     * Later steps rely on earlier ones, for example every listener call needs communicationAdapter
     * to be assigned first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature has to be requested before setContentView, otherwise Android
        // throws when the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dual_option flag picks the tabbed layout or the toggle layout; screenArrangement,
        // updateScreenChanges and the open-live-account branch check the same flag, so both paths
        // must stay in step with the layout chosen here.
        if (!getResources().getBoolean(R.bool.dual_option))
            setContentView(R.layout.login_activity);
        else
            setContentView(R.layout.login_activity_option);

        // Binding must follow setContentView because it looks the ids up in the layout just
        // inflated.
        ButterKnife.bind(this);

        Log.d("BUILD", "onCreate: " + getApplicationContext().getPackageName());
        // A TabHost used outside a TabActivity must have setup() called before any addTab, or
        // adding the tabs fails.
        tabHost.setup();

        // The tag strings come from liveTab and demoTab, which are instance fields and are already
        // set when onCreate runs; onTabChanged and updateScreenChanges compare against the same
        // strings.
        TabHost.TabSpec tabLive = tabHost.newTabSpec(liveTab);
        tabLive.setContent(new EmptyTabFactory());
        tabLive.setIndicator(this.getResources().getString(R.string.R417) + " " + this.getResources().getString(R.string.R12));

        tabHost.addTab(tabLive);

        TabHost.TabSpec tabDemo = tabHost.newTabSpec(demoTab);

        tabDemo.setContent(new EmptyTabFactory());
        tabDemo.setIndicator(this.getResources().getString(R.string.R416) + " " + this.getResources().getString(R.string.R12));
        tabHost.addTab(tabDemo);

        // Styles each tab indicator: selector background, 15 px margins on all sides and the
        // height divided by 1.6 and truncated, so a 96 px tab becomes 60 px. The cast to
        // MarginLayoutParams relies on the layout params the tab widget gives its children.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View v = tabHost.getTabWidget().getChildTabViewAt(i);
            v.setBackgroundResource(R.drawable.tab_indicator_selector);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            margins.setMargins(15, 15, 15, 15);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = (int) (params.height / 1.6);
            v.requestLayout();
            TextView text = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            text.setTextColor(ContextCompat.getColor(LoginActivity.this,
                    R.color.white));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bo_content_small));

        }

        // Runs whenever the selected tab changes, whether by a touch or by setCurrentTabByTag in
        // updateScreenChanges. When that call picks the tab that is already current, TabHost does
        // not raise the change again, so the two methods do not call each other in a loop.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The mode comes from comparing the current tab's tag with liveTab, ignoring case;
                // any other tag counts as demo.
                if (tabHost.getCurrentTabTag().equalsIgnoreCase(liveTab)) {
                    isLive = true;
                } else {
                    isLive = false;
                }
                // All titles go back to white first so that makeCurrentTabSelection, which colours
                // only the current title black, leaves exactly one highlighted tab.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    TextView textView = ((TextView) tabHost.getTabWidget().getChildAt(i)
                            .findViewById(android.R.id.title));
                    textView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                }
                makeCurrentTabSelection();
                // Writes the new mode to is_live and reloads the saved username, password and
                // settings fields for that mode.
                ChangeTabLiveDemoSelection(isLive);
            }
        });

        logoImage.setImageResource(UtilityClass.getAppLauncherIcon(this));
        appVerion.setText("v" + GetApplicationConfigInfo.getApplicationVersionName(this));
        // The same filter from UtilityClass goes on the username, domain and port fields; the
        // password field keeps its own input rules.
        InputFilter filter = UtilityClass.getInputFilter(this);
        usernameEditText.setFilters(new InputFilter[]{filter});
        domainNameEditText.setFilters(new InputFilter[]{filter});
        domainPortEditText.setFilters(new InputFilter[]{filter});

        // Sizes the views from the display metrics before the first draw; onConfigurationChanged
        // calls it again after rotation.
        screenArrangement();
        if (getResources().getBoolean(R.bool.enable_end_use_license_agreement))
            new EULA(this).showCustomEULADialog();

        /** Binary trader icons are only used in the non-dual option layout. **/
        if (!getResources().getBoolean(R.bool.dual_option) && getResources().getBoolean(R.bool.enable_binary_trader_mode)) {
            txtLabelUserName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bo_username, 0, 0, 0);
            txtLabelPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bo_password, 0, 0, 0);
            settingImage.setImageResource(R.drawable.bo_settings);
        }

        // Every one of these views goes through the single onClick switch below, which tells them
        // apart by view id.
        liveText.setOnClickListener(this);
        demoText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        openLiveAccountImage.setOnClickListener(this);
        openLiveAccountText.setOnClickListener(this);
        demoAccountImage.setOnClickListener(this);
        demoAccountText.setOnClickListener(this);
        languageImage.setOnClickListener(this);
        languageText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        llLangaugeHolder.setOnClickListener(this);
        llDemoAccountHolder.setOnClickListener(this);
        linearLayoutOpenLiveAccountOption.setOnClickListener(this);
        txtRememberMe.setOnClickListener(this);

        // The first activity in the process finds no ApplicationConstants and builds the
        // constants, the product settings, the adapter and the watchlist template manager. Later
        // instances reuse the registered adapter, so an open connection and its state survive a
        // new login screen.
        if (ApplicationConstants.getCurrent() == null) {
            ApplicationConstants constants = new ApplicationConstants();
            ApplicationConstantsBase.SetCurrentApplicationConstant(constants, false);
            ApplicationConfiguration.setProductName(getResources().getString(R.string.product_name));

            /**
             * Get minimum amount for withdraw from the resources and set
             * minimum available amount.
             */
            ApplicationConfiguration.FinancialRequestRules.setMinimumBalance(getResources()
                    .getInteger(R.integer.minimumbalance));

            /**
             * Get value from the resources for enable/disable floating P/L
             * for withdraw.
             */
            ApplicationConfiguration.FinancialRequestRules.setCanWithdrawFloatingPL(getResources()
                    .getBoolean(R.bool.canwithdrawfloating_pl));

            if (communicationAdapter == null) {
                communicationAdapter = new CommunicatorAdapter();
                templatesManager = new DataTemplatesManager();

                // setting the default watchlist templates.
                ApplicationConstants.getCurrent().
                        setWatchlistTemplateManager(templatesManager);

                // register the adapter in the application constants
                ApplicationConstants.getCurrent().setAdapter(communicationAdapter);
            }
        } else {
            communicationAdapter = ApplicationConstants.getCurrent().getAdapter();
        }

        // Each event is removed before it is added, which keeps this listener registered at most
        // once even when the same listener object was added before by onCreate or onResume.
        communicationAdapter.removeSubscribeSymbol(SubscribeSymbolListener,
                communicationAdapter.SubscribeSymbol);
        communicationAdapter.addSubscribeSymbol(SubscribeSymbolListener,
                communicationAdapter.SubscribeSymbol);

        communicationAdapter.removeLoginResponse(loginResponseListener, communicationAdapter.LoginResponse);
        communicationAdapter.addLoginResponse(loginResponseListener, communicationAdapter.LoginResponse);

        communicationAdapter.removeLoginFailed(loginFailedListener, communicationAdapter.LoginFailed);
        communicationAdapter.addLoginFailed(loginFailedListener, communicationAdapter.LoginFailed);

        communicationAdapter.removeConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);
        communicationAdapter.addConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);

        communicationAdapter.removeConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);
        communicationAdapter.addConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);

        communicationAdapter.removeNetworkFailure(NetworkFailureListener, communicationAdapter.NetworkFailure);
        communicationAdapter.addNetworkFailure(NetworkFailureListener, communicationAdapter.NetworkFailure);

        // All login, server and display settings live in this one private preferences file, named
        // by a string resource; onClick, updateScreenChanges and userLoggedIn reopen it the same
        // way if the field is still null.
        if (sharedPreferences == null)
            sharedPreferences = this.getSharedPreferences(getResources().
                    getString(R.string.login_server_details), MODE_PRIVATE);

        /** binary trader mode is taken from the build configuration **/
        if (getResources().getBoolean(R.bool.enable_binary_trader_mode)) {
            ApplicationConstants.getCurrent().setIsBinaryTrader(true);
        }

        // The demo server and port fall back to the resource defaults when the key is missing, the
        // stored name is blank after trimming, or the stored port is 0 or less. Saving an empty
        // port in the settings panel stores 0, so the default comes back on the next onCreate.
        if (!sharedPreferences.contains(getResources().getString(R.string.server_name))
                || (sharedPreferences.getString(getResources().getString(R.string.server_name), "").trim().length() <= 0)
                || sharedPreferences.getInt(getResources().getString(R.string.port_number), 0) <= 0) {
            /*
             * set the server from string resource
			 */
            prefereceEditor = sharedPreferences.edit();
            prefereceEditor.putString(getResources().getString(R.string.server_name),
                    getResources().getString(R.string.default_server_name));
            prefereceEditor.putInt(getResources().getString(R.string.port_number),
                    Integer.parseInt(getResources().getString(R.string.default_port_number)));
            prefereceEditor.commit();
        }

        // Same fallback for the live server and live port, kept under their own keys so the two
        // modes never overwrite each other.
        if (!sharedPreferences.contains(getResources().getString(R.string.live_server_name))
                || (sharedPreferences.getString(getResources().getString(R.string.live_server_name), "").trim().length() <= 0)
                || sharedPreferences.getInt(getResources().getString(R.string.live_port_number), 0) <= 0) {
            /*
             * set the server from string resource
			 */
            prefereceEditor = sharedPreferences.edit();
            prefereceEditor.putString(getResources().getString(R.string.live_server_name),
                    getResources().getString(R.string.default_live_server_name));
            prefereceEditor.putInt(getResources().getString(R.string.live_port_number),
                    Integer.parseInt(getResources().getString(R.string.default_live_port_number)));
            prefereceEditor.commit();
        }

        // These display defaults are written only when their key is absent, so a value the user
        // changed elsewhere is never reset here.
        if (!sharedPreferences.contains(getResources().getString(R.string.is_large_text_required))) {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.is_large_text_required),
                    getResources().getBoolean(R.bool.large_text_format_option)).commit();
        }

        if (!sharedPreferences.contains(getResources().getString(R.string.lite_view_mode_enabled))) {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled),
                    true).commit();
        }

        if (!sharedPreferences.contains(getResources().getString(R.string.enable_application_notification))) {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.enable_application_notification),
                    true).commit();
        }
        // The default field list is stored once as a JSON string made by Gson from
        // UtilityClass.getDefaultFieldList; after that the stored list is left as it is.
        if (!sharedPreferences.contains(getResources().getString(R.string.field_list))) {
            fieldsArrayList = UtilityClass.getDefaultFieldList();
            Gson gson = new Gson();
            String json = gson.toJson(fieldsArrayList);
            sharedPreferences.edit().putString(getResources().getString(R.string.field_list), json).commit();
        }


        // At start-up the adapter always gets the demo server and port, whatever is_live says; the
        // login click sets the right pair for the current mode again just before connecting.
        communicationAdapter.setServer(sharedPreferences.
                getString(getResources().getString(R.string.server_name), getResources()
                        .getString(R.string.default_server_name)));

        // SetServerPort
        communicationAdapter.setPort((short) sharedPreferences.getInt(getResources().getString(R.string.port_number),
                Integer.parseInt(getResources().getString(R.string.default_port_number))));

        // Set Product name
        communicationAdapter.setProductName(getResources().getString(R.string.product_name));
        // Product name and version sent to the server are the same for live and demo.
        communicationAdapter.setProductVersion(GetApplicationConfigInfo.getApplicationVersionName(this));

        UtilityClass.isThousandSeparatorEnabled = getResources().getBoolean(R.bool.thousand_separator_enable);

        final Intent intent = getIntent();
        // finish() only schedules the close; this method keeps running, so the action_url check
        // below still happens.
        if (intent.getStringExtra("EXIT") != null) {
            finish();
        }

        // Can use intent.getStringExtra("action_url")
        if (intent.hasExtra("action_url")) {
            // An action_url extra is opened in a browser straight after start-up.
            UtilityClass.openInBrowser(LoginActivity.this, intent.getStringExtra("action_url"));
        }
        // Adds the underline flag to the privacy policy text while keeping its other paint flags.
        txtPrivacyPolicy.setPaintFlags(txtPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Bound by ButterKnife through the annotation, not through setOnClickListener, and opens the
     * privacy policy address from resources.
     */
    @OnClick(R.id.txtPrivacyPolicy)
    public void onClickPrivacyPolicy (View view){
              UtilityClass.customBrowser(LoginActivity.this, getString(R.string.privacy_policy_url));
    }

    /**
     * Colours only the current tab's title black; the tab listener resets every title to white
     * before calling this.
     */
    private void makeCurrentTabSelection() {
        TextView title = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title);
        title.setTextColor(ContextCompat.getColor(LoginActivity.this,
                R.color.black));
    }

    /**
     * Registers the connection listeners that onStop removed, then reloads the saved fields for
     * the stored mode, which may have changed while another screen such as registration or
     * language was showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        communicationAdapter.removeConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);
        communicationAdapter.addConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);
        communicationAdapter.removeConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);
        communicationAdapter.addConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);
        makeCurrentTabSelection();
        updateScreenChanges();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drops only the connection listeners, so connection events that arrive while another screen
     * is in front do not open dialogs here. Login, subscribe and network listeners stay until
     * onDestroy or until userLoggedIn removes the login pair.
     */
    @Override
    protected void onStop() {
        super.onStop();
        communicationAdapter.removeConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);
        communicationAdapter.removeConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);
    }

    /**
     * Removes every listener this activity added, because the shared adapter outlives the activity
     * and would otherwise keep calling into it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        communicationAdapter.removeSubscribeSymbol(SubscribeSymbolListener, communicationAdapter.SubscribeSymbol);
        communicationAdapter.removeLoginResponse(loginResponseListener, communicationAdapter.LoginResponse);
        communicationAdapter.removeLoginFailed(loginFailedListener, communicationAdapter.LoginFailed);
        communicationAdapter.removeConnectionComplete(ConnectionCompleteListener, communicationAdapter.ConnectionComplete);
        communicationAdapter.removeConnectionAttemptFailed(ConnectionAttemptFailedListener, communicationAdapter.ConnectionAttemptFailed);
        communicationAdapter.removeNetworkFailure(NetworkFailureListener, communicationAdapter.NetworkFailure);
    }

    /**
     * Created on the main thread, so every message posted by the listeners below is handled on the
     * UI thread, whatever thread raised the adapter event. Codes: 1 login failed, 2 login
     * response, 3 connection complete, 4 connection attempt failed, 5 network failure.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 carries a Tuple of sender and MessageEventArgs; the progress dialog is closed
            // before the failure alert is shown.
            if (msg.what == 1) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                // Unchecked cast that depends on loginFailedListener always packing a Tuple of
                // this shape.
                tuple = (Tuple<Object, MessageEventArgs>) msg.obj;
                OnLoginFailed(tuple.obj2);
            } else if (msg.what == 2) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                // Same Tuple layout, packed by loginResponseListener.
                tuple = (Tuple<Object, MessageEventArgs>) msg.obj;
                OnLoginSuccess(tuple.obj2);
            } else if (msg.what == 3) {
                // Connection complete.
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                try {

                    // Both flags and the account number are cleared first, so a warning kept from
                    // an earlier session does not carry over when no account now has one.
                    prefereceEditor = sharedPreferences.edit();

                    prefereceEditor.putBoolean(getResources().getString(R.string.is_equity_hit), false);
                    prefereceEditor.putBoolean(getResources().getString(R.string.is_margin_call), false);
                    prefereceEditor.putString(getResources().getString(R.string.margin_or_equity_account), "");

                    // The first account that is either equity-hit or margin-called is recorded and
                    // the loop stops; equity hit is checked first for each account. With accounts
                    // A on margin call and B on equity hit, A is stored as a margin call and B is
                    // never looked at.
                    for (IAccount account : communicationAdapter.getAccounts()) {
                        Log.i("LoginActivity", "-------------" + account.getMarginStatus());

                        if (account.IsEquityHit()) {
                            prefereceEditor.putBoolean(getResources().getString(R.string.is_equity_hit), true);
                            prefereceEditor.putString(getResources().getString(R.string.margin_or_equity_account),
                                    account.getAccountNumber());
                            Log.i("LoginActivity", "=========================================Equtiy Hit");
                            break;
                        } else if (account.IsMarginCall()) {
                            prefereceEditor.putBoolean(getResources().getString(R.string.is_margin_call), true);
                            prefereceEditor.putString(getResources().getString(R.string.margin_or_equity_account),
                                    account.getAccountNumber());
                            Log.i("LoginActivity", "=========================================Margin Call");
                            break;
                        }
                    }
                    // Reached only when the loop finishes without throwing; an exception skips the
                    // commit, so the cleared flags and any found account are not written.
                    prefereceEditor.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else if (msg.what == 4) {
                // Code 4 carries the ConnectionAttemptEventArgs itself, not a Tuple.
                ConnectionAttemptEventArgs event = (ConnectionAttemptEventArgs) msg.obj;

                // The first failed attempt is ignored; from attempt 2 on, the progress dialog
                // closes, a failure alert is shown and the adapter logs out.
                if (event.getAttempt() >= 2) {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    // Show the connection failure message.
                    alertDialog = UtilityClass
                            .showMessageAlertDialog(
                                    LoginActivity.this,
                                    ResourceConstant.CONNECTION_FAILED,
                                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN,
                                    false);
                    if (alertDialog != null) {
                        if (!alertDialog.isShowing()) {
                            try {
                                alertDialog.show();
                            } catch (Exception ex) {
                            }
                        }
                    }

                    if (communicationAdapter != null) {
                        // Log out after repeated failed connection attempts.
                        communicationAdapter.Logout();
                    }
                }
            } else if (msg.what == 5) {
                Log.i("LoginActivity", "----------------------------------------->NetworkFailure On LoginActivity");

                // Code 5 carries the NetworkFailureEventArgs itself.
                NetworkFailureEventArgs event = (NetworkFailureEventArgs) msg.obj;
                // The returned estimate is not read; the branch below depends only on the static
                // TimeSpan.milliseconds value.
                event.getEstimatedReConnect();

                Log.i("LoginActivity", "-------------------------------->TimeSpan in Minutes:" + TimeSpan.milliseconds);
                // The alert and logout happen only when that static value is exactly 60000; any
                // other value leaves the screen as it is.
                if (TimeSpan.milliseconds == 60000) {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    // Show the connection failure message.
                    alertDialog = UtilityClass
                            .showMessageAlertDialog(
                                    LoginActivity.this,
                                    ResourceConstant.CONNECTION_FAILED,
                                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN,
                                    false);
                    if (alertDialog != null) {
                        if (!alertDialog.isShowing()) {
                            try {
                                alertDialog.show();
                            } catch (Exception ex) {
                            }
                        }
                    }

                    if (communicationAdapter != null) {
                        // Log out after the network failure.
                        communicationAdapter.Logout();
                    }
                }
            }
        }
    };

    /**
     * Posts code 3 with no payload; the handler reads the accounts from the adapter instead.
     */
    private GenericEventListener ConnectionCompleteListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Message message = handler.obtainMessage();
            message.what = 3;
            handler.sendMessage(message);
        }
    };

    /**
     * Answers the adapter's subscribe request by filling the event with the adapter's watchlist
     * symbols; it runs on the thread that raised the event, not through the handler.
     */
    private GenericEventListener SubscribeSymbolListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            SubscribeSymbolEventArgs args = (SubscribeSymbolEventArgs) e;
            args.setSymbols(communicationAdapter.GetWatchlistSymbols());

        }
    };

    /**
     * Wraps the sender and args in a Tuple and posts code 1, moving the failure handling onto the
     * main thread.
     */
    private GenericEventListener loginFailedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event event) {
            MessageEventArgs args = (MessageEventArgs) event;

            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = new Tuple<Object, MessageEventArgs>(sender, args);
            handler.sendMessage(message);
        }
    };

    /**
     * Posts code 4 with the attempt event as the message object.
     */
    private GenericEventListener ConnectionAttemptFailedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event event) {
            ConnectionAttemptEventArgs args = (ConnectionAttemptEventArgs) event;

            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = args;
            handler.sendMessage(message);
        }
    };

    /**
     * Posts code 5 with the failure event as the message object.
     */
    private GenericEventListener NetworkFailureListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event event) {
            NetworkFailureEventArgs args = (NetworkFailureEventArgs) event;

            Message message = handler.obtainMessage();
            message.what = 5;
            message.obj = args;
            handler.sendMessage(message);
        }
    };

    /**
     * Posts code 2 first, then, still on the event thread, makes sure a BusinessLogicalBinder
     * exists. The binder is created and initialised only when ApplicationConstants has none, so
     * repeated logins in one process reuse the first one.
     */
    private GenericEventListener loginResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event event) {
            MessageEventArgs args = (MessageEventArgs) event;

            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = new Tuple<Object, MessageEventArgs>(sender, args);
            handler.sendMessage(message);

            if (ApplicationConstants.getCurrent().getLogicalBinder() == null) {
                // create business logical objects and set to constants
                BusinessLogicalBinder logicalBinder = new BusinessLogicalBinder(
                        ApplicationConstants.getCurrent().getAdapter());
                ApplicationConstants.getCurrent().setLogicalBinder(
                        logicalBinder);

                // Initialize the binder
                logicalBinder.Initialize();

            }
        }
    };

    /**
     * After rotation or another handled configuration change the view sizes are computed again
     * from the new width and height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenArrangement();
    }

    /**
     * Sets view sizes as percentages of the current display in pixels, choosing landscape when
     * width is greater than height and then small, normal or big by width: below 480, 480 to 799,
     * 800 and above. All sums are integer math before the cast, so in portrait with width 1080 and
     * height 1920 the big-screen logo is 1080*17/100 = 183 px square and the toggle is 864 by 96
     * px.
     */
    public void screenArrangement() {


        // Toggle layout: sizes the logo, toggle, login button, module block, login and settings
        // panels and the three option icons. The display size is also stored in UtilityClass.width
        // and UtilityClass.height for use elsewhere.
        if (!getResources().getBoolean(R.bool.dual_option)) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int height = dm.heightPixels;
            final int width = dm.widthPixels;
            UtilityClass.width = width;
            UtilityClass.height = height;

            LinearLayout.LayoutParams layoutParam;
            // A square display counts as portrait because the test is a strict greater-than.
            if (width > height) { //LandScape
                if (width < 480) { //Small Screen
                    // The logo is square, with both sides taken from the width: width 470 gives
                    // 470*15/100 = 70 px.
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 15 / 100), (int) (width * 15 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 35 / 100), 5, -1, Gravity.CENTER, 0f));

                    // One LayoutParams object is given to both panels, so they share one instance;
                    // changing it later through either view changes both.
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 50 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);

                    // One LayoutParams object is likewise shared by the three option icons.
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 5 / 100), (int) (height * 7 / 100), 4, -1, Gravity.CENTER, 0f);

                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                } else if (width >= 480 && width < 800) {  //Normal Screen
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 15 / 100), (int) (width * 15 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 35 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);
                    // In the normal and big landscape cases the module block wraps its content in
                    // height instead of taking a fixed share.
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), LinearLayout.LayoutParams.WRAP_CONTENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 8 / 100), (int) (height * 10 / 100), 0, -1, Gravity.CENTER, 0f);
                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                } else if (width >= 800) { //Big Screen
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 12 / 100), (int) (width * 12 / 100), (int) (height * 2 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 7 / 100), 13, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 7 / 100), 13, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), (int) (height * 35 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), LinearLayout.LayoutParams.WRAP_CONTENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 8 / 100), (int) (height * 10 / 100), 16, -1, Gravity.CENTER, 0f);
                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                }
            } else { //Potrait
                if (width < 480) { //Small Screen
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 21 / 100), (int) (width * 21 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 6 / 100), 5, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 6 / 100), 5, -1, Gravity.CENTER, 0f));
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), LinearLayout.LayoutParams.WRAP_CONTENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);

                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 5 / 100), (int) (height * 5 / 100), 4, -1, Gravity.CENTER, 0f);


                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                } else if (width >= 480 && width < 800) {  //Normal Screen
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 21 / 100), (int) (width * 21 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 6 / 100), 5, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 6 / 100), 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 25 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), LinearLayout.LayoutParams.WRAP_CONTENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 8 / 100), (int) (height * 8 / 100), 0, -1, Gravity.CENTER, 0f);
                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                } else if (width >= 800) { //Big Screen
                    logoImage.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 17 / 100), (int) (width * 17 / 100), (int) (height * 2 / 100), -1, Gravity.CENTER, 0f));
                    toggleLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 5 / 100), 13, -1, Gravity.CENTER, 0f));
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 5 / 100), 13, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), (int) (height * 25 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                    loginLayout.setLayoutParams(layoutParam);
                    modulesHolderLayout.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), LinearLayout.LayoutParams.WRAP_CONTENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams((int) (width * 8 / 100), (int) (height * 8 / 100), 16, -1, Gravity.CENTER, 0f);
                    openLiveAccountImage.setLayoutParams(layoutParam);
                    demoAccountImage.setLayoutParams(layoutParam);
                    languageImage.setLayoutParams(layoutParam);
                }
            }
        } else if (getResources().getBoolean(R.bool.dual_option)) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int height = dm.heightPixels;
            final int width = dm.widthPixels;
            UtilityClass.width = width;
            UtilityClass.height = height;
            LinearLayout.LayoutParams layoutParam;
            if (width > height) { //LandScape
                if (width < 480) { //Small Screen

                    // The tab strip spans the parent and takes 9 percent of the height with 10 px
                    // margins on all but the bottom; height 720 gives 64 px.
                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 9 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    // OK uses the same size as reset plus an extra argument of 2 percent of the
                    // height, which reset leaves at -1.
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 8 / 100), 5, (int) (height * 2 / 100), Gravity.CENTER, 0f));
                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 50 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);

                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 50 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                } else if (width >= 480 && width < 800) {  //Normal Screen

                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 9 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 8 / 100), 5, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 8 / 100), 13, -1, Gravity.CENTER, 0f));
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 8 / 100), 13, (int) (height * 2 / 100), Gravity.CENTER, 0f));

                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 5, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 35 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 35 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                } else if (width >= 800) { //Big Screen
                    // Big landscape screens get a taller tab strip, 11 percent, and 10 percent
                    // high buttons.
                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 11 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 10 / 100), 13, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 28 / 100), (int) (height * 10 / 100), 10, -1, Gravity.CENTER, 0f));
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 28 / 100), (int) (height * 10 / 100), 10, (int) (height * 2 / 100), Gravity.CENTER, 0f));
                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 70 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 13, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 50 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 50 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                }
            } else { //Potrait
                // Portrait keeps the tab strip at 7 percent of the height for every width band;
                // only the buttons and content width change.
                if (width < 480) { //Small Screen
                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 7 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);

                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 6 / 100), 5, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 5 / 100), 5, -1, Gravity.CENTER, 0f));
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 5 / 100), 5, (int) (height * 2 / 100), Gravity.CENTER, 0f));

                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 80 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 5, -1, Gravity.CENTER, 0f));

                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);

                } else if (width >= 480 && width < 800) {
                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 7 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 5 / 100), 5, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 5 / 100), 5, -1, Gravity.CENTER, 0f));
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 30 / 100), (int) (height * 5 / 100), 5, (int) (height * 2 / 100), Gravity.CENTER, 0f));
                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 85 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 5, -1, Gravity.CENTER, 0f));

                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                } else if (width >= 800) { //Big Screen
                    layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 7 / 100), 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    tabHost.getTabWidget().setLayoutParams(layoutParam);
                    loginButton.setLayoutParams(UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 5 / 100), 13, -1, Gravity.CENTER, 0f));
                    resetButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 28 / 100), (int) (height * 5 / 100), 13, -1, Gravity.CENTER, 0f));
                    okButton.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 28 / 100), (int) (height * 5 / 100), 13, (int) (height * 2 / 100), Gravity.CENTER, 0f));
                    linearContent.setLayoutParams(UtilityClass.setCustomLayoutParams((int) (width * 90 / 100), LinearLayout.LayoutParams.MATCH_PARENT, 13, -1, Gravity.CENTER, 0f));
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    loginLayout.setLayoutParams(layoutParam);
                    layoutParam = UtilityClass.setCustomLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 30 / 100), (int) (height * 1 / 100), -1, Gravity.CENTER, 0f);
                    layoutParam.setMargins(10, 10, 10, 0);
                    connectionSettingLayout.setLayoutParams(layoutParam);
                }
            }

        }
    }

    /**
     * Dispatches every click by view id. The preferences file is reopened if needed, because most
     * branches read or write is_live or the server keys.
     */
    @Override
    public void onClick(View v) {
        if (sharedPreferences == null) {
            sharedPreferences = this.getSharedPreferences(getResources().
                    getString(R.string.login_server_details), MODE_PRIVATE);
        }

        switch (v.getId()) {
            // Toggles between the login panel and the connection settings panel. Opening the
            // settings slides them in and fills the fields from the stored server and port of the
            // current mode.
            case R.id.img_setting:
                if (isSetting) {
                    isSetting = false;
                    loginLayout.setVisibility(View.VISIBLE);
                    connectionSettingLayout.setVisibility(View.GONE);
                } else {
                    SlideToAbove();
                    isSetting = true;
                    loginLayout.setVisibility(View.GONE);
                    connectionSettingLayout.setVisibility(View.VISIBLE);
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
                        // In live mode a stored live port of 0 is shown as an empty field instead
                        // of "0"; demo mode shows the number as it is.
                        domainNameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.live_server_name),
                                getResources().getString(R.string.default_live_server_name)));
                        domainPortEditText.setText(String.valueOf(sharedPreferences.getInt(getResources().getString(R.string.live_port_number),
                                Integer.parseInt(getResources().getString(R.string.default_live_port_number))) == 0 ? "" :
                                sharedPreferences.getInt(getResources().getString(R.string.live_port_number),
                                        Integer.parseInt(getResources().getString(R.string.default_live_port_number)))));
                    } else {
                        domainNameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.server_name),
                                getResources().getString(R.string.default_server_name)));
                        domainPortEditText.setText(String.valueOf(sharedPreferences.getInt(getResources().getString(R.string.port_number),
                                Integer.parseInt(getResources().getString(R.string.default_port_number)))));
                    }
                }
                break;
            // Opens the live account sign-up. The target depends on binary trader mode, the
            // Android version, one specific product name and dual_option.
            case R.id.tv_open_live_account:
            case R.id.img_open_live_account:
            case R.id.linear_layout_open_live_account_holder:
                // Only when binary trader mode is on and the device is not on KitKat does the
                // product-specific path apply; every other case falls to the else branch below.
                if (getResources().getBoolean(R.bool.enable_binary_trader_mode) && Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    if (getResources().getString(R.string.product_name).equalsIgnoreCase("MexBOAndroidMob")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.web_url)));
                        // resolveActivity checks that some app can open the web URL before
                        // starting it, and a toast is shown otherwise.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);

                            this.overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_right);
                        } else {
                            String toastMessage = "Not available";
                            UtilityClass.showToastMessage(getApplicationContext(),
                                    toastMessage);
                        }

                    } else {
                        // These targets are classes inside this app, so no resolve check is done
                        // before starting them.
                        if (getResources().getBoolean(R.bool.dual_option))
                            intent = new Intent(LoginActivity.this, LiveAccountActivity.class);
                        else
                            intent = new Intent(LoginActivity.this, WebViewActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }

                } else {
                    // The web URL intent is checked with resolveActivity; the explicit
                    // LiveAccountActivity intent passes the same check because it names a class in
                    // this app.
                    if (getResources().getBoolean(R.bool.dual_option))
                        intent = new Intent(LoginActivity.this, LiveAccountActivity.class);
                    else
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.web_url)));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        this.startActivity(intent);

                        this.overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                    } else {
                        String toastMessage = "Not available";
                        UtilityClass.showToastMessage(getApplicationContext(),
                                toastMessage);
                    }
                }
                break;
            // Starts a login: debounce, remember flag, build LoginInfo for the current mode,
            // validate, check network and server, show progress, then log out and log in again
            // with the new values. The result returns through loginResponseListener or
            // loginFailedListener to the handler.
            case R.id.btn_login:
                // ignore repeated clicks
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                // The stamp is taken only for clicks that pass the interval check, so rapid taps
                // within CLICK_INTERVAL of an accepted one are all dropped.
                mLastClickTime = SystemClock.elapsedRealtime();

                Log.i("Login", "Click");
                UtilityClass.hideKeyboard(LoginActivity.this);

                // The checkbox state is kept in ApplicationConstants and read again by
                // userLoggedIn after a successful login to decide whether the password is saved.
                if (rememberMeCheckbox.isChecked()) {
                    ApplicationConstants.SetRememeberIsChecked(true);
                }
                else{
                    ApplicationConstants.SetRememeberIsChecked(false);
                }
                {
                    LoginInfo loginInfo = new LoginInfo();

                    loginInfo.setUserName(usernameEditText.getText().toString());
                    loginInfo.setPassword(passwordEditText.getText().toString());
                    // is_live picks the live or demo server keys, the same choice made again below
                    // when the adapter is configured.
                    if (sharedPreferences.getBoolean(getString(R.string.is_live), false)) {
                        loginInfo.setServerName(sharedPreferences.
                                getString(getResources().getString(R.string.live_server_name),
                                        getResources().getString(R.string.default_live_server_name)));
                        // The saved port is narrowed to short here and in the adapter calls below,
                        // so only values up to 32767 keep their value.
                        loginInfo.setPort((short) sharedPreferences.
                                getInt(getResources().getString(R.string.live_port_number),
                                        Integer.parseInt(getResources().getString(R.string.default_live_port_number))));
                    } else {
                        loginInfo.setServerName(sharedPreferences.
                                getString(getResources().getString(R.string.server_name),
                                        getResources().getString(R.string.default_server_name)));

                        loginInfo.setPort((short) sharedPreferences.
                                getInt(getResources().getString(R.string.port_number),
                                        Integer.parseInt(getResources().getString(R.string.default_port_number))));
                    }
                    // Product name and Product version is common for demo and
                    // live
                    loginInfo.setProductName(getResources().getString(R.string.product_name));
                    loginInfo.setProductVersion(GetApplicationConfigInfo.getApplicationVersionName(LoginActivity.this));

                    // An empty username or password stops here with a toast; no connection is
                    // tried.
                    if (!validateLoginCredentials(loginInfo)) {
                        return;
                    }

                    // Without network the login is not attempted and a dialog with its own texts
                    // is shown instead.
                    if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(LoginActivity.this)) {
                        // A missing or empty server name or a port of 0 or less blocks the login
                        // with an alert.
                        if (loginInfo.getServerName() == null
                                || loginInfo.getServerName().length() <= 0
                                || loginInfo.getPort() <= 0) {
                            alertDialog = UtilityClass
                                    .showMessageAlertDialog(
                                            LoginActivity.this,
                                            getResources().getString(
                                                    R.string.R134),
                                            getResources().getString(
                                                    R.string.R1004), false);

                            if (alertDialog != null) {
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            return;
                        }

                        // Show progress dialog until the response recieved or
                        // failed
                        // status is recieved.
                        mDialog = UtilityClass.showProgressDialog(
                                LoginActivity.this, getResources().getString(
                                        R.string.R46));
                        // The dialog stays open until the handler closes it on a login result, a
                        // connection event or repeated connection failure.
                        if (mDialog != null) {
                            if (!mDialog.isShowing()) {
                                try {
                                    mDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Logout the communication if login is already
                        communicationAdapter.Logout();

                        // set user credentials and connection parameters
                        communicationAdapter.setUserName(loginInfo.getUserName());
                        communicationAdapter.setPassword(loginInfo.getPassword());

                        // SetServerName
                        if (sharedPreferences.getBoolean(
                                getString(R.string.is_live), false)) {
                            communicationAdapter.setServer(sharedPreferences
                                    .getString(getResources().getString(
                                                    R.string.live_server_name),
                                            getResources()
                                                    .getString(
                                                            R.string.default_live_server_name)));
                        } else {
                            communicationAdapter.setServer(sharedPreferences
                                    .getString(
                                            getResources().getString(
                                                    R.string.server_name),
                                            getResources().getString(
                                                    R.string.default_server_name)));
                        }

                        // SetServerPort
                        if (sharedPreferences.getBoolean(
                                getString(R.string.is_live), false)) {
                            communicationAdapter
                                    .setPort((short) sharedPreferences
                                            .getInt(getResources().getString(
                                                    R.string.live_port_number),
                                                    Integer.parseInt(getResources()
                                                            .getString(
                                                                    R.string.default_live_port_number))));
                        } else {
                            communicationAdapter
                                    .setPort((short) sharedPreferences
                                            .getInt(getResources().getString(
                                                    R.string.port_number),
                                                    Integer.parseInt(getResources()
                                                            .getString(
                                                                    R.string.default_port_number))));
                        }

                        // Set Product name
                        communicationAdapter.setProductName(getResources().getString(
                                R.string.product_name));

                        communicationAdapter.setProductVersion(GetApplicationConfigInfo.getApplicationVersionName(LoginActivity.this));

                        // Now connect communication and login to server
                        communicationAdapter.Login();
                    } else {
                        UtilityClass.showAlertDialog(
                                this,
                                getResources().getString(R.string.R134),
                                getResources().getString(R.string.R1074),
                                getResources().getString(R.string.R167),
                                getResources().getString(R.string.R11035),
                                getResources().getString(R.string.network_check_login));
                    }
                }
                break;
            // Switches the stored mode to demo before opening registration, so returning to this
            // screen shows the demo fields.
            case R.id.img_demo_account:
            case R.id.tv_demo_account:
            case R.id.ll_demo_account_holder:
                isLive = false;
                ChangeTabLiveDemoSelection(isLive);
                intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case R.id.img_language:
            case R.id.tv_language:
            case R.id.ll_language_holder:
                // CLEAR_TOP makes an existing LanguageActivity in the task come to the front
                // instead of a second copy being stacked.
                intent = new Intent(LoginActivity.this, LanguageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            // Tapping the label toggles the checkbox as if the box itself were tapped.
            case R.id.txt_remember_me:
                rememberMeCheckbox.toggle();
                break;
            // The toggle texts set the mode and persist it in the same way as the tabs.
            case R.id.tv_live:
                isLive = true;
                ChangeTabLiveDemoSelection(isLive);
                break;
            case R.id.tv_demo:
                isLive = false;
                ChangeTabLiveDemoSelection(isLive);
                break;
            // Restores the current mode's server and port to the resource defaults in both the
            // fields and the preferences. A live default port of 0 is shown as an empty field,
            // matching how the settings panel shows it.
            case R.id.btn_reset:
                prefereceEditor = sharedPreferences.edit();
                if (sharedPreferences.getBoolean(getString(R.string.is_live), false)) {
                    domainNameEditText.setText(getResources().getString(R.string.default_live_server_name));
                    domainPortEditText.setText(Integer.parseInt(getResources().getString(
                            R.string.default_live_port_number)) == 0 ? "" : getResources().getString(R.string.default_live_port_number));

                    prefereceEditor.putString(getResources().getString(R.string.live_server_name),
                            getResources().getString(R.string.default_live_server_name));
                    prefereceEditor.putInt(getResources().getString(R.string.live_port_number),
                            Integer.parseInt(getResources().getString(R.string.default_live_port_number)));
                } else {
                    domainNameEditText.setText(getResources().getString(R.string.default_server_name));
                    domainPortEditText.setText(getResources().getString(R.string.default_port_number));

                    prefereceEditor.putString(getResources().getString(R.string.server_name),
                            getResources().getString(R.string.default_server_name));
                    prefereceEditor.putInt(getResources().getString(R.string.port_number),
                            Integer.parseInt(getResources().getString(R.string.default_port_number)));
                }
                prefereceEditor.commit();
                break;
            // Saves the edited server and port for the current mode and returns to the login
            // panel; nothing is saved when the settings panel is not open.
            case R.id.btn_ok:
                if (this.isSetting) {
                    this.isSetting = false;
                    loginLayout.setVisibility(View.VISIBLE);
                    connectionSettingLayout.setVisibility(View.GONE);
                    prefereceEditor = sharedPreferences.edit();
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
                        prefereceEditor.putString(getResources().getString(R.string.live_server_name),
                                domainNameEditText.getText().toString().trim());
                        // An empty port field is stored as 0, which onCreate replaces with the
                        // default port on the next start; text that is not a number makes
                        // Integer.parseInt throw.
                        prefereceEditor.putInt(getResources().getString(R.string.live_port_number), Integer.parseInt(domainPortEditText.getText().toString().trim().length() > 0
                                ? domainPortEditText.getText().toString().trim() : "0"));
                    } else {
                        prefereceEditor.putString(getResources().getString(R.string.server_name),
                                domainNameEditText.getText().toString().trim());
                        prefereceEditor.putInt(getResources().getString(R.string.port_number), Integer.parseInt(domainPortEditText.getText().toString().trim().length() > 0
                                ? domainPortEditText.getText().toString().trim() : "0"));
                    }
                    prefereceEditor.commit();
                }
                break;
        }
    }

    /**
     * Persists the mode to is_live and redraws, making the preference the single source the rest
     * of the class reads.
     */
    private void ChangeTabLiveDemoSelection(boolean isLive) {
        prefereceEditor = sharedPreferences.edit();
        prefereceEditor.putBoolean(getResources().getString(R.string.is_live), isLive);
        prefereceEditor.commit();
        updateScreenChanges();
    }

    /**
     * Redraws the screen from the is_live preference: selects the matching tab in dual layout,
     * restores the remember flag, username and password saved for that mode, refreshes the
     * settings fields when they are visible, and applies the build flags that show or hide
     * options.
     */
    private void updateScreenChanges() {
        if (sharedPreferences == null)
            sharedPreferences = this.getSharedPreferences(getResources().
                    getString(R.string.login_server_details), MODE_PRIVATE);

        if (sharedPreferences.getBoolean(getString(R.string.is_live), false)) {
            if (getResources().getBoolean(R.bool.dual_option))
                tabHost.setCurrentTabByTag(liveTab);

            // Each mode keeps its own remember flag, username and password keys, written by
            // userLoggedIn.
            if (sharedPreferences.getBoolean(getResources().getString(R.string.live_remember_me_checked), false)) {
                rememberMeCheckbox.setChecked(true);
            } else {
                rememberMeCheckbox.setChecked(false);
            }

            usernameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.live_user_name), ""));
            passwordEditText.setText(sharedPreferences.getString(getResources().getString(R.string.live_password), ""));

            // The server fields are refreshed only while the settings panel is visible, so its
            // contents follow a mode switch made while it is open.
            if (connectionSettingLayout.getVisibility() == View.VISIBLE) {
                domainNameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.live_server_name),
                        getResources().getString(R.string.default_live_server_name)));
                domainPortEditText.setText(String.valueOf(sharedPreferences.getInt(getResources().getString(R.string.live_port_number),
                        Integer.parseInt(getResources().getString(R.string.default_live_port_number))) == 0 ? "" :
                        sharedPreferences.getInt(getResources().getString(R.string.live_port_number),
                                Integer.parseInt(getResources().getString(R.string.default_live_port_number)))));
            }
        } else {
            if (getResources().getBoolean(R.bool.dual_option))
                tabHost.setCurrentTabByTag(demoTab);

            if (sharedPreferences.getBoolean(getResources().getString(R.string.demo_remember_me_checked), false)) {
                rememberMeCheckbox.setChecked(true);
            } else {
                rememberMeCheckbox.setChecked(false);
            }
            usernameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.demo_user_name), ""));
            passwordEditText.setText(sharedPreferences.getString(getResources().getString(R.string.demo_paddword), ""));

            if (connectionSettingLayout.getVisibility() == View.VISIBLE) {
                domainNameEditText.setText(sharedPreferences.getString(getResources().getString(R.string.server_name),
                        getResources().getString(R.string.default_server_name)));
                domainPortEditText.setText(String.valueOf(sharedPreferences.getInt(getResources().getString(R.string.port_number),
                        Integer.parseInt(getResources().getString(R.string.default_port_number)))));
            }

        }

        // Language and demo account options are shown or hidden only by build flags, never by the
        // mode.
        if (getResources().getBoolean(R.bool.language_change_option)) {
            llLangaugeHolder.setVisibility(View.VISIBLE);
        } else {
            llLangaugeHolder.setVisibility(View.GONE);
        }

        if (getResources().getBoolean(R.bool.show_demo_account_option)) {
            llDemoAccountHolder.setVisibility(View.VISIBLE);
        } else {
            llDemoAccountHolder.setVisibility(View.GONE);
        }

        // With the open-live-account option on, an empty web_url resource still hides the link and
        // its divider, while the Live/Demo toggle stays usable.
        if (getResources().getBoolean(R.bool.open_live_account_option)) {
            if (getResources().getString(R.string.web_url).isEmpty()) {
                linearLayoutOpenLiveAccountOption.setVisibility(View.GONE);
                viewVerticalDivider.setVisibility(View.GONE);
            }
            // Colours the toggle: the selected side gets a white text on the button colour, the
            // other side the reverse on the second toggle colour.
            if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
                liveText.setTextColor(getResources().getColor(R.color.white));
                demoText.setTextColor(getResources().getColor(R.color.button_bg_color));

                liveText.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                demoText.setBackgroundColor(getResources().getColor(R.color.toggle_option2));
            } else {

                liveText.setBackgroundColor(getResources().getColor(R.color.toggle_option2));
                demoText.setBackgroundColor(getResources().getColor(R.color.button_bg_color));

                liveText.setTextColor(getResources().getColor(R.color.button_bg_color));
                demoText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            // With the option off, the mode is forced to demo and stored, the Live text is hidden,
            // and the Demo text cannot be clicked. In dual layout tab 0, the Live tab, is hidden
            // too.
            prefereceEditor = sharedPreferences.edit();
            prefereceEditor.putBoolean(getResources().getString(R.string.is_live), false);
            prefereceEditor.commit();
            linearLayoutOpenLiveAccountOption.setVisibility(View.GONE);
            viewVerticalDivider.setVisibility(View.GONE);
            liveText.setVisibility(View.GONE);
            demoText.setClickable(false);
            demoText.setBackgroundColor(getResources().getColor(R.color.toggle_option2));
            demoText.setTextColor(getResources().getColor(R.color.button_bg_color));
            if (getResources().getBoolean(R.bool.dual_option))
                tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
        }
    }

    /**
     * Validate username and password entry
     *
     * @param loginInfo
     * @return boolean
     */
    public boolean validateLoginCredentials(LoginInfo loginInfo) {

        // Checks both fields empty first so that case gets its own message; a username "" with
        // password "x" fails on the username check and shows that message instead.
        String message = "";
        if (loginInfo.getUserName().length() == 0
                && loginInfo.getPassword().length() == 0) {
            message = getResources().getString(R.string.R20236);
            UtilityClass.showToastMessage(getApplicationContext(), message);
            return false;
        }

        if (loginInfo.getUserName().length() == 0) {
            message = getResources().getString(R.string.R2);
            UtilityClass.showToastMessage(getApplicationContext(), message);
            return false;
        }

        if (loginInfo.getPassword().length() == 0) {
            message = getResources().getString(R.string.R3);
            UtilityClass.showToastMessage(getApplicationContext(), message);
            return false;
        }

        return true;
    }

    /**
     * Runs on the main thread for code 2. A login response that carries UpdatesAvailable opens the
     * update dialog with its second button shown, whose handler continues to userLoggedIn; any
     * other case goes straight to userLoggedIn.
     */
    private void OnLoginSuccess(MessageEventArgs args) {
        try {
            Log.i("loginActivity", "Login Success");
            // None is the fallback, so a response without a positive error code counts as a plain
            // success.
            ServerError serverError = GetErrorCodeFromLoginResponse(ServerError.None);
            Log.i("Check", "Status--------------->" + serverError);

            if (serverError != null
                    && serverError == ServerError.UpdatesAvailable) {
                alertDialog = showVersionUpdateDialog(
                        LoginActivity.this,
                        getResources().getString(R.string.R134),
                        UtilityClass.msgFormat(
                                getResources().getString(R.string.R20252), "\n"),
                        webURL, false, false);

                if (alertDialog != null) {
                    if (!alertDialog.isShowing()) {
                        try {
                            alertDialog.show();
                        } catch (Exception ex) {
                        }
                    }
                }
                return;
            }

            userLoggedIn();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finishes a successful login: saves the username for the current mode and the password only
     * when remember is set, removes the login listeners, enables trading, clears the last
     * selections, resets shared counters and opens the next screen.
     */
    private void userLoggedIn() {
        if (sharedPreferences == null)
            sharedPreferences = this.getSharedPreferences(getResources().
                    getString(R.string.login_server_details), MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
            editor.putString(getResources().getString(R.string.live_user_name), communicationAdapter.getUserName());
            if (ApplicationConstants.GetRememeberIsChecked()) {
                editor.putBoolean(getResources().getString(R.string.live_remember_me_checked), true);
                editor.putString(getResources().getString(R.string.live_password), communicationAdapter.getPassword());
            } else {
                editor.putBoolean(getResources().getString(R.string.live_remember_me_checked), false);
                editor.remove(getResources().getString(R.string.live_password));
            }
        } else {
            editor.putString(getResources().getString(R.string.demo_user_name), communicationAdapter.getUserName());
            if (ApplicationConstants.GetRememeberIsChecked()) {
                editor.putBoolean(getResources().getString(R.string.demo_remember_me_checked), true);
                editor.putString(getResources().getString(R.string.demo_paddword), communicationAdapter.getPassword());
            } else {
                editor.putBoolean(getResources().getString(R.string.demo_remember_me_checked), false);
                editor.remove(getResources().getString(R.string.demo_paddword));
            }

        }
        // The disclaimer flag defaults to true, so the disclaimer is shown until some other screen
        // stores false.
        boolean showDisclaimer = sharedPreferences.getBoolean(getResources().getString(R.string.show_disclaimer), true);
        editor.commit();

        // Removes the events from communication
        communicationAdapter.removeLoginResponse(loginResponseListener, communicationAdapter.LoginResponse);
        // After success the login events are no longer handled here, so a later login result from
        // the shared adapter does not open dialogs or navigate from this screen.
        communicationAdapter.removeLoginFailed(loginFailedListener, communicationAdapter.LoginFailed);

        // User is allowed to trade now
        if (!communicationAdapter.getTradingEnabled()) {
            communicationAdapter.EnableTrading();
        }
        // The last added amount is removed only together with the last selected instrument, so a
        // stored amount without an instrument key is left as it is.
        if (sharedPreferences.contains(getResources().
                getString(R.string.last_selected_instrument_id))) {
            sharedPreferences.edit().remove(getResources().
                    getString(R.string.last_selected_instrument_id)).commit();
            sharedPreferences.edit().remove(getResources().
                    getString(R.string.last_added_amount)).commit();
        }

        if (sharedPreferences.contains(getResources().
                getString(R.string.last_selected_account_id))) {
            sharedPreferences.edit().remove(getResources().
                    getString(R.string.last_selected_account_id)).commit();
        }
        if (sharedPreferences.contains(getResources().getString(R.string.last_selected_contract_id))) {
            sharedPreferences.edit().remove(getResources().
                    getString(R.string.last_selected_contract_id)).commit();
        }

        UtilityClass.checkNoContracts = false;
        CommonEventsClass.clearAllCountObjects();

        if (getResources().getBoolean(R.bool.enable_rate_this_app)) {
            setLaunchCountForAppRate();
        }
        // The disclaimer screen comes first when its flag is set; otherwise binary trader mode
        // picks the binary trader screen and every other build goes to the watchlist.
        if (showDisclaimer) {
            startActivity(new Intent(this, DisclaimerActivity.class));
        } else {
            if (ApplicationConstants.isBinaryTrader()) {
                startActivity(new Intent(this, BOTraderActivity.class));
            } else {
                startActivity(new Intent(LoginActivity.this,
                        WatchListActivity.class));
            }
        }
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * Runs on the main thread for code 1 and turns the error code from the login response into at
     * most one dialog. LoginFailed is the fallback when the response carries no positive error
     * code.
     */
    private void OnLoginFailed(MessageEventArgs args) {
        ServerError serverError = GetErrorCodeFromLoginResponse(ServerError.LoginFailed);
        Log.i("Check", "Error Code-------------------->" + serverError);
        // Cleared first so an earlier dialog kept in the field is not shown again when the error
        // below has no dialog of its own.
        alertDialog = null;

        // An unsupported version opens the update dialog with isVersionRefuse set, so declining
        // closes the app; an available update on failure hides the decline button.
        if (serverError != null
                && serverError == ServerError.UnSupportedVersion) {
            alertDialog = showVersionUpdateDialog(
                    LoginActivity.this,
                    getResources().getString(R.string.R20290),
                    AppLocalizer
                            .getDefault()
                            .GetString(
                                    LocalizationId.UnSupportedVersionDownloadConfirmation),
                    webURL, false, true);
        } else if (serverError != null
                && serverError == ServerError.InConsistentOrganizationAccess) {
            // no message is prepared for this error
        } else if (serverError != null
                && serverError == ServerError.LoginDisabled) {
            alertDialog = UtilityClass.showMessageAlertDialog(LoginActivity.this,
                    getResources().getString(R.string.R37),
                    AppLocalizer.getDefault().GetString(LocalizationId.LoginDisabled), false);
        } else if (serverError != null
                && serverError == ServerError.DemoExpired) {
            alertDialog = UtilityClass.showMessageAlertDialog(LoginActivity.this,
                    getResources().getString(R.string.R37),
                    AppLocalizer.getDefault().GetString(LocalizationId.DemoExpired), false);
        } else if (serverError != null
                && serverError == ServerError.UpdatesAvailable) {
            alertDialog = showVersionUpdateDialog(
                    LoginActivity.this,
                    getResources().getString(R.string.R134),
                    UtilityClass.msgFormat(
                            getResources().getString(R.string.R20252), "\n"),
                    webURL, true, false);
        } else if (serverError != null
                && (serverError == ServerError.AccessToProductDenied
                || serverError == ServerError.UnSecureClientNotSupported || serverError == ServerError.LoginFailed)) {

            alertDialog = UtilityClass.showMessageAlertDialog(LoginActivity.this,
                    getResources().getString(R.string.R37),
                    AppLocalizer.getDefault().GetString(LocalizationId.InvalidUsernameOrPassword), false);
        }

        // show() is guarded so a dialog already on screen is not shown twice, and any exception
        // from show() is swallowed.
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                try {
                    alertDialog.show();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Extract the error code from the login response
     *
     * @param defaultErrorCode
     * @return
     */
    private ServerError GetErrorCodeFromLoginResponse(ServerError defaultErrorCode) {
        // Walks the login-info messages of the adapter's last login response and returns the first
        // positive error code that ServerError knows, storing the message of an update or
        // unsupported-version entry in webURL as a side effect. Callers must run it before
        // showVersionUpdateDialog, which reads webURL.
        ServerError errorCode = defaultErrorCode;
        try {

            // Get the login response from Adpater
            AmpLoginResponse response = communicationAdapter.getAmpLoginResponse();

            // Check whether the login response contains any message
            if (response != null) {
                // Iterate the loop for each entry in the Login info message.
                for (Map.Entry<Integer, AmpLoginInfoMessage> entry : response.getLoginInfoMessages().entrySet()) {
                    // Find entry value greater than 0
                    if (entry != null && entry.getValue().getErrorCode() > 0) {
                        // When forValue returns null the result becomes null and the walk goes on;
                        // if no later entry has a known code, null is returned, which is why
                        // callers test for null.
                        ServerError foundErrorCode = ServerError.forValue(entry.getValue().getErrorCode());
                        errorCode = foundErrorCode;

                        // Stop at the first entry with a known error code
                        if (foundErrorCode != null) {
                            // Case if new version is accepted or updated but awaiting to put
                            // in production, get the message to show in user
                            // case user accept the new version.
                            if (foundErrorCode == ServerError.UpdatesAvailable
                                    || foundErrorCode == ServerError.UnSupportedVersion) {
                                webURL = entry.getValue().getMessage();
                            }

                            Log.i("GetErrorCodeLoginRes", "-->" + foundErrorCode);
                            return foundErrorCode;
                        }
                    }
                }
            }

            // Reached when the response is null, empty or has no known code: the default comes
            // back, or null after an unknown code.
            return errorCode;
        } catch (Exception ex) {
            ex.printStackTrace();

            return errorCode;
        }
    }

    /**
     * Slides the settings panel up from three times its own height below to its place over 300 ms,
     * and clears the animation at the end so the panel is left at its normal place.
     */
    public void SlideToAbove() {
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        connectionSettingLayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                connectionSettingLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs the same upward slide as SlideToAbove, with the same offsets, duration and end
     * handling.
     */
    public void SlideToDown() {
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        connectionSettingLayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                connectionSettingLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Show the custom alert dialog for new version updates
     *
     * @param context
     * @param Titile
     * @param message
     * @param linkURL
     * @param istradeVisible
     * @param isVersionRefuse
     * @return Dialog
     */
    public Dialog showVersionUpdateDialog(final Context context, String Titile,
                                          String message, final String linkURL, boolean istradeVisible,
                                          final boolean isVersionRefuse) {
        // Builds an update prompt that cannot be cancelled, so the user must press one of its
        // buttons. The accept button goes to the store or to linkURL; the decline button either
        // closes the app or continues the login, depending on isVersionRefuse.
        final Dialog messageAlert = new Dialog(new ContextThemeWrapper(
                context, R.style.Theme_Holo_Light_Dialog_MinWidth));
        messageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageAlert.setContentView(R.layout.logout_confirmation_dialog);

        TextView contentView = ButterKnife.findById(messageAlert, R.id.message_content);
        TextView yesButton = ButterKnife.findById(messageAlert, R.id.yesButton);
        TextView noButton = ButterKnife.findById(messageAlert, R.id.noButton);
        TextView titileView = ButterKnife.findById(messageAlert, R.id.message_title);

        contentView.setText(message);
        titileView.setText(Titile);
        yesButton.setText(contentView.getResources().getString(R.string.R11008));
        // istradeVisible hides the decline button, leaving only the accept button.
        if (istradeVisible) {
            noButton.setText(contentView.getResources().getString(R.string.R60));
            noButton.setVisibility(View.GONE);
        } else {
            noButton.setText(contentView.getResources().getString(R.string.R60));
            noButton.setVisibility(View.VISIBLE);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String packagename = getPackageName();
                Log.i("UtilytClass", "YourPackage:-------->" + packagename);

                // With the store flag on, the store URI plus this package name is tried first, and
                // the browser form of the store link is used when no app handles it. In this
                // branch the dialog stays open.
                if (getResources().getBoolean(R.bool.AvaibleInPlayStore)) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(getResources().getString(R.string.play_store_uri)
                                        + packagename)));
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getResources()
                                        .getString(R.string.play_store_browser_uri)
                                        + packagename)));
                    }

                } else {
                    // Without the store flag, the dialog closes and linkURL opens only when the
                    // link is non-empty; otherwise the button does nothing.
                    if (linkURL != null && linkURL.length() > 0) {
                        messageAlert.dismiss();

                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkURL));
                        context.startActivity(intent);
                    }
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageAlert.dismiss();
                // Refusing an unsupported version finishes the activity and ends the process;
                // refusing an optional update carries on with the normal login.
                if (isVersionRefuse) {
                    finish();
                    android.os.Process.killProcess(android.os.Process
                            .myPid());
                } else {
                    userLoggedIn();
                }
            }
        });

        messageAlert.setCancelable(false);
        return messageAlert;

    }

    /**
     * Adds one to the stored launch counter each time a login completes, starting from 0, so the
     * first login stores 1.
     */
    private void setLaunchCountForAppRate() {
        sharedPreferencesRateTheApp = getSharedPreferences("apprate_prefs", 0);
        long launch_count = sharedPreferencesRateTheApp.getLong("pref_launch_count", 0) + 1;
        sharedPreferencesRateTheApp.edit().putLong("pref_launch_count", launch_count).commit();
    }

    /**
     * Supplies a blank view for each tab, because the tabs only switch the mode and the forms are
     * shown outside the tab content.
     */
    private class EmptyTabFactory implements TabHost.TabContentFactory {

        @Override
        public View createTabContent(String tag) {
            return (new View(LoginActivity.this));
        }
    }

    /**
     * Tags of the two tabs, compared ignoring case in onTabChanged and used by setCurrentTabByTag
     * in updateScreenChanges.
     */
    String liveTab = "Live", demoTab = "Demo";
}
