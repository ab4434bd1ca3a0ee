/*
 * Connects an AccountStatementActivity to the views of its layout and routes their clicks to the
 * activity's handler methods. The constructor looks up each view by id under a root view and
 * stores it into the matching activity field. For ten of those views it also attaches a click
 * listener that forwards to a named method on the activity, and it keeps those ten views in this
 * object's own fields. unbind() undoes this by clearing every activity field, detaching the ten
 * listeners and dropping the kept views. Binding must run after the layout is inflated, and unbind
 * is allowed only once per binding.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

/**
 * The Unbinder lets the owning activity hold this object and tear the bindings down later. It does
 * that without knowing which fields or listeners were set up.
 */
public class AccountStatementActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() uses null here as its marker that the
     * bindings were already cleared.
     */
    private AccountStatementActivity target;

    /**
     * This and the other numeric-suffixed fields each keep a view that received a click listener,
     * so unbind() can reach it and detach the listener. The views bound only to activity fields
     * are not kept here, because the activity fields already reach them and they carry no
     * listener.
     */
    private View view2131296569;

    private View view2131296504;

    private View view2131296502;

    private View view2131296330;

    private View view2131296340;

    private View view2131296331;

    private View view2131296337;

    private View view2131296706;

    private View view2131296651;

    private View view2131296554;

    /**
     * Convenience form for binding straight from an activity. It binds against the whole window
     * rather than a specific subtree.
     */
    @UiThread
    public AccountStatementActivity_ViewBinding(AccountStatementActivity target) {
        // The decor view is the window's top-level view, so every id lookup below searches the
        // whole inflated content. If the activity has not set its content view yet, the required
        // lookups fail and construction throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs all lookups and listener wiring in one pass, in layout order. If any required view
     * is missing or has the wrong type, an exception is thrown partway through. Fields set before
     * that point stay assigned and no Unbinder is returned.
     */
    @UiThread
    public AccountStatementActivity_ViewBinding(final AccountStatementActivity target, View source) {
        this.target = target;

        // Reused scratch variable for views that need both a field assignment and a click
        // listener. It lets the same found view be cast for the field and then kept for unbinding.
        View view;
        // findRequiredViewAsType does a lookup and a cast together. It throws instead of returning
        // null when the id is absent or the view is not a TextView, and the quoted description is
        // used in that error message.
        target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
        // Split into a find and a separate cast because the same view object is needed three
        // times: for the field, for the listener and for the tracked reference.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'OnBackClick'");
        // castView checks the found view against ImageView and fails with the field description if
        // the layout declares a different widget type.
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        // Kept so unbind() can clear this listener. Without it the view would keep a listener that
        // still points at the activity after unbinding.
        view2131296569 = view;
        // The debouncing listener ignores a click that arrives before the library re-enables
        // clicks after the previous one. A fast double tap therefore calls OnBackClick once, not
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The view that was clicked is passed through unchanged, so one handler could tell
                // apart several views if it were bound to them.
                target.OnBackClick(clickedView);
            }
        });
        // The accounts spinner gets only a field here. Any selection listener has to be attached
        // by the activity itself.
        target.spinnerAccounts = Utils.findRequiredViewAsType(source, R.id.spinner_accounts, "field 'spinnerAccounts'", Spinner.class);
        // Clicks on the from-date edit box go to OnEditFromDateSelection. The surrounding holder
        // layout is wired separately to OnFromDateSelection further down, so both the box and its
        // container respond.
        view = Utils.findRequiredView(source, R.id.edit_from_date, "field 'editFromDate' and method 'OnEditFromDateSelection'");
        target.editFromDate = Utils.castView(view, R.id.edit_from_date, "field 'editFromDate'", EditText.class);
        view2131296502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnEditFromDateSelection(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_to_date, "field 'editToDate' and method 'OnEditToDateSelection'");
        target.editToDate = Utils.castView(view, R.id.edit_to_date, "field 'editToDate'", EditText.class);
        view2131296504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnEditToDateSelection(clickedView);
            }
        });
        // The statement summary values from opening balance through the TDS adjustments are plain
        // field bindings with no listeners. The activity fills them in after it fetches a
        // statement.
        target.txtOpeningBalance = Utils.findRequiredViewAsType(source, R.id.tv_opening_balance, "field 'txtOpeningBalance'", TextView.class);
        target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'txtDeposit'", TextView.class);
        target.txtWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals, "field 'txtWithdrawals'", TextView.class);
        target.txtAdjustments = Utils.findRequiredViewAsType(source, R.id.tv_adjustments, "field 'txtAdjustments'", TextView.class);
        target.txtCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'txtCommission'", TextView.class);
        target.txtRealisedStorage = Utils.findRequiredViewAsType(source, R.id.tv_realised_storage, "field 'txtRealisedStorage'", TextView.class);
        target.txtSettledPL = Utils.findRequiredViewAsType(source, R.id.tv_settled_pl, "field 'txtSettledPL'", TextView.class);
        target.txtLabelOtherCharges = Utils.findRequiredViewAsType(source, R.id.txt_label_othercharges, "field 'txtLabelOtherCharges'", TextView.class);
        target.txtOtherCharges = Utils.findRequiredViewAsType(source, R.id.tv_other_charges, "field 'txtOtherCharges'", TextView.class);
        target.txtClosingBalance = Utils.findRequiredViewAsType(source, R.id.tv_closing_balance, "field 'txtClosingBalance'", TextView.class);
        target.txtAccumulatedStorage = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_storage, "field 'txtAccumulatedStorage'", TextView.class);
        target.txtUnrealisedPL = Utils.findRequiredViewAsType(source, R.id.tv_unrealised_pl, "field 'txtUnrealisedPL'", TextView.class);
        target.txtEquity = Utils.findRequiredViewAsType(source, R.id.tv_equity, "field 'txtEquity'", TextView.class);
        target.txtCollateralSecurity = Utils.findRequiredViewAsType(source, R.id.tv_collateral_security, "field 'txtCollateralSecurity'", TextView.class);
        target.txtUsedMargin = Utils.findRequiredViewAsType(source, R.id.tv_used_margin, "field 'txtUsedMargin'", TextView.class);
        target.txtAvailableMargin = Utils.findRequiredViewAsType(source, R.id.tv_available_margin, "field 'txtAvailableMargin'", TextView.class);
        target.txtMiscellaneous = Utils.findRequiredViewAsType(source, R.id.tv_miscellaneous, "field 'txtMiscellaneous'", TextView.class);
        target.txtDailyTDSAdjustment = Utils.findRequiredViewAsType(source, R.id.tv_daily_tds_adjustment, "field 'txtDailyTDSAdjustment'", TextView.class);
        target.txtMonthlyTDSAdjustment = Utils.findRequiredViewAsType(source, R.id.tv_monthly_tds_adjustment, "field 'txtMonthlyTDSAdjustment'", TextView.class);
        // These containers are bound as LinearLayouts, presumably so whole rows can be shown or
        // hidden as a group rather than only their text.
        target.linearDailyTDSHolder = Utils.findRequiredViewAsType(source, R.id.linear_daily_tds_holder, "field 'linearDailyTDSHolder'", LinearLayout.class);
        target.linearMonthlyTDSHolder = Utils.findRequiredViewAsType(source, R.id.linear_monthly_tds_holder, "field 'linearMonthlyTDSHolder'", LinearLayout.class);
        // The field and id names are spelled as declared in the activity and layout. Renaming
        // either one without the other makes the lookup or the assignment fail.
        target.scorllAccountSummary = Utils.findRequiredViewAsType(source, R.id.scollview_account_summary, "field 'scorllAccountSummary'", ScrollView.class);
        target.linearDetailsHolder = Utils.findRequiredViewAsType(source, R.id.linear_detailsholder, "field 'linearDetailsHolder'", LinearLayout.class);
        // The account-summary and details buttons are the second and third button pair wired for
        // clicks here. Their handlers receive the clicked Button view.
        view = Utils.findRequiredView(source, R.id.btn_account_summary, "field 'btnAccountSummary' and method 'OnAccountSummary'");
        target.btnAccountSummary = Utils.castView(view, R.id.btn_account_summary, "field 'btnAccountSummary'", Button.class);
        view2131296330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnAccountSummary(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'OnDetails'");
        target.btnDetails = Utils.castView(view, R.id.btn_details, "field 'btnDetails'", Button.class);
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnDetails(clickedView);
            }
        });
        // Two separate expandable lists, one for closed positions and one for active positions,
        // are bound here. The activity can switch between them with the order buttons wired below.
        target.expandableClosedPosition = Utils.findRequiredViewAsType(source, R.id.expandable_list_closed_position, "field 'expandableClosedPosition'", ExpandableListView.class);
        target.expandableActivePosition = Utils.findRequiredViewAsType(source, R.id.expandable_list_active_position, "field 'expandableActivePosition'", ExpandableListView.class);
        target.txtEmptyExpiry = Utils.findRequiredViewAsType(source, R.id.txt_empty_closed_view, "field 'txtEmptyExpiry'", TextView.class);
        target.txtContentTitle = Utils.findRequiredViewAsType(source, R.id.txt_content_title, "field 'txtContentTitle'", TextView.class);
        target.linearSettledPLHolder = Utils.findRequiredViewAsType(source, R.id.linear_settled_pl_holder, "field 'linearSettledPLHolder'", LinearLayout.class);
        target.linearRealisedStorageHolder = Utils.findRequiredViewAsType(source, R.id.linear_realised_storage_holder, "field 'linearRealisedStorageHolder'", LinearLayout.class);
        target.linearAccumulatedStorageHodler = Utils.findRequiredViewAsType(source, R.id.linear_accumulated_storage_holder, "field 'linearAccumulatedStorageHodler'", LinearLayout.class);
        target.linearUnrealisedPL = Utils.findRequiredViewAsType(source, R.id.linear_unrealised_pl, "field 'linearUnrealisedPL'", LinearLayout.class);
        target.linearPayoutPayIn = Utils.findRequiredViewAsType(source, R.id.linear_payout_payin, "field 'linearPayoutPayIn'", LinearLayout.class);
        target.txtPayOutPayIn = Utils.findRequiredViewAsType(source, R.id.tv_payout_payin, "field 'txtPayOutPayIn'", TextView.class);
        target.linearOptionInvestment = Utils.findRequiredViewAsType(source, R.id.linear_option_investment, "field 'linearOptionInvestment'", LinearLayout.class);
        target.txtOptionInvestment = Utils.findRequiredViewAsType(source, R.id.tv_option_investment, "field 'txtOptionInvestment'", TextView.class);
        // Clicks on the active-orders button call OnActiveOrder. The view is cast to Button first,
        // so a layout change to another widget type fails here at bind time.
        view = Utils.findRequiredView(source, R.id.btn_active_orders, "field 'btnActiveOrders' and method 'OnActiveOrder'");
        target.btnActiveOrders = Utils.castView(view, R.id.btn_active_orders, "field 'btnActiveOrders'", Button.class);
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnActiveOrder(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_closed_orders, "field 'btnClosedOrders' and method 'OnClosedOrder'");
        target.btnClosedOrders = Utils.castView(view, R.id.btn_closed_orders, "field 'btnClosedOrders'", Button.class);
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClosedOrder(clickedView);
            }
        });
        // Column header labels and the order-type spinner are bound without listeners.
        target.txtLabelAmount = Utils.findRequiredViewAsType(source, R.id.txt_lbl_amount, "field 'txtLabelAmount'", TextView.class);
        target.txtLabelResult = Utils.findRequiredViewAsType(source, R.id.txt_lbl_result, "field 'txtLabelResult'", TextView.class);
        target.txtLabelPayInPayOut = Utils.findRequiredViewAsType(source, R.id.txt_label_payin_payout, "field 'txtLabelPayInPayOut'", TextView.class);
        target.txtLabelCommission = Utils.findRequiredViewAsType(source, R.id.txt_label_commission, "field 'txtLabelCommission'", TextView.class);
        target.spinnerOrderType = Utils.findRequiredViewAsType(source, R.id.spinner_order_type, "field 'spinnerOrderType'", Spinner.class);
        target.linearBOOrderTypeLabelHolder = Utils.findRequiredViewAsType(source, R.id.linear_bo_order_type_label_holder, "field 'linearBOOrderTypeLabelHolder'", LinearLayout.class);
        target.linearTraderOrderTypeLabelHolder = Utils.findRequiredViewAsType(source, R.id.linear_trader_order_type_label_holder, "field 'linearTraderOrderTypeLabelHolder'", LinearLayout.class);
        target.txtLabel1 = Utils.findRequiredViewAsType(source, R.id.txt_label1, "field 'txtLabel1'", TextView.class);
        target.txtLabel2 = Utils.findRequiredViewAsType(source, R.id.txt_label2, "field 'txtLabel2'", TextView.class);
        target.txtLabel3 = Utils.findRequiredViewAsType(source, R.id.txt_label3, "field 'txtLabel3'", TextView.class);
        target.txtLabel4 = Utils.findRequiredViewAsType(source, R.id.txt_label4, "field 'txtLabel4'", TextView.class);
        // This view is needed only for its click, so it is found and tracked but not assigned to
        // any activity field. Its description string names only the method.
        view = Utils.findRequiredView(source, R.id.linear_from_date_holder, "method 'OnFromDateSelection'");
        view2131296651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnFromDateSelection(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_to_date_holder, "method 'OnToDateSelection'");
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnToDateSelection(clickedView);
            }
        });
        // The statement request control is also click-only. OnGetStatement is the entry point that
        // fetches data into the summary fields bound above.
        view = Utils.findRequiredView(source, R.id.imb_request_stmt, "method 'OnGetStatement'");
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnGetStatement(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local first so the field can be nulled before clearing the activity's
        // fields. That order is what makes a second call hit the guard below.
        AccountStatementActivity target = this.target;
        // Calling unbind() twice throws instead of silently doing nothing, which exposes a
        // double-unbind in the caller's lifecycle code.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference here lets it be collected even if this binder object
        // stays referenced elsewhere.
        this.target = null;

        // Every field set in the constructor is cleared, so views are not held through the
        // activity after teardown. Any later use of them from the activity gets a
        // NullPointerException.
        target.txtTitleContent = null;
        target.imgBack = null;
        target.spinnerAccounts = null;
        target.editFromDate = null;
        target.editToDate = null;
        target.txtOpeningBalance = null;
        target.txtDeposit = null;
        target.txtWithdrawals = null;
        target.txtAdjustments = null;
        target.txtCommission = null;
        target.txtRealisedStorage = null;
        target.txtSettledPL = null;
        target.txtLabelOtherCharges = null;
        target.txtOtherCharges = null;
        target.txtClosingBalance = null;
        target.txtAccumulatedStorage = null;
        target.txtUnrealisedPL = null;
        target.txtEquity = null;
        target.txtCollateralSecurity = null;
        target.txtUsedMargin = null;
        target.txtAvailableMargin = null;
        target.txtMiscellaneous = null;
        target.txtDailyTDSAdjustment = null;
        target.txtMonthlyTDSAdjustment = null;
        target.linearDailyTDSHolder = null;
        target.linearMonthlyTDSHolder = null;
        target.scorllAccountSummary = null;
        target.linearDetailsHolder = null;
        target.btnAccountSummary = null;
        target.btnDetails = null;
        target.expandableClosedPosition = null;
        target.expandableActivePosition = null;
        target.txtEmptyExpiry = null;
        target.txtContentTitle = null;
        target.linearSettledPLHolder = null;
        target.linearRealisedStorageHolder = null;
        target.linearAccumulatedStorageHodler = null;
        target.linearUnrealisedPL = null;
        target.linearPayoutPayIn = null;
        target.txtPayOutPayIn = null;
        target.linearOptionInvestment = null;
        target.txtOptionInvestment = null;
        target.btnActiveOrders = null;
        target.btnClosedOrders = null;
        target.txtLabelAmount = null;
        target.txtLabelResult = null;
        target.txtLabelPayInPayOut = null;
        target.txtLabelCommission = null;
        target.spinnerOrderType = null;
        target.linearBOOrderTypeLabelHolder = null;
        target.linearTraderOrderTypeLabelHolder = null;
        target.txtLabel1 = null;
        target.txtLabel2 = null;
        target.txtLabel3 = null;
        target.txtLabel4 = null;

        // Each tracked view has its listener removed before its reference is dropped. Otherwise
        // the view would keep a listener whose anonymous class still captures the activity.
        view2131296569.setOnClickListener(null);
        view2131296569 = null;
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        view2131296330.setOnClickListener(null);
        view2131296330 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
        // The tracked views are cleared in a different order from binding, which is harmless
        // because each pair only touches its own view.
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
