package com.brilaria.rateapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import fenroNix.LanguageSetting.LanguageSetting;

import com.brilaria.applicationconfiginfo.GetApplicationConfigInfo;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ExceptionHandler;
import com.brilaria.utils.UtilityClass;

/**
 * Decides on launch whether to show a rating prompt, using launch count, days since first launch
 * and crash state kept in the "apprate_prefs" preferences. It also acts as the cancel listener of
 * its own dialog.
 */
public class RateTheApp implements DialogInterface.OnCancelListener {

    //region variables
    public static String marketFormatPrefix = "market://details?id=";
    public static String browserFormatPrefix = "http://play.google.com/store/apps/details?id=";

    private long minLaunchesUntilPromt = 0;
    private long minDaysUntilPromt = 0;
    private boolean showIfHasCrashed = true;
    private boolean showReminderOption = true;
    private Activity hostActivity;

    private SharedPreferences preferences;
    private DialogInterface.OnClickListener clickListener;
    private Dialog dialogRateApp;
    //endregion

    //region constructor
    public RateTheApp(Activity activity, boolean shoReminderOption) {
        hostActivity = activity;
        showReminderOption = shoReminderOption;
        // Mode 0 is MODE_PRIVATE. The file name must match the one cleared in resetRateTheAppPref.
        preferences = hostActivity
                .getSharedPreferences("apprate_prefs", 0);
    }
    //endregion

    //region initialization methods

    /**
     * Sets the minimum number of launches before the 'Rate' prompt will be shown.
     * If this value is not set, no minimum number of launches is required.
     *
     * @param minLaunchesUntilPromt The minimum number of launches before promting.
     * @return This instance of the RateTheApp object (for chaining)
     */

    public RateTheApp setMinLaunchesUntilPromt(long minLaunchesUntilPromt) {
        this.minLaunchesUntilPromt = minLaunchesUntilPromt;
        return this;
    }

    /**
     * Sets the minimum number of days that must pass before the 'Rate' prompt
     * will be shown. If this value is not set, no waiting period is required.
     *
     * @param minDaysUntilPromt The minimum number of days that have to pass before promting.
     * @return This instance of the RateTheApp object (for chaining)
     */
    public RateTheApp setMinDaysUntilPromt(long minDaysUntilPromt) {
        this.minDaysUntilPromt = minDaysUntilPromt;
        return this;
    }

    /**
     * Sets whether the 'Rate' prompt will be shown if the app has crashed since
     * the last run. By default, this is set to 'true' (Show prompt regardless
     * of crashes); set it to false to only prompt if there are no recorded crashes.
     *
     * @param showIfHasCrashed Whether to show if it has crashed since last check
     * @return This instance of the RateTheApp object (for chaining)
     */

    public RateTheApp setShowIfAppHasCrashed(boolean showIfHasCrashed) {
        this.showIfHasCrashed = showIfHasCrashed;
        return this;
    }

    /**
     * Clears the app rating shared preferences, and basically enables a fresh
     * start for the rating system.
     *
     * @param context The context of the Application (or Activity)
     */

    @SuppressWarnings("JavaDoc")
    public static void resetRateTheAppPref(Context context) {
        // This clears the launch count, the first-launch date and the "don't show again" and crash
        // flags together.
        context.getSharedPreferences("apprate_prefs", 0).edit().clear().commit();
    }

    public void initExceptionHandler() {
        final Thread.UncaughtExceptionHandler originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // This skips wrapping when an ExceptionHandler is already the default, so repeated init
        // calls don't chain handlers.
        boolean isInit = (originalExceptionHandler instanceof ExceptionHandler);
        if (!isInit) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(originalExceptionHandler, hostActivity));
        }

    }


    public void init() {
        // Once the user chose to rate, the prompt never appears again and the counters stop
        // changing.
        if (preferences.getBoolean("pref_dont_show_again", false)) {
            return;
        } else if (preferences.getBoolean("pref_app_has_crashed", false) && showIfHasCrashed == false) {
            return;
        }


        // The crash flag is only read when showIfHasCrashed is false, so the handler is installed
        // only in that case.
        if (showIfHasCrashed == false) {
            initExceptionHandler();
        }

        // Increment launch counter

        SharedPreferences.Editor editor = preferences.edit();
        // The comparison below uses the count read before this launch's increment. With
        // minLaunchesUntilPromt 3, stored counts 0, 1 and 2 don't prompt, and the fourth launch,
        // which reads 3, does.
        long launch_count = preferences.getLong("pref_launch_count", 0);
        editor.putLong("pref_launch_count", launch_count + 1);

        // Get date of first launch
        long date_firstLaunch = preferences.getLong("pref_date_first_launch", 0);
        // A value of 0 means no first launch has been recorded yet.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("pref_date_first_launch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= minLaunchesUntilPromt) {
            // minDaysUntilPromt is a long, so the product is computed in long. For example, 3 days
            // gives 3 * 86,400,000 = 259,200,000 ms.
            if (System.currentTimeMillis() >= date_firstLaunch + (minDaysUntilPromt * 24 * 60 * 60 * 1000)) {
                showRateTheAppDialog();

            }
        }
        // The new count and date are saved whether or not the dialog was shown.
        editor.commit();
    }
    //endregion

    //region private methods

    /**
     * Shows the rate dialog
     */

    public void showRateTheAppDialog() {

        String title = hostActivity.getResources().getString(R.string.R434) + " " + GetApplicationConfigInfo.getApplicationName(hostActivity.getApplicationContext());
        String message = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(hostActivity.getResources().getString(R.string.R20264), GetApplicationConfigInfo.getApplicationName(hostActivity.getApplicationContext())));
        String rateText = hostActivity.getResources().getString(R.string.R11057);
        String remindText = hostActivity.getResources().getString(R.string.R11058);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(hostActivity);
        View customView = hostActivity.getLayoutInflater().inflate(R.layout.rate_the_app_dialog, null);
        alertBuilder.setView(customView);
        TextView rateIt = (TextView) customView.findViewById(R.id.txt_rate_it);
        TextView remindLater = (TextView) customView.findViewById(R.id.txt_remind_me_later);


        TextView messageView = (TextView) customView.findViewById(R.id.message_content);
        TextView messageTitle = (TextView) customView.findViewById(R.id.message_title);
        rateIt.setText(rateText);
        remindLater.setText(remindText);

        messageView.setText(message);
        messageTitle.setText(title);
        if (!showReminderOption) {
            remindLater.setVisibility(View.GONE);
        }
        // dialogRateApp is assigned below, before the dialog is shown, so it is set by the time a
        // click can arrive.
        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(dialogRateApp, v);
            }
        });

        rateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(dialogRateApp, v);
            }
        });
        alertBuilder.setOnCancelListener(this);
        dialogRateApp = alertBuilder.create();
        dialogRateApp.show();
    }

    @SuppressWarnings("JavaDoc")
    public void onClickView(Dialog dialog, View view) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (view.getId()) {
            // "Remind later" restarts both the day and the launch thresholds from now.
            case R.id.txt_remind_me_later:

                editor.putLong("pref_date_first_launch", System.currentTimeMillis());
                editor.putLong("pref_launch_count", 0);
                break;

            // Rating sets the permanent opt-out even if the store cannot be opened.
            case R.id.txt_rate_it:

                openMarketToRate(hostActivity);
                editor.putBoolean("pref_dont_show_again", true);
                break;

        }
        editor.commit();
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Back or an outside tap counts as "remind later", even when that option is hidden.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("pref_date_first_launch", System.currentTimeMillis());
        editor.putLong("pref_launch_count", 0);
        editor.commit();

    }

    /**
     * Opens the market to the app's page so the user can rate.
     *
     * @param Context The Context that will launch the new Intent.
     */

    public static void openMarketToRate(Context Context) {
        final String formatPrefix = marketFormatPrefix;
        Uri uri = Uri.parse(formatPrefix + Context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store page in its own task, kept out of this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            Context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            openBrowserToRate(Context);
        }
    }

    private static void openBrowserToRate(Context Context) {
        final String formatPrefix = browserFormatPrefix;
        Uri uri = Uri.parse(formatPrefix + Context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        Context.startActivity(goToMarket);
    }


    //endregion


}
