/*
 * Binds the news list screen's views and click handlers onto a NewsActivity, on top of the
 * bindings its superclass makes, and undoes them in unbind. The constructor finds each required
 * view under the source view and assigns it to the activity's field. For the three clickable views
 * it also keeps the view in a field so unbind can detach the listener later. Utils fails the
 * lookup when an id is absent or the view has the wrong type. unbind works once; a second call
 * throws.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class NewsActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private NewsActivity target;

  /**
   * Holds the btn_title_right view only so unbind can remove its refresh click listener.
   */
  private View view2131296370;

  /**
   * Holds the btn_title_left view only so unbind can remove its onBackClick listener.
   */
  private View view2131296369;

  /**
   * Holds the img_back view only so unbind can remove its onBackFromTitle listener.
   */
  private View view2131296569;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    // The superclass binds its own fields from the same source before this class binds the news
    // screen's fields.
    super(target, source);

    this.target = target;

    View view;
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    // One lookup serves both the btnNewsCategory field and the onBackClick handler; the
    // description string is what Utils reports if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnNewsCategory' and method 'onBackClick'");
    target.btnNewsCategory = Utils.castView(view, R.id.btn_title_left, "field 'btnNewsCategory'", Button.class);
    view2131296369 = view;
    // A click on this button calls onBackClick, not a category action, whatever the field name
    // suggests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'txtRefresh' and method 'onRefreshClick'");
    target.txtRefresh = Utils.castView(view, R.id.btn_title_right, "field 'txtRefresh'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    target.flExecutedHolder = Utils.findRequiredViewAsType(source, R.id.fl_executed, "field 'flExecutedHolder'", FrameLayout.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.list_view_news, "field 'newsListView'", ListView.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", Spinner.class);
    // img_back has no field on the activity; it is looked up only to attach a click handler, which
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackFromTitle'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.scrollView = null;
    target.btnNewsCategory = null;
    target.txtRefresh = null;
    target.flExecutedHolder = null;
    target.newsListView = null;
    target.spinnerCategory = null;

    // Listeners are detached before the view references are dropped, so the views no longer point
    // back to the activity through the anonymous listeners.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;

    // The superclass clears its own bindings last, after this class has cleared the news screen's
    // fields.
    super.unbind();
  }
}
