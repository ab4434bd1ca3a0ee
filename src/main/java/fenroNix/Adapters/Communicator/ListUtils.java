/*
 * Sums the sizes of the accounts' order collections into one count event argument, so a single
 * pass yields the open, working, settled, cancelled, executed and delivery totals.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.OrderCollectionType;

/**
 * Counting helpers over the accounts' order collections.
 */
public final class ListUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ListUtils() {
    }

    /**
     * Count args for the collection type, holding the totals of every collection summed over the
     * accounts. Null accounts count nothing.
     */
    public static NotifyOrderCountEventArgs getCount(IAccount[] accounts, OrderCollectionType type) {
        NotifyOrderCountEventArgs args = new NotifyOrderCountEventArgs(type);
        int open = 0, working = 0, settled = 0, cancelled = 0, executed = 0, delivery = 0;
        if (accounts != null) {
            for (IAccount account : accounts) {
                if (account == null) {
                    continue;
                }
                // An account without an open order collection counts as having no open orders.
                OpenOrder[] openOrders = account.getOpenOrders() == null ? new OpenOrder[0] : account.getOpenOrders().GetOpenOrders();
                open += openOrders.length;
                for (OpenOrder order : openOrders) {
                    // An open order counts as a delivery only when it carries a tag other than
                    // Unknown. For example, three open orders tagged Unknown, null and another tag
                    // add 3 to open but only 1 to delivery.
                    if (order != null && order.getOrderTag() != null && order.getOrderTag() != OrderTag.Unknown) {
                        delivery++;
                    }
                }
                // Each missing collection adds 0 instead of failing.
                working += account.getPendingOrders() == null ? 0 : account.getPendingOrders().size();
                settled += account.getSettledOrders() == null ? 0 : account.getSettledOrders().size();
                cancelled += account.getCancelledOrders() == null ? 0 : account.getCancelledOrders().size();
                executed += account.getExecutedOrders() == null ? 0 : account.getExecutedOrders().size();
            }
        }
        // A null or empty account array still returns args for the given type, with every total 0.
        args.setOpenOrderTotalCount(open);
        args.setWorkingOrderTotalCount(working);
        args.setSettledOrderTotalCount(settled);
        args.setCancelledOrderTotalCount(cancelled);
        args.setExecutedOrderTotalCount(executed);
        args.setDeliveryNoteTotalCount(delivery);
        return args;
    }
}
