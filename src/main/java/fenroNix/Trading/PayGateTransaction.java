/*
 * Mutable record of one online deposit with three groups of values. The first is the master
 * request: ids, gateway, remarks, email, key, requested amount and requesting user. The second is
 * its progress: process status, API status, closed flag and four timestamps. The third is the
 * gateway's transaction result: ids, date, approved amount, auth and result codes, currency, risk
 * indicator, pay method and transaction status. Every field is plain storage behind a getter and
 * setter, and no method checks, converts or links values.
 */
package fenroNix.Trading;

import java.util.Date;

/**
 * An online-payment deposit: the master request sent to the pay gateway, its status updates and
 * the result of the payment transaction.
 */
public class PayGateTransaction {
    /**
     * Int fields default to 0 and object fields to null, so a zero id or a null reference may mean
     * the value was never set.
     */
    private int RequestId;
    private int ClientSessionId;
    private int AccountId;
    private int PayGateId;
    /**
     * Held apart from PayGateId; setting one does not update the other, so the two can disagree
     * unless the filling code sets both.
     */
    private PayGateSetting PayGate;
    private String Remarks;
    private String Email;
    private String TransactionKey;
    /**
     * Kept separately from PayApprovedAmount, so the amount asked for and the amount approved can
     * differ.
     */
    private double PayRequestAmount;
    private int RequestedByUserId;
    /**
     * Status tracks the master request and APIStatus tracks the gateway call; both start as null
     * rather than None.
     */
    private PayProcessStatus Status;
    private PayAPIStatus APIStatus;
    /**
     * Defaults to false and is independent of Status; nothing here sets it when Status becomes
     * Cancelled or Error.
     */
    private boolean IsClosed;
    /**
     * Each of the four timestamps stays null until its setter is called.
     */
    private Date RequestTime;
    private Date InitiatedTime;
    private Date RedirectedTime;
    private Date NotifiedTime;
    /**
     * From here on the fields hold the transaction result described on getTransactionId.
     */
    private int TransactionId;
    /**
     * Held as strings, unlike the int ids of the master request.
     */
    private String PayRequestId;
    private String PayTransactionId;
    private Date TransactionDate;
    private double PayApprovedAmount;
    private String AuthCode;
    /**
     * A long, wider than the int ids; ResultDesc is a separate string that is not derived from it.
     */
    private long ResultCode;
    private String ResultDesc;
    /**
     * A plain string, unlike the AccountCurrency of PayGateSetting; no lookup ties the two
     * together.
     */
    private String Currency;
    private String RiskIndicator;
    private String PayMethod;
    private String PayMethodDetail;
    /**
     * Like Status, it starts as null rather than None until it is set.
     */
    private PayTransactionStatus TransStatus;

    /**
     * Master request id given by the server; the key in PayGateTransactions.
     */
    public final int getRequestId() {
        return RequestId;
    }

    public final void setRequestId(int value) {
        RequestId = value;
    }

    public final int getClientSessionId() {
        return ClientSessionId;
    }

    public final void setClientSessionId(int value) {
        ClientSessionId = value;
    }

    public final int getAccountId() {
        return AccountId;
    }

    public final void setAccountId(int value) {
        AccountId = value;
    }

    public final int getPayGateId() {
        return PayGateId;
    }

    public final void setPayGateId(int value) {
        PayGateId = value;
    }

    /**
     * Null when the pay gate id is unknown.
     */
    public final PayGateSetting getPayGate() {
        return PayGate;
    }

    public final void setPayGate(PayGateSetting value) {
        PayGate = value;
    }

    public final String getRemarks() {
        return Remarks;
    }

    public final void setRemarks(String value) {
        Remarks = value;
    }

    public final String getEmail() {
        return Email;
    }

    public final void setEmail(String value) {
        Email = value;
    }

    /**
     * Key passed to the payment page with the request.
     */
    public final String getTransactionKey() {
        return TransactionKey;
    }

    public final void setTransactionKey(String value) {
        TransactionKey = value;
    }

    public final double getPayRequestAmount() {
        return PayRequestAmount;
    }

    public final void setPayRequestAmount(double value) {
        PayRequestAmount = value;
    }

    public final int getRequestedByUserId() {
        return RequestedByUserId;
    }

    public final void setRequestedByUserId(int value) {
        RequestedByUserId = value;
    }

    public final PayProcessStatus getStatus() {
        return Status;
    }

    public final void setStatus(PayProcessStatus value) {
        Status = value;
    }

    public final PayAPIStatus getAPIStatus() {
        return APIStatus;
    }

    public final void setAPIStatus(PayAPIStatus value) {
        APIStatus = value;
    }

    public final boolean getIsClosed() {
        return IsClosed;
    }

    public final void setIsClosed(boolean value) {
        IsClosed = value;
    }

    public final Date getRequestTime() {
        return RequestTime;
    }

    public final void setRequestTime(Date value) {
        RequestTime = value;
    }

    public final Date getInitiatedTime() {
        return InitiatedTime;
    }

    public final void setInitiatedTime(Date value) {
        InitiatedTime = value;
    }

    public final Date getRedirectedTime() {
        return RedirectedTime;
    }

    public final void setRedirectedTime(Date value) {
        RedirectedTime = value;
    }

    public final Date getNotifiedTime() {
        return NotifiedTime;
    }

    public final void setNotifiedTime(Date value) {
        NotifiedTime = value;
    }

    /**
     * Id of the transaction result added to this master.
     */
    public final int getTransactionId() {
        return TransactionId;
    }

    public final void setTransactionId(int value) {
        TransactionId = value;
    }

    public final String getPayRequestId() {
        return PayRequestId;
    }

    public final void setPayRequestId(String value) {
        PayRequestId = value;
    }

    public final String getPayTransactionId() {
        return PayTransactionId;
    }

    public final void setPayTransactionId(String value) {
        PayTransactionId = value;
    }

    public final Date getTransactionDate() {
        return TransactionDate;
    }

    public final void setTransactionDate(Date value) {
        TransactionDate = value;
    }

    public final double getPayApprovedAmount() {
        return PayApprovedAmount;
    }

    public final void setPayApprovedAmount(double value) {
        PayApprovedAmount = value;
    }

    public final String getAuthCode() {
        return AuthCode;
    }

    public final void setAuthCode(String value) {
        AuthCode = value;
    }

    public final long getResultCode() {
        return ResultCode;
    }

    public final void setResultCode(long value) {
        ResultCode = value;
    }

    public final String getResultDesc() {
        return ResultDesc;
    }

    public final void setResultDesc(String value) {
        ResultDesc = value;
    }

    public final String getCurrency() {
        return Currency;
    }

    public final void setCurrency(String value) {
        Currency = value;
    }

    public final String getRiskIndicator() {
        return RiskIndicator;
    }

    public final void setRiskIndicator(String value) {
        RiskIndicator = value;
    }

    public final String getPayMethod() {
        return PayMethod;
    }

    public final void setPayMethod(String value) {
        PayMethod = value;
    }

    public final String getPayMethodDetail() {
        return PayMethodDetail;
    }

    public final void setPayMethodDetail(String value) {
        PayMethodDetail = value;
    }

    public final PayTransactionStatus getTransStatus() {
        return TransStatus;
    }

    public final void setTransStatus(PayTransactionStatus value) {
        TransStatus = value;
    }
}
