/*
 * Holds one financial transaction row of a statement as plain fields.
 * AccountStatementInfo.AddFinancialTransactionInfo overwrites index with its argument before it
 * appends the row, so any index set earlier is lost.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Amp.Trade.FinancialTransactionType;

/**
 * A financial transaction in an account statement (Table4 row).
 */
public class FinancialTransactionHistoryInfo {

    /**
     * The two amounts are stored separately. Neither is computed from the other or from the
     * transaction type, and either may be 0.0.
     */
    private double drAmount;

    public final double getDrAmount() {
        return this.drAmount;
    }

    public final void setDrAmount(double value) {
        this.drAmount = value;
    }

    private double crAmount;

    public final double getCrAmount() {
        return this.crAmount;
    }

    public final void setCrAmount(double value) {
        this.crAmount = value;
    }

    private FinancialTransactionType transactionType;

    public final FinancialTransactionType getTransactionType() {
        return this.transactionType;
    }

    public final void setTransactionType(FinancialTransactionType value) {
        this.transactionType = value;
    }

    /**
     * Uses the same enum as transactionType and stays null until set.
     */
    private FinancialTransactionType subTransactionType;

    public final FinancialTransactionType getSubTransactionType() {
        return this.subTransactionType;
    }

    public final void setSubTransactionType(FinancialTransactionType value) {
        this.subTransactionType = value;
    }

    private int accountId;

    public final int getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(int value) {
        this.accountId = value;
    }

    /**
     * Position of the transaction in the statement, from 0 in document order.
     */
    private int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }
}
