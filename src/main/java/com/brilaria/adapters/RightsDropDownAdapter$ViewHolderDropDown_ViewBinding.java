/*
 * Attaches the txt_dropdown_item TextView of a RightsDropDownAdapter open-list row to the holder's
 * txtAccount field, and nulls it in unbind. findRequiredViewAsType throws if that id is missing or
 * is not a TextView.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class RightsDropDownAdapter$ViewHolderDropDown_ViewBinding implements Unbinder {
  private RightsDropDownAdapter.ViewHolderDropDown target;

  @UiThread
  public RightsDropDownAdapter$ViewHolderDropDown_ViewBinding(
      RightsDropDownAdapter.ViewHolderDropDown target, View source) {
    this.target = target;

    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_dropdown_item, "field 'txtAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightsDropDownAdapter.ViewHolderDropDown target = this.target;
    // Repeat unbinds are rejected. The first call leaves target null, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAccount = null;
  }
}
