/*
 * Round-trips positional trade records through their delimited strings. AmpMarket and
 * AmpBankAccount, rebuilt in AllData mode, write the same text again. When a market string is
 * followed by another record, only the first record is read. AmpUserAccountMap works in
 * MapWithUserName and MapOnly modes, and only the first of these carries the user name.
 */
package fenroNix.Amp.Trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import fenroNix.Amp.MessageDelimiterType;

public class AmpTradeRecordsTest {
	@Test
	public void positionalRecordsRoundTripAndOnlyTheFirstRecordIsRead() {
		AmpMarket market = new AmpMarket();
		market.setExchangeId(4);
		market.setExchangeCode("LME");
		market.setExchangeName("London Metal Exchange");
		market.setMarketId(12);
		market.setMarketName("Metals");
		market.setLastEditedTime(new GregorianCalendar(2015, Calendar.OCTOBER, 10, 13, 5, 0).getTime());
		AmpMarket other = new AmpMarket();
		other.setMarketId(99);

		// Two market records joined by MessageInnerTagSeperatorthrString; the second has market id
		// 99, so reading it instead of the first would fail the asserts below.
		String wire = market.GetString(AmpMarketDataMode.AllData) + MessageDelimiterType.MessageInnerTagSeperatorthrString
				+ other.GetString(AmpMarketDataMode.AllData);
		AmpMarket back = new AmpMarket(wire, AmpMarketDataMode.AllData);
		assertEquals(market.GetString(AmpMarketDataMode.AllData), back.GetString(AmpMarketDataMode.AllData));
		// The unique id is the market id 12, not the exchange id 4.
		assertEquals(Integer.valueOf(12), back.getUniqueId());
		assertEquals("London Metal Exchange", back.getExchangeName());
		// The last-edited time goes through text and still compares equal, since it has zero
		// seconds.
		assertEquals(market.getLastEditedTime(), back.getLastEditedTime());

		AmpBankAccount account = new AmpBankAccount();
		account.setBankAccountId(3);
		account.setBankAccountNumber("0012-3456");
		account.setBankBranchId(41);
		account.setAccountName("J. Smith");
		// The currency id is a short; 840 fits and reads back unchanged.
		account.setCurrencyId((short) 840);
		account.setRemarks("main");
		AmpBankAccount accountBack = new AmpBankAccount(account.GetString(AmpBankAccountDataMode.AllData), AmpBankAccountDataMode.AllData);
		assertEquals(account.GetString(AmpBankAccountDataMode.AllData), accountBack.GetString(AmpBankAccountDataMode.AllData));
		assertEquals(840, accountBack.getCurrencyId());
	}

	@Test
	public void userAccountMapsRoundTripInEitherModeAndOnlyOneCarriesTheName() {
		AmpUserAccountMap map = new AmpUserAccountMap();
		map.setUserId(12345);
		map.setAccountId(678);
		map.setAccountAccessTypeId(2);
		map.setUserName("trader1");

		AmpUserAccountMap withName = new AmpUserAccountMap(map.GetString(UserAccountMapDataMode.MapWithUserName), UserAccountMapDataMode.MapWithUserName);
		assertEquals(map.GetString(UserAccountMapDataMode.MapWithUserName), withName.GetString(UserAccountMapDataMode.MapWithUserName));

		// MapOnly keeps the user id, account id and access type but writes no name.
		AmpUserAccountMap mapOnly = new AmpUserAccountMap(map.GetString(UserAccountMapDataMode.MapOnly), UserAccountMapDataMode.MapOnly);
		assertEquals(12345, mapOnly.getUserId());
		assertEquals(678, mapOnly.getAccountId());
		assertEquals(2, mapOnly.getAccountAccessTypeId());
		assertNull(mapOnly.getUserName());
		// Text written with the name but read in MapOnly mode still gives no name, so MapOnly
		// parsing does not pick it up.
		assertNull(new AmpUserAccountMap(map.GetString(UserAccountMapDataMode.MapWithUserName), UserAccountMapDataMode.MapOnly).getUserName());
	}
}
