/*
 * Binds and releases the nine TextView fields of the expandable working-order adapter's child-row
 * holder. The constructor looks up each view under source by id with Utils.findRequiredViewAsType
 * and stores it in the holder. That lookup fails if an id is missing or its view has another type,
 * and the error names the field. unbind reverses this by dropping the holder reference and nulling
 * every field. Construction must come first, and unbind can succeed only once per instance.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ExpandableWorkingOrderAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ExpandableWorkingOrderAdapter.ChildViewHolder target;

  @UiThread
  public ExpandableWorkingOrderAdapter$ChildViewHolder_ViewBinding(
      ExpandableWorkingOrderAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each description string such as "field 'txtRemainingQuantity'" appears only in the error
    // raised when the id is absent from source or is not a TextView.
    target.txtRemainingQuantity = Utils.findRequiredViewAsType(source, R.id.txt_remaining_quantity, "field 'txtRemainingQuantity'", TextView.class);
    target.txtOrderType = Utils.findRequiredViewAsType(source, R.id.txt_order_type, "field 'txtOrderType'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtTakeProfit = Utils.findRequiredViewAsType(source, R.id.txt_take_profit, "field 'txtTakeProfit'", TextView.class);
    target.txtStopLoss = Utils.findRequiredViewAsType(source, R.id.txt_stop_loss, "field 'txtStopLoss'", TextView.class);
    target.txtPlacedTime = Utils.findRequiredViewAsType(source, R.id.txt_placed_time, "field 'txtPlacedTime'", TextView.class);
    target.txtTimeInForce = Utils.findRequiredViewAsType(source, R.id.txt_time_in_force, "field 'txtTimeInForce'", TextView.class);
    target.txtRelatedPosition = Utils.findRequiredViewAsType(source, R.id.txt_related_position, "field 'txtRelatedPosition'", TextView.class);
    target.txtValidity = Utils.findRequiredViewAsType(source, R.id.txt_validity, "field 'txtValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableWorkingOrderAdapter.ChildViewHolder target = this.target;
    // A second call throws instead of silently repeating the work, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable after release.
    target.txtRemainingQuantity = null;
    target.txtOrderType = null;
    target.txtPrice = null;
    target.txtTakeProfit = null;
    target.txtStopLoss = null;
    target.txtPlacedTime = null;
    target.txtTimeInForce = null;
    target.txtRelatedPosition = null;
    target.txtValidity = null;
  }
}
