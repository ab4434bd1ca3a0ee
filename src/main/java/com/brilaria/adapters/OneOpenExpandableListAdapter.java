/*
 * Base for expandable lists where each group row has exactly one child row, and the child is the
 * same item as the group. It leaves the group and child views to a subclass, because the class is
 * abstract and does not implement them. It tracks the open group through the expand and collapse
 * callbacks to keep one open at a time. appendLine builds the "label: value" lines that the
 * subclasses' detail text uses.
 */
package com.brilaria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * An expandable list of items, each one group row with one child row of details; opening a group
 * closes the one opened before. The list is kept by reference: the screen refills it and calls
 * notifyDataSetChanged.
 */
public abstract class OneOpenExpandableListAdapter<T> extends BaseExpandableListAdapter {

    protected Activity activity;
    private ExpandableListView expandableListView;
    protected ArrayList<T> items;
    protected LayoutInflater inflater;
    /**
     * -1 means no group is open. Otherwise it holds the position last expanded.
     */
    private int lastExpandedGroup = -1;

    protected OneOpenExpandableListAdapter(Activity activity, ExpandableListView expandableListView, ArrayList<T> items) {
        this.activity = activity;
        this.expandableListView = expandableListView;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, which is why getChild hands back the group's own item.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list does not carry expansion by id
        // across refills.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Collapses the previous group only when one is recorded, it differs from the new one and
        // it is still in range. For example, a record of 5 after a refill down to 3 items is
        // skipped. The assignment follows the collapse, so the new group stays recorded even if
        // the collapse clears the field through onGroupCollapsed.
        if (expandableListView != null && lastExpandedGroup != -1 && lastExpandedGroup != groupPosition
                && lastExpandedGroup < getGroupCount()) {
            expandableListView.collapseGroup(lastExpandedGroup);
        }
        lastExpandedGroup = groupPosition;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Collapsing some other group leaves the record untouched.
        if (lastExpandedGroup == groupPosition) {
            lastExpandedGroup = -1;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Appends the resource label, ": ", the value and a newline. The caller trims the final
     * newline.
     */
    protected void appendLine(StringBuilder details, int labelId, String value) {
        details.append(activity.getResources().getString(labelId)).append(": ").append(value).append('\n');
    }
}
