/*
 * Lays out the items of one grid page by cell: each child's CellLayout.LayoutParams carry its cell
 * and span, and setupLp turns them into a pixel place and size from the cell size and gaps held
 * here. onMeasure runs setupLp on every child and measures it exactly to that size, then onLayout
 * places each visible child at the stored x and y. setCellDimensions must therefore be called
 * before measuring, or items locked to the grid are sized from zero-sized cells.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of one CellLayout page, each placed on its cells.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    /**
     * Cell size and gaps in pixels, zero until setCellDimensions; setGap changes only the gaps,
     * which take effect at the next measure.
     */
    private int mCellWidth;
    private int mCellHeight;
    private int mWidthGap;
    private int mHeightGap;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mWidthGap = widthGap;
        mHeightGap = heightGap;
    }

    public void setGap(int widthGap, int heightGap) {
        mWidthGap = widthGap;
        mHeightGap = heightGap;
    }

    /**
     * The item covering cell (x, y), or null.
     */
    public View getChildAt(int x, int y) {
        // Scans children in order and returns the first whose span covers the cell; spans are
        // half-open, so an item at cellX 1 with spanX 2 covers x 1 and 2 but not 3.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX
                    && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /**
     * Works out the pixel place and size of an item locked to the grid from its cells.
     */
    public void setupLp(CellLayout.LayoutParams lp) {
        // Items not locked to the grid keep the width, height, x and y they already have. With
        // cells 80 by 100, gaps 10 and 20, no margins, cellX 1, cellY 2, spanX 2 and spanY 1:
        // width is 2*80+10 = 170, height 100, x is 1*90 = 90 and y is 2*120 = 240.
        if (lp.isLockedToGrid) {
            lp.width = lp.spanX * mCellWidth + (lp.spanX - 1) * mWidthGap
                    - lp.leftMargin - lp.rightMargin;
            lp.height = lp.spanY * mCellHeight + (lp.spanY - 1) * mHeightGap
                    - lp.topMargin - lp.bottomMargin;
            lp.x = lp.cellX * (mCellWidth + mWidthGap) + lp.leftMargin;
            lp.y = lp.cellY * (mCellHeight + mHeightGap) + lp.topMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            setupLp(lp);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children are still measured above but are not placed.
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }
}
