/*
 * Binds WorkingActivity's five view fields with ButterKnife. The base class binds its own views
 * first, then each id is looked up under the given root, which defaults to the window's decor
 * view, and stored into the activity. unbind clears these fields before letting the base class
 * clear its own.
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

public class WorkingActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private WorkingActivity target;

  @UiThread
  public WorkingActivity_ViewBinding(WorkingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkingActivity_ViewBinding(WorkingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.workingTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'workingTitle'", TextView.class);
    target.txtLabelSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLabelSymbol'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.flUnfixedOrder = Utils.findRequiredViewAsType(source, R.id.fl_unfixed_order, "field 'flUnfixedOrder'", FrameLayout.class);
    target.workingListView = Utils.findRequiredViewAsType(source, R.id.list_view_working, "field 'workingListView'", ListView.class);
  }

  @Override
  public void unbind() {
    WorkingActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workingTitle = null;
    target.txtLabelSymbol = null;
    target.scrollView = null;
    target.flUnfixedOrder = null;
    target.workingListView = null;

    super.unbind();
  }
}
