/*
 * Feeds XML data sets to AccountStatementParser.ParseAccountStatement and checks the
 * AccountStatementInfo it builds. Summary rows become start and end info ordered by date. Open and
 * settled rows become position objects linked by instrument id to instrument records, and price
 * rows set those instruments' bid and ask. The malformed inputs show that rows without a positive
 * id are dropped, that rows read before a parse error are kept, and that an unpriced, idless or
 * empty-field row leaves nothing behind in the rows after it.
 */
package fenroNix.Trading.Accounts;

import static org.junit.Assert.*;

import fenroNix.Trading.Trade.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A statement data set: summaries (Table), instruments (Table5), prices (Table6), open (Table1) and settled (Table3) positions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountStatementParserTest {
	/**
	 * Tolerance for the double comparisons.
	 */
	private static final double E = 1e-9;
	/**
	 * Instrument 7 with four decimal places, shared by the malformed-input tests so their rows
	 * have an instrument to link to.
	 */
	private static final String INSTRUMENT =
			"<Table5><InstrumentId>7</InstrumentId><Name>Euro</Name><Code>EURUSD</Code><DecimalPlaces>4</DecimalPlaces></Table5>\n";
	/**
	 * The two summary rows for account 100 appear in reverse date order, with the later-dated row
	 * 1 first in the text.
	 */
	private static final String STATEMENT = "<NewDataSet>\n"
			+ "<Table><TAHId>1</TAHId><TAHDate>2024-03-02T00:00:00</TAHDate><AccountId>100</AccountId><Balance>5100.5</Balance></Table>\n"
			+ "<Table><TAHId>2</TAHId><TAHDate>2024-03-01T00:00:00</TAHDate><AccountId>100</AccountId><Balance>5000</Balance></Table>\n"
			+ INSTRUMENT
			+ "<Table1><TOPHId>3</TOPHId><PositionId>11</PositionId><AccountId>100</AccountId><InstrumentId>7</InstrumentId>"
			+ "<IsBuy>true</IsBuy><PositionQty>2</PositionQty><OrderPrice>1.1</OrderPrice><ConfirmedBy>5</ConfirmedBy></Table1>\n"
			+ "<Table3><SettlementId>21</SettlementId><InstrumentId>7</InstrumentId><RefPositionId>9</RefPositionId>"
			+ "<IsBuy>false</IsBuy><SettledQty>1</SettledQty><SettledPL>-12.5</SettledPL></Table3>\n"
			+ "<Table6><InstrumentId>7</InstrumentId><Bid>1.1</Bid><Ask>1.2</Ask></Table6>\n"
			+ "</NewDataSet>";

	@Test
	public void summaryRowsBecomeStartAndEndInDateOrder() {
		AccountStatementInfo info = AccountStatementParser.ParseAccountStatement(STATEMENT);
		// Start is the earlier-dated row 2 with balance 5000 and end is row 1, though row 1 comes
		// first in the text: the order follows the dates, not the text.
		assertEquals(2, info.getStartInfo().getTAHId());
		assertEquals(5000, info.getStartInfo().getBalance(), E);
		assertEquals(1, info.getEndInfo().getTAHId());
		assertEquals(100, info.getEndInfo().getAccountId());
	}

	@Test
	public void openPositionIsReadAndLinkedToItsPricedInstrument() {
		AccountStatementInfo info = AccountStatementParser.ParseAccountStatement(STATEMENT);
		OpenPositionHistoryInfo position = info.getOpenPositions().get(0);
		assertEquals(11, position.getPositionId());
		assertEquals(100, position.getAccountId());
		// IsBuy true becomes TradingMode.B; the settled row's false becomes S.
		assertEquals(TradingMode.B, position.getMode());
		assertEquals(2, position.getPositionQty(), E);
		assertEquals(1.1, position.getOrderPrice(), E);
		assertEquals(3, position.getTOPHId());
		assertEquals(5, position.getConfirmedBy());
		// The price row comes after the position in the text, yet the linked instrument carries
		// its bid and ask, because the lookup and the position share one instrument object.
		InstrumentHistoryInfo instrument = info.GetInstrument(7);
		assertSame(instrument, position.getInstrument());
		// DecimalPlaces 4 becomes the format string "%.4f".
		assertEquals("%.4f", instrument.getFormatString());
		assertEquals(1.1, instrument.getBid(), E);
		assertEquals(1.2, instrument.getAsk(), E);
	}

	@Test
	public void settledPositionIsReadAndLinkedToItsInstrument() {
		AccountStatementInfo info = AccountStatementParser.ParseAccountStatement(STATEMENT);
		SettledPositionHistoryInfo settled = info.getSettledPositions().get(0);
		assertEquals(21, settled.getSettlementId());
		// The settled row's RefPositionId is exposed as the open position id, 9.
		assertEquals(9, settled.getOpenPositionId());
		assertEquals(TradingMode.S, settled.getMode());
		assertEquals(-12.5, settled.getSettledPl(), E);
		// The settled row has no Code of its own; the code comes from the linked instrument 7.
		assertEquals("EURUSD", settled.getCode());
	}

	@Test
	public void dropsRowsWithoutAPositiveIdAndKeepsRowsBeforeAParseError() {
		// The settlement and the first position have id 0 and are dropped; the last position has a
		// mismatched closing tag, while the instrument read before that error survives.
		AccountStatementInfo info = AccountStatementParser.ParseAccountStatement("<D>" + INSTRUMENT
				+ "<Table3><SettlementId>0</SettlementId></Table3><Table1><PositionId>0</PositionId></Table1>"
				+ "<Table1><PositionId>11</PositionId></Oops></Table1></D>");
		assertEquals("EURUSD", info.GetInstrument(7).getCode());
		assertEquals(0, info.getSettledPositions().size());
		// The position row broken by the parse error is not kept either.
		assertEquals(0, info.getOpenPositions().size());
	}

	@Test
	public void anUnpricedOrIdlessRowAndAnEmptyFieldDoNotSpillIntoTheRowsAfterThem() {
		// In order: a price row for unknown instrument 99, an idless position, a settlement with
		// an empty RefPositionId, and a valid position 11.
		AccountStatementInfo info = AccountStatementParser.ParseAccountStatement("<D>" + INSTRUMENT
				+ "<Table6><InstrumentId>99</InstrumentId><Bid>1</Bid></Table6><Table1><PositionId>0</PositionId></Table1>"
				+ "<Table3><SettlementId>21</SettlementId><RefPositionId></RefPositionId><InstrumentId>7</InstrumentId></Table3>"
				+ "<Table1><PositionId>11</PositionId><InstrumentId>7</InstrumentId></Table1></D>");
		SettledPositionHistoryInfo settled = info.getSettledPositions().get(0);
		// The empty RefPositionId reads as 0, and the settlement still links to instrument 7
		// despite the rows before it.
		assertEquals(0, settled.getOpenPositionId());
		assertEquals("EURUSD", settled.getCode());
		// The first open position is 11, so the idless row ahead of it was not kept.
		assertEquals(11, info.getOpenPositions().get(0).getPositionId());
	}
}
