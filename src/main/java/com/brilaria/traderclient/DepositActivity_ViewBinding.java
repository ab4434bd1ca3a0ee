/*
 * Binds a DepositActivity's view fields to views in a layout and sends clicks on six of those
 * views to the activity's handler methods, then undoes all of it on unbind. The two-argument
 * constructor looks up each view by id and casts it to the field's type. For clickable views it
 * also keeps the view in one of the private view fields so the listener can be detached later.
 * unbind may run once per instance; a second call throws.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

/**
 * Holds the activity and the six listened-to views from construction until unbind, and nothing
 * else.
 */
public class DepositActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings were
   * already cleared, which unbind checks.
   */
  private DepositActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener, so that unbind can
   * remove the listener and drop the reference; views bound without a listener are not kept here.
   */
  private View view2131296443;

  private View view2131296453;

  private View view2131296452;

  private View view2131296369;

  private View view2131296363;

  private View view2131296471;

  /**
   * Searches the activity window's decor view, so the activity's layout must already be set, or
   * the required lookups below fail.
   */
  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils fails with an exception whose message includes the quoted
   * description when an id is missing or the view has the wrong type. The activity is then left
   * partly bound.
   */
  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.txtLabelAvailableMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_avilable_margin, "field 'txtLabelAvailableMargin'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    // Clickable views are found and cast in two steps so the same View object can be stored, cast
    // into the field and given a listener; the description names both the field and the handler
    // for error messages.
    view = Utils.findRequiredView(source, R.id.ed_account, "field 'edAccountNumber' and method 'OnEditTextAccountClick'");
    target.edAccountNumber = Utils.castView(view, R.id.ed_account, "field 'edAccountNumber'", EditText.class);
    view2131296443 = view;
    // The listener calls the captured target, which is why the parameter is final.
    // DebouncingOnClickListener routes each click through doClick and filters rapid repeat clicks,
    // so the handler does not see every tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnEditTextAccountClick();
      }
    });
    // Plain input fields such as this one only get a field assignment; no listener is attached, so
    // unbind just nulls them.
    target.edAccountName = Utils.findRequiredViewAsType(source, R.id.ed_account_name, "field 'edAccountName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_deposit_mode, "field 'edDepositMode' and method 'onEditTextDepositClick'");
    target.edDepositMode = Utils.castView(view, R.id.ed_deposit_mode, "field 'edDepositMode'", EditText.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextDepositClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_deposit_date, "field 'edDepositDate' and method 'OnEditTextDepositDateClick'");
    target.edDepositDate = Utils.castView(view, R.id.ed_deposit_date, "field 'edDepositDate'", EditText.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnEditTextDepositDateClick();
      }
    });
    target.edBalance = Utils.findRequiredViewAsType(source, R.id.ed_balance, "field 'edBalance'", EditText.class);
    target.edEquity = Utils.findRequiredViewAsType(source, R.id.ed_equity, "field 'edEquity'", EditText.class);
    target.edAvaiableMargin = Utils.findRequiredViewAsType(source, R.id.ed_available_margin, "field 'edAvaiableMargin'", EditText.class);
    target.edAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'edAmount'", EditText.class);
    target.edSourceBankName = Utils.findRequiredViewAsType(source, R.id.ed_source_bank_name, "field 'edSourceBankName'", EditText.class);
    target.edSourceBankBranch = Utils.findRequiredViewAsType(source, R.id.ed_source_bank_branch, "field 'edSourceBankBranch'", EditText.class);
    target.edSourceBankAccount = Utils.findRequiredViewAsType(source, R.id.ed_source_bank_account, "field 'edSourceBankAccount'", EditText.class);
    target.edDepositedBankAccount = Utils.findRequiredViewAsType(source, R.id.ed_deposited_bank_account, "field 'edDepositedBankAccount'", EditText.class);
    target.edRemarks = Utils.findRequiredViewAsType(source, R.id.ed_remarks, "field 'edRemarks'", EditText.class);
    target.edResultingBalance = Utils.findRequiredViewAsType(source, R.id.ed_resulting_balance, "field 'edResultingBalance'", EditText.class);
    // The back button follows the same find, cast, store and listen sequence as the editable
    // fields above.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnAccountsBack' and method 'OnBackClick'");
    target.btnAccountsBack = Utils.castView(view, R.id.btn_title_left, "field 'btnAccountsBack'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
    // Taps on the send-request button reach OnButtonSendRequestClick only through the debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_send_request, "field 'btnSendRequest' and method 'OnButtonSendRequestClick'");
    target.btnSendRequest = Utils.castView(view, R.id.btn_send_request, "field 'btnSendRequest'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtonSendRequestClick();
      }
    });
    // From here on, the layouts, labels and fields get no listeners, except for the payment
    // gateway field. Their visibility or content is left to the activity.
    target.linearMarginHolder = Utils.findRequiredViewAsType(source, R.id.linear_margin_holder, "field 'linearMarginHolder'", LinearLayout.class);
    target.txtLabelMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_margin, "field 'txtLabelMargin'", TextView.class);
    target.edMargin = Utils.findRequiredViewAsType(source, R.id.ed_margin, "field 'edMargin'", EditText.class);
    target.linearPendingWithdrawals = Utils.findRequiredViewAsType(source, R.id.linear_pending_withdrawals_holder, "field 'linearPendingWithdrawals'", LinearLayout.class);
    target.edPendingWithdrawals = Utils.findRequiredViewAsType(source, R.id.ed_pedning_withdrawals, "field 'edPendingWithdrawals'", EditText.class);
    target.linearMinimumBalance = Utils.findRequiredViewAsType(source, R.id.linear_minimum_balance_holder, "field 'linearMinimumBalance'", LinearLayout.class);
    target.edMinimumBalance = Utils.findRequiredViewAsType(source, R.id.ed_minimum_balance, "field 'edMinimumBalance'", EditText.class);
    target.linearUnrealisedPLHolder = Utils.findRequiredViewAsType(source, R.id.linear_unrealised_pl_holder, "field 'linearUnrealisedPLHolder'", LinearLayout.class);
    target.edUnrealisedPL = Utils.findRequiredViewAsType(source, R.id.ed_unrealised_pl, "field 'edUnrealisedPL'", EditText.class);
    target.linearWithdrawableFundHolder = Utils.findRequiredViewAsType(source, R.id.linear_withdrawable_fund_holder, "field 'linearWithdrawableFundHolder'", LinearLayout.class);
    target.edWithdrawableFund = Utils.findRequiredViewAsType(source, R.id.ed_withdrawable_fund, "field 'edWithdrawableFund'", EditText.class);
    target.linearDepositDateHolder = Utils.findRequiredViewAsType(source, R.id.linear_deposit_date_holder, "field 'linearDepositDateHolder'", LinearLayout.class);
    target.linearOnlinePaymentHolder = Utils.findRequiredViewAsType(source, R.id.linear_online_payment_holder, "field 'linearOnlinePaymentHolder'", LinearLayout.class);
    target.linearOnlineDepositHolder = Utils.findRequiredViewAsType(source, R.id.linear_online_payment_deposit_holder, "field 'linearOnlineDepositHolder'", LinearLayout.class);
    // This handler differs from the others by taking the clicked view, which the listener passes
    // through as p0.
    view = Utils.findRequiredView(source, R.id.ed_payment_gateway, "field 'editPaymentGateway' and method 'onPayGateWay'");
    target.editPaymentGateway = Utils.castView(view, R.id.ed_payment_gateway, "field 'editPaymentGateway'", EditText.class);
    view2131296471 = view;
    // As with the other clickable fields, the stored view lets unbind detach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayGateWay(p0);
      }
    });
    target.editUserMail = Utils.findRequiredViewAsType(source, R.id.ed_user_email, "field 'editUserMail'", EditText.class);
    target.editAmountDeposit = Utils.findRequiredViewAsType(source, R.id.ed_amount_deposit, "field 'editAmountDeposit'", EditText.class);
    target.txtAmountCurrency = Utils.findRequiredViewAsType(source, R.id.txt_amount_currency, "field 'txtAmountCurrency'", TextView.class);
    target.txtAmountDepositCurrency = Utils.findRequiredViewAsType(source, R.id.txt_amount_deposit_currency, "field 'txtAmountDepositCurrency'", TextView.class);
    target.llBankDetailsHolder = Utils.findRequiredViewAsType(source, R.id.ll_bank_details_holder, "field 'llBankDetailsHolder'", LinearLayout.class);
    target.llDepositDetailsHolder = Utils.findRequiredViewAsType(source, R.id.ll_deposit_details_holder, "field 'llDepositDetailsHolder'", LinearLayout.class);
    target.llResultingBalanceHolder = Utils.findRequiredViewAsType(source, R.id.ll_resulting_balance_holder, "field 'llResultingBalanceHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // For example, calling unbind twice: the first call sets target to null, so the second finds
    // null here and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets marks the object as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling each activity field drops the activity's references to the views, so code still
    // using them after unbind sees null rather than stale views.
    target.txtTitleContent = null;
    target.txtLabelAvailableMargin = null;
    target.txtLabelAccountId = null;
    target.edAccountNumber = null;
    target.edAccountName = null;
    target.edDepositMode = null;
    target.edDepositDate = null;
    target.edBalance = null;
    target.edEquity = null;
    target.edAvaiableMargin = null;
    target.edAmount = null;
    target.edSourceBankName = null;
    target.edSourceBankBranch = null;
    target.edSourceBankAccount = null;
    target.edDepositedBankAccount = null;
    target.edRemarks = null;
    target.edResultingBalance = null;
    target.btnAccountsBack = null;
    target.btnSendRequest = null;
    target.linearMarginHolder = null;
    target.txtLabelMargin = null;
    target.edMargin = null;
    target.linearPendingWithdrawals = null;
    target.edPendingWithdrawals = null;
    target.linearMinimumBalance = null;
    target.edMinimumBalance = null;
    target.linearUnrealisedPLHolder = null;
    target.edUnrealisedPL = null;
    target.linearWithdrawableFundHolder = null;
    target.edWithdrawableFund = null;
    target.linearDepositDateHolder = null;
    target.linearOnlinePaymentHolder = null;
    target.linearOnlineDepositHolder = null;
    target.editPaymentGateway = null;
    target.editUserMail = null;
    target.editAmountDeposit = null;
    target.txtAmountCurrency = null;
    target.txtAmountDepositCurrency = null;
    target.llBankDetailsHolder = null;
    target.llDepositDetailsHolder = null;
    target.llResultingBalanceHolder = null;

    // Removing each listener matters because the anonymous listeners hold the activity. A view
    // that outlives the activity would otherwise keep it reachable and could still call its
    // handlers.
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}
