/*
 * Pairs a transaction code with the text shown for it and a selected flag. The constructor sets
 * all three, and the setters can change any of them later. toString returns the shown text, so a
 * view that lists items through toString shows the expansion and not the code.
 */
package com.brilaria.utils;

/**
 * A financial transaction code (such as "DEP") with the text shown for it and whether it is
 * chosen in the transaction filter.
 */
public class TransactionCodePOJO {
    private String transactionCodeExpansion;
    private String transactionCode;
    private boolean selected;

    public TransactionCodePOJO(String transactionCodeExpansion, String transactionCode, boolean selected) {
        this.transactionCodeExpansion = transactionCodeExpansion;
        this.transactionCode = transactionCode;
        this.selected = selected;
    }

    public String getTransactionCodeExpansion() {
        return transactionCodeExpansion;
    }

    public void setTransactionCodeExpansion(String transactionCodeExpansion) {
        this.transactionCodeExpansion = transactionCodeExpansion;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Null when the expansion was set to null; the code itself never appears in this text.
        return transactionCodeExpansion;
    }
}
