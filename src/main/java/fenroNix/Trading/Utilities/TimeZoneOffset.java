package fenroNix.Trading.Utilities;

import fenroNix.Amp.TimeSpan;

import java.util.Date;

/**
 * Moves server times between UTC offsets.
 */
public final class TimeZoneOffset
{
    private TimeZoneOffset()
    {
    }

    /**
     * The same instant written in a zone offsetMinutes from UTC, given a date written in a zone
     * sourceOffset from UTC. A null date gives null.
     */
    public static Date GetTimeZone(Date date, TimeSpan sourceOffset, int offsetMinutes)
    {
        if (date == null)
        {
            return null;
        }
        long sourceMinutes = sourceOffset == null ? 0 : (long) sourceOffset.getTotalMinutes();
        return new Date(date.getTime() + (offsetMinutes - sourceMinutes) * 60000L);
    }
}
