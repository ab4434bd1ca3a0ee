/*
 * Binds and releases the single label TextView of the field-list row holder. The constructor
 * requires a TextView with id label under source and throws if it is absent. unbind nulls the
 * field once and throws on any later call.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class FieldLiteModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FieldLiteModeAdapter.ViewHolder target;

  @UiThread
  public FieldLiteModeAdapter$ViewHolder_ViewBinding(FieldLiteModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The holder field is named txtSymbolCode, but it is resolved from R.id.label.
    target.txtSymbolCode = Utils.findRequiredViewAsType(source, R.id.label, "field 'txtSymbolCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldLiteModeAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSymbolCode = null;
  }
}
