/*
 * Assigns AboutActivity's @BindView fields from views found under a source view and connects the
 * left title button's click to onTitleLeftArrow. unbind reverses this wiring. The one-argument
 * constructor searches the window's decor view, so it must run after the activity has set its
 * content view. Each required lookup throws if the id is missing or the view has another type.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View btnTitleLeftView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txtAppVersion'", TextView.class);
    target.txtAboutContent = Utils.findRequiredViewAsType(source, R.id.txt_about_content, "field 'txtAboutContent'", TextView.class);
    // A single lookup serves both the cancelLabel field and the click binding, so the view is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'cancelLabel' and method 'onTitleLeftArrow'");
    target.cancelLabel = Utils.castView(view, R.id.btn_title_left, "field 'cancelLabel'", Button.class);

    btnTitleLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, so a double tap calls onTitleLeftArrow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLeftArrow(p0);
      }
    });
    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgAppIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.txtAppVersion = null;
    target.txtAboutContent = null;
    target.cancelLabel = null;
    target.imgAppIcon = null;

    // Detaching the listener drops the anonymous listener's reference to the activity held by the
    // button view.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
