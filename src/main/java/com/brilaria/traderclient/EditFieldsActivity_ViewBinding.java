/*
 * Connects an EditFieldsActivity to the views in its layout. The constructor looks up each
 * required view by resource id and stores it in the activity's fields. It also gives the overflow
 * menu, left title button and right title button debounced click listeners that call the
 * activity's handler methods. Those three views are kept here as well, so unbind can remove their
 * listeners after it has nulled the activity's fields. Call unbind at most once; a second call
 * throws.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;
import com.trader.tlv.TouchListView;

public class EditFieldsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. When it is null the bindings have already been
   * released, which is how unbind spots a repeat call.
   */
  private EditFieldsActivity target;

  /**
   * Kept apart from target.imgOverFlowMenu, because unbind nulls that field before it clears this
   * view's listener.
   */
  private View menuBtnView;

  private View btnBackView;

  private View btnSaveView;

  @UiThread
  public EditFieldsActivity_ViewBinding(EditFieldsActivity target) {
    // Looks up views in the activity's window decor view, so the content view must already be set;
    // otherwise the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFieldsActivity_ViewBinding(final EditFieldsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field and, where there is one, the handler for that error.
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "field 'imgOverFlowMenu' and method 'onOptionMenuClick'");
    target.imgOverFlowMenu = Utils.castView(view, R.id.menuBtn, "field 'imgOverFlowMenu'", ImageView.class);
    menuBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not open the option
    // menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'OnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btnSave' and method 'OnSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_title_right, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSaveClick();
      }
    });
    target.fieldListview = Utils.findRequiredViewAsType(source, R.id.list_view_fields, "field 'fieldListview'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view_symbol, "field 'searchView'", SearchView.class);
    target.visibleFieldList = Utils.findRequiredViewAsType(source, R.id.lv_my_list_of_visible, "field 'visibleFieldList'", TouchListView.class);
    target.inVisibleFieldList = Utils.findRequiredViewAsType(source, R.id.lv_full_list_of_invisible, "field 'inVisibleFieldList'", TouchListView.class);
    target.linearStandardModeHolder = Utils.findRequiredViewAsType(source, R.id.linearStandardModeHolder, "field 'linearStandardModeHolder'", LinearLayout.class);
    target.linearLiteModeHolder = Utils.findRequiredViewAsType(source, R.id.linearLiteModeHolder, "field 'linearLiteModeHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFieldsActivity target = this.target;
    // The first call nulls this.target, so a second call reaches this check and throws instead of
    // clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.imgOverFlowMenu = null;
    target.btnBack = null;
    target.btnSave = null;
    target.fieldListview = null;
    target.searchView = null;
    target.visibleFieldList = null;
    target.inVisibleFieldList = null;
    target.linearStandardModeHolder = null;
    target.linearLiteModeHolder = null;

    // The anonymous listeners hold target, so removing them lets the activity be freed even if
    // these views outlive the binding.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
