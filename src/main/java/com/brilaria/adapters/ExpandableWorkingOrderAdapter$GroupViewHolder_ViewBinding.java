/*
 * Binds and releases the five view fields of the expandable working-order adapter's group-row
 * holder. There are four TextViews and one ImageView for the expand arrow. The constructor
 * resolves each one by id under source with Utils.findRequiredViewAsType, which fails with the
 * named field if an id is missing or has the wrong type. unbind clears the holder reference, then
 * the fields, and throws if it is called again.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ExpandableWorkingOrderAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ExpandableWorkingOrderAdapter.GroupViewHolder target;

  @UiThread
  public ExpandableWorkingOrderAdapter$GroupViewHolder_ViewBinding(
      ExpandableWorkingOrderAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.txtPendingId = Utils.findRequiredViewAsType(source, R.id.txt_pending_id, "field 'txtPendingId'", TextView.class);
    target.txtSymbol = Utils.findRequiredViewAsType(source, R.id.txt_symbol, "field 'txtSymbol'", TextView.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txt_quantity, "field 'txtQuantity'", TextView.class);
    target.txtTradingMode = Utils.findRequiredViewAsType(source, R.id.txt_trading_mode, "field 'txtTradingMode'", TextView.class);
    // The arrow is typed as ImageView, so the layout's img_expand_arrow must be an ImageView or
    // this lookup fails.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_expand_arrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableWorkingOrderAdapter.GroupViewHolder target = this.target;
    // Guards against a double release. Only the first unbind reaches the field-clearing lines.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPendingId = null;
    target.txtSymbol = null;
    target.txtQuantity = null;
    target.txtTradingMode = null;
    target.imgArrow = null;
  }
}
