/*
 * Binds DeliveryReceiptActivity's receipt text fields, bank-details container and title-bar button
 * to views found by id under a root view, and wires that button's click to the activity's
 * OnBackClick. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument one does the lookups. unbind undoes this once: it clears every bound field and the
 * click listener, and a second call throws.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class DeliveryReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DeliveryReceiptActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view that received it.
   */
  private View doneTextView;

  @UiThread
  public DeliveryReceiptActivity_ViewBinding(DeliveryReceiptActivity target) {
    // Delegates with the whole window's decor view as the search root, so the activity's content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryReceiptActivity_ViewBinding(final DeliveryReceiptActivity target, View source) {
    this.target = target;

    // Holder for the button view, which is both assigned to a field and given a listener.
    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.txtDeliveryReceiptTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtDeliveryReceiptTitle'", TextView.class);
    target.txtAccountId = Utils.findRequiredViewAsType(source, R.id.txt_dr_accountid, "field 'txtAccountId'", TextView.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.txt_dr_accountname, "field 'txtAccountName'", TextView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_dr_bankname, "field 'txtBankName'", TextView.class);
    target.txtBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.txt_dr_bankaccountnumber, "field 'txtBankAccountNumber'", TextView.class);
    target.txtPositionId = Utils.findRequiredViewAsType(source, R.id.txt_dr_positionid, "field 'txtPositionId'", TextView.class);
    target.txtItemCode = Utils.findRequiredViewAsType(source, R.id.txt_dr_itemcode, "field 'txtItemCode'", TextView.class);
    target.txtBuySell = Utils.findRequiredViewAsType(source, R.id.txt_dr_buysell, "field 'txtBuySell'", TextView.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txt_dr_quantity, "field 'txtQuantity'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_dr_price, "field 'txtPrice'", TextView.class);
    target.txtTotalCost = Utils.findRequiredViewAsType(source, R.id.txt_dr_totalcost, "field 'txtTotalCost'", TextView.class);
    target.txtInitialMargin = Utils.findRequiredViewAsType(source, R.id.txt_dr_initialmargin, "field 'txtInitialMargin'", TextView.class);
    target.txtConfirmedTime = Utils.findRequiredViewAsType(source, R.id.txt_dr_confirmedtime, "field 'txtConfirmedTime'", TextView.class);
    target.txtDeliveryDate = Utils.findRequiredViewAsType(source, R.id.txt_dr_deliverydate, "field 'txtDeliveryDate'", TextView.class);
    target.txtExpiryDate = Utils.findRequiredViewAsType(source, R.id.txt_dr_expirydate, "field 'txtExpiryDate'", TextView.class);
    target.txtLabelInitialMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_initial_margin, "field 'txtLabelInitialMargin'", TextView.class);
    target.txtLabelPositionId = Utils.findRequiredViewAsType(source, R.id.txt_label_position_id, "field 'txtLabelPositionId'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    target.linearLayoutBankDetailsHolder = Utils.findRequiredViewAsType(source, R.id.ll_bank_holder, "field 'linearLayoutBankDetailsHolder'", LinearLayout.class);
    // The button is looked up once as a plain View and then cast to Button, so one view serves
    // both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'doneText' and method 'OnBackClick'");
    target.doneText = Utils.castView(view, R.id.btn_title_left, "field 'doneText'", Button.class);
    doneTextView = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one, so a quick
    // double tap calls OnBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryReceiptActivity target = this.target;
    // Because target is cleared before the fields are reset, any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDeliveryReceiptTitle = null;
    target.txtAccountId = null;
    target.txtAccountName = null;
    target.txtBankName = null;
    target.txtBankAccountNumber = null;
    target.txtPositionId = null;
    target.txtItemCode = null;
    target.txtBuySell = null;
    target.txtQuantity = null;
    target.txtPrice = null;
    target.txtTotalCost = null;
    target.txtInitialMargin = null;
    target.txtConfirmedTime = null;
    target.txtDeliveryDate = null;
    target.txtExpiryDate = null;
    target.txtLabelInitialMargin = null;
    target.txtLabelPositionId = null;
    target.txtLabelAccountId = null;
    target.linearLayoutBankDetailsHolder = null;
    target.doneText = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    doneTextView.setOnClickListener(null);
    doneTextView = null;
  }
}
