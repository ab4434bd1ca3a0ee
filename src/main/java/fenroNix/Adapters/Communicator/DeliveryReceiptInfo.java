package fenroNix.Adapters.Communicator;

import fenroNix.Trading.Trade.OpenOrder;

/**
 * What a delivery receipt shows for an open order: the order, the customer, the bank account the
 * delivery is paid from, and the total cost.
 */
public class DeliveryReceiptInfo {

    private final OpenOrder order;
    private String bankName;
    private String bankAccountNumber;

    public DeliveryReceiptInfo(OpenOrder order) {
        this.order = order;
    }

    public final OpenOrder getOrder() {
        return order;
    }

    /**
     * The name of the order's account; empty without one.
     */
    public final String getCustomerName() {
        if (order == null || order.getAccount() == null || order.getAccount().getAccountName() == null) {
            return "";
        }
        return order.getAccount().getAccountName();
    }

    public final String getBankName() {
        return bankName;
    }

    public final void setBankName(String value) {
        bankName = value;
    }

    public final String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public final void setBankAccountNumber(String value) {
        bankAccountNumber = value;
    }

    /**
     * Order price times order quantity times the symbol's contract size (1 when not positive).
     */
    public final double getTotalCost() {
        if (order == null) {
            return 0;
        }
        double contractSize = order.getSymbol() == null ? 1 : order.getSymbol().getContractSize();
        if (!(contractSize > 0)) {
            contractSize = 1;
        }
        return order.getOrderPrice() * order.getOrderQuantity() * contractSize;
    }
}
