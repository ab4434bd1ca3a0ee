/*
 * Drives CommunicatorAdapter against a TradingServer started in-process, with host, port, product
 * name and version set before each test, and checks the results through the adapter's events. Each
 * test registers its listeners first, then calls the private Login helper, then blocks on
 * CountDownLatch objects that those listeners count down, so assertions run only after the
 * adapter's callbacks have fired. The adapter's accounts, symbols and prices are compared with
 * what the server's ServerState holds for the same user and instruments. Teardown logs out before
 * stopping the server.
 */
package fenroNix.Adapters.Communicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apporLib.Trading.Simulation.DemoUserCreationInfo;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Trade.IAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ServerState;
import standin.TradingServer;

/**
 * The adapter, set up as LoginActivity sets it up, logging in to the stand-in trading server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunicatorAdapterLoginTest {

    /**
     * Started fresh before each test on ports the server picks, so no test sees another's state.
     */
    private TradingServer server;
    private CommunicatorAdapter adapter;

    @Before
    public void setUp() {
        server = TradingServer.startOnFreePorts();
        adapter = new CommunicatorAdapter();
        // Answers the adapter's SubscribeSymbol request by filling the event args with the
        // adapter's own GetWatchlistSymbols result.
        adapter.addSubscribeSymbol(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                ((SubscribeSymbolEventArgs) e).setSymbols(adapter.GetWatchlistSymbols());
            }
        }, CommunicatorAdapter.SubscribeSymbol);
        adapter.setServer("127.0.0.1");
        // The command port is read from the running server because it is chosen when the server
        // starts.
        adapter.setPort(server.getCommandPort());
        adapter.setProductName("Trader");
        adapter.setProductVersion("1.0.1.19");
    }

    @After
    public void tearDown() {
        // Logout is called while the server is still listening; stop comes after it.
        adapter.Logout();
        server.stop();
    }

    @Test
    public void logsInBuildsTheModelAndReceivesPrices() throws InterruptedException {
        // Each latch has a count of one, so a single LoginResponse or ConnectionComplete event
        // releases its await below.
        CountDownLatch loggedIn = new CountDownLatch(1);
        adapter.addLoginResponse(CountDown(loggedIn), CommunicatorAdapter.LoginResponse);
        CountDownLatch connected = new CountDownLatch(1);
        adapter.addConnectionComplete(CountDown(connected), CommunicatorAdapter.ConnectionComplete);
        // A concurrent queue, because the listener adds bids from the adapter's callback while the
        // test thread reads the queue in the polling loops.
        final ConcurrentLinkedQueue<Double> eurBids = new ConcurrentLinkedQueue<Double>();
        adapter.addPriceUpdated(new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                PriceUpdateEventArgs args = (PriceUpdateEventArgs) e;
                if ("EURUSD".equals(args.getItemCode())) {
                    eurBids.add(args.getPriceUpdate().getBid());
                }
            }
        }, CommunicatorAdapter.PriceUpdated);

        Login("demo", "demo123");
        // Each await waits up to 40 seconds and returns false on timeout, which fails the
        // assertTrue.
        assertTrue(loggedIn.await(40, TimeUnit.SECONDS));
        assertTrue(connected.await(40, TimeUnit.SECONDS));

        // TreeSets compare the adapter's and the server's account ids for user "demo" regardless
        // of order, with duplicates collapsed.
        Set<Integer> accounts = new TreeSet<Integer>();
        for (IAccount account : adapter.getAccounts()) {
            accounts.add(account.getAccountId());
        }
        Set<Integer> serverAccounts = new TreeSet<Integer>();
        for (ServerState.Account account : server.getState().FindUser("demo").getAccounts()) {
            serverAccounts.add(account.getAccountId());
        }
        assertEquals(serverAccounts, accounts);
        Set<String> symbols = new TreeSet<String>();
        for (ISymbol symbol : adapter.GetSymbols()) {
            symbols.add(symbol.getItemCode());
        }
        Set<String> serverSymbols = new TreeSet<String>();
        // The adapter's symbol codes must equal, as a set, the codes returned by Instruments(true)
        // on the server state.
        for (ServerState.Instrument instrument : server.getState().Instruments(true)) {
            serverSymbols.add(instrument.getCode());
        }
        assertEquals(serverSymbols, symbols);

        // Once prices arrive, the server's current price has been published or is about to be.
        long end = System.currentTimeMillis() + 10000;
        // Both loops share one ten-second deadline. The first waits for any EURUSD bid; the
        // server's current bid is then read and the second waits for that exact value, so an
        // earlier bid alone does not pass. Example: if the first bid seen is 1.1 and the server
        // has since moved to 1.2, polling continues until 1.2 arrives or the deadline passes.
        while (eurBids.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        double bid = server.getState().getInstrument("EURUSD").getBid();
        while (!eurBids.contains(bid) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // On failure the message shows every bid received and the one expected.
        assertTrue(eurBids + " lacks " + bid, eurBids.contains(bid));
    }

    @Test
    public void wrongPasswordFailsWithTheServersError() throws InterruptedException {
        // Only a LoginFailed listener is registered, so the test waits on that event alone.
        CountDownLatch failed = new CountDownLatch(1);
        adapter.addLoginFailed(CountDown(failed), CommunicatorAdapter.LoginFailed);

        Login("demo", "wrong");

        assertTrue(failed.await(40, TimeUnit.SECONDS));
        // A failed login leaves no user info, and the first login message carries
        // ServerError.LoginFailed's code; iterator().next() throws if the message map is empty.
        assertNull(adapter.getAmpLoginResponse().getUserInfo());
        assertEquals(ServerError.LoginFailed.getValue(),
                adapter.getAmpLoginResponse().getLoginInfoMessages().values().iterator().next().getErrorCode());
    }

    @Test
    public void createdDemoUserLogsInToItsFundedAccount() throws InterruptedException {
        // Points demo account creation at the same local server and asks for a 2500 deposit.
        DemoUserCreationInfo info = new DemoUserCreationInfo();
        info.setServer("127.0.0.1");
        info.setPort(server.getCommandPort());
        info.setName("Test User");
        info.setPhone("555 0100");
        info.setCity("Town");
        info.setState("State");
        info.setZip("12345");
        info.setCountry("Country");
        info.setAddress("1 Street");
        info.setEmailId("test@example.com");
        info.setDeposit(2500);
        // After this call the test reads success, user name and password back from the same info
        // object and logs in with them.
        adapter.CreateDemoAccount(info);
        assertTrue(info.getSuccess());
        CountDownLatch loggedIn = new CountDownLatch(1);
        adapter.addLoginResponse(CountDown(loggedIn), CommunicatorAdapter.LoginResponse);

        Login(info.getUserName(), info.getPassword());

        assertTrue(loggedIn.await(40, TimeUnit.SECONDS));
        // The new user has exactly one account, and its balance equals the 2500 deposit.
        assertEquals(1, adapter.getAccounts().length);
        assertEquals(2500, adapter.getAccounts()[0].getBalance(), 0.0);
    }

    /**
     * Sets the credentials on the adapter and starts the login; every test registers its listeners
     * before calling this.
     */
    private void Login(String userName, String password) {
        adapter.setUserName(userName);
        adapter.setPassword(password);
        adapter.Login();
    }

    /**
     * Ignores sender and event args and counts the latch down once per event.
     */
    private static GenericEventListener CountDown(final CountDownLatch latch) {
        return new GenericEventListener() {
            public void eventTriggered(Object sender, Event e) {
                latch.countDown();
            }
        };
    }
}
