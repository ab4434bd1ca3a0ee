/*
 * Binds the title, back button and chat list of the recent-conversation screen to the activity's
 * fields, and routes clicks on the back button to onBackClick. Each lookup throws an error naming
 * the field, and for the button the method as well, if the view is missing or of the wrong type.
 * unbind clears the fields and detaches the click listener.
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

public class RecentConversationActivity_ViewBinding implements Unbinder {
  private RecentConversationActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View btnBackClickView;

  @UiThread
  public RecentConversationActivity_ViewBinding(RecentConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentConversationActivity_ViewBinding(final RecentConversationActivity target, View source) {
    this.target = target;

    View view;
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    // The description names both the field and the method, so a missing button reports both.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'onBackClick'");
    // Checks that the view found is a Button before storing it.
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    btnBackClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.lv_chat_support = Utils.findRequiredViewAsType(source, R.id.lv_chat_support, "field 'lv_chat_support'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentConversationActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.btnBack = null;
    target.lv_chat_support = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
