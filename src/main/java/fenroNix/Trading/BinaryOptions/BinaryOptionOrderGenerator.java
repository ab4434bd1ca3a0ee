/*
 * Builds new binary option orders for one account fixed at construction. GenerateBinaryOptionOrder
 * reads the contract's instrument and symbol and gives up when the account or symbol is missing.
 * It then creates a BinaryOptionOrder on the contract and fills in the side, amount, strike, order
 * date, a request id of -1 and the contract's last price update time.
 */
package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

public class BinaryOptionOrderGenerator {

    private IAccount privateAccount;
    public final IAccount getAccount() {
        return privateAccount;
    }

    private void setAccount(IAccount value) {
        privateAccount = value;
    }

    public BinaryOptionOrderGenerator(IAccount account) {
        setAccount(account);
    }

    /// <summary>
    /// Generates the binary option order.
    /// </summary>
    /// <param name="boContract">The bo contract.</param> <param name="amount">The amount.</param>
    /// <param name="strikePrice">The strike price.</param>
    /// <param name="srcPriceLastUpdate">The SRC price last update.</param>
    /// <param name="boOrderSide">The bo order side.</param>
    /// <param name="orderDate">The order date.</param> <returns></returns>
    public final BinaryOptionOrder GenerateBinaryOptionOrder(BinaryOptionContract boContract,double amount,double strikePrice,Date srcPriceLastUpdate,BinaryOptionTradingMode boOrderSide,Date orderDate)
    {
        BinaryOptionInstrument boInstrument = boContract.getBinaryOptionInstrument();
        ISymbol symbol = boInstrument.getSymbol();
        // Returns null rather than throwing when there is no account or the instrument has no
        // symbol, so callers must check the result.
        if (getAccount() == null || symbol == null || boInstrument == null)
        {
            return null;
        }
        BinaryOptionOrder boOrder = new BinaryOptionOrder(getAccount(), boContract);
        if (boOrder != null)

        {
            boOrder.setOrderSide(boOrderSide);
            boOrder.setAmount(amount);
            boOrder.setOrderSide(boOrderSide);
            boOrder.setStrikePrice(strikePrice);
            // New orders start with request id -1 instead of the field's default of 0.
            boOrder.setRequestId(-1);
            boOrder.setOrderDate(orderDate);
            // The client price time is copied from the contract's last update time at the moment
            // of generation.
            boOrder.setPriceLastUpdateAtClient(boContract.getPriceLastUpdatedTime());
        }
        return boOrder;

    }

}
