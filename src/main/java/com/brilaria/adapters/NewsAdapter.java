package com.brilaria.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilaria.newsprovider.NewsPOJO;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * News items of the chosen category: title, publication date and the start of the description as
 * plain text. The news screen opens the detail screen with the tapped NewsPOJO from getItem.
 */
public class NewsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<NewsPOJO> newsList;
    private LayoutInflater inflater;

    public NewsAdapter(Activity activity, ArrayList<NewsPOJO> newsList) {
        this.activity = activity;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_newsadapter_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsPOJO news = newsList.get(position);
        holder.txtTitle.setText(news.getTitle() == null ? "" : news.getTitle());
        holder.txtDate.setText(news.getPubDate() == null ? "" : news.getPubDate());
        // The feed sends "anyType{}" for an empty description; like the detail screen, it is not
        // shown. The description is HTML, so only its text is kept for the preview.
        String description = news.getDescription();
        if (description == null || description.equalsIgnoreCase("anyType{}")) {
            holder.txtDescription.setText("");
            holder.txtDescription.setVisibility(View.GONE);
        } else {
            holder.txtDescription.setText(Html.fromHtml(description).toString().trim());
            holder.txtDescription.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtDate;
        TextView txtDescription;

        public ViewHolder(View view) {
            txtTitle = (TextView) view.findViewById(R.id.newslist_txt_title);
            txtDate = (TextView) view.findViewById(R.id.newslist_txt_date);
            txtDescription = (TextView) view.findViewById(R.id.newslist_txt_description);
        }
    }
}
