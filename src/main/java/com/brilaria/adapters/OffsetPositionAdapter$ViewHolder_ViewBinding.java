/*
 * Attaches the cb_offset CheckBox and the txt_position_id TextView of an inflated offset row to
 * the holder's chechListItem and txtPositionId fields, and nulls them in unbind.
 * findRequiredViewAsType throws if either id is missing or is not the expected view class, so the
 * layout must supply both.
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

public class OffsetPositionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffsetPositionAdapter.ViewHolder target;

  @UiThread
  public OffsetPositionAdapter$ViewHolder_ViewBinding(OffsetPositionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.chechListItem = Utils.findRequiredViewAsType(source, R.id.cb_offset, "field 'chechListItem'", CheckBox.class);
    target.txtPositionId = Utils.findRequiredViewAsType(source, R.id.txt_position_id, "field 'txtPositionId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffsetPositionAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran. Throwing here stops the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chechListItem = null;
    target.txtPositionId = null;
  }
}
