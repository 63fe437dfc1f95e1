/*
 * Extends the launcher's all-apps view contract with the calls this launcher relies on. These
 * cover a display mode, key handling for menu, home and back, sharing drags, screen cycling,
 * package and database updates, filtering, and attaching a page indicator and popup menu.
 */
package com.talletia.milauncher;

import android.content.ComponentName;
import android.view.View;

import com.android.launcher2.AllAppsView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragSource;
import com.talletia.menu.MiPopupMenu;

public interface MiAllAppsView extends AllAppsView {
    public int getDisplayMode();
    public void setDisplayMode(int displayMode);
	public void onMenuPressed();
	public void onHomePressed();
	
	public boolean onBackPressed();
	
	public View getViewForTag(Object obj);
	
	public void beginDragShared(View child, DragSource source);

	public void setCycleScreenProxy(boolean isEnable);
	
	public void setVisibility(int visibility);
	
    public void resetDrawableState();
    
    public void onPackagesUpdated();
	
	public void updateItemLocationsInDatabase(CellLayout content);
	
	public void setAppFilter(int mode);
	
	public void showCling();
	
	public void setPageIndicator(PageIndicator mAppsPageIndicator);
	
	public void setMenu(MiPopupMenu menu);
	
	public void plusAppInfoHit(ComponentName component);
	
	public void showApps(int index);
}
