/*
 * Generated ButterKnife binding that fills the view fields of a ModifyBracketOrderActivity from
 * its layout and routes eight clickable views to the activity's handler methods. Construction does
 * all the work in one pass: each required view is looked up by id, cast to its declared widget
 * type and stored on the target. Clickable views are also kept in this object so their listeners
 * can be detached later. unbind() reverses this exactly once, clearing the target's fields and the
 * listeners; the instance cannot be reused after that.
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

public class ModifyBracketOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind() and used there to detect a second
   * call.
   */
  private ModifyBracketOrderActivity target;

  /**
   * The clickable views are held here as plain Views, separately from the target's typed fields,
   * so unbind() can still detach their listeners after it has nulled those fields.
   */
  private View btnModifyClickView;
  private View tvDoneClickView;
  private View stopLossUpArrowClickView;
  private View stopLossDownArrowClickView;
  private View takeProfitUpArrowClickView;
  private View takeProfitDownArrowClickView;
  private View tpCheckboxHolderClickView;
  private View slCheckboxHolderClickView;

  /**
   * Binds against the activity's own window by using its decor view as the root, so every id below
   * must be present in the activity's content.
   */
  @UiThread
  public ModifyBracketOrderActivity_ViewBinding(ModifyBracketOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding pass. Each findRequired lookup makes ButterKnife throw when the id is missing or
   * the view is of the wrong type, so a layout change that drops or retypes any of these views
   * fails at construction rather than later.
   */
  @UiThread
  public ModifyBracketOrderActivity_ViewBinding(final ModifyBracketOrderActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for every clickable view, because each one needs both the typed
    // field and its listener.
    View view;
    target.edOrderNo = Utils.findRequiredViewAsType(source, R.id.ed_order_number, "field 'edOrderNo'", EditText.class);
    target.edAccountNo = Utils.findRequiredViewAsType(source, R.id.ed_account_number, "field 'edAccountNo'", EditText.class);
    target.edQuantity = Utils.findRequiredViewAsType(source, R.id.ed_quantity, "field 'edQuantity'", EditText.class);
    target.edOrderType = Utils.findRequiredViewAsType(source, R.id.ed_order_type, "field 'edOrderType'", EditText.class);
    target.edTradingMode = Utils.findRequiredViewAsType(source, R.id.ed_trading_mode, "field 'edTradingMode'", EditText.class);
    target.edOrderPrice = Utils.findRequiredViewAsType(source, R.id.ed_order_price, "field 'edOrderPrice'", EditText.class);
    target.edCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ed_current_price, "field 'edCurrentPrice'", EditText.class);
    target.edStopLoss = Utils.findRequiredViewAsType(source, R.id.ed_stop_loss_value, "field 'edStopLoss'", EditText.class);
    target.edTakeProfit = Utils.findRequiredViewAsType(source, R.id.ed_take_profit_value, "field 'edTakeProfit'", EditText.class);
    target.chStopLoss = Utils.findRequiredViewAsType(source, R.id.check_box_stop_loss, "field 'chStopLoss'", CheckBox.class);
    target.chTakeProfit = Utils.findRequiredViewAsType(source, R.id.check_box_take_profit, "field 'chTakeProfit'", CheckBox.class);
    // Clickable views follow one pattern: find the view once, cast it for the target's field, keep
    // it for unbind(), then attach a debouncing listener that forwards to the target method
    // without passing on the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'OnModifyClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btnModifyClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on Modify produces one OnModifyClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnModifyClick();
      }
    });
    // The title bar's left button is stored in the field tvDone as a Button, and a click on it
    // calls onBackClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'tvDone' and method 'onBackClick'");
    target.tvDone = Utils.castView(view, R.id.btn_title_left, "field 'tvDone'", Button.class);
    tvDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Four ImageButton arrows, two for the stop-loss value and two for the take-profit value; each
    // arrow calls its own handler on the activity.
    view = Utils.findRequiredView(source, R.id.btn_stop_loss_up_arrow, "field 'btnStopLossUpArrow' and method 'OnStopLossUpArrowClick'");
    target.btnStopLossUpArrow = Utils.castView(view, R.id.btn_stop_loss_up_arrow, "field 'btnStopLossUpArrow'", ImageButton.class);
    stopLossUpArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopLossUpArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_loss_down_arrow, "field 'btnStopLossDownArrow' and method 'OnStopLossDownArrowClick'");
    target.btnStopLossDownArrow = Utils.castView(view, R.id.btn_stop_loss_down_arrow, "field 'btnStopLossDownArrow'", ImageButton.class);
    stopLossDownArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopLossDownArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_profit_up_arrow, "field 'btnTakeProfitUpArrow' and method 'OnTakeProfitUpArrowClick'");
    target.btnTakeProfitUpArrow = Utils.castView(view, R.id.btn_take_profit_up_arrow, "field 'btnTakeProfitUpArrow'", ImageButton.class);
    takeProfitUpArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTakeProfitUpArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_profit_down_arrow, "field 'btnTakeProfitDownArrow' and method 'OnTakeProfitDownArrowClick'");
    target.btnTakeProfitDownArrow = Utils.castView(view, R.id.btn_take_profit_down_arrow, "field 'btnTakeProfitDownArrow'", ImageButton.class);
    takeProfitDownArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTakeProfitDownArrowClick();
      }
    });
    // These two holder layouts are bound only as fields and get no listener.
    target.linearLayoutTakeProfitHolder = Utils.findRequiredViewAsType(source, R.id.linearLayoutTakeProfitHolder, "field 'linearLayoutTakeProfitHolder'", LinearLayout.class);
    target.linearLayoutStopLossHolder = Utils.findRequiredViewAsType(source, R.id.linearLayoutStopLossHolder, "field 'linearLayoutStopLossHolder'", LinearLayout.class);
    // The whole checkbox row is clickable, so a tap anywhere on the take-profit row reaches
    // OnTakeProfitCheckboxHolderClick, not only a tap on the CheckBox itself.
    view = Utils.findRequiredView(source, R.id.ll_takeprofit_checkbox_holder, "field 'linearLayoutTPCheckboxHolder' and method 'OnTakeProfitCheckboxHolderClick'");
    target.linearLayoutTPCheckboxHolder = Utils.castView(view, R.id.ll_takeprofit_checkbox_holder, "field 'linearLayoutTPCheckboxHolder'", LinearLayout.class);
    tpCheckboxHolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTakeProfitCheckboxHolderClick();
      }
    });
    // The stop-loss row works the same way but calls OnStopLossCheckboxHolder, whose name has no
    // Click suffix.
    view = Utils.findRequiredView(source, R.id.ll_stoploss_checkbox_holder, "field 'linearLayoutSLCheckboxHolder' and method 'OnStopLossCheckboxHolder'");
    target.linearLayoutSLCheckboxHolder = Utils.castView(view, R.id.ll_stoploss_checkbox_holder, "field 'linearLayoutSLCheckboxHolder'", LinearLayout.class);
    slCheckboxHolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopLossCheckboxHolder();
      }
    });
    // The remaining views are display and entry fields with no listeners: the title, account
    // label, profit-and-loss holders and the pip and P/L edit boxes for both bracket legs.
    target.txtModifyBracketOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtModifyBracketOrderTitle'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    target.linearPLHolder = Utils.findRequiredViewAsType(source, R.id.linear_pl_holder, "field 'linearPLHolder'", LinearLayout.class);
    target.editPL = Utils.findRequiredViewAsType(source, R.id.ed_pl, "field 'editPL'", EditText.class);
    target.linearStopLossPipPlHolder = Utils.findRequiredViewAsType(source, R.id.linear_stoploss_pip_pl_holder, "field 'linearStopLossPipPlHolder'", LinearLayout.class);
    target.linearTakeProfitPipPlHolder = Utils.findRequiredViewAsType(source, R.id.linear_takeprofit_pip_pl_holder, "field 'linearTakeProfitPipPlHolder'", LinearLayout.class);
    target.editStopLossPip = Utils.findRequiredViewAsType(source, R.id.ed_stoploss_pip, "field 'editStopLossPip'", EditText.class);
    target.editStopLossPl = Utils.findRequiredViewAsType(source, R.id.ed_stoploss_pl, "field 'editStopLossPl'", EditText.class);
    target.editTakeProfitPip = Utils.findRequiredViewAsType(source, R.id.ed_takeprofit_pip, "field 'editTakeProfitPip'", EditText.class);
    target.editTakeProfitPl = Utils.findRequiredViewAsType(source, R.id.ed_takeprofit_pl, "field 'editTakeProfitPl'", EditText.class);
  }

  /**
   * Must be called at most once, on the UI thread. Subclasses overriding it have to call super
   * because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy first so this.target can be nulled before the fields are cleared; a
    // second call then finds null and throws IllegalStateException.
    ModifyBracketOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set by the constructor, so the activity keeps no references to its
    // views after unbinding.
    target.edOrderNo = null;
    target.edAccountNo = null;
    target.edQuantity = null;
    target.edOrderType = null;
    target.edTradingMode = null;
    target.edOrderPrice = null;
    target.edCurrentPrice = null;
    target.edStopLoss = null;
    target.edTakeProfit = null;
    target.chStopLoss = null;
    target.chTakeProfit = null;
    target.btnModify = null;
    target.tvDone = null;
    target.btnStopLossUpArrow = null;
    target.btnStopLossDownArrow = null;
    target.btnTakeProfitUpArrow = null;
    target.btnTakeProfitDownArrow = null;
    target.linearLayoutTakeProfitHolder = null;
    target.linearLayoutStopLossHolder = null;
    target.linearLayoutTPCheckboxHolder = null;
    target.linearLayoutSLCheckboxHolder = null;
    target.txtModifyBracketOrderTitle = null;
    target.txtLabelAccountId = null;
    target.linearPLHolder = null;
    target.editPL = null;
    target.linearStopLossPipPlHolder = null;
    target.linearTakeProfitPipPlHolder = null;
    target.editStopLossPip = null;
    target.editStopLossPl = null;
    target.editTakeProfitPip = null;
    target.editTakeProfitPl = null;

    // Removes each click listener before dropping the view reference. Each anonymous listener
    // holds the target, so a view that outlives the activity would otherwise keep the activity
    // alive and could still call its handlers.
    btnModifyClickView.setOnClickListener(null);
    btnModifyClickView = null;
    tvDoneClickView.setOnClickListener(null);
    tvDoneClickView = null;
    stopLossUpArrowClickView.setOnClickListener(null);
    stopLossUpArrowClickView = null;
    stopLossDownArrowClickView.setOnClickListener(null);
    stopLossDownArrowClickView = null;
    takeProfitUpArrowClickView.setOnClickListener(null);
    takeProfitUpArrowClickView = null;
    takeProfitDownArrowClickView.setOnClickListener(null);
    takeProfitDownArrowClickView = null;
    tpCheckboxHolderClickView.setOnClickListener(null);
    tpCheckboxHolderClickView = null;
    slCheckboxHolderClickView.setOnClickListener(null);
    slCheckboxHolderClickView = null;
  }
}
