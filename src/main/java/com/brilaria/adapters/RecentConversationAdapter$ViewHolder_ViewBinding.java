/*
 * Attaches the txt_message and txt_sender TextViews of a recent-conversation row to the holder's
 * txtMessage and txtSender fields, and detaches them in unbind. findRequiredViewAsType throws if
 * the inflated row lacks either id or holds another view type under it.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class RecentConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentConversationAdapter.ViewHolder target;

  @UiThread
  public RecentConversationAdapter$ViewHolder_ViewBinding(
      RecentConversationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtSender = Utils.findRequiredViewAsType(source, R.id.txt_sender, "field 'txtSender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentConversationAdapter.ViewHolder target = this.target;
    // Once unbind has run, target is null, and calling it again throws instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtSender = null;
  }
}
