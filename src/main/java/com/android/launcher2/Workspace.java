package com.android.launcher2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.milauncher.MiPagedView;
import com.talletia.milauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screens: one CellLayout page per screen, holding the desktop's items. While they
 * show, the current page takes the items dropped on it.
 */
public abstract class Workspace extends MiPagedView implements DragSource, DropTarget {
    protected Launcher mLauncher;
    protected DragController mDragController;
    protected WallpaperManager mWallpaperManager;
    protected int mWallpaperWidth;
    protected boolean isSingleWallpaper;
    protected int mDefaultPage;
    protected View.OnLongClickListener mLongClickListener;
    protected float[] mOldTranslationXs;
    protected int mAddScreenIndex;
    // The view of the home screen item being dragged
    private View mDragItemView;

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = (Launcher) context;
        mDragController = mLauncher.getDragController();
        // The first target: those added later, over the home screens, take drops before it
        mDragController.addDropTarget(this);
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
     * Whether page screen has free cells for the dragged item.
     */
    public boolean acceptDrop(DropTarget.DragObject d, int screen) {
        CellLayout layout = (CellLayout) getChildAt(screen);
        ItemInfo item = (ItemInfo) d.dragInfo;
        return layout != null && layout.getVacantCell(new int[2], item.spanX, item.spanY);
    }

    /**
     * Picks the cells of page screen for the dragged item, into targetCell and dropPointer: those
     * from touchCell, the cell under the finger, when they are free, else the first free ones.
     */
    public void getDropPointer(DropTarget.DragObject d, int screen, int[] touchCell,
            int[] dropPointer, int[] targetCell) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        CellLayout layout = (CellLayout) getChildAt(screen);
        if (layout.isAreaVacant(touchCell[0], touchCell[1], item.spanX, item.spanY, null)) {
            targetCell[0] = touchCell[0];
            targetCell[1] = touchCell[1];
        } else {
            layout.getVacantCell(targetCell, item.spanX, item.spanY);
        }
        dropPointer[0] = targetCell[0];
        dropPointer[1] = targetCell[1];
    }

    /**
     * Puts the dragged item on the cell dropPointer of page screen, on the page and in the
     * database: an app at once, a widget or a shortcut of the menu's panels through the Launcher,
     * a folder of the menu as a folder holding the same apps; toPointer, where its picture flies,
     * is not needed.
     */
    public void dropOnScreen(DropTarget.DragObject d, int screen, int[] dropPointer,
            int[] toPointer) {
        if (d.dragInfo instanceof PendingAddItemInfo) {
            mLauncher.addPendingItem((PendingAddItemInfo) d.dragInfo, screen, dropPointer);
        } else if (d.dragInfo instanceof FolderInfo) {
            FolderInfo folder = new FolderInfo();
            folder.title = ((FolderInfo) d.dragInfo).title;
            LauncherModel.addItemToDatabase(mLauncher, folder, -100L, screen, dropPointer[0],
                    dropPointer[1]);
            for (ShortcutInfo app : ((FolderInfo) d.dragInfo).contents) {
                ShortcutInfo item = app.appInfo.makeShortcut();
                LauncherModel.addItemToDatabase(mLauncher, item, folder.id, app.screen,
                        app.getCellX(), app.getCellY());
                folder.add(item);
            }
            addFolderInScreen(folder);
        } else {
            // A folder's app gets a shortcut of its own, which the folder doesn't share
            ShortcutInfo item = (d.dragInfo instanceof ApplicationInfo
                    ? (ApplicationInfo) d.dragInfo : ((ShortcutInfo) d.dragInfo).appInfo)
                    .makeShortcut();
            LauncherModel.addItemToDatabase(mLauncher, item, -100L, screen, dropPointer[0],
                    dropPointer[1]);
            addInScreen(mLauncher.createShortcut(item), item);
        }
    }

    /**
     * Puts the icon of folder on its page: a tap opens the folder over the home screen, a long
     * press drags it.
     */
    public void addFolderInScreen(FolderInfo folder) {
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher,
                (ViewGroup) getChildAt(folder.screen), null, folder, null, this, 1, true);
        icon.setOnLongClickListener(mLauncher);
        addInScreen(icon, folder);
    }

    @Override
    public boolean isDropEnabled() {
        return isShown() && !mLauncher.isAllAppsVisible();
    }

    /**
     * An item from elsewhere is taken while the current page has room for it; a home screen item
     * only onto free cells under the finger.
     */
    @Override
    public boolean acceptDrop(DropTarget.DragObject d) {
        if (d.dragSource != this) {
            return acceptDrop(d, mCurrentPage);
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        int[] cell = getTouchCell(d);
        return ((CellLayout) getChildAt(mCurrentPage)).isAreaVacant(cell[0], cell[1], item.spanX,
                item.spanY, mDragItemView);
    }

    /**
     * A home screen item moves to the cells under the finger, on its page and in the database; an
     * item from elsewhere goes on the current page as on a thumbnail of it.
     */
    @Override
    public void onDrop(DropTarget.DragObject d) {
        int[] touchCell = getTouchCell(d);
        if (d.dragSource == this) {
            ItemInfo item = (ItemInfo) d.dragInfo;
            ((CellLayout) getChildAt(mCurrentPage)).removeView(mDragItemView);
            LauncherModel.moveItemInDatabase(mLauncher, item, -100L, mCurrentPage, touchCell[0],
                    touchCell[1]);
            addInScreen(mDragItemView, item);
            return;
        }
        int[] dropPointer = new int[2];
        getDropPointer(d, mCurrentPage, touchCell, dropPointer, new int[2]);
        dropOnScreen(d, mCurrentPage, dropPointer, null);
    }

    /**
     * The cells of the current page under the finger for the dragged item.
     */
    private int[] getTouchCell(DropTarget.DragObject d) {
        CellLayout layout = (CellLayout) getChildAt(mCurrentPage);
        ItemInfo item = (ItemInfo) d.dragInfo;
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(layout, loc);
        return layout.findNearestArea(d.x - loc[0], d.y - loc[1], item.spanX, item.spanY, null);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /**
     * Notes v as the view of the home screen item that a drag starts with.
     */
    public void onDragStartedWithItem(View v) {
        mDragItemView = v;
    }

    /**
     * Drags the home screen item of child, which stays hidden on its page meanwhile.
     */
    public void startDrag(View child) {
        onDragStartedWithItem(child);
        beginDragShared(child, this, false);
        child.setVisibility(INVISIBLE);
    }

    /**
     * The dragged item shows again: where it was, unless it was moved or removed.
     */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success) {
        if (mDragItemView != null) {
            mDragItemView.setVisibility(VISIBLE);
        }
        mDragItemView = null;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * Takes the view of item off its page.
     */
    public void removeItemView(ItemInfo item) {
        CellLayout layout = (CellLayout) getChildAt(item.screen);
        ViewGroup items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getTag() == item) {
                layout.removeView(items.getChildAt(i));
                return;
            }
        }
    }

    /**
     * Takes the shortcut of component on cellX, cellY of page screen off its page and out of the
     * database, as the clean-up list asks.
     */
    public void removeShortcuts(ComponentName component, int cellX, int cellY, int screen) {
        CellLayout layout = (CellLayout) getChildAt(screen);
        View v = layout == null ? null : layout.getChildAt(cellX, cellY);
        if (v != null && v.getTag() instanceof ShortcutInfo
                && component.equals(((ShortcutInfo) v.getTag()).getComponent())) {
            layout.removeView(v);
            LauncherModel.deleteItemFromDatabase(mLauncher, (ItemInfo) v.getTag());
        }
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
