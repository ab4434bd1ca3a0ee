package fenroNix.Trading.Search;

import fenroNix.Trading.ComponentModel.TimePeriod;

/**
 * Criteria of a history search: a time period, plus options telling which criteria apply.
 * Subclasses add criteria and supply their own options type through CreateOptions.
 */
public class SearchInfo {

    private TimePeriod period;

    public final TimePeriod getPeriod() {
        return this.period;
    }

    public final void setPeriod(TimePeriod value) {
        this.period = value;
    }

    private SearchOptions options;

    /**
     * Created by CreateOptions on first access and kept from then on.
     */
    public final SearchOptions getOptions() {
        if (this.options == null) {
            this.options = CreateOptions();
        }
        return this.options;
    }

    protected SearchOptions CreateOptions() {
        return new SearchOptions();
    }
}
