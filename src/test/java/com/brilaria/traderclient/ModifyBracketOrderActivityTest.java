/*
 * Tests take profit and stop loss on an open position through a PositionsTestSession that logs in
 * before each test and closes after it. The first test goes through the UI. A buy opened on
 * account 1001 is shown on the open positions screen, its row's modify button starts
 * ModifyBracketOrderActivity, and the entered prices are checked both on the position and in the
 * row's expanded details. The second test skips the screens and sends the bracket through the
 * adapter. It then moves the server's bid below the stop and checks that the position settles at a
 * loss with its take profit cancelled.
 */
package com.brilaria.traderclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.BracketOrderEditInfo;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.TradingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Setting a position's take profit and stop loss from its open-position row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyBracketOrderActivityTest {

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
    public void takeProfitAndStopLossAreAppliedAndShownOnTheRow() {
        final OpenOrder position = session.Open(1001, "EURUSD", TradingMode.B, 1);
        OpenPositionsActivity open = session.Show(OpenPositionsActivity.class);
        // The row is picked by the position's order id, and its modify button is what starts the
        // screen.
        ModifyBracketOrderActivity modify = session.StartFromRow(open, R.id.list_view_open, position.getOrderId(),
                R.id.openlist_btn_modify, ModifyBracketOrderActivity.class);
        ((CheckBox) modify.findViewById(R.id.check_box_take_profit)).setChecked(true);
        ((CheckBox) modify.findViewById(R.id.check_box_stop_loss)).setChecked(true);
        // The boxes fill in the nearest prices allowed now; prices further off stay valid while the market moves.
        EditText takeProfitText = (EditText) modify.findViewById(R.id.ed_take_profit_value);
        EditText stopLossText = (EditText) modify.findViewById(R.id.ed_stop_loss_value);
        // For this buy, take profit moves 0.002 above the filled-in value and stop loss 0.002
        // below it; 1.10250 becomes 1.10450 and 1.09750 becomes 1.09550, and Locale.ENGLISH keeps
        // a dot as the decimal sign.
        String takeProfit = String.format(java.util.Locale.ENGLISH, "%.5f", Double.parseDouble(takeProfitText.getText().toString()) + 0.002);
        String stopLoss = String.format(java.util.Locale.ENGLISH, "%.5f", Double.parseDouble(stopLossText.getText().toString()) - 0.002);
        takeProfitText.setText(takeProfit);
        stopLossText.setText(stopLoss);
        modify.findViewById(R.id.btn_modify).performClick();

        // The server's answer comes back asynchronously as a message dialog.
        Dialog done = PositionsTestSession.WaitForDialog(R.id.message_content);
        assertEquals(modify.getString(R.string.R1137), ((TextView) done.findViewById(R.id.message_content)).getText());
        done.findViewById(R.id.yesButton).performClick();
        assertTrue(modify.isFinishing());
        // The same position object carries the new limit and stop prices once the edit is applied.
        assertEquals(Double.parseDouble(takeProfit), position.getLimitPrice(), 1e-9);
        assertEquals(Double.parseDouble(stopLoss), position.getStopPrice(), 1e-9);

        String details = ((TextView) PositionsTestSession.ExpandRow(open, R.id.list_view_open, position.getOrderId(),
                R.id.openlist_txt_details).findViewById(R.id.openlist_txt_details)).getText().toString();
        PositionsTestSession.Screenshot(open, "open-with-bracket");
        // The details text holds each label, a colon, a space and the price string exactly as
        // entered.
        assertTrue(details, details.contains(open.getString(R.string.orderrow_label_take_profit) + ": " + takeProfit));
        assertTrue(details, details.contains(open.getString(R.string.orderrow_label_stop_loss) + ": " + stopLoss));
    }

    @Test
    public void stopLossTheMarketReachesClosesThePositionAndCancelsItsTakeProfit() {
        final OpenOrder position = session.Open(1001, "EURUSD", TradingMode.B, 1);
        BracketOrderEditInfo bracket = new BracketOrderEditInfo();
        bracket.setOrder(position);
        bracket.setTakeProfitEnabled(true);
        // Each leg is set 0.005 from the fill price and rounded to five decimals by scaling by
        // 1e5; for example, 1.105004 gives 1.10500.
        bracket.setTakeProfit(Math.round((position.getOrderPrice() + 0.005) * 1e5) / 1e5);
        bracket.setStopLossEnabled(true);
        bracket.setStopLoss(Math.round((position.getOrderPrice() - 0.005) * 1e5) / 1e5);
        session.adapter.EditBracketOrder(bracket);
        final Account account = (Account) session.adapter.GetAccount(1001);
        PositionsTestSession.WaitFor("bracket set", new PositionsTestSession.Condition() {
            public boolean holds() {
                // The bracket is in place once the stop price is set and the account holds two
                // pending orders, one for each leg.
                return position.getStopPrice() > 0 && account.getPendingOrders().size() == 2;
            }
        });

        // Setting the bid 0.001 below the stop puts the market through it.
        session.server.getState().SetBid("EURUSD", position.getStopPrice() - 0.001);
        PositionsTestSession.WaitFor("stopped out", new PositionsTestSession.Condition() {
            public boolean holds() {
                // Stopping out closes the position and clears both pending legs.
                return account.getOpenOrders().size() == 0 && account.getPendingOrders().size() == 0;
            }
        });
        SettledOrder settled = account.getSettledOrders().GetSettledOrders()[0];
        assertEquals(position.getOrderId(), settled.getOpenOrderId());
        assertTrue(settled.getSettledPl() < 0);
        // The take profit leg is the single cancelled order.
        assertEquals(1, account.getCancelledOrders().size());
    }
}
