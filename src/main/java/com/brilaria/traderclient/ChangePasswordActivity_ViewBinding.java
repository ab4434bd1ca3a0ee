/*
 * Connects ChangePasswordActivity's annotated fields and click handlers to views found under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup requires the view to exist with the expected type,
 * and both buttons get debouncing listeners that call onChangePasswordUpdate and onBackClick. The
 * clicked views are kept so unbind can detach their listeners.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private ChangePasswordActivity target;

  private View updateButtonView;

  private View btnBackView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the string names the field in
    // that error.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'newPassword'", EditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_confirm_new_password, "field 'confirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_password_update, "field 'updateButton' and method 'onChangePasswordUpdate'");
    target.updateButton = Utils.castView(view, R.id.btn_change_password_update, "field 'updateButton'", Button.class);
    updateButtonView = view;
    // This debouncing adds to the activity's own time-based tap check in onChangePasswordUpdate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
    target.updateButton = null;
    target.btnBack = null;

    // Removing the listeners stops these views from keeping references back to the activity.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
