package com.android.launcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.talletia.milauncher.R;

/**
 * Pages laid out side by side, one screen wide each, moved by touch and snapped into place with a
 * Scroller. Subclasses decide how a snap runs and which pages are drawn.
 */
public abstract class PagedView extends ViewGroup {
    protected static final int INVALID_PAGE = -2;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;

    // In dp per second
    private static final int MIN_FLING_VELOCITY = 250;
    private static final int MIN_SNAP_VELOCITY = 1500;
    // Share of the page width an over-scroll moves at most
    private static final float OVERSCROLL_DAMP_FACTOR = 0.14f;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected int mMaxScrollX;
    protected int mOverScrollX;
    protected int mUnboundedScrollX;
    protected int mLastScreenCenter = -1;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mPageSpacing;
    protected int mMinFlingVelocity;
    protected int mMinSnapVelocity;
    protected int savedEffectType;

    protected boolean mAllowOverScroll = true;
    protected boolean mIsCyclScreen;
    protected boolean mForceScreenScrolled;
    protected boolean mForceDrawAllChildrenNextFrame;
    protected boolean mDeferScrollUpdate;
    protected boolean mDeferLoadAssociatedPagesUntilScrollCompletes;
    protected boolean mIsPageMoving;

    protected float mTouchX;
    protected float mSmoothingTime;
    protected int[] mTempVisiblePagesRange = new int[2];
    protected Scroller mScroller;

    private VelocityTracker mVelocityTracker;
    private float mDownMotionX;
    private float mDownMotionY;
    private float mLastMotionX;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private boolean mFirstLayout = true;

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        mPageSpacing = a.getDimensionPixelSize(R.styleable.PagedView_pageSpacing, 0);
        a.recycle();

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = getResources().getDisplayMetrics().density;
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMinSnapVelocity = (int) (MIN_SNAP_VELOCITY * density);
    }

    public boolean canCycleScreen() {
        return mIsCyclScreen && getChildCount() > 1;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /**
     * Shows page currentPage at once, stopping any snap in progress.
     */
    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        updateCurrentPageScroll();
        notifyPageSwitchListener();
        invalidate();
    }

    protected void updateCurrentPageScroll() {
        int newX = getChildOffset(mCurrentPage) - getRelativeChildOffset(mCurrentPage);
        scrollTo(newX, 0);
        mScroller.setFinalX(newX);
        mScroller.forceFinished(true);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    protected abstract void snapToPage(int whichPage, int duration);

    protected abstract void snapToPage(int whichPage, int delta, int duration);

    protected abstract void snapToPageWithVelocity(int whichPage, int velocity);

    /**
     * Moves the scroll on by one step of the running snap.
     * @return false once no snap is running and no page switch is pending
     */
    protected abstract boolean computeScrollHelper();

    /**
     * Puts the first and last page that show on screen into range.
     */
    protected abstract void getVisiblePages(int[] range);

    /**
     * How far page lies from the screen centre, from -1 (a page to the left) to 1.
     */
    protected abstract float getScrollProgress(int screenCenter, View v, int page);

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    /**
     * Called whenever the screen centre moves; subclasses change their pages from it.
     */
    protected void screenScrolled(int screenCenter) {
    }

    /**
     * Called when page becomes current; subclasses load what the page and its neighbours show.
     */
    protected void loadAssociatedPages(int page) {
    }

    /**
     * Called when the page to be shown changes.
     */
    protected void notifyPageSwitchListener() {
    }

    protected CharSequence getCurrentPageDescription() {
        return getContext().getString(R.string.default_scroll_format,
                getCurrentPage() + 1, getChildCount());
    }

    protected void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    protected void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    /**
     * Grows from 0 to 1 as f goes from 0 (no distance to travel) to 1 (a whole page).
     */
    protected float distanceInfluenceForSnapDuration(float f) {
        return (float) Math.sin(f * Math.PI / 2);
    }

    /**
     * Draws a pull of amount past the first (negative) or last page damped: the further the pull,
     * the less the pages follow, never more than OVERSCROLL_DAMP_FACTOR of a page.
     */
    protected void overScroll(float amount) {
        int width = getMeasuredWidth();
        if (width == 0) {
            return;
        }
        float f = Math.min(1f, Math.abs(amount) / width);
        float eased = 1f - (1f - f) * (1f - f);
        int damped = Math.round(Math.signum(amount) * eased * OVERSCROLL_DAMP_FACTOR * width);
        mOverScrollX = amount < 0 ? damped : mMaxScrollX + damped;
        super.scrollTo(mOverScrollX, getScrollY());
    }

    protected int getChildWidth(int index) {
        return getPageAt(index).getMeasuredWidth();
    }

    /**
     * Left edge of page index on screen while it is the current page.
     */
    protected int getRelativeChildOffset(int index) {
        int padding = getPaddingLeft() + getPaddingRight();
        return getPaddingLeft() + (getMeasuredWidth() - padding - getChildWidth(index)) / 2;
    }

    protected int getScaledRelativeChildOffset(int index) {
        return getRelativeChildOffset(index);
    }

    protected int getScaledMeasuredWidth(View child) {
        return child.getMeasuredWidth();
    }

    /**
     * Left edge of page index in scroll coordinates.
     */
    protected int getChildOffset(int index) {
        int offset = getRelativeChildOffset(0);
        for (int i = 0; i < index; i++) {
            offset += getScaledMeasuredWidth(getPageAt(i)) + mPageSpacing;
        }
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // Pages that wrap their content take the height they need, and so does a pager that wraps
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean wrap = child.getLayoutParams().height == LayoutParams.WRAP_CONTENT;
            child.measure(childWidthSpec, wrap ? MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(childHeightSpec), MeasureSpec.AT_MOST) : childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && getChildCount() > 0) {
            setMeasuredDimension(width, maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        int childLeft = getRelativeChildOffset(0);
        for (int i = 0; i < count; i++) {
            View child = getPageAt(i);
            int childWidth = getScaledMeasuredWidth(child);
            child.layout(childLeft, getPaddingTop(), childLeft + childWidth,
                    getPaddingTop() + child.getMeasuredHeight());
            childLeft += childWidth + mPageSpacing;
        }
        mMaxScrollX = getChildOffset(count - 1) - getRelativeChildOffset(count - 1);
        // Keep the current page in view when the size changes while the pages rest
        if ((mFirstLayout || changed) && mScroller.isFinished() && mNextPage == INVALID_PAGE
                && mTouchState == TOUCH_STATE_REST) {
            mFirstLayout = false;
            mCurrentPage = Math.min(mCurrentPage, count - 1);
            updateCurrentPageScroll();
        }
    }

    /**
     * The page a release at scrollX settles on. A fling goes on to the next page in its
     * direction, a slow release to the page that fills most of the screen. With cycling on it may
     * be -1, the last page shown left of the first, or getChildCount(), the first page shown right
     * of the last.
     */
    protected int getPageForRelease(int scrollX, int velocity) {
        int step = getChildWidth(0) + mPageSpacing;
        float position = (float) scrollX / step;
        int page;
        if (Math.abs(velocity) > mMinFlingVelocity) {
            page = (int) (velocity > 0 ? Math.floor(position) : Math.ceil(position));
        } else {
            page = Math.round(position);
        }
        int first = canCycleScreen() ? -1 : 0;
        int last = canCycleScreen() ? getChildCount() : getChildCount() - 1;
        return Math.max(first, Math.min(page, last));
    }

    private void determineScrollingStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownMotionX);
        float dy = Math.abs(ev.getY() - mDownMotionY);
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mLastMotionX = ev.getX();
            pageBeginMoving();
        }
    }

    private void trackMotion(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void endTouch() {
        mTouchState = TOUCH_STATE_REST;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownMotionX = mLastMotionX = ev.getX();
        mDownMotionY = ev.getY();
        // A touch that catches the pages still moving takes them over
        mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        trackMotion(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        trackMotion(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int dx = Math.round(mLastMotionX - ev.getX());
                    mLastMotionX -= dx;
                    scrollTo(mUnboundedScrollX + dx, getScrollY());
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = ev.getActionMasked() == MotionEvent.ACTION_UP
                            ? (int) mVelocityTracker.getXVelocity() : 0;
                    int whichPage = getPageForRelease(mUnboundedScrollX, velocity);
                    // At rest before the snap, so that its end also ends the page move
                    endTouch();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        snapToPageWithVelocity(whichPage, velocity);
                    } else {
                        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
                    }
                }
                endTouch();
                break;
        }
        return true;
    }
}
