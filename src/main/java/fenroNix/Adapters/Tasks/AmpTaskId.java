/*
 * Maps each kind of data-server request to a fixed number and to the DSReqContext text its
 * messages carry, and resolves either one back to the constant. forContext is how
 * AmpTaskFactory.FindTask matches a reply that has no usable RequestId to a running request, so a
 * context text must match the one the server echoes.
 */
package fenroNix.Adapters.Tasks;

/**
 * The data-server requests the adapter makes. Each one names the DSReqContext text that its
 * DSRequest carries and its DSResponse echoes.
 */
public enum AmpTaskId {
    /**
     * forValue and forContext each return the first constant in declaration order that matches, so
     * two constants sharing a number or a context text would leave the later one unreachable by
     * lookup.
     */
    GetAllDisabledInstruments(1, "getdisabledinstruments"),
    GetAllInstrumentsAdvancedInfo(2, "getinstrumentsadvancedinfo"),
    GetAllOpenPositions(3, "getopenpositions"),
    GetAllSettledPositions(4, "getsettledpositions"),
    GetAllPendingOrders(5, "getpendingorders"),
    GetAllCancelledOrders(6, "getcancelledorders"),
    GetAllApprovalRequests(7, "getapprovalrequests"),
    GetAllFinancialApprovals(8, "getfinancialapprovals"),
    GetAllFinancialTransactions(9, "getfinancialtransactions"),
    GetEquityPriceInfos(10, "getequityhitpriceinfos"),
    GetUsersMapWithMyAccount(11, "getusersmapwithmyaccount"),
    EditUserAccountAccessByClient(12, "edituabycl"),
    GetAllPayGateSettings(13, "getpaygatesettings"),
    GetAccountStatment(14, "getaccountstatement"),
    GetAllSessionSchedules(15, "getsessionschedule"),
    GetBankAccountBankName(16, "getbankaccounts"),
    GetAllIconResources(17, "getfileresources"),
    IconResourceDownload(18, "downloadfileresource"),
    GetAllBinaryOptionInstruments(19, "getbinaryoptioninstruments"),
    GetAllBinaryOptionContracts(20, "getbinaryoptioncontracts"),
    GetAllBinaryOptionOrders(21, "getbinaryoptionorders"),
    GetAllBinaryOptionExpiredOrders(22, "getbinaryoptionexpiredorders");

    private final int intValue;
    private final String context;

    AmpTaskId(int value, String context) {
        intValue = value;
        this.context = context;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The DSReqContext text of this request.
     */
    public String getContext() {
        return context;
    }

    /**
     * A linear scan over values(). A number outside 1 to 22, such as 0, finds nothing and returns
     * null.
     */
    public static AmpTaskId forValue(int value) {
        for (AmpTaskId item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }

    /**
     * The task whose context equals the text, ignoring case; null when none does.
     */
    public static AmpTaskId forContext(String context) {
        // A null text returns null; FindTask passes null when DSReqContext is not a String. Only
        // the argument is trimmed, and case is ignored, so " GetOpenPositions " yields
        // GetAllOpenPositions.
        if (context != null) {
            for (AmpTaskId item : values()) {
                if (item.context.equalsIgnoreCase(context.trim())) {
                    return item;
                }
            }
        }
        return null;
    }
}
