/*
 * Binds the six view fields of NewsDetailActivity from its layout and wires the left title button
 * to OnBackClick, then clears them all in unbind. It implements Unbinder directly, so unlike the
 * news list binding it has no superclass binding to chain to. The constructor must run on the UI
 * thread after the content view is set.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Holds the back button view only so unbind can remove its click listener.
   */
  private View view2131296369;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The window's decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_news_title, "field 'txtNewsTitle'", TextView.class);
    target.txtNewsCategory = Utils.findRequiredViewAsType(source, R.id.txt_news_category, "field 'txtNewsCategory'", TextView.class);
    target.txtPubDate = Utils.findRequiredViewAsType(source, R.id.txt_news_pub_date, "field 'txtPubDate'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    // A single lookup serves both the btnBack field and the OnBackClick handler; Utils names both
    // in its error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'OnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    view2131296369 = view;
    // A click calls OnBackClick, which hands off to the activity's onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.txtNewsTitle = null;
    target.txtNewsCategory = null;
    target.txtPubDate = null;
    target.txtDescription = null;
    target.btnBack = null;

    // The listener is detached before the view reference is dropped, so the button no longer
    // points back to the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
