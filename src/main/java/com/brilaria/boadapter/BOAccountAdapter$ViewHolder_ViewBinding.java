/*
 * Fills and clears the label and selected-item fields of an account spinner holder. The
 * constructor looks up each view by id and assigns it, and unbind nulls both fields.
 */
package com.brilaria.boadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class BOAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, any further unbind throws instead of clearing twice.
   */
  private BOAccountAdapter.ViewHolder target;

  @UiThread
  public BOAccountAdapter$ViewHolder_ViewBinding(BOAccountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout, or the required lookup fails.
    target.txtSelectedItem = Utils.findRequiredViewAsType(source, R.id.txt_selected_item, "field 'txtSelectedItem'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_spinner_label, "field 'txtLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedItem = null;
    target.txtLabel = null;
  }
}
