/*
 * Looks up eleven views by id under a source view and stores them in fields of a
 * ManageSymbolActivity, then sets those same fields back to null in unbind. The one-argument
 * constructor searches the activity's window decor view, so it must run after the activity's
 * content view is set. Each lookup throws, with the quoted field description in its message, when
 * the id is absent or the view has another type. A second unbind throws because the first one
 * clears the target.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brilaria.reymounttrader.R;
import com.trader.tlv.TouchListView;

/**
 * Binds the views of a ManageSymbolActivity to its fields and click handlers, and undoes this in unbind().
 */
public class ManageSymbolActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private ManageSymbolActivity target;

    @UiThread
    public ManageSymbolActivity_ViewBinding(ManageSymbolActivity target) {
        // The decor view holds the whole window, so every id below is searched in the activity's
        // full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageSymbolActivity_ViewBinding(final ManageSymbolActivity target, View source) {
        this.target = target;

        target.imgOverFlowMenu = Utils.findRequiredViewAsType(source, R.id.menuBtn, "field 'imgOverFlowMenu'", ImageView.class);
        target.expandableListview = Utils.findRequiredViewAsType(source, R.id.expandable_list_view_symbols, "field 'expandableListview'", ExpandableListView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnSave'", Button.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view_symbol, "field 'searchView'", SearchView.class);
        target.myList = Utils.findRequiredViewAsType(source, R.id.lv_my_list_of_symbols, "field 'myList'", TouchListView.class);
        target.unSelectedSymbolListView = Utils.findRequiredViewAsType(source, R.id.lv_full_list_of_symbols, "field 'unSelectedSymbolListView'", TouchListView.class);
        target.fullSearchView = Utils.findRequiredViewAsType(source, R.id.sv_full_list_symbols, "field 'fullSearchView'", SearchView.class);
        target.linearLiteModeHolder = Utils.findRequiredViewAsType(source, R.id.linearLiteModeHolder, "field 'linearLiteModeHolder'", LinearLayout.class);
        target.linearStandardModeHolder = Utils.findRequiredViewAsType(source, R.id.linearStandardModeHolder, "field 'linearStandardModeHolder'", LinearLayout.class);
        target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageSymbolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated call stops at the check above.
        this.target = null;

        // Dropping these references lets the views be released once nothing else holds them.
        target.imgOverFlowMenu = null;
        target.expandableListview = null;
        target.btnBack = null;
        target.btnSave = null;
        target.searchView = null;
        target.myList = null;
        target.unSelectedSymbolListView = null;
        target.fullSearchView = null;
        target.linearLiteModeHolder = null;
        target.linearStandardModeHolder = null;
        target.txtTitleContent = null;
    }
}
