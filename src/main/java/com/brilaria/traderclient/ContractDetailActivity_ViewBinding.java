/*
 * Binds the views of a contract detail screen to fields of ContractDetailActivity and wires its
 * title-left button to the activity's OnBackClick. The constructor looks up each view by resource
 * id under a root view and stores it in the matching activity field. It also keeps the button, so
 * unbind can detach its click listener later. unbind clears every field it set and then the
 * listener, and may run only once per binding, because a second call throws.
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

/**
 * Implements Butterknife's Unbinder, so the activity can release all of its bound views through
 * one unbind call.
 */
public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ContractDetailActivity target;

  /**
   * Holds the clickable button apart from target.doneText, so unbind can still remove its listener
   * after that field has been cleared.
   */
  private View view2131296369;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole view tree. It
   * must run after setContentView, or the required lookups below fail.
   */
  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any root view that contains every id below, not only the activity window.
   */
  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks up the id under source and casts the view to the
    // given class. A missing view or a wrong type makes the call throw, and the quoted text names
    // the field in the message. A layout lacking any of these ids therefore stops binding at that
    // line.
    target.contractDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'contractDetailsTitle'", TextView.class);
    target.symbolText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_symbol, "field 'symbolText'", TextView.class);
    target.symbolType = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_type, "field 'symbolType'", TextView.class);
    target.symbolNameText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_name, "field 'symbolNameText'", TextView.class);
    target.tickText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_tick, "field 'tickText'", TextView.class);
    target.contractSizeText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_conctract_size, "field 'contractSizeText'", TextView.class);
    target.fndText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_fnd, "field 'fndText'", TextView.class);
    target.ltdText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_ltd, "field 'ltdText'", TextView.class);
    target.buyStorageRateText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_buy_storage_rate, "field 'buyStorageRateText'", TextView.class);
    target.sellStorageRateText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_sell_storage_rate, "field 'sellStorageRateText'", TextView.class);
    target.limitMinPipsText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_limit_min_pips, "field 'limitMinPipsText'", TextView.class);
    target.stopMinPipsText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_stop_min_pips, "field 'stopMinPipsText'", TextView.class);
    target.initialMarginText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_initial_margin, "field 'initialMarginText'", TextView.class);
    target.overnightMarginText = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_overnight_margin, "field 'overnightMarginText'", TextView.class);
    target.txtIntradayMargin = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_intraday_margin, "field 'txtIntradayMargin'", TextView.class);
    target.txtBtstMargin = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_btst_margin, "field 'txtBtstMargin'", TextView.class);
    target.txtBuyStorageLabel = Utils.findRequiredViewAsType(source, R.id.txt_buy_storage_label, "field 'txtBuyStorageLabel'", TextView.class);
    target.txtSellStorageLabel = Utils.findRequiredViewAsType(source, R.id.txt_sell_storage_label, "field 'txtSellStorageLabel'", TextView.class);
    target.txtLimitUp = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_circuitlimit_up, "field 'txtLimitUp'", TextView.class);
    target.txtLimtiDown = Utils.findRequiredViewAsType(source, R.id.tv_contract_details_circuitlimit_down, "field 'txtLimtiDown'", TextView.class);
    target.txtLableSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLableSymbol'", TextView.class);
    target.txtLabelInitialMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_initial_margin, "field 'txtLabelInitialMargin'", TextView.class);
    target.txtLabelIntradayMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_intraday_margin, "field 'txtLabelIntradayMargin'", TextView.class);
    target.txtLabelBtstMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_btst_margin, "field 'txtLabelBtstMargin'", TextView.class);
    target.txtLabelOvernightMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_overnight_margin, "field 'txtLabelOvernightMargin'", TextView.class);
    // Container views are bound as LinearLayout, so the cast fails if the layout declares any
    // other view class for these ids.
    target.linearLayoutFND = Utils.findRequiredViewAsType(source, R.id.ll_FND_Holder, "field 'linearLayoutFND'", LinearLayout.class);
    target.linearLayoutLTD = Utils.findRequiredViewAsType(source, R.id.ll_LTD_Holder, "field 'linearLayoutLTD'", LinearLayout.class);
    target.linearLayoutIntraday = Utils.findRequiredViewAsType(source, R.id.ll_intraday_margin_holder, "field 'linearLayoutIntraday'", LinearLayout.class);
    target.linearLayoutBtst = Utils.findRequiredViewAsType(source, R.id.ll_btst_margin_holder, "field 'linearLayoutBtst'", LinearLayout.class);
    target.linearLayoutMarketSession = Utils.findRequiredViewAsType(source, R.id.ll_market_session_content_holder, "field 'linearLayoutMarketSession'", LinearLayout.class);
    target.linearLayoutMarketSessionRootHolder = Utils.findRequiredViewAsType(source, R.id.ll_market_session_root_holder, "field 'linearLayoutMarketSessionRootHolder'", LinearLayout.class);
    // The button is found once and then cast, because the same view serves both as the doneText
    // field and as the click source. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'doneText' and method 'OnBackClick'");
    target.doneText = Utils.castView(view, R.id.btn_title_left, "field 'doneText'", Button.class);
    view2131296369 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap calls OnBackClick only once.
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
    ContractDetailActivity target = this.target;
    // The first unbind nulls target, so any later call ends here with an exception instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference held by the activity. From here on, code that reads these fields
    // sees null.
    target.contractDetailsTitle = null;
    target.symbolText = null;
    target.symbolType = null;
    target.symbolNameText = null;
    target.tickText = null;
    target.contractSizeText = null;
    target.fndText = null;
    target.ltdText = null;
    target.buyStorageRateText = null;
    target.sellStorageRateText = null;
    target.limitMinPipsText = null;
    target.stopMinPipsText = null;
    target.initialMarginText = null;
    target.overnightMarginText = null;
    target.txtIntradayMargin = null;
    target.txtBtstMargin = null;
    target.txtBuyStorageLabel = null;
    target.txtSellStorageLabel = null;
    target.txtLimitUp = null;
    target.txtLimtiDown = null;
    target.txtLableSymbol = null;
    target.txtLabelInitialMargin = null;
    target.txtLabelIntradayMargin = null;
    target.txtLabelBtstMargin = null;
    target.txtLabelOvernightMargin = null;
    target.linearLayoutFND = null;
    target.linearLayoutLTD = null;
    target.linearLayoutIntraday = null;
    target.linearLayoutBtst = null;
    target.linearLayoutMarketSession = null;
    target.linearLayoutMarketSessionRootHolder = null;
    target.doneText = null;

    // The listener is removed through the stored view, because target.doneText was already set to
    // null above.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
