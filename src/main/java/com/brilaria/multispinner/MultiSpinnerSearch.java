/*
 * Shows a spinner whose closed face is a comma-joined summary of the selected transaction codes.
 * Clicking it opens a searchable multi-choice dialog in place of the usual dropdown. setItems must
 * run first: it stores the item list and listener and draws the first summary. Selection is kept
 * in each item's isSelected flag. Closing the dialog reaches onCancel, which redraws the summary
 * and passes the whole list to the listener.
 */
package com.brilaria.multispinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilaria.adapters.MultiTransactionCodeAdapter;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.TransactionCodePOJO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")

public class MultiSpinnerSearch extends Spinner implements DialogInterface.OnCancelListener{
    private static final String TAG = "MultiSpinnerSearch";
    /**
     * Null until setItems runs. The dialog adapter is handed this list object itself, so the
     * summary and getSelectedItems read the selection flags the items hold.
     */
    private List<TransactionCodePOJO> items;
    private String defaultText = "";
    private String spinnerTitle = "";
    private SpinnerListener listener;
    MultiTransactionCodeAdapter adapter;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<TransactionCodePOJO> getSelectedItems() {
        List<TransactionCodePOJO> selection = new ArrayList<TransactionCodePOJO>();
        for (TransactionCodePOJO item : items) {
            if(item.isSelected())
            {selection.add(item);}
        }
        return selection;
    }


    @Override
    public void onCancel(DialogInterface dialog) {

        // OK also ends up here, because its handler calls dialog.cancel(). Both ways of closing
        // therefore refresh the summary and notify the listener with the full list, selected and
        // unselected.
        UpdateResultValue(items);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        listener.onItemsSelected(items);

    }

    @Override
    public boolean performClick() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                R.style.Theme_Holo_Light_Dialog_MinWidth));
        builder.setTitle(spinnerTitle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alert_dialog_listview_search, null);
        builder.setView(view);
        final ListView listView = (ListView) view.findViewById(R.id.alertSearchListView);
        listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
        listView.setFastScrollEnabled(false);
        // A new adapter is built on every open and kept in the field so that onCancel can refresh
        // it.
        adapter  = new MultiTransactionCodeAdapter(getContext(), items);
        listView.setAdapter(adapter);

        TextView emptyText = (TextView)view.findViewById(R.id.empty);
        listView.setEmptyView(emptyText);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, " ITEMS : " + items.size());
                // cancel() is used so that closing runs through the OnCancelListener registered
                // below.
                dialog.cancel();
            } });

        builder.setOnCancelListener(this);
        builder.show();
        // Returning true without calling super keeps the Spinner's own dropdown from opening.
        return true;
    }


    public void setItems(List<TransactionCodePOJO> items, int selectedIndex, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        UpdateResultValue(items);
    }


    /**
     * Set value to spinner
     */
    private void UpdateResultValue(List<TransactionCodePOJO> items) {
        // Each selected expansion is appended followed by ", ", and the last two characters are
        // then trimmed: selected "Buy" and "Sell" give "Buy, Sell, " and then "Buy, Sell". When
        // nothing is selected the text has length 0, so defaultText is shown.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                buffer.append(items.get(i).getTransactionCodeExpansion());
                buffer.append(", ");
            }
        }
        String spinnerText = buffer.toString();
        if (spinnerText.length() > 2)
            spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        else
            spinnerText = defaultText;

        // The spinner's adapter is replaced with one holding only the summary string, so the
        // closed spinner displays that one row.
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getContext(),
                R.layout.textview_for_spinner, R.id.txt_selected_item, new String[] { spinnerText });
        setAdapter(adapterSpinner);
    }
}
