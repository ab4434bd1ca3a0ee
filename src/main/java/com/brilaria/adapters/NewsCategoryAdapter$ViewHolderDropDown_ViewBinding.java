/*
 * Attaches the txt_left and txt_right TextViews of an inflated NewsCategoryAdapter drop-down row
 * to the holder's txtCategory and txtAmount fields, and detaches them again in unbind.
 * findRequiredViewAsType throws when an id is missing or has another view type, so the row layout
 * must contain both ids.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class NewsCategoryAdapter$ViewHolderDropDown_ViewBinding implements Unbinder {
  private NewsCategoryAdapter.ViewHolderDropDown target;

  @UiThread
  public NewsCategoryAdapter$ViewHolderDropDown_ViewBinding(
      NewsCategoryAdapter.ViewHolderDropDown target, View source) {
    this.target = target;

    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtCategory'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCategoryAdapter.ViewHolderDropDown target = this.target;
    // The target field doubles as the bound flag. After the first unbind it is null, so a second
    // call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategory = null;
    target.txtAmount = null;
  }
}
