/*
 * Shows a list of CommonListItem rows in an Android list view, and hands the building of each
 * row's view to a ListViewCallBacks the caller supplies. Item IDs are simply positions. Every
 * method that changes the list calls notifyDataSetChanged so the view redraws. The callback must
 * be set through setListViewCallBacks before the view first asks for a row, because getView calls
 * it directly.
 */
package com.talletia.intellj.datatype;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器/基于队列变动的列表
 *
 */
public class CommonListAdapter extends BaseAdapter {
    Context mContext;
    List<CommonListItem> listItems;
    private ListViewCallBacks listViewCallBacks;

    /**
     * When objects fails StringUtils.isObjNotNull, an empty ArrayList takes its place; otherwise
     * the adapter keeps the caller's list by reference, so changes made through the adapter show
     * up in that list.
     */
    public CommonListAdapter(Context context, List<CommonListItem> objects) {
        this.listItems = objects;
        if (StringUtils.isObjNotNull(objects)) {
            this.mContext = context;
        } else {
            this.listItems = new ArrayList<>();
        }
    }

    public CommonListAdapter(Context context) {
        this.mContext = context;
        this.listItems = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns whatever view the callback builds for the item at this position; convertView is
        // passed through so the callback can reuse it.
        return listViewCallBacks.updateViewInfo(this.getItem(position), position, convertView, parent);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public CommonListItem getItem(int position) {
        return this.listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removing by index moves every later item down one place, so those items' position-based IDs
     * change.
     */
    public void removeItem(int postion) {
        this.listItems.remove(postion);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // The IDs are positions, which shift when an item is removed.
        return false;
    }

    public void setListViewCallBacks(ListViewCallBacks listViewCallBacks) {
        this.listViewCallBacks = listViewCallBacks;
    }

    /**
     * Replaces the backing list by reference; the synchronized methods below then lock on the new
     * list object.
     */
    public void setItems(List<CommonListItem> items) {
        this.listItems = items;
        this.notifyDataSetChanged();
    }

    public List<CommonListItem> getItems() {
        return this.listItems;
    }

    public void clear() {
        // The lock is the current list object, so a different object is locked after setItems
        // swaps in another list.
        synchronized (listItems) {
            listItems.clear();
            notifyDataSetChanged();
        }
    }

    public void add(CommonListItem item) {
        synchronized (listItems) {
            listItems.add(item);
            notifyDataSetChanged();
        }
    }

    public void remove(CommonListItem item) {
        synchronized (listItems) {
            listItems.remove(item);
            notifyDataSetChanged();
        }
    }

    public interface ListViewCallBacks {
        public View updateViewInfo(CommonListItem item, int postion, View convertView, ViewGroup parent);
    }
}
