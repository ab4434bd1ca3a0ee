package com.brilaria.traderclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.concurrent.Callable;

import fenroNix.Trading.Connection.ConnectionStatus;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import standin.TradingServer;

/**
 * Test setup for the app's start: the stand-in trading server on free ports, the login screen's
 * server setting pointing at it, and the app-wide state cleared afterwards (the app ends its
 * process on logout, so nothing static outlives a session there).
 */
public final class StandInApp {

    public final TradingServer server = TradingServer.startOnFreePorts();

    public StandInApp() {
        loginPrefs().edit().putString(string(R.string.server_name), "127.0.0.1")
                .putInt(string(R.string.port_number), server.getCommandPort()).commit();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The preferences the login screen keeps its server and user settings in. */
    public static android.content.SharedPreferences loginPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(string(R.string.login_server_details), Context.MODE_PRIVATE);
    }

    public LoginActivity startLogin() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen the intent names, as the app's startActivity would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * A tap some time after the previous one (the screens drop taps within CLICK_INTERVAL).
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the user name and password into the login screen and taps Login.
     */
    public static void logIn(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.ed_user_name)).setText(user);
        ((TextView) login.findViewById(R.id.ed_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    /**
     * The next screen the activity starts, waiting for it.
     */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * The showing dialog that shows the text, waiting for it.
     */
    public static Dialog dialogShowing(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                        found[0] = dialog;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Whether a visible text view under the view shows the text.
     */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Idles the main looper until the condition holds, for at most 40 seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in 40 s");
            }
            Thread.sleep(20);
        }
    }

    /**
     * What a new process of the app starts without: the app ends its process on every logout.
     */
    public void restartProcess() {
        ApplicationConstants constants = ApplicationConstants.getCurrent();
        if (constants != null && constants.getAdapter() != null) {
            constants.getAdapter().Logout();
        }
        ApplicationConstantsBase.SetCurrentApplicationConstant(null, true);
        CommonEventsClass.connectionStatus = ConnectionStatus.Unknown;
        ShadowProcess.clearKilledProcesses();
    }

    public void close() {
        restartProcess();
        server.stop();
    }
}
