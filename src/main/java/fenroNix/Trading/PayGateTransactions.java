package fenroNix.Trading;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Pay gate master transactions keyed by their request (master) id.
 */
public class PayGateTransactions extends SynchronizableDictionary<Integer, PayGateTransaction> {
    private static final long serialVersionUID = 1L;
}
