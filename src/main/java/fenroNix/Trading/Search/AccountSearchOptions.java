/*
 * Adds one flag to SearchOptions that says whether the account criterion applies; it starts false.
 */
package fenroNix.Trading.Search;

/**
 * Search options with the account criterion.
 */
public class AccountSearchOptions extends SearchOptions {

    private boolean includeAccount;

    public final boolean getIncludeAccount() {
        return this.includeAccount;
    }

    public final void setIncludeAccount(boolean value) {
        this.includeAccount = value;
    }
}
