package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import org.stockchart.StockChartActivity;

/**
 * Chart screen that also places orders through a confirmation dialog and hosts an indicator
 * dialog. The toggle flags and period strings below outlive each dialog, so reopening the analysis
 * dialog restores the last state.
 */
public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
    TextView      bb_Toggle_Text;
    EditText      bbdeviation;
    EditText      bbperiod;
    @BindView(R.id.tv_trade_ticket_place_order)
    Button        btnPlaceOrder;
    CommunicatorAdapter    communicatorAdapter;
    private Dialog         dialogAnalysis;
    TextView      done_Text;
    TextView      ema_Toggle_Text;
    EditText      emaperiod;
    @BindView(R.id.ll_buy_holder)
    LinearLayout  linearLayoutBuyHolder;
    @BindView(R.id.ll_sell_holder)
    LinearLayout  linearLayoutSellHolder;
    private Dialog        orderConfirmation;
    private PendingOrder  placedPendingOrder;
    TextView      macd_Toggle_Text;
    EditText      macdfastperiod;
    EditText      macdsingleperiod;
    EditText      macdslowperiod;
    TextView      roc_Toggle_Text;
    EditText      rocperiod;
    TextView      sma_Toggle_Text;
    EditText      smaperiod;
    /**
     * Flags record which indicators are currently on the chart. A flag is flipped only after the
     * matching add or remove call returns without throwing.
     */
    boolean       smatoggle_On = false;
    boolean       ematoggle_On = false;
    boolean       bbtoggle_On  = false;
    boolean       macdtoggle_On = false;
    boolean       roctoggle_On  = false;
    boolean       dialog_Show = false;
    /**
     * Periods are kept as the raw text shown in the dialog's fields, not as numbers. These
     * literals are the values shown on first open.
     */
    String        sma_Period_Value = "20";
    String        ema_Period_Value = "20";
    String        bb_Period_Value = "20";
    String        bb_Deviation_value = "20";
    String        macd_FastPeriod_Value = "20";
    String        macds_LowPeriod_Value = "2";
    String        macd_SinglePeriod_Value = "20";
    String        roc_Period_Value = "12";    
    private String TAG = MarketDepthChartActivity.class.getSimpleName();    
    /**
     * Set to true by placeConfirmedOrder before the order is sent. Nothing in this class sets it
     * back to false.
     */
    public boolean         isActive = false;

    /**
     * Builds and shows a new, non-cancelable confirmation dialog for the order. Every way of
     * closing it goes through the dismiss listener, which re-enables the order buttons. If an
     * order or trader exception is thrown before show(), the dialog is never shown and an alert
     * appears instead.
     */
    private void showConfirmationDialog(final Order formatedOrder) {
        try {
        	orderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        	orderConfirmation.requestWindowFeature(orderConfirmation.getWindow().FEATURE_NO_TITLE);
        	orderConfirmation.setContentView(R.layout.order_conformation_dialog);
        	final TextView tvOrder_confirm_ok     = ButterKnife.findById(orderConfirmation, R.id.order_dialogOk);
        	final TextView tvOrder_confirm_cancel = ButterKnife.findById(orderConfirmation, R.id.order_dialogCancel);
        	final TextView tvSymbolValue          = ButterKnife.findById(orderConfirmation, R.id.order_dialogSymbolValue);
        	final TextView tvAccountValue         = ButterKnife.findById(orderConfirmation, R.id.order_dialogAccountValue);
        	final TextView tvTradingModeValue     = ButterKnife.findById(orderConfirmation, R.id.order_dialogTradingModeValue);
        	final TextView tvQuantityValue        = ButterKnife.findById(orderConfirmation, R.id.order_dialogQuantityValue);
        	final TextView tvOrderTypeValue       = ButterKnife.findById(orderConfirmation, R.id.order_dialogOrderTypeValue);
        	final TextView tvValidityValue        = ButterKnife.findById(orderConfirmation, R.id.order_dialogValidityValue);
        	final TextView tvPriceValue           = ButterKnife.findById(orderConfirmation, R.id.order_dialogPriceValue);
        	final LinearLayout llTimeInForceHolder = ButterKnife.findById(orderConfirmation, R.id.ll_time_in_force_holder);
        	final TextView tvtimeInForceValue      = ButterKnife.findById(orderConfirmation, R.id.order_dialogTimeInForceValue);
        	final TextView tvOrder_confirm_Title  = ButterKnife.findById(orderConfirmation, R.id.dialogTitleText);
        	final LinearLayout llTakeProfitHolder  = ButterKnife.findById(orderConfirmation, R.id.ll_take_profit_holder);
        	final LinearLayout llStopLossHolder    = ButterKnife.findById(orderConfirmation, R.id.ll_stop_loss_holder);
        	final TextView tvOrder_confirm_tp     = ButterKnife.findById(orderConfirmation, R.id.order_dialogTakeProfit);
        	final TextView tvOrder_confirm_sl     = ButterKnife.findById(orderConfirmation, R.id.order_dialogStopLoss);
        	final LinearLayout llDeliveryOptionsUnfixedHolder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_unfixed_holder);
        	final LinearLayout llDeliveryOptionsFixedHolder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_fixed_holder);    	
        	final TextView tvOrder_confirm_buy_unfixed_price   = ButterKnife.findById(orderConfirmation,R.id.order_dialog_buy_unfixed_price);
        	final TextView tvOrder_confirm_buy_fixed_price     = ButterKnife.findById(orderConfirmation,R.id.order_dialog_buy_fixed_price);
        	final LinearLayout llValidityHolder     = ButterKnife.findById(orderConfirmation, R.id.ll_validity_holder);

        	final TextView orderDialogLabelSymbol = (TextView)orderConfirmation.findViewById(R.id.txt_label_symbol);
        	final TextView orderDialogLabelAcountId = (TextView)orderConfirmation.findViewById(R.id.txt_label_account_id);
        	orderDialogLabelSymbol.setText(UtilityClass.getRelevantString(this,R.string.R11));
        	orderDialogLabelAcountId.setText(UtilityClass.getRelevantString(this,R.string.R12));
        	final String containtOrderTitle = getResources().getString(R.string.R123)+ " " +UtilityClass.showSymbolTitleText(this,formatedOrder.getSymbol()) + " ? ";
        	tvOrder_confirm_Title.setText(containtOrderTitle);
        	tvSymbolValue.setText(formatedOrder.getItemCode());
        	tvAccountValue.setText(formatedOrder.getAccount().getAccountNumber());
        	// Only mode B counts as the buy side. Any other mode gets the R10 label and red text.
        	tvTradingModeValue.setText(formatedOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9): getResources().getString(R.string.R10));
        	tvTradingModeValue.setTextColor(formatedOrder.getMode() == TradingMode.B ? getResources().getColor(R.color.green):getResources().getColor(R.color.red));
        	tvQuantityValue.setText(String.valueOf(formatedOrder.getQuantity()));    	
        	tvOrderTypeValue.setText(formatedOrder.getOrderType().toString());    	
        	tvValidityValue.setText(formatedOrder.getDelivery().toString());    	

        	if (formatedOrder.getMode() == TradingMode.B) {
                tvOrder_confirm_Title.setBackgroundColor(getResources().getColor(R.color.selected_buy_green));//selected_buy_green
            } else {
                tvOrder_confirm_Title.setBackgroundColor(getResources().getColor(R.color.selected_sell_red));//selected_sell_red
            }

        	// Market orders show the R68 text instead of a price and hide the time-in-force row.
        	// Only priced orders read getTimeInForce().
        	if (formatedOrder.getOrderType().equals(OrderType.Market)) {
            	tvPriceValue.setText(getResources().getString(R.string.R68));
                llTimeInForceHolder.setVisibility(View.GONE);
            } else {
                tvPriceValue.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));     	
                llTimeInForceHolder.setVisibility(View.VISIBLE);
                tvtimeInForceValue.setText(formatedOrder.getTimeInForce().toString());                
            }
        	
        	// A limit price of 0 or below means there is no take profit, so the row is hidden. The
        	// text is still reset to "0.00".
        	if(formatedOrder.getLimitPrice() > 0){
            	llTakeProfitHolder.setVisibility(View.VISIBLE);
            	tvOrder_confirm_tp.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getLimitPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));            	
            }else{
            	llTakeProfitHolder.setVisibility(View.GONE);
            	tvOrder_confirm_tp.setText("0.00");
            }
        	
        	if(formatedOrder.getStopPrice() > 0){
        		llStopLossHolder.setVisibility(View.VISIBLE);
        		tvOrder_confirm_sl.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getStopPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));            	
            }else{
            	tvOrder_confirm_sl.setText("0.00");
            	llStopLossHolder.setVisibility(View.GONE);    	
            }

        	// The OK button is labelled with the side (R9 for B, R10 otherwise).
        	tvOrder_confirm_ok.setText(formatedOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9): getResources().getString(R.string.R10));        	

        	// Read Instrument Details
            SymbolSetting symbolInfo = communicatorAdapter.GetSymbolSetting(formatedOrder.getSymbol().getId(), formatedOrder.getAccount().getGroupId());

            // When delivery details apply, the plain OK button is hidden. The order can then only
            // be placed through whichever fixed or unfixed delivery buttons are made visible
            // below.
            if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolInfo)){

                if(OrderHelper.CheckAvaiableOrderSetting(symbolInfo,AvailableOrderSettings.DeliveryFixed)){
                    llDeliveryOptionsFixedHolder.setVisibility(View.VISIBLE);
                    if (formatedOrder.getMode() == TradingMode.B) {
                    	tvOrder_confirm_buy_fixed_price.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11051));
                    } else {
                    	tvOrder_confirm_buy_fixed_price.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11051));
                    }
                }

                if(OrderHelper.CheckAvaiableOrderSetting(symbolInfo,AvailableOrderSettings.DeliveryUnFixed)){
                    llDeliveryOptionsUnfixedHolder.setVisibility(View.VISIBLE);
                    if (formatedOrder.getMode() == TradingMode.B) {
                    	tvOrder_confirm_buy_unfixed_price.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11050));
                    } else {
                    	tvOrder_confirm_buy_unfixed_price.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11050));
                    }
                }
                tvOrder_confirm_ok.setVisibility(View.GONE);
            }else{
                llDeliveryOptionsUnfixedHolder.setVisibility(View.GONE);
                llDeliveryOptionsFixedHolder.setVisibility(View.GONE);
                tvOrder_confirm_ok.setVisibility(View.VISIBLE);
            }

            // The validity row is hidden only when the product-delivery flag is set and
            // checkValidityVisible() returns true. Otherwise it keeps its layout visibility.
            if(getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (checkValidityVisible()) {
                    llValidityHolder.setVisibility(View.GONE);
                }
            }

        	// Dismiss runs first so the dismiss listener re-enables the buttons before the order
        	// is sent. The tag is set to Unknown for a plain confirmation.
        	tvOrder_confirm_ok.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
                    orderConfirmation.dismiss();
                    formatedOrder.setOrderTag(OrderTag.Unknown);
                    placeConfirmedOrder(formatedOrder);
    			}
    		});

            // With product-delivery mode on, the unfixed delivery choice sends the opposite side:
            // B becomes S and S becomes B. Any other mode is left unchanged. The mode is set on
            // the order object itself, so the flipped side stays on it after this click.
            tvOrder_confirm_buy_unfixed_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderConfirmation.dismiss();

                    if(getResources().getBoolean(R.bool.enable_product_delivery_mode)){
                        if(formatedOrder.getMode() == TradingMode.B){
                            formatedOrder.setMode(TradingMode.S);
                        } else if(formatedOrder.getMode() == TradingMode.S){
                            formatedOrder.setMode(TradingMode.B);
                        }
                    }

                    // The tag is set after the mode change, so the placed order carries both the
                    // flipped side and DeliveryUnFixed.
                    formatedOrder.setOrderTag(OrderTag.DeliveryUnFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

            // The fixed delivery choice keeps the side as confirmed and only changes the tag.
            tvOrder_confirm_buy_fixed_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderConfirmation.dismiss();
                    formatedOrder.setOrderTag(OrderTag.DeliveryFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

        	tvOrder_confirm_cancel.setOnClickListener(new  View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				orderConfirmation.dismiss();
    			}
    		});
        	
        	// This is the single place where the place-order button and the buy and sell holders
        	// are made clickable and enabled again. It fires for OK, both delivery choices and
        	// cancel alike.
        	orderConfirmation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                	btnPlaceOrder.setClickable(true);
                	btnPlaceOrder.setEnabled(true);                	
                	linearLayoutBuyHolder.setClickable(true);
                	linearLayoutBuyHolder.setEnabled(true);                	
                	linearLayoutSellHolder.setClickable(true);
                	linearLayoutSellHolder.setEnabled(true);                	
                }
        	});
          
        	// Back press and outside taps do not close the dialog. Only the four buttons above can
        	// dismiss it.
        	orderConfirmation.setCancelable(false);
        	orderConfirmation.show();
    	}catch (OrderValidationException e1) {
    		InvalidOrderInfo info =  e1.getInfo();
    		UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
				getResources().getString(R.string.R167),
				null,null);
		}catch (TraderException e) {
			Log.i(TAG, "alex reached"+ e.getId());
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				communicatorAdapter.GetString(e.getId()),
				getResources().getString(R.string.R167),
				null,null);
		}         
    }

    /**
     * Sends the confirmed order. The order is stamped with the trade-ticket source and passed
     * through ResetOrderPrice first. The reset order is what gets placed, not formatedOrder.
     */
    protected void placeConfirmedOrder(Order formatedOrder) {

        try {
        	isActive = true;
			formatedOrder.setOrderSource(OrderSource.AndroidTradeTicket);
            Order resetOrder = formatedOrder.getAccount().getTradeManager().ResetOrderPrice(formatedOrder);
			placedPendingOrder = communicatorAdapter.PlaceOrder(resetOrder);
			 // A null result means no pending order was created. This is only logged: no alert is
			 // shown and no exception is raised.
			 if (placedPendingOrder != null) {
				 Log.i(TAG,"Pending Order Created------------>");
				 Log.i(TAG,"<--------------->");
				 Log.i(TAG,"Pending Order:"+ placedPendingOrder.getItemCode());
			 } else {
				 Log.i(TAG,"Pending Order Not Created--------------->");
			 }
		}catch (OrderValidationException e1) {
	    	InvalidOrderInfo info =  e1.getInfo();
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
				getResources().getString(R.string.R167),
				null,null);
		}catch (TraderException e1) {
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				communicatorAdapter.GetString(e1.getId()),
				getResources().getString(R.string.R167),
				null,null);
		}
    }
    
    /**
     * Creates a new analysis dialog on every call and fills it from the fields above. The keyboard
     * starts hidden even though the dialog contains edit fields. dialog_Show is set to true here
     * and is not cleared anywhere in this class.
     */
    public void analysis_Dialog() {
    	dialogAnalysis = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialogAnalysis.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnalysis.setContentView(R.layout.analysis_dialog);
		dialogAnalysis.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog_Show = true;
        sma_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.smatoggle);
        ema_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.ematoggle);
        bb_Toggle_Text =   (TextView) dialogAnalysis.findViewById(R.id.bbtoggle);
        macd_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.macdtoggle);
        roc_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.roctoggle);
        done_Text =        (TextView) dialogAnalysis.findViewById(R.id.donetext);
        smaperiod =        (EditText) dialogAnalysis.findViewById(R.id.smaperiod);
        emaperiod =        (EditText) dialogAnalysis.findViewById(R.id.emaperiod);   
        bbperiod =         (EditText) dialogAnalysis.findViewById(R.id.bbperiod); 
        bbdeviation =      (EditText) dialogAnalysis.findViewById(R.id.bbdeviation);
        macdfastperiod =   (EditText) dialogAnalysis.findViewById(R.id.macdfastperiod);
        macdslowperiod =   (EditText) dialogAnalysis.findViewById(R.id.macdslowperiod);
        macdsingleperiod = (EditText) dialogAnalysis.findViewById(R.id.macdsingleperiod);
        rocperiod =        (EditText) dialogAnalysis.findViewById(R.id.rocperiod);
                 
		// The fields are filled from the saved strings. Nothing in this method reads the edited
		// text back into those strings.
		smaperiod.setText(sma_Period_Value);
		emaperiod.setText(ema_Period_Value);
		bbperiod.setText(bb_Period_Value);
		bbdeviation.setText(bb_Deviation_value);          
		macdfastperiod.setText(macd_FastPeriod_Value);
		macdslowperiod.setText(macds_LowPeriod_Value);
		macdsingleperiod.setText(macd_SinglePeriod_Value);
		rocperiod.setText(roc_Period_Value);
		// Only the "on" state is painted. Indicators that are off keep the layout's default
		// background.
		if (smatoggle_On) sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 
	    if (ematoggle_On) ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 
	    if (bbtoggle_On)  bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);   
	    if (macdtoggle_On)  macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);   
	    if (roctoggle_On)  roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	
	    
	    // Done applies reset_Analisis() and then cancels the dialog.
	    done_Text.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
            	reset_Analisis();
                dialogAnalysis.cancel();                               	             		             		             		             		      		             		
            }
        });  
	    
	    // Each toggle handler follows the same pattern: add or remove the indicator, then repaint
	    // the toggle and flip the flag. If the add or remove throws, the exception is printed and
	    // the flag and background stay unchanged.
	    sma_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
            	if (!smatoggle_On) {
            		addSmaAnalysis();
            		sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
            		smatoggle_On = true;
            		}
            		else
            		{
            		removeSmaAnalysis();
            		sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
            		smatoggle_On = false;
            		}
            		}catch (Exception e) {e.printStackTrace(); }
            			            		            			            		             		             		             		             		            												
                // The dialog closes after every toggle tap, whether or not the change succeeded.
                // Turning on several indicators means reopening the dialog each time.
                dialogAnalysis.dismiss();            	
            }
        });
	    
	    ema_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
	            	if (!ematoggle_On) {
	            		addEmaAnalysis();
	            		ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
	            		ematoggle_On = true;
	            	}
	            	else
	            	{
	            		removeEmaAnalysis();
	            		ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		ematoggle_On = false;
	            	}
	            } catch (Exception e) { e.printStackTrace(); }                			
                dialogAnalysis.dismiss();
            }
        });
	    
	    bb_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
	            	if (!bbtoggle_On) {
	            		addBollingerBand();
	            		bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);		             			            		            		
	            		bbtoggle_On = true;
	            	}	             		
	             	else
	            	{
	            		removeBolingerBand();
	            		bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		bbtoggle_On = false;
	            	}
            	}catch (Exception e) {e.printStackTrace(); } 
                dialogAnalysis.dismiss();         			
            }
        });
	    
	    macd_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
                	if (!macdtoggle_On) {
                		addMacdAnalysis();
                		macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
                		macdtoggle_On = true;
                	}	             		
                 	else {
                		removeMacdAnalysis();
                		macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                		macdtoggle_On = false;
                	}
            	} catch (Exception e) {e.printStackTrace(); } 
                dialogAnalysis.dismiss();             		             		             		             		             		            													
            }
        });
	    
	    
	    roc_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
            		if (!roctoggle_On) {
		            		addRocAnalysis();
		            		roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
		            		roctoggle_On = true;
            		}	             		
                	else
                	{
	            		removeRocAnalysis();
	            		roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		roctoggle_On = false;
                	}
            	}catch (Exception e) {e.printStackTrace(); }  
                dialogAnalysis.dismiss();              		             		             		             		             		            													
            }
        });
              
        dialogAnalysis.show();
    }

}
