package com.brilaria.adapters;

import android.app.Activity;

import fenroNix.Amp.Trade.AmpUserAccountMap;

import java.util.ArrayList;

/**
 * Spinner adapter over the users mapped to the selected account. Both the closed spinner and the
 * open list show the user name.
 */
public class UserDropDownAdapter extends TextDropDownAdapter<AmpUserAccountMap> {

    public UserDropDownAdapter(Activity activity, ArrayList<AmpUserAccountMap> data) {
        super(activity, data);
    }

    /**
     * The user name, or the user id when the map carries no name.
     */
    @Override
    protected String getText(AmpUserAccountMap userAccountMap) {
        if (userAccountMap == null) {
            return "";
        }
        if (userAccountMap.getUserName() != null && userAccountMap.getUserName().length() > 0) {
            return userAccountMap.getUserName();
        }
        return String.valueOf(userAccountMap.getUserId());
    }
}
