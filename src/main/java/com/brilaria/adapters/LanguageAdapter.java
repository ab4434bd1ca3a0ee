package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.LanguagePOJO;

import java.util.ArrayList;

/**
 * One row per language: its display name, with a check mark on the row whose code equals
 * selectedLanguageCode. The list is kept by reference.
 */
public class LanguageAdapter extends BaseAdapter {

    /**
     * Code of the checked language. LanguageActivity sets it from the saved preference before
     * building the adapter and again on each click, followed by notifyDataSetChanged.
     */
    public static String selectedLanguageCode;

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<LanguagePOJO> languageList;

    public LanguageAdapter(Context context, ArrayList<LanguagePOJO> languageList) {
        mContext = context;
        this.languageList = languageList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return languageList == null ? 0 : languageList.size();
    }

    @Override
    public LanguagePOJO getItem(int position) {
        return languageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LanguagePOJO language = languageList.get(position);
        holder.txtLanguage.setText(language.getLanguage());
        // Codes compare case-insensitively, so "EN" saved earlier still checks "en".
        boolean isSelected = selectedLanguageCode != null && language.getLanguageCode() != null
                && selectedLanguageCode.equalsIgnoreCase(language.getLanguageCode());
        holder.imgSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView txtLanguage;
        ImageView imgSelected;

        ViewHolder(View view) {
            txtLanguage = (TextView) view.findViewById(R.id.item_language_name);
            imgSelected = (ImageView) view.findViewById(R.id.item_language_check);
        }
    }
}
