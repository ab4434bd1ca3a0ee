package fenroNix.Trading.BinaryOptions;

import fenroNix.Eventing.EventArgs;

/**
 * Raised when the server reports a binary option order, new or changed.
 */
public class BinaryOptionOrderStatusChangedEventArgs extends EventArgs {
    private BinaryOptionOrder BinaryOptionOrder;

    public final BinaryOptionOrder getBinaryOptionOrder() {
        return BinaryOptionOrder;
    }

    public final void setBinaryOptionOrder(BinaryOptionOrder value) {
        BinaryOptionOrder = value;
    }
}
