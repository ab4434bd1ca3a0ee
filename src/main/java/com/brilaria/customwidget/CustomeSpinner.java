package com.brilaria.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner that can also report choosing the entry that is already selected. A plain spinner
 * stays silent then, which makes action entries (such as "create new") unusable twice in a row.
 */
public class CustomeSpinner extends Spinner {

    private OnItemSelectedListener evenIfUnchangedListener;

    public CustomeSpinner(Context context) {
        super(context);
    }

    public CustomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called, synchronously, when setSelection is given the position that is already selected,
     * which is what choosing the current entry from the drop-down does. Changes of selection still
     * go only to the normal OnItemSelectedListener. Null removes the listener.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        this.evenIfUnchangedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position);
        if (unchanged) {
            notifyUnchanged(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (unchanged) {
            notifyUnchanged(position);
        }
    }

    private void notifyUnchanged(int position) {
        if (evenIfUnchangedListener != null && position >= 0 && getAdapter() != null && position < getAdapter().getCount()) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getAdapter().getItemId(position));
        }
    }
}
