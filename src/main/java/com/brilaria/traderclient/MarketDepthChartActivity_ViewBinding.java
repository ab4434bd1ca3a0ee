package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

/**
 * Binds the 90 @BindView fields of MarketDepthChartActivity. The screen has no @OnClick
 * handlers (taps go through its onClick(View)), so no listeners are set or cleared here.
 */
public class MarketDepthChartActivity_ViewBinding implements Unbinder {
  private MarketDepthChartActivity target;

  @UiThread
  public MarketDepthChartActivity_ViewBinding(MarketDepthChartActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDepthChartActivity_ViewBinding(MarketDepthChartActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the error
    // message names the field.
    target.imgChartMoveToEnd = Utils.findRequiredViewAsType(source, R.id.img_chart_move_to_end, "field 'imgChartMoveToEnd'", ImageView.class);
    target.rightView = Utils.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.txtFormattedBidValue = Utils.findRequiredViewAsType(source, R.id.txtFormattedBidValue, "field 'txtFormattedBidValue'", TextView.class);
    target.txtBidQty = Utils.findRequiredViewAsType(source, R.id.tv_bid_qty, "field 'txtBidQty'", TextView.class);
    target.txtFormattedAskValue = Utils.findRequiredViewAsType(source, R.id.txtFormattedAskValue, "field 'txtFormattedAskValue'", TextView.class);
    target.txtOfferQty = Utils.findRequiredViewAsType(source, R.id.tv_offer_qty, "field 'txtOfferQty'", TextView.class);
    target.llOrderTypeHolder = Utils.findRequiredViewAsType(source, R.id.ll_ordertype, "field 'llOrderTypeHolder'", LinearLayout.class);
    target.txtOrderTypeText = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'txtOrderTypeText'", TextView.class);
    target.lvMarketDepth = Utils.findRequiredViewAsType(source, R.id.lv_marketdepth, "field 'lvMarketDepth'", ListView.class);
    target.llAccountQtyCompleteHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_account_qty_holder, "field 'llAccountQtyCompleteHolder'", LinearLayout.class);
    target.llAccountHolder = Utils.findRequiredViewAsType(source, R.id.ll_account_value, "field 'llAccountHolder'", LinearLayout.class);
    target.llAccountQtyHolder = Utils.findRequiredViewAsType(source, R.id.ll_account_qty_holder_trader, "field 'llAccountQtyHolder'", LinearLayout.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.tv_account_value, "field 'accountText'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id_trade_ticket, "field 'txtLabelAccountId'", TextView.class);
    target.btnAccountLeftArrow = Utils.findRequiredViewAsType(source, R.id.btn_account_left_arrow, "field 'btnAccountLeftArrow'", TextView.class);
    target.btnAccountRightArrow = Utils.findRequiredViewAsType(source, R.id.btn_account_right_arrow, "field 'btnAccountRightArrow'", TextView.class);
    target.btnOrderTypeLeftArrow = Utils.findRequiredViewAsType(source, R.id.btn_ordertype_left_arrow, "field 'btnOrderTypeLeftArrow'", TextView.class);
    target.btnOrderTypeRightArrow = Utils.findRequiredViewAsType(source, R.id.btn_ordertype_right_arrow, "field 'btnOrderTypeRightArrow'", TextView.class);
    target.llQuantityHolder = Utils.findRequiredViewAsType(source, R.id.ll_quantityholder, "field 'llQuantityHolder'", LinearLayout.class);
    target.llTogglePriceHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_toggle_price_holder, "field 'llTogglePriceHolder'", LinearLayout.class);
    target.llTogglePriceTitleHolder = Utils.findRequiredViewAsType(source, R.id.liear_layout_toggle_title_holder, "field 'llTogglePriceTitleHolder'", LinearLayout.class);
    target.linearLayoutDeviationHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_deviation_holder, "field 'linearLayoutDeviationHolder'", LinearLayout.class);
    target.linearLayoutOrderType = Utils.findRequiredViewAsType(source, R.id.linear_layout_order_type_holder, "field 'linearLayoutOrderType'", LinearLayout.class);
    target.linearLayoutStopLossSection = Utils.findRequiredViewAsType(source, R.id.linear_layout_stop_loss_holder, "field 'linearLayoutStopLossSection'", LinearLayout.class);
    target.linearLayoutTakeProfitSection = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_profit_holder, "field 'linearLayoutTakeProfitSection'", LinearLayout.class);
    target.llCheckBoxHOlder = Utils.findRequiredViewAsType(source, R.id.linear_layout_check_box_holder, "field 'llCheckBoxHOlder'", LinearLayout.class);
    target.llTimeInForce = Utils.findRequiredViewAsType(source, R.id.ll_time_in_force, "field 'llTimeInForce'", LinearLayout.class);
    target.llDeliveryTimeHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_time_delivery_holder, "field 'llDeliveryTimeHolder'", LinearLayout.class);
    target.linearLayoutDeliveryInstrumentContentHolder = Utils.findRequiredViewAsType(source, R.id.ll_delivery_instrument_content_holder, "field 'linearLayoutDeliveryInstrumentContentHolder'", LinearLayout.class);
    target.linearLayoutDeliveryInstrumentHolder = Utils.findRequiredViewAsType(source, R.id.ll_delivery_insturment_holder, "field 'linearLayoutDeliveryInstrumentHolder'", LinearLayout.class);
    target.priceDownArrow = Utils.findRequiredViewAsType(source, R.id.btn_price_down_arrow, "field 'priceDownArrow'", ImageButton.class);
    target.priceUpArrow = Utils.findRequiredViewAsType(source, R.id.btn_price_up_arrow, "field 'priceUpArrow'", ImageButton.class);
    target.quantityDownArrow = Utils.findRequiredViewAsType(source, R.id.btn_quantity_down_arrow, "field 'quantityDownArrow'", ImageButton.class);
    target.quantityUpArrow = Utils.findRequiredViewAsType(source, R.id.btn_quantity_up_arrow, "field 'quantityUpArrow'", ImageButton.class);
    target.takeProfitDownArrow = Utils.findRequiredViewAsType(source, R.id.btn_take_profit_down_arrow, "field 'takeProfitDownArrow'", ImageButton.class);
    target.takeProfitUpArrow = Utils.findRequiredViewAsType(source, R.id.btn_take_profit_up_arrow, "field 'takeProfitUpArrow'", ImageButton.class);
    target.stopLossDownArrow = Utils.findRequiredViewAsType(source, R.id.btn_stop_loss_down_arrow, "field 'stopLossDownArrow'", ImageButton.class);
    target.stopLossUpArrow = Utils.findRequiredViewAsType(source, R.id.btn_stop_loss_up_arrow, "field 'stopLossUpArrow'", ImageButton.class);
    target.takeProfitText = Utils.findRequiredViewAsType(source, R.id.ed_take_profit_value, "field 'takeProfitText'", EditText.class);
    target.quantityText = Utils.findRequiredViewAsType(source, R.id.ed_quantity_value, "field 'quantityText'", EditText.class);
    target.stopLossText = Utils.findRequiredViewAsType(source, R.id.ed_stop_loss_value, "field 'stopLossText'", EditText.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.ed_price_value, "field 'priceText'", EditText.class);
    target.btnPlaceOrder = Utils.findRequiredViewAsType(source, R.id.tv_trade_ticket_place_order, "field 'btnPlaceOrder'", Button.class);
    target.stopLossCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_stop_loss, "field 'stopLossCheckBox'", CheckBox.class);
    target.takeProfitCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_take_profit, "field 'takeProfitCheckBox'", CheckBox.class);
    target.llDeliveryMode = Utils.findRequiredViewAsType(source, R.id.ll_delivery_mode, "field 'llDeliveryMode'", LinearLayout.class);
    target.timeInForceText = Utils.findRequiredViewAsType(source, R.id.tv_time_in_force_value, "field 'timeInForceText'", TextView.class);
    target.header_Layout = Utils.findRequiredViewAsType(source, R.id.headerlayout, "field 'header_Layout'", FrameLayout.class);
    target.chart_Area = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart_Area'", LinearLayout.class);
    target.txtCrosshairInfo = Utils.findRequiredViewAsType(source, R.id.toastdata, "field 'txtCrosshairInfo'", TextView.class);
    target.toastlayout = Utils.findRequiredViewAsType(source, R.id.toastlayout, "field 'toastlayout'", LinearLayout.class);
    target.imgDeliveryInstrumentIcon = Utils.findRequiredViewAsType(source, R.id.img_delivery_instrument_icon, "field 'imgDeliveryInstrumentIcon'", ImageView.class);
    target.deviationText = Utils.findRequiredViewAsType(source, R.id.tv_deviation_value, "field 'deviationText'", EditText.class);
    target.deviationCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_deviation, "field 'deviationCheckBox'", CheckBox.class);
    target.linearLayoutTimeDeliveryTitleHodler = Utils.findRequiredViewAsType(source, R.id.linear_layout_time_delivery_title_holder, "field 'linearLayoutTimeDeliveryTitleHodler'", LinearLayout.class);
    target.toggleBuyOption = Utils.findRequiredViewAsType(source, R.id.tv_toggle_buy_option, "field 'toggleBuyOption'", TextView.class);
    target.toggleSellOption = Utils.findRequiredViewAsType(source, R.id.tv_toggle_sell_option, "field 'toggleSellOption'", TextView.class);
    target.bannerBuyCheckbox = Utils.findRequiredViewAsType(source, R.id.banner_check_box_buy, "field 'bannerBuyCheckbox'", CheckBox.class);
    target.bannerSellCheckbox = Utils.findRequiredViewAsType(source, R.id.banner_check_box_sell, "field 'bannerSellCheckbox'", CheckBox.class);
    target.imgBuyPriceArrow = Utils.findRequiredViewAsType(source, R.id.img_buy_price_arrow, "field 'imgBuyPriceArrow'", ImageView.class);
    target.imgSellPriceArrow = Utils.findRequiredViewAsType(source, R.id.img_sell_price_arrow, "field 'imgSellPriceArrow'", ImageView.class);
    target.imgChartAnalysis = Utils.findRequiredViewAsType(source, R.id.img_chart_analysis, "field 'imgChartAnalysis'", ImageView.class);
    target.linearLayoutStopLossCheckBoxHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_stop_loss_checkbok, "field 'linearLayoutStopLossCheckBoxHolder'", LinearLayout.class);
    target.linearLayoutTakeProfitCheckBoxHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_profit_checkbok, "field 'linearLayoutTakeProfitCheckBoxHolder'", LinearLayout.class);
    target.bannerSymbol = Utils.findRequiredViewAsType(source, R.id.tv_banner_symbol_name, "field 'bannerSymbol'", TextView.class);
    target.imgChartSymbolChange = Utils.findRequiredViewAsType(source, R.id.img_chart_symbol_change, "field 'imgChartSymbolChange'", ImageView.class);
    target.imgChartCrosshair = Utils.findRequiredViewAsType(source, R.id.img_chart_crosshair, "field 'imgChartCrosshair'", ImageView.class);
    target.bannerId = Utils.findRequiredViewAsType(source, R.id.tv_banner_symbol_spread, "field 'bannerId'", TextView.class);
    target.bannerLowHigh = Utils.findRequiredViewAsType(source, R.id.tv_banner_symbol_high_value, "field 'bannerLowHigh'", TextView.class);
    target.bannerLowValue = Utils.findRequiredViewAsType(source, R.id.tv_banner_symbol_low_value, "field 'bannerLowValue'", TextView.class);
    target.bannerTime = Utils.findRequiredViewAsType(source, R.id.tv_banner_time, "field 'bannerTime'", TextView.class);
    target.spTimeInterval = Utils.findRequiredViewAsType(source, R.id.sp_time_interval, "field 'spTimeInterval'", Spinner.class);
    target.spSymbolChange = Utils.findRequiredViewAsType(source, R.id.sp_chart_symbol_change, "field 'spSymbolChange'", Spinner.class);
    target.imgChartMenuOption = Utils.findRequiredViewAsType(source, R.id.img_chart_expand_option, "field 'imgChartMenuOption'", ImageView.class);
    target.spChartType = Utils.findRequiredViewAsType(source, R.id.sp_chart_type, "field 'spChartType'", Spinner.class);
    target.chattype_text = Utils.findRequiredViewAsType(source, R.id.chattype_text, "field 'chattype_text'", TextView.class);
    target.rlChartOptionsHolder = Utils.findRequiredViewAsType(source, R.id.relative_layout_chart_options_holder, "field 'rlChartOptionsHolder'", RelativeLayout.class);
    target.imgChartClose = Utils.findRequiredViewAsType(source, R.id.img_chart_close, "field 'imgChartClose'", ImageView.class);
    target.linearLayoutBannerHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_banner_holder, "field 'linearLayoutBannerHolder'", LinearLayout.class);
    target.linearLayoutBuyHolder = Utils.findRequiredViewAsType(source, R.id.ll_buy_holder, "field 'linearLayoutBuyHolder'", LinearLayout.class);
    target.linearLayoutSellHolder = Utils.findRequiredViewAsType(source, R.id.ll_sell_holder, "field 'linearLayoutSellHolder'", LinearLayout.class);
    target.llContigentOrderHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_contigent_order_holder, "field 'llContigentOrderHolder'", LinearLayout.class);
    target.linearLayoutMarketDepthHolder = Utils.findRequiredViewAsType(source, R.id.ll_market_depth_holder, "field 'linearLayoutMarketDepthHolder'", LinearLayout.class);
    target.llTakeProfitStopLossHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_profit_loss_holder, "field 'llTakeProfitStopLossHolder'", LinearLayout.class);
    target.deliveryModeText = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode_value, "field 'deliveryModeText'", TextView.class);
    target.orderTypeText = Utils.findRequiredViewAsType(source, R.id.tv_order_type_value, "field 'orderTypeText'", TextView.class);
    target.pricesuggestion = Utils.findRequiredViewAsType(source, R.id.price_sugg, "field 'pricesuggestion'", TextView.class);
    target.takeprofitsuggestion = Utils.findRequiredViewAsType(source, R.id.takeprofit_sugg, "field 'takeprofitsuggestion'", TextView.class);
    target.stoplosssuggesstion = Utils.findRequiredViewAsType(source, R.id.stoploss_sugg, "field 'stoplosssuggesstion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDepthChartActivity target = this.target;
    // unbind() may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChartMoveToEnd = null;
    target.rightView = null;
    target.leftView = null;
    target.txtFormattedBidValue = null;
    target.txtBidQty = null;
    target.txtFormattedAskValue = null;
    target.txtOfferQty = null;
    target.llOrderTypeHolder = null;
    target.txtOrderTypeText = null;
    target.lvMarketDepth = null;
    target.llAccountQtyCompleteHolder = null;
    target.llAccountHolder = null;
    target.llAccountQtyHolder = null;
    target.accountText = null;
    target.txtLabelAccountId = null;
    target.btnAccountLeftArrow = null;
    target.btnAccountRightArrow = null;
    target.btnOrderTypeLeftArrow = null;
    target.btnOrderTypeRightArrow = null;
    target.llQuantityHolder = null;
    target.llTogglePriceHolder = null;
    target.llTogglePriceTitleHolder = null;
    target.linearLayoutDeviationHolder = null;
    target.linearLayoutOrderType = null;
    target.linearLayoutStopLossSection = null;
    target.linearLayoutTakeProfitSection = null;
    target.llCheckBoxHOlder = null;
    target.llTimeInForce = null;
    target.llDeliveryTimeHolder = null;
    target.linearLayoutDeliveryInstrumentContentHolder = null;
    target.linearLayoutDeliveryInstrumentHolder = null;
    target.priceDownArrow = null;
    target.priceUpArrow = null;
    target.quantityDownArrow = null;
    target.quantityUpArrow = null;
    target.takeProfitDownArrow = null;
    target.takeProfitUpArrow = null;
    target.stopLossDownArrow = null;
    target.stopLossUpArrow = null;
    target.takeProfitText = null;
    target.quantityText = null;
    target.stopLossText = null;
    target.priceText = null;
    target.btnPlaceOrder = null;
    target.stopLossCheckBox = null;
    target.takeProfitCheckBox = null;
    target.llDeliveryMode = null;
    target.timeInForceText = null;
    target.header_Layout = null;
    target.chart_Area = null;
    target.txtCrosshairInfo = null;
    target.toastlayout = null;
    target.imgDeliveryInstrumentIcon = null;
    target.deviationText = null;
    target.deviationCheckBox = null;
    target.linearLayoutTimeDeliveryTitleHodler = null;
    target.toggleBuyOption = null;
    target.toggleSellOption = null;
    target.bannerBuyCheckbox = null;
    target.bannerSellCheckbox = null;
    target.imgBuyPriceArrow = null;
    target.imgSellPriceArrow = null;
    target.imgChartAnalysis = null;
    target.linearLayoutStopLossCheckBoxHolder = null;
    target.linearLayoutTakeProfitCheckBoxHolder = null;
    target.bannerSymbol = null;
    target.imgChartSymbolChange = null;
    target.imgChartCrosshair = null;
    target.bannerId = null;
    target.bannerLowHigh = null;
    target.bannerLowValue = null;
    target.bannerTime = null;
    target.spTimeInterval = null;
    target.spSymbolChange = null;
    target.imgChartMenuOption = null;
    target.spChartType = null;
    target.chattype_text = null;
    target.rlChartOptionsHolder = null;
    target.imgChartClose = null;
    target.linearLayoutBannerHolder = null;
    target.linearLayoutBuyHolder = null;
    target.linearLayoutSellHolder = null;
    target.llContigentOrderHolder = null;
    target.linearLayoutMarketDepthHolder = null;
    target.llTakeProfitStopLossHolder = null;
    target.deliveryModeText = null;
    target.orderTypeText = null;
    target.pricesuggestion = null;
    target.takeprofitsuggestion = null;
    target.stoplosssuggesstion = null;
  }
}
