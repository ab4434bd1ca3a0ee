package fenroNix.Trading.Templates;

/**
 * An action and the template it applies to.
 */
public class DataTemplateActionInfo
{
    private DataTemplateActionType actionType;
    private DataTemplate template;

    public DataTemplateActionInfo(DataTemplateActionType actionType)
    {
        this.actionType = actionType;
    }

    public DataTemplateActionInfo(DataTemplateActionType actionType, DataTemplate template)
    {
        this.actionType = actionType;
        this.template = template;
    }

    public final DataTemplateActionType getActionType()
    {
        return actionType;
    }

    public final DataTemplate getTemplate()
    {
        return template;
    }
    public final void setTemplate(DataTemplate value)
    {
        template = value;
    }

    /**
     * An action type is needed, and every action but Refresh also needs a template.
     */
    public final boolean getValid()
    {
        if (actionType == null)
        {
            return false;
        }
        return actionType == DataTemplateActionType.Refresh || template != null;
    }
}
