/*
 * Binds and releases the two views of the editable field-list row holder: a name TextView and a
 * selection CheckBox. The constructor requires both ids under source with the right types and
 * throws otherwise. unbind nulls both fields and can succeed only once.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class FieldsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FieldsAdapter.ViewHolder target;

  @UiThread
  public FieldsAdapter$ViewHolder_ViewBinding(FieldsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, and the error text names the field whose view is missing or
    // mistyped.
    target.txtFieldName = Utils.findRequiredViewAsType(source, R.id.txt_field_name, "field 'txtFieldName'", TextView.class);
    target.ckField = Utils.findRequiredViewAsType(source, R.id.ck_field, "field 'ckField'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldsAdapter.ViewHolder target = this.target;
    // The holder reference doubles as the "still bound" flag, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFieldName = null;
    target.ckField = null;
  }
}
