/*
 * Default IOrderFactory that calls each order constructor directly with the id, symbol and account
 * it is given, adding no setup or checks of its own.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SettledOrder;

/**
 * Creates plain orders.
 */
public class OrderFactory implements IOrderFactory {

    @Override
    public OpenOrder CreateOpenOrder(String orderId, ISymbol symbol, IAccount account) {
        // Arguments pass through unchanged, so any null handling belongs to the order
        // constructors.
        return new OpenOrder(orderId, symbol, account);
    }

    @Override
    public PendingOrder CreatePendingOrder(String orderId, ISymbol symbol, IAccount account) {
        return new PendingOrder(orderId, symbol, account);
    }

    @Override
    public SettledOrder CreateSettledOrder(String orderId, ISymbol symbol, IAccount account) {
        return new SettledOrder(orderId, symbol, account);
    }
}
