/*
 * Fills and clears the two text fields of an account drop-down row holder. The constructor looks
 * up each view by id in the row and assigns it to the holder, and unbind sets both fields back to
 * null.
 */
package com.brilaria.boadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class BOAccountAdapter$ViewHolderDropDown_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared, so a second
   * unbind throws.
   */
  private BOAccountAdapter.ViewHolderDropDown target;

  @UiThread
  public BOAccountAdapter$ViewHolderDropDown_ViewBinding(BOAccountAdapter.ViewHolderDropDown target, View source) {
    this.target = target;

    // Both ids must exist in the row layout, because a required lookup fails when the view is
    // missing.
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtAccount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOAccountAdapter.ViewHolderDropDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAccount = null;
    target.txtAmount = null;
  }
}
