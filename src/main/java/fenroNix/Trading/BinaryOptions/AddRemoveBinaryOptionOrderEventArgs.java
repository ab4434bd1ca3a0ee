package fenroNix.Trading.BinaryOptions;

import fenroNix.Eventing.EventArgs;

/**
 * Raised by an account when a binary option order is added to or removed from it.
 */
public class AddRemoveBinaryOptionOrderEventArgs extends EventArgs {
    private final BinaryOptionOrder BoOrder;

    public AddRemoveBinaryOptionOrderEventArgs(BinaryOptionOrder boOrder) {
        BoOrder = boOrder;
    }

    public final BinaryOptionOrder getBoOrder() {
        return BoOrder;
    }
}
