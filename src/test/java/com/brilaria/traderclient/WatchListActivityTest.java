package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.Templates.WatchListDataTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ServerState;
import standin.TradingServer;

/**
 * The home screen after login: the current template's symbols with live prices, and the template
 * spinner's create and delete entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchListActivityTest {

    /**
     * Set up again for every test and closed in tearDown, so no server or login is shared between
     * tests.
     */
    private HomeScreenSession session;
    private WatchListActivity activity;

    @Before
    public void setUp() {
        // Made before the activity, and setup() then takes the activity through create, start and
        // resume in one call.
        session = new HomeScreenSession("demo", "demo123");
        activity = Robolectric.buildActivity(WatchListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void showsTheTemplatesSymbolsWithTheServersLivePrices() throws Exception {
        // The expected codes follow the server's order, and List equality is order-sensitive, so
        // the rows must appear in that same order.
        List<String> codes = new ArrayList<String>();
        for (ServerState.Instrument instrument : session.server.getState().Instruments(true)) {
            codes.add(instrument.getCode());
        }
        // Texts reads only the rows laid out as children, so this also needs every instrument to
        // fit on the screen.
        assertEquals(codes, Texts(activity.symbolList, R.id.item_watchlistsymbol_code));

        final ServerState.Instrument eurusd = session.server.getState().getInstrument("EURUSD");
        // Bid gives "" while row 0 is not laid out yet, so the first reading may be empty.
        final String first = Bid(0);
        // The row follows the server: its bid changes and, between two steps of the walk, shows
        // the server's current bid.
        HomeScreenSession.waitFor("a new EURUSD bid", new Callable<Boolean>() {
            public Boolean call() {
                String bid = Bid(0);
                // The grouping commas are removed before parsing, so "1,234.56" becomes 1234.56.
                // The value is then compared exactly with the server's current bid.
                return !bid.equals(first) && Double.parseDouble(bid.replace(",", "")) == eurusd.getBid();
            }
        });
        HomeScreenSession.screenshot(activity, "watchlist");

        // A tap on a row opens the chart screen for its symbol.
        View row = activity.detailList.getChildAt(1);
        // Touches down and up at one point: x 10 and 10 pixels below the top of the second row.
        // That row's symbol is the second instrument, GBPUSD.
        HomeScreenSession.Touch(activity.detailList, new float[][] { { 10, row.getTop() + 10 }, { 10, row.getTop() + 10 } });
        // getNextStartedActivity removes the intent it returns, so later calls only see screens
        // started after this one.
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDepthChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("GBPUSD", chart.getStringExtra(activity.getString(R.string.R125)));
    }

    @Test
    public void createsAndDeletesATemplateAndRefusesAnEmptyName() throws Exception {
        // The create entry is found by name, so it is itself a WatchListDataTemplate whose name is
        // the R737 string.
        activity.spTemplateSymbolList.setSelection(Position(activity.getString(R.string.R737)));
        // The dialog that is latest when DialogShown is called is recorded here, and only a newer
        // dialog that is showing counts.
        HomeScreenSession.waitFor("the name dialog", DialogShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.ed_symbol_list_name);
        // A name of spaces only is treated as empty: the dialog must stay open and no template of
        // that name may be added.
        name.setText("   ");
        dialog.findViewById(R.id.txt_ok).performClick();
        // ready() holds at once, so this only gives the screen one pass to handle the click before
        // the checks.
        HomeScreenSession.waitFor("nothing", ready());
        assertTrue("an empty name keeps the dialog open", dialog.isShowing());
        // -1 is what Position returns when no spinner entry has the name.
        assertEquals(-1, Position("   "));

        name.setText("Metals");
        dialog.findViewById(R.id.txt_ok).performClick();
        HomeScreenSession.waitFor("the new list selected", new Callable<Boolean>() {
            public Boolean call() {
                return "Metals".equals(activity.spTemplateSymbolList.getSelectedItem().toString());
            }
        });
        assertFalse(dialog.isShowing());
        // A new template starts with no symbols.
        assertEquals(0, activity.symbolList.getCount());

        // The delete entry acts on the selected template, which is Metals here.
        activity.spTemplateSymbolList.setSelection(Position(activity.getString(R.string.R738)));
        HomeScreenSession.waitFor("the delete confirmation", DialogShown());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete the list Metals?", ((TextView) confirm.findViewById(R.id.message_content)).getText().toString());
        confirm.findViewById(R.id.yesButton).performClick();
        HomeScreenSession.waitFor("the list gone", new Callable<Boolean>() {
            public Boolean call() {
                return Position("Metals") < 0;
            }
        });
        // After the delete the spinner falls back to Default, whose five symbols are shown again.
        assertEquals("Default", activity.spTemplateSymbolList.getSelectedItem().toString());
        assertEquals(5, activity.symbolList.getCount());

        // The server's list is refused.
        activity.spTemplateSymbolList.setSelection(Position(activity.getString(R.string.R738)));
        HomeScreenSession.waitFor("the delete confirmation", DialogShown());
        // This time the selected template is Default, so confirming the delete leads to the
        // refusal below.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // The refusal is read right after the click, without waiting.
        assertEquals(activity.getString(R.string.R1163),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_content)).getText().toString());
        // Default must still be in the spinner after the refused delete.
        assertTrue(Position("Default") >= 0);
    }

    @Test
    public void asksForARatingFromTheCountedLaunchOnAndFromTheSettings() throws Exception {
        HomeScreenSession.waitFor("the screen", ready());
        // At the first launch the latest dialog must not be an AlertDialog, which covers both no
        // dialog and some other kind of dialog.
        assertTrue("no prompt at the first launch", !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        SharedPreferences rating = activity.getSharedPreferences("apprate_prefs", 0);
        // The stored launch count is raised to 3, so the screen built next must show the rating
        // prompt.
        rating.edit().putLong("pref_launch_count", 3).commit();

        // A second WatchListActivity stands for the next launch, and it uses the same session and
        // preferences.
        WatchListActivity next = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The launch prompt offers "remind me later", and the prompt opened from the settings
        // below hides it.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.txt_remind_me_later).getVisibility());
        prompt.findViewById(R.id.txt_rate_it).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(next).getNextStartedActivity().getDataString());
        assertTrue(rating.getBoolean("pref_dont_show_again", false));

        next.bottomSettings.performClick();
        // The settings screen is built from the intent the bar's settings entry started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(next).getNextStartedActivity()).setup().get();
        HomeScreenSession.waitFor("the settings", ready());
        settings.txtRateApp.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // The settings screen still asks even though pref_dont_show_again is now true, and it
        // opens a new dialog rather than showing the earlier one again.
        assertTrue(asked != prompt && asked.isShowing());
        assertEquals(View.GONE, asked.findViewById(R.id.txt_remind_me_later).getVisibility());
    }

    @Test
    public void theBottomBarOpensTheScreensItNames() throws Exception {
        // Each pair is a bar view and the class of the screen its tap must start.
        Object[][] entries = { { activity.bottomAdvancedWatchList, AdvancedWatchListActivity.class },
                { activity.bottomDeliveryReceipt, DeliveryReceiptListActivity.class }, { activity.bottomOpen, OpenPositionsActivity.class },
                { activity.bottomWorking, WorkingActivity.class }, { activity.bottomSettled, SettledPositionActivity.class },
                { activity.bottomCancelled, CancelledOrderActivity.class }, { activity.bottomExecuted, ExecutedPositionsActivity.class },
                { activity.bottomAccount, AccountsActivity.class }, { activity.bottomNews, NewsActivity.class },
                { activity.bottomChat, ChatQueueActivity.class }, { activity.bottomMessage, MessageActivity.class },
                { activity.bottomJournal, JournalActivity.class }, { activity.bottomSettings, SettingsActivity.class },
                { activity.bottomUnfixedOrder, UnfixedOpenOrderActivity.class } };
        for (Object[] entry : entries) {
            // The bar's taps are debounced until the main looper runs again.
            HomeScreenSession.waitFor("the bar", ready());
            ((View) entry[0]).performClick();
            // The started screen is checked by its component's class name.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        HomeScreenSession.waitFor("the bar", ready());
        activity.bottomWatchList.performClick();
        // Tapping the watch list entry on the watch list screen starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        HomeScreenSession.waitFor("the bar", ready());
        // Logout does not start a screen: it asks for confirmation with the R20209 message.
        activity.bottomLogout.performClick();
        assertEquals(activity.getString(R.string.R20209),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void theLargeTextViewEnlargesThePipDigitsUntilSwitchedOff() throws Exception {
        HomeScreenSession.waitFor("EURUSD's bid", new Callable<Boolean>() {
            public Boolean call() {
                return Bid(0).length() > 0;
            }
        });
        String bid = Bid(0);
        // The enlarged part is the second and third characters from the end. For a bid of
        // "1.08456" that is substring(4, 6), which is "45", and the last digit stays small.
        assertEquals(bid.substring(bid.length() - 3, bid.length() - 1), Enlarged(0));
        HomeScreenSession.screenshot(activity, "watchlist-large-text");
        // ManageSymbolActivityTest.Menu picks txtViewMode from the overflow menu, which switches
        // the large text view off.
        ManageSymbolActivityTest.Menu(activity.imgOverFlowMenu, R.id.txtViewMode);
        HomeScreenSession.waitFor("the standard view", new Callable<Boolean>() {
            public Boolean call() {
                // Standard view means the bid is still shown but has no span larger than twice the
                // size.
                return Bid(0).length() > 0 && Enlarged(0).isEmpty();
            }
        });
    }

    /** The bid's characters shown at more than twice the size. */
    private String Enlarged(int row) {
        // Row 0 must be laid out here, or getChildAt returns null.
        CharSequence bid = ((TextView) activity.detailList.getChildAt(row).findViewById(R.id.txtFormattedBidValue)).getText();
        // Plain text that is not Spanned has no spans, so the loop is skipped and "" is returned.
        for (RelativeSizeSpan span : bid instanceof Spanned ? ((Spanned) bid).getSpans(0, bid.length(), RelativeSizeSpan.class) : new RelativeSizeSpan[0]) {
            // The first span that is strictly larger than 2 wins, so a span of exactly 2.0 does
            // not count.
            if (span.getSizeChange() > 2) {
                return bid.subSequence(((Spanned) bid).getSpanStart(span), ((Spanned) bid).getSpanEnd(span)).toString();
            }
        }
        return "";
    }

    @Test
    public void showsTheConnectionBannerWhileTheServerIsSilent() throws Exception {
        final View banner = activity.findViewById(R.id.txt_connection_status);
        // Stops the server that the session logged in to, and the adapter's connection is left to
        // notice this.
        session.server.stop();
        HomeScreenSession.waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // dialogShowing waits until a showing dialog contains the R1074 text, so the dialog is up
        // before the test goes on.
        Dialog dialog = StandInApp.dialogShowing(activity.getString(R.string.R1074));
        // A request made in the gap, whose reply does not come in time, is answered once the server is back.
        final int[] answers = new int[1];
        CommunicatorAdapter adapter = ApplicationConstants.getCurrent().getAdapter();
        // Counts the PasswordChanged events, so the number of answers can be checked after the
        // server is back.
        adapter.addPasswordChanged((sender, e) -> answers[0]++, CommunicatorAdapter.PasswordChanged);
        adapter.ChangePassword("demo123", "demo456");
        // Real time passes here, not looper time, so the request's wait for a reply runs out while
        // no server is listening.
        Thread.sleep(11000);

        // The new server uses the same command port, so the adapter's saved port reaches it.
        TradingServer again = TradingServer.start(session.server.getCommandPort());
        try {
            // Both the banner and the R1074 dialog must be gone once the new server answers.
            HomeScreenSession.waitFor("the banner gone", () -> banner.getVisibility() == View.GONE && !dialog.isShowing());
            final String bid = Bid(0);
            HomeScreenSession.waitFor("a new bid", () -> !Bid(0).equals(bid));
            // Requires exactly one answer: a count that goes past 1 without being seen at 1 never
            // meets the condition.
            HomeScreenSession.waitFor("the request's answer", () -> answers[0] == 1);
        } finally {
            // Stopped in finally, so the port is released even when a wait fails.
            again.stop();
        }
    }

    private String Bid(int row) {
        View child = activity.detailList.getChildAt(row);
        // Gives "" for a row that is not laid out, so the waits above treat a missing row as
        // having no bid yet.
        return child == null ? "" : ((TextView) child.findViewById(R.id.txtFormattedBidValue)).getText().toString();
    }

    private int Position(String templateName) {
        for (int i = 0; i < activity.spTemplateSymbolList.getCount(); i++) {
            // Each spinner item is cast to WatchListDataTemplate, so every entry, including create
            // and delete, must be one. The first name that matches is returned.
            if (((WatchListDataTemplate) activity.spTemplateSymbolList.getItemAtPosition(i)).getTemplateName().equals(templateName)) {
                return i;
            }
        }
        return -1;
    }

    static List<String> Texts(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Walks the laid-out children, not the adapter, so rows scrolled out of view are not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Callable<Boolean> ready() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Always true, so a wait on this returns after a single pass of the screen's
                // posted work.
                return true;
            }
        };
    }

    private static Callable<Boolean> DialogShown() {
        // The dialog that is latest when this method is called, not when the condition is checked.
        final Dialog before = ShadowDialog.getLatestDialog();
        return new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // Needs a dialog newer than the recorded one that is showing; an old dialog that
                // is still showing does not count.
                return latest != null && latest != before && latest.isShowing();
            }
        };
    }
}
