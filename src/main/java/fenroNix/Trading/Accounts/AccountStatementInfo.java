package fenroNix.Trading.Accounts;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A parsed account statement: the account at the start and end of the period, its positions,
 * orders, transactions and the instruments they refer to. Position and pending order rows are
 * linked to their instrument by instrument id, whichever of the two is added first.
 */
public class AccountStatementInfo {

    private AccountHistoryInfo startInfo;

    public final AccountHistoryInfo getStartInfo() {
        return this.startInfo;
    }

    public final void setStartInfo(AccountHistoryInfo value) {
        this.startInfo = value;
    }

    private AccountHistoryInfo endInfo;

    public final AccountHistoryInfo getEndInfo() {
        return this.endInfo;
    }

    public final void setEndInfo(AccountHistoryInfo value) {
        this.endInfo = value;
    }

    private int marginCallCount;

    public final int getMarginCallCount() {
        return this.marginCallCount;
    }

    public final void setMarginCallCount(int value) {
        this.marginCallCount = value;
    }

    private String[] clientAddress;

    public final String[] getClientAddress() {
        return this.clientAddress;
    }

    public final void setClientAddress(String[] value) {
        this.clientAddress = value;
    }

    private String companyAddress;

    public final String getCompanyAddress() {
        return this.companyAddress;
    }

    public final void setCompanyAddress(String value) {
        this.companyAddress = value;
    }

    private final LinkedHashMap<Integer, InstrumentHistoryInfo> instruments = new LinkedHashMap<Integer, InstrumentHistoryInfo>();
    private final ArrayList<OpenPositionHistoryInfo> openPositions = new ArrayList<OpenPositionHistoryInfo>();
    private final ArrayList<PendingOrderHistoryInfo> pendingOrders = new ArrayList<PendingOrderHistoryInfo>();
    private final ArrayList<SettledPositionHistoryInfo> settledPositions = new ArrayList<SettledPositionHistoryInfo>();
    private final ArrayList<FinancialTransactionHistoryInfo> financialTransactions = new ArrayList<FinancialTransactionHistoryInfo>();
    private final ArrayList<BinaryOrderHistoryInfo> binaryOrders = new ArrayList<BinaryOrderHistoryInfo>();
    private final ArrayList<BinaryOrderHistoryInfo> binaryActiveOrders = new ArrayList<BinaryOrderHistoryInfo>();

    /**
     * The instruments in the order first added; adding one again keeps its place.
     */
    public final ArrayList<InstrumentHistoryInfo> getInstruments() {
        return new ArrayList<InstrumentHistoryInfo>(this.instruments.values());
    }

    public final ArrayList<OpenPositionHistoryInfo> getOpenPositions() {
        return this.openPositions;
    }

    public final ArrayList<PendingOrderHistoryInfo> getPendingOrders() {
        return this.pendingOrders;
    }

    public final ArrayList<SettledPositionHistoryInfo> getSettledPositions() {
        return this.settledPositions;
    }

    /**
     * Ordered by their index, which is their order in the statement.
     */
    public final ArrayList<FinancialTransactionHistoryInfo> getFinancialTransactions() {
        return this.financialTransactions;
    }

    public final ArrayList<BinaryOrderHistoryInfo> getBinaryOrders() {
        return this.binaryOrders;
    }

    public final ArrayList<BinaryOrderHistoryInfo> getBinaryActiveOrders() {
        return this.binaryActiveOrders;
    }

    /**
     * The instrument with that id, or null.
     */
    public final InstrumentHistoryInfo GetInstrument(int instrumentId) {
        return this.instruments.get(instrumentId);
    }

    /**
     * Stores the instrument under its id (replacing one with the same id) and links the open,
     * pending and settled rows already added for that id to it. Binary orders are linked by the
     * parser only. Null is ignored.
     */
    public final void AddInstrumentInfo(InstrumentHistoryInfo info) {
        if (info == null) {
            return;
        }
        this.instruments.put(info.getInstrumentId(), info);
        LinkRows(this.openPositions, info);
        LinkRows(this.pendingOrders, info);
        LinkRows(this.settledPositions, info);
    }

    private static void LinkRows(ArrayList<? extends InstrumentHistoryRecord> rows, InstrumentHistoryInfo info) {
        for (InstrumentHistoryRecord row : rows) {
            if (row.getInstrumentId() == info.getInstrumentId()) {
                row.setInstrument(info);
            }
        }
    }

    private void LinkInstrument(InstrumentHistoryRecord row) {
        InstrumentHistoryInfo info = GetInstrument(row.getInstrumentId());
        if (info != null) {
            row.setInstrument(info);
        }
    }

    public final void AddOpenPositionInfo(OpenPositionHistoryInfo info) {
        if (info != null) {
            LinkInstrument(info);
            this.openPositions.add(info);
        }
    }

    public final void AddPendingOrderInfo(PendingOrderHistoryInfo info) {
        if (info != null) {
            LinkInstrument(info);
            this.pendingOrders.add(info);
        }
    }

    public final void AddSettledPositionInfo(SettledPositionHistoryInfo info) {
        if (info != null) {
            LinkInstrument(info);
            this.settledPositions.add(info);
        }
    }

    /**
     * Stores the transaction with the given index as its position.
     */
    public final void AddFinancialTransactionInfo(FinancialTransactionHistoryInfo info, int index) {
        if (info != null) {
            info.setIndex(index);
            this.financialTransactions.add(info);
        }
    }

    public final void AddBinaryOrderHistoryInfo(BinaryOrderHistoryInfo info) {
        if (info != null) {
            this.binaryOrders.add(info);
        }
    }

    public final void AddBinaryActiveOrderHistoryInfo(BinaryOrderHistoryInfo info) {
        if (info != null) {
            this.binaryActiveOrders.add(info);
        }
    }
}
