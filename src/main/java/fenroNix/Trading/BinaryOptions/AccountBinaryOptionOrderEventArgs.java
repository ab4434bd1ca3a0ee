package fenroNix.Trading.BinaryOptions;

import fenroNix.Eventing.EventArgs;
import fenroNix.Trading.Trade.IAccount;

/**
 * A binary option order added to or removed from an account, with that account.
 */
public class AccountBinaryOptionOrderEventArgs extends EventArgs {
    private final BinaryOptionOrder BoOrder;
    private IAccount Account;

    public AccountBinaryOptionOrderEventArgs(BinaryOptionOrder boOrder) {
        BoOrder = boOrder;
    }

    public final BinaryOptionOrder getBoOrder() {
        return BoOrder;
    }

    public final IAccount getAccount() {
        return Account;
    }

    public final void setAccount(IAccount value) {
        Account = value;
    }
}
