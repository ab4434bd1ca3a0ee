package fenroNix.Trading.Dealing;

import fenroNix.Amp.Trade.AmpSessionSchedules;

import java.util.HashMap;

/**
 * The session schedules of each market, keyed by market id.
 */
public class MarketSessionSchedules extends HashMap<Integer, AmpSessionSchedules> {

    private static final long serialVersionUID = 1L;
}
