/*
 * Logs in to a PositionsTestSession as the demo user, opens JournalActivity through it, and checks
 * the journal's list both on screen and in its adapter; the session is closed after each test.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The journal, which lists the entries its screen fills in (five placeholders).
 */
@RunWith(RobolectricTestRunner.class)
public class JournalActivityTest {

    private PositionsTestSession session;

    @Before
    public void setUp() throws Exception {
        session = new PositionsTestSession();
        session.LogIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        session.Close();
    }

    @Test
    public void showsItsEntries() {
        JournalActivity journal = session.Show(JournalActivity.class);
        final ListView list = (ListView) journal.findViewById(R.id.list_view_journal);
        // The row count is polled because rows may be added after Show returns; the adapter's
        // count is checked afterwards, since child views count only rows that were laid out.
        PositionsTestSession.WaitFor("entries", new PositionsTestSession.Condition() {
            public boolean holds() {
                return list.getChildCount() == 5;
            }
        });
        assertEquals(5, list.getAdapter().getCount());
    }
}
