package fenroNix.Trading.Search;

/**
 * Account search options with the transaction code criterion. Extends AccountSearchOptions, so a
 * TransationsSearchInfo's getSearchOptions and getTransactionSearchOptions return the same object.
 */
public class TransationsSearchOptions extends AccountSearchOptions {

    private boolean includeTransationCode;

    public final boolean getIncludeTransationCode() {
        return this.includeTransationCode;
    }

    public final void setIncludeTransationCode(boolean value) {
        this.includeTransationCode = value;
    }
}
