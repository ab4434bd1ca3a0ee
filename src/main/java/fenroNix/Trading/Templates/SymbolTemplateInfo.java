package fenroNix.Trading.Templates;

/**
 * One symbol of a watch-list template, by id and item code.
 */
public class SymbolTemplateInfo
{
    private int id;
    private String itemCode;

    public final int getId()
    {
        return id;
    }
    public final void setId(int value)
    {
        id = value;
    }

    public final String getItemCode()
    {
        return itemCode;
    }
    public final void setItemCode(String value)
    {
        itemCode = value;
    }
}
