package com.brilaria.enduserlicenseagreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilaria.reymounttrader.R;

/**
 * The end user licence agreement shown on the login screen. It must be accepted once for each
 * version of the app: accepting stores that fact, declining closes the screen, and the dialog
 * cannot be dismissed any other way.
 */
public class EULA {
    private static final String PREFS_NAME = "eula_prefs";
    private static final String KEY_ACCEPTED_PREFIX = "eula_accepted_";

    private final Activity activity;

    public EULA(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the agreement unless this version's agreement was already accepted.
     */
    public void showCustomEULADialog() {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String acceptedKey = KEY_ACCEPTED_PREFIX + getVersionCode();
        if (preferences.getBoolean(acceptedKey, false)) {
            return;
        }

        final Dialog eulaDialog = new Dialog(new ContextThemeWrapper(activity, R.style.Theme_Holo_Light_Dialog_MinWidth));
        eulaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eulaDialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageTitle = ButterKnife.findById(eulaDialog, R.id.message_title);
        TextView messageContent = ButterKnife.findById(eulaDialog, R.id.message_content);
        TextView acceptButton = ButterKnife.findById(eulaDialog, R.id.yesButton);
        TextView declineButton = ButterKnife.findById(eulaDialog, R.id.noButton);

        messageTitle.setText(activity.getResources().getString(R.string.eula_title));
        messageContent.setText(activity.getResources().getString(R.string.eula_text));
        acceptButton.setText(activity.getResources().getString(R.string.eula_accept));
        declineButton.setText(activity.getResources().getString(R.string.eula_decline));
        declineButton.setVisibility(View.VISIBLE);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean(acceptedKey, true).commit();
                eulaDialog.dismiss();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored, so the agreement is asked for again on the next start.
                eulaDialog.dismiss();
                activity.finish();
            }
        });
        eulaDialog.setCancelable(false);
        eulaDialog.show();
    }

    @SuppressWarnings("deprecation")
    private int getVersionCode() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
