/*
 * Static helper that groups three order statuses; the private constructor stops instantiation.
 */
package fenroNix.Trading.Extensions;

import fenroNix.Trading.Trade.OrderStatus;

public final class OrderStatusEx {

    private OrderStatusEx() {
    }

    /**
     * True for Cancelled, Rejected and ExchangeRejected.
     */
    public static boolean IsCancelledOrRejected(OrderStatus status) {
        // Compares by reference, which is exact for enum constants, so a null status gives false.
        return status == OrderStatus.Cancelled || status == OrderStatus.Rejected || status == OrderStatus.ExchangeRejected;
    }
}
