/*
 * Lists the activities that answer a set-wallpaper intent and shows each one as a launcher icon in
 * a grid. makeItems queries the package manager for desktop or lock-screen pickers, drops two
 * live-wallpaper packages when the type is TYPE_ALL, and sorts the result. getView then reads
 * mItems by position, so any change to the list has to be followed by notifyDataSetChanged, as
 * clear and remove do. The constructor fills the list once, and later calls to makeItems rebuild
 * it.
 */
package com.talletia.milauncher.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.PagedViewIcon;
import com.common.LogMi;
import com.common.SortUtils;
import com.talletia.milauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperAdaptor extends BaseAdapter {
    private static final String TAG = "WallpaperAdaptor";
    private Context mContext;
    private List<ResolveInfo> mItems = new ArrayList<ResolveInfo>();
    protected final PackageManager mPackageManager;
    private final LayoutInflater mInflater;
    private View.OnClickListener mItemClickListener;
    private int mWallpaperType;
    /**
     * Only TYPE_DESKTOP and TYPE_ALL query ACTION_SET_WALLPAPER; TYPE_LOCKSCREEN, TYPE_FROM_OUT
     * and any other value query the lock-screen action instead.
     */
    public static final int TYPE_FROM_OUT =-1,TYPE_DESKTOP= 0, TYPE_LOCKSCREEN= 1, TYPE_ALL=2;
    
    public WallpaperAdaptor(Context context, int type) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mPackageManager = context.getPackageManager();
        makeItems(type);
    }

    /**
     * Replaces mItems with a fresh query result rather than refilling the old list. Observers are
     * notified only if remove drops an entry.
     */
    public void makeItems(int type) {
        mWallpaperType = type;
        mItems.clear();

        Intent mainIntent;
        if(type == TYPE_DESKTOP || type == TYPE_ALL){
        mainIntent = new Intent(Intent.ACTION_SET_WALLPAPER, null);
        }else{
        mainIntent = new Intent("android.intent.action.SET_LOCKSCREEN_WALLPAPER", null);
        }

        mItems = mPackageManager.queryIntentActivities(mainIntent,
                0);

        // Leave out the live wallpaper pickers
        if(type == TYPE_ALL){
            Intent liveWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER, null);
            liveWallpaper.setPackage("com.android.wallpaper.livepicker");
            // resolveActivity returns null when no matching activity exists in that package, and
            // then nothing is removed.
            ResolveInfo ri = mPackageManager.resolveActivity(liveWallpaper, 0);
            if(ri!=null){
                remove(ri);
            }

            liveWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER, null);
            liveWallpaper.setPackage("com.mediatek.vlw");
            ri = mPackageManager.resolveActivity(liveWallpaper, 0);
            if(ri!=null){
                remove(ri);
            }
        }
        
        // Sorting runs after the removals, with a comparator built from the package manager, so it
        // orders the final list.
        Collections.sort(mItems,new SortUtils.WidgetAndShortcutNameComparator(mPackageManager));

        LogMi.e(TAG, "makeItems___" + mItems.size());
    }

    void setOnClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        // Reuses a recycled view when the grid supplies one; the cast below relies on the inflated
        // layout's root being a PagedViewIcon.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.wallpaper_icon, parent,
                    false);
        } else {
            view = convertView;
        }
        final ResolveInfo item = mItems.get(position);
        PagedViewIcon icon = (PagedViewIcon) view;

        icon.applyFromResolveInfo(mPackageManager, item, ((LauncherApplication)mContext.getApplicationContext()).getIconCache());
        // The tag carries an ApplicationInfo with the picker's package and activity name, so the
        // clicked view alone identifies which picker activity it stands for.
        ApplicationInfo info = new ApplicationInfo();
        info.itemType = 1;
        ComponentName componentName = new ComponentName(
                item.activityInfo.packageName, item.activityInfo.name);
        info.componentName = componentName;
        icon.setTag(info);
        return icon;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an item is removed.
        return position;
    }
    
    public void clear(){
    	synchronized(mItems){
    		mItems.clear();
    		notifyDataSetChanged();
    	}
    }
    
    /**
     * Matches by package name only, so the first entry from the same package is removed even if
     * its activity differs. The break right after the removal ends the loop before the iterator
     * reads the changed list, which would otherwise throw ConcurrentModificationException.
     */
    public void remove(ResolveInfo info){
    	synchronized(mItems){
    		for(ResolveInfo temp :mItems){
    			if(temp.activityInfo.packageName.equals(info.activityInfo.packageName)){
    				LogMi.e(TAG, "remove____item=" + temp.toString());
            	    mItems.remove(temp);
    			    notifyDataSetChanged();
            	    break;
    			}
    		}
    	}
    }
}
