/*
 * Screen where a logged-in user changes their password. It checks the three fields locally and
 * compares the old entry with the password held by the shared communicator adapter, then asks the
 * adapter to make the change. The server's answer arrives as an event on the adapter listener. The
 * listener passes it to a main-thread Handler as message 1, which shows the result dialog and, on
 * success, saves the new password in shared preferences when the matching remember-me flag is set.
 * If no current session adapter exists, a reconnect dialog appears instead and nothing is wired.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Settings.PasswordChangedEventArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

public class ChangePasswordActivity extends AppBaseActivity {
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.ed_old_password)
    EditText oldPassword;
    @BindView(R.id.ed_new_password)
    EditText newPassword;
    @BindView(R.id.ed_confirm_new_password)
    EditText confirmNewPassword;
    @BindView(R.id.btn_change_password_update)
    Button updateButton;
    @BindView(R.id.btn_title_left)
    Button btnBack;
    /**
     * Holds the most recent message dialog; each validation branch and the response handler
     * replace it before showing it.
     */
    private Dialog alertDialog;
    /**
     * Logout event helper tied to the adapter; it is created only in onCreate when a session
     * exists, so every teardown path checks it for null.
     */
    private CommonEventsClass customLogout;
    /**
     * Stays null until a session adapter is found, either in onCreate or on the first Update tap;
     * changePassword relies on it being set by then.
     */
    private CommunicatorAdapter communicatorAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    private SharedPreferences sharedPreferences;
    private IntentFilter filter;
    /**
     * Time of the last accepted Update tap, in elapsedRealtime milliseconds; the starting value of
     * 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    private Dialog unableTOConnectConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changepassword_activity);
        // Has to follow setContentView so the annotated views exist; it fills the fields and
        // attaches the click handlers.
        ButterKnife.bind(this);
        txtTitleContent.setText(getResources().getString(R.string.R405));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setText(getResources().getString(R.string.R10857));
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));
        // With no current session or adapter the screen stays open but no listener is registered,
        // and the user only sees the reconnect message.
        if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        } else {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(ChangePasswordActivity.this, communicatorAdapter);
            customLogout.addListener();
            // Removing before adding leaves at most one registration of this listener, whatever
            // the adapter held before.
            communicatorAdapter.removePasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
            communicatorAdapter.addPasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
        }
        // The receiver and filter are only built here; they are registered in onResume and
        // unregistered in onPause, so the receiver runs only while the screen is in the
        // foreground.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Detaches both listeners so the adapter stops calling into a destroyed activity.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        if (communicatorAdapter != null) {
            communicatorAdapter.removePasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
        }
    }

    @Override
    public void onBackPressed() {
        // Back performs the same listener teardown as onDestroy before finishing, so no password
        // response is handled once the user has left.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        if (communicatorAdapter != null) {
            communicatorAdapter.removePasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
        }
        UtilityClass.hideKeyboard(ChangePasswordActivity.this);
        finish();
        // Called after finish() so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //close click
    @OnClick(R.id.btn_title_left)
    void onBackClick() {
        onBackPressed();
    }

    //Update click
    @OnClick(R.id.btn_change_password_update)
    void onChangePasswordUpdate() {
        // Drops taps that come too close together. For example, with an interval of 1000 ms, a tap
        // 500 ms after the last accepted one returns here, while one 1100 ms after it goes on.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The session is checked again because it may have been lost since onCreate.
        if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        } else {
            // Covers the case where the session was missing in onCreate but exists now; the logout
            // helper is not created on this path.
            if (communicatorAdapter == null) {
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                communicatorAdapter.removePasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
                communicatorAdapter.addPasswordChanged(changePasswordResponseListener, CommunicatorAdapter.PasswordChanged);
            }
            changePassword();
        }
    }

    /**
     * Checks in order and stops at the first failure, each failure with its own message: old
     * password not empty, old password matches the adapter's, new not empty, confirmation not
     * empty, new equals confirmation. A request is sent only when every check passes.
     */
    private void changePassword() {
        Log.i("Previous Password", "checking previous password");
        if (UtilityClass.GetEditTextValue(oldPassword).length() > 0) {
            // Exact, case-sensitive comparison against the adapter's in-memory password, so a
            // wrong old password is rejected before any request is sent.
            if (communicatorAdapter.getPassword().equals(UtilityClass.GetEditTextValue(oldPassword))) {
                if (UtilityClass.GetEditTextValue(newPassword).length() > 0) {
                    if (UtilityClass.GetEditTextValue(confirmNewPassword).length() > 0) {
                        if (UtilityClass.GetEditTextValue(newPassword).equals(UtilityClass.GetEditTextValue(confirmNewPassword))) {
                            // No dialog here; the user gets feedback only when the PasswordChanged
                            // event comes back through changePasswordResponseListener.
                            communicatorAdapter.ChangePassword(UtilityClass.GetEditTextValue(oldPassword), UtilityClass.GetEditTextValue(newPassword));
                        } else {
                            alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20244), false);
                            if (alertDialog != null && !alertDialog.isShowing()) {
                                alertDialog.show();
                            }
                        }
                    } else {
                        alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20249), false);
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                } else {
                    alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20248), false);
                    if (alertDialog != null && !alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                }
            } else {
                alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20246), false);
                if (alertDialog != null && !alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        } else {
            alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20250), false);
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    //Change password response event listener
    private GenericEventListener changePasswordResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event args) {
            PasswordChangedEventArgs notificationEvent = (PasswordChangedEventArgs) args;
            Log.e("Checking", "Inside changePasswordResponseListener ");
            android.os.Message message = handlerTest.obtainMessage();
            // 1 is the only code handleMessage acts on; any other value is ignored.
            message.what = 1;
            message.obj = notificationEvent;
            handlerTest.sendMessage(message);
        }
    };

    //change password response handler
    private final Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Log.i("ChangePassword", "Handler Test");
            switch (msg.what) {
                case 1:
                    Log.i("Check", "ChangePassword updated");
                    PasswordChangedEventArgs notificationEvent = (PasswordChangedEventArgs) msg.obj;
                    // A missing payload gets the same failure message as an unsuccessful change.
                    if (notificationEvent != null) {
                        if (notificationEvent.getSucceeded()) {
                            Log.i("Check", notificationEvent.getUserName() + "-------------");
                            // The dialog is built now but shown only after the preference write
                            // below; its button closes this screen through onBackPressed.
                            alertDialog = showAlertDialogChangePassword(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R369));
                            // The preferences file is opened lazily on the first successful change
                            // and reused afterwards.
                            if (sharedPreferences == null) {
                                sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);
                            }
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The is_live flag picks whether the live or the demo saved password
                            // is updated. That entry is overwritten only when its mode's
                            // remember-me flag is set; otherwise the commit writes nothing.
                            if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
                                if (sharedPreferences.getBoolean(getResources().getString(R.string.live_remember_me_checked), false)) {
                                    editor.putString(getResources().getString(R.string.live_password), notificationEvent.getPassword());
                                }
                            } else {
                                if (sharedPreferences.getBoolean(getResources().getString(R.string.demo_remember_me_checked), false)) {
                                    editor.putString(getResources().getString(R.string.demo_paddword), notificationEvent.getPassword());
                                }
                            }
                            // commit writes synchronously, so the stored password is already
                            // updated when the dialog appears.
                            editor.commit();
                            if (alertDialog != null && !alertDialog.isShowing()) {
                                alertDialog.show();
                            }
                        } else {
                            alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R370), false);
                            if (alertDialog != null && !alertDialog.isShowing()) {
                                alertDialog.show();
                            }
                        }
                    } else {
                        alertDialog = UtilityClass.showMessageAlertDialog(ChangePasswordActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R370), false);
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                    break;
            }
        }
    };

    //Change password alert dialog
    public Dialog showAlertDialogChangePassword(Context context, String title, String content) {
        final Dialog messageAlert;
        messageAlert = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
        messageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageAlert.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageContent = (TextView) ButterKnife.findById(messageAlert, R.id.message_content);
        TextView yesButton = ButterKnife.findById(messageAlert, R.id.yesButton);
        TextView noButton = ButterKnife.findById(messageAlert, R.id.noButton);
        TextView messageTitle = ButterKnife.findById(messageAlert, R.id.message_title);
        messageContent.setText(content);
        messageTitle.setText(title);
        // The second button is hidden, leaving a single acknowledgement button.
        noButton.setVisibility(View.GONE);
        yesButton.setText(messageContent.getResources().getString(R.string.R167));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onBackPressed so its window is gone when the
                // activity finishes.
                messageAlert.dismiss();
                onBackPressed();
            }
        });
        // Back and outside touches cannot close it, so the button is the only way out, and it also
        // leaves the screen.
        messageAlert.setCancelable(false);
        return messageAlert;
    }
}
