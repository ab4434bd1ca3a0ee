/*
 * Binds the annotated view fields of ExecutedPositionsActivity to views found by id under a source
 * view, and routes clicks on the more title text to onBackClick. unbind reverses both. The
 * superclass binding is created first and handles the base activity's own fields.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ExecutedPositionsActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private ExecutedPositionsActivity target;

  private View view7f09035d;

  @UiThread
  public ExecutedPositionsActivity_ViewBinding(ExecutedPositionsActivity target) {
    // When only the activity is given, its window's decor view is used as the source for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExecutedPositionsActivity_ViewBinding(final ExecutedPositionsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // mismatched layout fails at bind time.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.executedPositionListView = Utils.findRequiredViewAsType(source, R.id.list_view_executed_position, "field 'executedPositionListView'", ListView.class);
    target.flSettledOrder = Utils.findRequiredViewAsType(source, R.id.fl_settled, "field 'flSettledOrder'", FrameLayout.class);
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_executed_position_more, "field 'moreTitleText' and method 'onBackClick'");
    target.moreTitleText = Utils.castView(view, R.id.tv_executed_position_more, "field 'moreTitleText'", TextView.class);
    // Kept so that unbind can remove the click listener again.
    view7f09035d = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onBackClick is not
    // triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.txtLableSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'txtLableSymbol'", TextView.class);
  }

  @Override
  public void unbind() {
    ExecutedPositionsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.executedPositionListView = null;
    target.flSettledOrder = null;
    target.txtTitleContent = null;
    target.moreTitleText = null;
    target.txtLableSymbol = null;

    view7f09035d.setOnClickListener(null);
    view7f09035d = null;

    // This class clears its own fields and listener before the superclass unbinds its part.
    super.unbind();
  }
}
