/*
 * Shows a delivery receipt for one open order: account, bank, position, item, side, quantity,
 * price, total cost and initial margin, with the amounts also written out in words. onCreate binds
 * the views, reads the order and account ids from the launching intent, fetches the order from the
 * shared CommunicatorAdapter and fills the screen through LoadDeliveryReceipt. Unless product
 * delivery mode is on, it also asks the adapter for the account's bank details. That reply arrives
 * as a task-complete event, is passed to the main thread through a Handler, is stored on the
 * DeliveryReceiptInfo, and the screen is then filled again. Without a current adapter, only a
 * connection-failure dialog is shown.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Communicator.DeliveryReceiptInfo;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AmpBankAccount;
import fenroNix.Amp.Trade.AmpBankAccounts;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.EnglishNumberToWords;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

public class DeliveryReceiptActivity extends AppBaseActivity {

    private CommunicatorAdapter communicatorAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private CommonEventsClass customLogout;
    /**
     * Wraps the open order and later receives the bank name and number from the handler. It stays
     * null when no adapter was available in onCreate.
     */
    private DeliveryReceiptInfo deliveryReceiptInfo;
    private OpenOrder openOrder;
    private Dialog unableTOConnectConfirmation;

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.tv_title_content) TextView txtDeliveryReceiptTitle;
    @BindView(R.id.txt_dr_accountid) TextView txtAccountId;
    @BindView(R.id.txt_dr_accountname) TextView txtAccountName;
    @BindView(R.id.txt_dr_bankname) TextView txtBankName;
    @BindView(R.id.txt_dr_bankaccountnumber) TextView txtBankAccountNumber;
    @BindView(R.id.txt_dr_positionid) TextView txtPositionId;
    @BindView(R.id.txt_dr_itemcode) TextView txtItemCode;
    @BindView(R.id.txt_dr_buysell) TextView txtBuySell;
    @BindView(R.id.txt_dr_quantity) TextView txtQuantity;
    @BindView(R.id.txt_dr_price) TextView txtPrice;
    @BindView(R.id.txt_dr_totalcost)  TextView txtTotalCost;
    @BindView(R.id.txt_dr_initialmargin)  TextView txtInitialMargin;
    @BindView(R.id.txt_dr_confirmedtime) TextView txtConfirmedTime;
    @BindView(R.id.txt_dr_expirydate)  TextView txtExpiryDate;
    @BindView(R.id.txt_dr_deliverydate) TextView txtDeliveryDate;
    @BindView(R.id.txt_label_account_id) TextView txtLabelAccountId;
    @BindView(R.id.txt_label_initial_margin)  TextView txtLabelInitialMargin;
    @BindView(R.id.txt_label_position_id) TextView txtLabelPositionId;
    @BindView(R.id.ll_bank_holder) LinearLayout linearLayoutBankDetailsHolder;
    @BindView(R.id.btn_title_left) Button doneText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title
        setContentView(R.layout.delivery_receipt_activity);
        ButterKnife.bind(this);

        //Static labels.
        this.txtLabelInitialMargin.setText(UtilityClass.getRelevantString( this, R.string.R274));
        this.txtLabelPositionId.setText(UtilityClass.getRelevantString( this, R.string.R317));
        this.txtLabelAccountId.setText(UtilityClass.getRelevantString( this, R.string.R12));

        // The bank row is hidden in product delivery mode, which matches skipping the bank request
        // further down.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            linearLayoutBankDetailsHolder.setVisibility(View.GONE);
        }
        else {
            linearLayoutBankDetailsHolder.setVisibility(View.VISIBLE);
        }

        doneText.setVisibility(View.VISIBLE);
        doneText.setText(getResources().getString(R.string.R10857));
        doneText.setTextColor(getResources().getColor(R.color.blue_200));
        txtDeliveryReceiptTitle.setText(UtilityClass.getRelevantString( this, R.string.R627));

        // The receiver is created here but registered only in onResume and unregistered in
        // onPause.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // All data loading needs the shared adapter. Without it, the else branch shows the dialog
        // and the receipt fields stay unset.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            if (getIntent() != null) {

                // The extra keys are the texts of string resources, so the sender must put its
                // extras under the same resources. A missing extra falls back to 0 and is still
                // passed to GetOpenOrder.
                int orderId = getIntent().getIntExtra(getResources().getString(R.string.R12),0) ;
                int accountId = getIntent().getIntExtra(getResources().getString(R.string.R75),0) ;

                openOrder = communicatorAdapter.GetOpenOrder(orderId, accountId);
            }

            deliveryReceiptInfo = new DeliveryReceiptInfo(openOrder);
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode) == false) {
                RequestBankAccountsBankName();
            }

            // This first fill runs before any bank reply arrives, so the bank fields show whatever
            // DeliveryReceiptInfo holds at this point. They are refreshed when the handler
            // receives the reply.
            LoadDeliveryReceipt();
        }
        else
        {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            // The dialog is shown only when it exists and is not already on screen.
            if(unableTOConnectConfirmation != null && unableTOConnectConfirmation.isShowing() == false) {
                unableTOConnectConfirmation.show();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        this.registerReceiver(networkChangeReceiver, this.filter);
        if (communicatorAdapter != null) {
            // Removing before adding keeps at most one registration of the listener, however many
            // times the activity resumes.
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (communicatorAdapter != null) {
            // Bank replies that complete while the screen is paused are not delivered here, so the
            // fields keep their earlier values.
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
        }
        if (networkChangeReceiver != null) {
            // Balances the registerReceiver call in onResume.
            this.unregisterReceiver(networkChangeReceiver);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onBackPressed also removes this listener before it finishes the activity.
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {
        if (customLogout != null) {
            customLogout.removeListener();
        }
        finish();
        // Plays a slide-right exit for back navigation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Calls when press Back button.
     */
    @OnClick(R.id.btn_title_left)
    void OnBackClick() {
        // Sends the title-left button through the same path as the hardware back key.
        onBackPressed();
    }




    private void RequestBankAccountsBankName () {
        if (deliveryReceiptInfo != null) {
            // The bank details arrive later through taskCompleteListener as a
            // GetBankAccountBankName task, not as a return value.
            communicatorAdapter.RequestBankAccountBankName(deliveryReceiptInfo.getOrder().getAccount());
        }
    }

    private void LoadDeliveryReceipt() {
        // This can run twice, once from onCreate and once after the bank reply, so it rewrites
        // every field each time.
        if (deliveryReceiptInfo != null) {

            this.txtAccountId.setText(String.valueOf(this.deliveryReceiptInfo.getOrder().getAccountId()));
            this.txtAccountName.setText(this.deliveryReceiptInfo.getCustomerName());
            this.txtBankName.setText(deliveryReceiptInfo.getBankName());
            this.txtBankAccountNumber.setText(this.deliveryReceiptInfo.getBankAccountNumber());
            this.txtPositionId.setText(String.valueOf(this.deliveryReceiptInfo.getOrder().getOrderId()));
            this.txtItemCode.setText(this.deliveryReceiptInfo.getOrder().getItemCode());
            // Mode B shows the R9 string, and every other mode shows R10.
            this.txtBuySell.setText(this.deliveryReceiptInfo.getOrder().getMode() == TradingMode.B ?
                    getResources().getString(R.string.R9) : getResources().getString(R.string.R10));

            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                // In product delivery mode, the quantity is followed by the unit name that
                // UnitsExp gives for the symbol's unit id.
                this.txtQuantity.setText(String.valueOf(this.deliveryReceiptInfo.getOrder().getOrderQuantity())+" "+UnitsExp.forValue(this.deliveryReceiptInfo.getOrder().getSymbol().getUnitId()));
            }
            else {
                this.txtQuantity.setText(String.valueOf(this.deliveryReceiptInfo.getOrder().getOrderQuantity()));
            }

            // StringHelper formats the price with the order's format string and the
            // thousand-separator setting, and the symbol's currency name is appended.
            this.txtPrice.setText(StringHelper.FormatNumber(this.deliveryReceiptInfo.getOrder().getFormatString(),
                            deliveryReceiptInfo.getOrder().getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0")+
                            " " + communicatorAdapter.GetCurrecyName(deliveryReceiptInfo.getOrder().getSymbol().getCurrencyId()));

            // intValue truncates toward zero, so a total of 1234.99 shows as 1234 with 1234 in
            // words.
            int cost = ((Double)this.deliveryReceiptInfo.getTotalCost()).intValue();
            this.txtTotalCost.setText(cost + " ("+EnglishNumberToWords.convert(cost) +")");

            SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting ( deliveryReceiptInfo.getOrder().getSymbol().getId(), deliveryReceiptInfo.getOrder().getAccount().getGroupId()) ;
            // The margin comes from the symbol setting for the order's symbol and the account's
            // group, applied to the full order quantity.
            double margin = OrderHelper.CalculateMargin (deliveryReceiptInfo.getOrder(), symbolSetting, deliveryReceiptInfo.getOrder().getOrderQuantity()) ;

            // These stay 0 when the margin is NaN or infinite, so the text then shows 0 with zero
            // in words.
            int wholeMargin = 0;
            int decimalMargin = 0;
            // The margin is split into its whole part and its first two decimal places. 250.75
            // gives 250 and 75, and both parts are written out in words. 250.0 gives a decimal of
            // 0, so only the whole part is shown.
            if (!Double.isNaN(margin) && !Double.isInfinite(margin)) {
                // RoundingMode.DOWN truncates, so 250.759 gives a decimal of 75, not 76. For
                // -12.34, the remainder is -0.34, and abs then movePointRight gives 34.
                BigDecimal scaledMargin = BigDecimal.valueOf(margin).setScale(2, RoundingMode.DOWN);
                wholeMargin = (int) margin;
                decimalMargin = scaledMargin.remainder(BigDecimal.ONE).abs().movePointRight(2).intValue();
            }

            if (decimalMargin > 0) {
                // The number before the words is the raw double margin, not the two-place value.
                this.txtInitialMargin.setText(margin + " ("+EnglishNumberToWords.convert(wholeMargin) +" and "+EnglishNumberToWords.convert(decimalMargin)+ ")");
            }
            else {
                // A fraction below one hundredth, as in 250.004, gives a decimal of 0, so only 250
                // is shown.
                this.txtInitialMargin.setText(wholeMargin + " ("+EnglishNumberToWords.convert(wholeMargin) +")");
            }
            this.txtConfirmedTime.setText ( DateHelper.DateFormatter( this.deliveryReceiptInfo.getOrder().getConfirmedTime(), "MM-dd-yyyy HH:mm:ss"));

            // When the expiry or value date is null, the matching field is left as it was.
            if (deliveryReceiptInfo.getOrder().getExpiryDate() != null) {
                this.txtExpiryDate.setText(DateHelper.DateFormatter(this.deliveryReceiptInfo.getOrder().getExpiryDate(), "MM-dd-yyyy"));
            }

            if (deliveryReceiptInfo.getOrder().getValueDate() != null) {
                this.txtDeliveryDate.setText(DateHelper.DateFormatter(this.deliveryReceiptInfo.getOrder().getValueDate(), "MM-dd-yyyy"));
            }
        }
    }

    /**
     * Task complete event listener.
     */

    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            // The cast assumes each TaskComplete event carries AmpTaskEventArgs. View updates are
            // left to handler rather than done here.
            AmpTaskEventArgs args = (AmpTaskEventArgs) e;

            Message msg = handler.obtainMessage();
            // Message code 1 is the only case the handler acts on.
            msg.what = 1;
            msg.obj = args;
            handler.sendMessage(msg);
        }
    };

    /**
     * Handler change view components.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AmpTaskEventArgs responseResult = (AmpTaskEventArgs) msg.obj;
                    AmpBankAccount selectedBankAccount = null;
                    // Only bank-name task results that carry a request are handled. Other task ids
                    // fall through to the break.
                    if (responseResult.getTaskId() == AmpTaskId.GetBankAccountBankName && responseResult.getRequest() != null) {

                        // A failed request or an empty response leaves the bank fields unchanged.
                        if (responseResult.getRequest().getFailed() == false && responseResult.getRequest().getCurrentResponse() != null) {
                            AmpBankAccounts bankAccounts = (AmpBankAccounts) responseResult.getRequest().getCurrentResponse();
                            if (bankAccounts.size() > 0) {
                                // The first element of values() is used, so with several accounts
                                // the choice follows that collection's iteration order.
                                selectedBankAccount = (AmpBankAccount) bankAccounts.values().toArray()[0];
                                // The selected account's account name is stored as the bank name.
                                deliveryReceiptInfo.setBankName(selectedBankAccount.getAccountName());
                                deliveryReceiptInfo.setBankAccountNumber(selectedBankAccount.getBankAccountNumber());
                                // Refills the whole receipt so the new bank fields appear on
                                // screen.
                                LoadDeliveryReceipt();
                            }
                        }
                    }
                    break;
            }
        }
    };

}
