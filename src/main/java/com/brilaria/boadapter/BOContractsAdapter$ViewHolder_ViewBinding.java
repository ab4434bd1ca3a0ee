/*
 * Fills and clears the three text fields of a contract spinner holder. The constructor looks up
 * the label, the selected item and the right-hand field by id, and unbind nulls all three.
 */
package com.brilaria.boadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class BOContractsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, a second unbind throws instead of clearing again.
   */
  private BOContractsAdapter.ViewHolder target;

  @UiThread
  public BOContractsAdapter$ViewHolder_ViewBinding(BOContractsAdapter.ViewHolder target, View source) {
    this.target = target;

    // All three ids must exist in the inflated layout, because each lookup is required.
    target.txtSelectedItem = Utils.findRequiredViewAsType(source, R.id.txt_selected_item, "field 'txtSelectedItem'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_spinner_label, "field 'txtLabel'", TextView.class);
    target.txtSelectedItemRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtSelectedItemRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOContractsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedItem = null;
    target.txtLabel = null;
    target.txtSelectedItemRight = null;
  }
}
