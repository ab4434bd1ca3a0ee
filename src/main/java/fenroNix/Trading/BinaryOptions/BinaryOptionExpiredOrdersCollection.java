/*
 * Maps integer keys to expired binary option orders in a plain HashMap. GetValuesList returns a
 * new list of the non-null orders, or an empty list when the linked account may not show
 * positions.
 */
package fenroNix.Trading.BinaryOptions;

import android.util.Log;

import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.IAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

public class BinaryOptionExpiredOrdersCollection extends HashMap<Integer, BinaryOptionExpiredOrder>
{
    /**
     * Stays null when the no-argument constructor is used. The constructor taking an Account
     * stores it here through the IAccount interface.
     */
    private IAccount account;

    public BinaryOptionExpiredOrdersCollection()
    {

    }

    public BinaryOptionExpiredOrdersCollection(Account account)
    {
        this.account = account;
    }

    public final ArrayList<BinaryOptionExpiredOrder> GetValuesList()
    {
        ArrayList<BinaryOptionExpiredOrder> tempList = new ArrayList<BinaryOptionExpiredOrder>();
        // Without an account every order is listed. When positions may not be shown, an empty list
        // is returned.
        if (account != null && !account.getCanShowPosition())
        {
            return tempList;
        }


        Collection<BinaryOptionExpiredOrder> orders = this.values();
        try {
            // Iterates the values view while holding that view's monitor. A
            // ConcurrentModificationException from a concurrent change is caught and logged, and
            // the orders gathered up to that point are returned, so the list may be partial.
            synchronized (orders)
            {
                for(BinaryOptionExpiredOrder boOrd : orders)
                {
                    // Null values stored in the map are skipped rather than copied into the list.
                    if(boOrd != null)
                    {
                        tempList.add(boOrd);
                    }
                }
            }
        } catch (ConcurrentModificationException e ) {
            Log.i("MYSTACK","Exception occuered");
        }


        return tempList;

    }


}
