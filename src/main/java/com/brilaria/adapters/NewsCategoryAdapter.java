/*
 * Feeds a spinner from a list of CategoryPOJO. getView draws the closed spinner with the chosen
 * category plus a label from string resources, while getDropDownView draws each open-list row with
 * its category. Both methods reuse a recycled row when one is passed in and keep its holder in the
 * view's tag, so view lookups happen once per inflated row. Count and items come from the list
 * given to the constructor rather than from ArrayAdapter's own storage, which super(activity, 0)
 * leaves empty.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.newsprovider.CategoryPOJO;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

public class NewsCategoryAdapter extends ArrayAdapter<CategoryPOJO>
{
    private ArrayList<CategoryPOJO> data;
    private Activity activity;
    LayoutInflater inflater;

    public NewsCategoryAdapter(Activity activity, ArrayList<CategoryPOJO> data)
    {
        // Resource 0 is never inflated by ArrayAdapter, because both getView and getDropDownView
        // are overridden and inflate their own layouts.
        super(activity, 0);
        this.activity = activity;
        // The caller's list is kept by reference, not copied, so getCount and getItem reflect
        // whatever that list holds at call time.
        this.data = data;
        inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount()
    {
	    return data.size();
    }
    
    @Nullable
    @Override
    public CategoryPOJO getItem(int i)
    {
	    return data.get(i);
    }

    @Override
    public View getDropDownView(int i, View oldView, ViewGroup parent)
    {
        ViewHolderDropDown holder;
        // A null oldView means there is no row to recycle. A new one is inflated with attachToRoot
        // false, since the spinner adds it to the parent itself, and a fresh holder is stored in
        // its tag. Otherwise the tag already holds the holder made at inflation.
        if(oldView == null)
        {
            oldView = inflater.inflate(R.layout.dropdown_news_category_item, parent, false);
            holder = new ViewHolderDropDown(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolderDropDown) oldView.getTag();
        }

        holder.txtCategory.setText(data.get(i).getFormattedCategory());
        return oldView;
    }

    @Override
    @NonNull
    public View getView(int i, View oldView, ViewGroup parent)
    {
        ViewHolder holder;
        if(oldView == null)
        {
            oldView = inflater.inflate(R.layout.news_category_spinner_item, parent, false);
            holder = new ViewHolder(oldView);
            oldView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) oldView.getTag();
        }

        holder.txtSelectedItem.setText(data.get(i).getFormattedCategory());
        // The label is the same for every position; only the selected text varies with i.
        holder.txtLabel.setText(activity.getResources().getString(R.string.R156));
        return oldView;
    }

    /**
     * Holds the two text views of one drop-down row, bound once in the constructor, so rebinding a
     * recycled row skips findViewById.
     */
    static class ViewHolderDropDown
    {
        @BindView(R.id.txt_left)
        TextView txtCategory;

        @BindView(R.id.txt_right)
        TextView txtAmount;

        public ViewHolderDropDown(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder
    {
        @BindView(R.id.txt_selected_item)
        TextView txtSelectedItem;

        @BindView(R.id.txt_spinner_label)
        TextView txtLabel;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
