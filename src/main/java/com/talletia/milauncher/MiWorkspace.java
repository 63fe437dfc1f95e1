/*
 * Pages the launcher's home screens: it creates the configured number of empty pages, keeps a page
 * indicator in step with the current page, and in dispatchDraw paints the wallpaper first and then
 * the one or two visible pages, either plainly while an item is dragged or through a
 * TransitionEffect while the user swipes. When the wallpaper is static and self-drawing is
 * enabled, lwpSupport is false and this view paints a blurred wallpaper itself. setWallpaper
 * starts UpdateWallpaperThread, which builds that bitmap off the UI thread and then invalidates
 * the drag layer on the UI thread, so mWallpaperBitmapBlur is written by that thread and read
 * while drawing. With screen cycling on, drawing past the first or last page shifts pages by the
 * span of all pages and cross-fades the wallpaper at the edge. Adding, removing and reordering
 * pages also rewrites the screen numbers of desktop items through LauncherModel and persists the
 * page count and default page through LocalConfigHelper.
 */
package com.talletia.milauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.IWindowManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherAppWidgetHost;
import com.android.launcher2.LauncherAppWidgetInfo;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.Workspace;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.ui.lib.EffectViewGroup;
import com.talletia.ui.lib.TransitionEffect;

import java.util.ArrayList;

/**
 * 工作区类，用户条目添加移除等操作的管理。Users items add and remove the management.
 */
public class MiWorkspace extends Workspace implements EffectViewGroup {
    private static final String TAG = "MiWorkspace";
    /**
     * Scroll position recorded in onPageBeginMoving and reset to -1 in onPageEndMoving;
     * dispatchDraw uses the second transition effect only once mScrollX differs from it, so a move
     * that has not yet shifted is drawn the plain way.
     */
    private float mPageBeginMovingScrollX = -1;
    /**
     * Read in initWorkspace and used by onFinishInflate to decide how many pages to inflate, so
     * initWorkspace has to run before inflation finishes for any page to be created.
     */
    protected int mCfgScreenCount;
    /**
     * Unblurred wallpaper bitmap, fetched lazily by getCurrentDrawingWallpaper and dropped by
     * setLiveWallpaperOrNotSelfDraw and by each new UpdateWallpaperThread.
     */
    private Bitmap mWallpaperDrawable;
    /**
     * Settings.System key that setWallpaperState writes as "true" and setWallpaperState192 reads.
     */
    public static final String SINGLEWALLPAPERKEY = "SINGLE_WALLPAPER_KEY";
    private PageIndicator mNumberIndicator;//圆点PageIndicator或者数字滑动页标提示器
    // 模糊背景,该Bitmap为计算出来，使用时直接取即可。
    private Bitmap mWallpaperBitmapBlur;
    //过渡效果Transition effects
    protected TransitionEffect mTranEffect;
    /**
     * Built in initTransEffect; set on the canvas only while a page is drawn in dispatchDraw so
     * scaled or rotated pages are smoothed, and cleared again before restore.
     */
    private PaintFlagsDrawFilter mSetfil;
    /**
     * One paint shared by both border-drawing methods; each sets its alpha right before every
     * drawBitmap, so no alpha carries over between draws.
     */
    private Paint mWallpaperPaint = new Paint();
    /**
     * Set by generateWallpaper once a bitmap was obtained and cleared by onMeasure and
     * setLiveWallpaperOrNotSelfDraw; isOpaque reports opaque only while it is true.
     */
    private boolean mWallpaperLoaded;  //wallpaper Loaded
    /**
     * Ratio of wallpaper travel to scroll travel, computed in onMeasure and applied in calculateX.
     */
    private float mWallpaperOffset;
    /**
     * Vertical draw position of the wallpaper, the view height minus the window's decor height;
     * e.g. a 1800 px view in a 1920 px window gives -120, lifting the wallpaper so its top meets
     * the top of the window.
     */
    private int mWallpaperY;
    /**
     * True while the system draws the wallpaper (live wallpaper, or self-drawing off); false while
     * this view paints it. drawWallPaper and isOpaque do nothing special while it is true.
     */
    private boolean lwpSupport = true;
    //新增的更新主页面背景的开关总开关，默认开启 The new update step page background switch on, on the default
    private boolean wallpaperHack = true;
    /**
     * When false, calculateX centres the wallpaper instead of letting it follow the scroll.
     */
    private boolean mWallpaperScroll = true;
    private ComponentName liveWallpaperComponent = null;

    public MiWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Decides from local config whether this view paints the wallpaper; setWallpaperHack
        // derives lwpSupport from that and from whether a live wallpaper is set.
        setWallpaperHack(LocalConfigHelper.IsDrawWallpaperSelf(context));
        initTransEffect(context);
        // Marks the wallpaper as single-screen and asks the wallpaper service for a one-screen
        // size if its current hints differ.
        setWallpaperState();
        setAllowOverScroll(false);
        LogMi.i(TAG, "MiWorkspace 0000 cycleScreen=" + mIsCyclScreen);
    }

    public MiWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void initWorkspace() {
        Context context = getContext();
        // Both values come from persisted local config and are read before the base initialisation
        // runs.
        mCfgScreenCount = LocalConfigHelper.getDesktopScreens(context);
        mDefaultPage = LocalConfigHelper.getDefaultScreen(context);
    
        LogMi.i(TAG, "mCfgScreenCount=" + mCfgScreenCount + ",mDefaultPage=" + mDefaultPage);
        // A default page beyond the configured count falls back to the middle page, e.g. 5
        // screens give (5 - 1) / 2 = 2. setDefaultPage also persists it.
        if (mDefaultPage > mCfgScreenCount - 1) {
            setDefaultPage((mCfgScreenCount - 1) / 2);
        }
        // Runs after the default page was corrected, so the base setup sees a page index inside
        // the configured range.
        super.initWorkspace();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only while this view paints the wallpaper is the parallax ratio needed.
        if (!lwpSupport) {
            if (mWallpaperLoaded) {
                // Clearing the flag makes isOpaque report false until generateWallpaper sets it
                // again.
                mWallpaperLoaded = false;
            }

            int childCount = getChildCount();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int wallpaperTravelWidth = mWallpaperWidth;
            // Example: 5 pages 720 px wide and a 1440 px wallpaper give delta 3600 - 1440 = 2160
            // and an offset of 2160 / (720 * 4) = 0.75; at the last page (scroll 2880) the
            // wallpaper starts at 2160 and ends at 3600, the right edge of that page.
            int delta = childCount * width - wallpaperTravelWidth;
            // A wallpaper no wider than one page gets offset 1, so it moves with the scroll; with
            // a single page calculateX centres the wallpaper instead of using this ratio.
            mWallpaperOffset = wallpaperTravelWidth > width ?
                delta / ((float)width * (childCount - 1)) : 1.0f;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater layoutInflter = LayoutInflater.from(getContext());
        // One empty page per configured screen, inflated unattached and then added in order,
        // with its screen index and long-click listener as addScreen gives them.
        for (int i = 0; i < mCfgScreenCount; i++) {
            MiCellLayout screen = (MiCellLayout) layoutInflter.inflate(
                R.layout.workspace_screen, this, false);
            screen.setScreen(i);
            screen.setOnLongClickListener(mLongClickListener);
            addView(screen);
        }
    }

    /**
     * 得到圆点提示view
     */
    protected View getNumberIndicator() {
        // The indicator is looked up once and cached; while the workspace has no parent null is
        // returned and the lookup is retried on the next call.
        if (mNumberIndicator == null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                // Local config chooses which of two indicator views in the parent is used.
                if (!LocalConfigHelper.enableTurkey(getContext())) {
                    mNumberIndicator = (PageIndicator)
                            parent.findViewById(R.id.workspaceIndicator);
                } else {
                    mNumberIndicator = (PageIndicator)
                            parent.findViewById(R.id.turkeyworkspaceIndicator);
                }
                // The page count is set from the pages present at lookup time; addScreen and
                // removeScreen update it afterwards.
                mNumberIndicator.setPageCount(getChildCount());
            }
        }
        return (View) mNumberIndicator ;
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    
        // Forces the lazy lookup so the indicator can follow this view's visibility.
        if (mNumberIndicator == null) {
            getNumberIndicator();
        }
        if (mNumberIndicator != null) {
            // While all apps are shown the indicator stays hidden whatever this view's visibility;
            // otherwise it is visible exactly when the workspace is.
            if (mLauncher.isAllAppsVisible()) {
                (((View)mNumberIndicator)).setVisibility(View.INVISIBLE);
            } else {
                if (visibility != android.view.View.VISIBLE) {
                    (((View)mNumberIndicator)).setVisibility(View.INVISIBLE);
                } else {
                    (((View)mNumberIndicator)).setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The indicator's current page is synced 200 ms after each layout, giving the parent time
        // to lay out the indicator; each layout posts its own runnable.
        postDelayed(new Runnable() {
		@Override
		public void run() {
               if (mNumberIndicator == null) {
                    getNumberIndicator();
               }
               
              if (mNumberIndicator != null) {
                    mNumberIndicator.setCurrentPage(getCurrentPage());
              }
		}
	}, 200);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the launcher is set the offset keeps its previous value, 0 at first.
        if (mLauncher != null) {
            mWallpaperY = h - mLauncher.getWindow().getDecorView().getHeight();
        }
    }
    
    @Override
    protected void onPageBeginMoving() {
        // Records where the move started; see mPageBeginMovingScrollX.
        mPageBeginMovingScrollX = mScrollX;
        super.onPageBeginMoving();
    }
    
    @Override
    protected void snapToPage(int whichPage, int delta, int duration) {
        LogMi.i(TAG, "snapToPage whichPage=" + whichPage);
        super.snapToPage(whichPage, delta, duration);
        // The indicator jumps to the target page as soon as the snap starts, not when the scroll
        // settles.
        if (mNumberIndicator == null) {
            getNumberIndicator();
        }
        if (mNumberIndicator != null) {
            mNumberIndicator.setCurrentPage(whichPage);
        }
    }
 
    @Override
    protected void onPageEndMoving() {
        mPageBeginMovingScrollX = -1;
        super.onPageEndMoving();
    }
    
    @Override
    protected void syncWallpaperOffsetWithScroll() {
        // With a single-screen wallpaper the system wallpaper offset is not moved with the scroll,
        // so the wallpaper stays still while paging.
        if (!isSingleWallpaper) {
            super.syncWallpaperOffsetWithScroll();
        }
    }
    
    @Override
    protected void updateWallpaperOffsets() {
        // Same rule as syncWallpaperOffsetWithScroll: offsets are only pushed to the wallpaper
        // service when the wallpaper is not single-screen.
        if (!isSingleWallpaper) {
            super.updateWallpaperOffsets();
        }
    
    }
    private boolean isOutFirstScreen(){
        LogMi.i(TAG, "isOutFirstScreen mScrollX=" + mScrollX + ", mCurrentPage=" + mCurrentPage);

        // A negative scroll while on page 0 means the user has pulled past the left edge.
        if (mScrollX < 0 && mCurrentPage == 0) {
            return true;
        }
        return false;
    }
    private boolean isOutLastScreen(){
        // Example: 5 pages 720 px wide put the last page at scroll 2880; a scroll above that while
        // on page 4 is past the right edge.
        if (mScrollX > (getWidth() * (getChildCount() - 1))
            && mCurrentPage == getChildCount() - 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCurrentScreenCycle(int screen, boolean isLeft) {
        // Tells the transition whether the given visible page is the current one; while pulled
        // past an edge with cycling on, the answer is false so the effect treats the page as the
        // incoming one.
        if (isLeft) {
            if (canCycleScreen()) {
                LogMi.i(TAG, " isCurrentScreenCycle isOutFirstScreen=" + isOutFirstScreen()
                        +"," + "screen >= mCurrentScreen =" + (screen >= mCurrentPage));
                return screen >= mCurrentPage && !isOutFirstScreen(); //如果左边屏的计算小于mCurScreen，则计算后边屏，因为右边屏的alpha为0 Calculations if the left screen is less than MCurScreen, the calculation of the back screen, to screen the alpha is 0
            } else {
                return screen >= mCurrentPage;
            }
        } else {
            if (canCycleScreen()) {
                return mCurrentPage >= screen && !isOutLastScreen();
            } else {
                return mCurrentPage >= screen ;
            }
        }
    }



    /**
     * 计算手指移动的距离，用于过渡效果的渐变Calculate the finger moving distance, for the transition effect of gradient
     */
    private float getFingerMoveDistance(int leftScreen, int rightScreen) {
        float dScrollx = 0;
        LogMi.i(TAG, "leftScreen=" + leftScreen + ",rightScreen=" + rightScreen + ",mCurScreen=" + mCurrentPage);
        // When the left visible page is at or after the current page the distance is measured from
        // the left page's origin, e.g. width 720, left page 2, scroll 1600 gives 1600 - 1440 =
        // 160.
        if (leftScreen >= mCurrentPage && mScrollX >= 0) {
            //trag to left
            dScrollx = (mScrollX - getWidth() * leftScreen);
            LogMi.i(TAG, "trag to left 111 dScrollx =" + dScrollx);
            // Only while beyond a border can the distance reach a full width; without cycling it
            // is reduced by one width, with cycling it is kept.
            if (dScrollx >= getWidth()) {
                //为了配合过渡比重的设计，所以下面这么写的
                // To cooperate with the design of transition composition, so here is write
                if (canCycleScreen()) {
                } else {
                    dScrollx = dScrollx - getWidth();
                }
            }
            LogMi.i(TAG, "trag to left 222 dScrollx =" + dScrollx);
        } else {
            //trag to right
            dScrollx = (mScrollX - getWidth() * rightScreen);    
            LogMi.i(TAG, "trag to right 111 dScrollX=" + dScrollx);
            if (dScrollx <= -getWidth()) {
                //为了配合过渡比重的设计，所以下面这么写的
                // To cooperate with the design of transition composition, so here is write
                if (canCycleScreen()) {
                } else {
                    dScrollx = dScrollx + getWidth();
                }
            }
            LogMi.i(TAG, "trag to right 222 dScrollX=" + dScrollx);
        }
        return dScrollx;
    }
    private void tryTranslateChildAtBorder(Canvas canvas, boolean isDrawLeftScreen){
        // While overscrolled past the first page the canvas is shifted left by the width of all
        // pages (5 pages of 720 px give 3600), and past the last page it is shifted right, so a
        // page drawn there appears on the far side of the edge.
        if (mOverScrollX < 0 && isDrawLeftScreen) {
            if (mOverScrollX < 0 ) {
            }
            canvas.translate(-getMeasuredWidth() * getChildCount(), 0.0f);
        } else if (mOverScrollX > mMaxScrollX && !isDrawLeftScreen) {
            canvas.translate(getMeasuredWidth() * getChildCount(), 0.0f);
        }
    }    
    public void setWallpaper(boolean fromIntentReceiver) {
        boolean isLiveWallpaper = isLiveWallpaper();
        // A wallpaper-change broadcast with a single-screen wallpaper rebuilds the blurred bitmap
        // when it is static and self-drawing is on; otherwise drawing goes back to the system.
        if (fromIntentReceiver && isSingleWallpaper) {
            if (!isLiveWallpaper && wallpaperHack) {
                new UpdateWallpaperThread().start();
                lwpSupport = false;
            } else {
                setLiveWallpaperOrNotSelfDraw();
            }
        } else {
            if (!isLiveWallpaper && wallpaperHack) {
                // Without a broadcast the bitmap is only built when none exists yet, so repeated
                // calls do not start repeated threads.
                if (fromIntentReceiver || (mWallpaperDrawable == null
                        && mWallpaperBitmapBlur == null)) {
                    new UpdateWallpaperThread().start();
                }
                lwpSupport = false;
            } else {
                setLiveWallpaperOrNotSelfDraw();
            }
        }
        // Redraws at once and remeasures, which recomputes mWallpaperOffset for the new state.
        invalidate();
        requestLayout();
    }

    private void setLiveWallpaperOrNotSelfDraw() {
        // Dropping both bitmaps and setting lwpSupport makes drawWallPaper and isOpaque fall back
        // to the system-drawn wallpaper.
        mWallpaperDrawable = null;
        mWallpaperBitmapBlur = null;
        mWallpaperLoaded = false;
        lwpSupport =true;
    }
    
    /**
     * 此方法用于生成可用的壁纸整图 This method is used to generate available wallpaper included
     */
    private void generateWallpaper() {
        // Runs on UpdateWallpaperThread. Only the blurred copy is kept; the full bitmap stays in a
        // local, so the UI thread never sees it come and go, and getCurrentDrawingWallpaper
        // fetches it again when needed. mWallpaperLoaded is set only when a bitmap was obtained.
        Bitmap wallpaper = mWallpaperManager.getBitmap();
        if (wallpaper != null) {
            mWallpaperBitmapBlur =
                    TransitionEffect.createBitmap(mContext, wallpaper, 80);
            mWallpaperLoaded = true;
        }
        // Asks for a collection after the large bitmap allocations.
        System.gc();
    }
    /**
     * 此方法用于生成合并后的用于过渡效果的壁纸 The  for generating the  after merging by transition effects
     */
    private Bitmap mergeWallpaper() {
        // Needs both mWallpaperDrawable and mWallpaperBitmapBlur to be set; the blurred copy is
        // drawn with the launcher's blur paint over the plain one into a new bitmap of the same
        // size and config, which the caller owns.
        Bitmap normalWallpaper = mWallpaperDrawable;
        Bitmap bitmap =   
            Bitmap.createBitmap(normalWallpaper.getWidth(),
                    normalWallpaper.getHeight(), normalWallpaper.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(normalWallpaper, 0, 0, null);
        canvas.drawBitmap(mWallpaperBitmapBlur, 0, 0, mLauncher.getBlurPaint());
        return bitmap;
    }
    
    public void hideNumberIndicator(){
        // Alpha and visibility are both set here, since onVisibilityChanged only changes
        // visibility and alpha 0 keeps the view hidden when it does.
        if (mNumberIndicator != null) {
            ((View)mNumberIndicator).setAlpha(0f);
            ((View) mNumberIndicator).setVisibility(View.INVISIBLE);
        }
    }

    public void showNumberIndicator(){
        if (mNumberIndicator != null) {
            ((View)mNumberIndicator).setAlpha(1f);
            ((View) mNumberIndicator).setVisibility(View.VISIBLE);
        }
    }

    public void setWallpaperHack(boolean hack) {
        wallpaperHack = hack;
        // Self-drawing is used only when the option is on and no live wallpaper is set
        // (getWallpaperInfo is null for a static wallpaper); in every other case the system draws
        // it.
        if (wallpaperHack && mWallpaperManager.getWallpaperInfo() == null) {
            lwpSupport = false;
        } else {
            lwpSupport = true;
        }
    }

    @Override
    public boolean isOpaque() {
        // The view claims to be opaque only while it paints a loaded wallpaper bitmap without
        // alpha, preferring the plain bitmap and falling back to the blurred one, so the framework
        // can skip drawing what lies behind.
        if (!lwpSupport && mWallpaperLoaded && (mWallpaperDrawable != null 
                || mWallpaperBitmapBlur != null)) {
            return (mWallpaperDrawable != null) ? !mWallpaperDrawable.hasAlpha()
                    : !mWallpaperBitmapBlur.hasAlpha() ;
        }
        return false;
    }

    private boolean hasNavigationBar() {
        // Queries the window manager service over binder; a RemoteException is logged and the
        // method answers false.
        IWindowManager wm =
                IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
        boolean hasNavigationBar = false;
        try {
            hasNavigationBar = wm.hasNavigationBar(Display.DEFAULT_DISPLAY);
        } catch (RemoteException ex) {
            LogMi.e(TAG,"hasNavigationBar RemoteException:", ex);
        }
        return hasNavigationBar;
    }
    
    private int getNavigationBarHeight() {
        // Read from the launcher's dimension resources, not from the live window.
        return mLauncher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
    }
    
    private void drawAlphaWallpaperAtRightBorder(Canvas canvas, Bitmap wallpaper, float x) {
        // Distance past the last page, capped at one width; e.g. width 720, 5 pages and scroll
        // 3060 give 3060 - 2880 = 180.
        int lastScreenLeft = (getChildCount() - 1) * getWidth();
        int moveDeltX = Math.min(getWidth(), Math.abs(mScrollX - lastScreenLeft));
        LogMi.i(TAG, "wallpaper bitmapW=" + wallpaper.getWidth() + ",wallpaperHeight=" + wallpaper.getHeight());
        int y = mWallpaperY;

        // The current wallpaper fades out as the pull grows: 180 * 255 / 720 = 63, so alpha 192;
        // at a full width it reaches 0 and is not drawn.
        int alpha = 255 - Math.min(255, moveDeltX * 255 / getWidth());
        if (alpha > 0) {
            mWallpaperPaint.setAlpha(alpha);
            canvas.drawBitmap(wallpaper, x, y, mWallpaperPaint);
            LogMi.i(TAG, "draw 111 old wallpaper with alpha alpha " + alpha +",x=" + x + ",mCurrentPage=" + mCurrentPage);
        }

        //下面是画最后的壁纸
        // Here painting wallpaper at last
        Rect srcRect = new Rect(0, 0, getWidth(), hasNavigationBar() ?
                wallpaper.getHeight() - getNavigationBarHeight() : wallpaper.getHeight());
        float left = mScrollX;
        float right = left + getWidth();
        RectF dstRect = new RectF(left, y, right, getBottom());
        // The wrap-around slice fades in with the complement of the first alpha, 63 in the
        // example, so the two add up to 255.
        alpha = Math.min(255, moveDeltX * 255 / getWidth());
        LogMi.i(TAG, " drawAlphaWallpaperAtRightBorder draw, left=" + left + ",right=" + right + ",mScrollX=" + mScrollX + ",alpha=" + alpha);
        mWallpaperPaint.setAlpha(alpha);
        canvas.drawBitmap(wallpaper, srcRect, dstRect, mWallpaperPaint);
    }

    private void drawAlphaWallpaperAtLeftBorder(Canvas canvas, Bitmap wallpaper, float x) {
        int y = mWallpaperY;
        LogMi.i(TAG, "Workspace___dispatchDraw____x=" + x + "__y=" + y);
        // How far the scroll has gone left of page 0; the same fade as at the right border
        // applies.
        int moveDeltX = Math.abs(mScrollX);

        int alpha = 255 - Math.min(255, moveDeltX * 255 / getWidth());
        if (alpha > 0) {
            mWallpaperPaint.setAlpha(alpha);
            canvas.drawBitmap(wallpaper, x, y, mWallpaperPaint);
            LogMi.i(TAG, "draw 111 old wallpaper with alpha alpha " + alpha +",x=" + x + ",mCurrentPage=" + mCurrentPage);
        }

        //下面是画最后的壁纸
        // Here painting wallpaper at last
        Rect srcRect = new Rect(wallpaper.getWidth() - getWidth(), 0, wallpaper.getWidth(),
                hasNavigationBar() ? wallpaper.getHeight() - getNavigationBarHeight() : wallpaper.getHeight());
        float left = mScrollX;
        float right = left + getWidth();
        LogMi.i(TAG, "left=" + left + ",right=" + right + ",mScrollX=" + mScrollX);
        RectF dstRect = new RectF(left, y, right, getBottom());
        alpha = Math.min(255, moveDeltX * 255 / getWidth());
        mWallpaperPaint.setAlpha(alpha);
        canvas.drawBitmap(wallpaper, srcRect, dstRect, mWallpaperPaint);
    }

    private float calculateX() {
        float x;
        // Parallax position; see mWallpaperOffset.
        x = mScrollX * mWallpaperOffset;
        LogMi.i(TAG, "dispatchDraw wallpaperX=" + x);
        // Keeps the wallpaper's right edge from moving inside the view's right edge.
        if (mWallpaperWidth + x < getRight() - getLeft()) {
            x = getRight() - getLeft() - mWallpaperWidth;
        }

        // Pulled past the first page, the wallpaper sticks to the viewport's left edge.
        if (mScrollX < 0) {
            x = mScrollX;
        }

        // Pulled past the last page, the wallpaper's right edge sticks to the viewport's right
        // edge.
        if (mScrollX > (getChildAt(getChildCount() - 1).getRight() - (mRight - mLeft))) {
            x = mScrollX - mWallpaperWidth + (mRight - mLeft);
        }

        if (!mWallpaperScroll || getChildCount() == 1) {
            // Centres the wallpaper on the viewport, e.g. scroll 0, wallpaper 1440 and right 720
            // give 0 - 720 + 360 = -360.
            x = getScrollX() - mWallpaperWidth / 2 + getRight() / 2;
        }
        return x;
    }

    public Bitmap getBluredWallpaper(){
        // May be null while UpdateWallpaperThread builds a new copy or while the system draws the
        // wallpaper.
        return mWallpaperBitmapBlur;
    }
    
    /**
     * 此方法已经支持动态壁纸和双屏壁纸的制作 The method supports dynamic wallpaper and dual screen wallpaper making
     */
    void drawWallPaper(Canvas canvas){
        if (isSingleWallpaper) {//如果是单屏壁纸，则不做处理 If is a single wallpaper, you will do nothing
            return;
        }
        LogMi.i(TAG, "Enter drawWallPaper lwpSupport="+lwpSupport);
        float x = 0.0f;
        // Nothing is drawn while the system draws the wallpaper or before any bitmap exists.
        if (lwpSupport || (mWallpaperDrawable == null && mWallpaperBitmapBlur == null)) {
            return;
        }
        LogMi.i(TAG, "draw ourself WallPapaer");
        // Saved once here; each branch clips to the visible viewport and a single restore follows.
        canvas.save();
        x =  calculateX();//计算出x 轴的坐标Calculated on the x axis coordinates
        LogMi.i(TAG, "alpha mScrollX=" + mScrollX);
        LogMi.i(TAG, "drawWallPaper canCycleScreen=" + canCycleScreen() + ",isCycleScreen=" + mIsCyclScreen);
        // Without cycling the blurred wallpaper is drawn at the parallax position and clamped by
        // calculateX at the edges.
        if (!canCycleScreen()) {
            canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft,
                    mScrollY + mBottom - mTop);
            drawBlurWallpaper(canvas, x, mWallpaperY);
            canvas.restore();
        } else {
            // With cycling, the edges cross-fade to the wallpaper slice of the page on the other
            // end; between the edges the blurred wallpaper is drawn as without cycling.
            if (isOutFirstScreen()) {
                //超出第一屏，左边画前面屏的壁纸。
                LogMi.i(TAG, "drawWallpaper left border");
                canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft,
                        mScrollY + mBottom - mTop);
                drawAlphaWallpaperAtLeftBorder(canvas, getCurrentDrawingWallpaper(), x);
            } else if (isOutLastScreen()) {
                //超出最后一屏，则画最后一屏的壁纸 if cross down last screen, it would be draw the last screen wallpaper
                LogMi.i(TAG, "drawWallpaper right border");

                canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft,
                        mScrollY + mBottom - mTop);
                drawAlphaWallpaperAtRightBorder(canvas, getCurrentDrawingWallpaper(), x);
            } else {
                LogMi.i(TAG, "drawWallpaper normal wallpaper with alpha 255 mCurrentPage="
                    + mCurrentPage + ",x=" + x);
                canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft,
                        mScrollY + mBottom - mTop);
                drawBlurWallpaper(canvas, x, mWallpaperY);
            }
            canvas.restore();
        }
    }
    
    private void drawBlurWallpaper(Canvas canvas, float x, float y) {
        // The background thread can clear this bitmap between frames, so a missing bitmap simply
        // skips the draw.
        if (mWallpaperBitmapBlur != null) {
            canvas.drawBitmap(mWallpaperBitmapBlur, x, y, mLauncher.getBlurPaint());
        }
    }

    private Bitmap getCurrentDrawingWallpaper() {
        Bitmap wallpaper;
        // When the launcher wants a blurred look the blurred copy is used; otherwise the plain
        // bitmap is fetched from the wallpaper service on first use and cached, and either may be
        // null.
        if (mLauncher.getNeedBlurWallpaper()) {
            wallpaper = mWallpaperBitmapBlur;
        } else {
            if (mWallpaperDrawable == null) {
                mWallpaperDrawable = mWallpaperManager.getBitmap();
            }
            wallpaper = mWallpaperDrawable;
        }
        return wallpaper;
    }
    
    @Override
    public void setCycleScreen(boolean cycle) {
        LogMi.i(TAG, "setCycleScreen =" + cycle);
        mIsCyclScreen = cycle;
    }
    
    /**
     * 判断当前拖动屏幕是不是左右边界屏幕 Determine whether you need to drag the screen screen on the left and right
     */
    @Override
    public boolean isBorderScreenDrawing (boolean isDrawLeftScreen) {
        boolean isBorderScreen = false;
        //拖动第一屏时，移动到左边屏 Drag the first screen, move to the left screen
        if (mOverScrollX < 0 && isDrawLeftScreen) {
            isBorderScreen = true;
            //拖动到最后一屏时，移动到右边屏 Drag the last screen, and then move to the right screen
        } else if (mOverScrollX > mMaxScrollX && !isDrawLeftScreen) {
            isBorderScreen = true;
        }
        return isBorderScreen;
    }
    
    private boolean isDragging() {
        // A drag only counts while this workspace is on screen.
        return isShown() && mDragController.isDragging();
    }

    /**
     * 主要用于画workspace的内容，同时也要画壁纸
     * Mainly used to draw the content of workspace, but also to painting wallpaper.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The wallpaper is painted before the pages so they cover it.
        drawWallPaper(canvas);
        // While the screen editor is shown only the wallpaper is drawn, no pages.
        if (mLauncher.getScreenEdit().getVisibility() == View.VISIBLE) {
            LogMi.i(TAG, "return from dispatchDraw ");
            return;
        }

        final int halfScreenSize = getMeasuredWidth() / 2;
        // Centre of the viewport in scroll coordinates; screenScrolled is only run when it moved
        // or a redraw is forced.
        int screenCenter = halfScreenSize + mOverScrollX;

        if (screenCenter != mLastScreenCenter || mForceScreenScrolled) {
            screenScrolled(screenCenter);
            mLastScreenCenter = screenCenter;
            mForceScreenScrolled = false;
        }

        // Fills the first and last visible page index, -1 when none.
        getVisiblePages(mTempVisiblePagesRange);
        final int leftScreen = mTempVisiblePagesRange[0];
        final int rightScreen = mTempVisiblePagesRange[1];
        LogMi.i(TAG, "dispatchDraw leftScreen=" + leftScreen + ",rightScreen=" + rightScreen);
        CellLayout child = (CellLayout) getChildAt(mCurrentPage);
        // During a drag the visible pages are drawn from right to left without transition effects,
        // clipped to the viewport.
        if (isDragging() || child.isDragingItemToCellLayout()) {
            if (leftScreen != -1 && rightScreen != -1) {
                final long drawingTime = getDrawingTime();
                canvas.save();
                canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft, mScrollY
                    + mBottom - mTop);
                for (int i = rightScreen; i >= leftScreen; i--) {
                    drawChild(canvas, getPageAt(i), drawingTime);
                }
                canvas.restore();
            }

        } else {
            final long drawingTime = getDrawingTime();
            // Scroll position in pages, e.g. 1440 / 720 = 2.0 when resting on page 2.
            float scrollPos = (float)mScrollX / getWidth();
            float dScrollx = getFingerMoveDistance(leftScreen, rightScreen);
            boolean isBorder = false;//是否是边界屏幕 Whether it is a border screen
            // A page counts as a border page when the scroll rests exactly on the left page or the
            // finger distance is 0.
            if ((scrollPos == leftScreen) || dScrollx == 0) {
                isBorder = true;
            }

            // The second effect set is only used while a page move is in progress, in portrait,
            // and after the scroll has left its starting position; otherwise the first effect path
            // below is taken.
            boolean isSecEffect = mTranEffect.getIsSecEffect();
            final Configuration configuration = this.getResources().getConfiguration();
            final boolean isNotLandScape = (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE);
            final boolean isdScrollxNotZero = mPageBeginMovingScrollX != mScrollX;
            if (leftScreen >= 0 && leftScreen < getChildCount()) {
                if (isSecEffect && mIsPageMoving && isNotLandScape && isdScrollxNotZero) {
                    //调用第二套过渡效果 Called the transition effect to second
                    mTranEffect.performSecTransition(this, canvas, leftScreen, true, dScrollx, drawingTime);
                } else {
                    canvas.save();
                    canvas.setDrawFilter(mSetfil);
                    canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft, mScrollY
                        + mBottom - mTop);
                    
                    LogMi.i(TAG, "drawright screen dispatchDraw leftScreen");
                    boolean isCurrentScreen = isCurrentScreenCycle(leftScreen, true);
                    if(canCycleScreen()) {
                        // With cycling, the canvas is shifted so the left page is drawn beyond the
                        // first-page edge.
                        tryTranslateChildAtBorder(canvas, true);
                    }

                    // In landscape no transition is applied and the page is drawn as is.
                    if (isNotLandScape) {
                        if (!isSecEffect) {
                            mTranEffect.performTransition(canvas,leftScreen,isCurrentScreen,isBorder, dScrollx);
                        } else {
                            // When the second effect set is selected but not active, the page is
                            // reset to full alpha so one faded in an earlier frame is drawn
                            // opaque.
                            if (getChildAt(leftScreen).getAlpha() != 1) {
                                getChildAt(leftScreen).setAlpha(1f);
                            }
                        }

                    }
                    drawChild(canvas, getChildAt(leftScreen), drawingTime);
                    canvas.setDrawFilter(null);
                    canvas.restore();
                }
            }
            // The right page is skipped while resting exactly on the left page, so a settled
            // workspace draws one page.
            if ((scrollPos != leftScreen)
                && (rightScreen >= 0 && rightScreen < getChildCount())) {
                if (isSecEffect && mIsPageMoving && isNotLandScape && isdScrollxNotZero) {
                    //调用第二套过渡效果 Called the transition effect to second
                    mTranEffect.performSecTransition(this, canvas, rightScreen, false, dScrollx, drawingTime);
                } else {
                    LogMi.i(TAG, "drawright screen dispatchDraw rightScreen");
                    canvas.save();
                    canvas.setDrawFilter(mSetfil);
                    canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight - mLeft, mScrollY
                        + mBottom - mTop);
                    boolean isCurrentScreen = isCurrentScreenCycle(rightScreen, false);
                    if(canCycleScreen()) {
                        tryTranslateChildAtBorder(canvas, false);
                    }

                    if (isNotLandScape) {
                        if (!isSecEffect) {
                            mTranEffect.performTransition(canvas, rightScreen, isCurrentScreen, isBorder, dScrollx);
                        } else {
                            if (getChildAt(rightScreen).getAlpha() != 1) {
                                getChildAt(rightScreen).setAlpha(1f);
                            }
                        }
                    }
                    drawChild(canvas, getChildAt(rightScreen), drawingTime);

                    canvas.setDrawFilter(null);
                    canvas.restore();
                }
            }
        }
    }
    
    public void setWallpaperState() {

        LogMi.i(TAG, "__test wallpaper :is a single wallpaper");
        // Stores "true" under SINGLEWALLPAPERKEY in system settings and marks the wallpaper
        // single-screen.
        Settings.System.putString(getContext().getContentResolver(), SINGLEWALLPAPERKEY, "true");
        isSingleWallpaper = true;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Short and long sides of the display, independent of orientation, e.g. 1920 x 1080 gives
        // 1080 and 1920.
        int single = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        int height = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        int currentWidth = single;
        int currentHeight = height;
        // If the service cannot be reached the computed size stands in for the hints, so no new
        // size is suggested.
        try {
            currentWidth =
                    mWallpaperManager.getIWallpaperManager().getWidthHint(Display.DEFAULT_DISPLAY);
            currentHeight =
                    mWallpaperManager.getIWallpaperManager().getHeightHint(Display.DEFAULT_DISPLAY);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A size is only suggested when the current hints differ, avoiding repeated requests.
        if (currentWidth != single || currentHeight != height) {
            mWallpaperManager.suggestDesiredDimensions(single, height);
        }

    }

    public void setWallpaperState192() {
        String returnStr = Settings.System.getString(getContext().getContentResolver(),
                SINGLEWALLPAPERKEY);
        returnStr = "true";
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same short and long side computation as setWallpaperState.
        int single = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        int height = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        if (returnStr != null) {
            if ("true".equals(returnStr)) {
                LogMi.i(TAG, "__test wallpaper :is a single wallpaper");
                // 判断是否是单屏壁纸
                // 是，则加载静态壁纸
                // 不是，则加载双屏壁纸
                isSingleWallpaper = true;
                mWallpaperManager.suggestDesiredDimensions(single, height);
            } else {

                LogMi.i(TAG, "__test wallpaper :is not a single wallpaper");
                isSingleWallpaper = false;
                mWallpaperManager.suggestDesiredDimensions(single * 2, height);
            }
        } else {

            if (LocalConfigHelper.enableDefaultWallpaperIsSingle(getContext())) {
                Settings.System.putString(getContext().getContentResolver(), SINGLEWALLPAPERKEY,
                        "true");
                isSingleWallpaper = true;
            } else {
                Settings.System.putString(getContext().getContentResolver(), SINGLEWALLPAPERKEY,
                        "false");
                isSingleWallpaper = false;
            }
            if (isSingleWallpaper) {
                mWallpaperManager.suggestDesiredDimensions(single, height);
            } else {
                mWallpaperManager.suggestDesiredDimensions(single * 2, height);
            }
        }

    }
    
    /**
     * 选择转场时候回应用的
     * @param type 参数的类型
     */
    public void setTransEffect(int type) {
        savedEffectType = type;
        // Type 1 stands for a random effect: any other type is configured directly, while type 1
        // is stored as is and a random concrete type is configured.
        if (type != 1) {
            setHardWareAccEnable(mTranEffect.configEffect(type));
        } else {
            if (savedEffectType == 1) {
                type = configRandomEffectType();
                setHardWareAccEnable(mTranEffect.configEffect(type));
            }
        }
    }
    
    private int configRandomEffectType() {
        // Picks 0 to 9; a pick of 1, the random type itself, is replaced by 2 to 8, e.g. a second
        // draw of 0.5 gives 1 + 3 + 1 = 5.
        int retType = (int)(Math.random() * 10);
        if (retType == 1) {
            retType += (int)(Math.random() * 7) + 1;
        }
        return retType;
    }

    private void initTransEffect(Context context) {
        // The effect object is created once and kept across calls.
        if (mTranEffect == null) {
            mTranEffect = new TransitionEffect(context);
        }

        // The saved type is kept, so a saved random type stays 1 while a concrete type is
        // configured.
        savedEffectType = LocalConfigHelper.getEffectType(mLauncher);
        int type = savedEffectType;

        // 类型1表示随机特效
        if (savedEffectType == 1) {
            type = configRandomEffectType();
            setHardWareAccEnable(mTranEffect.configEffect(type));
        } else {
            setHardWareAccEnable(mTranEffect.configEffect(type));
        }
        // Clears no flags and adds antialiasing and bitmap filtering; see mSetfil.
        mSetfil = new PaintFlagsDrawFilter(0, 
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
    
    @Override
    public void configRandomEffectWithScroll() {
        int type = configRandomEffectType();
        setHardWareAccEnable(mTranEffect.configEffect(type));
    }
    
    public void setHardWareAccEnable(boolean enable) {
        LogMi.i(TAG, "setHardWareAccEnable enable=" + enable);
        if (enable) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, int childNum, long drawingTime) {
        return drawChild(canvas, getChildAt(childNum), drawingTime);
    }

    @Override
    public void setChildAlpha(int childNum, float alpha) {
        // Used by the transition effects to fade a page by index.
        getChildAt(childNum).setAlpha(alpha);
    }

    @Override
    public int getCurrScrollX() {
        return mScrollX;
    }

    @Override
    public int getCurrScrollY() {
        return mScrollY;
    }
    
    public void setDefaultPage(int defaultPageScreen) {
        // The new default page is also persisted through LocalConfigHelper.
        mDefaultPage = defaultPageScreen;
        LocalConfigHelper.setDefaultScreen(mLauncher, defaultPageScreen);
    }

    public int getDefaultPage() {
        return mDefaultPage;
    }
    
    @Override
    public void removeScreen(int screenPos) {    
        // Cached page translations are dropped because the page count changes.
        mOldTranslationXs = null;
    
        CellLayout layout = (CellLayout) getChildAt(screenPos);
        ViewGroup childrenLayouts = layout.getShortcutsAndWidgets();
        int childCount = childrenLayouts.getChildCount();
        // Every item on the page is deleted from the database; folders first lose their contents
        // and widgets release their host id before the item row itself goes.
        for (int j = 0; j < childCount; j++) {
            View view = childrenLayouts.getChildAt(j);
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            //delete from database
            if (itemInfo instanceof FolderInfo) {
                final FolderInfo folderInfo = (FolderInfo) itemInfo;
                LauncherModel.deleteFolderContentsFromDatabase(mLauncher, folderInfo);
            } else if (itemInfo instanceof LauncherAppWidgetInfo) {
                final LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) itemInfo;
                final LauncherAppWidgetHost appWidgetHost = mLauncher.getAppWidgetHost();
                if (appWidgetHost != null) {
                    appWidgetHost.deleteAppWidgetId(launcherAppWidgetInfo.appWidgetId);
                }
            }
            LauncherModel.deleteItemFromDatabase(mLauncher, itemInfo);
        }
        
        // Renumbers the later pages and their items while the page is still attached, so indices
        // still match the database.
        moveItemPositions(screenPos, -1);
        removeView(getChildAt(screenPos));
    
        if (mNumberIndicator == null) {
            getNumberIndicator();
        }
        if (mNumberIndicator != null) {
            mNumberIndicator.setPageCount(getChildCount());
        }
    
        // The current page moves back one when an earlier page or the last page was removed.
        if(screenPos < mCurrentPage || getChildCount() <= mCurrentPage){
            setCurrentPage(mCurrentPage - 1);
        }
        // Removing the default page makes the middle page the default, e.g. 4 remaining pages give
        // (4 - 1) / 2 = 1; removing an earlier page shifts it down by one.
        if (mDefaultPage == screenPos) {
            this.setDefaultPage((getChildCount() - 1) / 2);
        } else if (screenPos < mDefaultPage) {
            setDefaultPage(mDefaultPage - 1);
        }
        
        // The new page count is persisted so the next start inflates the same number of pages.
        LocalConfigHelper.setDesktopScreens(mLauncher, getChildCount());
    }

    @Override
    public CellLayout addScreen(final int index) {
        MiCellLayout layout;
        // At the resource-defined maximum no page is added and null is returned.
        if (getChildCount() >= getResources().getInteger(R.integer.workspace_max_screen)) {
            layout = null;
        } else {
            LayoutInflater inflater = LayoutInflater.from(mLauncher);
            layout = (MiCellLayout) inflater.inflate(R.layout.workspace_screen, this, false);
            // The new page is appended, so its screen index is the count before adding.
            layout.setScreen(getChildCount());
            addView(layout, getChildCount());
            // Records the index of the page just added.
            mAddScreenIndex = getChildCount() - 1;
            layout.setOnLongClickListener(mLongClickListener);
            LocalConfigHelper.setDesktopScreens(mLauncher, getChildCount());
            if (mNumberIndicator == null) {
                getNumberIndicator();
            }
            if (mNumberIndicator != null) {
                mNumberIndicator.setPageCount(getChildCount());
            }
            mOldTranslationXs = null;
        }
        return layout;
    }
    
    private void moveItemPositions(int clearedScreen, int diff) {
        // Only pages after the cleared one are renumbered, e.g. removing page 1 of 4 turns pages 2
        // and 3 into 1 and 2, and their desktop items move with them in the database.
        for (int i = clearedScreen + 1; i < getChildCount(); i++) {
            MiCellLayout layout = (MiCellLayout) getChildAt(i);
            layout.setScreen(layout.getScreen() + diff);
            ViewGroup childrenLayouts = layout.getShortcutsAndWidgets();
            final int childCount = childrenLayouts.getChildCount();
            for (int j = 0; j < childCount; j++) {
                final View view = childrenLayouts.getChildAt(j);
                ItemInfo itemInfo = (ItemInfo) view.getTag();
                // only items placed directly on the desktop (container -100) are moved
                if (itemInfo.container == -100L) {
                    LauncherModel.moveItemInDatabase(mLauncher, itemInfo,
                        itemInfo.container, itemInfo.screen + diff,
                        itemInfo.getCellX(), itemInfo.getCellY());
                }
            }
        }
    }
    
    /**
     * newSequence lists, for each new position, the old index of the page that goes there, e.g.
     * [2, 0, 1] moves old page 2 to the front; it must hold each old index exactly once.
     */
    public void updateScreen(ArrayList<Integer> newSequence) {
        int childCount = getChildCount();
    
        // swap the workspace screen in database
        for (int i = 0; i < newSequence.size(); i++) {
            // Database rows are rewritten first, while the views are still in their old order,
            // because swapScreens finds items through getChildAt.
            if (newSequence.get(i) != i) {
                swapScreens(newSequence.get(i), i);
            }
        }
    
        // arrange the sequence of workspace views
        ArrayList<MiCellLayout> tmpLayouts = new ArrayList<MiCellLayout>(childCount);
        // The page views are kept before detaching so they can be re-added in the new order.
        for(int i = 0; i < childCount; i++){
            tmpLayouts.add(i, (MiCellLayout) getChildAt(i));
        }
    
        // detach from mWrokspace
        detachAllViewsFromParent();
    
        //re-add by new sequence
        for (int i = 0; i < newSequence.size(); i++) {
            // Each page gets its new screen index before it is re-added at the end of the list.
            tmpLayouts.get(newSequence.get(i)).setScreen(i);
            addView(tmpLayouts.get(newSequence.get(i)));
        }
    }
    
    /**
     * Writes screen_b as the screen of each desktop item on page screen_a, keeping its cell; it
     * changes only the database, not the views, and does not touch the items of page screen_b.
     */
    protected void swapScreens(int screen_a, int screen_b) {
        //swap
        CellLayout layout = (CellLayout) getChildAt(screen_a);
        ViewGroup childrenLayouts = layout.getShortcutsAndWidgets();
        int childCount = childrenLayouts.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View view = childrenLayouts.getChildAt(j);
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            // modify database order
            if (itemInfo.container == -100L) {
                LauncherModel.moveItemInDatabase(mLauncher,
                    itemInfo, itemInfo.container,screen_b,
                    itemInfo.getCellX(), itemInfo.getCellY());
            }
        }
    }

    private class UpdateWallpaperThread extends Thread {
        public UpdateWallpaperThread() {
            // Runs on the calling thread before start, so the old bitmaps are not drawn while a
            // new one is built.
            mWallpaperBitmapBlur = null;
            mWallpaperDrawable = null;
        }
        
        @Override
        public void run() {
            // Builds the blurred wallpaper on this background thread.
            super.run();
            // 此方法主要用于生成模糊化后的壁纸
            // This method is mainly used for generating the blurred wallpaper
            generateWallpaper();
            // The drag layer is invalidated on the UI thread so the next frame draws the new
            // bitmap.
            mLauncher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLauncher.getDragLayer().invalidate();
                }
            });
        }
    }
    
    public boolean isLiveWallpaper () {
        // WallpaperManager.getWallpaperInfo returns null for a static wallpaper, so non-null means
        // a live wallpaper.
        return mWallpaperManager.getWallpaperInfo() != null;
    }
}
