/*
 * Shows the wallpaper choices as a paged grid of icons in the launcher's menu. When lock-screen
 * wallpaper setting is supported, the grid holds three fixed entries (both, home screen, lock
 * screen). Tapping one opens a WallpaperPopup, and a click on one of its rows starts a picker;
 * mWallpaperType records the chosen target while the popup is open. Otherwise the grid lists the
 * activities that answer ACTION_SET_WALLPAPER, sorted by name, and tapping one launches it
 * directly. The first measure with a non-empty list runs onDataReady, which sizes the grid and
 * page count before syncPageItems fills each page. Launching the live wallpaper picker can first
 * show a reminder dialog whose checkbox decides whether it appears again.
 */
package com.talletia.milauncher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.PagedViewIcon;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.common.SortUtils;
import com.talletia.milauncher.wallpaper.WallpaperPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiWallPaperPagedView extends MiMainMenuPagedView implements AdapterView.OnItemClickListener,PopupWindow.OnDismissListener{
    static final String TAG = "MiWallPaperPagedView";
    private List<ResolveInfo> mShortcuts;
    private boolean mIsWallPaperBoth = true;  //false : wallpaper for home screen. true : wallpaper for home screen and lock screen.
    /**
     * Set by onClick and setWallpaperType, reset to -1 in onDismiss; it picks which icon stays
     * bright while the popup shows and whether the lock-screen action is used at launch.
     */
    private int mWallpaperType =-1; //2:both,0:home screen,1:lock screen,-1:nothing
    private int mLockScreenInex;
    /**
     * Holds the entry waiting on the reminder dialog; that dialog's positive button launches it.
     */
    private ApplicationInfo mApplicationInfoTemp = null;

    private static final String LIVE_WALLPAPER_PACKAGE = "com.android.wallpaper.livepicker";
    private static final  String ICON_TAG_HOMESCREEN="homescreen";
    private static final  String ICON_TAG_LOCKSCREEN="lockscreen";
    private static final  String ICON_TAG_FOR_BOTH="both";

	/**
	 * A new popup is made on each icon click in fixed-entry mode; syncPageItems checks isShowing
	 * to decide whether to dim the entries not chosen.
	 */
	private WallpaperPopup mPopup = null;
    
    public MiWallPaperPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcuts = new ArrayList<ResolveInfo>();
        mShortcuts.clear();
        // Fixed entries are bare ResolveInfo objects carrying only an icon and labelRes;
        // syncPageItems tells them apart by labelRes, and they have no activityInfo, so they must
        // never reach applyFromResolveInfo.
        if(LocalConfigHelper.getSupportLockScreenWallpaperSetting(getContext())){
            ResolveInfo bothInfo = new ResolveInfo();
            bothInfo.icon = R.drawable.ic_wallpaper_for_both;
            bothInfo.labelRes = R.string.wallpaper_for_both_title;
            mShortcuts.add(bothInfo);
            
            Drawable drawable =  mContext.getResources().getDrawable(R.drawable.all_apps_button_icon);
            drawable.getCurrent();
            ResolveInfo homeScreenInfo = new ResolveInfo();
            homeScreenInfo.icon = R.drawable.ic_wallpaper_homescreen;
            homeScreenInfo.labelRes = R.string.wallpaper_home_screen_title;        
            mShortcuts.add(homeScreenInfo);

            ResolveInfo lockScreenInfo = new ResolveInfo();
            lockScreenInfo.icon = R.drawable.ic_wallpaper_lockscreen;
            lockScreenInfo.labelRes = R.string.wallpaper_lock_screen_title;        
            mShortcuts.add(lockScreenInfo);
        }else{
            Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);        
            // Replaces the list with the query result; updatePackages later clears and refills
            // this same list in place.
            mShortcuts = mPackageManager.queryIntentActivities(wallpaperIntent, 0);
            Collections.sort(mShortcuts, new SortUtils.WidgetAndShortcutNameComparator(mPackageManager));
        }
		
        // Indices 0 and 1 read the first two attributes of the styleable, giving -1 when they are
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        mMaxAppCellCountX = a.getInt(0, -1);
        mMaxAppCellCountY = a.getInt(1, -1);
        mClingFocusedX = a.getInt(R.styleable.AppsCustomizePagedView_clingFocusedX, 0);
        mClingFocusedY = a.getInt(R.styleable.AppsCustomizePagedView_clingFocusedY, 0);
        a.recycle();
        // A stored "1" means both screens and any other stored value means home only; only when
        // nothing was ever stored does the boolean resource decide. onItemClick writes this
        // setting.
        String setValue = Settings.System.getString(getContext().getContentResolver(), "key_wallpaper_for_both");
		mIsWallPaperBoth =(setValue!=null && setValue.equals("1"));		
		if (setValue == null) {
			boolean enableBoth = context.getResources().getBoolean(R.bool.config_wallpaper_both);	       
			mIsWallPaperBoth = enableBoth;
        }
    }  
	
    @Override
    protected void updatePageCounts() {
        // Example: 7 entries on a 3 by 2 grid give ceil(7 / 6) = 2 pages; the three fixed entries
        // fit on one page once the grid has at least 3 cells.
        mNumPages = (int) Math.ceil((float) mShortcuts.size() /
				(mCellCountX * mCellCountY));
        super.updatePageCounts();
    }
    
    @Override
    protected void onDataReady(int width, int height) {
        super.onDataReady(width, height);
        // Padding is set before calculateCellCount so the cell count is worked out inside the
        // padded area.
        mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
        
        mWidgetSpacingLayout.calculateCellCount(width, height, maxCellCountX,
                maxCellCountY);
        
        mCellCountX = mWidgetSpacingLayout.getCellCountX();
        mCellCountY = mWidgetSpacingLayout.getCellCountY();
        mCellCount = mCellCountX * mCellCountY;
        
        // The page count uses the cell counts computed just above, so it has to come after them.
        updatePageCounts();
        
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.AT_MOST);
        mWidgetSpacingLayout.measure(widthSpec, heightSpec);
        mContentWidth = mWidgetSpacingLayout.getContentWidth();
        // use mSaveInstanceStateItemIndex to get page invoker index
        int page = getPageForComponent(mSaveInstanceStateItemIndex);
        // Math.max keeps a negative page result from getPageForComponent on the first page.
        invalidatePageData(Math.max(0, page), false);
    }
    
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // In landscape the sizes are swapped: the width becomes the display's height in pixels and
        // the height becomes the old width minus the bottom toolbar height.
        if(widthSize>heightSize) {
	        int height = getResources().getDimensionPixelSize(R.dimen.main_bottom_menu_toolbar_heigth);

            int oldWidthSize = widthSize;
            widthSize = metrics.heightPixels ;
            heightSize= oldWidthSize - height;
        }
        
        // Runs once, on the first measure with a non-empty list; setDataIsReady keeps later
        // measures from repeating it, and setMeasuredDimension comes first because onDataReady
        // reads getMeasuredWidth and getMeasuredHeight.
        if (!isDataReady()) {
            if (!mShortcuts.isEmpty()) {
                setDataIsReady();
                setMeasuredDimension(widthSize, heightSize);
                onDataReady(widthSize, heightSize);
            }
        }
        // The parent still measures with the original specs, not the swapped sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

/**
     * This method will be invoked when a package has been added , removed or updated .
     */
    @Override
    public void updatePackages() { 
        LogMi.e(TAG,"wjx updatePackages in");
        // Only the queried-activity mode refreshes, since the three fixed entries do not depend on
        // installed packages.
        if(!LocalConfigHelper.getSupportLockScreenWallpaperSetting(getContext())){
            mShortcuts.clear();
            Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
            List<ResolveInfo>  shortcutList = mPackageManager.queryIntentActivities(wallpaperIntent, 0);
            Collections.sort(shortcutList, new SortUtils.WidgetAndShortcutNameComparator(mPackageManager));
            mShortcuts.addAll(shortcutList);
            updatePageCounts();
            invalidateOnDataChange();
        }
    }

     @Override
    public void onClick(View v) {
         LogMi.d(TAG, "test deubg syncPageItems,onClick ssss tag");
        // Fixed-entry mode reads the extra tag set in syncPageItems; the other mode reads the
        // ApplicationInfo set as the view's tag.
        if (v instanceof PagedViewIcon) {
                PagedViewIcon icon = (PagedViewIcon) v;
            if(LocalConfigHelper.getSupportLockScreenWallpaperSetting(getContext())){
                String tag = icon.getExtraTag();

		// The number passed to creatMenuDialog (2 both, 0 home, 1 lock) is the same value stored
		// in mWallpaperType.
		mPopup = new WallpaperPopup(mContext);

                if(ICON_TAG_FOR_BOTH.equals(tag)){ 
                     LogMi.d(TAG,"test deubg syncPageItems,onClick 000 tag= " + tag +",mLockScreenInex=" + mLockScreenInex);   
					
					mPopup.creatMenuDialog(mContext,2);
					mWallpaperType = 2;
                }else if(ICON_TAG_HOMESCREEN.equals(tag)){  
					mPopup.creatMenuDialog(mContext,0);
					mWallpaperType = 0;
                }else if(ICON_TAG_LOCKSCREEN.equals(tag)){      	
                    LogMi.d(TAG,"test deubg syncPageItems,onClick 222 tag= " + tag +",mLockScreenInex=" + mLockScreenInex);
					mPopup.creatMenuDialog(mContext,1);
					mWallpaperType = 1;
                }
				
				// This view is both listeners: a row click goes to onItemClick and dismissal goes
				// to onDismiss, which resets the type.
				mPopup.setOnItemClickListener(this);
				mPopup.addOnDismissListener(this);
				mPopup.show(v);
				// Redraws the pages so syncPageItems dims the entries not chosen while the popup
				// is showing.
				invalidateOnDataChange();
            }else{
        ApplicationInfo info = (ApplicationInfo) v.getTag();
                try {
                    // The live picker with the reminder turned on stores the entry and shows the
                    // dialog; any other entry launches at once. Exceptions from this step are
                    // caught and dropped, so the click then does nothing.
                    if(LIVE_WALLPAPER_PACKAGE.equals(info.componentName.getPackageName()) && LocalConfigHelper.getLiveWallPaperRemind(getContext())){
                        mApplicationInfoTemp = info;
                        popRemindDialog();
                    }else{
                        startActivitySafely(info,mWallpaperType == 1);
                    }
                } catch (Exception e) {
                    
                }
      }
    }
    }

    /**
     * Both buttons store the checkbox inverted: checked turns the reminder off and unchecked keeps
     * it on. Only the positive button launches the stored entry, and always with the home-screen
     * action.
     */
    protected void popRemindDialog(){
        View dialogView = LayoutInflater.from(mLauncher).inflate(R.layout.dialog_layout, null);
        TextView noticeTextView = (TextView) dialogView.findViewById(R.id.notice);
        noticeTextView.setText(getContext().getResources().getString(R.string.remind_livewallpaper));
        final CheckBox mCheckBox = (CheckBox) dialogView.findViewById(R.id.check);
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.group_livewallpaper)    
            .setView(dialogView)  
            .setPositiveButton(R.string.rename_action, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mCheckBox.isChecked()){
                        LogMi.d(TAG,"test debug onClick ok checkBox.isChecked()== true");
                        LocalConfigHelper.setLiveWallPaperRemind(getContext(),false);
                    }else{
                        LocalConfigHelper.setLiveWallPaperRemind(getContext(),true);
                    }
                    startActivitySafely(mApplicationInfoTemp,false);     
                }
            })       
            .setNegativeButton(R.string.cancel_action, new DialogInterface.OnClickListener() {    
                @Override    
                public void onClick(DialogInterface dialog, int which) {
                    if(mCheckBox.isChecked()){
                        LogMi.d(TAG,"test debug onClick cancel checkBox.isChecked()== true");
                        LocalConfigHelper.setLiveWallPaperRemind(getContext(),false);
                    }else{
                        LogMi.d(TAG,"test debug onClick cancel checkBox.isChecked()== false");
                        LocalConfigHelper.setLiveWallPaperRemind(getContext(),true);
                    }
                }
            }).create().show(); 
    }

    /**
     * Uses the lock-screen action string when isLockScreen is true, otherwise
     * ACTION_SET_WALLPAPER, aimed at the entry's component in a new task. Returns false after
     * logging if starting throws, for example when no activity matches; info must not be null.
     */
    boolean startActivitySafely(ApplicationInfo info,boolean isLockScreen) {
        Intent intent = null;
        if(isLockScreen){
            intent = new Intent("android.intent.action.SET_LOCKSCREEN_WALLPAPER");
        }else{
            intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        }
        intent.setComponent(info.componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean success = false;
        try {
            getContext().startActivity(intent);
            success = true;
        } catch (Exception e) {
            LogMi.e(TAG, "Unable to launch activity intent=" + intent, e);
        }
        return success;
    }
    
    /**
     * Sets grid size, gaps and padding, then measures the page at the view's size with the page's
     * children hidden and shows them again afterwards.
     */
    private void setupPage(MiCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);
        layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
        layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
        
        setVisibilityOnChildren(layout, View.GONE);
        
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.AT_MOST);
        layout.setMinimumWidth(getPageContentWidth());
        layout.measure(widthSpec, heightSpec);
        
        setVisibilityOnChildren(layout, View.VISIBLE);
    }

    
    @Override
    protected void ayncPageChildren() {
        // Inflates one empty page per counted page without attaching it, then adds it;
        // syncPageItems fills the pages later.
        for (int j = 0; j < mNumPages; ++j) {
            MiCellLayout layout = (MiCellLayout) mLayoutInflater.inflate(R.layout.mifavor_menu_screen, this, false);
            setupPage(layout);
            addView(layout);
        }
    }   
       
    @Override
    public void syncPageItems(int page, boolean immediate) {

        // Example: page 1 with 6 cells and 8 entries gives startIndex 6 and endIndex min(12, 8) =
        // 8, so two icons.
        int numCells = mCellCount;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, mShortcuts.size());
        
		MiCellLayout layout = (MiCellLayout) getPageAt(page);      
        
        // Clearing the page first means syncing the same page again does not duplicate icons.
        layout.removeAllViewsOnPage();

        for (int i = startIndex; i < endIndex; ++i) {
			ResolveInfo info = mShortcuts.get(i);
            
            PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(
                    R.layout.wallpaper_icon, layout, false);
            if(LocalConfigHelper.getSupportLockScreenWallpaperSetting(getContext())){
                icon.setText(info.labelRes);
                Drawable drawable = mContext.getResources().getDrawable( info.icon);
                LogMi.e(TAG, "syncPageItems___" + drawable);
                icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                        null);
                //drawable level 0: selected look, level 1: dimmed look
	        if(info.labelRes == R.string.wallpaper_for_both_title){
	                icon.setExtraTag(ICON_TAG_FOR_BOTH);
	        	if(mPopup != null&&mPopup.isShowing()){
		                if(mWallpaperType==2){
					drawable.setLevel(0);//set press color
		                    icon.setTextColor(0xFFFFFFFF);
		                }else{
		                    drawable.setLevel(1);
		                    icon.setTextColor(0x80FFFFFF);//set unpress color
		                }
		            }else{
		                drawable.setLevel(0);//set press color
	                    icon.setTextColor(0xFFFFFFFF);
		            }
		        }else{
		            if(info.labelRes == R.string.wallpaper_home_screen_title){
		                icon.setExtraTag(ICON_TAG_HOMESCREEN);
		                if(mPopup != null&&mPopup.isShowing()){
			                if(mWallpaperType==0){
						drawable.setLevel(0);//set press color
			                    icon.setTextColor(0xFFFFFFFF);
			                }else{
			                    drawable.setLevel(1);
			                    icon.setTextColor(0x80FFFFFF);//set unpress color
			                }
			            }else{
			                drawable.setLevel(0);//set press color
		                    icon.setTextColor(0xFFFFFFFF);
			            }
		            }else{
		                icon.setExtraTag(ICON_TAG_LOCKSCREEN);
		                if(mPopup != null&&mPopup.isShowing()){
			                if(mWallpaperType==1){
						drawable.setLevel(0);//set press color
			                    icon.setTextColor(0xFFFFFFFF);
			                }else{
			                    drawable.setLevel(1);
			                    icon.setTextColor(0x80FFFFFF);//set unpress color
			                }
			            }else{
			                drawable.setLevel(0);//set press color
		                    icon.setTextColor(0xFFFFFFFF);
			            }
		            }
		        }
            }else{
            // In queried mode the icon comes from the resolve info, and the tag is an
            // ApplicationInfo built from activityInfo, which onClick later reads for the component
            // to launch.
            icon.applyFromResolveInfo(mPackageManager, info,
                    ((LauncherApplication) getContext().getApplicationContext())
                    .getIconCache());
            	ApplicationInfo iInfo = new ApplicationInfo();
            	iInfo.itemType = 1;
            	iInfo.componentName = new ComponentName(
            			info.activityInfo.packageName, info.activityInfo.name);
            	icon.setTag(iInfo);
        	}
             LogMi.d(TAG, "test deubg syncPageItems,i= "+i+",mLockScreenInex=" + mLockScreenInex);
            icon.setOnClickListener(this); 
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            icon.setOnKeyListener(this);

            // Example: with mCellCountX 3, i = 7 and startIndex 6, index 1 gives cell x = 1, y =
            // 0.
            int index = i - startIndex;
            int x = index % mCellCountX;
            int y = index / mCellCountX;
            // The entry's overall index i is passed as the view id.
            layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1),true);
		}		
        layout.enableHardwareLayers();
    }

    @Override
    public void showCling() {
        // Shows at most once, and only after the grid is sized; the position of cell (0, 0) is
        // moved into drag-layer coordinates by adding this view's offset within it.
        if (!mHasShownWallpaperCling && isDataReady()) {
            mHasShownWallpaperCling = true;
            int[] offset = new int[2];
            int[] pos = mWidgetSpacingLayout.estimateCellPosition(0, 0);
            mLauncher.getDragLayer().getLocationInDragLayer(this, offset);
            pos[0] += offset[0];
            pos[1] += offset[1];
            mLauncher.showFirstRunWallpaperCling(pos);
        }
    }
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogMi.e(TAG, "onItemClick___"+ view + "___"+ position + "___" + id);
        // Expects the clicked popup row's tag to be an ApplicationInfo. The lock-screen action is
        // used only while the type is 1; the setting tells the picker whether it is for both.
        ApplicationInfo info = (ApplicationInfo) view.getTag();
        // Storing the choice keeps the constructor's next read of the setting in step with it;
        // only type 2 writes "1".
        mIsWallPaperBoth = mWallpaperType == 2;
        Settings.System.putString(getContext().getContentResolver(), "key_wallpaper_for_both",
                mIsWallPaperBoth ? "1" : "0");
            try {
                // Same launch rule as in onClick: the live picker with the reminder on goes
                // through the dialog first.
                if(LIVE_WALLPAPER_PACKAGE.equals(info.componentName.getPackageName()) && LocalConfigHelper.getLiveWallPaperRemind(getContext())){
                    mApplicationInfoTemp = info;
                    popRemindDialog();
                }else{
                    startActivitySafely(info,mWallpaperType == 1);
                }
            } catch (Exception e) {
            
            }
    }
	
	@Override
	public void onHomePressed(){
        // The null check covers the case before any icon was clicked, when no popup exists yet.
        if(mPopup != null && mPopup.isShowing()){
            mPopup.dismiss();
        }
    }
    public int getWallPaperType(){
        return mWallpaperType;
    }
    public void setWallpaperType(int type){
        mWallpaperType = type;
    }
    @Override
    public void onDismiss() {		
        // Resetting to -1 returns every icon to full brightness on the redraw, and later
        // queried-mode launches use the home-screen action.
        mWallpaperType = -1;
		invalidateOnDataChange();
    }
}
