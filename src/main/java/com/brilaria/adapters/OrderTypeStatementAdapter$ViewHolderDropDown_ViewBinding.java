/*
 * Attaches the txt_left and txt_right TextViews of an OrderTypeStatementAdapter drop-down row to
 * the holder's txtCategory and txtRight fields, and clears them again in unbind.
 * findRequiredViewAsType throws if either id is missing from the inflated row or is not a
 * TextView.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class OrderTypeStatementAdapter$ViewHolderDropDown_ViewBinding implements Unbinder {
  private OrderTypeStatementAdapter.ViewHolderDropDown target;

  @UiThread
  public OrderTypeStatementAdapter$ViewHolderDropDown_ViewBinding(
      OrderTypeStatementAdapter.ViewHolderDropDown target, View source) {
    this.target = target;

    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtCategory'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeStatementAdapter.ViewHolderDropDown target = this.target;
    // Unbind works only once. The first call nulls target, so any repeat fails here rather than
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategory = null;
    target.txtRight = null;
  }
}
