/*
 * Stores binary option orders in a ConcurrentHashMap keyed by integer. It offers an array of all
 * orders and new filtered lists of expired and active ones, and hides the active ones when the
 * linked account may not show positions.
 */
package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.IAccount;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryOptionOrdersCollection extends ConcurrentHashMap<Integer, BinaryOptionOrder> {
    private static final long serialVersionUID = 1L;

    public BinaryOptionOrdersCollection() {

    }

    public BinaryOptionOrdersCollection(Account account) {
        this.account = account;
    }

    private IAccount account;

    public final BinaryOptionOrder[] GetBinaryOptionOrders() {
        // Builds a snapshot array. Iteration over a ConcurrentHashMap does not throw on concurrent
        // changes, though it may miss or include changes made during the copy.
        return this.values().toArray(new BinaryOptionOrder[0]);
    }

    public final ArrayList<BinaryOptionOrder> GetExpiredBinaryOptionOrders() {
        ArrayList<BinaryOptionOrder> tempList = new ArrayList<BinaryOptionOrder>();
        for (BinaryOptionOrder boOrd : this.values()) {
            // Expired orders are listed without the position check that the active list applies.
            if (boOrd.getStatus() == BinaryOptionOrderStatus.Expired)
                tempList.add(boOrd);
        }
        return tempList;
    }

    public final ArrayList<BinaryOptionOrder> GetActiveBinaryOptionOrders() {
        ArrayList<BinaryOptionOrder> tempList = new ArrayList<BinaryOptionOrder>();
        if (!getCanShowPositions())
            return tempList;

            for (BinaryOptionOrder boOrd : this.values()) {
                if (boOrd.getStatus() == BinaryOptionOrderStatus.Active)
                    tempList.add(boOrd);
            }
        return tempList;

    }

    public final boolean getCanShowPositions() {
        // Without an account, positions are always allowed. Otherwise the account's own setting
        // decides.
        return (account == null) ? true : account.getCanShowPosition();
    }
}
