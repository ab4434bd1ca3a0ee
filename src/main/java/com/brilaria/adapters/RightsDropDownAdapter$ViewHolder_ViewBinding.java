/*
 * Attaches the txt_view_item TextView of the closed RightsDropDownAdapter spinner row to the
 * holder's txtSelectedItem field, and clears it in unbind. findRequiredViewAsType throws if the id
 * is absent or of another type.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class RightsDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RightsDropDownAdapter.ViewHolder target;

  @UiThread
  public RightsDropDownAdapter$ViewHolder_ViewBinding(RightsDropDownAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSelectedItem = Utils.findRequiredViewAsType(source, R.id.txt_view_item, "field 'txtSelectedItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightsDropDownAdapter.ViewHolder target = this.target;
    // A null target means the binding was already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedItem = null;
  }
}
