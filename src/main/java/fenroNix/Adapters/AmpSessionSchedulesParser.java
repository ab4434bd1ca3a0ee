/*
 * Turns a data-server reply part into an AmpSessionSchedules built from the reply's text in one
 * fixed layout; a null reply gives null.
 */
package fenroNix.Adapters;

import fenroNix.Adapters.Approval.IAmpResponseParser;
import fenroNix.Adapters.Tasks.AmpMessageResponse;
import fenroNix.Amp.Trade.AmpSessionScheduleDataMode;
import fenroNix.Amp.Trade.AmpSessionSchedules;

/**
 * Reads the session schedules of a reply (DSResData, AllData layout).
 */
public class AmpSessionSchedulesParser implements IAmpResponseParser {

    /**
     * Every reply is read in this one layout.
     */
    private static final AmpSessionScheduleDataMode Mode = AmpSessionScheduleDataMode.AllData;

    @Override
    public Object ParseCurrentResponse(AmpMessageResponse response) {
        if (response == null) {
            return null;
        }
        return new AmpSessionSchedules(response.getResponse(), Mode);
    }
}
