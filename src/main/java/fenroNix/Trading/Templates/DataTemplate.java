package fenroNix.Trading.Templates;

/**
 * A named template. The screens save local templates as JSON with Gson and read them back, so
 * every field here is plain data that Gson can write and restore.
 */
public class DataTemplate
{
    private DataTemplateType templateType = DataTemplateType.Default;
    private String templateName;
    private DataTemplateMode mode = DataTemplateMode.Local;
    private boolean enabled;
    private int organizationId;

    public DataTemplate(DataTemplateType templateType, String templateName)
    {
        this(templateType, templateName, DataTemplateMode.Local);
    }

    public DataTemplate(DataTemplateType templateType, String templateName, DataTemplateMode mode)
    {
        this.templateType = templateType;
        this.templateName = templateName;
        this.mode = mode;
    }

    public final DataTemplateType getTemplateType()
    {
        return templateType;
    }

    public final String getTemplateName()
    {
        return templateName;
    }
    public final void setTemplateName(String value)
    {
        templateName = value;
    }

    public final DataTemplateMode getMode()
    {
        return mode;
    }

    public final boolean getEnabled()
    {
        return enabled;
    }
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    public final int getOrganizationId()
    {
        return organizationId;
    }
    public final void setOrganizationId(int value)
    {
        organizationId = value;
    }

    /**
     * The name is what lists and spinners show.
     */
    @Override
    public String toString()
    {
        return templateName;
    }
}
