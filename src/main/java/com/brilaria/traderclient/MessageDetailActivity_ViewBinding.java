/*
 * Looks up MessageDetailActivity's title, subject, time, description and back-button views in its
 * layout and sends back-button clicks to onBackClick; unbind clears these fields and the click
 * listener. It has no superclass binding, so it implements Unbinder itself and unbind has nothing
 * further to call.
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

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View btnBackView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtMessage'", TextView.class);
    // A single lookup serves both the btnBack field and the click handler; castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    btnBackView = view;
    // The debouncing listener ignores a repeat click within the same frame, so onBackClick runs
    // once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.txtSubject = null;
    target.txtTime = null;
    target.txtMessage = null;
    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
