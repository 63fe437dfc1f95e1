/*
 * Shows every workspace page as a thumbnail tile in a CellLayout grid and lets the user reorder
 * pages by dragging tiles, with an add tile while there are fewer than SCREEN_MAXNUM pages.
 * showPreviewScreen builds the tiles, and a long press in onItemEvent detaches the add tile and
 * starts a shared drag. While dragging, onDragOver waits for the target cell to settle, then
 * realTimeReorder slides tiles toward mEmptyCell. onDrop places the dragged tile in the final
 * empty cell, renumbers tiles in reading order and hands the old-id order to
 * Workspace.updateScreen. hideScreenEdit empties the grid and returns to the workspace, with
 * isAnimating and isClosing keeping opens and closes from overlapping.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.common.LogMi;
import com.talletia.milauncher.MiScreenEditAnimation;
import com.talletia.milauncher.MiScreenEditAnimation220;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both source and target of the tile drag, so the same object gets onDrop for drops on
 * itself and onDropCompleted for drags it started.
 */
public class ScreenEdit extends FrameLayout implements DropTarget, DragSource, ScreenEditItem.onItemLayoutEventListener,
        DragScroller {
    private static final String TAG = "ScreenEdit";
    private CellLayout mContent;
    private int mCellCountX;
    private int mCellCountY;
    /**
     * Milliseconds each tile takes to slide one cell during realTimeReorder.
     */
    private static final int REORDER_ANIMATION_DURATION = 230;
    private Launcher mLauncher;
    /**
     * Cell under the drag view's visual center, refreshed on each onDragOver.
     */
    private int[] mTargetCell = new int[2];
    /**
     * Last target seen; set to (-1,-1) by onDragEnter so the first onDragOver always schedules a
     * reorder.
     */
    private int[] mPreviousTargetCell = new int[2];
    /**
     * Free cell left by the dragged tile; realTimeReorder moves it to each shifted tile's old
     * cell, and onDrop puts the tile there.
     */
    private int[] mEmptyCell = new int[2];
    /**
     * Restarted on every change of target, so a reorder runs only once the target has stayed on
     * one cell for 150 ms.
     */
    private Alarm mReorderAlarm = new Alarm();
    private Alarm mOnExitAlarm = new Alarm();
    /**
     * Tile being dragged; it is detached from mContent between startDrag and onDrop.
     */
    private View mCurrentDragView;
    /**
     * Add tile detached at drag start, kept so onDrop can re-attach it with its old layout params.
     */
    private View addPreview;
    private MiScreenEditAnimation miScreenEditAnimation = null;
    /**
     * Set by a long press and cleared in onDrop, so another long press during a drag is ignored.
     */
    private boolean mIsDragging = false;
    
    /**
     * True from the delayed open until the close animation ends or onHomePressed; blocks a second
     * animated open.
     */
    private boolean isAnimating = false;
    /**
     * Guards hideScreenEdit against re-entry until the close finishes.
     */
    private boolean isClosing = false;
    
    /**
     * When set, opening waits 400 ms and the end of the close animation opens the custom config
     * screen.
     */
    private boolean mFromMisetting = false;
    /**
     * Page limit; the add tile is shown only while the workspace has fewer pages than this.
     */
    private static final int SCREEN_MAXNUM = 9;
    
    public ScreenEdit(Context context) {
        this(context, null);
    }

    public ScreenEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScreenEdit, defStyle, 0);

        // Attribute slots 0 and 1 give columns and rows; -1 marks a slot as unset, filled from
        // LauncherModel in onFinishInflate.
        mCellCountX = a.getInt(0, -1);
        mCellCountY = a.getInt(1, -1);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mCellCountX < 0)
            mCellCountX = LauncherModel.getCellCountX();
        if (mCellCountY < 0)
            mCellCountY = LauncherModel.getCellCountY();
        // The grid size is set here, before any tile is placed, since every tile cell is computed
        // from mCellCountX.
        mContent = (CellLayout) findViewById(R.id.layout);
        mContent.setGridSize(mCellCountX, mCellCountY);
        mLauncher = LauncherApplication.getLauncher();
    }

    @Override
    public void onItemEvent(View v, int event) {

        // Only a long press outside a drag starts one; other events are ignored.
        if (event == ScreenEditItem.LONG_CLICKED && !mIsDragging) {
            LogMi.i(TAG, "Enter onItemEvent");
            mIsDragging = true;
            final int screenCount = mLauncher.getWorkspace().getChildCount();
            // The add tile exists only below SCREEN_MAXNUM and sits at index screenCount;
            // detaching it lets the reorder and the renumbering in onDrop see only page tiles.
            if (screenCount < SCREEN_MAXNUM) {
            removeAddButtonScreenItem(screenCount);
            }
            startDrag(v);
        }
    }

    public void startDrag(View v) {
        final View view = v;
        final CellLayout layout = mContent;
        final ItemInfo info = (ItemInfo) view.getTag();
        // The tile's original cell becomes the empty cell that realTimeReorder shifts other tiles
        // into.
        mEmptyCell[0] = info.getCellX();
        mEmptyCell[1] = info.getCellY();
        mCurrentDragView = view;
        // Passing this as source routes onDropCompleted back here; removing the view then frees
        // its cell in the grid.
        mLauncher.getWorkspace().beginDragShared(view, this, false);
        layout.removeView(mCurrentDragView);
    }

    private void removeAddButtonScreenItem(final int screenCount) {
        ShortcutAndWidgetContainer child = mContent
                .getShortcutsAndWidgets();
        // Page tiles fill cells 0 to screenCount-1 in reading order, so the add tile is at index
        // screenCount; with 3 columns and 5 pages that is cell (2,1).
        int x = screenCount % mCellCountX;
        int y = screenCount / mCellCountX;
        // addScreenItem and onDrop re-add this view only when it is non-null.
        addPreview = child.getChildAt(x, y);
        mContent.removeView(addPreview);
    }

    public void setFromMisetting(boolean fromMisetting){
    	mFromMisetting = fromMisetting;
    }
    
    public void showPreviewScreen(final boolean isNeedAnimation) {
       
        // An animated open is dropped while a previous one is still flagged as animating; a
        // non-animated refresh always goes ahead.
        if (isAnimating && isNeedAnimation) {
            return;
        }
        
        // Opening from the settings path waits 400 ms before building tiles.
        int delayed = mFromMisetting ? 400:0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                
                isAnimating = true;
                isClosing = false;
                
                // Only the animated path hides the workspace and shows this view; the other path
                // just rebuilds tiles in place.
                if (isNeedAnimation) {
                    showScreenEdit(true);
                    mLauncher.hideWorkspace();
                    setVisibility(View.VISIBLE);
                } else {
                    showScreenEdit(false);
                }
            }
        }, delayed);
       
    }
    
    private void showScreenEdit(boolean isNeedAnimation){
   
        // Tiles are rebuilt from the workspace on each call, so earlier tiles and their tags are
        // discarded.
        mContent.removeAllViewsInLayout();
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        mLauncher.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Thumbnails are a quarter of the display: a 1080x1920 display gives 270x480 bitmaps.
        float scale = 0.25f;
        int sWidth = (int) (width * scale);
        int sHeight = (int) (height * scale);
        int yoffSet = mLauncher.getResources().getDimensionPixelSize(R.dimen.screen_edit_item_preview_yoffset);
        int xoffSet = mLauncher.getResources().getDimensionPixelSize(R.dimen.screen_edit_item_preview_xoffset);
        LogMi.i(TAG, "devuser__showPreviewScreen:: "+isNeedAnimation);
        miScreenEditAnimation = null;
        // A new instance for the current page and thumbnail size; addButtonScreen and
        // hideScreenEdit use it later, so tiles must be built once before a close that needs it.
        miScreenEditAnimation = new MiScreenEditAnimation220(getContext(), mLauncher.getWorkspace().getCurrentPage(), sHeight, sWidth);
            for (int i = 0; i < mLauncher.getWorkspace().getChildCount(); i++) {
                ScreenEditItem itemlayout = (ScreenEditItem) inflater.inflate(R.layout.preview_item, mContent,
                        false);
                ImageView image = (ImageView) itemlayout.findViewById(R.id.item_content);
                // draw the screen into the preview image
                CellLayout cell = (CellLayout) mLauncher.getWorkspace().getChildAt(i);
                Bitmap bitmap = null;
                // Other pages are drawn through a 0.25 scale; because translate follows scale, the
                // offsets shrink by the same factor in bitmap pixels.
                if(i != mLauncher.getWorkspace().getCurrentPage()){
                    bitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.scale(scale, scale);
                    canvas.translate(xoffSet, yoffSet);
                    cell.dispatchDraw(canvas);
                    image.setImageBitmap(bitmap);
                } else {
                    // The current page is drawn at full display size with unscaled offsets.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.translate(xoffSet, yoffSet);
                    cell.dispatchDraw(canvas);
                    image.setImageBitmap(bitmap);
                }
                
                // Page i goes to reading-order cell (i % columns, i / columns); with 4 columns
                // page 6 lands at (2,1).
                int x = i % mCellCountX;
                int y = i / mCellCountX;
                ItemInfo info = new ItemInfo();
                // The tag id holds the page index; onDrop reads it as the page's old id when
                // building the new order.
                info.id = i;
                info.itemType = 5;
                info.setCellX(x);
                info.setCellY(y);
                itemlayout.setTag(info);
                itemlayout.setScreenClickListener(this);
                if (i == mLauncher.getWorkspace().getCurrentPage()) {
                    itemlayout.setCurrent(true);
                } else {
                    itemlayout.setCurrent(false);
                }
                
                if (i == mLauncher.getWorkspace().getDefaultPage()) {
                    itemlayout.setDefaultScreen(true);
                } else {
                    itemlayout.setDefaultScreen(false);
                }
                // for start animation
                if(isNeedAnimation){
                    // Each tile's enter animation is chosen by its index and cell.
                    itemlayout.startAnimation(miScreenEditAnimation.getScreenInAnimation(i, new int[]{x, y}));
                }
                itemlayout.setEventListener(this);
                mContent.addViewToCellLayout(itemlayout, -1, i,
                        new CellLayout.LayoutParams(x, y, 1, 1), true);
            }
        // The add tile takes the cell right after the last page, and only below the page limit.
        if (mLauncher.getWorkspace().getChildCount() < SCREEN_MAXNUM) {
        addButtonScreen(inflater, mLauncher.getWorkspace().getChildCount(),isNeedAnimation);
        }
    }

    /**
     * The old default's marker is cleared first, while getDefaultPage still returns the old index.
     * Tiles are found by their cell, since a reorder changes their order among the children.
     */
    public void modifyDefaultScreen(int newDefaultScreenId) {
        final int oldDefault = mLauncher.getWorkspace().getDefaultPage();
        ((ScreenEditItem) mContent.getChildAt(oldDefault % mCellCountX, oldDefault / mCellCountX))
                .setDefaultScreen(false);
        ((ScreenEditItem) mContent.getChildAt(newDefaultScreenId % mCellCountX,
                newDefaultScreenId / mCellCountX)).setDefaultScreen(true);
        mLauncher.getWorkspace().setDefaultPage(newDefaultScreenId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Every touch that reaches this view is consumed, so it does not fall through to views
        // behind it.
        return true;
    }
    
    /**
     * Variant without animation, used by addScreenItem; its tag uses itemType 5 where the animated
     * variant uses -1.
     */
    public void addButtonScreen(LayoutInflater inflater,final int screenCount){
    ScreenEditItem itemlayoutAdd = (ScreenEditItem) inflater.inflate(R.layout.preview_item_add,
            mContent, false);
    final ImageButton addButton = (ImageButton) itemlayoutAdd.findViewById(R.id.preview_add_btn);
    setAddBtnBg(itemlayoutAdd, addButton);
    final int x = screenCount % mCellCountX;
    final int y = screenCount / mCellCountX;
    ItemInfo info = new ItemInfo();
    info.id = screenCount;
    info.itemType = 5;
    info.setCellX(x);
    info.setCellY(y);
    itemlayoutAdd.setTag(info);
    itemlayoutAdd.setEventListener(this);
    itemlayoutAdd.setAddView(addButton);
    mContent.addViewToCellLayout(itemlayoutAdd, -1, screenCount,
    new CellLayout.LayoutParams(x, y, 1, 1), true);
    }
    
    /**
     * ThemeUtils gets a string key and a bundled drawable for each of the two views: the tile
     * background and the button.
     */
    private void setAddBtnBg(ScreenEditItem itemlayoutAdd, final ImageButton addButton) {
        ThemeUtils.setBackgroundDrawable(itemlayoutAdd.findViewById(R.id.item_bg),
                R.string.add_screen_bg, R.drawable.preview_addscreen_bg);

        ThemeUtils.setBackgroundDrawable(addButton,
                R.string.add_btn_bg, R.drawable.preview_add_selector);
    }
    
    public void addButtonScreen(LayoutInflater inflater,final int screenCount,boolean isNeedAnimation){
        ScreenEditItem itemlayoutAdd = (ScreenEditItem) inflater.inflate(R.layout.preview_item_add,
                mContent, false);
        final ImageButton addButton = (ImageButton) itemlayoutAdd.findViewById(R.id.preview_add_btn);
        setAddBtnBg(itemlayoutAdd, addButton);
        final int x = screenCount % mCellCountX;
        final int y = screenCount / mCellCountX;
        ItemInfo info = new ItemInfo();
        info.id = screenCount;
        info.itemType = -1;
        info.setCellX(x);
        info.setCellY(y);
        itemlayoutAdd.setTag(info);
        itemlayoutAdd.setEventListener(this);
        itemlayoutAdd.setAddView(addButton);
        mContent.addViewToCellLayout(itemlayoutAdd, -1, screenCount,
        new CellLayout.LayoutParams(x, y, 1, 1), true);
        // The animation starts after the tile is added and uses the instance created by
        // showScreenEdit.
        if(isNeedAnimation){
            itemlayoutAdd.startAnimation(miScreenEditAnimation.getScreenInAnimation(screenCount, new int[]{x, y}));
        }
    }
    

    /**
     * The new page tile takes the add tile's cell at index screenCount. It runs before
     * Workspace.addScreen, so the new count is screenCount + 1 and the add tile follows only below
     * SCREEN_MAXNUM.
     */
    public void addScreenItem() {

        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ScreenEditItem itemlayout = (ScreenEditItem) inflater
                .inflate(R.layout.preview_item, mContent, false);
        final int screenCount = mLauncher.getWorkspace().getChildCount();
        // Also stores the add tile in addPreview, whose null check below decides whether a new add
        // tile follows.
        removeAddButtonScreenItem(screenCount);
        int x = screenCount % mCellCountX;
        int y = screenCount / mCellCountX;
        ItemInfo info = new ItemInfo();
        info.id = screenCount;
        info.itemType = 5;
        info.setCellX(x);
        info.setCellY(y);
        itemlayout.setTag(info);
        itemlayout.setScreenClickListener(this);
        itemlayout.setEventListener(this);
        // The new tile gets no thumbnail and no current or default marker here.
        mContent.addViewToCellLayout(itemlayout, -1, screenCount,
                new CellLayout.LayoutParams(x, y, 1, 1), true);

        if ((addPreview != null) && (screenCount + 1 < SCREEN_MAXNUM)) {
            // Before the workspace grows, getChildCount() + 1 equals screenCount + 1; with 3
            // columns and 4 pages the new tile is at (1,1) and the add tile moves to (2,1).
            addButtonScreen(inflater, mLauncher.getWorkspace().getChildCount() + 1);
        }

    }

    /**
     * The grid never scrolls, so drag scrolling does nothing and no scroll area is claimed.
     */
    @Override
    public void scrollLeft() {
    }

    @Override
    public void scrollRight() {

    }

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        return false;
    }

    @Override
    public boolean onExitScrollArea() {
        return false;
    }

    @Override
    public boolean isDropEnabled() {
        // Drops are offered only while this view and its ancestors are visible.
        return this.isShown();
    }

    @Override
    public void onDrop(DragObject d) {
        // dragInfo is the dragged tile's tag, whose id is still the page's old index.
        final ItemInfo item = (ItemInfo) d.dragInfo;
        d.deferDragViewCleanupPostAnimation = false;
        if (mCurrentDragView != null) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mCurrentDragView
                    .getLayoutParams();
            // The dragged tile takes the final empty cell; the values returned by the setters go
            // into its layout params.
            lp.cellX = item.setCellX(mEmptyCell[0]);
            lp.cellY = item.setCellY(mEmptyCell[1]);
            if (mCurrentDragView instanceof ScreenEditItem) {
                final ScreenEditItem screenItem = (ScreenEditItem) mCurrentDragView;
                // If the moved page was the default or the current one, workspace state follows it
                // to the new index; with 3 columns, cell (1,2) gives 7.
                if (screenItem.isDefaultScreenItem()) {
                    mLauncher.getWorkspace().setDefaultPage(
                            (mEmptyCell[1] * mContent.getCountX()) + mEmptyCell[0]);
                }
                if (screenItem.isCurrent()) {
                    mLauncher.getWorkspace().snapToPage(
                            (mEmptyCell[1] * mContent.getCountX()) + mEmptyCell[0]);
                }
            }
            // Re-added with its old id; the renumbering below then gives it the new index.
            mContent
                    .addViewToCellLayout(mCurrentDragView, -1, (int) item.id, lp, true);
            mCurrentDragView.setVisibility(View.VISIBLE);
            // The add tile is still detached here, so the child count covers only page tiles and
            // every renumbered index is a page.
            ArrayList<Integer> newSequence = new ArrayList<Integer>();
            ShortcutAndWidgetContainer child = mContent
                    .getShortcutsAndWidgets();
            // Walks the tiles in reading order. newSequence[newIndex] gets the tile's old page id,
            // then the tag is renumbered to newIndex. Example: pages 0,1,2 with 0 dragged to the
            // end give [1,2,0]. The inclusive outer bound covers a partly filled last row, and the
            // inner check skips cells past the count.
            for (int i = 0; i <= child.getChildCount() / mCellCountX; i++) {
                for (int j = 0; j < mCellCountX; j++) {
                    if ((mCellCountX * i + j) < child.getChildCount()) {
                        ScreenEditItem itemLayout = (ScreenEditItem) child
                                .getChildAt(j, i);
                        final ItemInfo info = (ItemInfo) itemLayout
                                .getTag();
                        // Indices arrive in increasing order from 0, so add(index, value) appends.
                        newSequence.add(mCellCountX * i + j,
                                (int) info.id);
                        info.id = mCellCountX * i + j;
                    }
                }
            }

            // The add tile goes back to its old cell, which still follows the last page because a
            // drag does not change the page count.
            if ((addPreview != null) && (mLauncher.getWorkspace().getChildCount() < SCREEN_MAXNUM)) {
                ItemInfo addItem = (ItemInfo) addPreview.getTag();
                CellLayout.LayoutParams lparams = (CellLayout.LayoutParams) addPreview
                        .getLayoutParams();
                mContent.addViewToCellLayout(addPreview, -1, (int) addItem.id, lparams,
                        true);
            }
            // The workspace reorders its pages from this list of old ids in their new order.
            mLauncher.getWorkspace().updateScreen(newSequence);
            // Reset only when a drag view exists, like the rest of the drop.
            mIsDragging = false;
        }

    }

    @Override
    public void onDragEnter(DragObject d) {
        LogMi.i(TAG, "onDragEnter ");
        // -1 matches no cell, so the next onDragOver always schedules a reorder.
        mPreviousTargetCell[0] = -1;
        mPreviousTargetCell[1] = -1;
        mOnExitAlarm.cancelAlarm();
    }

    @Override
    public void onDragOver(DragObject d) {
        LogMi.i(TAG, "onDragOver mPreviousTargetCell[0]=" + mPreviousTargetCell[0]);
        // The target is the cell nearest the drag view's center, not the touch point.
        final float[] r = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset,
                d.dragView, null);

        mTargetCell = mContent.findNearestArea((int) r[0], (int) r[1], 1, 1,
                mTargetCell);

        final int target = mTargetCell[0];
        // Only a change of target restarts the 150 ms alarm; staying on one cell lets it fire
        // once.
        if ((target != mPreviousTargetCell[0]) || (mTargetCell[1] != mPreviousTargetCell[1])) {

            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(mReorderAlarmListener);
            mReorderAlarm.setAlarm(150);
            mPreviousTargetCell[0] = mTargetCell[0];
            mPreviousTargetCell[1] = mTargetCell[1];
        }
    }

    @Override
    public void onDragExit(DragObject d) {

    }

    @Override
    public DropTarget getDropTargetDelegate(DragObject d) {
        // No delegate: drops are handled by this view itself.
        return null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return true;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);

    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete,
            boolean success) {
        // A failed drop is finished here the same way as a drop on this view: onDrop puts the tile
        // back in the empty cell and clears mIsDragging.
        if (!success) {
            onDrop(d);
        }
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {

    }

    @Override
    public boolean supportsFlingToDelete() {
        // Fling to delete is not supported, so its two callbacks do nothing.
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {

    }

    /**
     * Moves every tile between the empty cell and the target one step toward the empty cell in
     * reading order, advancing the empty cell until it reaches the target; empty is changed in
     * place. With 3 columns, empty (0,0) and target (2,0), (1,0) slides to (0,0), then (2,0) to
     * (1,0), leaving (2,0) empty.
     */
    private void realTimeReorder(int[] empty, int[] target) {
        boolean wrap;
        int startX;
        int endX;
        int startY;
        // The stagger grows by 30, 27, then 24.3 ms; the compound assignment truncates to int,
        // giving delays 0, 30, 57, 81.
        int delay = 0;
        float delayAmount = 30;

        // When moving top-down or left-right, the target begins at the 2nd
        // column of the
        // empty cell's row. When moving from the bottom-up, the target pos
        // begins at the 2nd
        // column *before* the empty pos. Moving from left to right, if the
        // empty pos is the
        // last column in the row, the target always begins at the first column
        // in the row:
        // "Ο" = empty pos, "Ｘ" = target pos
        // Forwards:
        // [あいうえお] [あいうえお]
        // [かきくけＯ] [Ｘ　　　　]
        // [Ｘ　　　　] ---transforms to---> [かきくけと]
        // [なにぬねの] [なにぬねの]
        // [らりるれろ] [らりるれろ]
        // Backwards:
        // [あいうえお] [あいうえお]
        // [かきくけＯ] [Ｘ　　　　]
        // [Ｘ　　　　] <----from <--- [かきくけと]
        // [なにぬねの] [なにぬねの]
        // [らりるれろ] [らりるれろ]

        // Start by going in reading order from the current empty cell position
        // to the target position
        if (readingOrderGreaterThan(target, empty)) {
            // Forward walk: if the empty cell is in the last column, it starts at column 0 of the
            // next row.
            wrap = empty[0] >= mContent.getCountX() - 1;
            startY = wrap ? empty[1] + 1 : empty[1];
            for (int y = startY; y <= target[1]; y++) {
                // Only the empty cell's own row starts just after it, and every row before the
                // target row runs to the last column.
                startX = y == empty[1] ? empty[0] + 1 : 0;
                endX = (y < target[1]) ? (mContent.getCountX() - 1) : target[0];
                for (int x = startX; x <= endX; x++) {
                    final View v = mContent.getChildAt(x, y);
                    if (v instanceof ScreenEditItem) {
                        final ScreenEditItem item = (ScreenEditItem) v;
                        // The workspace default and current page follow a tile to the index of the
                        // cell it moves into; with 3 columns, moving into (2,1) gives 5.
                        if (item.isDefaultScreenItem()) {
                            mLauncher.getWorkspace().setDefaultPage(
                                    (empty[1] * mContent.getCountX()) + empty[0]);
                        }
                        if (item.isCurrent()) {
                            mLauncher.getWorkspace().snapToPage(
                                    (empty[1] * mContent.getCountX()) + empty[0]);
                        }
                    }

                    // The empty cell advances only when the child was actually moved; otherwise it
                    // stays for the next tile.
                    if (mContent.animateChildToPosition(v, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        } else {
            // Backward walk mirrors the forward one: from column 0 it starts at the last column of
            // the previous row. A target equal to empty also lands here, and the loop bounds then
            // move nothing.
            wrap = empty[0] == 0;
            startY = wrap ? empty[1] - 1 : empty[1];
            for (int y = startY; y >= target[1]; y--) {
                startX = y == empty[1] ? empty[0] - 1 : mContent.getCountX() - 1;
                endX = (y > target[1]) ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    final View v = mContent.getChildAt(x, y);
                    if (v instanceof ScreenEditItem) {
                        final ScreenEditItem item = (ScreenEditItem) v;
                        if (item.isDefaultScreenItem()) {
                            mLauncher.getWorkspace().setDefaultPage(
                                    (empty[1] * mContent.getCountX()) + empty[0]);
                        }
                        if (item.isCurrent()) {
                            mLauncher.getWorkspace().snapToPage(
                                    (empty[1] * mContent.getCountX()) + empty[0]);
                        }
                    }

                    if (mContent.animateChildToPosition(v, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        }
    }

    /**
     * Compares row first, then column, and equal cells give false; for example (0,2) is greater
     * than (2,1).
     */
    boolean readingOrderGreaterThan(int[] v1, int[] v2) {
        if (v1[1] > v2[1] || (v1[1] == v2[1] && v1[0] > v2[0])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works on the shared arrays, so mEmptyCell keeps each reorder's result for the next reorder
     * and for onDrop.
     */
    OnAlarmListener mReorderAlarmListener = new OnAlarmListener() {
        @Override
        public void onAlarm(Alarm alarm) {
            LogMi.i(TAG, "OnAlarmListener mEmptyCell[0]=" + mEmptyCell[0] + ", mEmptyCell[1]="
                    + mEmptyCell[1] + ", mTargetCell[0]=" + mTargetCell[0] + ",mTargetCell[1]"
                    + mTargetCell[1]);
            realTimeReorder(mEmptyCell, mTargetCell);
        }
    };

    /**
     * x - xOffset is the drag view's left edge, and adding half the drag region width gives its
     * center: x 200, xOffset 50 and width 100 give 200. recycle, when given, is filled instead of
     * a new array.
     */
    private float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset,
            DragView dragView, float[] recycle) {
        float res[];
        if (recycle == null) {
            res = new float[2];
        } else {
            res = recycle;
        }

        // Visual top and left of the drag view.
        int left = x - xOffset;
        int top = y - yOffset;

        // In order to find the visual center, we shift by half the dragRect
        res[0] = left + dragView.getDragRegion().width() / 2;
        res[1] = top + dragView.getDragRegion().height() / 2;

        return res;
    }

    public void hideScreenEdit(final int screenId) {
        // A second close while one is running returns at once; isClosing is cleared when the close
        // animation ends, or right away if none runs.
        if(isClosing){
            LogMi.i(TAG,"devuser___hideScreenEdit normal end!! return........");
            return;
        }
        isClosing = true;
        // -1 keeps the current page; any other id becomes the current page and the animation's
        // target.
        if(screenId != -1){
            miScreenEditAnimation.setParameters(screenId);
            mLauncher.getWorkspace().setCurrentPage(screenId);
        }
        // Child 0 of the grid is the tile container, and emptying it drops every tile.
        ShortcutAndWidgetContainer container = (ShortcutAndWidgetContainer)mContent.getChildAt(0);
        container.removeAllViews();
        // Passes true only when this view is not shown.
        mLauncher.showWorkspace(isShown() ? false : true);
        
        //snapto the current screen when play animation
        mLauncher.getWorkspace().snapToPage(mLauncher.getWorkspace().getCurrentPage());
        
        //add to judge current screen have child view
        if(isScreenHasChild(mLauncher.getWorkspace().getCurrentPage())){
            //play the workspace-in animation on the current screen
            Animation animation = miScreenEditAnimation.getWorkSpaceInAnimation(new int[] {});
            animation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                if (screenId != -1) {
                    mLauncher.getWorkspace().snapToPage(screenId);
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Both flags are cleared only when the animation ends, so opening and closing stay
                // blocked until then.
                isAnimating = false;
                isClosing = false; 
                
                // The settings path is one-shot: the flag is cleared before the config screen
                // opens.
                if(mFromMisetting) {
                    mFromMisetting = false;
                    mLauncher.showCustomConfig();
                }
            }
            });
            mLauncher.getWorkspace().getChildAt(mLauncher.getWorkspace().getCurrentPage())
            .startAnimation(animation);
        }else {
            isAnimating = false;
            isClosing = false; 
        }

    }
    /*
     * Whether the screen at screenNumber has any child views
     */
    public boolean isScreenHasChild(int screenNumber) {
        boolean flag = false;
        List<CellLayout> cellLayouts = mLauncher.getWorkspace()
                .getWorkspaceAndCellLayout(screenNumber);
        int childCount = 0;
        // Stops at the first layout with any children; an empty list gives false.
        for (Iterator iterator = cellLayouts.iterator(); iterator.hasNext();) {
            CellLayout cellLayout = (CellLayout) iterator.next();
            ViewGroup layout = cellLayout.getShortcutsAndWidgets();
            childCount += layout.getChildCount();
            if (childCount > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Lets callers clear isAnimating when a close will not finish, such as on a home press, so
     * showPreviewScreen is not left blocked.
     */
    public void setAnimating(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }
    
    public void onHomePressed() {
        // reset the animating flag
        setAnimating(false);
    }

}
