/*
 * Binds ClosePositionActivity's order form, which is a set of EditText fields, a deviation
 * CheckBox, title and label TextViews and two LinearLayout holders, into the activity's fields. It
 * also wires the place-order and title-left buttons to onPlaceOrderClick and onBackClick. The
 * constructor must finish before the activity reads those fields. unbind must then run at most
 * once, and it clears every field and both listeners.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ClosePositionActivity_ViewBinding implements Unbinder {
  private ClosePositionActivity target;

  /**
   * Only the two clickable views are kept here, since unbind needs them to remove listeners after
   * the activity's fields are nulled.
   */
  private View btnPlaceOrderView;
  private View btnBackView;

  @UiThread
  public ClosePositionActivity_ViewBinding(ClosePositionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClosePositionActivity_ViewBinding(final ClosePositionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, and the quoted field
    // name appears in the error.
    target.edOrderNo = Utils.findRequiredViewAsType(source, R.id.ed_order_number, "field 'edOrderNo'", EditText.class);
    target.edAccountNo = Utils.findRequiredViewAsType(source, R.id.ed_account_number, "field 'edAccountNo'", EditText.class);
    target.edQuantity = Utils.findRequiredViewAsType(source, R.id.ed_quantity, "field 'edQuantity'", EditText.class);
    target.edBS = Utils.findRequiredViewAsType(source, R.id.ed_trading_mode, "field 'edBS'", EditText.class);
    target.edOrderType = Utils.findRequiredViewAsType(source, R.id.ed_order_type, "field 'edOrderType'", EditText.class);
    target.edOrderPrice = Utils.findRequiredViewAsType(source, R.id.ed_order_price, "field 'edOrderPrice'", EditText.class);
    target.edCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ed_current_price, "field 'edCurrentPrice'", EditText.class);
    target.edDeviation = Utils.findRequiredViewAsType(source, R.id.ed_deviation_value, "field 'edDeviation'", EditText.class);
    // The view is fetched once and then cast, so the field and the click listener refer to the
    // same button.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onPlaceOrderClick'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    btnPlaceOrderView = view;
    // Debounced, so repeated quick taps don't place the order several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlaceOrderClick();
      }
    });
    // The title-left button is stored in the field tvDone yet kept here as btnBackView and routed
    // to onBackClick. The description names both so a missing-view error points at them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'tvDone' and method 'onBackClick'");
    target.tvDone = Utils.castView(view, R.id.btn_title_left, "field 'tvDone'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    // The lookups from here on have no click handlers, so unbind only nulls their fields.
    target.tvClosePositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvClosePositionTitle'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    target.linearLayoutDeviationHolder = Utils.findRequiredViewAsType(source, R.id.ll_deviation_holder, "field 'linearLayoutDeviationHolder'", LinearLayout.class);
    target.chDeviation = Utils.findRequiredViewAsType(source, R.id.check_box_deviation, "field 'chDeviation'", CheckBox.class);
    target.linearPLHolder = Utils.findRequiredViewAsType(source, R.id.linear_pl_holder, "field 'linearPLHolder'", LinearLayout.class);
    target.editPL = Utils.findRequiredViewAsType(source, R.id.ed_pl, "field 'editPL'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosePositionActivity target = this.target;
    // Clearing target first makes a repeat call fail here instead of reaching the now-null button
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOrderNo = null;
    target.edAccountNo = null;
    target.edQuantity = null;
    target.edBS = null;
    target.edOrderType = null;
    target.edOrderPrice = null;
    target.edCurrentPrice = null;
    target.edDeviation = null;
    target.btnPlaceOrder = null;
    target.tvDone = null;
    target.tvClosePositionTitle = null;
    target.txtLabelAccountId = null;
    target.linearLayoutDeviationHolder = null;
    target.chDeviation = null;
    target.linearPLHolder = null;
    target.editPL = null;

    // Detaching the listeners keeps these views from holding the activity through the anonymous
    // classes.
    btnPlaceOrderView.setOnClickListener(null);
    btnPlaceOrderView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
