package fenroNix.Trading.Data;

import fenroNix.Trading.Trade.SpreadType;

import java.util.Date;

/**
 * One price tick for an item, together with the spread settings used to adjust it.
 */
public interface IPriceUpdate {

    String getItemCode();

    void setItemCode(String value);

    Date getTime();

    void setTime(Date value);

    double getLast();

    void setLast(double value);

    double getBid();

    void setBid(double value);

    double getAsk();

    void setAsk(double value);

    double getHigh();

    void setHigh(double value);

    double getLow();

    void setLow(double value);

    double getOpen();

    void setOpen(double value);

    double getPreviousClose();

    void setPreviousClose(double value);

    double getVolume();

    void setVolume(double value);

    String getSTPCode();

    void setSTPCode(String value);

    String getSTPId();

    void setSTPId(String value);

    byte getDotPosition();

    void setDotPosition(byte value);

    SpreadType getSpreadType();

    void setSpreadType(SpreadType value);

    double getBidSpread();

    void setBidSpread(double value);

    double getAskSpread();

    void setAskSpread(double value);

    double getTick();

    void setTick(double value);

    double getPriceTick();

    void setPriceTick(double value);

    /**
     * True when both bid and ask are above zero.
     */
    boolean IsBidAskValid();

    /**
     * The distance from bid to ask counted in the given price tick.
     */
    double GetSpread(double priceTick);
}
