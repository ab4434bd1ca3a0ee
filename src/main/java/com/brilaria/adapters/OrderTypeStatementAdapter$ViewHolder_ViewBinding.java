/*
 * Attaches the txt_left and txt_right TextViews of the OrderTypeStatementAdapter spinner row to
 * the holder's txtCategory and txtRight fields, and nulls them in unbind. findRequiredViewAsType
 * throws when either id is absent or has a different type.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class OrderTypeStatementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTypeStatementAdapter.ViewHolder target;

  @UiThread
  public OrderTypeStatementAdapter$ViewHolder_ViewBinding(OrderTypeStatementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtCategory'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeStatementAdapter.ViewHolder target = this.target;
    // Target serves as the bound marker, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategory = null;
    target.txtRight = null;
  }
}
