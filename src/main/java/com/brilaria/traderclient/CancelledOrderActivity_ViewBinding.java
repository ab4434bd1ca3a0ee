/*
 * Binds the six view fields of CancelledOrderActivity from a root view and clears them again. The
 * parent binding is built first in the constructor, so the base menu views are bound before these.
 * In unbind, these fields are nulled before the parent's are released.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class CancelledOrderActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private CancelledOrderActivity target;

  @UiThread
  public CancelledOrderActivity_ViewBinding(CancelledOrderActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelledOrderActivity_ViewBinding(CancelledOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.txtLableSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLableSymbol'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.selltedPositionListView = Utils.findRequiredViewAsType(source, R.id.list_view_cancelled_order, "field 'selltedPositionListView'", ListView.class);
    target.flWorkingOrder = Utils.findRequiredViewAsType(source, R.id.fl_working, "field 'flWorkingOrder'", FrameLayout.class);
    target.titleHolder = Utils.findRequiredViewAsType(source, R.id.relative_layout_cancelled_order_title_holder, "field 'titleHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CancelledOrderActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.txtLableSymbol = null;
    target.scrollView = null;
    target.selltedPositionListView = null;
    target.flWorkingOrder = null;
    target.titleHolder = null;

    // Parent bindings are released only after this class's own fields.
    super.unbind();
  }
}
