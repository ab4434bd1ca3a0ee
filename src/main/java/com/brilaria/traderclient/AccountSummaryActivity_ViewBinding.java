/*
 * Binds AccountSummaryActivity's annotated view fields and its back-button click handler with
 * ButterKnife, and clears them again on unbind. The constructor finds each view under a source
 * view, the window's decor view by default, and assigns it to the matching activity field after
 * the base class binding has run for inherited fields. unbind may be called only once and releases
 * every reference the constructor set, including the click listener.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.customwidget.MyProgressBar;
import com.brilaria.reymounttrader.R;

public class AccountSummaryActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AccountSummaryActivity target;

  /**
   * Keeps the back button so unbind can detach the click listener set on it.
   */
  private View view2131296369;

  @UiThread
  public AccountSummaryActivity_ViewBinding(AccountSummaryActivity target) {
    // Relies on the content view already being set, as onCreate does before binding, so the decor
    // view holds the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSummaryActivity_ViewBinding(final AccountSummaryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name appears in that error.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.accountStatus = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_status, "field 'accountStatus'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_balance, "field 'accountBalance'", TextView.class);
    target.availableMargin = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_avl_margin, "field 'availableMargin'", TextView.class);
    target.usedMargin = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_used_margin, "field 'usedMargin'", TextView.class);
    target.leverage = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_leverage, "field 'leverage'", TextView.class);
    target.equity = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_equity, "field 'equity'", TextView.class);
    target.profitLoss = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_profit, "field 'profitLoss'", TextView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_number, "field 'accountNumber'", TextView.class);
    target.txtLabelAvailableMargin = Utils.findRequiredViewAsType(source, R.id.tv_label_account_summary_avl_margin, "field 'txtLabelAvailableMargin'", TextView.class);
    target.txtLabelUsedMargin = Utils.findRequiredViewAsType(source, R.id.txt_label_used_margin, "field 'txtLabelUsedMargin'", TextView.class);
    target.txtLabelAccountId = Utils.findRequiredViewAsType(source, R.id.txt_label_account_id, "field 'txtLabelAccountId'", TextView.class);
    // The back button is looked up once and serves both the field and the click handler, so the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnAccountsBack' and method 'OnBackClick'");
    target.btnAccountsBack = Utils.castView(view, R.id.btn_title_left, "field 'btnAccountsBack'", Button.class);
    view2131296369 = view;
    // The debouncing listener ignores a further click until the previous one's re-enable has run
    // on the main thread, so a fast double tap calls OnBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
    target.txtCurrencyCode = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_currency_code, "field 'txtCurrencyCode'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    target.flCancelled = Utils.findRequiredViewAsType(source, R.id.fl_cancelled, "field 'flCancelled'", FrameLayout.class);
    target.customSeekbar = Utils.findRequiredViewAsType(source, R.id.customSeekbar, "field 'customSeekbar'", MyProgressBar.class);
    target.linearLayoutAccountCurrencyHolder = Utils.findRequiredViewAsType(source, R.id.linearLayout_account_currency, "field 'linearLayoutAccountCurrencyHolder'", LinearLayout.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_name, "field 'txtAccountName'", TextView.class);
    target.txtAccountAccess = Utils.findRequiredViewAsType(source, R.id.tv_account_summary_access, "field 'txtAccountAccess'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeated unbind fails at once with
    // IllegalStateException.
    AccountSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.txtTitleContent = null;
    target.accountStatus = null;
    target.accountBalance = null;
    target.availableMargin = null;
    target.usedMargin = null;
    target.leverage = null;
    target.equity = null;
    target.profitLoss = null;
    target.accountNumber = null;
    target.txtLabelAvailableMargin = null;
    target.txtLabelUsedMargin = null;
    target.txtLabelAccountId = null;
    target.btnAccountsBack = null;
    target.txtCurrencyCode = null;
    target.scrollView = null;
    target.flCancelled = null;
    target.customSeekbar = null;
    target.linearLayoutAccountCurrencyHolder = null;
    target.txtAccountName = null;
    target.txtAccountAccess = null;

    // Removing the listener drops the button's reference to the handler, which holds the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
