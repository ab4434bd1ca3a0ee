package com.brilaria.traderclient;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;
import butterknife.ButterKnife;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Crosshair;

/**
 * Chart screen that also reports order events: it shows a confirmation dialog for pending orders
 * and for open orders, and a toast for position status changes.
 */
public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {

    Crosshair.ILabelFormatProvider s;
    /**
     * Gates showPositionStatusAlert: toasts appear only while this is true. The confirmation
     * dialogs do not check it.
     */
    public boolean isActive = false;
    /**
     * Dereferenced for currency names whenever delivery mode is enabled and in every R20263
     * template branch, so it must be assigned before those dialogs open.
     */
    CommunicatorAdapter communicatorAdapter;
    /**
     * Read only by checkValidityVisible. When this is null, the validity row keeps its layout
     * visibility.
     */
    private ArrayList<Object> deliveryModeList;


    /**
     * Shows a pending order in the shared confirmation layout. The dialog cannot be cancelled, so
     * only the OK button closes it.
     */
    protected void showPendingOrderConfirmation(final Order order) {

        final Dialog traderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));   //Creating dialog box

        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);  //Set layout of traderConfirmation dialog

        TextView txtOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);

        TextView txtAccount = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);

        TextView txtSymbol = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);


        TextView txtQuantity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);

        TextView txtOrderType = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);


        TextView txtValidity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);


        TextView txtPrice = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);


        TextView txtConfirmedTime = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);

        TextView ok = (TextView) ButterKnife.findById(traderConfirmation, R.id.okButton);

        LinearLayout llTimeInForce = (LinearLayout) ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);

        TextView txtVOrderConfirmation = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);

        RelativeLayout llOrderMessage = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);

        LinearLayout llValidityHolder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);

        LinearLayout llTakeProfitHolder = ButterKnife.findById(traderConfirmation, R.id.ll_take_profit_holder);
        LinearLayout llStopLossHolder = ButterKnife.findById(traderConfirmation, R.id.ll_stop_loss_holder);

        TextView txtTakeProfit = ButterKnife.findById(traderConfirmation, R.id.order_dialogTakeProfit);
        TextView txtStopLoss = ButterKnife.findById(traderConfirmation, R.id.order_dialogStopLoss);

        TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);
        TextView txtTimeFieldText = ButterKnife.findById(traderConfirmation, R.id.tv_time_field_Text);


        TextView txtTitle = (TextView) ButterKnife.findById(traderConfirmation, R.id.dialogTitleText);

        TextView lblOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);
        TextView txtLabelSymbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        TextView txtLabelAccount = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txtLabelAccount.setText(UtilityClass.getRelevantString(this, R.string.R12));


        llOrderMessage.setVisibility(View.VISIBLE);
        txtVOrderConfirmation.setVisibility(View.VISIBLE);

        // Buy orders are green with the R284 quantity label, and all other modes are red with
        // R285. Under delivery mode, a DeliveryUnFixed tag swaps the label but keeps the colour.
        if (order.getMode() == TradingMode.B) {

            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
            txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                    getResources().getString(R.string.R284) + ": " + String.valueOf(order.getQuantity()));
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode) &&
                    (order.getOrderTag() == OrderTag.DeliveryUnFixed)) {
                txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                        getResources().getString(R.string.R285) + ": " + String.valueOf(order.getQuantity()));
            }

        } else {
            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
            txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                    getResources().getString(R.string.R285) + ": " + String.valueOf(order.getQuantity()));
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode) &&
                    (order.getOrderTag() == OrderTag.DeliveryUnFixed)) {
                txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                        getResources().getString(R.string.R284) + ": " + String.valueOf(order.getQuantity()));
            }

        }


        txtTitle.setText(getResources().getString(R.string.R2139)); //set title

        txtTimeFieldText.setText(getResources().getString(R.string.R153));  //time label
        // Pending orders show their pending id under the R70 label, while open orders show
        // getOrderId under R317.
        txtOrderId.setText(String.valueOf(order.getPendingId()));
        txtAccount.setText(order.getAccount().getAccountNumber());
        txtSymbol.setText(order.getItemCode());
        txtQuantity.setText(String.valueOf(order.getQuantity()));
        txtOrderType.setText(order.getOrderType().toString());
        txtValidity.setText(order.getDelivery().toString());
        // The currency name is appended only when delivery mode is enabled, which is also the only
        // case here that needs communicatorAdapter.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " +
                    communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()));  //Format the price
        } else {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));  //Format the price
        }

        txtConfirmedTime.setText(DateHelper.DateFormatter(order.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));


        // Market orders hide the time-in-force row. Every other type calls
        // getTimeInForce().toString(), so it must be non-null for non-market orders.
        if (order.getOrderType().equals(OrderType.Market)) {
            llTimeInForce.setVisibility(View.GONE);

        } else {
            llTimeInForce.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(order.getTimeInForce().toString());

        }


        // Only a price above zero shows the take-profit row. For zero or below, the row is hidden
        // and its text is still reset to "0.00".
        if (order.getLimitPrice() > 0) {
            llTakeProfitHolder.setVisibility(View.VISIBLE);
            txtTakeProfit.setText(StringHelper.FormatNumber(order.getFormatString(), order.getLimitPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            llTakeProfitHolder.setVisibility(View.GONE);
            txtTakeProfit.setText("0.00");
        }

        // Same rule as take-profit, applied to the stop price.
        if (order.getStopPrice() > 0) {
            llStopLossHolder.setVisibility(View.VISIBLE);
            txtStopLoss.setText(StringHelper.FormatNumber(order.getFormatString(), order.getStopPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            txtStopLoss.setText("0.00");
            llStopLossHolder.setVisibility(View.GONE);
        }

        lblOrderId.setText(getResources().getString(R.string.R70));
        // For an Unknown tag the text is left untouched, so the layout's default text shows.
        if (order.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(order.getOrderTag().toString());
        }

        // The validity row is hidden only in delivery mode, and only when the sole available
        // delivery mode is Regular. Otherwise it keeps its layout visibility.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                llValidityHolder.setVisibility(View.GONE);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traderConfirmation.dismiss();
            }
        });

        // Back and outside taps do not dismiss the dialog, so the OK listener above must stay
        // attached.
        traderConfirmation.setCancelable(false);    //Set dialog box in non-cancelable mode
        traderConfirmation.show();


    }


    /**
     * Shows nothing unless isActive. Buy uses the R25 prefix and every other mode uses R26, e.g.
     * "<R25> 10 ITEM @ 1,250".
     */
    protected void showPositionStatusAlert(final OpenOrder order) {
        if (isActive) {
            if (order.getMode() == TradingMode.B) {

                UtilityClass.showToastMessage(this,
                        getResources().getString(R.string.R25) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            } else {

                UtilityClass.showToastMessage(this,
                        getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            }

        }
    }

    /**
     * Shows an open order in the same layout as pending orders. It differs in the id, the quantity
     * units and the tag-driven message text.
     */
    protected void showTraderConfirmation(final OpenOrder order) {
        final Dialog traderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));   //Creating dialog box

        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);  //Set layout of traderConfirmation dialog

        TextView txtOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);

        TextView txtAccount = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);

        TextView txtSymbol = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);


        TextView txtQuantity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);

        TextView txtOrderType = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);


        TextView txtValidity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);


        TextView txtPrice = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);


        TextView txtConfirmedTime = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);

        TextView ok = (TextView) ButterKnife.findById(traderConfirmation, R.id.okButton);

        LinearLayout llTimeInForce = (LinearLayout) ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);


        TextView txtVOrderConfirmation = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);

        TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);

        RelativeLayout llOrderMessage = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);

        LinearLayout llValidityHolder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);

        TextView lblOrderId = ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);
        TextView txtLabelSymbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        TextView txtLabelAccount = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txtLabelAccount.setText(UtilityClass.getRelevantString(this, R.string.R12));


        llOrderMessage.setVisibility(View.VISIBLE);
        txtVOrderConfirmation.setVisibility(View.VISIBLE);

        // For a buy with a known tag, the green set here is overwritten after the text is built.
        // Only DeliveryUnFixed stays green, and any other known tag ends up red.
        if (order.getMode() == TradingMode.B) {

            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
            if (order.getOrderTag() != OrderTag.Unknown) {
                String confirmationText;
                // In delivery mode, DeliveryUnFixed uses the R26 one-line text, while other tags
                // use the R20263 template with the unit appended to the quantity.
                if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                    if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
                        confirmationText = getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0");
                    } else {
                        // msgFormat fills R20263 in this argument order: quantity (plus unit),
                        // item code, formatted price, currency name, tag string. The result is
                        // passed through String.format with the app locale and trimmed. Reordering
                        // the arguments changes the message.
                        confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263), String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()),
                                order.getItemCode(),
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                    }
                } else {
                    // This is the same template without delivery mode, so the quantity carries no
                    // unit.
                    confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263), String.valueOf(order.getOrderQuantity()),
                            order.getItemCode(),
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                }

                txtVOrderConfirmation.setText(confirmationText);


                if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {

                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
                } else {
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                // An Unknown tag falls back to the plain R25 text and keeps the green set above.
                txtVOrderConfirmation.setText(getResources().getString(R.string.R25) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                        StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }

        } else {
            // For non-buy modes, only DeliveryUnFixed under delivery mode gets the template and
            // turns green. All other cases show red R26 text.
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
                    String confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263),
                            String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()),
                            order.getItemCode(),
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                    txtVOrderConfirmation.setText(confirmationText);
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
                } else {
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                    txtVOrderConfirmation.setText(getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
                }
            } else {
                txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                txtVOrderConfirmation.setText(getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                        StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }

        }

        txtOrderId.setText(String.valueOf(order.getOrderId()));
        txtAccount.setText(order.getAccount().getAccountNumber());
        txtSymbol.setText(order.getItemCode());
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            // The unit is appended only in delivery mode, e.g. "10 " followed by the UnitsExp name
            // for the symbol's unit id. UnitsExp.forValue must accept that id.
            txtQuantity.setText(String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()));
        } else {
            txtQuantity.setText(String.valueOf(order.getOrderQuantity()));
        }

        txtOrderType.setText(order.getOrderType().toString());
        txtValidity.setText(order.getDelivery().toString());

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " +
                    communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()));  //Format the price
        } else {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));  //Format the price
        }
        txtConfirmedTime.setText(DateHelper.DateFormatter(order.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));


        if (order.getOrderType().equals(OrderType.Market)) {
            llTimeInForce.setVisibility(View.GONE);

        } else {
            llTimeInForce.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(order.getTimeInForce().toString());

        }

        // This label goes through getRelevantString, while the pending dialog reads R70 directly
        // from resources.
        lblOrderId.setText(UtilityClass.getRelevantString(this, R.string.R317));
        if (order.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(order.getOrderTag().toString());
        }
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                llValidityHolder.setVisibility(View.GONE);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traderConfirmation.dismiss();
            }
        });
        traderConfirmation.setCancelable(false);    //Set dialog box in non-cancelable mode
        traderConfirmation.show();
    }

    /**
     * Returns true only when the list is non-null, holds exactly one entry, and that entry is
     * DeliveryMode.Regular. Callers hide the validity row on true. Since contains uses equals, a
     * list holding Regular twice has size 2 and returns false.
     */
    private boolean checkValidityVisible() {
        return deliveryModeList != null && deliveryModeList.size() == 1 &&
                deliveryModeList.contains(DeliveryMode.Regular);
    }


}
