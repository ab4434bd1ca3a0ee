package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenroNix.Trading.Templates.WatchListDataTemplate;

import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Watch-list template spinner. The list is the caller's own, kept by reference: WatchListActivity
 * rebuilds and edits it in place (templates plus the create and remove entries) and then calls
 * notifyDataSetChanged. Each entry shows its template name; the open list uses the layout given
 * to setDropDownViewResource.
 */
public class SymbolTemplateAdapter extends ArrayAdapter<WatchListDataTemplate> {

    private LayoutInflater inflater;
    private ArrayList<WatchListDataTemplate> templateList;
    private int dropDownResource = R.layout.item_symboltemplate_selected;

    public SymbolTemplateAdapter(Context context, ArrayList<WatchListDataTemplate> templateList) {
        super(context, R.layout.item_symboltemplate_selected, R.id.item_symboltemplate_name, templateList);
        this.templateList = templateList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        dropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_symboltemplate_selected, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.item_symboltemplate_name);
        txtName.setText(getName(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(dropDownResource, parent, false);
        }
        TextView txtName = findTextView(convertView);
        if (txtName != null) {
            txtName.setText(getName(position));
        }
        return convertView;
    }

    private String getName(int position) {
        WatchListDataTemplate template = templateList.get(position);
        return template == null || template.getTemplateName() == null ? "" : template.getTemplateName();
    }

    /**
     * The drop-down row's text view: the row itself when it is one, otherwise its first text view
     * in layout order.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
