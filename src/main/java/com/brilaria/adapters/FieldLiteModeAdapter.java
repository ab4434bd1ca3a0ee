/*
 * Shows a list of quote-field entries, one text row each, labeled with a localized string per
 * field kind. The adapter keeps its own list reference and overrides getCount and getItem to read
 * from it. The ArrayAdapter base is never given items. insert and remove change that list in
 * place, and getView maps each entry's field-name constant to a string resource through a fixed
 * switch.
 */
package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

public class FieldLiteModeAdapter extends ArrayAdapter {
    /**
     * This initial empty list is replaced by the constructor's argument, so the adapter works on
     * the caller's list itself.
     */
    private ArrayList<FieldsPOJO> tempSymbolList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public FieldLiteModeAdapter(Context context, ArrayList<FieldsPOJO> symbols, int textViewResourceId) {
        // The base adapter gets no item array, which is why getCount and getItem are overridden
        // below.
        super(context, textViewResourceId);
        this.mContext = context;
        this.tempSymbolList = symbols;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adds at position in the shared list without calling notifyDataSetChanged, so callers must
     * notify for the list view to redraw. A position above size throws.
     */
    public void insert(FieldsPOJO fieldsPOJO, int position) {
        tempSymbolList.add(position, fieldsPOJO);
    }

    /**
     * Removes by index, unlike the base remove(Object). It also leaves notifying to the caller.
     */
    public void remove(int position) {
        tempSymbolList.remove(position);
    }

    @Override
    public int getCount() {
        return this.tempSymbolList.size();
    }

    @Override
    public FieldsPOJO getItem(int i) {
        return this.tempSymbolList.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A field kind not covered by the switch leaves this empty, so the row shows blank text.
        String label = "";
        // The switch works on the enum constant, so a null field name throws here.
        switch (tempSymbolList.get(position).getFieldName()) {

            case Bid:
                label = mContext.getResources().getString(R.string.R192);
                break;
            case Ask:
                label = mContext.getResources().getString(R.string.R193);
                break;
            case Open:
                label = mContext.getResources().getString(R.string.R10987);
                break;
            case High:
                label = mContext.getResources().getString(R.string.R195);
                break;
            case Low:
                label = mContext.getResources().getString(R.string.R196);
                break;
            case PreviousClose:
                label = mContext.getResources().getString(R.string.R376);
                break;
            case Time:
                label = mContext.getResources().getString(R.string.R153);
                break;
            case Last:
                label = mContext.getResources().getString(R.string.R194);
                break;
            case Spread:
                label = mContext.getResources().getString(R.string.R130);
                break;
            case Itemtype:
                label = mContext.getResources().getString(R.string.R199);
                break;
            case Openprice:
                label = mContext.getResources().getString(R.string.R318);
                break;
            case Name:
                label = mContext.getResources().getString(R.string.R21);
                break;
            case TradingStatus:
                label = mContext.getResources().getString(R.string.R514);
                break;
            case Status:
                label = mContext.getResources().getString(R.string.R144);
                break;
            case NetChange:
                label = mContext.getResources().getString(R.string.R10862);
                break;

        }

        // The label is rewritten on every call, so a recycled row always shows its new position's
        // field.
        holder.txtSymbolCode.setText(label);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.label)
        TextView txtSymbolCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
