package com.talletia.milauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragSource;
import com.android.launcher2.DropTarget;
import com.android.launcher2.Launcher;
import com.android.launcher2.PagedViewIcon;
import com.common.LogMi;

/**
 * The pages of a panel of the all-apps menu, each a MiCellLayout of mCellCountX by mCellCountY
 * items. Once the view is measured with data to show (onDataReady), invalidatePageData builds the
 * pages: syncPages makes mNumPages empty pages (ayncPageChildren) and syncPageItems fills each.
 */
public abstract class MiMainMenuPagedView extends MiPagedView implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener, DragSource {
    private static final String TAG = "MiMainMenuPagedView";

    protected Context mContext;
    protected Launcher mLauncher;
    protected DragController mDragController;
    protected LayoutInflater mLayoutInflater;
    protected PackageManager mPackageManager;

    protected int mCellCountX;
    protected int mCellCountY;
    protected int mCellCount;
    protected int maxCellCountX;
    protected int maxCellCountY;
    protected int mMaxAppCellCountX;
    protected int mMaxAppCellCountY;
    protected int mClingFocusedX;
    protected int mClingFocusedY;
    protected int mNumPages;
    protected int mContentWidth;
    // The item whose page is shown when the data is ready, -1 for the first page
    protected int mSaveInstanceStateItemIndex = -1;
    protected boolean mHasShownWallpaperCling;

    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutWidthGap;
    protected int mPageLayoutHeightGap;

    // Measures the pages before there are any
    protected MiCellLayout mWidgetSpacingLayout;
    protected PageIndicator mPageIndicator;

    private boolean mIsDataReady;

    public MiMainMenuPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, 0, 0);
        mPageLayoutWidthGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutWidthGap, 0);
        mPageLayoutHeightGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutHeightGap, 0);
        mPageLayoutPaddingTop = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingTop, 0);
        mPageLayoutPaddingBottom = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingBottom, 0);
        mPageLayoutPaddingLeft = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingLeft, 0);
        mPageLayoutPaddingRight = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingRight, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.MiAppsPagedView, 0, 0);
        maxCellCountX = a.getInt(R.styleable.MiAppsPagedView_maxCellCountX, -1);
        maxCellCountY = a.getInt(R.styleable.MiAppsPagedView_maxCellCountY, -1);
        a.recycle();

        mWidgetSpacingLayout = (MiCellLayout) mLayoutInflater.inflate(R.layout.mifavor_menu_screen,
                this, false);
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    public void setPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        updatePageCounts();
    }

    /**
     * Shows mNumPages, which the subclass has just worked out, on the page indicator.
     */
    protected void updatePageCounts() {
        if (mPageIndicator != null) {
            mPageIndicator.setPageCount(mNumPages);
            mPageIndicator.setCurrentPage(getCurrentPage());
        }
    }

    @Override
    protected void notifyPageSwitchListener() {
        if (mPageIndicator != null) {
            mPageIndicator.setCurrentPage(getDropPage());
        }
    }

    public boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    /**
     * Called on the first measure with data to show, with the size the pages may take.
     */
    protected void onDataReady(int width, int height) {
        LogMi.i(TAG, "onDataReady " + width + "x" + height);
    }

    /**
     * Whether the panel has items to show. A panel that answers is made ready here on its first
     * measure with items and a size; the others get ready in their own onMeasure.
     */
    protected boolean hasItems() {
        return false;
    }

    /**
     * On the first measure with items, the grid takes as many cells as fit within the padding, at
     * most maxCellCountX by maxCellCountY, and the pages are built from the first.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!isDataReady() && hasItems() && width > 0 && height > 0) {
            setDataIsReady();
            setMeasuredDimension(width, height);
            onDataReady(width, height);
            mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                    mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
            mWidgetSpacingLayout.calculateCellCount(width - getPaddingLeft() - getPaddingRight(),
                    height - getPaddingTop() - getPaddingBottom(), maxCellCountX, maxCellCountY);
            mCellCountX = mWidgetSpacingLayout.getCellCountX();
            mCellCountY = mWidgetSpacingLayout.getCellCountY();
            mCellCount = mCellCountX * mCellCountY;
            invalidatePageData(0, false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds an empty page of mCellCountX by mCellCountY cells, with the pages' gaps and padding.
     */
    protected MiCellLayout addEmptyPage() {
        MiCellLayout layout = (MiCellLayout) mLayoutInflater.inflate(R.layout.mifavor_menu_screen,
                this, false);
        layout.setGridSize(mCellCountX, mCellCountY);
        layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
        layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                mPageLayoutPaddingBottom);
        addView(layout);
        return layout;
    }

    /**
     * Rebuilds the pages for changed data, or asks for the measure that makes the data ready.
     */
    protected void invalidateOnDataChange() {
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /**
     * Builds the pages anew and fills them, then shows currentPage (or keeps the page shown
     * when it is negative).
     */
    public void invalidatePageData(int currentPage, boolean immediate) {
        if (!isDataReady()) {
            return;
        }
        int page = currentPage >= 0 ? currentPage : mCurrentPage;
        syncPages();
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, immediate);
        }
        // The new pages are measured first, as the scroll to the current page is worked out from
        // their widths
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        setCurrentPage(page);
        updatePageCounts();
        requestLayout();
    }

    public void syncPages() {
        removeAllViews();
        ayncPageChildren();
    }

    /**
     * Adds mNumPages empty pages.
     */
    protected abstract void ayncPageChildren();

    /**
     * Fills page with its items.
     */
    public abstract void syncPageItems(int page, boolean immediate);

    /**
     * Pages are filled at once, on the UI thread, so no task is left to cancel.
     */
    public void cancelAllTasks() {
    }

    public void updatePackages() {
        invalidateOnDataChange();
    }

    public void onPackagesUpdated() {
        updatePackages();
    }

    /**
     * The page holding the item at index, -1 for none.
     */
    protected int getPageForComponent(int index) {
        if (index < 0 || mCellCount <= 0) {
            return -1;
        }
        return index / mCellCount;
    }

    protected int getPageContentWidth() {
        return mContentWidth;
    }

    protected void setVisibilityOnChildren(MiCellLayout layout, int visibility) {
        for (int i = 0; i < layout.getPageChildCount(); i++) {
            layout.getChildOnPageAt(i).setVisibility(visibility);
        }
    }

    public CellLayout getCurrentLayout() {
        return (CellLayout) getPageAt(mCurrentPage);
    }

    /**
     * The page a drop lands on: the one being scrolled to, else the current one.
     */
    public int getDropPage() {
        return getLoadPage(mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage);
    }

    public void scrollLeft() {
        snapToPage(getDropPage() - 1);
    }

    public void scrollRight() {
        snapToPage(getDropPage() + 1);
    }

    /**
     * Whether a drag may start from v; subclasses start it.
     */
    protected boolean beginDragging(View v) {
        return mLauncher != null && mLauncher.isAllAppsVisible() && !mDragController.isDragging();
    }

    public void resetDrawableState() {
        CellLayout page = getCurrentLayout();
        if (page instanceof MiCellLayout) {
            MiCellLayout layout = (MiCellLayout) page;
            for (int i = 0; i < layout.getPageChildCount(); i++) {
                View v = layout.getChildOnPageAt(i);
                if (v instanceof PagedViewIcon) {
                    ((PagedViewIcon) v).resetDrawableState();
                }
            }
        }
    }

    public void setCycleScreenProxy(boolean cycle) {
        setCycleScreen(cycle);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The menu shows and hides at once.
     */
    public boolean isAnimating() {
        return false;
    }

    public void zoom(float zoom, boolean animate) {
        setAlpha(zoom);
    }

    public void reset() {
        setCurrentPage(0);
    }

    public void dumpState() {
        LogMi.d(TAG, "pages=" + getPageCount() + " current=" + mCurrentPage + " cells="
                + mCellCountX + "x" + mCellCountY);
    }

    public void surrender() {
        cancelAllTasks();
    }

    public void showCling() {
    }

    public void onHomePressed() {
    }

    @Override
    public boolean onLongClick(View v) {
        return v.isInTouchMode() && beginDragging(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success) {
    }
}
