/*
 * Binds the views of UnfixedOpenOrderActivity's layout to the activity's fields once the
 * superclass binding has run, and clears them again in unbind. The one-argument constructor
 * searches the window's decor view, so the activity's layout must already be set. The two-argument
 * constructor searches the root it is given. A binding can be unbound only once.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class UnfixedOpenOrderActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private UnfixedOpenOrderActivity target;

  @UiThread
  public UnfixedOpenOrderActivity_ViewBinding(UnfixedOpenOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnfixedOpenOrderActivity_ViewBinding(UnfixedOpenOrderActivity target, View source) {
    // The superclass binds its own views first. unbind mirrors this order by clearing these fields
    // before it calls super.unbind().
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error that is raised when the id is missing under
    // source or the view is not the expected type.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.openPositionsActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_open_title, "field 'openPositionsActivityTitle'", TextView.class);
    target.netPLValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'netPLValue'", TextView.class);
    target.txtLabelSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLabelSymbol'", TextView.class);
    target.txtLabelTradingMode = Utils.findRequiredViewAsType(source, R.id.txt_label_trading_mode, "field 'txtLabelTradingMode'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.openPositionList = Utils.findRequiredViewAsType(source, R.id.list_view_open, "field 'openPositionList'", ListView.class);
  }

  @Override
  public void unbind() {
    UnfixedOpenOrderActivity target = this.target;
    // The first unbind sets target to null, so a second call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.openPositionsActivityTitle = null;
    target.netPLValue = null;
    target.txtLabelSymbol = null;
    target.txtLabelTradingMode = null;
    target.scrollView = null;
    target.openPositionList = null;

    super.unbind();
  }
}
