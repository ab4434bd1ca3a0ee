package fenroNix.Trading.Templates;

/**
 * Kind of data a template holds. Default marks placeholder entries such as the spinner's action
 * items and never matches a stored template.
 */
public enum DataTemplateType
{
    Default(0),
    WatchList(1);

    private final int value;

    private DataTemplateType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static DataTemplateType forValue(int value)
    {
        for (DataTemplateType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        return null;
    }
}
