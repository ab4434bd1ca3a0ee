package fenroNix.Trading.Templates;

/**
 * A template holding a list of watch-list symbols.
 */
public class WatchListDataTemplate extends DataTemplate
{
    private SymbolTemplateInfo[] symbolInfo = new SymbolTemplateInfo[0];

    /**
     * Used by Gson when it reads saved templates back; the stored fields then replace these
     * defaults.
     */
    private WatchListDataTemplate()
    {
        super(DataTemplateType.WatchList, null, DataTemplateMode.Local);
    }

    public WatchListDataTemplate(DataTemplateType templateType, String templateName)
    {
        super(templateType, templateName);
    }

    public WatchListDataTemplate(DataTemplateType templateType, String templateName, DataTemplateMode mode)
    {
        super(templateType, templateName, mode);
    }

    public final SymbolTemplateInfo[] getSymbolInfo()
    {
        return symbolInfo;
    }
    public final void setSymbolInfo(SymbolTemplateInfo[] value)
    {
        symbolInfo = value;
    }
}
