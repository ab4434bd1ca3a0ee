/*
 * Assigns AccountAccessSettingActivity's seven bound view fields and wires four clicks:
 * title-left, apply, OK and cancel, to onBackClick, onUpdate, onOkClick and onCancelClick. Each
 * clicked view is kept in its own field so unbind can remove its listener: btnTitleLeftView,
 * view2131296334 for apply, view2131296347 for OK and view2131296335 for cancel. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. A missing
 * id or a wrong view type makes the constructor throw.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class AccountAccessSettingActivity_ViewBinding implements Unbinder {
  private AccountAccessSettingActivity target;

  private View btnTitleLeftView;
  private View view2131296334;
  private View view2131296347;
  private View view2131296335;

  @UiThread
  public AccountAccessSettingActivity_ViewBinding(AccountAccessSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAccessSettingActivity_ViewBinding(final AccountAccessSettingActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    // One lookup supplies both btnBack and the view that gets the back-click listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);

    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.spinnerAccounts = Utils.findRequiredViewAsType(source, R.id.spinner_accounts, "field 'spinnerAccounts'", Spinner.class);
    target.spinnerUser = Utils.findRequiredViewAsType(source, R.id.spinner_user, "field 'spinnerUser'", Spinner.class);
    target.spinnerRights = Utils.findRequiredViewAsType(source, R.id.spinner_rights, "field 'spinnerRights'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onUpdate'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);

    view2131296334 = view;
    // onUpdate receives the clicked view; the other three handlers take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);

    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    // Cancel is bound only to a method, so its view is looked up for the listener and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");

    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAccessSettingActivity target = this.target;
    // target is cleared right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields assigned in the constructor are nulled; the cancel view never had a
    // field.
    target.txtTitleContent = null;
    target.btnBack = null;
    target.spinnerAccounts = null;
    target.spinnerUser = null;
    target.spinnerRights = null;
    target.btnApply = null;
    target.btnOk = null;

    // Each stored view drops its listener so none keeps the activity reachable through the
    // anonymous click listeners.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
