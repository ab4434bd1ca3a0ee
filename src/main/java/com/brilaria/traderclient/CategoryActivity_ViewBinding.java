/*
 * Binds CategoryActivity's three view fields, wires the title bar button's click to onCacelClick,
 * and undoes both in unbind. It implements Unbinder itself and has no parent binding to call.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view2131296370;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so a failure message names both.
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'cancelText' and method 'onCacelClick'");
    target.cancelText = Utils.castView(view, R.id.btn_title_right, "field 'cancelText'", Button.class);
    view2131296370 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onCacelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCacelClick();
      }
    });
    target.categoryListView = Utils.findRequiredViewAsType(source, R.id.list_view_category, "field 'categoryListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.cancelText = null;
    target.categoryListView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
