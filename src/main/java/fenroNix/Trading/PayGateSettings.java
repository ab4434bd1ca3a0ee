package fenroNix.Trading;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Payment gateways keyed by pay gate id.
 */
public class PayGateSettings extends SynchronizableDictionary<Integer, PayGateSetting> {
    private static final long serialVersionUID = 1L;
}
