/*
 * Base activity for screens that share a bottom navigation menu. Each tappable menu entry has a
 * click handler that starts the matching screen unless the running activity is already exactly
 * that class, so a screen never opens another copy of itself from its own entry. The companion
 * binding class fills the annotated fields and routes clicks to these methods. The logout entry
 * works only once customLogout is set, and showBottomMenu swaps the menu for a back image in
 * binary-trader mode. Every instance gets its base context wrapped by LocaleHelper before it is
 * created.
 */
package com.brilaria.traderclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.UtilityClass;

/**
 * The navigation guards compare getClass() by exact equality, so a subclass of one of the target
 * screens would not count as that screen, and tapping its entry would start a new one.
 */
public class AppBaseMenuActivity extends Activity {

    /**
     * Shared by every navigation handler; it only holds the most recently started Intent and is
     * overwritten on each tap.
     */
    private Intent intent;

    /**
     * Injected fields are package-private rather than private so the binding class in the same
     * package can assign them; they are null until that binding runs and null again after it is
     * unbound.
     */
    @BindView(R.id.tv_bottom_watch_list)
    TextView bottomWatchList;

    @BindView(R.id.tv_bottom_wl_advanced)
    TextView bottomAdvancedWatchList;

    @BindView(R.id.tv_bottom_delivery_note)
    TextView bottomDeliveryReceipt;

    @BindView(R.id.tv_bottom_open)
    TextView bottomOpen;

    @BindView(R.id.tv_bottom_working)
    TextView bottomWorking;

    @BindView(R.id.tv_bottom_more)
    TextView bottomMore;

    @BindView(R.id.tv_bottom_settled)
    TextView bottomSettled;

    @BindView(R.id.tv_bottom_cancelled)
    TextView bottomCancelled;

    @BindView(R.id.tv_bottom_executed)
    TextView bottomExecuted;

    @BindView(R.id.tv_bottom_account)
    TextView bottomAccount;

    @BindView(R.id.tv_bottom_news)
    TextView bottomNews;

    @BindView(R.id.tv_bottom_chat)
    TextView bottomChat;

    @BindView(R.id.tv_bottom_message)
    TextView bottomMessage;

    @BindView(R.id.tv_bottom_journal)
    TextView bottomJournal;

    @BindView(R.id.tv_bottom_setting)
    TextView bottomSettings;

    @BindView(R.id.tv_bottom_logout)
    TextView bottomLogout;

    @BindView(R.id.tv_bottom_exit)
    TextView bottomExit;

    @BindView(R.id.tv_bottom_unfixed)
    TextView bottomUnfixedOrder;

    /**
     * Bound, but neither read nor written anywhere in this class.
     */
    @BindView(R.id.txt_watch_list_count)
    TextView txtWatchListCount;

    @BindView(R.id.txt_advanced_watch_list_count)
    TextView txtAdvancedInstrumentCount;

    @BindView(R.id.linear_layout_bottom_menu)
    LinearLayout linearBottomMenu;


    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Logout handler meant to be supplied from outside this class; while it is null the logout
     * entry ignores taps.
     */
    protected CommonEventsClass customLogout;

    /**
     * No layout is set here, so the bound fields have nothing to attach to until a content view
     * exists and the binding runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tv_bottom_watch_list)
    void OnWatchList(View view) {
        // Example: inside WatchListActivity, getClass() equals WatchListActivity.class, the test
        // fails, and the tap is ignored; from any other screen a new WatchListActivity is started
        // on top of the current one, which is not finished.
        if (!this.getClass().equals(WatchListActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, WatchListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_wl_advanced)
    void OnAdvancedWatchList(View view) {
        if (!this.getClass().equals(AdvancedWatchListActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, AdvancedWatchListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_delivery_note)
    void OnDeliveryNote(View view) {
        if (!this.getClass().equals(DeliveryReceiptListActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, DeliveryReceiptListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_open)
    void OnOpen(View view) {
        {
            if (!this.getClass().equals(OpenPositionsActivity.class)) {
                intent = new Intent(AppBaseMenuActivity.this, OpenPositionsActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_bottom_working)
    void OnWorking(View view) {
        if (!this.getClass().equals(WorkingActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, WorkingActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_settled)
    void OnSettled(View view) {
        if (!this.getClass().equals(SettledPositionActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, SettledPositionActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_cancelled)
    void OnCancelled(View view) {
        if (!this.getClass().equals(CancelledOrderActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, CancelledOrderActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Takes no View, unlike its neighbours; the binding calls it without passing the clicked view.
     */
    @OnClick(R.id.tv_bottom_executed)
    void OnExecuted() {
        {
            if (!this.getClass().equals(ExecutedPositionsActivity.class)) {
                intent = new Intent(AppBaseMenuActivity.this, ExecutedPositionsActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_bottom_account)
    void onAccount(View v) {
        if (!this.getClass().equals(AccountsActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, AccountsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_news)
    void onNews(View v) {
        if (!this.getClass().equals(NewsActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, NewsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_chat)
    void onChat(View v) {
        if (!this.getClass().equals(ChatQueueActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, ChatQueueActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_message)
    void onMessage(View v) {
        if (!this.getClass().equals(MessageActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, MessageActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_journal)
    void onJournal(View v) {
        if (!this.getClass().equals(JournalActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, JournalActivity.class);
            startActivity(intent);
        }
    }


    @OnClick(R.id.tv_bottom_setting)
    void onSetting(View v) {
        if (!this.getClass().equals(SettingsActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bottom_logout)
    void onLogout(View v) {
        // Without a CommonEventsClass the dialog is not shown at all.
        if (customLogout != null) {
            // Both strings are read from resources at tap time, so they follow whatever locale the
            // wrapped context currently carries.
            UtilityClass.showLogoutDialog(AppBaseMenuActivity.this, customLogout, this.getResources().getString(R.string.R11036), this.getResources().getString(R.string.R20209));
        }
    }

    @OnClick(R.id.tv_bottom_exit)
    void onExit(View v) {

    }

    @OnClick(R.id.tv_bottom_unfixed)
    void onUnFixed(View v) {

        if (!this.getClass().equals(UnfixedOpenOrderActivity.class)) {
            intent = new Intent(AppBaseMenuActivity.this, UnfixedOpenOrderActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Acts only in binary-trader mode, hiding the whole bottom menu and showing the back image;
     * outside that mode nothing changes. The null checks let it run before binding or after unbind
     * without throwing.
     */
    public void showBottomMenu() {
        if (ApplicationConstants.isBinaryTrader()) {
            if (AppBaseMenuActivity.this.linearBottomMenu != null) {
                AppBaseMenuActivity.this.linearBottomMenu.setVisibility(View.GONE);
            }
            if (AppBaseMenuActivity.this.imgBack != null) {
                AppBaseMenuActivity.this.imgBack.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {

        // Wrapping the base context here, before onCreate, means every resource this activity
        // loads comes through the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }


}
