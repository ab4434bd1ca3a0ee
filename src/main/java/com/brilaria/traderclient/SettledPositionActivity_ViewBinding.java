/*
 * Connects SettledPositionActivity's annotated view fields to views looked up by id under a root
 * view, and sets those fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root. The superclass handles the base activity's fields, so its
 * constructor binds first and its unbind runs last.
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

public class SettledPositionActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private SettledPositionActivity target;

  @UiThread
  public SettledPositionActivity_ViewBinding(SettledPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettledPositionActivity_ViewBinding(SettledPositionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error that names the field when an id is absent or its
    // view has another class, so each id must exist in the layout with the listed type.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.tv_settled_position_total_value, "field 'totalText'", TextView.class);
    target.txtLabelSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLabelSymbol'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.selltedPositionListView = Utils.findRequiredViewAsType(source, R.id.list_view_settled_position, "field 'selltedPositionListView'", ListView.class);
    target.flOpenOrder = Utils.findRequiredViewAsType(source, R.id.fl_open_order, "field 'flOpenOrder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SettledPositionActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.totalText = null;
    target.txtLabelSymbol = null;
    target.scrollView = null;
    target.selltedPositionListView = null;
    target.flOpenOrder = null;

    super.unbind();
  }
}
