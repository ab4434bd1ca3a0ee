/*
 * Wires the views of the WatchListActivity screen into its fields: the page title, the heading
 * labels for the quote columns, the logo and menu images, the three list views, the horizontal
 * scroller and the symbol spinner. Each lookup runs against the supplied root view after the
 * superclass binding. A missing id, or a view of another type, stops construction with an error
 * that names the field. unbind clears the same fields, then hands over to the superclass, and it
 * can run only once per binding.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilaria.customwidget.CustomeSpinner;
import com.brilaria.reymounttrader.R;

public class WatchListActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private WatchListActivity target;

  @UiThread
  public WatchListActivity_ViewBinding(WatchListActivity target) {
    // The decor view is used as the search root, so the layout must already be set on the activity
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchListActivity_ViewBinding(WatchListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    // Every heading label is cast to TextView, so a view with one of these ids that is not a
    // TextView fails the type check during construction.
    target.lblBid = Utils.findRequiredViewAsType(source, R.id.txtBidTitle, "field 'lblBid'", TextView.class);
    target.lblAsk = Utils.findRequiredViewAsType(source, R.id.txtAskTitle, "field 'lblAsk'", TextView.class);
    target.lblOpen = Utils.findRequiredViewAsType(source, R.id.txtOpenTitle, "field 'lblOpen'", TextView.class);
    target.lblHigh = Utils.findRequiredViewAsType(source, R.id.txtHighTitle, "field 'lblHigh'", TextView.class);
    target.lblLow = Utils.findRequiredViewAsType(source, R.id.txtLowTitle, "field 'lblLow'", TextView.class);
    target.lblPreviousClose = Utils.findRequiredViewAsType(source, R.id.txtPreviousCloseTitle, "field 'lblPreviousClose'", TextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.txtTimeTitle, "field 'lblTime'", TextView.class);
    target.lblLast = Utils.findRequiredViewAsType(source, R.id.txtLastTitle, "field 'lblLast'", TextView.class);
    target.lblSpread = Utils.findRequiredViewAsType(source, R.id.txtSpreadTitle, "field 'lblSpread'", TextView.class);
    target.lblItemType = Utils.findRequiredViewAsType(source, R.id.txtItemTypeTitle, "field 'lblItemType'", TextView.class);
    target.lblOpenPrice = Utils.findRequiredViewAsType(source, R.id.txtOpenPriceTitle, "field 'lblOpenPrice'", TextView.class);
    target.lblName = Utils.findRequiredViewAsType(source, R.id.txtNameTitle, "field 'lblName'", TextView.class);
    target.lblTradingStatus = Utils.findRequiredViewAsType(source, R.id.txtTradingStatusTitle, "field 'lblTradingStatus'", TextView.class);
    target.lblStatus = Utils.findRequiredViewAsType(source, R.id.txtStatusTitle, "field 'lblStatus'", TextView.class);
    target.lblNetChange = Utils.findRequiredViewAsType(source, R.id.txtNetChangeTitle, "field 'lblNetChange'", TextView.class);
    target.lblInfo = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'lblInfo'", TextView.class);
    // The UnfixedOpenOrderActivity binding reads this same txt_label_symbol id into its
    // txtLabelSymbol field.
    target.lblSymbol = Utils.findRequiredViewAsType(source, R.id.txt_label_symbol, "field 'lblSymbol'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgTitleLogo, "field 'imgLogo'", ImageView.class);
    target.imgOverFlowMenu = Utils.findRequiredViewAsType(source, R.id.menuBtn, "field 'imgOverFlowMenu'", ImageView.class);
    // Three separate list views are bound: watchListView, symbolList and detailList. Each of their
    // ids must be present under source.
    target.watchListView = Utils.findRequiredViewAsType(source, R.id.listview_watch_list, "field 'watchListView'", ListView.class);
    target.llDetailsTitleHolder = Utils.findRequiredViewAsType(source, R.id.ll_detail_title_holder, "field 'llDetailsTitleHolder'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.symbolList = Utils.findRequiredViewAsType(source, R.id.listSymbol, "field 'symbolList'", ListView.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.listDetails, "field 'detailList'", ListView.class);
    // CustomeSpinner is a project widget. The view with this id must be that class, or a subclass
    // of it, to pass the type check.
    target.spTemplateSymbolList = Utils.findRequiredViewAsType(source, R.id.sp_symbol_list, "field 'spTemplateSymbolList'", CustomeSpinner.class);
  }

  @Override
  public void unbind() {
    WatchListActivity target = this.target;
    // The first unbind sets target to null, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy after unbinding.
    target.txtPageTitle = null;
    target.lblBid = null;
    target.lblAsk = null;
    target.lblOpen = null;
    target.lblHigh = null;
    target.lblLow = null;
    target.lblPreviousClose = null;
    target.lblTime = null;
    target.lblLast = null;
    target.lblSpread = null;
    target.lblItemType = null;
    target.lblOpenPrice = null;
    target.lblName = null;
    target.lblTradingStatus = null;
    target.lblStatus = null;
    target.lblNetChange = null;
    target.lblInfo = null;
    target.lblSymbol = null;
    target.imgLogo = null;
    target.imgOverFlowMenu = null;
    target.watchListView = null;
    target.llDetailsTitleHolder = null;
    target.scrollView = null;
    target.symbolList = null;
    target.detailList = null;
    target.spTemplateSymbolList = null;

    // The superclass fields are cleared last, in the reverse of the constructor, where super ran
    // first.
    super.unbind();
  }
}
