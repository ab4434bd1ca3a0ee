/*
 * Connects SettingsActivity's views and click handlers, layered on top of the base menu activity's
 * binding. The constructor first lets the superclass bind, then looks up each settings view by id
 * and assigns it to the matching activity field. It also hooks click listeners on seven views,
 * each calling one of the activity's handler methods. Each clicked view is kept here so unbind can
 * detach its listener; unbind clears this level's fields and listeners before handing off to the
 * superclass.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class SettingsActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  /**
   * Kept separately from any reference in the superclass binding. It becomes null after unbind,
   * which guards against a second call.
   */
  private SettingsActivity target;

  /**
   * One field per view with a click listener. Two of them, back and change access, have no
   * matching activity field and are reachable only through these.
   */
  private View forgetLoginView;
  private View changePasswordView;
  private View aboutAppView;
  private View rateAppView;
  private View sortByView;
  private View backView;
  private View changeAccessView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The search root is the window's decor view, so ids anywhere in the activity window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // The superclass binds first and handles the base activity's bindings before this level adds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.moreTitleText = Utils.findRequiredViewAsType(source, R.id.tv_settings_more, "field 'moreTitleText'", TextView.class);
    // Description strings name both the field and the method, so an error for a missing view
    // reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_settings_forget_login, "field 'forgetLoginCredentials' and method 'onForgetLoginCredentials'");
    target.forgetLoginCredentials = Utils.castView(view, R.id.tv_settings_forget_login, "field 'forgetLoginCredentials'", TextView.class);
    forgetLoginView = view;
    // Debounced listener: a second click before the main thread has handled the first is ignored,
    // so one tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetLoginCredentials();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_change_password, "field 'changePassword' and method 'onChangePasswordClick'");
    target.changePassword = Utils.castView(view, R.id.tv_settings_change_password, "field 'changePassword'", TextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAboutApp, "field 'txtAboutApp' and method 'onAboutAppClick'");
    target.txtAboutApp = Utils.castView(view, R.id.txtAboutApp, "field 'txtAboutApp'", TextView.class);
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rate_the_app, "field 'txtRateApp' and method 'onRateTheAppClick'");
    target.txtRateApp = Utils.castView(view, R.id.txt_rate_the_app, "field 'txtRateApp'", TextView.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateTheAppClick();
      }
    });
    target.linearLayoutRateThisAppHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_rate_this_app_holder, "field 'linearLayoutRateThisAppHolder'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.rlEnableNotification = Utils.findRequiredViewAsType(source, R.id.rl_enable_notification, "field 'rlEnableNotification'", RelativeLayout.class);
    target.chNotofication = Utils.findRequiredViewAsType(source, R.id.ck_field, "field 'chNotofication'", CheckBox.class);
    target.linearBinaryOptionHolder = Utils.findRequiredViewAsType(source, R.id.linear_binary_option_holder, "field 'linearBinaryOptionHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_SoryBy, "field 'relativeSortBy' and method 'showSortByOptions'");
    target.relativeSortBy = Utils.castView(view, R.id.relative_SoryBy, "field 'relativeSortBy'", RelativeLayout.class);
    sortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the no-argument handlers above, this one passes the clicked view on, matching the
        // View parameter of showSortByOptions.
        target.showSortByOptions(p0);
      }
    });
    target.txtSortByValue = Utils.findRequiredViewAsType(source, R.id.txtSortByValue, "field 'txtSortByValue'", TextView.class);
    target.linearAccountAcccessSettingsHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_account_access_setting_holder, "field 'linearAccountAcccessSettingsHolder'", LinearLayout.class);
    // Only a method is bound for img_back, so no activity field is set and only the listener's
    // view is tracked.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackFromTitle'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_access_settings, "method 'onChangeAcccessSettings'");
    changeAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeAcccessSettings(p0);
      }
    });
  }

  /**
   * Clears this level's fields, then its listeners, before super.unbind, so the base binding is
   * released last. Calling unbind twice throws from the null check.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.moreTitleText = null;
    target.forgetLoginCredentials = null;
    target.changePassword = null;
    target.txtAboutApp = null;
    target.txtRateApp = null;
    target.linearLayoutRateThisAppHolder = null;
    target.scrollView = null;
    target.rlEnableNotification = null;
    target.chNotofication = null;
    target.linearBinaryOptionHolder = null;
    target.relativeSortBy = null;
    target.txtSortByValue = null;
    target.linearAccountAcccessSettingsHolder = null;

    forgetLoginView.setOnClickListener(null);
    forgetLoginView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    sortByView.setOnClickListener(null);
    sortByView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeAccessView.setOnClickListener(null);
    changeAccessView = null;

    super.unbind();
  }
}
