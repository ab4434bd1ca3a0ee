/*
 * Connects AppBaseMenuActivity to its layout. The constructor looks up each required view under a
 * root view, casts it into the activity's matching field, and for the 17 clickable menu entries
 * installs a debounced click listener that calls the activity's handler. Those 17 views are also
 * kept in this object's own fields so unbind can detach their listeners after nulling every bound
 * field on the activity. Binding has to follow the activity's content view being set, because a
 * missing view makes the lookup throw, and unbind may run only once.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class AppBaseMenuActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is non-null from construction until unbind, which uses null to mark
     * the binding as already cleared.
     */
    private AppBaseMenuActivity target;

    /**
     * One field per clickable menu view, kept only so unbind can remove its listener; views
     * without a handler get no field here.
     */
    private View view2131297068;
    private View view2131297069;
    private View view2131297056;
    private View view2131297064;
    private View view2131297070;
    private View view2131297066;
    private View view2131297054;
    private View view2131297057;
    private View view2131297053;
    private View view2131297063;
    private View view2131297055;
    private View view2131297061;
    private View view2131297059;
    private View view2131297065;
    private View view2131297060;
    private View view2131297058;
    private View view2131297067;

    /**
     * Binds against the window's decor view, so the whole content hierarchy is searched; called
     * before the activity's layout is in place, it would find none of the required views.
     */
    @UiThread
    public AppBaseMenuActivity_ViewBinding(AppBaseMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order; the first missing or mistyped view throws, and every field
     * after it stays unset.
     */
    @UiThread
    public AppBaseMenuActivity_ViewBinding(final AppBaseMenuActivity target, View source) {
        this.target = target;

        // Scratch variable reused by each block: it is looked up, cast into the activity field,
        // stored for unbind, then given a listener.
        View view;
        // The description string is used only in the exception thrown when the id is absent, and
        // it names both the field and the method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_bottom_watch_list, "field 'bottomWatchList' and method 'OnWatchList'");
        // castView checks the view against TextView and fails with the same descriptive message
        // instead of a bare ClassCastException.
        target.bottomWatchList = Utils.castView(view, R.id.tv_bottom_watch_list, "field 'bottomWatchList'", TextView.class);
        view2131297068 = view;
        // DebouncingOnClickListener drops further taps until its posted reset runs, so a fast
        // double tap normally starts one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final constructor parameter, not this.target, so it
                // would still reach the activity after unbind nulls that field; unbind removes the
                // listener for that reason.
                target.OnWatchList(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_wl_advanced, "field 'bottomAdvancedWatchList' and method 'OnAdvancedWatchList'");
        target.bottomAdvancedWatchList = Utils.castView(view, R.id.tv_bottom_wl_advanced, "field 'bottomAdvancedWatchList'", TextView.class);
        view2131297069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAdvancedWatchList(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_delivery_note, "field 'bottomDeliveryReceipt' and method 'OnDeliveryNote'");
        target.bottomDeliveryReceipt = Utils.castView(view, R.id.tv_bottom_delivery_note, "field 'bottomDeliveryReceipt'", TextView.class);
        view2131297056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnDeliveryNote(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_open, "field 'bottomOpen' and method 'OnOpen'");
        target.bottomOpen = Utils.castView(view, R.id.tv_bottom_open, "field 'bottomOpen'", TextView.class);
        view2131297064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnOpen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_working, "field 'bottomWorking' and method 'OnWorking'");
        target.bottomWorking = Utils.castView(view, R.id.tv_bottom_working, "field 'bottomWorking'", TextView.class);
        view2131297070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnWorking(v);
            }
        });
        // The More entry is bound as a field only; it has no handler, so no listener is set and no
        // view is stored.
        target.bottomMore = Utils.findRequiredViewAsType(source, R.id.tv_bottom_more, "field 'bottomMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom_settled, "field 'bottomSettled' and method 'OnSettled'");
        target.bottomSettled = Utils.castView(view, R.id.tv_bottom_settled, "field 'bottomSettled'", TextView.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnSettled(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_cancelled, "field 'bottomCancelled' and method 'OnCancelled'");
        target.bottomCancelled = Utils.castView(view, R.id.tv_bottom_cancelled, "field 'bottomCancelled'", TextView.class);
        view2131297054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCancelled(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_executed, "field 'bottomExecuted' and method 'OnExecuted'");
        target.bottomExecuted = Utils.castView(view, R.id.tv_bottom_executed, "field 'bottomExecuted'", TextView.class);
        view2131297057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No argument is passed, matching OnExecuted's empty parameter list.
                target.OnExecuted();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_account, "field 'bottomAccount' and method 'onAccount'");
        target.bottomAccount = Utils.castView(view, R.id.tv_bottom_account, "field 'bottomAccount'", TextView.class);
        view2131297053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccount(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_news, "field 'bottomNews' and method 'onNews'");
        target.bottomNews = Utils.castView(view, R.id.tv_bottom_news, "field 'bottomNews'", TextView.class);
        view2131297063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_chat, "field 'bottomChat' and method 'onChat'");
        target.bottomChat = Utils.castView(view, R.id.tv_bottom_chat, "field 'bottomChat'", TextView.class);
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_message, "field 'bottomMessage' and method 'onMessage'");
        target.bottomMessage = Utils.castView(view, R.id.tv_bottom_message, "field 'bottomMessage'", TextView.class);
        view2131297061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_journal, "field 'bottomJournal' and method 'onJournal'");
        target.bottomJournal = Utils.castView(view, R.id.tv_bottom_journal, "field 'bottomJournal'", TextView.class);
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJournal(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_setting, "field 'bottomSettings' and method 'onSetting'");
        target.bottomSettings = Utils.castView(view, R.id.tv_bottom_setting, "field 'bottomSettings'", TextView.class);
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetting(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_logout, "field 'bottomLogout' and method 'onLogout'");
        target.bottomLogout = Utils.castView(view, R.id.tv_bottom_logout, "field 'bottomLogout'", TextView.class);
        view2131297060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Routed to onLogout, which shows nothing unless customLogout has been set.
                target.onLogout(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_exit, "field 'bottomExit' and method 'onExit'");
        target.bottomExit = Utils.castView(view, R.id.tv_bottom_exit, "field 'bottomExit'", TextView.class);
        view2131297058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_unfixed, "field 'bottomUnfixedOrder' and method 'onUnFixed'");
        target.bottomUnfixedOrder = Utils.castView(view, R.id.tv_bottom_unfixed, "field 'bottomUnfixedOrder'", TextView.class);
        view2131297067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnFixed(v);
            }
        });
        // The last four views get no listeners but are still required, so the layout must contain
        // all of them or binding fails here.
        target.txtWatchListCount = Utils.findRequiredViewAsType(source, R.id.txt_watch_list_count, "field 'txtWatchListCount'", TextView.class);
        target.txtAdvancedInstrumentCount = Utils.findRequiredViewAsType(source, R.id.txt_advanced_watch_list_count, "field 'txtAdvancedInstrumentCount'", TextView.class);
        target.linearBottomMenu = Utils.findRequiredViewAsType(source, R.id.linear_layout_bottom_menu, "field 'linearBottomMenu'", LinearLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppBaseMenuActivity target = this.target;
        // A second unbind fails fast here instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked as unbound before any of the clearing steps run.
        this.target = null;

        // Releases the activity's references to the layout; from here on, code in
        // AppBaseMenuActivity has to tolerate null fields, as showBottomMenu does.
        target.bottomWatchList = null;
        target.bottomAdvancedWatchList = null;
        target.bottomDeliveryReceipt = null;
        target.bottomOpen = null;
        target.bottomWorking = null;
        target.bottomMore = null;
        target.bottomSettled = null;
        target.bottomCancelled = null;
        target.bottomExecuted = null;
        target.bottomAccount = null;
        target.bottomNews = null;
        target.bottomChat = null;
        target.bottomMessage = null;
        target.bottomJournal = null;
        target.bottomSettings = null;
        target.bottomLogout = null;
        target.bottomExit = null;
        target.bottomUnfixedOrder = null;
        target.txtWatchListCount = null;
        target.txtAdvancedInstrumentCount = null;
        target.linearBottomMenu = null;
        target.imgBack = null;

        // Each stored view loses its listener, which still references the activity through the
        // captured target, and then the field is cleared.
        view2131297068.setOnClickListener(null);
        view2131297068 = null;
        view2131297069.setOnClickListener(null);
        view2131297069 = null;
        view2131297056.setOnClickListener(null);
        view2131297056 = null;
        view2131297064.setOnClickListener(null);
        view2131297064 = null;
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
        view2131297054.setOnClickListener(null);
        view2131297054 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
        view2131297053.setOnClickListener(null);
        view2131297053 = null;
        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131297061.setOnClickListener(null);
        view2131297061 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131297060.setOnClickListener(null);
        view2131297060 = null;
        view2131297058.setOnClickListener(null);
        view2131297058 = null;
        view2131297067.setOnClickListener(null);
        view2131297067 = null;
    }
}
