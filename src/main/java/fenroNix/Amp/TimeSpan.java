package fenroNix.Amp;

/**
 * A length of time, held in milliseconds.
 */
public class TimeSpan {

    public static final TimeSpan Zero = new TimeSpan(0);

    /**
     * Length in milliseconds of the TimeSpan created last. LoginActivity reads it right after
     * taking a network failure's estimated reconnect time, to spot the longest (60 s) back-off.
     */
    public static volatile long milliseconds;

    private final long totalMilliseconds;

    public TimeSpan(long totalMilliseconds) {
        this.totalMilliseconds = totalMilliseconds;
        milliseconds = totalMilliseconds;
    }

    public static TimeSpan FromMilliseconds(long value) {
        return new TimeSpan(value);
    }

    public final double getTotalMilliseconds() {
        return totalMilliseconds;
    }

    public final double getTotalSeconds() {
        return totalMilliseconds / 1000d;
    }

    public final double getTotalMinutes() {
        return totalMilliseconds / 60000d;
    }
}
