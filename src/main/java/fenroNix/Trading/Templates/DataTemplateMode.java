package fenroNix.Trading.Templates;

/**
 * Where a template comes from. Local templates are the user's own and are saved on the device;
 * Server templates come with the login response. DataTemplatesManager sorts by declaration order,
 * so Local comes before Server.
 */
public enum DataTemplateMode
{
    Local(0),
    Server(1);

    private final int value;

    private DataTemplateMode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static DataTemplateMode forValue(int value)
    {
        for (DataTemplateMode mode : values())
        {
            if (mode.value == value)
            {
                return mode;
            }
        }
        return null;
    }
}
