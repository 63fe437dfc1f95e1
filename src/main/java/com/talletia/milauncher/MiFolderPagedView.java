/*
 * Shows a folder's shortcuts as pages of app icons, reusing the paging machinery of the main-menu
 * paged view it extends. setFolderApps stores the folder and its shortcut list, works out the page
 * count from the grid size, rebuilds the pages and fills each one with icons. onMeasure marks the
 * data ready the first time the list is non-empty and runs onDataReady. Each page holds up to
 * mCellCountX*mCellCountY shortcuts in row-major order, and filling a page writes the computed
 * screen and cell back into each ShortcutInfo. Clicks, long-clicks and drop results are handed to
 * the owning Folder.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DropTarget;
import com.android.launcher2.FastBitmapDrawable;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderKeyEventListener;
import com.android.launcher2.IconCache;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PagedViewIcon;
import com.android.launcher2.ShortcutInfo;
import com.common.LocalConfigHelper;
import com.common.LogMi;

import java.util.ArrayList;

public class MiFolderPagedView extends MiMainMenuPagedView  {
    static final String TAG = "MiFolderPagedView";
    /**
     * The list given to setFolderApps is kept by reference, not copied. Its order decides
     * placement: index i lands on page i / mCellCount. Page counting and onMeasure read it
     * directly, so it must be set before either runs.
     */
    private ArrayList<ShortcutInfo> mFolderShortcuts;
    private Folder mFolder;
    private IconCache mIconCache;

    public MiFolderPagedView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;

        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        mIconCache = app.getIconCache();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        // The four styled attributes are read by position, 0 to 3. A missing cell count reads as
        // -1.
        mMaxAppCellCountX = a.getInt(0, -1);
        mMaxAppCellCountY = a.getInt(1, -1);
        mClingFocusedX = a.getInt(2, 0);
        mClingFocusedY = a.getInt(3, 0);
        a.recycle();

        Resources resources = context.getResources();
        // The folder grid comes from the folder_count_x/y resources. If either is negative, both
        // fall back to the launcher model's counts, and mCellCount is recomputed so it matches the
        // fallback.
        mCellCountX = resources.getInteger(R.integer.folder_count_x);
        mCellCountY = resources.getInteger(R.integer.folder_count_y);
        mCellCount = mCellCountX * mCellCountY;
        if (mCellCountX < 0 || mCellCountY < 0) {
            mCellCountX = LauncherModel.getCellCountX();
            mCellCountY = LauncherModel.getCellCountY();
            mCellCount = mCellCountX * mCellCountY;
        }

    }
    /**
     * The order matters here. Page counts come first so syncPages builds the right number of
     * pages, then every page is filled at once. The result is the layout of the current page.
     */
    public CellLayout setFolderApps(Folder folder,ArrayList<ShortcutInfo> shortcuts) {
        mFolder = folder;
        mFolderShortcuts = shortcuts;

        // updatePageCounts reads mFolderShortcuts, so both fields must be assigned before this
        // call.
        updatePageCounts();
        invalidateOnDataChange();
        syncPages();
        int pageCount = getPageCount();
        for(int i =0; i < pageCount; i++) {
            syncPageItems(i, true);
        }
        CellLayout page = getCurrentLayout();
        LogMi.i(TAG,"mCurrPageNum="+mCurrentPage+",page="+page);
        return page;

    }
    public void syncAllPageItems(){
        // getPageCount is read again on every pass rather than cached.
        for(int i=0;i<getPageCount();i++){
            syncPageItems(i,true);
        }
    }

    @Override
    protected void invalidateOnDataChange() {
        LogMi.i(TAG, "isDataReady =" + isDataReady());
        if (!isDataReady()) {
            // The next layout pass will trigger data-ready, so request a layout.
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
        LogMi.i(TAG, "Leave invalidateOnDataChange");
    }

    @Override
    protected void updatePageCounts() {
        LogMi.i(TAG, " mFolderShortcuts.size()=" + mFolderShortcuts.size() + ", mCellCountX=" + mCellCountX + ",mCellCountY=" + mCellCountY);
        // Float division before ceil rounds up a partial page. With a 4x3 grid, 10 shortcuts give
        // ceil(10/12) = 1 page and 13 give 2. An empty list gives 0, which ayncPageChildren raises
        // to 1.
        mNumPages = (int) Math.ceil((float) mFolderShortcuts.size() / (mCellCountX * mCellCountY));
        super.updatePageCounts();
    }

    @Override
    protected void onDataReady(int width, int height) {
        LogMi.i(TAG, "Enter onDataReady ");
        super.onDataReady(width, height);

        mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                mPageLayoutPaddingRight, mPageLayoutPaddingBottom);

        // Calculate the cell counts to use
        mWidgetSpacingLayout.calculateCellCount(width, height, maxCellCountX, maxCellCountY);

        // The folder grid is loaded again from resources after the spacing layout's cell
        // calculation, with the same fallback as the constructor. Page counts are then refreshed
        // to match it.
        mCellCountX = getResources().getInteger(R.integer.folder_count_x);
        mCellCountY = getResources().getInteger(R.integer.folder_count_y);
        mCellCount = mCellCountX * mCellCountY;
        if (mCellCountX < 0 || mCellCountY < 0) {
            mCellCountX = LauncherModel.getCellCountX();
            mCellCountY = LauncherModel.getCellCountY();
            mCellCount = mCellCountX * mCellCountY;
        }
        updatePageCounts();

        // AT_MOST specs bound the spacing layout by this view's measured size, which onMeasure
        // sets just before calling here.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);

        mWidgetSpacingLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        mContentWidth = mWidgetSpacingLayout.getContentWidth();

        // Restore the page
        int page = getPageForComponent(mSaveInstanceStateItemIndex);
        // The saved item's page is clamped to at least 0, so a negative lookup result restores the
        // first page.
        invalidatePageData(Math.max(0, page), false);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize     = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize    = MeasureSpec.getSize(heightMeasureSpec);
        LogMi.i(TAG,"onMeasure isDataReady="+isDataReady()+",isEmpty="+mFolderShortcuts.isEmpty()+",height="+heightSize);
        // Data becomes ready only on the first measure with a non-empty list. The measured height
        // is set to 240 before onDataReady, so the measured size that onDataReady reads uses that
        // height. While the list stays empty, each pass asks the folder for another layout.
        if (!isDataReady()) {
            if (!mFolderShortcuts.isEmpty()) {
                setDataIsReady();
                setMeasuredDimension(widthSize, 240);
                onDataReady(widthSize, heightSize);
            }
            mFolder.requestLayout();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void updatePackages() {
        LogMi.e(TAG, "wjx updatePackages in");
        updatePageCounts();
        invalidateOnDataChange();
    }

    @Override
    public void onClick(View v) {
        mFolder.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        LogMi.i(TAG, "onLongClick v = " + v);
        // From the all-apps screen outside edit mode, the long-press first switches to fullscreen
        // edit mode. The folder then handles the press, and its result is returned.
        if (mLauncher.isAllAppsVisible() && !mLauncher.isEditMode()) {
            mLauncher.setFullscreen(true);
            mLauncher.gotoEditModeOfAllApps();
        }
        return mFolder.onLongClick(v);
    }

    private void beginDraggingApplication(View v) {
        // The workspace is told about the dragged view before the shared drag starts, with this
        // view as the drag source.
        mLauncher.getWorkspace().onDragStartedWithItem(v);
        mLauncher.getWorkspace().beginDragShared(v, this, true);
    }

    @Override
    protected boolean beginDragging(View v) {
        if (!super.beginDragging(v)) {
            return false;
        }


        // The page the drag began on is stored on the folder before the drag itself starts.
        mFolder.mCurrentDragPage = getCurrentPage();

        if (v instanceof PagedViewIcon) {
            beginDraggingApplication(v);
        }

        // Enter spring-loaded mode after a short delay.
        postDelayed(new Runnable() {
            // This runs 150 ms later and checks isDragging at that moment, so a drag that has
            // already ended skips the mode change.
            @Override
            public void run() {
                // We don't enter spring-loaded mode if the drag has been cancelled
                if (mLauncher.getDragController().isDragging()) {
                    // Dismiss the cling
                    mLauncher.dismissAllAppsCling(null);

                    resetDrawableState();

                    // Go into spring loaded mode
                    mLauncher.enterSpringLoadedDragMode();
                }
            }
        }, 150);

        return true;
    }

    private void setupPage(MiCellLayout layout) {
        // addNewCellPage adds the page at index 0 before calling this, so getChildCount includes
        // it. A count of 1 means this is the first page created, which ends up last after later
        // insertions at index 0.
        int childcount = getChildCount();
        LogMi.i(TAG, "wjx setupPage childcount=" + childcount, true);
        if (childcount==1) {//只有最后一页才有自适应性
            int shortsize = mFolderShortcuts.size();
            LogMi.i(TAG, "wjx setupPage shortsize="+shortsize+"_mCellCountX="+mCellCountX+"_mCellCountY="+mCellCountY, true);
            // Only a list that fits on one page shrinks the grid. Its row count is ceil(size /
            // columns): 5 shortcuts with 4 columns gives (5-1)/4+1 = 2 rows. An empty list gives
            // (-1)/4+1 = 1 row, because integer division truncates toward zero.
            if (shortsize>mCellCountX*mCellCountY ) {
                layout.setGridSize(mCellCountX, mCellCountY);
            } else {
                int x = mCellCountX;
                int y = (shortsize - 1) / mCellCountX + 1;
                LogMi.i(TAG, "wjx setupPage shortsize="+shortsize+"_x="+x+"_y="+y, true);
                layout.setGridSize(x, y);
            }
        }else{
            layout.setGridSize(mCellCountX, mCellCountY);
        }
       setVisibilityOnChildren(layout, GONE);
        // The page is measured within this view's measured size, with a minimum width equal to the
        // page content width. Its children are hidden during the measure and shown again
        // afterwards.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        layout.setMinimumWidth(getPageContentWidth());
        layout.measure(childWidthMeasureSpec, childHeightMeasureSpec);
       setVisibilityOnChildren(layout, VISIBLE);
    }

    @Override
    protected void  ayncPageChildren() {
        LogMi.i(TAG, "wjx syncPages .... mNumPage=" + mNumPages);
        // Even an empty folder gets one page, so there is always a page to show.
        if (mNumPages==0) {
            mNumPages = 1;
        }
        for (int i = 0; i < mNumPages; i++) {
            addNewCellPage();
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        LogMi.i(TAG, "syncPageItems page="+page);
        int numCells = mCellCount;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, mFolderShortcuts.size());

        MiCellLayout layout = (MiCellLayout) getPageAt(page);
        if (layout!=null) {
            layout.removeAllViewsOnPage();

            for (int i = startIndex; i < endIndex; ++i) {
                ShortcutInfo info = mFolderShortcuts.get(i);

                // Set the page and cell positions of the item
                info.screen = page;
                info.setCellX(i % numCells % mCellCountX);
                info.setCellY((i % numCells) / mCellCountX);
                if (info.appInfo!=null){
                    // In smart mode or classify preview, only the app's smart coordinates follow
                    // the folder position. Otherwise its regular screen and cell are overwritten.
                    if (LocalConfigHelper.getIsSmartType(getContext()) || mFolder.getDisplayMode() == MiFavorFlags.STATUS_CLASSIFY_PREVIEW){
                        info.appInfo.smartScreen = info.screen;
                        info.appInfo.smartCellX = info.getCellX();
                        info.appInfo.smartCellY = info.getCellY();
                    }else{
                        info.appInfo.screen = info.screen;
                        info.appInfo.setCellX(info.getCellX());
                        info.appInfo.setCellY(info.getCellY());
                    }
                }
                createAndAddShortcut(layout, info);
            }
            layout.enableHardwareLayers();
        }
    }

    /**
     * Builds one icon for the given layout and always returns true. The shortcut is stored as the
     * view's tag, and click and long-click go to this view, which passes them to the folder. The
     * shortcut id, cast to int, is passed along with the cell position and span as layout params.
     */
    protected boolean createAndAddShortcut(MiCellLayout layout,ShortcutInfo shortcut) {
        final TextView icon = (TextView)LayoutInflater.from(getContext()).inflate(
                R.layout.application, this, false);

        FastBitmapDrawable iconFastBitmapDrawable = new FastBitmapDrawable(
                shortcut.getIcon(mIconCache));
        icon.setCompoundDrawablesWithIntrinsicBounds(null, iconFastBitmapDrawable, null, null);
        icon.setText(shortcut.title);
        icon.setTag(shortcut);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        LogMi.i(TAG, "item.CellX=" + shortcut.getCellX() + ",item.cellY=" + shortcut.getCellY() + ",celllayout.countx=" + layout.getCountX() + ",county=" + layout.getCountY());
        CellLayout.LayoutParams lp =
            new CellLayout.LayoutParams(shortcut.getCellX(), shortcut.getCellY(), shortcut.spanX, shortcut.spanY);
        boolean insert = false;
        // insert is always false, so viewIndex is always -1.
        int viewIndex = !insert ? -1 : 0;

        icon.setOnKeyListener(new FolderKeyEventListener());
        layout.addViewToCellLayout(icon, viewIndex, (int)shortcut.id, lp, true);

        return true;
    }


    @Override
    public boolean supportsFlingToDelete() {
        // Fling-to-delete is turned off, so the completion callback below has nothing to do.
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
        // Do nothing
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        mFolder.onDropCompleted(target, d, isFlingToDelete, success);
    }


   public CellLayout addNewCellPage(){

        // The page is inflated without attaching, then inserted at index 0 before setupPage runs.
        // Each new page therefore goes in front of the ones made earlier.
        MiCellLayout group = (MiCellLayout) mLayoutInflater.inflate(R.layout.mifavor_folder_screen, this, false);
        LogMi.i(TAG, "wjx setupPage ___invoke __start__", true);
       addView(group,0);
        setupPage(group);
       LogMi.i(TAG, "wjx setupPage ___invoke __end", true);
        return group;
    }

    /**
     * Recomputes page counts, rebuilds pages and refills every page. Unlike setFolderApps, it does
     * not call invalidateOnDataChange.
     */
    public void updateDatas() {
        updatePageCounts();
        syncPages();
        syncAllPageItems();
    }

    public boolean isScrollEnd() {
        // True once the scroller has no scroll or fling in progress.
        return mScroller.isFinished();
    }
}
