/*
 * Attaches the eight views of one chat row to a ChatWindowAdapter.ViewHolder and later detaches
 * them. The constructor finds each view by id inside the inflated row and writes it into the
 * holder's package-visible fields. unbind clears the holder reference and then nulls every field,
 * and it can succeed only once per binding.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ChatWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null here means the bindings were already
   * cleared.
   */
  private ChatWindowAdapter.ViewHolder target;

  @UiThread
  public ChatWindowAdapter$ViewHolder_ViewBinding(ChatWindowAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not a TextView; the quoted string
    // names the field in that error message.
    target.txtReceivedMessage = Utils.findRequiredViewAsType(source, R.id.txt_received_message, "field 'txtReceivedMessage'", TextView.class);
    target.txtRightSender = Utils.findRequiredViewAsType(source, R.id.txt_right_sender, "field 'txtRightSender'", TextView.class);
    target.txtSendMessage = Utils.findRequiredViewAsType(source, R.id.txt_send_message, "field 'txtSendMessage'", TextView.class);
    target.txtLeftSender = Utils.findRequiredViewAsType(source, R.id.txt_left_sender, "field 'txtLeftSender'", TextView.class);
    target.txtRightSenderDate = Utils.findRequiredViewAsType(source, R.id.txt_right_sender_date, "field 'txtRightSenderDate'", TextView.class);
    target.txtLeftSenderDate = Utils.findRequiredViewAsType(source, R.id.txt_left_sender_date, "field 'txtLeftSenderDate'", TextView.class);
    target.messageHolder = Utils.findRequiredViewAsType(source, R.id.rl_received_chat_message_holder, "field 'messageHolder'", RelativeLayout.class);
    target.senderHolder = Utils.findRequiredViewAsType(source, R.id.rl_sender_chat_message_holder, "field 'senderHolder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWindowAdapter.ViewHolder target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind call hits the
    // check above.
    this.target = null;

    target.txtReceivedMessage = null;
    target.txtRightSender = null;
    target.txtSendMessage = null;
    target.txtLeftSender = null;
    target.txtRightSenderDate = null;
    target.txtLeftSenderDate = null;
    target.messageHolder = null;
    target.senderHolder = null;
  }
}
