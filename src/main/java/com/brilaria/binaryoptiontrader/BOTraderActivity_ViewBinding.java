/*
 * Connects a BOTraderActivity to its inflated layout. The constructor looks up each required view
 * by resource id, stores it in the matching activity field, and attaches debounced click listeners
 * that forward to the activity's handler methods. Views that only carry a click handler are kept
 * in this object's own fields rather than on the activity, so that unbind can later find them.
 * unbind reverses the work: it clears each activity field and detaches each listener, and it is
 * valid once per construction. A missing id or a wrong widget type aborts binding with an
 * exception whose message uses the quoted description string.
 */
package com.brilaria.binaryoptiontrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class BOTraderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared, which unbind uses to reject a second call.
   */
  private BOTraderActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, because several of those
   * views (light menu, amount buttons, position panels, chart buttons) are never stored on the
   * activity, and unbind would otherwise have no reference to detach them.
   */
  private View linearCallUpView;
  private View linearPutDownView;
  private View txtPositionSortByView;
  private View txtExpiredPositionSortByView;
  private View imgChartCrosshairView;
  private View lightMenuView;
  private View amountDecreaseView;
  private View amountIncreaseView;
  private View openPositionsView;
  private View closedPositionsView;
  private View openPositionBackView;
  private View closedPositionBackView;
  private View chartMoveToEndView;
  private View chartAnalysisView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * window; it must run after the content view is set, or the required lookups throw.
   */
  @UiThread
  public BOTraderActivity_ViewBinding(BOTraderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; target is final because each anonymous listener below
   * captures it.
   */
  @UiThread
  public BOTraderActivity_ViewBinding(final BOTraderActivity target, View source) {
    this.target = target;

    // Reused scratch variable: for views that also get a click handler, the raw view is fetched
    // first so the same instance can be cast into the activity field, remembered for unbind and
    // given its listener.
    View view;
    // findRequiredViewAsType both locates and casts; the quoted text only feeds the exception
    // message when the id is absent or the widget is of another type.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.spinnerSymbols = Utils.findRequiredViewAsType(source, R.id.spinner_symbols, "field 'spinnerSymbols'", Spinner.class);
    target.spinnerContracts = Utils.findRequiredViewAsType(source, R.id.spinner_contracts, "field 'spinnerContracts'", Spinner.class);
    target.spinnerAccounts = Utils.findRequiredViewAsType(source, R.id.spinner_accounts, "field 'spinnerAccounts'", Spinner.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", EditText.class);
    target.txtPayoutPercentage = Utils.findRequiredViewAsType(source, R.id.txt_payout_percentage, "field 'txtPayoutPercentage'", TextView.class);
    target.txtPayoutAmount = Utils.findRequiredViewAsType(source, R.id.txt_payout_amount, "field 'txtPayoutAmount'", TextView.class);
    target.txtOpenPositionCount = Utils.findRequiredViewAsType(source, R.id.txt_open_position_count, "field 'txtOpenPositionCount'", TextView.class);
    target.txtClosedPositionCount = Utils.findRequiredViewAsType(source, R.id.txt_closed_position_count, "field 'txtClosedPositionCount'", TextView.class);
    target.txtNewOpenPositionCount = Utils.findRequiredViewAsType(source, R.id.txt_open_position_new_count, "field 'txtNewOpenPositionCount'", TextView.class);
    target.txtNewClosedPositionCount = Utils.findRequiredViewAsType(source, R.id.txt_closed_position_new_count, "field 'txtNewClosedPositionCount'", TextView.class);
    target.rightContolHolder = Utils.findRequiredViewAsType(source, R.id.linear_layout_right_control_holder, "field 'rightContolHolder'", LinearLayout.class);
    target.openPositionHolder = Utils.findRequiredViewAsType(source, R.id.linear_open_position_holder, "field 'openPositionHolder'", LinearLayout.class);
    target.closedPositionHolder = Utils.findRequiredViewAsType(source, R.id.linear_closed_position_holder, "field 'closedPositionHolder'", LinearLayout.class);
    target.txtServerTime = Utils.findRequiredViewAsType(source, R.id.txt_server_time, "field 'txtServerTime'", TextView.class);
    target.txtEmptyActive = Utils.findRequiredViewAsType(source, R.id.txt_empty_open_view, "field 'txtEmptyActive'", TextView.class);
    target.txtEmptyExpiry = Utils.findRequiredViewAsType(source, R.id.txt_empty_closed_view, "field 'txtEmptyExpiry'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerList'", ListView.class);
    target.txtCurrentPrice = Utils.findRequiredViewAsType(source, R.id.txt_current_price, "field 'txtCurrentPrice'", TextView.class);
    target.imgPriceTreand = Utils.findRequiredViewAsType(source, R.id.img_price_trend, "field 'imgPriceTreand'", ImageView.class);
    target.txtTimeToExpire = Utils.findRequiredViewAsType(source, R.id.txt_time_to_expire, "field 'txtTimeToExpire'", TextView.class);
    target.expandableClosedPosition = Utils.findRequiredViewAsType(source, R.id.expandable_list_closed_position, "field 'expandableClosedPosition'", ExpandableListView.class);
    target.expandableOpenPosition = Utils.findRequiredViewAsType(source, R.id.expandable_list_open_position, "field 'expandableOpenPosition'", ExpandableListView.class);
    // The description names both the field and the handler because this one view serves both, so a
    // failure message points at either binding.
    view = Utils.findRequiredView(source, R.id.linear_call_up, "field 'linearCallUp' and method 'CallUp'");
    target.linearCallUp = Utils.castView(view, R.id.linear_call_up, "field 'linearCallUp'", LinearLayout.class);
    linearCallUpView = view;
    // DebouncingOnClickListener shares one enabled flag across all instances, so a click on any
    // bound view suppresses clicks on the others until the flag is re-enabled by a posted
    // main-thread task; a quick double tap does not invoke the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the handler receives the same instance
        // stored in linearCallUp.
        target.CallUp(p0);
      }
    });
    // Same pattern as the call button: activity field, remembered view and debounced handler, here
    // routed to PutDown.
    view = Utils.findRequiredView(source, R.id.linear_put_down, "field 'linearPutDown' and method 'PutDown'");
    target.linearPutDown = Utils.castView(view, R.id.linear_put_down, "field 'linearPutDown'", LinearLayout.class);
    linearPutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PutDown(p0);
      }
    });
    target.txtLabelResultInClosedPosition = Utils.findRequiredViewAsType(source, R.id.txt_label_result_closed_position, "field 'txtLabelResultInClosedPosition'", TextView.class);
    target.txtLabelPayout = Utils.findRequiredViewAsType(source, R.id.txt_label_payout, "field 'txtLabelPayout'", TextView.class);
    target.txtPayoutInContent = Utils.findRequiredViewAsType(source, R.id.txt_label_payout_in_content, "field 'txtPayoutInContent'", TextView.class);
    // The open-position sort label is both a field the activity updates and a tap target that
    // calls OnPositionSortBy.
    view = Utils.findRequiredView(source, R.id.txtOrderSortByValue, "field 'txtPositionSortBy' and method 'OnPositionSortBy'");
    target.txtPositionSortBy = Utils.castView(view, R.id.txtOrderSortByValue, "field 'txtPositionSortBy'", TextView.class);
    txtPositionSortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPositionSortBy(p0);
      }
    });
    // The expired list's sort control is bound the same way but routed to OnExpiredSortBy.
    view = Utils.findRequiredView(source, R.id.txtExpiredOrderSortByValue, "field 'txtExpiredPositionSortBy' and method 'OnExpiredSortBy'");
    target.txtExpiredPositionSortBy = Utils.castView(view, R.id.txtExpiredOrderSortByValue, "field 'txtExpiredPositionSortBy'", TextView.class);
    txtExpiredPositionSortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnExpiredSortBy(p0);
      }
    });
    // chart_Area is bound only as a plain LinearLayout container; no chart widget type is bound by
    // this class.
    target.chart_Area = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart_Area'", LinearLayout.class);
    target.toastlayout = Utils.findRequiredViewAsType(source, R.id.toastlayout, "field 'toastlayout'", LinearLayout.class);
    target.header_Layout = Utils.findRequiredViewAsType(source, R.id.headerlayout, "field 'header_Layout'", FrameLayout.class);
    target.chattype_text = Utils.findRequiredViewAsType(source, R.id.chattype_text, "field 'chattype_text'", TextView.class);
    // The field name differs from the id: the view with id toastdata is stored as
    // txtCrosshairInfo, so a search by either name must account for both.
    target.txtCrosshairInfo = Utils.findRequiredViewAsType(source, R.id.toastdata, "field 'txtCrosshairInfo'", TextView.class);
    // The crosshair image's handler is imgChatAnalysis, not ChartAnalysis; the latter is bound to
    // img_chart_analysis further down.
    view = Utils.findRequiredView(source, R.id.img_chart_crosshair, "field 'imgChartCrosshair' and method 'imgChatAnalysis'");
    target.imgChartCrosshair = Utils.castView(view, R.id.img_chart_crosshair, "field 'imgChartCrosshair'", ImageView.class);
    imgChartCrosshairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgChatAnalysis(p0);
      }
    });
    target.txtContractName = Utils.findRequiredViewAsType(source, R.id.txt_contract_name, "field 'txtContractName'", TextView.class);
    // The interval and chart-type spinners are bound as fields only; no selection listener is
    // attached here.
    target.spTimeInterval = Utils.findRequiredViewAsType(source, R.id.sp_time_interval, "field 'spTimeInterval'", Spinner.class);
    target.spChartType = Utils.findRequiredViewAsType(source, R.id.sp_chart_type, "field 'spChartType'", Spinner.class);
    target.linearTraderChoice = Utils.findRequiredViewAsType(source, R.id.linear_trader_choice, "field 'linearTraderChoice'", LinearLayout.class);
    target.progressTraderChioce = Utils.findRequiredViewAsType(source, R.id.progress_trader_choice, "field 'progressTraderChioce'", ProgressBar.class);
    target.txtTraderChoicePut = Utils.findRequiredViewAsType(source, R.id.txt_trader_choice_put, "field 'txtTraderChoicePut'", TextView.class);
    target.txtTraderChoiceCall = Utils.findRequiredViewAsType(source, R.id.txt_trader_choice_call, "field 'txtTraderChoiceCall'", TextView.class);
    // From here on the views carry only a handler: no activity field is assigned, so the
    // description mentions just the method, and the view reference lives only in this class for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_light_menu, "method 'LightMenu'");
    lightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LightMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_decrease, "method 'AmountDecrease'");
    amountDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmountDecrease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_increase, "method 'AmountIncrease'");
    amountIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AmountIncrease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_open_positions, "method 'OpenPositions'");
    openPositionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenPositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_closed_positions, "method 'ClosedPositions'");
    closedPositionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClosedPositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_open_position_back, "method 'OpenPositionBack'");
    openPositionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenPositionBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_closed_position_back, "method 'ClosedPositionBack'");
    closedPositionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClosedPositionBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chart_move_to_end, "method 'imgChartMoveToEnd'");
    chartMoveToEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgChartMoveToEnd(p0);
      }
    });
    // Adding a handler-only view means adding a field above, a block like this one and a detach
    // step in unbind, or its listener stays attached after unbinding.
    view = Utils.findRequiredView(source, R.id.img_chart_analysis, "method 'ChartAnalysis'");
    chartAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChartAnalysis(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the member is nulled, so the rest of the method can still clear the
    // activity's fields.
    BOTraderActivity target = this.target;
    // A second call throws instead of silently doing nothing, since after the first call the
    // target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old view hierarchy; activity
    // code running after unbind sees null widgets.
    target.contentFrame = null;
    target.spinnerSymbols = null;
    target.spinnerContracts = null;
    target.spinnerAccounts = null;
    target.editAmount = null;
    target.txtPayoutPercentage = null;
    target.txtPayoutAmount = null;
    target.txtOpenPositionCount = null;
    target.txtClosedPositionCount = null;
    target.txtNewOpenPositionCount = null;
    target.txtNewClosedPositionCount = null;
    target.rightContolHolder = null;
    target.openPositionHolder = null;
    target.closedPositionHolder = null;
    target.txtServerTime = null;
    target.txtEmptyActive = null;
    target.txtEmptyExpiry = null;
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.txtCurrentPrice = null;
    target.imgPriceTreand = null;
    target.txtTimeToExpire = null;
    target.expandableClosedPosition = null;
    target.expandableOpenPosition = null;
    target.linearCallUp = null;
    target.linearPutDown = null;
    target.txtLabelResultInClosedPosition = null;
    target.txtLabelPayout = null;
    target.txtPayoutInContent = null;
    target.txtPositionSortBy = null;
    target.txtExpiredPositionSortBy = null;
    target.chart_Area = null;
    target.toastlayout = null;
    target.header_Layout = null;
    target.chattype_text = null;
    target.txtCrosshairInfo = null;
    target.imgChartCrosshair = null;
    target.txtContractName = null;
    target.spTimeInterval = null;
    target.spChartType = null;
    target.linearTraderChoice = null;
    target.progressTraderChioce = null;
    target.txtTraderChoicePut = null;
    target.txtTraderChoiceCall = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the activity; left attached, they would keep it reachable through any view that
    // outlives the binding.
    linearCallUpView.setOnClickListener(null);
    linearCallUpView = null;
    linearPutDownView.setOnClickListener(null);
    linearPutDownView = null;
    txtPositionSortByView.setOnClickListener(null);
    txtPositionSortByView = null;
    txtExpiredPositionSortByView.setOnClickListener(null);
    txtExpiredPositionSortByView = null;
    imgChartCrosshairView.setOnClickListener(null);
    imgChartCrosshairView = null;
    lightMenuView.setOnClickListener(null);
    lightMenuView = null;
    amountDecreaseView.setOnClickListener(null);
    amountDecreaseView = null;
    amountIncreaseView.setOnClickListener(null);
    amountIncreaseView = null;
    openPositionsView.setOnClickListener(null);
    openPositionsView = null;
    closedPositionsView.setOnClickListener(null);
    closedPositionsView = null;
    openPositionBackView.setOnClickListener(null);
    openPositionBackView = null;
    closedPositionBackView.setOnClickListener(null);
    closedPositionBackView = null;
    chartMoveToEndView.setOnClickListener(null);
    chartMoveToEndView = null;
    chartAnalysisView.setOnClickListener(null);
    chartAnalysisView = null;
  }
}
