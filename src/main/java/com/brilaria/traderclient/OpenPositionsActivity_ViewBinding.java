/*
 * Looks up six views of the open-positions screen under a root view and stores them on the
 * activity's fields, after the parent binding has bound the views it handles. Each lookup throws
 * an error that names the field if the id is missing or the view has another type. unbind clears
 * the same fields and then passes control to the parent.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class OpenPositionsActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private OpenPositionsActivity target;

  @UiThread
  public OpenPositionsActivity_ViewBinding(OpenPositionsActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPositionsActivity_ViewBinding(OpenPositionsActivity target, View source) {
    // The parent binds its views first, so inherited fields are set before the ones below.
    super(target, source);

    this.target = target;

    // The quoted text is used only in the error message when the view is absent or of the wrong
    // class.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.netPLValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'netPLValue'", TextView.class);
    target.txtLabelSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLabelSymbol'", TextView.class);
    target.flDeliveryNote = Utils.findRequiredViewAsType(source, R.id.fl_delivery_note, "field 'flDeliveryNote'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.openPositionList = Utils.findRequiredViewAsType(source, R.id.list_view_open, "field 'openPositionList'", ListView.class);
  }

  @Override
  public void unbind() {
    OpenPositionsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.netPLValue = null;
    target.txtLabelSymbol = null;
    target.flDeliveryNote = null;
    target.scrollView = null;
    target.openPositionList = null;

    // The parent is cleared last, after this class has cleared its own fields.
    super.unbind();
  }
}
