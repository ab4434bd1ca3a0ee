package fenroNix.Trading.Templates;

/**
 * What happened to a template. Refresh concerns the whole list and needs no template.
 */
public enum DataTemplateActionType
{
    New(1),
    Save(2),
    SaveAs(3),
    Remove(4),
    Refresh(5);

    private final int value;

    private DataTemplateActionType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static DataTemplateActionType forValue(int value)
    {
        for (DataTemplateActionType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        return null;
    }
}
