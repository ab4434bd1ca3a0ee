/*
 * Plain holder of one payment gateway's id, name, payment page address, enabled flag and currency,
 * each read and written through a getter and setter with no checks.
 */
package fenroNix.Trading;

import fenroNix.Trading.Trade.AccountCurrency;

/**
 * One payment gateway offered for online deposits.
 */
public class PayGateSetting {
    private int PayGateId;
    private String Name;
    private String SystemWebURL;
    private boolean Enabled;
    /**
     * CurrencyId and Currency are set separately; nothing here keeps them in step.
     */
    private int CurrencyId;
    private AccountCurrency Currency;

    public final int getPayGateId() {
        return PayGateId;
    }

    public final void setPayGateId(int value) {
        PayGateId = value;
    }

    public final String getName() {
        return Name;
    }

    public final void setName(String value) {
        Name = value;
    }

    /**
     * Address the browser is sent to for the payment page.
     */
    public final String getSystemWebURL() {
        return SystemWebURL;
    }

    public final void setSystemWebURL(String value) {
        SystemWebURL = value;
    }

    public final boolean getEnabled() {
        return Enabled;
    }

    public final void setEnabled(boolean value) {
        Enabled = value;
    }

    public final int getCurrencyId() {
        return CurrencyId;
    }

    public final void setCurrencyId(int value) {
        CurrencyId = value;
    }

    /**
     * Null when the currency id has no known currency.
     */
    public final AccountCurrency getCurrency() {
        return Currency;
    }

    public final void setCurrency(AccountCurrency value) {
        Currency = value;
    }

    @Override
    public String toString() {
        // Gives the name for display, with an empty string in place of a null name so "null" never
        // shows.
        return Name == null ? "" : Name;
    }
}
