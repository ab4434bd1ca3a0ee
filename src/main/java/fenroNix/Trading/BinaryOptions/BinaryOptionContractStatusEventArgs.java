package fenroNix.Trading.BinaryOptions;

import fenroNix.Eventing.EventArgs;

/**
 * Raised when a binary option contract is added or its status changes.
 */
public class BinaryOptionContractStatusEventArgs extends EventArgs {
    private BinaryOptionContract BinaryOptionContract;

    public final BinaryOptionContract getBinaryOptionContract() {
        return BinaryOptionContract;
    }

    public final void setBinaryOptionContract(BinaryOptionContract value) {
        BinaryOptionContract = value;
    }
}
