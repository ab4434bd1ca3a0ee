package com.brilaria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilaria.managesymbolandfield.Category;
import com.brilaria.managesymbolandfield.SubCategory;
import com.brilaria.reymounttrader.R;

import java.util.ArrayList;

/**
 * Standard-mode symbol picker of ManageSymbolActivity: one group per symbol type, one child per
 * symbol with its code, name and a check box showing whether it is in the watch list. The check
 * box only shows the state; ManageSymbolActivity's child click flips SubCategory.selected and
 * calls notifyDataSetChanged. The list is kept by reference, so the activity's filtering shows
 * after notifyDataSetChanged.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * The list this adapter fills, as handed over by ManageSymbolActivity, which expands its groups.
     */
    private ExpandableListView expandableListView;
    private ArrayList<Category> categoryList;
    private LayoutInflater inflater;

    public ExpandableListViewAdapter(Context context, ExpandableListView expandableListView, ArrayList<Category> categoryList) {
        this.expandableListView = expandableListView;
        this.categoryList = categoryList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Category category = categoryList.get(groupPosition);
        return category.subCategoryArray == null ? 0 : category.subCategoryArray.size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public SubCategory getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).subCategoryArray.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions, which change whenever the activity filters the list.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandablelist_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.txtCategoryName.setText(categoryList.get(groupPosition).mainCategoryName);
        // The list's own group indicator is switched off, so the row shows the state itself.
        holder.imgArrow.setImageResource(isExpanded ? R.drawable.double_arrow_up : R.drawable.double_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandablelist_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        SubCategory subCategory = getChild(groupPosition, childPosition);
        holder.txtSymbolCode.setText(subCategory.getSubCategoryCode());
        holder.txtSymbolName.setText(subCategory.getSubcategory_name());
        // Set on every bind, since a recycled row keeps the previous row's checked state.
        holder.ckSelected.setChecked(subCategory.selected);
        return convertView;
    }

    /**
     * Children must be selectable for ManageSymbolActivity's child click to reach them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView txtCategoryName;
        ImageView imgArrow;

        GroupViewHolder(View view) {
            txtCategoryName = (TextView) view.findViewById(R.id.item_expandablelist_group_name);
            imgArrow = (ImageView) view.findViewById(R.id.item_expandablelist_group_arrow);
        }
    }

    static class ChildViewHolder {
        TextView txtSymbolCode;
        TextView txtSymbolName;
        CheckBox ckSelected;

        ChildViewHolder(View view) {
            txtSymbolCode = (TextView) view.findViewById(R.id.item_expandablelist_child_code);
            txtSymbolName = (TextView) view.findViewById(R.id.item_expandablelist_child_name);
            ckSelected = (CheckBox) view.findViewById(R.id.item_expandablelist_child_check);
        }
    }
}
