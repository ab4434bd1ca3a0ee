package com.brilaria.traderclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brilaria.chartfeature.BusinessLogicalBinder;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;
import com.google.gson.Gson;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Templates.DataTemplatesManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import standin.TradingServer;

/**
 * Shared setup of the home-screen tests: the stand-in server on free ports and the
 * app's adapter logged in to it as LoginActivity sets it up (ApplicationConstants, the watch-list
 * template manager, the symbol subscription, the default columns, trading enabled), so a test can
 * start WatchListActivity as the app does after login.
 */
final class HomeScreenSession {

    final TradingServer server = TradingServer.startOnFreePorts();
    final CommunicatorAdapter adapter = new CommunicatorAdapter();

    HomeScreenSession(String user, String password) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.login_server_details), Context.MODE_PRIVATE);
        prefs.edit().putString(context.getString(R.string.field_list), new Gson().toJson(UtilityClass.getDefaultFieldList()))
                .putBoolean(context.getString(R.string.show_disclaimer), false).commit();
        ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), false);
        ApplicationConstants.getCurrent().setWatchlistTemplateManager(new DataTemplatesManager());
        ApplicationConstants.getCurrent().setAdapter(adapter);
        adapter.addSubscribeSymbol(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                ((SubscribeSymbolEventArgs) e).setSymbols(adapter.GetWatchlistSymbols());
            }
        }, CommunicatorAdapter.SubscribeSymbol);
        final CountDownLatch connected = new CountDownLatch(1);
        adapter.addConnectionComplete(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                connected.countDown();
            }
        }, CommunicatorAdapter.ConnectionComplete);
        adapter.setServer("127.0.0.1");
        adapter.setPort(server.getCommandPort());
        adapter.setProductName(context.getString(R.string.product_name));
        adapter.setProductVersion("1.0.1.19");
        adapter.setUserName(user);
        adapter.setPassword(password);
        // Now and then (rarely, and only on a busy machine) a login gets no reply within the
        // client's 10 s receive timeout, after which the client's REQ socket cannot send its
        // second attempt; a new login, on new sockets, then goes through.
        for (int attempt = 1; connected.getCount() > 0; attempt++) {
            adapter.Login();
            long end = System.currentTimeMillis() + 25000;
            while (connected.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                SleepBriefly();
            }
            assertTrue("login", connected.getCount() == 0 || attempt < 2);
        }
        BusinessLogicalBinder binder = new BusinessLogicalBinder(adapter);
        ApplicationConstants.getCurrent().setLogicalBinder(binder);
        binder.Initialize();
        if (!adapter.getTradingEnabled()) {
            adapter.EnableTrading();
        }
    }

    private static void SleepBriefly() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }

    void close() {
        // Runs what the test left queued, such as ButterKnife re-enabling taps after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.Logout();
        server.stop();
        ApplicationConstantsBase.SetCurrentApplicationConstant(null, false);
    }

    /**
     * Idles the main looper until the condition holds, for at most 40 s.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * Draws the view into target/NAME.png, to see what a user sees.
     */
    static void screenshot(View view, String name) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void screenshot(Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /**
     * A finger going down at the first point, moving through the middle ones and lifting at the
     * last; then the main looper runs for a second.
     */
    static void Touch(View view, float[][] points) throws Exception {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 50, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The list acts on a tap after the pressed-state delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
