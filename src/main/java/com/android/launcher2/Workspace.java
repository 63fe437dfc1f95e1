package com.android.launcher2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.talletia.milauncher.MiPagedView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screens: one CellLayout page per screen, holding the desktop's items.
 */
public abstract class Workspace extends MiPagedView {
    protected Launcher mLauncher;
    protected DragController mDragController;
    protected WallpaperManager mWallpaperManager;
    protected int mWallpaperWidth;
    protected boolean isSingleWallpaper;
    protected int mDefaultPage;
    protected View.OnLongClickListener mLongClickListener;
    protected float[] mOldTranslationXs;
    protected int mAddScreenIndex;

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = (Launcher) context;
        mDragController = mLauncher.getDragController();
        mWallpaperManager = WallpaperManager.getInstance(context);
        mWallpaperWidth = mWallpaperManager.getDesiredMinimumWidth();
        initWorkspace();
    }

    /**
     * Opens on the default page.
     */
    protected void initWorkspace() {
        mCurrentPage = mDefaultPage;
    }

    public abstract CellLayout addScreen(int index);

    public abstract void removeScreen(int screenPos);

    /**
     * Puts child on the cells of item on page item.screen.
     */
    public void addInScreen(View child, ItemInfo item) {
        CellLayout layout = (CellLayout) getChildAt(item.screen);
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.getCellX(), item.getCellY(),
                item.spanX, item.spanY);
        layout.addViewToCellLayout(child, -1, (int) item.id, lp, true);
    }

    public boolean isInScrollArea() {
        return mInScrollArea;
    }

    /**
     * Whether page screen has a free cell for the dragged item.
     */
    public boolean acceptDrop(DropTarget.DragObject d, int screen) {
        CellLayout layout = (CellLayout) getChildAt(screen);
        return layout != null && layout.getVacantCell(new int[2], 1, 1);
    }

    /**
     * Picks the cell of page screen a drop lands on: touchCell when free, else the first free
     * one, into targetCell and dropPointer.
     */
    public void getDropPointer(DropTarget.DragObject d, int screen, int[] touchCell,
            int[] dropPointer, int[] targetCell) {
        CellLayout layout = (CellLayout) getChildAt(screen);
        if (touchCell != null && layout.getChildAt(touchCell[0], touchCell[1]) == null) {
            targetCell[0] = touchCell[0];
            targetCell[1] = touchCell[1];
        } else {
            layout.getVacantCell(targetCell, 1, 1);
        }
        dropPointer[0] = targetCell[0];
        dropPointer[1] = targetCell[1];
    }

    /**
     * Puts the dragged app on the cell dropPointer of page screen, on the page and in the
     * database; toPointer, where its picture flies, is not needed.
     */
    public void dropOnScreen(DropTarget.DragObject d, int screen, int[] dropPointer,
            int[] toPointer) {
        ShortcutInfo item = d.dragInfo instanceof ApplicationInfo
                ? ((ApplicationInfo) d.dragInfo).makeShortcut() : (ShortcutInfo) d.dragInfo;
        LauncherModel.addItemToDatabase(mLauncher, item, -100L, screen, dropPointer[0],
                dropPointer[1]);
        addInScreen(mLauncher.createShortcut(item), item);
        mDragController.onDeferredEndDrag(d.dragView);
    }

    /**
     * Told that a drag of v begins elsewhere; the home screens draw no outline of it, so there is
     * nothing to prepare.
     */
    public void onDragStartedWithItem(View v) {
    }

    /**
     * Starts dragging child out of source, with its tag as the dragged item and a picture of it
     * under the finger.
     */
    public void beginDragShared(View child, DragSource source, boolean scaleBitmap) {
        Bitmap b = Bitmap.createBitmap(child.getWidth(), child.getHeight(),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(b));
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(child, loc);
        mDragController.startDrag(b, loc[0], loc[1], source, child.getTag());
    }

    /**
     * The cell layouts that show screen: its page.
     */
    public List<CellLayout> getWorkspaceAndCellLayout(int screen) {
        List<CellLayout> layouts = new ArrayList<CellLayout>();
        layouts.add((CellLayout) getChildAt(screen));
        return layouts;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        syncWallpaperOffsetWithScroll();
    }

    /**
     * Moves the wallpaper with the pages.
     */
    protected void syncWallpaperOffsetWithScroll() {
        updateWallpaperOffsets();
    }

    /**
     * Tells the wallpaper how far the pages are scrolled, 0 on the first and 1 on the last.
     */
    protected void updateWallpaperOffsets() {
        if (getWindowToken() == null || mMaxScrollX <= 0) {
            return;
        }
        float offset = Math.max(0f, Math.min(1f, getScrollX() / (float) mMaxScrollX));
        mWallpaperManager.setWallpaperOffsetSteps(1f / (getChildCount() - 1), 0);
        mWallpaperManager.setWallpaperOffsets(getWindowToken(), offset, 0);
    }
}
