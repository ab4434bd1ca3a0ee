/*
 * Attaches the selected-item and spinner-label TextViews of the closed NewsCategoryAdapter spinner
 * row to the holder's txtSelectedItem and txtLabel fields, and detaches them in unbind.
 * findRequiredViewAsType throws when either id is absent or has another view type.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class NewsCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsCategoryAdapter.ViewHolder target;

  @UiThread
  public NewsCategoryAdapter$ViewHolder_ViewBinding(NewsCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSelectedItem = Utils.findRequiredViewAsType(source, R.id.txt_selected_item, "field 'txtSelectedItem'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_spinner_label, "field 'txtLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCategoryAdapter.ViewHolder target = this.target;
    // Unbind is one-shot. Clearing target first makes any later unbind fail here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedItem = null;
    target.txtLabel = null;
  }
}
