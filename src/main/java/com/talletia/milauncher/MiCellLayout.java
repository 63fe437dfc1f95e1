/*
 * A launcher grid page that adds slot arithmetic to CellLayout for pages filled row by row, where
 * child number n sits at cell (n % columns, n / columns). findTargetArea and findLastArea choose
 * where a dropped or appended item goes. rearrangeChild and moveChild shift children one cell back
 * or forward through addChildToPosition, which keeps mOccupied, the layout params and each item's
 * ItemInfo in step. calculateCellCount sizes the grid from the space given and the gaps set by
 * setGap.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Page;
import com.common.LogMi;

public class MiCellLayout extends CellLayout implements Page {
    private static final String TAG = "MiCellLayout";
    
    public MiCellLayout(Context context) {
        this(context, null);
    }

    public MiCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setContainer(long container) {
        mCellInfo.container = container;
    }
    
	/**
	 * Both the current and the original gaps are set, because calculateCellCount reads the
	 * original ones.
	 */
	public void setGap(int w, int h) {
		mWidthGap = w;
		mOriginalWidthGap = w;
		mHeightGap = h;
		mOriginalHeightGap = h;
		mShortcutsAndWidgets.setGap(w, h);
	}
	
	/**
	 * Returns a cell as {x, y} and reuses targetArea when one is given; for example, when
	 * appending to a page of 4 columns with 6 children, the result is (6 % 4, 6 / 4) = (2,1).
	 */
	public int[] findTargetArea(int px, int py, int spanX, int spanY, int[] targetArea) {
		int[] rect;
	    if (targetArea != null) {
	        rect = targetArea;
	    } else {
	    	rect = new int[2];
	    }
	    
		int count = mShortcutsAndWidgets.getChildCount();
		
		if (count == 0) {
			rect[0] = 0;
			rect[1] = 0;
		} else {
			View lastView = mShortcutsAndWidgets.getChildAt(count - 1);
			LayoutParams lp = (LayoutParams) lastView.getLayoutParams();
			
			// Past the last child: append after it, otherwise take the nearest cell
			if ((count >= mCountX * mCountY - 1) 
					|| (px <= (lp.x  +  lp.width)) 
					|| (py <= (lp.y + lp.height))) {
			    rect = findNearestArea(px, py, spanX, spanY, null, false, targetArea);
			} else {
				rect[0] = count % mCountX;
				rect[1] = count / mCountX;
			}
		}
		return rect;
	}
	
	/**
	 * The slot right after the last child, assuming the children fill the grid row by row: 9
	 * children in 4 columns give (1,2), and a full 4 by 4 page gives (0,4), one row past the grid.
	 */
	public int[] findLastArea(int[] targetArea) {
	    int[] rect;
	    if (targetArea != null) {
	        rect = targetArea;
	    } else {
	        rect = new int[2];
	    }
	    
		int count = mShortcutsAndWidgets.getChildCount();
		rect[0] = count % mCountX;
		rect[1] = count / mCountX;
		return rect;
	}
	
	/**
	 * x is the cell's horizontal centre and y is its top edge. With padding 10, cell width 80, gap
	 * 20 and cellX 2, x = 10 + 200 + 40 = 250.
	 */
	public void cellToPointCenter(int cellX, int cellY, int[] result) {
	    int hStartPadding = getPaddingLeft();
	    int vStartPadding = getPaddingTop();
	    
	    result[0] = hStartPadding + cellX * (mCellWidth + mWidthGap);
	    result[1] = vStartPadding + cellY * (mCellHeight + mHeightGap);
	    
	    result[0] += mCellWidth / 2;
	}
    
    // Shifts the children after the first vacant cell back by one to close the gap
    public void rearrangeChild(int appFilterType, int page) {
        int[] from = new int[2];
        int[] to = new int[2];
        
        if (!getVacantCell(from, 1, 1)) {
            return;
        }
        
        // Linear index of the cell after the vacancy; if it is beyond the child count, no child
        // follows the gap and nothing moves. With 4 columns and a vacancy at (3,0), it is 4.
        int index = from[0] + 1  + from[1] * mCountX;

        if (index > mShortcutsAndWidgets.getChildCount()) {
            return;
        }
        
        to = findLastArea(to);
        View child = null;
        
        
        // A vacancy in the last column makes the scan start at column 0 of the next row; otherwise
        // the scan starts just right of the vacancy, and it ends at the slot from findLastArea.
        boolean lastCol = from[0] >= mCountX - 1;
        int firstRow = lastCol ? from[1] + 1 : from[1];
        
        for (int i = firstRow; i <= to[1]; i++) {
            int minCol = i == from[1] ? (from[0] + 1) : 0;
            int maxCol = i <  to[1] ? (mCountX - 1) : to[0];
            
            for (int j = minCol; j <= maxCol; j++) {
                child = getChildAt(j, i);
                
                if (child != null) {
                    if (addChildToPosition(child, from[0], from[1])) {
                        updateEditPosition(appFilterType, page, from, child);
                        // The moved child's old cell becomes the new vacancy, so the next child
                        // found fills it and the gap closes one step at a time.
                        from[0] = j;
                        from[1] = i;
                    }
                }
            }
        }
       
    }
    
    /**
     * Only filter type 0 records the new cell and the page in the item's edit fields. For item
     * types 2 and 6 the view is a FolderIcon and its app info is updated; any other tag must
     * itself be an ApplicationInfo.
     */
    private void updateEditPosition(int appFilterType, int page, int[] from, View child) {
    	if (appFilterType == 0) {
    		Object mTag = child.getTag();
    		LogMi.i(TAG, "updateEditPosition tag=" + mTag);
    		ItemInfo item = (ItemInfo)mTag;
			ApplicationInfo info;
			if (item.itemType == 2
					||  item.itemType == 6) {
				FolderIcon icon = (FolderIcon)child;
				info = icon.getAppInfo();
			} else {
				info = (ApplicationInfo)mTag;
			}
			info.editScreen = page;	
			info.editCellX = from[0];
			info.editCellY = from[1];
    	}
    }
    
    /**
     * Walks backwards from the slot after the last child, moving each child one cell forward, so
     * (0,0) ends up free. A full page has no free cell to move into.
     */
    public void moveChild() {
        int[] from = new int[2];
        int[] to = {0, 0};
        if (mShortcutsAndWidgets.getChildCount() >= mCountX * mCountY) {
            return;
        }
        from = findLastArea(from);

        View child = null;
        // A free slot at column 0 makes the walk start at the last column of the row above. With 4
        // columns and 6 children, the free slot is (2,1), so (1,1) moves there, then (0,1), then
        // row 0 from column 3 down to 0, after which (0,0) is empty.
        boolean lastCol = from[0] == 0;
        int firstRow = lastCol ? from[1] - 1 : from[1];
        
        for (int i = firstRow; i >= to[1]; i--) {
            int minCol = i == from[1] ? (from[0] - 1) : (getCountX() - 1);
            int maxCol = i >  to[1] ? 0 : to[0];
            
            for (int j = minCol; j >= maxCol; j--) {
                child = getChildAt(j, i);
                // A null child from an empty cell is rejected because it is not among the
                // container's children.
                if (addChildToPosition(child, from[0], from[1])) {
                    from[0] = j;
                    from[1] = i;
                }
            }
        }
    }
    
    /**
     * Returns false and changes nothing when the view is not in the item container or the target
     * cell is taken. It frees only the single old cell and marks one new cell, so the move suits 1
     * by 1 items.
     */
    private boolean addChildToPosition(View child, int cellX, int cellY) {
        boolean ok = true;
        if ((mShortcutsAndWidgets.indexOfChild(child) == -1)
                || (mOccupied[cellX][cellY])) {
            ok = false;
        } else {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo info = (ItemInfo) child.getTag();
            
            mOccupied[lp.cellX][lp.cellY] = false;

            mOccupied[cellX][cellY] = true;
            // isLockedToGrid is raised only around setupLp, which works out the child's geometry
            // from the new cell.
            lp.isLockedToGrid = true;
            lp.cellX = info.setCellX(cellX);
            lp.cellY = info.setCellY(cellY);
            
            mShortcutsAndWidgets.setupLp(lp);
            
            lp.isLockedToGrid = false;
            child.requestLayout();
        }
        
        return ok;
    }

    @Override
    public int getPageChildCount() {
        return mShortcutsAndWidgets.getChildCount();
    }

    @Override
    public View getChildOnPageAt(int i) {
        return mShortcutsAndWidgets.getChildAt(i);
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
    }

    @Override
    public void removeViewOnPageAt(int i) {
        mShortcutsAndWidgets.removeViewAt(i);
    }

    @Override
    public int indexOfChildOnPage(View v) {
        return mShortcutsAndWidgets.indexOfChild(v);
    }

    /**
     * Sets the grid to as many cells of the fixed cell size as fit in width by height, at most
     * maxCountX by maxCountY (a non-positive maximum sets no bound); without a fixed cell size the
     * grid is the maximum.
     */
    public void calculateCellCount(int width, int height, int maxCountX, int maxCountY) {
        // For example, width 400, padding 20 on each side, gap 10 and a fixed cell of 80 give (400
        // - 40 + 10) / 90 = 4 columns; one gap is added back because n cells need only n - 1 gaps.
        // Negative gaps count as 0, and the grid never drops below 1 by 1.
        int countX = maxCountX;
        int countY = maxCountY;
        int gapX = Math.max(0, mOriginalWidthGap);
        int gapY = Math.max(0, mOriginalHeightGap);
        if (mFixedCellWidth > 0) {
            int fit = (width - getPaddingLeft() - getPaddingRight() + gapX) / (mFixedCellWidth + gapX);
            countX = maxCountX > 0 ? Math.min(fit, maxCountX) : fit;
        }
        if (mFixedCellHeight > 0) {
            int fit = (height - getPaddingTop() - getPaddingBottom() + gapY) / (mFixedCellHeight + gapY);
            countY = maxCountY > 0 ? Math.min(fit, maxCountY) : fit;
        }
        setGridSize(Math.max(1, countX), Math.max(1, countY));
    }

    public int getCellCountX() {
        return mCountX;
    }

    public int getCellCountY() {
        return mCountY;
    }

    /**
     * The width the measured cells and gaps take, with the padding.
     */
    public int getContentWidth() {
        // With padding 20 on each side and 4 columns of 80 with gap 10, this gives 20 + 320 + 30 +
        // 20 = 390.
        return getPaddingLeft() + mCountX * mCellWidth + (mCountX - 1) * mWidthGap
                + getPaddingRight();
    }

    /**
     * Left, top, right and bottom of the measured cell (cellX, cellY) in this layout.
     */
    public int[] estimateCellPosition(int cellX, int cellY) {
        // Uses the same origin as cellToPointCenter, so cell (1,0) with padding 10, cell width 80
        // and gap 20 spans 110 to 190.
        int left = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        int top = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
        return new int[] { left, top, left + mCellWidth, top + mCellHeight };
    }

	public void setScreen(int screen) {
		mCellInfo.screen = screen;
	}
	
	public int getScreen() {
	    return mCellInfo.screen;
	}
}
