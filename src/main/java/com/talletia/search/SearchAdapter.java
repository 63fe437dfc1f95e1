/*
 * Backs the search list: it takes its items from MiSearch.makeListItems, shows each as an icon, a
 * label and a position button, and builds launch intents by position. ArrayFilter, created lazily
 * by getFilter, copies the full list into mOriginalValues under lock and replaces mActivitiesList
 * with each filtered result. Because of this, positions refer to the list currently shown.
 */
package com.talletia.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.milauncher.R;
import com.talletia.search.MiSearch.SearchListItem;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

class SearchAdapter extends BaseAdapter implements Filterable {
	private final MiSearch mSearch;
	/**
	 * Null until the first filtering, after which it holds the full unfiltered list.
	 */
	ArrayList<SearchListItem> mOriginalValues ;
	final Object lock = new Object();
	private LayoutInflater mInflater;
	/**
	 * May be null when no Launcher was available; getCount then reports 0.
	 */
	protected List<SearchListItem> mActivitiesList;
    private Filter mFilter;
    
    public SearchAdapter(MiSearch search, Context context) {
    	mSearch =  search;
        mInflater = LayoutInflater.from(context);
        mActivitiesList = mSearch.makeListItems();
    }
    
    public Intent intentForPosition(int position) {
        if (mActivitiesList == null) {
            return null;
        }
    	final String packageName = mActivitiesList.get(position).mComponentName.getPackageName();
    	final String className = mActivitiesList.get(position).mComponentName.getClassName();
    	ComponentName cn = new ComponentName(packageName, className);

    	Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
    	// Starts the app in its own task and resets that task if needed, as a launcher does.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    	intent.setComponent(cn);
    	
    	return intent;
    }

    public SearchListItem itemForPosition(int position) {
        if (mActivitiesList == null) {
            return null;
        }
        return mActivitiesList.get(position);
    }
	@Override
	public int getCount() {
		return mActivitiesList != null ? mActivitiesList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; itemForPosition returns the SearchListItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Recycled rows are rebound below, including a new click listener, so they never keep the
        // previous item's data.
        if (convertView == null) {
        	rowView = mInflater.inflate(R.layout.list_item_icon_text, null);
        }
        final TextView textView = (TextView) rowView.findViewById(R.id.text);
        ThemeUtils.setTypeface(mSearch, textView);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.icon);
        ImageButton btn_position = (ImageButton) rowView.findViewById(R.id.position_btn);
        final ComponentName componentName = mActivitiesList.get(position).mComponentName;
        btn_position.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The component goes in the "package_name" extra, and mFinishSelf is set after
				// finish() is called.
				intent.setAction("launcher.intent.action.ACTION_POSITION_APP");
				intent.putExtra("package_name", componentName);
				mSearch.sendBroadcast(intent);
				mSearch.finish();
				mSearch.mFinishSelf = true;
			}
        	
        });
        textView.setText(mActivitiesList.get(position).mLabel);
        iconView.setImageBitmap(mActivitiesList.get(position).mIcon);
        rowView.setTag(mActivitiesList.get(position).mComponentName);
        return rowView;
    }
	
    public Filter getFilter() {
        if (mFilter == null) {
            // Created once and reused for every query.
            mFilter  = new ArrayFilter(this);
        }
        return mFilter;
    }
}
