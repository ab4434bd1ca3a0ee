package fenroNix.Amp;

import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * The unique ID is RefRequestId, not Id, so two records with different Ids but the same reference
 * request are treated as the same object.
 */
public class AmpPayGateTransaction extends AmpObject<Integer, AmpPayGateTransactionDataMode>{

	private int privateId;
	/** 
	 Unique identifier of the record.
	 */
	public final int getId() {
		return privateId;
	}
	public final void setId(int value) {
		privateId = value;
	}
	/** 
	 * Gets the unique ID, which is the reference request id.
	 */
	@Override
	public Integer getUniqueId() {
		return getRefRequestId();
	}

	private int privateRefRequestId;
	/** 
	 Reference request id.
	 */
	public final int getRefRequestId() {
		return privateRefRequestId;
	}
	public final void setRefRequestId(int value) {
		privateRefRequestId = value;
	}

	private String privatePayRequestId;
	public final String getPayRequestId() {
		return privatePayRequestId;
	}
	public final void setPayRequestId(String value) {
		privatePayRequestId = value;
	}

	private double privatePayApprovedAmount;
	public final double getPayApprovedAmount() {
		return privatePayApprovedAmount;
	}
	public final void setPayApprovedAmount(double value) {
		privatePayApprovedAmount = value;
	}

	/**
	 * This defaults to the epoch, but LoadAll can replace it with null for the minimum date or
	 * unparseable text, so callers may get null.
	 */
	private Date privateTransactionDate = new Date(0);
	/** 
	 The date of the transaction.
	 */
	public final Date getTransactionDate() {
		return privateTransactionDate;
	}
	public final void setTransactionDate(Date value) {
		privateTransactionDate = value;
	}

	/**
	 * Stored as a byte, so the status can only hold -128 to 127.
	 */
	private byte privatePayStatus;
	/** 
	 The status of the payment.
	 */
	public final byte getPayStatus() {
		return privatePayStatus;
	}
	public final void setPayStatus(byte value) {
		privatePayStatus = value;
	}

	private long privateResultCode;
	/** 
	 The result code of the payment.
	 */
	public final long getResultCode() {
		return privateResultCode;
	}
	public final void setResultCode(long value) {
		privateResultCode = value;
	}

	private String privateAuthCode;
	public final String getAuthCode() {
		return privateAuthCode;
	}
	public final void setAuthCode(String value) {
		privateAuthCode = value;
	}

	private String privateCurrency;
	public final String getCurrency() {
		return privateCurrency;
	}
	public final void setCurrency(String value) {
		privateCurrency = value;
	}

	private String privateResultDesc;
	public final String getResultDesc() {
		return privateResultDesc;
	}
	public final void setResultDesc(String value) {
		privateResultDesc = value;
	}

	private String privatePayTransactionId;
	public final String getPayTransactionId() {
		return privatePayTransactionId;
	}
	public final void setPayTransactionId(String value) {
		privatePayTransactionId = value;
	}

	private String privateRiskIndicator;
	public final String getRiskIndicator() {
		return privateRiskIndicator;
	}
	public final void setRiskIndicator(String value) {
		privateRiskIndicator = value;
	}

	private String privatePayMethod;
	/** 
	 Payment method.
	 */
	public final String getPayMethod() {
		return privatePayMethod;
	}
	public final void setPayMethod(String value) {
		privatePayMethod = value;
	}

	private String privatePayMethodDetail;
	/** 
	 Payment method detail.
	 */
	public final String getPayMethodDetail() {
		return privatePayMethodDetail;
	}
	public final void setPayMethodDetail(String value) {
		privatePayMethodDetail = value;
	}

	private int privateApprovalRequestId;
	/** 
	 Identifier of the approval request.
	 */
	public final int getApprovalRequestId() {
		return privateApprovalRequestId;
	}
	public final void setApprovalRequestId(int value) {
		privateApprovalRequestId = value;
	}

	private int privateTransStatus;
	/** 
	 Status of the transaction.
	 */
	public final int getTransStatus() {
		return privateTransStatus;
	}
	public final void setTransStatus(int value) {
		privateTransStatus = value;
	}

	/** 
	 * Initializes a new instance of the AmpPayGateTransaction class.
	 */
	public AmpPayGateTransaction() {
	}

	/** 
	 * Initializes a new instance of the AmpPayGateTransaction class from a string.
	 * @param result The data as returned from the AMP server
	 * @param packetstructure The data mode used to read the string
	 */
	public AmpPayGateTransaction(String result, AmpPayGateTransactionDataMode packetstructure) {
		LoadFromString(result, packetstructure);
	}

	/** 
	 Loads from string.
	 */
	@Override
	public void LoadFromString(String result, AmpPayGateTransactionDataMode packetstructure) {

		// Only Sync takes the short layout. Every other mode, including null, is read as the full
		// record.
		if (packetstructure == AmpPayGateTransactionDataMode.Sync) {
			LoadSync(result);
		} else {
			LoadAll(result);
		}


	}

	/** 
	 Gets the string.
	 */
	@Override
	public String GetString(AmpPayGateTransactionDataMode packetstructure) {

		String result = "";
		if (packetstructure == AmpPayGateTransactionDataMode.AllData) {
			// The argument order must match LoadAll's indices 0 to 15, or a string written here is
			// read back into the wrong fields.
			result = String.format(AmpMessageFormat.GetMessageFormat(16), getId(), getRefRequestId(), getPayRequestId(), getPayApprovedAmount(), AmpDateFormatter.ConvertDateToAmpFormat(getTransactionDate()), getPayStatus(), getResultCode(), getAuthCode(), getCurrency(), getResultDesc(), getPayTransactionId(), getRiskIndicator(), getPayMethod(), getPayMethodDetail(), getApprovalRequestId(), getTransStatus());
		} else {
			// Every mode except AllData, including Sync and null, writes the three-field layout
			// read by LoadSync: reference id, transaction id, amount.
			result = String.format(AmpMessageFormat.GetMessageFormat(3), getRefRequestId(), getPayTransactionId(), getPayApprovedAmount());
		}
		return result;

	}

	/** 
	 * Loads the sync fields.
	 * @param result The result.
	 */
	private void LoadSync(String result) {
		// Only the first record is read and any later records are ignored. A null result throws.
		String[] resultSet = result.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
		String[] outerRecords = resultSet[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
		// String.split drops trailing empty strings, so missing or empty trailing fields are
		// skipped and those properties keep their previous values.
		for (int i = 0; i < outerRecords.length; i++) {
			String field = outerRecords[i];

			switch (i) {

				//field Reference Id
				case 0:
					// Text that is not a number becomes the helper's default instead of throwing.
					setRefRequestId(NumberHelper.TryParseIntOrDefault(field));
					break;

				//field Pay Transaction Id
				case 1:
					setPayTransactionId(field);
					break;


				//field Approved Amount
				case 2:
					setPayApprovedAmount(NumberHelper.TryParseDoubleOrDefault(field));
					break;

				default:
					break;
			}
		}
	}

	/** 
	 * Loads all fields.
	 * @param result The result.
	 */
	private void LoadAll(String result) {
		String[] resultSet = result.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
		String[] outerRecords = resultSet[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
		// Indices above 15 are ignored, so extra trailing fields do not break loading.
		for (int i = 0; i < outerRecords.length; i++) {
			String field = outerRecords[i];

			switch (i) {

				//field Id
				case 0:
					setId(NumberHelper.TryParseIntOrDefault(field));
					break;


				//field Reference Id
				case 1:
					setRefRequestId(NumberHelper.TryParseIntOrDefault(field));
					break;


				//field Pay Request Id
				case 2:
					setPayRequestId(field);
					break;


				//field Approved Amount
				case 3:
					setPayApprovedAmount(NumberHelper.TryParseDoubleOrDefault(field));
					break;


				//field Transaction Date
				case 4:
					// Parsed as yyyyMMddHHmmss. Unlike the constructor default, the result here
					// can be null.
					setTransactionDate(AmpDateFormatter.ConvertStringToDateFormat(field));
					break;


				//field Pay Status
				case 5:
					setPayStatus(NumberHelper.TryParseByteOrDefault(field));
					break;


				//field Pay Result Code
				case 6:
					setResultCode(NumberHelper.TryParseLongOrDefault(field));
					break;

				//field Auth Code
				case 7:
					setAuthCode(field);
					break;

				//field Currency
				case 8:
					setCurrency(field);
					break;

				//field Pay Result Description
				case 9:
					setResultDesc(field);
					break;

				//field Pay Transaction Id
				case 10:
					setPayTransactionId(field);
					break;

				// field Risk Indicator
				case 11:
					setRiskIndicator(field);
					break;

				//field Payment Method
				case 12:
					setPayMethod(field);
					break;

				//field Payment Method detail
				case 13:
					setPayMethodDetail(field);
					break;

				//field Approval Request Id
				case 14:
					setApprovalRequestId(NumberHelper.TryParseIntOrDefault(field));
					break;

				//field Transaction Status
				case 15:
					setTransStatus(NumberHelper.TryParseIntOrDefault(field));
					break;


				default:
					break;
			}

		}

	}

}
