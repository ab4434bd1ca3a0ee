/*
 * Binds DeliveryReceiptListActivity's title, total, symbol label, bottom scroller and order list
 * by id, on top of the views its parent binding class handles. unbind clears these fields before
 * handing over to the parent's unbind, and throws if called a second time.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class DeliveryReceiptListActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private DeliveryReceiptListActivity target;

  @UiThread
  public DeliveryReceiptListActivity_ViewBinding(DeliveryReceiptListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryReceiptListActivity_ViewBinding(DeliveryReceiptListActivity target, View source) {
    // The parent constructor runs first and binds the base activity's views from the same root.
    super(target, source);

    this.target = target;

    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.netPLValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'netPLValue'", TextView.class);
    target.txtLableSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLableSymbol'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.openPositionList = Utils.findRequiredViewAsType(source, R.id.list_view_open, "field 'openPositionList'", ListView.class);
  }

  @Override
  public void unbind() {
    DeliveryReceiptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.netPLValue = null;
    target.txtLableSymbol = null;
    target.scrollView = null;
    target.openPositionList = null;

    // The parent unbind runs last, after this class has cleared its own fields and target.
    super.unbind();
  }
}
