/*
 * Declares how open, pending and settled orders are made from an order id, a symbol and an
 * account; OrderFactory implements it with the plain constructors.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SettledOrder;

/**
 * Creates the order objects of the adapter.
 */
public interface IOrderFactory {

    OpenOrder CreateOpenOrder(String orderId, ISymbol symbol, IAccount account);

    PendingOrder CreatePendingOrder(String orderId, ISymbol symbol, IAccount account);

    SettledOrder CreateSettledOrder(String orderId, ISymbol symbol, IAccount account);
}
