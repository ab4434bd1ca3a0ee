/*
 * Binds MessageActivity's annotated fields to views in its layout after the superclass binding has
 * bound its own views, and sends clicks on the back image to onBackFromTitle. unbind clears these
 * fields and the click listener, then lets the superclass clear its own.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class MessageActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private MessageActivity target;

  private View imgBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackFromTitle'");
    imgBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives within the same frame, so a
    // quick double tap calls onBackFromTitle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.scrollView = null;
    target.lvMessage = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    super.unbind();
  }
}
