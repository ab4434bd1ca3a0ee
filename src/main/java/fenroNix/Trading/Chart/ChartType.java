package fenroNix.Trading.Chart;

/**
 * How the price series is drawn. The value is stored in preferences and read back through
 * EnumHelper.GetEnum, so the numbers must stay stable.
 */
public enum ChartType
{
    Line(1),
    Area(2),
    Bar(3),
    CandleStick(4);

    private final int value;

    private ChartType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static ChartType forValue(int value)
    {
        for (ChartType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        return null;
    }
}
