package fenroNix.Trading.Search;

/**
 * Which criteria of a SearchInfo are used. All are off until set.
 */
public class SearchOptions {

    private boolean includeTimePeriod;

    public final boolean getIncludeTimePeriod() {
        return this.includeTimePeriod;
    }

    public final void setIncludeTimePeriod(boolean value) {
        this.includeTimePeriod = value;
    }
}
