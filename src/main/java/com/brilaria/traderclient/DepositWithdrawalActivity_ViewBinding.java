/*
 * Connects DepositWithdrawalActivity's annotated fields and click methods to views under a root
 * view. The constructor looks up each required view, stores it in the activity's fields, and
 * attaches debouncing click listeners that call the activity's handler methods. Views that carry
 * listeners are kept in fields so unbind can detach them. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the target, every bound field and every listener,
 * and a second call throws IllegalStateException.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.multispinner.MultiSpinnerSearch;
import com.brilaria.reymounttrader.R;

public class DepositWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a repeated call.
   */
  private DepositWithdrawalActivity target;

  private View view2131296569;

  private View view2131296502;

  private View view2131296504;

  private View view2131296651;

  private View view2131296706;

  private View view2131296553;

  @UiThread
  public DepositWithdrawalActivity_ViewBinding(DepositWithdrawalActivity target) {
    // Looks up views under the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositWithdrawalActivity_ViewBinding(final DepositWithdrawalActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws. The quoted text names the field in that
    // error.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'OnBackClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296569 = view;
    // A DebouncingOnClickListener drops further clicks until its reset is posted on the main
    // thread, so a rapid double tap calls OnBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClick(v);
      }
    });
    target.spinnerAccounts = Utils.findRequiredViewAsType(source, R.id.spinner_accounts, "field 'spinnerAccounts'", Spinner.class);
    target.multiSpinnerSearch = Utils.findRequiredViewAsType(source, R.id.multiSpinner, "field 'multiSpinnerSearch'", MultiSpinnerSearch.class);
    target.spinnerTransactionCode = Utils.findRequiredViewAsType(source, R.id.spinner_transaction_code, "field 'spinnerTransactionCode'", Spinner.class);
    // One view is both the editFromDate field and a click target, so it is stored in both places.
    view = Utils.findRequiredView(source, R.id.edit_from_date, "field 'editFromDate' and method 'OnEditFromDateSelection'");
    target.editFromDate = Utils.castView(view, R.id.edit_from_date, "field 'editFromDate'", EditText.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnEditFromDateSelection(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_to_date, "field 'editToDate' and method 'OnEditToDateSelection'");
    target.editToDate = Utils.castView(view, R.id.edit_to_date, "field 'editToDate'", EditText.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnEditToDateSelection(v);
      }
    });
    target.expandableDWlistView = Utils.findRequiredViewAsType(source, R.id.expandable_list_dw, "field 'expandableDWlistView'", ExpandableListView.class);
    target.txtLabelAmount = Utils.findRequiredViewAsType(source, R.id.txt_lbl_amount, "field 'txtLabelAmount'", TextView.class);
    // The holder layouts have no field in the activity; only the listener view is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.linear_from_date_holder, "method 'OnFromDateSelection'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFromDateSelection(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_to_date_holder, "method 'OnToDateSelection'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnToDateSelection(v);
      }
    });
    // The request button has no field; clicks route to OnRequestDepositWithdrawal, which starts
    // the search.
    view = Utils.findRequiredView(source, R.id.imb_request_dw, "method 'OnRequestDepositWithdrawal'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnRequestDepositWithdrawal(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositWithdrawalActivity target = this.target;
    // Clearing target first makes any later call fail here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.imgBack = null;
    target.spinnerAccounts = null;
    target.multiSpinnerSearch = null;
    target.spinnerTransactionCode = null;
    target.editFromDate = null;
    target.editToDate = null;
    target.expandableDWlistView = null;
    target.txtLabelAmount = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
