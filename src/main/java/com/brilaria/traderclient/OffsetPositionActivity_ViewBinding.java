/*
 * Assigns the offset-position screen's views to fields of OffsetPositionActivity: the cancel and
 * offset buttons, the title and account label, five input boxes, the root layout and a placeholder
 * view. unbind clears every field again. No click handlers are bound here, so the activity must
 * attach its own listeners, and unbind does nothing but null fields. Both constructors must run on
 * the UI thread once the content view exists.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class OffsetPositionActivity_ViewBinding implements Unbinder {
  private OffsetPositionActivity target;

  @UiThread
  public OffsetPositionActivity_ViewBinding(OffsetPositionActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffsetPositionActivity_ViewBinding(OffsetPositionActivity target, View source) {
    this.target = target;

    // btnCancel is found under btn_title_right, the same id the other screens use for their right
    // title button.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnCancel'", Button.class);
    target.btnOffsetPosition = Utils.findRequiredViewAsType(source, R.id.btn_offset_position, "field 'btnOffsetPosition'", Button.class);
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    // Account number, open price, quantity, offset quantity and remaining quantity are all
    // EditText views; a view of another type under these ids makes Utils throw.
    target.edAccountNumber = Utils.findRequiredViewAsType(source, R.id.ed_account_number, "field 'edAccountNumber'", EditText.class);
    target.edOpenPrice = Utils.findRequiredViewAsType(source, R.id.ed_open_price, "field 'edOpenPrice'", EditText.class);
    target.edQuantity = Utils.findRequiredViewAsType(source, R.id.ed_quantity, "field 'edQuantity'", EditText.class);
    target.edOffsetQty = Utils.findRequiredViewAsType(source, R.id.ed_offset_qty, "field 'edOffsetQty'", EditText.class);
    target.edRemainingQty = Utils.findRequiredViewAsType(source, R.id.ed_remaining_qty, "field 'edRemainingQty'", EditText.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.llRootLayout, "field 'llRootLayout'", LinearLayout.class);
    // viewTemp is bound as a plain View, so any view type under this id is accepted.
    target.viewTemp = Utils.findRequiredView(source, R.id.view_TempView, "field 'viewTemp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OffsetPositionActivity target = this.target;
    // A second unbind call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no references to its views after unbinding.
    target.btnCancel = null;
    target.btnOffsetPosition = null;
    target.txtPageTitle = null;
    target.txtLabelAccountId = null;
    target.edAccountNumber = null;
    target.edOpenPrice = null;
    target.edQuantity = null;
    target.edOffsetQty = null;
    target.edRemainingQty = null;
    target.llRootLayout = null;
    target.viewTemp = null;
  }
}
