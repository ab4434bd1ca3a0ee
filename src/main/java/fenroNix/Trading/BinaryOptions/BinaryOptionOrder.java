/*
 * Represents one binary option order placed on an account and a contract. The trade fields are
 * mutable, while the account and contract are fixed by the constructor. Several getters (account
 * id, contract code and id, symbol, expiry time) read through those two objects on each call
 * instead of caching values. getExpectedProfit derives a live estimate from the contract's current
 * price and payout percentage together with this order's side, strike and amount.
 */
package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

public class BinaryOptionOrder
{

    /**
     * The account and contract setters are private and called only by the constructor, so neither
     * can change afterwards. A null passed in makes the getters that read through them throw
     * NullPointerException.
     */
    private IAccount privateAccount;
    public final IAccount getAccount()
    {
        return privateAccount;
    }
    private void setAccount(IAccount value)
    {
        privateAccount = value;
    }
    private BinaryOptionContract privateBinaryOptionContract;
    public final BinaryOptionContract getBinaryOptionContract()
    {
        return privateBinaryOptionContract;
    }
    private void setBinaryOptionContract(BinaryOptionContract value)
    {
        privateBinaryOptionContract = value;
    }
    private int privateBOOrderId;
    public final int getBOOrderId()
    {
        return privateBOOrderId;
    }
    public final void setBOOrderId(int value)
    {
        privateBOOrderId = value;
    }
    /**
     * Not cached, so it reflects the account's id at the time of the call.
     */
    public final int getAccountId()
    {
        return getAccount().getAccountId();
    }
    public final String getBOContractcode()
    {
        return getBinaryOptionContract().getBOContractName();
    }
    private double privateAmount;
    public final double getAmount()
    {
        return privateAmount;
    }
    public final void setAmount(double value)
    {
        privateAmount = value;
    }
    /**
     * Starts at the side that forValue(0) returns rather than null.
     */
    private BinaryOptionTradingMode privateOrderSide = BinaryOptionTradingMode.forValue(0);
    public final BinaryOptionTradingMode getOrderSide()
    {
        return privateOrderSide;
    }
    public final void setOrderSide(BinaryOptionTradingMode value)
    {
        privateOrderSide = value;
    }
    private double privateStrikePrice;
    public final double getStrikePrice()
    {
        return privateStrikePrice;
    }
    public final void setStrikePrice(double value)
    {
        privateStrikePrice = value;
    }
    public final int getBOContractId()
    {
        return getBinaryOptionContract().getBOContractId();
    }
    private int privateClientSessionId;
    public final int getClientSessionId()
    {
        return privateClientSessionId;
    }
    public final void setClientSessionId(int value)
    {
        privateClientSessionId = value;
    }
    /**
     * Defaults to the epoch, like the client price time below, so unset dates are never null.
     */
    private Date privateOrderDate = new Date(0);
    public final Date getOrderDate()
    {
        return privateOrderDate;
    }
    public final void setOrderDate(Date value)
    {
        privateOrderDate = value;
    }
    private double privatePayoutAmount;
    public final double getPayoutAmount()
    {
        return privatePayoutAmount;
    }
    public final void setPayoutAmount(double value)
    {
        privatePayoutAmount = value;
    }
    private Date privatePriceLastUpdateAtClient = new Date(0);
    public final Date getPriceLastUpdateAtClient()
    {
        return privatePriceLastUpdateAtClient;
    }
    public final void setPriceLastUpdateAtClient(Date value)
    {
        privatePriceLastUpdateAtClient = value;
    }
    private int privateRequestedByUserid;
    public final int getRequestedByUserid()
    {
        return privateRequestedByUserid;
    }
    public final void setRequestedByUserid(int value)
    {
        privateRequestedByUserid = value;
    }
    /**
     * Unknown until set. BinaryOptionOrdersCollection selects orders by the Expired and Active
     * statuses, so an order left Unknown appears in neither list.
     */
    private BinaryOptionOrderStatus privateStatus = BinaryOptionOrderStatus.Unknown;
    public final BinaryOptionOrderStatus getStatus()
    {
        return privateStatus;
    }
    public final void setStatus(BinaryOptionOrderStatus value)
    {
        privateStatus = value;
    }
    /**
     * BinaryOptionOrderGenerator sets this to -1 on each order it builds. Otherwise it defaults to
     * 0.
     */
    private int privateRequestId;
    public final int getRequestId()
    {
        return privateRequestId;
    }
    public final void setRequestId(int value)
    {
        privateRequestId = value;
    }
    public final ISymbol getSymbol()
    {
        return getBinaryOptionContract().getBinaryOptionInstrument().getSymbol();
    }

    /**
     * Returns an empty string when the contract's instrument has no symbol, so callers can format
     * without a null check.
     */
    public String getFormatString()
    {
        if (getSymbol() != null)
        {
            return getSymbol().getFormatString();
        }
        return "";
    }

    private double ExpiryPrice;
    public final double getExpiryPrice()
    {
        return ExpiryPrice;
    }
    public final void setExpiryPrice(double value)
    {
        ExpiryPrice = value;
    }
    /**
     * Defaults to the reason that forValue(0) returns rather than null.
     */
    private BinaryOptionOrderRejectReason privateRejectReason = BinaryOptionOrderRejectReason.forValue(0);
    public final BinaryOptionOrderRejectReason getRejectReason()
    {
        return privateRejectReason;
    }
    public final void setRejectReason(BinaryOptionOrderRejectReason value)
    {
        privateRejectReason = value;
    }
    private String privateTimeToExpiry;
    public final String getTimeToExpiry()
    {
        return privateTimeToExpiry;
    }
    public final void setTimeToExpiry(String value)
    {
        privateTimeToExpiry = value;
    }
    private BinaryOptionOrderResult privateBOOrderResult;
    public final BinaryOptionOrderResult getBOOrderResult()
    {
        return privateBOOrderResult;
    }
    public final void setBOOrderResult(BinaryOptionOrderResult value)
    {
        privateBOOrderResult = value;
    }
    private double privateCommisionPaid;
    public final double getCommisionPaid()
    {
        return privateCommisionPaid;
    }
    public final void setCommisionPaid(double value)
    {
        privateCommisionPaid = value;
    }
    private double privateOtherCharges;
    public final double getOtherCharges()
    {
        return privateOtherCharges;
    }
    public final void setOtherCharges(double value)
    {
        privateOtherCharges = value;
    }

    public final Date getExpiryTime() { return getBinaryOptionContract().getExpiryTime(); }

    /**
     * Example: an Up order of amount 100 on a contract paying 80 percent, with price 1.2 and
     * strike 1.1, gives 100 * 80 / 100 = 80. With price 1.0 it gives -100. With price exactly 1.1
     * it gives 0.
     */
    public final double getExpectedProfit()
    {
        double expectedProfit = 0.0D;

        // Any side other than Up takes the else branch with the comparisons reversed, not only an
        // explicit Down side.
        if (getOrderSide() == BinaryOptionTradingMode.Up)
        {
            if (getBinaryOptionContract().getPrice() > getStrikePrice())
            {
                expectedProfit = (getAmount() * getBinaryOptionContract().getPayoutPercentage()) / 100.0D;
            }
            else if (getBinaryOptionContract().getPrice() < getStrikePrice())
            {
                expectedProfit = -getAmount();
            }

        }
        else
        {
            if (getBinaryOptionContract().getPrice() < getStrikePrice())
            {
                expectedProfit = (getAmount() * getBinaryOptionContract().getPayoutPercentage()) / 100.0D;
            }
            else if (getBinaryOptionContract().getPrice() > getStrikePrice())
            {
                expectedProfit = -getAmount();
            }
        }
        return expectedProfit;
    }

    public BinaryOptionOrder(IAccount account, BinaryOptionContract boContract)
    {
        this.setAccount(account);
        this.setBinaryOptionContract(boContract);
    }




}
