/*
 * Shows a disclaimer screen and, when the user accepts, stores a preference flag so it need not be
 * shown again, then opens either the binary trading screen or the watch list and finishes. In
 * onCreate the views are bound, a common-events listener is attached to the shared adapter when
 * one is available, and a connectivity receiver is built. That receiver is registered in onResume
 * and unregistered in onPause. The listener is removed on accept and again in onDestroy. Back
 * presses are ignored.
 */
package com.brilaria.traderclient;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

public class DisclaimerActivity extends AppBaseActivity {

    @BindView(R.id.tv_title_content)
    TextView txtTitle;

    @BindView(R.id.tv_desclaimer_content)
    TextView txtDisclaimerContent;




    private IntentFilter filter;

    private NetworkChangeReceiver networkChangeReceiver;

    private CommunicatorAdapter communicatorAdapter;

    private CommonEventsClass customLogout;

    private SharedPreferences sharedPreferences;

    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.disclaimer_activity);

        // Needs the layout already set, since bindings are looked up from the window's decor view;
        // it fills both text fields and wires the accept button.
        ButterKnife.bind(this);

        txtTitle.setText(getResources().getString(R.string.R692));


        txtDisclaimerContent.setText(UtilityClass.msgFormat(getResources().getString(R.string.R229),
                "\n\n"));
        //  initialise the communicator adapter
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null){
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            //  initialise the custom logout class
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            //  add a listener
            customLogout.addListener();
        }

        // The accept handler calls edit() on this field, so it has to be set before any click.
        if (sharedPreferences == null)
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details)
                    ,
                    MODE_PRIVATE);

        // Both are built once and reused on every resume, which registers the receiver for
        // connectivity broadcasts only.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This pairs with the unregister in onPause, so the receiver is never registered twice
        // across resume cycles.
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null)
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This also runs after accept has already removed the listener, so removeListener can be
        // called twice on the same instance.
        if (customLogout != null){
            customLogout.removeListener();
        }
    }

    @Override
    public void onBackPressed() {

        // Back press is ignored on this screen
    }

    @OnClick(R.id.btn_accept)
    void OnButtonAcceptClick()
    {
        // Debounce: if a tap went through at elapsed time 5000 ms, a tap at 5400 ms returns here
        // whenever CLICK_INTERVAL is above 400.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < UtilityClass.CLICK_INTERVAL) {
            return;
        }
        // Only taps that get past the check update the timestamp, so rejected taps do not extend
        // the window.
        mLastClickTime = SystemClock.elapsedRealtime();

        // Remove listener
        if (customLogout != null){
            customLogout.removeListener();
        }

        SharedPreferences.Editor sharedPreferencesEditor =
                sharedPreferences.edit();
        // commit writes synchronously, so the false flag is stored before the next screen starts.
        sharedPreferencesEditor.putBoolean(getResources().getString(R.string.show_disclaimer), false);
        sharedPreferencesEditor.commit();

        /**
         * if condition for separate binary activity
         */
        if (ApplicationConstants.isBinaryTrader()){
           Intent intentBOActivity= new Intent(DisclaimerActivity.this, BOTraderActivity.class);
            startActivity(intentBOActivity);
        }

        else {
            Intent intentHome = new Intent(DisclaimerActivity.this, WatchListActivity.class);
            startActivity(intentHome);
        }
        // Finishing removes the disclaimer from the back stack. The transition override comes
        // right after finish so the slide animation applies to this switch.
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
