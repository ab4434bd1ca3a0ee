/*
 * Connects an EditLimitOrderActivity to its order-editing layout. The constructor looks up every
 * required view by resource id and writes it into the activity's fields: title, read-only order
 * details, price inputs, stop-loss and take-profit checkboxes, and their holder layouts. Ten of
 * these views also get debounced click listeners that forward taps to the activity's handlers.
 * These cover modify, back, the up/down arrows for stop loss, take profit and order price, and the
 * two checkbox holder rows. unbind releases all of it in one call. It nulls each activity field,
 * then removes and drops each of the ten listeners, and throws if called a second time.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class EditLimitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private EditLimitOrderActivity target;

  /**
   * This and the nine View fields below hold only the views that have click listeners. unbind
   * needs them because it nulls the activity's own fields first.
   */
  private View btnModifyView;

  private View tvDoneView;

  private View btnStopLossUpArrowView;

  private View btnStopLossDownArrowView;

  private View btnTakeProfitUpArrowView;

  private View btnTakeProfitDownArrowView;

  private View btnOrderPriceUpView;

  private View btnOrderPriceDownView;

  private View linearLayoutTPCheckboxHolderView;

  private View linearLayoutSLCheckboxHolderView;

  @UiThread
  public EditLimitOrderActivity_ViewBinding(EditLimitOrderActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLimitOrderActivity_ViewBinding(final EditLimitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The title uses the shared tv_title_content id, the same id a title view in
    // EditFieldsActivity's binding uses.
    target.txtModifyBracketOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtModifyBracketOrderTitle'", TextView.class);
    target.edOrderNo = Utils.findRequiredViewAsType(source, R.id.ed_order_number, "field 'edOrderNo'", EditText.class);
    target.edAccountNo = Utils.findRequiredViewAsType(source, R.id.ed_account_number, "field 'edAccountNo'", EditText.class);
    target.edQuantity = Utils.findRequiredViewAsType(source, R.id.ed_quantity, "field 'edQuantity'", EditText.class);
    target.edOrderType = Utils.findRequiredViewAsType(source, R.id.ed_order_type, "field 'edOrderType'", EditText.class);
    target.edTradingMode = Utils.findRequiredViewAsType(source, R.id.ed_trading_mode, "field 'edTradingMode'", EditText.class);
    target.edCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ed_current_price, "field 'edCurrentPrice'", EditText.class);
    // edOrderPrice (ed_order_price) and edOrderPriceEditLimit (ed_order_price_value) are bound to
    // two different views. A change must keep their ids apart.
    target.edOrderPrice = Utils.findRequiredViewAsType(source, R.id.ed_order_price, "field 'edOrderPrice'", EditText.class);
    target.edStopLoss = Utils.findRequiredViewAsType(source, R.id.ed_stop_loss_value, "field 'edStopLoss'", EditText.class);
    target.edTakeProfit = Utils.findRequiredViewAsType(source, R.id.ed_take_profit_value, "field 'edTakeProfit'", EditText.class);
    target.edOrderPriceEditLimit = Utils.findRequiredViewAsType(source, R.id.ed_order_price_value, "field 'edOrderPriceEditLimit'", EditText.class);
    target.chStopLoss = Utils.findRequiredViewAsType(source, R.id.check_box_stop_loss, "field 'chStopLoss'", CheckBox.class);
    target.chTakeProfit = Utils.findRequiredViewAsType(source, R.id.check_box_take_profit, "field 'chTakeProfit'", CheckBox.class);
    // For clickable views the view is found once and then cast for the field. The same instance
    // receives the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onModifyClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick();
      }
    });
    // The left title button is stored in the field tvDone, and its handler is onBackClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'tvDone' and method 'onBackClick'");
    target.tvDone = Utils.castView(view, R.id.btn_title_left, "field 'tvDone'", Button.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Each arrow button has its own listener calling a matching handler on the activity. Any
    // change or addition here needs the same pairing: a View field, a listener, and a matching
    // clear in unbind.
    view = Utils.findRequiredView(source, R.id.btn_stop_loss_up_arrow, "field 'btnStopLossUpArrow' and method 'onStopLossUpArrowClick'");
    target.btnStopLossUpArrow = Utils.castView(view, R.id.btn_stop_loss_up_arrow, "field 'btnStopLossUpArrow'", ImageButton.class);
    btnStopLossUpArrowView = view;
    // The debouncing listener ignores a tap that comes right after another, so one quick double
    // tap on an arrow moves the value only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopLossUpArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_loss_down_arrow, "field 'btnStopLossDownArrow' and method 'onStopLossDownArrowClick'");
    target.btnStopLossDownArrow = Utils.castView(view, R.id.btn_stop_loss_down_arrow, "field 'btnStopLossDownArrow'", ImageButton.class);
    btnStopLossDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopLossDownArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_profit_up_arrow, "field 'btnTakeProfitUpArrow' and method 'onTakeProfitUpArrowClick'");
    target.btnTakeProfitUpArrow = Utils.castView(view, R.id.btn_take_profit_up_arrow, "field 'btnTakeProfitUpArrow'", ImageButton.class);
    btnTakeProfitUpArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeProfitUpArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_profit_down_arrow, "field 'btnTakeProfitDownArrow' and method 'onTakeProfitDownArrowClick'");
    target.btnTakeProfitDownArrow = Utils.castView(view, R.id.btn_take_profit_down_arrow, "field 'btnTakeProfitDownArrow'", ImageButton.class);
    btnTakeProfitDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeProfitDownArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_price_up_arrow, "field 'btnOrderPriceUp' and method 'onOrderPriceUpArrowClick'");
    target.btnOrderPriceUp = Utils.castView(view, R.id.btn_order_price_up_arrow, "field 'btnOrderPriceUp'", ImageButton.class);
    btnOrderPriceUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPriceUpArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_price_down_arrow, "field 'btnOrderPriceDown' and method 'onOrderPriceDownArrowClick'");
    target.btnOrderPriceDown = Utils.castView(view, R.id.btn_order_price_down_arrow, "field 'btnOrderPriceDown'", ImageButton.class);
    btnOrderPriceDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPriceDownArrowClick();
      }
    });
    // These two holders have no listener. They are bound only as fields, so unbind nulls them but
    // has no listener to clear.
    target.linearLayoutTakeProfitHolder = Utils.findRequiredViewAsType(source, R.id.linearLayoutTakeProfitHolder, "field 'linearLayoutTakeProfitHolder'", LinearLayout.class);
    target.linearLayoutStopLossHolder = Utils.findRequiredViewAsType(source, R.id.linearLayoutStopLossHolder, "field 'linearLayoutStopLossHolder'", LinearLayout.class);
    // The whole take-profit checkbox row is clickable, not just the checkbox. Its tap goes to
    // OnTakeProfitCheckboxHolderClick, and how the checkbox state changes is up to that handler.
    view = Utils.findRequiredView(source, R.id.ll_takeprofit_checkbox_holder, "field 'linearLayoutTPCheckboxHolder' and method 'OnTakeProfitCheckboxHolderClick'");
    target.linearLayoutTPCheckboxHolder = Utils.castView(view, R.id.ll_takeprofit_checkbox_holder, "field 'linearLayoutTPCheckboxHolder'", LinearLayout.class);
    linearLayoutTPCheckboxHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTakeProfitCheckboxHolderClick();
      }
    });
    // The stop-loss checkbox row matches the take-profit row above, routing its taps to
    // OnStopLossCheckboxHolderClick.
    view = Utils.findRequiredView(source, R.id.ll_stoploss_checkbox_holder, "field 'linearLayoutSLCheckboxHolder' and method 'OnStopLossCheckboxHolderClick'");
    target.linearLayoutSLCheckboxHolder = Utils.castView(view, R.id.ll_stoploss_checkbox_holder, "field 'linearLayoutSLCheckboxHolder'", LinearLayout.class);
    linearLayoutSLCheckboxHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopLossCheckboxHolderClick();
      }
    });
    target.linearLayoutOrderPrice = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrderPriceHolder, "field 'linearLayoutOrderPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLimitOrderActivity target = this.target;
    // Allows one unbind per binding: this.target is nulled right after the check, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, while the local target copy is still held. The
    // listener views below are then cleared through this object's own fields.
    target.txtModifyBracketOrderTitle = null;
    target.edOrderNo = null;
    target.edAccountNo = null;
    target.edQuantity = null;
    target.edOrderType = null;
    target.edTradingMode = null;
    target.edCurrentPrice = null;
    target.edOrderPrice = null;
    target.edStopLoss = null;
    target.edTakeProfit = null;
    target.edOrderPriceEditLimit = null;
    target.chStopLoss = null;
    target.chTakeProfit = null;
    target.btnModify = null;
    target.tvDone = null;
    target.btnStopLossUpArrow = null;
    target.btnStopLossDownArrow = null;
    target.btnTakeProfitUpArrow = null;
    target.btnTakeProfitDownArrow = null;
    target.btnOrderPriceUp = null;
    target.btnOrderPriceDown = null;
    target.linearLayoutTakeProfitHolder = null;
    target.linearLayoutStopLossHolder = null;
    target.linearLayoutTPCheckboxHolder = null;
    target.linearLayoutSLCheckboxHolder = null;
    target.linearLayoutOrderPrice = null;

    // Each listener is removed before its reference is dropped. Each listener holds target, so a
    // view that outlives the binding would otherwise keep the activity in memory.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    btnStopLossUpArrowView.setOnClickListener(null);
    btnStopLossUpArrowView = null;
    btnStopLossDownArrowView.setOnClickListener(null);
    btnStopLossDownArrowView = null;
    btnTakeProfitUpArrowView.setOnClickListener(null);
    btnTakeProfitUpArrowView = null;
    btnTakeProfitDownArrowView.setOnClickListener(null);
    btnTakeProfitDownArrowView = null;
    btnOrderPriceUpView.setOnClickListener(null);
    btnOrderPriceUpView = null;
    btnOrderPriceDownView.setOnClickListener(null);
    btnOrderPriceDownView = null;
    // The two checkbox-holder rows are cleared like the buttons above, since they also received
    // listeners in the constructor.
    linearLayoutTPCheckboxHolderView.setOnClickListener(null);
    linearLayoutTPCheckboxHolderView = null;
    linearLayoutSLCheckboxHolderView.setOnClickListener(null);
    linearLayoutSLCheckboxHolderView = null;
  }
}
