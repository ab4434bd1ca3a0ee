/*
 * Connects AccountsActivity's annotated fields and click handlers to a view tree. The constructor
 * finds each required view by id, stores it in the activity, and attaches listeners that call the
 * matching activity method. Views that carry listeners are also kept here, so unbind can detach
 * the listeners and null every reference. The parent binding runs first in the constructor and
 * last in unbind.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class AccountsActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private AccountsActivity target;

  /**
   * Held only so unbind can remove this view's listener; the same holds for the other view fields
   * below.
   */
  private View viewAccountsList;

  private View viewAccountStatement;

  private View viewBack;

  private View viewDepositWithdrawal;

  private View viewDeposit;

  private View viewWithdrawal;

  @UiThread
  public AccountsActivity_ViewBinding(AccountsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsActivity_ViewBinding(final AccountsActivity target, View source) {
    // The parent's lookups run before this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is missing or the view has another type.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.moreTitleText = Utils.findRequiredViewAsType(source, R.id.tv_accounts_more, "field 'moreTitleText'", TextView.class);
    // One lookup serves both the field and the item-click method, and the message string names
    // both for the error text.
    view = Utils.findRequiredView(source, R.id.list_view_accounts, "field 'accountsListView' and method 'onAccountsItemClick'");
    target.accountsListView = Utils.castView(view, R.id.list_view_accounts, "field 'accountsListView'", ListView.class);
    viewAccountsList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onAccountsItemClick(parent, itemView, position, id);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.llTransactionHolder = Utils.findRequiredViewAsType(source, R.id.ll_transaction_holder, "field 'llTransactionHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_deposit, "field 'txtDeposit' and method 'onDepositText'");
    target.txtDeposit = Utils.castView(view, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    viewDeposit = view;
    // DebouncingOnClickListener ignores a repeat click that comes before its reset is posted back
    // to the main thread, so a quick double tap opens the deposit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDepositText(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_withdrawal, "field 'txtWithdrawal' and method 'onWithDrawalText'");
    target.txtWithdrawal = Utils.castView(view, R.id.txt_withdrawal, "field 'txtWithdrawal'", TextView.class);
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWithDrawalText(clicked);
      }
    });
    target.flCancelled = Utils.findRequiredViewAsType(source, R.id.fl_cancelled, "field 'flCancelled'", FrameLayout.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    target.bottomMenuHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_bottom_menu, "field 'bottomMenuHolder'", LinearLayout.class);
    target.linearAccountStatementHolder = Utils.findRequiredViewAsType(source, R.id.linear_account_statement, "field 'linearAccountStatementHolder'", LinearLayout.class);
    target.linearDepositHolder = Utils.findRequiredViewAsType(source, R.id.linear_deposit_withdrawal, "field 'linearDepositHolder'", LinearLayout.class);
    // The back image has no field; it is looked up only to attach its click method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackFromTitle'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackFromTitle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_account_statement, "method 'accountStatementClick'");
    viewAccountStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.accountStatementClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_deposit_withdrawal, "method 'depositWithdrawalClick'");
    viewDepositWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.depositWithdrawalClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountsActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.moreTitleText = null;
    target.accountsListView = null;
    target.scrollView = null;
    target.llTransactionHolder = null;
    target.txtDeposit = null;
    target.txtWithdrawal = null;
    target.flCancelled = null;
    target.txtLabelAccountId = null;
    target.bottomMenuHolder = null;
    target.linearAccountStatementHolder = null;
    target.linearDepositHolder = null;

    ((AdapterView<?>) viewAccountsList).setOnItemClickListener(null);
    viewAccountsList = null;
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAccountStatement.setOnClickListener(null);
    viewAccountStatement = null;
    viewDepositWithdrawal.setOnClickListener(null);
    viewDepositWithdrawal = null;

    // The parent unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
