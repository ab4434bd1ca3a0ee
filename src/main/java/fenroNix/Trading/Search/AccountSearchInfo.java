/*
 * Search criteria for one account id, whose CreateOptions override supplies AccountSearchOptions
 * for getSearchOptions to cast back.
 */
package fenroNix.Trading.Search;

public class AccountSearchInfo extends SearchInfo
{

    private int privateAccountId;
    public final int getAccountId()
    {
        return privateAccountId;
    }
    public final void setAccountId(int value)
    {
        privateAccountId = value;
    }

    public AccountSearchOptions getSearchOptions()
    {
        // Yields null, not an exception, when the inherited options are of another type.
        return super.getOptions() instanceof AccountSearchOptions ? (AccountSearchOptions)super.getOptions() : null;
    }

    @Override
    protected SearchOptions CreateOptions()
    {
        return new AccountSearchOptions();
    }
}
