/*
 * Carries the order totals for one order collection type, plus why they are reported and, for a
 * single change, the order involved. ListUtils.getCount fills all six totals at once; it leaves
 * the mode, order and new-count flag at their defaults, so those are set separately on the
 * returned args.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Eventing.EventArgs;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCollectionType;

/**
 * Order counts over all accounts, reported for one order collection type, with the order that was
 * added or removed when the mode says so.
 */
public class NotifyOrderCountEventArgs extends EventArgs {

    private OrderCollectionType orderCollectionType;
    /**
     * Defaults to None, the full-load case, so args built without a mode read as a full load.
     */
    private NotifyOrderCountMode notifyMode = NotifyOrderCountMode.None;
    /**
     * False unless set; getCount never sets it.
     */
    private boolean canShowNewCount;
    /**
     * Stays null unless set; getCount leaves it null even though it fills every total.
     */
    private Order order;
    private int openOrderTotalCount;
    private int workingOrderTotalCount;
    private int settledOrderTotalCount;
    private int cancelledOrderTotalCount;
    private int executedOrderTotalCount;
    /**
     * Holds the open orders whose tag is other than Unknown, as getCount counts them; they are
     * also included in the open total.
     */
    private int deliveryNoteTotalCount;

    /**
     * Leaves the collection type null and every total 0.
     */
    public NotifyOrderCountEventArgs() {
    }

    /**
     * The form getCount uses; the totals start at 0 until their setters run.
     */
    public NotifyOrderCountEventArgs(OrderCollectionType orderCollectionType) {
        this.orderCollectionType = orderCollectionType;
    }

    public final OrderCollectionType getOrderCollectionType() {
        return orderCollectionType;
    }

    public final void setOrderCollectionType(OrderCollectionType value) {
        orderCollectionType = value;
    }

    public final NotifyOrderCountMode getNotifyMode() {
        return notifyMode;
    }

    public final void setNotifyMode(NotifyOrderCountMode value) {
        notifyMode = value;
    }

    /**
     * True when the added or removed order should count as new for the user.
     */
    public final boolean canShowNewCount() {
        return canShowNewCount;
    }

    public final void setCanShowNewCount(boolean value) {
        canShowNewCount = value;
    }

    public final Order getOrder() {
        return order;
    }

    public final void setOrder(Order value) {
        order = value;
    }

    public final int getOpenOrderTotalCount() {
        return openOrderTotalCount;
    }

    public final void setOpenOrderTotalCount(int value) {
        openOrderTotalCount = value;
    }

    /**
     * Pending (working) orders.
     */
    public final int getWorkingOrderTotalCount() {
        return workingOrderTotalCount;
    }

    public final void setWorkingOrderTotalCount(int value) {
        workingOrderTotalCount = value;
    }

    public final int getSettledOrderTotalCount() {
        return settledOrderTotalCount;
    }

    public final void setSettledOrderTotalCount(int value) {
        settledOrderTotalCount = value;
    }

    public final int getCancelledOrderTotalCount() {
        return cancelledOrderTotalCount;
    }

    public final void setCancelledOrderTotalCount(int value) {
        cancelledOrderTotalCount = value;
    }

    public final int getExecutedOrderTotalCount() {
        return executedOrderTotalCount;
    }

    public final void setExecutedOrderTotalCount(int value) {
        executedOrderTotalCount = value;
    }

    /**
     * Open orders of delivery instruments (those with a delivery order tag).
     */
    public final int getDeliveryNoteTotalCount() {
        return deliveryNoteTotalCount;
    }

    public final void setDeliveryNoteTotalCount(int value) {
        deliveryNoteTotalCount = value;
    }
}
