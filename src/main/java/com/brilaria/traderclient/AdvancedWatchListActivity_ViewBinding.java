/*
 * Binds AdvancedWatchListActivity's title text, bottom scroller and symbol grid from a view tree
 * after the parent binding does its work, and clears them again in unbind. No click listeners are
 * attached.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class AdvancedWatchListActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private AdvancedWatchListActivity target;

  @UiThread
  public AdvancedWatchListActivity_ViewBinding(AdvancedWatchListActivity target) {
    // The decor view is the search root, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedWatchListActivity_ViewBinding(AdvancedWatchListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.advancedSymbolList = Utils.findRequiredViewAsType(source, R.id.listview_advanced_watch_list, "field 'advancedSymbolList'", GridView.class);
  }

  @Override
  public void unbind() {
    AdvancedWatchListActivity target = this.target;
    // Throws on a second call, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.scrollView = null;
    target.advancedSymbolList = null;

    // The parent is cleared after this class's own fields.
    super.unbind();
  }
}
