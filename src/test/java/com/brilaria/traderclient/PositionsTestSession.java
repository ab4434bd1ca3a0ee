package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brilaria.adapters.OpenListAdapter;
import com.brilaria.adapters.WorkingAdapter;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Settings.ApplicationConfiguration;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.NewOrder;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.TradingServer;

/**
 * The stand-in trading server and the app's adapter logged in to it as LoginActivity sets it up,
 * for the tests of the order and position screens; and the wait that idles the main looper.
 */
final class PositionsTestSession {

    interface Condition {
        boolean holds();
    }

    final TradingServer server = TradingServer.startOnFreePorts();
    CommunicatorAdapter adapter;
    private List<AmpServerRequest> earlierTasks = new ArrayList<AmpServerRequest>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Logs the user in as LoginActivity does, the first time with a new adapter it registers (a
     * second login, as after a logout, uses it again), and waits until the connection is complete
     * and the data it asks for at start (open positions, working, settled and cancelled orders,
     * ...) has been loaded.
     */
    CommunicatorAdapter LogIn(String userName, String password) throws InterruptedException {
        String product = RuntimeEnvironment.getApplication().getString(R.string.product_name);
        if (adapter == null) {
            ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), true);
            ApplicationConfiguration.setProductName(product);
            final CommunicatorAdapter created = new CommunicatorAdapter();
            ApplicationConstants.getCurrent().setWatchlistTemplateManager(new DataTemplatesManager());
            ApplicationConstants.getCurrent().setAdapter(created);
            created.addSubscribeSymbol(new GenericEventListener() {
                public void eventTriggered(Object sender, Event e) {
                    ((SubscribeSymbolEventArgs) e).setSymbols(created.GetWatchlistSymbols());
                }
            }, CommunicatorAdapter.SubscribeSymbol);
            adapter = created;
        }
        final CountDownLatch connected = new CountDownLatch(1);
        GenericEventListener complete = new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                connected.countDown();
            }
        };
        adapter.addConnectionComplete(complete, CommunicatorAdapter.ConnectionComplete);
        adapter.setServer("127.0.0.1");
        adapter.setPort(server.getCommandPort());
        adapter.setProductName(product);
        adapter.setProductVersion("1.0.1.19");
        adapter.setUserName(userName);
        adapter.setPassword(password);
        earlierTasks = Arrays.asList(AmpTask.getFactory().getCurrentTasks());
        adapter.Login();
        // Now and then the first login of a test JVM gets no reply in time and its socket cannot
        // send again; a second login (new sockets) goes through, as a user trying again would.
        for (int attempt = 1; !connected.await(25, TimeUnit.SECONDS); attempt++) {
            assertTrue("not connected", attempt < 2);
            adapter.Login();
        }
        adapter.removeConnectionComplete(complete, CommunicatorAdapter.ConnectionComplete);
        if (!adapter.getTradingEnabled()) {
            adapter.EnableTrading();
        }
        WaitForTasks();
        return adapter;
    }

    /**
     * Waits until the data requests of this session (of the task factory all adapters share)
     * have completed.
     */
    private void WaitForTasks() {
        WaitFor("data loaded", new Condition() {
            public boolean holds() {
                for (AmpServerRequest request : AmpTask.getFactory().getCurrentTasks()) {
                    if (!earlierTasks.contains(request) && !request.getCompleted() && !request.getCancelled()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Starts the screen (created, started, resumed and shown), to be closed with the session.
     */
    <T extends Activity> T Show(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    <T extends Activity> T Show(Class<T> screen) {
        return Show(screen, null);
    }

    /**
     * Logs out as the bottom bar's logout does, after the screens shown are closed.
     */
    void LogOut() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        screens.clear();
        WaitForTasks();
        adapter.Logout();
    }

    /**
     * Opens a position with a market order through the adapter, as the order ticket places it,
     * and waits until the position is open.
     */
    OpenOrder Open(int accountId, String code, TradingMode mode, double quantity) {
        return Open(accountId, code, mode, quantity, OrderTag.Unknown);
    }

    /**
     * Opens the position with the delivery tag the order ticket sets in product delivery mode.
     */
    OpenOrder Open(int accountId, String code, TradingMode mode, double quantity, OrderTag tag) {
        final Account account = (Account) adapter.GetAccount(accountId);
        final int before = account.getOpenOrders().size();
        NewOrder order = account.getTradeManager().GenerateOrder(code, mode, OrderType.Market, quantity, DeliveryMode.Regular,
                0, 0, 0, 0);
        account.getTradeManager().ResetOrderPrice(order);
        order.setOrderTag(tag);
        final PendingOrder placed = adapter.PlaceOrder(order);
        assertTrue("order refused", placed != null);
        WaitFor("position opened", new Condition() {
            public boolean holds() {
                return account.getOpenOrders().size() > before;
            }
        });
        OpenOrder newest = null;
        for (OpenOrder open : account.getOpenOrders().GetOpenOrders()) {
            if (newest == null || open.getOrderId() > newest.getOrderId()) {
                newest = open;
            }
        }
        return newest;
    }

    /**
     * Places a working order through the adapter, as the order ticket places it, and waits until
     * the server has booked it.
     */
    PendingOrder Book(int accountId, String code, TradingMode mode, OrderType type, double price, double quantity) {
        Account account = (Account) adapter.GetAccount(accountId);
        NewOrder order = account.getTradeManager().GenerateOrder(code, mode, type, quantity, DeliveryMode.Regular, price, 0, 0, 0);
        account.getTradeManager().ResetOrderPrice(order);
        final PendingOrder placed = adapter.PlaceOrder(order);
        assertTrue("order refused", placed != null);
        WaitFor("order booked", new Condition() {
            public boolean holds() {
                return placed.getPendingId() > 0;
            }
        });
        return placed;
    }

    /**
     * Idles the main looper, its clock running 100 ms a turn (the screens refresh on 1 s timers),
     * until the condition holds, for at most 40 s.
     */
    static void WaitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.holds()) {
                return;
            }
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /**
     * Waits for the list's row of the order (by order id, or pending id for a working order),
     * taps it and returns the expanded row.
     */
    static View ExpandRow(Activity screen, int listId, final int id, final int buttonId) {
        final ListView list = (ListView) screen.findViewById(listId);
        final int[] row = { -1 };
        WaitFor("row of " + id, new Condition() {
            public boolean holds() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    Order order = (Order) list.getAdapter().getItem(i);
                    if ((order instanceof PendingOrder ? order.getPendingId() : order.getOrderId()) == id) {
                        row[0] = i;
                        return list.getChildAt(i) != null;
                    }
                }
                return false;
            }
        });
        shadowOf(list).performItemClick(row[0]);
        WaitFor("expanded row", new Condition() {
            public boolean holds() {
                return list.getChildAt(row[0]).findViewById(buttonId).isShown();
            }
        });
        return list.getChildAt(row[0]);
    }

    /**
     * Expands the order's row, taps the action button in it and starts the activity it asks for.
     */
    <T extends Activity> T StartFromRow(Activity screen, int listId, int id, int buttonId, Class<T> started) {
        ExpandRow(screen, listId, id, buttonId).findViewById(buttonId).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return Show(started, intent);
    }

    /**
     * Waits for a dialog holding the view to show.
     */
    static Dialog WaitForDialog(final int viewId) {
        WaitFor("dialog", new Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Draws the activity's window into target/NAME.png, to see what a user sees.
     */
    static void Screenshot(Activity activity, String name) {
        Screenshot(activity.getWindow().getDecorView(), name);
    }

    static void Screenshot(Dialog dialog, String name) {
        Screenshot(dialog.getWindow().getDecorView(), name);
    }

    private static void Screenshot(View view, String name) {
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

    void Close() {
        OpenListAdapter.mSelectedItem = null;
        WorkingAdapter.mSelectedItem = null;
        try {
            if (adapter != null) {
                LogOut();
            }
        } finally {
            server.stop();
        }
    }
}
