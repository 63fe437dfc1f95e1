/*
 * Supplies a list with two rows, each showing a title and a summary string resource taken from
 * ROWS. A row layout is inflated from the launcher only when no recycled view is given, and its
 * title and summary views are then filled by position.
 */
package com.talletia.milauncher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher2.Launcher;

/**
 * The two rows of the dialog shown while smart classification is on: 0 classify again (the
 * preview), 1 turn smart classification off.
 */
public class MiClassifyAdaptor extends BaseAdapter {
    /**
     * Each row holds its title resource at index 0 and its summary at index 1, and the row count
     * and order come from this array.
     */
    private static final int[][] ROWS = {
            { R.string.classify_item1_title, R.string.classify_item1_summary },
            { R.string.classify_item2_title, R.string.classify_item2_summary } };

    private final Launcher mLauncher;

    public MiClassifyAdaptor(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public int getCount() {
        return ROWS.length;
    }

    @Override
    public Object getItem(int position) {
        return ROWS[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a row only while ROWS keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled rather than inflated again, and inflating with attach false
        // leaves adding the row to the list itself.
        View row = convertView != null ? convertView : LayoutInflater.from(mLauncher)
                .inflate(R.layout.classify_list_item, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(ROWS[position][0]);
        ((TextView) row.findViewById(R.id.summary)).setText(ROWS[position][1]);
        return row;
    }
}
