/*
 * Connects the views of an inflated watch-list detail row to the fields of a
 * WatchListDetailAdapter.ViewHolder, and later releases them. The constructor finds each view id
 * inside the source view and stores the view in the matching holder field. It fails at once if any
 * view is absent or has the wrong type. unbind clears the same fields to null. The holder is kept
 * in target between the two calls, so unbind only works after construction and only once.
 */
package com.brilaria.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class WatchListDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set by the constructor and reset to null by unbind, and that null
   * is how a second unbind is detected.
   */
  private WatchListDetailAdapter.ViewHolder target;

  @UiThread
  public WatchListDetailAdapter$ViewHolder_ViewBinding(WatchListDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not the
    // given class. The quoted field name appears only in that error message.
    target.txtOpenValue = Utils.findRequiredViewAsType(source, R.id.txtOpenValue, "field 'txtOpenValue'", TextView.class);
    target.txtHighValue = Utils.findRequiredViewAsType(source, R.id.txtHighValue, "field 'txtHighValue'", TextView.class);
    target.txtLowValue = Utils.findRequiredViewAsType(source, R.id.txtLowValue, "field 'txtLowValue'", TextView.class);
    // Field and id names differ in several bindings. This one takes txt_frame_bid for txtFrameBid,
    // and the next takes txt_frame_ask for txtFrameAsk.
    target.txtFrameBid = Utils.findRequiredViewAsType(source, R.id.txt_frame_bid, "field 'txtFrameBid'", TextView.class);
    target.txtFrameAsk = Utils.findRequiredViewAsType(source, R.id.txt_frame_ask, "field 'txtFrameAsk'", TextView.class);
    target.txtPreviousCloseValue = Utils.findRequiredViewAsType(source, R.id.txtPreviousCloseValue, "field 'txtPreviousCloseValue'", TextView.class);
    target.txtTimeValue = Utils.findRequiredViewAsType(source, R.id.txtTimeValue, "field 'txtTimeValue'", TextView.class);
    target.txtLastValue = Utils.findRequiredViewAsType(source, R.id.txtLastValue, "field 'txtLastValue'", TextView.class);
    target.txtSpreadValue = Utils.findRequiredViewAsType(source, R.id.txtSpreadValue, "field 'txtSpreadValue'", TextView.class);
    target.txtItemTypeValue = Utils.findRequiredViewAsType(source, R.id.txtItemTypeValue, "field 'txtItemTypeValue'", TextView.class);
    target.txtOpenPriceValue = Utils.findRequiredViewAsType(source, R.id.txtOpenPriceValue, "field 'txtOpenPriceValue'", TextView.class);
    target.txtNameValue = Utils.findRequiredViewAsType(source, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
    target.txtTradingStatusValue = Utils.findRequiredViewAsType(source, R.id.txtTradingStatusValue, "field 'txtTradingStatusValue'", TextView.class);
    target.txtStatusValue = Utils.findRequiredViewAsType(source, R.id.txtStatusValue, "field 'txtStatusValue'", TextView.class);
    target.txtNetChangeValue = Utils.findRequiredViewAsType(source, R.id.txtNetChangeValue, "field 'txtNetChangeValue'", TextView.class);
    target.txtFormattedBidValue = Utils.findRequiredViewAsType(source, R.id.txtFormattedBidValue, "field 'txtFormattedBidValue'", TextView.class);
    target.txtFormatterAskValue = Utils.findRequiredViewAsType(source, R.id.txtFormattedAskValue, "field 'txtFormatterAskValue'", TextView.class);
    // The small fields take the tv_row_..._small_value ids, and the large fields take the
    // tv_row_..._high_value ids.
    target.txtSmallBidValue = Utils.findRequiredViewAsType(source, R.id.tv_row_bid_small_value, "field 'txtSmallBidValue'", TextView.class);
    target.txtLargeBidValue = Utils.findRequiredViewAsType(source, R.id.tv_row_bid_high_value, "field 'txtLargeBidValue'", TextView.class);
    target.txtSmallAskValue = Utils.findRequiredViewAsType(source, R.id.tv_row_ask_small_value, "field 'txtSmallAskValue'", TextView.class);
    target.txtLargeAskValue = Utils.findRequiredViewAsType(source, R.id.tv_row_ask_high_value, "field 'txtLargeAskValue'", TextView.class);
    // The two holders and the row root bound here are the containers that the adapter detaches and
    // re-adds when it builds each row.
    target.llBidHolder = Utils.findRequiredViewAsType(source, R.id.ll_bid_holder, "field 'llBidHolder'", LinearLayout.class);
    target.llAskHolder = Utils.findRequiredViewAsType(source, R.id.ll_ask_holder, "field 'llAskHolder'", LinearLayout.class);
    target.llDetailsRootHolder = Utils.findRequiredViewAsType(source, R.id.ll_details_row_holder, "field 'llDetailsRootHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchListDetailAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referring to the holder even though the
    // holder's own fields are cleared next.
    this.target = null;

    // Each field is nulled so the holder no longer keeps the row's views. After this the holder
    // cannot be used to display a row.
    target.txtOpenValue = null;
    target.txtHighValue = null;
    target.txtLowValue = null;
    target.txtFrameBid = null;
    target.txtFrameAsk = null;
    target.txtPreviousCloseValue = null;
    target.txtTimeValue = null;
    target.txtLastValue = null;
    target.txtSpreadValue = null;
    target.txtItemTypeValue = null;
    target.txtOpenPriceValue = null;
    target.txtNameValue = null;
    target.txtTradingStatusValue = null;
    target.txtStatusValue = null;
    target.txtNetChangeValue = null;
    target.txtFormattedBidValue = null;
    target.txtFormatterAskValue = null;
    target.txtSmallBidValue = null;
    target.txtLargeBidValue = null;
    target.txtSmallAskValue = null;
    target.txtLargeAskValue = null;
    target.llBidHolder = null;
    target.llAskHolder = null;
    target.llDetailsRootHolder = null;
  }
}
