/*
 * Binds ChatWindowActivity's title, message box, send bar and chat list from a view tree into its
 * fields, and sends back and send button clicks to onBackClick and onSendClick. unbind undoes this
 * once, clearing the fields and the two listeners.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ChatWindowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and that is how a second unbind call is caught.
   */
  private ChatWindowActivity target;

  private View btnBackView;
  private View btnSendView;

  @UiThread
  public ChatWindowActivity_ViewBinding(ChatWindowActivity target) {
    // The decor view is the root, so the content view must already be set or every required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatWindowActivity_ViewBinding(final ChatWindowActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or of another type, and the quoted text names
    // the field in that error.
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.edMessage = Utils.findRequiredViewAsType(source, R.id.ed_message, "field 'edMessage'", EditText.class);
    // One lookup serves both the field and the click handler, so the cast and the listener act on
    // the same view.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    btnBackView = view;
    // Debounced listener, so quick repeated taps don't run onBackClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendClick();
      }
    });
    target.llChatWindowSendHolder = Utils.findRequiredViewAsType(source, R.id.ll_bottom_window, "field 'llChatWindowSendHolder'", LinearLayout.class);
    target.lv_chat_support = Utils.findRequiredViewAsType(source, R.id.lv_chat_support, "field 'lv_chat_support'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWindowActivity target = this.target;
    // A second call stops here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPageTitle = null;
    target.edMessage = null;
    target.btnBack = null;
    target.btnSend = null;
    target.llChatWindowSendHolder = null;
    target.lv_chat_support = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by these
    // views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
