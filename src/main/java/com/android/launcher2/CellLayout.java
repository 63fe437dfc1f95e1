package com.android.launcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.milauncher.R;

/**
 * One page of a grid of mCountX by mCountY cells. The items sit in mShortcutsAndWidgets, its only
 * direct child; mOccupied tells which cells they cover.
 */
public class CellLayout extends ViewGroup {
    protected int mCountX;
    protected int mCountY;
    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    // Negative: the gap spreads the space the cells leave, up to mMaxGap
    protected int mOriginalWidthGap;
    protected int mOriginalHeightGap;
    protected boolean[][] mOccupied;
    protected ShortcutAndWidgetContainer mShortcutsAndWidgets;
    protected CellInfo mCellInfo = new CellInfo();

    // Non-positive: the cells share the width or height
    protected int mFixedCellWidth;
    protected int mFixedCellHeight;
    private int mMaxGap;

    /**
     * Where a page sits: its container (-100 for the desktop) and screen.
     */
    public static final class CellInfo {
        public long container;
        public int screen;
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
        mFixedCellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, -1);
        mFixedCellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, -1);
        mOriginalWidthGap = a.getDimensionPixelSize(R.styleable.CellLayout_widthGap, -1);
        mOriginalHeightGap = a.getDimensionPixelSize(R.styleable.CellLayout_heightGap, -1);
        mMaxGap = a.getDimensionPixelSize(R.styleable.CellLayout_maxGap, Integer.MAX_VALUE);
        a.recycle();
        mCellInfo.container = -100;
        setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[x][y];
        requestLayout();
    }

    /**
     * Whether an item is dragged onto this page from elsewhere: no drag here says so.
     */
    public boolean isDragingItemToCellLayout() {
        return false;
    }

    /**
     * The item covering cell (x, y), or null.
     */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    /**
     * Adds child on the cells of params, which must lie in the grid.
     * @param index position among the items, -1 for the end
     * @param markCells whether the cells count as occupied
     * @return false when the cells lie outside the grid
     */
    public boolean addViewToCellLayout(View child, int index, int childId,
            LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.spanX > mCountX
                || params.cellY + params.spanY > mCountY) {
            return false;
        }
        child.setId(childId);
        mShortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCells(params, true);
        }
        return true;
    }

    /**
     * Moves child, one of the items, onto the free cell (cellX, cellY), sliding it there over
     * duration ms after delay ms. If permanent, its item's cell follows.
     * @return false when child is no item here or the cell is taken
     */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration,
            int delay, boolean permanent) {
        if (child == null || child.getParent() != mShortcutsAndWidgets
                || mOccupied[cellX][cellY]) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int oldX = lp.x;
        int oldY = lp.y;
        markCells(lp, false);
        lp.cellX = cellX;
        lp.cellY = cellY;
        markCells(lp, true);
        if (permanent) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.setCellX(cellX);
            info.setCellY(cellY);
        }
        mShortcutsAndWidgets.setupLp(lp);
        child.setTranslationX(oldX - lp.x);
        child.setTranslationY(oldY - lp.y);
        child.animate().translationX(0).translationY(0).setDuration(duration)
                .setStartDelay(delay);
        child.requestLayout();
        return true;
    }

    private void markCells(LayoutParams lp, boolean occupied) {
        for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < mCountY; y++) {
                mOccupied[x][y] = occupied;
            }
        }
    }

    private void clearOccupied() {
        mOccupied = new boolean[mCountX][mCountY];
    }

    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == mShortcutsAndWidgets) {
            markCells((LayoutParams) view.getLayoutParams(), false);
        }
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeAllViews() {
        clearOccupied();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        clearOccupied();
        mShortcutsAndWidgets.removeAllViewsInLayout();
    }

    /**
     * Whether the area of spanX by spanY cells at (x, y) lies in the grid and is free; cells that
     * ignoreView covers count as free.
     */
    boolean isAreaVacant(int x, int y, int spanX, int spanY, View ignoreView) {
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) {
            return false;
        }
        LayoutParams ignore = ignoreView != null ? (LayoutParams) ignoreView.getLayoutParams() : null;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (mOccupied[i][j] && (ignore == null || i < ignore.cellX
                        || i >= ignore.cellX + ignore.spanX || j < ignore.cellY
                        || j >= ignore.cellY + ignore.spanY)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free area of spanX by spanY cells in reading order.
     * @return false when there is none
     */
    public boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaVacant(x, y, spanX, spanY, null)) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The area of spanX by spanY cells whose centre lies nearest the point (px, py) in this
     * layout, occupied or not.
     */
    public int[] findNearestArea(int px, int py, int spanX, int spanY, int[] result) {
        return findNearestArea(px, py, spanX, spanY, null, false, result);
    }

    /**
     * The area of spanX by spanY cells whose centre lies nearest the point (px, py) in this
     * layout. With ignoreOccupied, occupied areas are passed over, except for the cells of
     * ignoreView; then the result is {-1, -1} when no area is free.
     */
    public int[] findNearestArea(int px, int py, int spanX, int spanY, View ignoreView,
            boolean ignoreOccupied, int[] result) {
        int[] best = result != null ? result : new int[2];
        best[0] = -1;
        best[1] = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (ignoreOccupied && !isAreaVacant(x, y, spanX, spanY, ignoreView)) {
                    continue;
                }
                int centerX = getPaddingLeft() + x * (mCellWidth + mWidthGap)
                        + (spanX * mCellWidth + (spanX - 1) * mWidthGap) / 2;
                int centerY = getPaddingTop() + y * (mCellHeight + mHeightGap)
                        + (spanY * mCellHeight + (spanY - 1) * mHeightGap) / 2;
                double distance = Math.hypot(centerX - px, centerY - py);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best[0] = x;
                    best[1] = y;
                }
            }
        }
        return best;
    }

    /**
     * Draws the items from hardware layers while the page shows.
     */
    public void enableHardwareLayers() {
        mShortcutsAndWidgets.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * How far the point (x, y) in this layout lies from the centre of cell.
     */
    public float getDistanceFromCell(float x, float y, int[] cell) {
        float centerX = getPaddingLeft() + cell[0] * (mCellWidth + mWidthGap) + mCellWidth / 2f;
        float centerY = getPaddingTop() + cell[1] * (mCellHeight + mHeightGap) + mCellHeight / 2f;
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize - getPaddingLeft() - getPaddingRight();
        int height = heightSize - getPaddingTop() - getPaddingBottom();

        mCellWidth = mFixedCellWidth > 0 ? mFixedCellWidth
                : (width - Math.max(0, mOriginalWidthGap) * (mCountX - 1)) / mCountX;
        mCellHeight = mFixedCellHeight > 0 ? mFixedCellHeight
                : (height - Math.max(0, mOriginalHeightGap) * (mCountY - 1)) / mCountY;
        mWidthGap = mOriginalWidthGap >= 0 || mCountX < 2 ? Math.max(0, mOriginalWidthGap)
                : Math.min(mMaxGap, (width - mCountX * mCellWidth) / (mCountX - 1));
        // A page that wraps its content is as tall as its rows of fixed cells
        boolean wrapY = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && mFixedCellHeight > 0;
        mHeightGap = wrapY || mOriginalHeightGap >= 0 || mCountY < 2
                ? Math.max(0, mOriginalHeightGap)
                : Math.min(mMaxGap, (height - mCountY * mCellHeight) / (mCountY - 1));
        if (wrapY) {
            height = mCountY * (mCellHeight + mHeightGap) - mHeightGap;
            heightSize = height + getPaddingTop() + getPaddingBottom();
        }

        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    // Open to the package, which draws pages into previews
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;
        // Whether x, y, width and height follow the cells
        public boolean isLockedToGrid = true;
        // Pixel place within the item container
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
