/*
 * Adds a transaction code to the account search and, through CreateOptions, supplies
 * TransationsSearchOptions for getTransactionSearchOptions to cast back.
 */
package fenroNix.Trading.Search;

public class TransationsSearchInfo extends AccountSearchInfo
{

    private String transationsCode;
    public final String getTransationsCode()
    {
        return transationsCode;
    }
    public final void setTransationsCode(String value)
    {
        transationsCode = value;
    }

    public TransationsSearchOptions getTransactionSearchOptions()
    {
        // Null when the inherited options are not TransationsSearchOptions.
        return super.getOptions() instanceof TransationsSearchOptions ? (TransationsSearchOptions)super.getOptions() : null;
    }

    @Override
    protected SearchOptions CreateOptions()
    {
        return new TransationsSearchOptions();
    }
}
