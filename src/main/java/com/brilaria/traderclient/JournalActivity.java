/*
 * Shows a journal screen whose list uses JournalAdapter over a fixed list of five identical
 * entries, with the same connection handling as the other trading screens. onCreate finds the
 * views through initVariable, scrolls the bottom bar after layout, then attaches the logout
 * listener or shows a connection-failed dialog, and sets the adapter. onResume and onPause
 * register and unregister the network receiver, and back opens WatchListActivity.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.ButterKnife;

import com.brilaria.adapters.JournalAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class JournalActivity extends AppBaseMenuActivity implements View.OnClickListener {
    private CommunicatorAdapter communicatorAdapter;
    private Intent intent;
    private int width, height;
    private RelativeLayout titleHolder;

    private ListView journalListView;
    private TextView titleMoreText;
    private HorizontalScrollView scrollView;

    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private Dialog unableTOConnectConfirmation;
    private JournalAdapter adapor1;
    /**
     * Holds five "1" strings added by initVariable and is passed to the adapter in onCreate. As a
     * field initializer, the list already exists before onCreate runs.
     */
    ArrayList symbolvalue1 = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.journal_activity);
        ButterKnife.bind(this);

        // Must run before the scroll post and setAdapter below, because it assigns scrollView and
        // journalListView, which would otherwise still be null.
        initVariable();

        // Deferred until after layout, so the target view's position is known when the scroll
        // happens.
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i("ScrollView", "Runnable");
                scrollView.scrollTo(bottomJournal.getLeft(), bottomJournal.getTop());
            }
        });
        // The logout listener is attached only with a live adapter and is removed again in
        // onDestroy.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        adapor1=new JournalAdapter(JournalActivity.this,symbolvalue1);
        journalListView.setAdapter(adapor1);
        titleMoreText.setOnClickListener(this);
    }

    /**
     * Looks the views up directly by id rather than through binding annotations, then fills
     * symbolvalue1 with its five entries.
     */
    public void initVariable() {
        titleHolder = (RelativeLayout) this.findViewById(R.id.relative_layout_journal_title_holder);
        titleMoreText = (TextView) this.findViewById(R.id.tv_journal_more);
        journalListView=(ListView) this.findViewById(R.id.list_view_journal);
        scrollView = (HorizontalScrollView) this.findViewById(R.id.bottomScroller);

        symbolvalue1.add("1");
        symbolvalue1.add("1");
        symbolvalue1.add("1");
        symbolvalue1.add("1");
        symbolvalue1.add("1");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. WatchListActivity is then started with
        // CLEAR_TOP, which reuses an existing instance and drops the activities above it.
        super.onBackPressed();
        intent = new Intent(JournalActivity.this, WatchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on onCreate having set networkChangeReceiver and filter, and is paired with the
        // unregister in onPause.
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
