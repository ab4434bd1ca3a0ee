/*
 * Connects CancelLimitOrderActivity's view fields to views found under a root view, and routes
 * clicks on the place-order and title buttons to onPlaceOrderClick and OnTitleBackClick. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup must
 * find a view of the expected type, so a layout lacking one of these ids fails while binding.
 * unbind reverses both the field assignments and the click listeners.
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

public class CancelLimitOrderActivity_ViewBinding implements Unbinder {
  private CancelLimitOrderActivity target;

  /**
   * Holds the place-order button so that unbind can detach its click listener.
   */
  private View view2131296354;

  /**
   * Holds the title button so that unbind can detach its click listener.
   */
  private View view2131296369;

  @UiThread
  public CancelLimitOrderActivity_ViewBinding(CancelLimitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelLimitOrderActivity_ViewBinding(final CancelLimitOrderActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws when the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.edOrderNo = Utils.findRequiredViewAsType(source, R.id.ed_order_number, "field 'edOrderNo'", EditText.class);
    target.edAccountNo = Utils.findRequiredViewAsType(source, R.id.ed_account_number, "field 'edAccountNo'", EditText.class);
    target.edQuantity = Utils.findRequiredViewAsType(source, R.id.ed_quantity, "field 'edQuantity'", EditText.class);
    target.edBS = Utils.findRequiredViewAsType(source, R.id.ed_trading_mode, "field 'edBS'", EditText.class);
    target.edOrderType = Utils.findRequiredViewAsType(source, R.id.ed_order_type, "field 'edOrderType'", EditText.class);
    target.edOrderPrice = Utils.findRequiredViewAsType(source, R.id.ed_order_price, "field 'edOrderPrice'", EditText.class);
    target.edCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ed_current_price, "field 'edCurrentPrice'", EditText.class);
    target.edDeviation = Utils.findRequiredViewAsType(source, R.id.ed_deviation_value, "field 'edDeviation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onPlaceOrderClick'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    view2131296354 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one another; the activity
    // applies its own time check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'tvDone' and method 'OnTitleBackClick'");
    target.tvDone = Utils.castView(view, R.id.btn_title_left, "field 'tvDone'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTitleBackClick();
      }
    });
    target.tvClosePositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvClosePositionTitle'", TextView.class);
    target.linearLayoutDeviationHolder = Utils.findRequiredViewAsType(source, R.id.ll_deviation_holder, "field 'linearLayoutDeviationHolder'", LinearLayout.class);
    target.chDeviation = Utils.findRequiredViewAsType(source, R.id.check_box_deviation, "field 'chDeviation'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelLimitOrderActivity target = this.target;
    // Clearing target on the first call makes any second call throw here.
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
    target.linearLayoutDeviationHolder = null;
    target.chDeviation = null;

    // Removing the listeners drops the references they hold to the activity through target.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
