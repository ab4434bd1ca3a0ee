package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Tasks.AmpMessageResponse;

/**
 * Turns one server reply part into the object that a request holds as its current response.
 */
public interface IAmpResponseParser {

    /**
     * The parsed reply, or null when the reply holds nothing this parser reads.
     */
    Object ParseCurrentResponse(AmpMessageResponse response);
}
