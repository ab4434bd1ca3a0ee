/*
 * Binds WebViewActivity's title text, back button and WebView, and routes clicks on the back
 * button to OnTitleBack through a debouncing listener. The back view is kept in backView so unbind
 * can remove that listener as well as clear the fields. unbind can run only once.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'titleBack' and method 'OnTitleBack'");
    target.titleBack = Utils.castView(view, R.id.btn_title_left, "field 'titleBack'", TextView.class);
    // The view is held here because target.titleBack is cleared on unbind, yet the listener still
    // has to be removed from this same view.
    backView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap calls OnTitleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnTitleBack(clicked);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview_url, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // After the first unbind, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.titleBack = null;
    target.webview = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
