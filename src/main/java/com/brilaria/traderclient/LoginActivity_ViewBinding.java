/*
 * Looks up the login screen's views and stores each in a field of a LoginActivity: credential
 * inputs, the remember-me checkbox, connection setting inputs, the demo, language and live account
 * rows, the tab host, buttons and labels. Only the privacy policy text gets a click handler here,
 * which forwards to onClickPrivacyPolicy; every other view is bound as a field only. unbind()
 * reverses both steps once, leaving the activity with null view fields.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brilaria.reymounttrader.R;

/**
 * Binds the views of a LoginActivity to its fields and click handlers, and undoes this in unbind().
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind(); its null value marks the binding as already released.
     */
    private LoginActivity target;

    /**
     * Held so unbind() can detach the listener, whose captured activity reference would otherwise
     * outlive the binding.
     */
    private View view_txtPrivacyPolicy;

    /**
     * Searches the decor view of the activity's window, so setContentView must already have run;
     * otherwise the first required lookup throws.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required. A missing id or a view of the wrong class throws
        // IllegalStateException with the quoted field name, so the activity never receives a null
        // view from this constructor.
        target.logoImage = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'logoImage'", ImageView.class);
        target.rememberMeCheckbox = Utils.findRequiredViewAsType(source, R.id.check_box_remember_me, "field 'rememberMeCheckbox'", CheckBox.class);
        target.txtLabelUserName = Utils.findRequiredViewAsType(source, R.id.txt_label_user_name, "field 'txtLabelUserName'", TextView.class);
        target.txtLabelPassword = Utils.findRequiredViewAsType(source, R.id.txt_label_password, "field 'txtLabelPassword'", TextView.class);
        target.domainNameEditText = Utils.findRequiredViewAsType(source, R.id.ed_domain_name, "field 'domainNameEditText'", EditText.class);
        target.domainPortEditText = Utils.findRequiredViewAsType(source, R.id.ed_domain_port, "field 'domainPortEditText'", EditText.class);
        target.llDemoAccountHolder = Utils.findRequiredViewAsType(source, R.id.ll_demo_account_holder, "field 'llDemoAccountHolder'", LinearLayout.class);
        target.llLangaugeHolder = Utils.findRequiredViewAsType(source, R.id.ll_language_holder, "field 'llLangaugeHolder'", LinearLayout.class);
        target.linearLayoutOpenLiveAccountOption = Utils.findRequiredViewAsType(source, R.id.linear_layout_open_live_account_holder, "field 'linearLayoutOpenLiveAccountOption'", LinearLayout.class);
        target.modulesHolderLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_modules_holder, "field 'modulesHolderLayout'", LinearLayout.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_login_holder, "field 'loginLayout'", LinearLayout.class);
        target.connectionSettingLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_connection_setting_holder, "field 'connectionSettingLayout'", LinearLayout.class);
        target.toggleLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_toggle, "field 'toggleLayout'", LinearLayout.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
        // findRequiredView without a type returns a plain View, so no class check is made for this
        // divider.
        target.viewVerticalDivider = Utils.findRequiredView(source, R.id.view_vertical_divider, "field 'viewVerticalDivider'");
        target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'usernameEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'passwordEditText'", EditText.class);
        target.demoAccountImage = Utils.findRequiredViewAsType(source, R.id.img_demo_account, "field 'demoAccountImage'", ImageView.class);
        target.demoAccountText = Utils.findRequiredViewAsType(source, R.id.tv_demo_account, "field 'demoAccountText'", TextView.class);
        target.languageImage = Utils.findRequiredViewAsType(source, R.id.img_language, "field 'languageImage'", ImageView.class);
        target.languageText = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'languageText'", TextView.class);
        target.openLiveAccountImage = Utils.findRequiredViewAsType(source, R.id.img_open_live_account, "field 'openLiveAccountImage'", ImageView.class);
        target.openLiveAccountText = Utils.findRequiredViewAsType(source, R.id.tv_open_live_account, "field 'openLiveAccountText'", TextView.class);
        target.demoText = Utils.findRequiredViewAsType(source, R.id.tv_demo, "field 'demoText'", TextView.class);
        target.liveText = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'liveText'", TextView.class);
        target.settingImage = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'settingImage'", ImageView.class);
        target.appVerion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVerion'", TextView.class);
        target.txtRememberMe = Utils.findRequiredViewAsType(source, R.id.txt_remember_me, "field 'txtRememberMe'", TextView.class);
        target.resetButton = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'resetButton'", Button.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
        target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", TabHost.class);
        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linearContent, "field 'linearContent'", LinearLayout.class);
        // Fetched untyped first so one instance serves as the field after the checked cast, as the
        // view kept for unbind() and as the listener's host.
        view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy' and method 'onClickPrivacyPolicy'");
        target.txtPrivacyPolicy = Utils.castView(view, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
        view_txtPrivacyPolicy = view;
        // The debouncing listener drops extra clicks until the reset it posts to the main thread
        // has run, so a rapid double tap calls the privacy policy handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls through the final parameter, which stays valid after unbind() nulls the
                // field; only removing the listener stops further calls.
                target.onClickPrivacyPolicy(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Throws on a second call because the first call set this.target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set to null releases a view from the activity, so activity code must not
        // touch these views after unbind().
        target.logoImage = null;
        target.rememberMeCheckbox = null;
        target.txtLabelUserName = null;
        target.txtLabelPassword = null;
        target.domainNameEditText = null;
        target.domainPortEditText = null;
        target.llDemoAccountHolder = null;
        target.llLangaugeHolder = null;
        target.linearLayoutOpenLiveAccountOption = null;
        target.modulesHolderLayout = null;
        target.loginLayout = null;
        target.connectionSettingLayout = null;
        target.toggleLayout = null;
        target.loginButton = null;
        target.viewVerticalDivider = null;
        target.usernameEditText = null;
        target.passwordEditText = null;
        target.demoAccountImage = null;
        target.demoAccountText = null;
        target.languageImage = null;
        target.languageText = null;
        target.openLiveAccountImage = null;
        target.openLiveAccountText = null;
        target.demoText = null;
        target.liveText = null;
        target.settingImage = null;
        target.appVerion = null;
        target.txtRememberMe = null;
        target.resetButton = null;
        target.okButton = null;
        target.tabHost = null;
        target.linearContent = null;
        target.txtPrivacyPolicy = null;

        // The listener is removed before the stored view reference is dropped, because afterwards
        // the binding has nothing left to reach the view through.
        view_txtPrivacyPolicy.setOnClickListener(null);
        view_txtPrivacyPolicy = null;
    }
}
