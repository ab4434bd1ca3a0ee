package com.brilaria.adapters;

import android.app.Activity;

import fenroNix.Trading.Trade.IAccount;

import java.util.ArrayList;

/**
 * Spinner adapter over the accounts whose access rights can be set. Both the closed spinner and
 * the open list show the account number.
 */
public class AccountDropDownAdapter extends TextDropDownAdapter<IAccount> {

    public AccountDropDownAdapter(Activity activity, ArrayList<IAccount> data) {
        super(activity, data);
    }

    /**
     * The account number, or the account id when the account has no number.
     */
    @Override
    protected String getText(IAccount account) {
        if (account == null) {
            return "";
        }
        if (account.getAccountNumber() != null && account.getAccountNumber().length() > 0) {
            return account.getAccountNumber();
        }
        return String.valueOf(account.getAccountId());
    }
}
