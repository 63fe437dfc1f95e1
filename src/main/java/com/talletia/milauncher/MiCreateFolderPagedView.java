/*
 * Shows a paged strip of folder icons while the main menu is being edited, with a "create folder"
 * entry at the front, and acts as a drop target for dragged apps and shortcuts. setFolderApps,
 * addFolder and onRemoveFolderFromMainMenu change the full list mFolderInfos, rebuild the shown
 * list mFolderFilteredApps from it for the current smart or normal mode, and then call
 * updateDatas, which recounts pages, rebuilds page views and lays each entry into a cell. During a
 * drag, onDragOver records the target cell and whether a folder would take the item. acceptDrop
 * and onDrop rely on those values. setup, setupView and setupFolderCreateor must run before data
 * arrives, because the rebuild, page-count and drop paths dereference the objects they store.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragScroller;
import com.android.launcher2.DropTarget;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;
import com.common.LocalConfigHelper;
import com.common.LogMi;

import java.util.ArrayList;

public class MiCreateFolderPagedView extends MiMainMenuPagedView implements DropTarget,
        View.OnClickListener, DragScroller {

    static final String TAG = "MiFolderPagedView";

    /**
     * Receives the left and right arrow visibility updates from updatePageCounts and
     * onPageEndMoving.
     */
    private MiMainMenuView mMainMenuView;

    /**
     * Drag view centre. onDragOver fills it in drag coordinates, then maps it into page
     * coordinates. dropOnFolder reuses the mapped value at drop time.
     */
    private float[] mDragViewVisualCenter = new float[2];

    /**
     * Cell (x, y) under the drag on the drop page, written by onDragOver and read by onDrop and
     * isCreateNewFolder.
     */
    private int[] mTargetCell = new int[2];

    /**
     * Reused inverse of a page's transform, so that mapping a point does not allocate a new
     * matrix.
     */
    private Matrix mTempInverseMatrix = new Matrix();

    /**
     * Mode the shown list was last built for; doGotoNormal compares it with the current setting to
     * decide whether to rebuild.
     */
    private boolean mCurIsSmartMode = false;

    /**
     * Full list of folder entries. The caller's list object is stored as given, so the adds and
     * removals here change that same list.
     */
    private ArrayList<ApplicationInfo> mFolderInfos = null;

    /**
     * Entries actually shown. Index 0 is always the "create folder" placeholder after a rebuild,
     * and entry i sits on page i / mCellCount.
     */
    private ArrayList<ApplicationInfo> mFolderFilteredApps = new ArrayList<ApplicationInfo>();

    /**
     * Largest distance from a cell centre at which a drop still joins that cell's folder, 0.55 of
     * the icon size; for example, a 96 px icon gives 52.8 px.
     */
    private float mMaxDistanceForFolderCreation;

    private MiAppsPagedView mAppsPagedView;

    private MiFolderCreator mFolderCreator;

    /**
     * Set by the last onDragOver from the apps view's folder feedback, and read by acceptDrop.
     */
    private boolean mWillAddToFolder = false;
    /**
     * Move target and drag scroller that were in place before this view swapped itself in during
     * onDragEnter. A null mPreDragScroller means no swap is active.
     */
    private View mPreMoveTarget;
    private DragScroller mPreDragScroller = null;
    private Context mContext;

    /**
     * Grid size comes from resources. If either count is negative, it falls back to one column by
     * four rows, which is 4 cells per page.
     */
    public MiCreateFolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Resources r = context.getResources();
        mCellCountX = r.getInteger(R.integer.create_folder__page_count_x);
        mCellCountY = r.getInteger(R.integer.create_folder__page_count_y);
        mCellCount = mCellCountX * mCellCountY;
        if (mCellCountX < 0 || mCellCountY < 0) {
            mCellCountX = 1;
            mCellCountY = 4;
            mCellCount = mCellCountX * mCellCountY;
        }

        mMaxDistanceForFolderCreation = .55f * r.getDimensionPixelSize(R.dimen.app_icon_size);
        mCurIsSmartMode = LocalConfigHelper.getIsSmartType(context);
        setCycleScreen(false);
        mHoverColor = getResources().getColor(R.color.top_folder_hover);
    }

    /**
     * Registers this view with the drag controller so that it receives drag and drop callbacks.
     */
    @Override
    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        dragController.addDropTarget(this);
    }

    public void setupView(MiMainMenuView mainView, MiAppsPagedView appsView) {
        mMainMenuView = mainView;
        mAppsPagedView = appsView;
    }

    public void setupFolderCreateor(MiFolderCreator creator) {
        mFolderCreator = creator;
    }

    /**
     * Replaces the full list, rebuilds the shown list for the current mode and redraws every page.
     */
    public void setFolderApps(ArrayList<ApplicationInfo> folders) {
        mFolderInfos = folders;
        rebuildFilteredApps(mFolderInfos);
        updateDatas();
    }

    /**
     * Builds a placeholder folder from an empty ApplicationInfo through the apps view, titles it
     * with the create-folder string and puts it at index 0. createFolderIcon and isCreateNewFolder
     * both depend on it sitting at that index.
     */
    private void insertCreateNewFolderIcon(ArrayList<ApplicationInfo> apps) {
        // Create application info for folder new
        ApplicationInfo appIconInfo = new ApplicationInfo();
        FolderInfo folderInfo = mAppsPagedView.createFolderInfo(appIconInfo);
        String title = getResources().getString(R.string.create_folder);
        folderInfo.setTitle(title);
        appIconInfo = new ApplicationInfo(folderInfo);
        apps.add(0, appIconInfo);
    }

    /**
     * Finds the first shown entry whose folder id matches, skipping entries without a folder. It
     * sets both title fields, redraws once and stops.
     */
    public void updateFolderTitle(FolderInfo fInfo, String title) {
        for (int i = 0; i < mFolderFilteredApps.size(); i++) {
            ApplicationInfo info = mFolderFilteredApps.get(i);
            if (info.folderInfo == null)
                continue;

            if (fInfo.id == info.folderInfo.id) {
                info.title = title;
                info.folderInfo.title = title;
                updateDatas();
                break;
            }
        }
    }

    /**
     * Hides the strip. It rebuilds the list only if the smart setting changed since the list was
     * last built, and then returns to page 0.
     */
    public void doGotoNormal() {
        this.setVisibility(View.GONE);
        boolean isSmartMode = LocalConfigHelper.getIsSmartType(mContext);
        if (isSmartMode != mCurIsSmartMode) {
            mCurIsSmartMode = isSmartMode;
            if (mCurIsSmartMode) {
                doSmartType();
            } else {
                doNoSmartType();
            }
        }
    }

    public void doGotoEdit() {
        this.setVisibility(View.VISIBLE);
    }

    private void doSmartType() {
        rebilidAppAtClassifyPreview(mFolderInfos, mFolderFilteredApps);
        setCurrentPage(0);
        updateDatas();
    }

    private void doNoSmartType() {
        rebuildAppAtNormal(mFolderInfos, mFolderFilteredApps);
        setCurrentPage(0);
        updateDatas();
    }

    /**
     * Picks the rule from the current setting rather than from mCurIsSmartMode, and returns the
     * member list it refilled.
     */
    private ArrayList<ApplicationInfo> rebuildFilteredApps(ArrayList<ApplicationInfo> allApps) {
        // rebuild smart list
        if (LocalConfigHelper.getIsSmartType(mContext)) {
            rebilidAppAtClassifyPreview(allApps, mFolderFilteredApps);
        } else {
            rebuildAppAtNormal(allApps, mFolderFilteredApps);
        }
        return mFolderFilteredApps;
    }

    /**
     * Smart mode keeps every item in its original order. A smart folder (type 6) with no contents
     * first has its title reset by the apps view.
     */
    private void rebilidAppAtClassifyPreview(ArrayList<ApplicationInfo> allApps,
            ArrayList<ApplicationInfo> filterApps) {
        filterApps.clear();
        for (ApplicationInfo item : allApps) {
            // item type 6: smart folder
            if (item.itemType == 6) {
                FolderInfo info = item.folderInfo;
                if (info.contents.size() == 0) {
                    mAppsPagedView.getSmartFolderTitle(item);// reset smart
                                                             // folder title
                }
                filterApps.add(item);
            } else {
                filterApps.add(item);
            }
        }
        insertCreateNewFolderIcon(filterApps);
    }

    /**
     * Normal mode keeps only user folders (type 2) and drops every other item.
     */
    private void rebuildAppAtNormal(ArrayList<ApplicationInfo> allApps,
            ArrayList<ApplicationInfo> filterApps) {
        filterApps.clear();
        for (ApplicationInfo item : allApps) {
            // item type 2: user folder
            if (item.itemType == 2) {
                filterApps.add(item);
            }
        }
        insertCreateNewFolderIcon(filterApps);
    }

    /**
     * Until data is ready, this only requests layout, so that onMeasure can mark the data ready
     * and call onDataReady. After that, it cancels pending tasks and rebuilds the page data.
     */
    @Override
    protected void invalidateOnDataChange() {
        LogMi.i(TAG, "isDataReady =" + isDataReady());
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
        LogMi.i(TAG, "Leave invalidateOnDataChange");
    }

    /**
     * Pages hold mCellCountX * mCellCountY entries, rounded up; for example, 9 entries on a 1x4
     * grid give ceil(2.25) = 3 pages, and an empty list gives 0. With one page or none, both
     * arrows are hidden. Otherwise this only shows the left arrow off page 0 and sets the right
     * arrow by whether the current page is the last. onPageEndMoving sets both arrows for every
     * page.
     */
    @Override
    protected void updatePageCounts() {
        LogMi.i(TAG, " mFolderShortcuts.size()=" + mFolderFilteredApps.size() + ", mCellCountX="
                + mCellCountX + ",mCellCountY=" + mCellCountY);
        mNumPages = (int) Math.ceil((float) mFolderFilteredApps.size() / (mCellCountX * mCellCountY));

        if (mNumPages <= 1) {
            mMainMenuView.showTopLeftArrow(false);
            mMainMenuView.showTopRightArrow(false);
        } else if (mNumPages > 1) {
            if (getCurrentPage() > 0) {
                mMainMenuView.showTopLeftArrow(true);
            }

            if (getCurrentPage() < mNumPages - 1) {
                mMainMenuView.showTopRightArrow(true);
            } else if (getCurrentPage() == mNumPages - 1) {
                mMainMenuView.showTopRightArrow(false);
            }
        }

        super.updatePageCounts();
    }

    /**
     * Runs once from onMeasure. It recomputes the cell count, falling back to the launcher model's
     * grid when a count is negative, recounts pages, measures the spacing layout and restores the
     * page of the saved item.
     */
    @SuppressWarnings("null")
    @Override
    protected void onDataReady(int width, int height) {
        super.onDataReady(width, height);
        mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                mPageLayoutPaddingRight, mPageLayoutPaddingBottom);

        mWidgetSpacingLayout.calculateCellCount(width, height, maxCellCountX, maxCellCountY);
        // The product is recomputed here because the negative-count check below needs up-to-date
        // counts and mCellCount must match them.
        mCellCount = mCellCountX * mCellCountY;
        if (mCellCountX < 0 || mCellCountY < 0) {
            mCellCountX = LauncherModel.getCellCountX();
            mCellCountY = LauncherModel.getCellCountY();
            mCellCount = mCellCountX * mCellCountY;
        }
        updatePageCounts();

        // Force the widgetSpacingLayout and pageLayout to each have the height
        // of the MiMainMenuPagedView so that they fill the whole space (this
        // way
        // MiMainMenuPagedView's touch handling corresponds with what the user
        // sees).
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.AT_MOST);
        int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.AT_MOST);
        mWidgetSpacingLayout.measure(childWidthMeasureSpec, childheightMeasureSpec);

        // Update mContentWidth
        mContentWidth = mWidgetSpacingLayout.getContentWidth();

        // Update the page index in case the current page has changed as the
        // result of configuration change.
        int page = getPageForComponent(mSaveInstanceStateItemIndex);
        // A negative page result is clamped to page 0.
        invalidatePageData(Math.max(0, page), false);
    }

    /**
     * The height is taken from the first page's measured height, or 0 when there is no page yet,
     * keeping the mode the parent asked for. setMeasuredDimension runs before onDataReady because
     * onDataReady reads getMeasuredWidth and getMeasuredHeight. While the shown list is empty, the
     * data is never marked ready.
     */
    @SuppressWarnings("null")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        CellLayout container = null;
        container = (CellLayout) getChildAt(0);

        if (container != null) {
            height = container.getMeasuredHeight();
        }

        int newHeightSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.getMode(heightMeasureSpec));
        if (!isDataReady()) {
            if (mFolderFilteredApps == null || mFolderFilteredApps.isEmpty()) {
            } else {
                setDataIsReady();
                setMeasuredDimension(width, height);
                onDataReady(width, height);
            }
        }

        super.onMeasure(widthMeasureSpec, newHeightSpec);
        // Overrides the size that super chose, so that the view is exactly as tall as one page.
        setMeasuredDimension(width, height);

    }

    @Override
    public void updatePackages() {
        LogMi.e(TAG, "wjx updatePackages in");
        updatePageCounts();
        invalidateOnDataChange();
    }

    /**
     * Sets both arrows from the settled page. Only one page or none: hide both. First page: right
     * only. Last page: left only. Any other page: both.
     */
    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (mNumPages <= 1) {
            mMainMenuView.showTopLeftArrow(false);
            mMainMenuView.showTopRightArrow(false);
        } else if (getCurrentPage() == 0) {
            mMainMenuView.showTopLeftArrow(false);
            mMainMenuView.showTopRightArrow(true);
        } else if (getCurrentPage() == getPageCount() - 1) {
            mMainMenuView.showTopLeftArrow(true);
            mMainMenuView.showTopRightArrow(false);
        } else {
            mMainMenuView.showTopLeftArrow(true);
            mMainMenuView.showTopRightArrow(true);
        }
    }

    /**
     * Wired to the top arrow buttons. Each click scrolls one page in that direction.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_arrow_left) {
            scrollLeft();
        } else if (v.getId() == R.id.top_arrow_right) {
            scrollRight();
        }
    }

    /**
     * Every folder icon gets this listener, and returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        LogMi.i(TAG, "onLongClick v = " + v);
        return false;
    }

    @Override
    protected boolean beginDragging(View v) {
        return true;
    }

    /**
     * Children are hidden while the page is measured at most this view's size, with the page
     * content width as the minimum, and shown again afterwards.
     */
    private void setupPage(MiCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);
        layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                mPageLayoutPaddingBottom);

        setVisibilityOnChildren(layout, View.GONE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                View.MeasureSpec.AT_MOST);
        layout.setMinimumWidth(getPageContentWidth());
        layout.measure(widthSpec, heightSpec);
        setVisibilityOnChildren(layout, View.VISIBLE);
    }

    /**
     * Adds one empty page for each counted page. Items are filled in later by syncPageItems.
     */
    @Override
    protected void ayncPageChildren() {
        LogMi.i(TAG, "syncPages .... mNumPage=" + mNumPages);
        for (int i = 0; i < mNumPages; i++) {
            addNewCellPage();
        }
    }

    /**
     * Each page is inserted at index 0. Every new page is inflated and set up the same way and
     * starts empty, so this insert order does not affect where items land.
     */
    public CellLayout addNewCellPage() {
        MiCellLayout layout = (MiCellLayout) mLayoutInflater.inflate(
                R.layout.mifavor_folder_create_screen, this, false);
        setupPage(layout);
        addView(layout, 0);
        return layout;
    }

    /**
     * Clears the page, then places entries startIndex up to endIndex. For example, with mCellCount
     * 4 and mCellCountX 1, page 1 covers indices 4 to 7, and index 5 goes to cell (5%4%1, 5%4/1) =
     * (0, 1). The position is stored on each entry for createFolderIcon and updateFoderIconUI. A
     * missing page is skipped.
     */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        LogMi.i(TAG, "syncPageItems page=" + page);
        int numCells = mCellCount;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, mFolderFilteredApps.size());
        MiCellLayout layout = (MiCellLayout) getPageAt(page);
        if (layout == null)
            return;

        layout.removeAllViewsOnPage();
        for (int i = startIndex; i < endIndex; ++i) {
            ApplicationInfo info = mFolderFilteredApps.get(i);
            info.folderCreateScreen = page;
            info.folderCreateCellX = ((i % numCells) % mCellCountX);
            info.folderCreateCellY = ((i % numCells) / mCellCountX);
            createFolderIcon(layout, info, i);
        }
        layout.enableHardwareLayers();
    }

    /**
     * The index i is global, so only page 0 can hold the i == 0 create entry, which gets the add
     * background. The icon goes into the cell recorded by syncPageItems, with i as its view id.
     */
    private void createFolderIcon(MiCellLayout layout, ApplicationInfo appIconInfo, int i) {
        LogMi.e(TAG, "createFolder folderIconInfo=" + appIconInfo);
        if (appIconInfo instanceof ApplicationInfo) {
            FolderIcon newFolder = FolderIcon.fromXml(R.layout.top_folder_icon, mLauncher, layout,
                    appIconInfo, appIconInfo.folderInfo, null, this, MiFavorFlags.STATUS_NORMAL,
                    true /* showingTitle */);
            if (i == 0) {
                // first icon is the "create folder" entry
                newFolder.setTopFolderIconParam(true, true);
                ImageView bg = (ImageView) newFolder.findViewById(R.id.preview_background);
                bg.setImageResource(R.drawable.folder_top_add_normal);

            } else {
                newFolder.setTopFolderIconParam(true, false);
            }
            newFolder.setIsMainMenuIcon(true);
            newFolder.setAppInfo(appIconInfo);
            newFolder.setOnLongClickListener(this);

            layout.addViewToCellLayout(newFolder, -1, i,
                    new CellLayout.LayoutParams(appIconInfo.folderCreateCellX,
                            appIconInfo.folderCreateCellY, 1, 1), true);
        }
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * Triggers a new layout pass after any drop that this view started.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        requestLayout();
    }

    /**
     * Page counts must come first, because page creation adds mNumPages pages and the item sync
     * walks the resulting pages.
     */
    public void updateDatas() {
        updatePageCounts();
        syncPages();
        syncAllPageItems();
    }

    public void syncAllPageItems() {
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, true);
        }
    }

    /**
     * MAP point to an childview
     */
    private void mapPointFromSelfToChild(View v, float[] xy, Matrix cachedInverseMatrix) {
        if (cachedInverseMatrix == null) {
            v.getMatrix().invert(mTempInverseMatrix);
            cachedInverseMatrix = mTempInverseMatrix;
        }
        int scrollX = getScrollX();
        if (mNextPage != INVALID_PAGE) {
            scrollX = mScroller.getFinalX();
        }
        xy[0] = xy[0] + scrollX - v.getLeft();
        xy[1] = xy[1] + getScrollY() - v.getTop();
        cachedInverseMatrix.mapPoints(xy);
    }

    /**
     * Drops are enabled only while this view and all its ancestors are visible.
     */
    @Override
    public boolean isDropEnabled() {
        return isShown();
    }

    /**
     * A drop on cell (0, 0) of page 0 creates a folder through mFolderCreator, adds it to the full
     * list and rebuilds, then clears the hover on the create entry. Otherwise, if a folder lies
     * under the target cell, an empty folder first takes the dragged app's position, then the app
     * is added to it. The whole apps view is refreshed when the position changed or the folder is
     * a smart folder; otherwise only this folder's icons are refreshed in both views.
     */
    @Override
    public void onDrop(DragObject d) {
        int dropPageIndex = getDropPage();
        MiCellLayout dropPage = (MiCellLayout) getPageAt(dropPageIndex);
        FolderIcon dropOverView = (FolderIcon) dropPage.getChildAt(mTargetCell[0],
                mTargetCell[1]);
        if (isCreateNewFolder()) {
            ApplicationInfo folderAppInfo = mFolderCreator.createFolder(d);
            d.deferDragViewCleanupPostAnimation = false;
            mFolderInfos.add(folderAppInfo);
            rebuildFilteredApps(mFolderInfos);
            updateDatas();
            dropOverView.onDragExit();
        } else if (dropOverView != null) { // update cell info and update ui
            ApplicationInfo appFolderIconInfo = dropOverView.getAppInfo();
            boolean needUpdateFolderInfo = updateFolderIconInfo(d, appFolderIconInfo);
            dropOnFolder(d, dropPage);
            // update ui
            if (needUpdateFolderInfo || appFolderIconInfo.itemType == 6) {
                mAppsPagedView.updateDatas();
            } else {
                updateFoderIconUI(appFolderIconInfo.folderInfo);
                mAppsPagedView.updateFoderIconUI(appFolderIconInfo.folderInfo);
            }
        }
    }

    /**
     * Acts only when the target folder is empty, copying the dragged app's edit screen and cell
     * onto it, and returns whether it did. Smart mode with a smart folder sets the folder, smart
     * and edit fields. Smart mode with a user folder also sets the base screen and cell. Normal
     * mode sets the folder, edit and base fields but not the smart ones. The cell values stored
     * are those returned by the folder's setCellX and setCellY.
     */
    private boolean updateFolderIconInfo(DragObject dragObj, ApplicationInfo appIconInfo) {
        ApplicationInfo dragAppInfo = (ApplicationInfo) dragObj.dragInfo;
        boolean needUpdateFolderInfo = false;
        if (appIconInfo.folderInfo.contents.size() == 0) { // empty folder takes
            // the dragged app's position
            needUpdateFolderInfo = true;
            if (LocalConfigHelper.getIsSmartType(mContext) && appIconInfo.itemType == 6) {
                // smart folder
                appIconInfo.folderInfo.screen = dragAppInfo.editScreen;
                appIconInfo.smartScreen = appIconInfo.editScreen = dragAppInfo.editScreen;
                appIconInfo.smartCellX = appIconInfo.editCellX = appIconInfo.folderInfo
                        .setCellX(dragAppInfo.editCellX);
                appIconInfo.smartCellY = appIconInfo.editCellY = appIconInfo.folderInfo
                        .setCellY(dragAppInfo.editCellY);
            } else if (LocalConfigHelper.getIsSmartType(mContext)) { // user
                                                                     // folder
                appIconInfo.folderInfo.screen = dragAppInfo.editScreen;
                appIconInfo.editScreen = dragAppInfo.editScreen;
                appIconInfo.smartScreen = dragAppInfo.editScreen;
                appIconInfo.screen = dragAppInfo.editScreen;
                appIconInfo.editCellX = appIconInfo.folderInfo.setCellX(dragAppInfo.editCellX);
                appIconInfo.smartCellX = appIconInfo.editCellX;
                appIconInfo.setCellX(appIconInfo.editCellX);
                appIconInfo.editCellY = appIconInfo.folderInfo.setCellY(dragAppInfo.editCellY);
                appIconInfo.smartCellY = appIconInfo.editCellY;
                appIconInfo.setCellY(appIconInfo.editCellY);
            } else {
                appIconInfo.folderInfo.screen = dragAppInfo.editScreen;
                appIconInfo.editScreen = dragAppInfo.editScreen;
                appIconInfo.screen = dragAppInfo.editScreen;

                appIconInfo.editCellX = appIconInfo.folderInfo.setCellX(dragAppInfo.editCellX);
                appIconInfo.setCellX(appIconInfo.editCellX);
                appIconInfo.editCellY = appIconInfo.folderInfo.setCellY(dragAppInfo.editCellY);
                appIconInfo.setCellY(appIconInfo.editCellY);
            }
        }
        return needUpdateFolderInfo;
    }

    /**
     * Matches where index 0, the create entry, is placed. It checks the current page, not the drop
     * page.
     */
    private boolean isCreateNewFolder() {
        return (mTargetCell[0] == 0 && mTargetCell[1] == 0 && getCurrentPage() == 0);
    }

    /**
     * Measures the distance with the same y offset that onDragOver uses, so the drop uses the same
     * rule as the hover feedback.
     */
    private boolean dropOnFolder(DragObject d, MiCellLayout dropTargetLayout) {
        int yoffset = getResources().getDimensionPixelSize(R.dimen.main_menu_apps_drag_pos_yoffset);
        float distance = dropTargetLayout.getDistanceFromCell(mDragViewVisualCenter[0],
                mDragViewVisualCenter[1] + yoffset, mTargetCell);
        return addToExistingFolderIfNecessary(dropTargetLayout, mTargetCell, distance, d);
    }

    /**
     * Rejects drops farther than mMaxDistanceForFolderCreation from the cell. Otherwise it adds
     * the item only when the cell holds a FolderIcon that accepts it, and then clears that icon's
     * hover state.
     */
    boolean addToExistingFolderIfNecessary(CellLayout target, int[] targetCell, float distance,
            DragObject d) {
        if (distance > mMaxDistanceForFolderCreation)
            return false;
        View dropOverView = target.getChildAt(targetCell[0], targetCell[1]);

        if (dropOverView instanceof FolderIcon) {
            FolderIcon fi = (FolderIcon) dropOverView;
            if (fi.acceptDrop(d.dragInfo)) {
                fi.onDrop(d);
                fi.onDragExit();
                return true;
            }
        }
        return false;
    }

    /**
     * Makes this view the drag scroller and move target, saving the previous ones. The null check
     * makes repeated enters in the same session keep the first saved values rather than saving
     * this view over them.
     */
    @Override
    public void onDragEnter(DragObject dragObject) {
        if (mPreDragScroller == null) {
            mPreDragScroller = mDragController.getDragScoller();
            mDragController.setDragScoller(this);
            mPreMoveTarget = mDragController.getMoveTarget();
            mDragController.setMoveTarget(this);
        }
    }

    @Override
    public void onDragOver(DragObject d) {
        // Tint the drag view while scrolling
        setDragViewColorAtScroll(d.dragView);
        int dropPageIndex = getDropPage();
        MiCellLayout dropPage = (MiCellLayout) getPageAt(dropPageIndex);
        ItemInfo info = (ItemInfo) d.dragInfo;
        mDragViewVisualCenter = mAppsPagedView.getDragViewVisualCenter(d.x, d.y, d.xOffset,
                d.yOffset, d.dragView, mDragViewVisualCenter);
        // The target cell and the distance below are found after mapping into page coordinates,
        // the distance with the same y offset that dropOnFolder uses.
        if (dropPage != null) {
            // When the drop page is null, mTargetCell and mWillAddToFolder keep the values from
            // the previous call.
            mapPointFromSelfToChild(dropPage, mDragViewVisualCenter, null);
            mTargetCell = dropPage.findTargetArea((int) mDragViewVisualCenter[0],
                    (int) mDragViewVisualCenter[1], 1, 1, mTargetCell);

            int yoffset = getResources().getDimensionPixelSize(
                    R.dimen.main_menu_apps_drag_pos_yoffset);
            float targetCellDistance = dropPage.getDistanceFromCell(mDragViewVisualCenter[0],
                    mDragViewVisualCenter[1] + yoffset, mTargetCell);
            View dragOverView = dropPage.getChildAt(mTargetCell[0], mTargetCell[1]);

            mWillAddToFolder = mAppsPagedView.manageFolderFeedback(info, dropPage, mTargetCell,
                    targetCellDistance, dragOverView);
        }
    }

    /**
     * Restores the saved scroller and move target, then clears them so that the next onDragEnter
     * saves afresh.
     */
    @Override
    public void onDragExit(DragObject dragObject) {
        mDragController.setDragScoller(mPreDragScroller);
        mDragController.setMoveTarget(mPreMoveTarget);

        mPreDragScroller = null;
        mPreMoveTarget = null;
    }

    @Override
    public void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec) {
    }

    @Override
    public DropTarget getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    /**
     * Only applications and shortcuts are accepted, and only when the last onDragOver reported
     * that a folder would take the item.
     */
    @Override
    public boolean acceptDrop(DragObject dragObject) {
        final ItemInfo item = (ItemInfo) dragObject.dragInfo;
        final int itemType = item.itemType;
        // item types 0 and 1: application and shortcut
        final boolean itemTypeCanAddToFolder = (itemType == 0 || itemType == 1);
        return itemTypeCanAddToFolder && mWillAddToFolder;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /**
     * Records that the drag is inside a scroll edge. Returning true reports that the event was
     * handled here.
     */
    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        mInScrollArea = true;
        return true;
    }

    @Override
    public boolean onExitScrollArea() {
        mInScrollArea = false;
        return true;
    }

    /**
     * Removes the first full-list entry with the same folder id. The break stops the loop right
     * after removal, so later indices are not skipped or read past the shortened list.
     */
    private void removeAppInfo(FolderInfo fInfo) {
        int count = mFolderInfos.size();
        for (int i = 0; i < count; i++) {
            ApplicationInfo item = mFolderInfos.get(i);
            if (item.folderInfo.id == fInfo.id) {
                mFolderInfos.remove(i);
                break;
            }
        }
    }

    /**
     * A folder that the grid made without the strip (the clean-up list's) joins the strip.
     */
    public void addFolder(ApplicationInfo folder) {
        // Appended to the full list before the rebuild, so in normal mode the new entry shows only
        // if its item type is 2.
        mFolderInfos.add(folder);
        rebuildFilteredApps(mFolderInfos);
        updateDatas();
    }

    public void onRemoveFolderFromMainMenu(FolderInfo info) {
        removeAppInfo(info);
        rebuildFilteredApps(mFolderInfos);
        updateDatas();
        // Sets the current page again after the rebuild has replaced the pages.
        setCurrentPage(this.mCurrentPage);
    }

    /**
     * Finds the shown index of the folder and turns it into a page and cell with the same
     * arithmetic as syncPageItems. For example, with mCellCount 4 and mCellCountX 1, index 6 gives
     * page 1, cell (0, 2). If no icon is at that place, nothing is refreshed; otherwise the
     * folder's contents and the icon's preview are refreshed.
     */
    public void updateFoderIconUI(FolderInfo fInfo) {
        int i = 0;
        for (i = 0; i < mFolderFilteredApps.size(); i++) {
            ApplicationInfo item = mFolderFilteredApps.get(i);
            if (item.folderInfo == null)
                continue;

            if (fInfo.id == item.folderInfo.id) {
                break;
            }
        }

        int screen = i / mCellCount;
        int x = i % mCellCountX;
        int y = i % mCellCount / mCellCountX;
        CellLayout page = (CellLayout) getPageAt(screen);
        if (page != null) {
            FolderIcon fi = (FolderIcon) page.getChildAt(x, y);
            if (fi != null) {
                fi.mFolder.notifyDataSetChanged();
                fi.invalidate();
            }
        }

    }

}
