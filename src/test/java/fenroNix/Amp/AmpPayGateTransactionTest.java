/*
 * Round-trips an AmpPayGateTransaction through its delimited string form. In AllData mode the
 * rebuilt object writes the same string and keeps the date. Read back in Sync mode, it fills only
 * the unique id (from the reference request id), the pay transaction id and the approved amount,
 * and leaves the other fields at their defaults.
 */
package fenroNix.Amp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class AmpPayGateTransactionTest {
	/**
	 * Each field gets a distinct value, so two fields read into each other's slots would change
	 * the rewritten string.
	 */
	private static AmpPayGateTransaction transaction() {
		AmpPayGateTransaction t = new AmpPayGateTransaction();
		t.setId(1);
		t.setRefRequestId(2);
		t.setPayRequestId("PR3");
		t.setPayApprovedAmount(104.25);
		t.setTransactionDate(new GregorianCalendar(2015, Calendar.OCTOBER, 10, 13, 5, 0).getTime());
		t.setPayStatus((byte) 6);
		// Above Integer.MAX_VALUE, so the result code must survive as a long.
		t.setResultCode(7000000000L);
		t.setAuthCode("AUTH8");
		t.setCurrency("USD");
		t.setResultDesc("Approved");
		t.setPayTransactionId("TX11");
		t.setRiskIndicator("R");
		t.setPayMethod("CC");
		t.setPayMethodDetail("Visa");
		t.setApprovalRequestId(15);
		t.setTransStatus(16);
		return t;
	}

	@Test
	public void allDataRoundTripsEveryField() {
		AmpPayGateTransaction t = transaction();
		String wire = t.GetString(AmpPayGateTransactionDataMode.AllData);
		AmpPayGateTransaction back = new AmpPayGateTransaction(wire, AmpPayGateTransactionDataMode.AllData);

		assertEquals(wire, back.GetString(AmpPayGateTransactionDataMode.AllData));
		assertEquals(t.getTransactionDate(), back.getTransactionDate());
		// Sixteen parts when split on the inner tag separator, matching the sixteen fields set in
		// transaction().
		assertEquals(16, wire.split(MessageDelimiterType.MessageInnerTagSeperatortwString).length);
	}

	@Test
	public void syncCarriesOnlyTheReferenceTransactionIdAndAmount() {
		AmpPayGateTransaction back = new AmpPayGateTransaction(transaction().GetString(AmpPayGateTransactionDataMode.Sync),
				AmpPayGateTransactionDataMode.Sync);

		// The unique id comes back as 2, the reference request id, while id stays 0 and the pay
		// request id stays null.
		assertEquals(Integer.valueOf(2), back.getUniqueId());
		assertEquals("TX11", back.getPayTransactionId());
		assertEquals(104.25, back.getPayApprovedAmount(), 0);
		assertEquals(0, back.getId());
		assertNull(back.getPayRequestId());
	}
}
