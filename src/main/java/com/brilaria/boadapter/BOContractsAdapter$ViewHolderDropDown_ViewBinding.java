/*
 * Fills and clears the two text fields of a contract drop-down row holder. The constructor looks
 * up the left and right views by id in the row, and unbind sets both to null.
 */
package com.brilaria.boadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class BOContractsAdapter$ViewHolderDropDown_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, a repeated unbind throws.
   */
  private BOContractsAdapter.ViewHolderDropDown target;

  @UiThread
  public BOContractsAdapter$ViewHolderDropDown_ViewBinding(BOContractsAdapter.ViewHolderDropDown target, View source) {
    this.target = target;

    // Both ids must exist in the row layout, or the required lookup fails.
    target.txtContract = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtContract'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOContractsAdapter.ViewHolderDropDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContract = null;
    target.txtRight = null;
  }
}
