/*
 * Extends the launcher's paged view so pages can wrap around when canCycleScreen() allows it:
 * scrolling before the first page shows the last page, and scrolling past the last page shows the
 * first. Snap targets may be the virtual indices -1 and the child count. calculateDeltaX turns
 * these into scroll positions one view width outside the normal range, getLoadPage maps them to
 * real pages, and computeScrollHelper settles on the real page through updateCurrentPageAndScrollX
 * once the scroller stops. While drawing, getVisiblePages reports the wrapped neighbour and the
 * draw helpers shift it by the whole strip width so it appears beside the edge page. miInit and
 * setCycleScreen allow overscroll only when cycling is off.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.android.launcher2.DragView;
import com.android.launcher2.PagedView;
import com.common.LocalConfigHelper;
import com.common.LogMi;

public abstract class MiPagedView extends PagedView {
    
	private static final String TAG = "MiPagedView";
    /**
     * Width captured at the first layout only and used by the draw helpers to shift wrapped pages;
     * it stays 0 until that layout, and later size changes do not update it.
     */
    private int mPageWidth = 0;
    /**
     * True until the first onLayout records mPageWidth.
     */
    private boolean mIsFirst = true;
    /**
     * Only read here, by setDragViewColorAtScroll, which tints the drag view while this is set.
     */
    protected boolean mInScrollArea = false;
    /**
     * Read from resources in miInit and applied to a drag view by setDragViewColorAtScroll.
     */
    protected int mHoverColor = 0;//hover lock tile
    
    public MiPagedView(Context context) {
        this(context, null);
    }

    public MiPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the base constructor, so its values for mIsCyclScreen and mAllowOverScroll
        // replace whatever the base set.
        miInit();
        LogMi.i(TAG, "MiPagedView 0000 cycleScreen=" + mIsCyclScreen);
    }

    // Hook for subclasses to reconfigure the random effect after a page scroll
    protected void configRandomEffectWithScroll() {}
    
    /**
     * Called once per instance from the three-argument constructor, which the other two chain to;
     * a subclass override runs before that subclass's own field initialisers.
     */
    protected void miInit() {
        // Cycling is read from local config here; setCycleScreen can change it later. As there,
        // overscroll is allowed only when pages do not cycle; the pages are not there yet.
        mIsCyclScreen = LocalConfigHelper.getIsCycleScreen(getContext());
        LogMi.i(TAG, "pagedview init mIsCyclScreen= " + mIsCyclScreen + ",this=" + this);
        mAllowOverScroll = !mIsCyclScreen;
        //M: add for hover lock tile
        mHoverColor = getResources().getColor(R.color.default_target_hover_tint);
    }
    
    /**
     * Stores the raw x in mUnboundedScrollX, which calculateDeltaX and snapToPage use as the start
     * of the next snap. Positions outside 0..mMaxScrollX still reach the view unclamped, and
     * overScroll gets only the excess, e.g. mMaxScrollX 3240 and x 3480 give overScroll(240), and
     * only when overscroll is allowed.
     */
    @Override
    public void scrollTo(int x, int y) {
        LogMi.i(TAG, "scrollTo x=" + x + ",mAllowOverScroll=" + mAllowOverScroll);
        mUnboundedScrollX = x;
        // With cycling, mOverScrollX follows x even outside the range, so dispatchDraw computes
        // the screen centre from the real position.
        adjustScrollOverX(x);
        
        if (x < 0) {
            super.scrollTo(x, y);
            if (mAllowOverScroll) {
                overScroll(x);
            }
        } else if (x > mMaxScrollX) {
            super.scrollTo(x, y);
            if (mAllowOverScroll) {
                overScroll(x - mMaxScrollX);
            }
        } else {
            // Inside the range the overscroll position is just the scroll position.
            mOverScrollX = x;
            super.scrollTo(x, y);
        }
        // The smoothing time is kept in seconds (nanoseconds divided by 1e9).
        mTouchX = x;
        mSmoothingTime = System.nanoTime() / 1E09F;
    }
    
    /**
     * Only the first layout's width is kept, in mPageWidth.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mIsFirst) {
            mIsFirst = false;
            mPageWidth = getWidth();
            LogMi.i(TAG, "miInit onLayout mPageWidth=" + mPageWidth);
        }
    }
    
    /**
     * Slow flings snap in a fixed 550 ms. Faster ones get a duration from distance over speed.
     * With width 1080 (half 540) and deltaX 540, the ratio is 0.5 and distance is 540 plus 540
     * times the influence factor. Speed is raised to at least mMinSnapVelocity. If distance came
     * to 700 at 2000 px/s, that gives 350 ms, then 1400 ms after the final quadrupling.
     */
    @Override
    protected void snapToPageWithVelocity(int whichPage, int velocity) {
        int halfScreenSize = getMeasuredWidth() / 2;

        LogMi.i(TAG, "snapToPageWithVelocity whichPage=" + whichPage);
        // Works for the virtual pages -1 and child count as well as real ones.
        int deltaX = calculateDeltaX(whichPage);
        // getLoadPage maps a virtual index to a real page before it is used as an index here.
        LogMi.d(TAG, "snapToPage.getChildOffset(): " + getChildOffset(getLoadPage(whichPage)));
        LogMi.d(TAG, "snapToPageWithVelocity.getRelativeChildOffset(): " + getMeasuredWidth() + ", " + getChildWidth(getLoadPage(whichPage)));

        if (Math.abs(velocity) < mMinFlingVelocity) {
            // If the velocity is low enough, then treat this more as an
            // automatic page advance
            // as it is likely that the user is just trying to adjust their
            // position slightly
            snapToPage(whichPage, 550);
        } else {
            float delta = 1.0f;
            // The ratio is capped at 1 once deltaX reaches a full view width; delta is just 1.
            float distanceRatio = Math.min(delta, Math.abs(deltaX) * delta / (halfScreenSize * 2));
            float distance = halfScreenSize + halfScreenSize * distanceInfluenceForSnapDuration(distanceRatio);

            velocity = Math.abs(velocity);
            velocity = Math.max(mMinSnapVelocity, velocity);
            float resultTime = 1000*  Math.abs(distance /velocity);
            int duration = Math.round(resultTime);
            // Quadruples the computed snap time.
            duration *= 4;  
            snapToPage(whichPage, deltaX, duration);
        }
    }
    
    /**
     * Has three outcomes. While the scroller runs, it moves to the scroller's position and returns
     * true. Once it stops with a pending mNextPage, it settles and announces the page and returns
     * true. Otherwise it returns false, ending the scroll loop.
     */
    @Override
    protected boolean computeScrollHelper() {
        boolean more = true;
        if (mScroller.computeScrollOffset()) {
            // Don't bother scrolling if the page does not need to be moved
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY() || mOverScrollX != mScroller.getCurrX()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            LogMi.i(TAG, "computeScroll computeScrollOffset  mScrollx=" + mScrollX);
            invalidate();

        } else if (mNextPage != INVALID_PAGE) {
            
            LogMi.i(TAG, "computeScrollHelper mNextPage=" + mNextPage);
            // A virtual -1 or child-count target becomes the real last or first page here.
            mCurrentPage = updateCurrentPageAndScrollX(mNextPage);
            LogMi.i(TAG, "computeScrollHelper mCurrentPage=" + mCurrentPage);
            
            // Cleared so the next call falls through to the final branch and returns false.
            mNextPage = INVALID_PAGE;

            notifyPageSwitchListener();

            // Load the associated pages if necessary
            if (mDeferLoadAssociatedPagesUntilScrollCompletes) {
                // Pages whose loading snapToPage deferred are loaded now, for the settled real
                // page.
                loadAssociatedPages(mCurrentPage);
                mDeferLoadAssociatedPagesUntilScrollCompletes = false;
            }

            // End the page movement once touch is at rest
            if (mTouchState == 0) {
                pageEndMoving();
            }

            // Announce the new page for accessibility
            AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent ev = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
                ev.getText().add(getCurrentPageDescription());
                sendAccessibilityEventUnchecked(ev);
            }
            
            if (savedEffectType == 1) {
                configRandomEffectWithScroll();
            }
            
            LogMi.i(TAG, "computeScroll INVALID_PAGE   mScrollx=" + mScrollX);
                      
        } else {
            LogMi.i(TAG, "computeScroll end   mScrollx=" + mScrollX);
            more = false;
        }

        return more;
    }
    
    /**
     * The screen centre comes from mOverScrollX; e.g. width 1080 and mOverScrollX 1500 give 2040.
     * screenScrolled runs only when that centre changes or a redraw is forced. Then only the left
     * and right visible pages are drawn, each clipped to the view's visible area.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int halfScreenSize = getMeasuredWidth() / 2;
        // mOverScrollX is equal to getScrollX() when we're within the normal
        // scroll range. Otherwise
        // it is equal to the scaled overscroll position.
        LogMi.i(TAG, "dispatchDraw mScrollX=" + getScrollX() +",mOverScrollX=" + mOverScrollX);
        int screenCenter = mOverScrollX + halfScreenSize;

        LogMi.i(TAG, "dispatchDraw mLastScreenCenter=" + mLastScreenCenter + ",screenCenter=" + screenCenter + ",mForceScreenScrolled=" + mForceScreenScrolled, false);
        if (screenCenter != mLastScreenCenter || mForceScreenScrolled) {
            // set mForceScreenScrolled before calling screenScrolled so that
            // screenScrolled can set it for the
            // next frame
            mForceScreenScrolled = false;
            screenScrolled(screenCenter);
            mLastScreenCenter = screenCenter;
        }

        // Find out which screens are visible; as an optimization we only call
        // draw on them
        final int pageCount = getChildCount();
        if (pageCount > 0) {
            getVisiblePages(mTempVisiblePagesRange);
            final int leftScreen = mTempVisiblePagesRange[0];
            final int rightScreen = mTempVisiblePagesRange[1];
            LogMi.i(TAG, "dispatchDrawXX leftScren=" + leftScreen + ",rightScreen=" + rightScreen);
            // Both are -1 only when there are no pages.
            if (leftScreen != -1 && rightScreen != -1) {
                final long drawingTime = getDrawingTime();
                    drawLeftScreen(canvas, leftScreen, drawingTime);
                    // Draw the right overflow scroll
                    drawRightScreen(canvas, leftScreen, rightScreen, drawingTime);
                mForceDrawAllChildrenNextFrame = false;
            }
        }
    }

    /**
     * Skipped when a single page fills the view. With cycling past mMaxScrollX, page 0 is reported
     * on the right. Shifting it by child count times page width moves it beside the last page:
     * with 4 pages of 1080, page 0 draws at 4320, just right of page 3 at 3240.
     */
    private void drawRightScreen(Canvas canvas, int leftScreen, int rightScreen, long drawingTime) {
        View v;
        if (leftScreen != rightScreen) {
            canvas.save();
            canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getRight() - getLeft(), getScrollY() + getBottom() - getTop());
            v = getPageAt(rightScreen);
            
            if (!LocalConfigHelper.needManimenuTransitionAni(getContext())) {
                // This shift is skipped when needManimenuTransitionAni is true.
                if (rightScreen == 0 && mScrollX > mMaxScrollX) {
                    float tx = getChildCount()*mPageWidth;
                    canvas.translate(tx, 0);
                }
            }

            drawChild(canvas, v, drawingTime);
            canvas.restore();
        }
    }
    
    /**
     * Mirror of drawRightScreen. With a negative scroll and the last page on the left, the page is
     * shifted left by the whole strip: with 4 pages of 1080, page 3 at 3240 draws at -1080. A lone
     * page is never shifted.
     */
    private void drawLeftScreen(Canvas canvas, int leftScreen, long drawingTime) {
        View v;
        canvas.save();
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getRight() - getLeft(), getScrollY() + getBottom() - getTop());
        v = getPageAt(leftScreen);
        int count = getChildCount();
        if (!LocalConfigHelper.needManimenuTransitionAni(getContext())) {
            if (count != 1) {
                if (leftScreen == count -1 && mScrollX < 0) {
                    int tx = -getChildCount() * mPageWidth;
                    canvas.translate(tx, 0);
                }
            }
        }
        drawChild(canvas, v, drawingTime);
        canvas.restore();
    }
    
    /**
     * Walks page right edges, starting at page 0's right edge. leftScreen advances while that edge
     * is at or before mScrollX, then rightScreen advances while the edge is before the view's
     * right side. Both stop at the last page. With 4 pages of 1080, no spacing and mScrollX 1500,
     * this gives [1, 2].
     */
    @Override
    protected void getVisiblePages(int[] range) {
        final int pageCount = getChildCount();

        if (pageCount > 0) {
            final int pageWidth = getScaledMeasuredWidth(getPageAt(0));
            final int screenWidth = getMeasuredWidth();

            int x = getScaledRelativeChildOffset(0) + pageWidth;
            int leftScreen = 0;
            int rightScreen = 0;
            LogMi.i(TAG, "getVisiblePages x=" + x + ",mScrollX=" + mScrollX, false);
            // Each step adds the next page's scaled width plus mPageSpacing.
            while (x <= mScrollX && leftScreen < pageCount - 1) {
                leftScreen++;
                x += getScaledMeasuredWidth(getPageAt(leftScreen)) + mPageSpacing;
            }
            rightScreen = leftScreen;
            while (x < mScrollX + screenWidth && rightScreen < pageCount - 1) {
                rightScreen++;
                x += getScaledMeasuredWidth(getPageAt(rightScreen)) + mPageSpacing;
            }
            LogMi.i(TAG, "getVisiblePages adjust before leftScreen=" + leftScreen + ",rightScreen=" + rightScreen);
            // With cycling, the overscrolled side is replaced by the wrapped page: mScrollX -300
            // gives [3, 0] with 4 pages.
            if (canCycleScreen() && (mScrollX  < 0)) {
                leftScreen = getChildCount() - 1;
            }
            if (canCycleScreen() && (mScrollX  > mMaxScrollX)) {
                rightScreen = 0;
            }
            LogMi.i(TAG, "getVisiblePages adjust after leftScreen=" + leftScreen + ",rightScreen=" + rightScreen);
            
            range[0] = leftScreen;
            range[1] = rightScreen;
        } else {
            range[0] = -1;
            range[1] = -1;
        }
    }
    
    /**
     * Progress is the centre distance divided by scaled page width plus spacing, clamped to -1..1;
     * delta 540 over 1080 gives 0.5.
     */
    @Override
    protected float getScrollProgress(int screenCenter, View v, int page) {
        final int halfScreenSize = getMeasuredWidth() / 2;

        int totalDistance = getScaledMeasuredWidth(v) + mPageSpacing;
        LogMi.i(TAG, "page=" + page + ",getChildOffset=" + getChildOffset(page) + ",relativeChildOffset=" + getRelativeChildOffset(page));
        int delta = getScrollProgressDelta(screenCenter, page, halfScreenSize);
        float scrollProgress = delta / (totalDistance * 1.0f);

        LogMi.i(TAG, "getScrollProgress screenCenter=" + screenCenter + ",scrollProgress=" + scrollProgress + ",totalDis=" + totalDistance + ",delta=" + delta);
        scrollProgress = Math.min(scrollProgress, 1.0f);
        scrollProgress = Math.max(scrollProgress, -1.0f);
        LogMi.i(TAG, "getScrollProgress 222 scrollProgress=" + scrollProgress + ",page=" + page);
        return scrollProgress;
    }
    
    protected void setAllowOverScroll(boolean v) {
        mAllowOverScroll = v;
    }

    /**
     * Overscroll follows canCycleScreen() after the change, not v directly.
     */
    protected void setCycleScreen(boolean v) {
        mIsCyclScreen = v;
        setAllowOverScroll(!canCycleScreen());
    }
    
    /**
     * The caller assigns the returned value to mCurrentPage. With cycling, -1 becomes the last
     * page and the child count becomes page 0; for these, translationX is reset and setCurrentPage
     * is called.
     */
    protected int updateCurrentPageAndScrollX(int startPage) {
        int page;
        if (canCycleScreen() && startPage == -1) {
            page = getChildCount() - 1;
            View lastChild = getChildAt(page);
            lastChild.setTranslationX(0f);
            setCurrentPage(page);
        } else if (canCycleScreen() && startPage == getChildCount()) {
            page = 0;
            View firstChild = getChildAt(page);
            firstChild.setTranslationX(0f);
            setCurrentPage(page);
        } else {
            // Other indices are clamped to 0..pageCount-1 without calling setCurrentPage; e.g. 5
            // becomes 3 with 4 pages.
            page = Math.max(0, Math.min(startPage, getPageCount() - 1));
        }
        return page;
    }
    
    /**
     * Distance from the screen centre to the page's centre position (child offset minus relative
     * offset plus half the width).
     */
    protected int getScrollProgressDelta(int screenCenter, int page, int halfScreenSize) {
    	int delta = screenCenter - (getChildOffset(page) - getRelativeChildOffset(page) + halfScreenSize);
    	// When cycled past the end, page 0 is treated as lying one view width after mMaxScrollX.
    	// With mMaxScrollX 3240, width 1080 and relative offset 0, its centre is 4860, so
    	// screenCenter 4500 gives -360.
    	if (canCycleScreen() && page == 0 && getScrollX() > mMaxScrollX) {
    		delta = screenCenter - (mMaxScrollX + getWidth() - getRelativeChildOffset(0) + halfScreenSize);
    	}
    	return delta;
    }
    
    /**
     * Returns the target scroll position minus mUnboundedScrollX. With cycling, -1 targets minus
     * one view width, so width 1080 and mUnboundedScrollX 200 give -1280.
     */
    protected int calculateDeltaX(int whichPage) {
        int newX = 0;
        LogMi.i(TAG, "calculateDeltaX whichPage=" + whichPage);
        if (canCycleScreen() && whichPage == -1) {
            newX = -getMeasuredWidth();
        } else if (whichPage == getChildCount()) {
            // The child-count target lies one view width beyond mMaxScrollX; this branch does not
            // check canCycleScreen().
            newX = mMaxScrollX + getMeasuredWidth();
        } else {
            whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
            LogMi.d(TAG, "snapToPage.getChildOffset(): " + getChildOffset(whichPage));
            LogMi.d(TAG, "snapToPageWithVelocity.getRelativeChildOffset(): " + getMeasuredWidth() + ", " + getChildWidth(whichPage));
            newX = getChildOffset(whichPage) - getRelativeChildOffset(whichPage);
        }
        // The delta is measured from the unbounded position, so a snap started while overscrolled
        // covers the full distance.
        int deltaX = newX - mUnboundedScrollX;
        return deltaX;
    }  
    
    /**
     * With cycling, only -1 and the child count are remapped; other indices pass through
     * unclamped.
     */
    protected int getLoadPage(int whichPage) {
        if (canCycleScreen()) {
            if (-1 == whichPage) {
                whichPage = getChildCount() - 1;
            } else if (getChildCount() == whichPage) {
                whichPage = 0;
            }
        } else {
            // Without cycling, the index is clamped into the real page range.
            whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        }
        return whichPage;
    }
    
    /**
     * Derives the delta from the current unbounded position, then snaps.
     */
    @Override
    protected void snapToPage(int whichPage, int duration) {
        LogMi.i(TAG, "snapToPage at MiPageView 2 param");
        int deltaX = calculateDeltaX(whichPage);
        snapToPage(whichPage, deltaX, duration);
    }

    /**
     * Starts a scroller animation toward whichPage and records it as the pending page.
     * computeScrollHelper finishes the switch when the scroller stops.
     */
    @Override
    protected void snapToPage(int whichPage, int delta, int duration) {
        // May hold a virtual -1 or child-count index until computeScrollHelper resolves it.
        mNextPage = whichPage;
        LogMi.i(TAG, "snapToPage mNextPage=" + mNextPage);

        View focusedChild = getFocusedChild();
        // Focus is dropped only when it sits on the page being left.
        if (focusedChild != null && whichPage != mCurrentPage && focusedChild == getPageAt(mCurrentPage)) {
            focusedChild.clearFocus();
        }

        pageBeginMoving();
        awakenScrollBars(duration);

        // Without an explicit duration, scale it with the scroll distance
        if (duration == 0) {
            duration = Math.abs(delta);
        }

        // Abort any scroll still running
        if (!mScroller.isFinished())
            mScroller.abortAnimation();

        // Starts from mUnboundedScrollX so a snap begun from an overscrolled position continues
        // from there.
        mScroller.startScroll(mUnboundedScrollX, 0, delta, 0, duration);

        // With deferred scroll updates, pages load at once for the real target page; otherwise
        // loading waits for computeScrollHelper.
        if (mDeferScrollUpdate) {
            loadAssociatedPages(getLoadPage(whichPage));
        } else {
            mDeferLoadAssociatedPagesUntilScrollCompletes = true;
        }

        notifyPageSwitchListener();

        invalidate();
    }
    
    /**
     * Only with cycling does mOverScrollX track every position; otherwise scrollTo sets it inside
     * the range.
     */
    protected void adjustScrollOverX(int x) {
        if (canCycleScreen()) {  
            mOverScrollX = x;
            LogMi.i(TAG, "adjustScrollOverX =" + mOverScrollX);
        }
    }
    
    /**
     * Applies the hover tint only while mInScrollArea is set.
     */
    protected void setDragViewColorAtScroll(DragView dragView) {
        if (mInScrollArea) {
            dragView.setColor(mHoverColor);
        }
    }
}
