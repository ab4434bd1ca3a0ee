package com.brilaria.multispinner;

import com.brilaria.utils.TransactionCodePOJO;

import java.util.List;

/**
 * Told the whole item list, with each item's selected flag, when a MultiSpinnerSearch dialog
 * closes.
 */
public interface SpinnerListener {
    void onItemsSelected(List<TransactionCodePOJO> items);
}
