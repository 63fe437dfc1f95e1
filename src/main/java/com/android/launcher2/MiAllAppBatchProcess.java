/*
 * Shows workspace pages as a strip of thumbnails that works both as a page switcher and as a drop
 * target during drags. initScrollView rebuilds the LinearLayout gallery from the workspace's
 * children. Each CellLayout is drawn, scaled down, into a bitmap, and an extra add item is
 * appended while the page count is below the configured maximum. During a drag, getCurrentPosition
 * maps the drag view's visual center to a thumbnail index and stores it in
 * mCurrentSelectedPosition. The delayed EnterSpringLoadedDragModeRunnable later reads that index
 * to snap the workspace, and onDrop uses it to place the item and schedule a thumbnail refresh.
 * setupNavigationParams has to run before the view becomes visible, because showing it
 * dereferences mLauncher.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.LauncherHelper;
import com.common.LogMi;
import com.talletia.milauncher.AbsMenuEditAnimation;
import com.talletia.milauncher.MenuEditAnimation220;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.PageHorizontalScrollView;
import com.talletia.milauncher.R;

public class MiAllAppBatchProcess extends FrameLayout implements DropTarget,
		DragSource, DragScroller, DragController.DragListener, AdapterView.OnItemSelectedListener {
	private final String TAG = "MiAllAppBatchProcess";

	/**
	 * Holds one item view per workspace page at the same child index, plus the add item at index
	 * equal to the page count when one is shown.
	 */
	private LinearLayout mGallery = null;

	/**
	 * 标识空间大小
	 */
	private int mItemWidth = 206;
	/**
	 * Defaults used only when the styleable attributes are absent; the final values also size each
	 * thumbnail bitmap.
	 */
	private int mItemHeight = 280;
	/**
	 * item偏移的位置*
	 */
	private int mItemXOffset = 0;
	/**
	 * Applied as a canvas translate after scaling, so they are measured in the page's unscaled
	 * coordinates.
	 */
	private int mItemYOffset = 0;
	/**
	 * 动态缩放比例*
	 */
	private float mItemXScale = 0.25F;
	/**
	 * Ratios of thumbnail size to screen size, recomputed in the constructor.
	 */
	private float mItemYScale = 0.25F;

	private LayoutInflater mLayoutInflater;

	private int mHoverColor;

	private Launcher mLauncher;

	/**
	 * Replaced in onFinishInflate by the configured drop duration plus
	 * DROP_ANIMATION_DURATION_OFF; it delays the thumbnail refresh, and half of it delays the snap
	 * after a page is added.
	 */
	private int dropAnimMaxDuration = 600;

	private MiWorkspace mWorkspace;

	/**
	 * Milliseconds a drag must rest on one thumbnail before the workspace snaps to it and enters
	 * spring-loaded mode.
	 */
	private static final long DELAY_TIME = 1000;

	/**
	 * Last index found by getCurrentPosition or onItemSelected; -1 means the drag center was over
	 * no thumbnail.
	 */
	private int mCurrentSelectedPosition = 0;

	/**
	 * Buffer handed to LauncherHelper and replaced by whatever array it returns.
	 */
	private float mDragViewVisualCenter[] = new float[2];

	/**
	 * Pending hover timer; it is non-null while scheduled and is cancelled on exit or whenever the
	 * hovered index changes.
	 */
	private Runnable enterSpringLoadedDragModeRunnable = null;
	private Handler mHandler = new Handler();

	/**
	 * Carries the new page index into the inner delayed runnable, which runs after the hover timer
	 * has returned.
	 */
	private int mDeLaymCurrentSelectedPositionTemp = 0;

	private boolean mDraggingOver = false;

	/**
	 * Thumbnail currently highlighted by menuEditAnimation, kept so that viewOutScreen can undo
	 * the same one.
	 */
	private int mLastDraggingOverIndex = 0;

	/**
	 * Pending refresh, kept so a newer request can cancel it; only the latest request rebuilds the
	 * strip.
	 */
	private UpdateMiAllAppBatchRunnable updateMiAllAppBatchRunnable = null;

	/**
	 * Rebuilds every thumbnail; screen is only logged. It clears the field afterwards so the next
	 * update has nothing stale to remove.
	 */
	final class UpdateMiAllAppBatchRunnable implements Runnable {

		int screen = 0;

		public UpdateMiAllAppBatchRunnable() {

		}

		public void run() {
			LogMi.d(TAG, "test UpdateMiAllAppBatchRunnable run ,screen="
					+ screen);
			initScrollView();
			updateMiAllAppBatchRunnable = null;
		}
	}

	/**
	 * The drag controller's scroller as it was before onDragEnter installed this view; onDragExit
	 * puts it back.
	 */
	private DragScroller dragScroller;
	/**
	 * The defaul total count of the page.
	 */
	private static final int SCREEN_MAXNUM = 9;
	/**
	 * Extra time added to the configured drop animation duration.
	 */
	private static final int DROP_ANIMATION_DURATION_OFF = 100;

	public MiAllAppBatchProcess(Context context) {
		this(context, null);
	}

	public MiAllAppBatchProcess(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiAllAppBatchProcess(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NavigationGallery, defStyle, 0);

		// Indices 0 to 3 are positions within the NavigationGallery styleable.
		mItemWidth = a.getDimensionPixelSize(0, mItemWidth);
		mItemHeight = a.getDimensionPixelSize(1, mItemHeight);

		/*
		 * keep this item offset
		 */
		mItemXOffset = a.getDimensionPixelSize(2, mItemXOffset);
		mItemYOffset = a.getDimensionPixelSize(3, mItemYOffset);

		// The vertical offset is used at a third of its value; 30 px gives 10 px.
		mItemYOffset = mItemYOffset / 3;
		int totalYPadding = getResources().getDimensionPixelSize(R.dimen.workspace_top_padding)
							+ getResources().getDimensionPixelSize(R.dimen.workspace_bottom_padding);
		// Example: a 206 px thumbnail on a 1080 px wide screen gives a scale of about 0.19.
		mItemXScale = (float) mItemWidth / dm.widthPixels;

		// The height ratio excludes the workspace paddings; 280 px over 1920 minus 200 px of
		// padding gives about 0.163.
		mItemYScale = (float) mItemHeight
				/ (dm.heightPixels - totalYPadding);

		a.recycle();
		mLayoutInflater = LayoutInflater.from(context);

		mHoverColor = getResources().getColor(
				R.color.default_target_hover_tint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		dropAnimMaxDuration = getResources().getInteger(R.integer.config_dropAnimMaxDuration);
		// Example: a configured 500 ms becomes 600 ms.
		dropAnimMaxDuration += DROP_ANIMATION_DURATION_OFF;

		// These children exist only after inflation, so the gallery and scroll view stay null
		// until this runs.
		mGallery = (LinearLayout) findViewById(R.id.scroll_container);
		mScrollView = (PageHorizontalScrollView) findViewById(R.id.all_app_scrollview);
	}

	public void setupNavigationParams(Launcher launcher) {

		// Nearly every other method dereferences mLauncher or mWorkspace, so this call must come
		// before showing the view or starting a drag.
		mLauncher = launcher;
		if (launcher != null) {
			mWorkspace = mLauncher.getWorkspace();
		}

	}

	public void show(boolean show) {
		// Hiding the view does nothing here; the thumbnails are rebuilt only when it is shown.
		if (show) {
			initViewPager();
		}
	}

	/**
	 * 需要处理 GONE INVISIBLE VISIBLE
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Any visibility other than VISIBLE, whether GONE or INVISIBLE, takes the hide path.
		if (visibility == View.VISIBLE) {
			show(true);
		} else {
			show(false);
		}
	}

	public void updateMiAllAppBatchProcessData(int screen) {

		// Requests are debounced: messages with what 0 and any earlier refresh are dropped, so
		// only the newest runs. It runs after dropAnimMaxDuration so the thumbnails are redrawn
		// once the dropped item has landed.
		mHandler.removeMessages(0);

		if (updateMiAllAppBatchRunnable != null) {
			mHandler.removeCallbacks(updateMiAllAppBatchRunnable);
		}

		updateMiAllAppBatchRunnable = new UpdateMiAllAppBatchRunnable();
		updateMiAllAppBatchRunnable.screen = screen;

		mHandler.postDelayed(updateMiAllAppBatchRunnable, dropAnimMaxDuration);
	}

	public void removeMessages() {
		mHandler.removeMessages(0);
	}

	private AbsMenuEditAnimation menuEditAnimation;

	private void initViewPager() {

		// Five thumbnails per page; initScrollView's i % 5 margin rule assumes the same count.
		mScrollView.setPerPageCout(5);
		initScrollView();

		// A new animation helper is bound to the gallery each time the bar is shown, and the drag
		// callbacks highlight through it.
		menuEditAnimation = new MenuEditAnimation220(mContext,mGallery);
		findViewById(R.id.left_btn).setOnClickListener(menuArrowListener);
		findViewById(R.id.right_btn).setOnClickListener(menuArrowListener);

	}

	private void initScrollView() {

		// Rebuilds from scratch: all gallery children are removed and recreated from the current
		// workspace page count.
		int spaceCount = mLauncher.getWorkspace().getChildCount();

		int firstMarginLeft = getResources().getDimensionPixelSize(R.dimen.first_item_margin_left);
		int otherMarginLeft = getResources().getDimensionPixelSize(R.dimen.other_item_margin_left);
		int otherPageFirstMarginLeft = getResources().getDimensionPixelSize(R.dimen.un_first_page_first_item_margin_left);;
		mGallery.removeAllViews();

		for (int i = 0; i < spaceCount; i++) {
			View view = getItemView(i);
			LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
			// The first item of each group of five starts a scroll page; index 0 gets the
			// first-item margin, and indices 5, 10 and so on get the later-page margin.
			if (i % 5 == 0) {
				if (i == 0) {
					linearLayout.leftMargin = firstMarginLeft;
				} else {
					linearLayout.leftMargin = otherPageFirstMarginLeft;
				}
			} else if (i == spaceCount - 1 && spaceCount == 9) {
				linearLayout.leftMargin = otherMarginLeft;
				linearLayout.rightMargin = mScrollView.getWidth()
						- view.getLeft() - firstMarginLeft;
				LogMi.i(TAG, "linearLayout.leftMargin::"+linearLayout.leftMargin);
			} else {
				linearLayout.leftMargin = otherMarginLeft;
			}
			view.setLayoutParams(linearLayout);
			ImageView image = ((ImageView) view.findViewById(R.id.item_image));
			addWorkspaceCellView(image, i);
			mGallery.addView(view, i);
		}

		// add_plus_button
		if (spaceCount < getResources().getInteger(R.integer.workspace_max_screen)) {

			View view = getItemView(spaceCount);
			LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
			// The add item uses the first-item margin whenever it opens a new group of five,
			// including at index 5.
			if (spaceCount % 5 == 0) {
				linearLayout.leftMargin = firstMarginLeft;
			} else {
				linearLayout.leftMargin = otherMarginLeft;
			}

			linearLayout.rightMargin = mScrollView.getWidth() - view.getLeft() - firstMarginLeft;

			view.setLayoutParams(linearLayout);
			ImageView addButton = ((ImageView) view.findViewById(R.id.item_image));
			addButton.setImageResource(R.drawable.ic_bottom_add);

			mGallery.addView(view, spaceCount);
		}

	}

	private View getItemView(final int position) {
		View view;
		// The item layout depends on edit mode; the click listener captures the item's index.
		if (mLauncher.isEditMode()) {
			view = mLayoutInflater.inflate(R.layout.mifavor_navigation_bottom_bar_item, null);
		} else {
			view = mLayoutInflater.inflate(R.layout.mifavor_apps_batch_process_item, null);
		}

		view.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				itemClick(position);
			}
		});

		return view;
	}

	/** 点击加号页时添加新屏，否则切换到对应屏 */
	public void itemClick(final int position) {
		// After a page is added, the strip is rebuilt so the new page gets a thumbnail and the add
		// item moves one place right. Otherwise the add-to-home flag is reset one second later,
		// and the workspace snaps to the page and is shown.
		if (position == mLauncher.getWorkspace().getChildCount()) {
			addWorkpaceScreen(position);
			initScrollView();
		}else{

			postDelayed(new Runnable() {

						public void run() {
							mLauncher.resetIsDisplayAddToHome();
						}
					}, 1000);

			mWorkspace.snapToPage(position);
			mLauncher.showWorkspace(false);
		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the last page are clamped to the last page; with 3 pages, position 5
		// snaps to page 2. Snap failures are logged and swallowed.
		if (position < mWorkspace.getChildCount()) {
			LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onItemSelected addedbefore onItemSelected 000 !!!!,position="+ position
									+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
			try {
				mWorkspace.snapToPage(position);
			} catch (Exception e) {
				LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onItemSelected addedbefore onItemSelected exception 111  happed !!!!,position="
												+ position+ ",e="+ e);
			}

			mCurrentSelectedPosition = position;
		} else {
			LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onItemSelected addedbefore onItemSelected 222 !!!!,position="+ position
									+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
			try {
				mWorkspace.snapToPage(mWorkspace.getChildCount() - 1);
			} catch (Exception e) {
				LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onItemSelected addedbefore onItemSelected exception 333 happed !!!!,position="
												+ position+ ",e="+ e);
			}

			mCurrentSelectedPosition = mWorkspace.getChildCount() - 1;
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	private PageHorizontalScrollView mScrollView;

	/**
	 * Inserts a workspace page at position and requests layout; callers rebuild the thumbnails
	 * themselves.
	 */
	private void addWorkpaceScreen(int position) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDrop addedbefore addWorkpaceScreen 000 !!!!,position="+ position
								+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
		Workspace workspace = mLauncher.getWorkspace();
		if (mLauncher != null) {
			workspace.addScreen(position);
			workspace.requestLayout();
		}
	}

	/*
	 * add cell view to the imageview
	 */
	public void addWorkspaceCellView(ImageView v, int count) {
		// Only indices below the page count are drawn, so the add item keeps its icon.
		Workspace workspace = mLauncher.getWorkspace();
		if (count < workspace.getChildCount()) {
			Bitmap bitmap = Bitmap.createBitmap(mItemWidth, mItemHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			// Scaling first and translating second means the offsets move the page in its own
			// coordinates; with a 0.25 scale, an 8 px offset shifts the thumbnail by 2 px.
			c.scale(mItemXScale, mItemYScale);
			c.translate(mItemXOffset, mItemYOffset);
			CellLayout cell = ((CellLayout) workspace.getChildAt(count));
			if (count == workspace.getCurrentPage()) {
				cell.dispatchDraw(c);
			} else {
				cell.dispatchDraw(c);
			}
			v.setImageBitmap(bitmap);
		}
	}

	public boolean isDropEnabled() {
		// Drops are enabled only while this view and its ancestors are visible.
		return isShown();
	}

	public boolean acceptDrop(DragObject d) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess acceptDrop ");
		return isShown();
	}

	public float[] getDragViewVisualCenter() {
		return mDragViewVisualCenter;
	}

	private int getCurrentPosition(DragObject d) {
		// Same lookup without filling in a touched cell.
		return getCurrentPosition(d, null);
	}

	private int getCurrentPosition(DragObject d, int[] touchCell) {

		// Kept only when the gallery has no children; otherwise the loop either finds a thumbnail
		// or ends at -1.
		int dropscreen = mCurrentSelectedPosition;

		mDragViewVisualCenter = LauncherHelper.getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView, mDragViewVisualCenter);

		LogMi.i(TAG,"getCurrentPosition___d.x=" + d.x + "__d.y=" + d.y
				+ "___mDragViewVisualCenter[0]=" + mDragViewVisualCenter[0]
				+ "__mDragViewVisualCenter[1]=" + mDragViewVisualCenter[1]
				+ "__width::" + getWidth() + "___height=" + getHeight()
				+ "__dropscreen::" + dropscreen);

		int cellCountX = LauncherModel.getCellCountX();
		int cellCountY = LauncherModel.getCellCountY();

		LogMi.i(TAG,"cellCountX=" + cellCountX + "___cellCountY="+ cellCountY);

		int cellWidth;
		int cellHeight;

		int xStart;
		int yStart;

		int xEnd;
		int yEnd;
		for (int i = 0; i < mGallery.getChildCount(); i++) {
			// limit the drag area
			cellWidth = mGallery.getChildAt(i).getWidth() / cellCountX;
			// Child positions are offset by the gallery parent's left and top so they can be
			// compared with the drag view's visual center.
			xStart = (int) (mGallery.getChildAt(i).getX())
					+ ((View) mGallery.getParent()).getLeft();
			xEnd = xStart + mGallery.getChildAt(i).getWidth();

			LogMi.i(TAG,"getCurrentPosition xStart:" + xStart + "__xEnd::"+ xEnd);

			cellHeight = mGallery.getChildAt(i).getHeight() / cellCountY;
			yStart = (int) (mGallery.getChildAt(i).getY())
					+ ((View) mGallery.getParent()).getTop();
			yEnd = yStart + mGallery.getChildAt(i).getHeight();

			LogMi.i(TAG,"getCurrentPosition yStart:" + yStart + "__yEnd::"
					+ yEnd);

			// Only the x coordinate picks the thumbnail; y is used only to pick the row inside it.
			if (isInThisArea(mDragViewVisualCenter[0], xStart, xEnd)) {
				// Converts the child index to a page index using the scroll page; child 2 on
				// scroll page 2 with five per page gives 7.
				dropscreen = i + (mScrollView.getPageNumber() - 1) * mScrollView.getPerPageCout();

				// touchCell entries are written only when a column or row matches, so otherwise
				// the caller's values stay, which are zeros from onDrop.
				if (touchCell != null) {
					for (int x = 0; x < cellCountX; x++) {
						int xOffset = xStart + x * cellWidth;
						if (isInThisArea(mDragViewVisualCenter[0], xOffset,
								xOffset + cellWidth)) {
							touchCell[0] = x;
							break;
						}
					}
					for (int y = 0; y < cellCountY; y++) {
						int yOffset = yStart + y * cellHeight;
						if (isInThisArea(mDragViewVisualCenter[1], yOffset,
								yOffset + cellHeight)) {
							touchCell[1] = y;
							break;
						}
					}
				}
				break;
			} else if (i < mGallery.getChildCount() - 1) {
				// for next page
			} else {
				dropscreen = -1;
			}
		}
		LogMi.i(TAG,"getCurrentPosition dropscreen::" + dropscreen);
		// Stored even when it is -1, so the hover timer sees that the drag has left all
		// thumbnails.
		mCurrentSelectedPosition = dropscreen;
		return dropscreen;
	}

	private boolean isInThisArea(float realCoor, int xStart, int xEnd) {
		// Both bounds are inclusive, so a point on a shared edge goes to the earlier thumbnail,
		// because the loop breaks on the first match.
		return realCoor >= xStart && realCoor <= xEnd;
	}

	void cellToPoint(int screen, int cellX, int cellY, int spanX, int spanY,
			int[] result) {
		// Maps a cell to window coordinates at the center of its span inside the thumbnail.
		int cellCountX = LauncherModel.getCellCountX();
		int cellCountY = LauncherModel.getCellCountY();
		LogMi.e(TAG,"cellCountX=" + cellCountX + "___cellCountY=" + cellCountY);

		int cellWidth;
		int cellHeight;

		int xStart;
		int yStart;

		int xEnd;
		int yEnd;
		int[] loc = new int[2];
		mGallery.getChildAt(screen).getLocationInWindow(loc);

		// The grid covers 17/20 of the thumbnail and starts 3/10 of a cell in. For a 200 px wide
		// item with 4 columns, cellWidth is 42 and xStart is loc[0] + 12. Cell 1 with span 1 then
		// gives loc[0] + 12 + 42 + 21 = loc[0] + 75.
		cellWidth = mGallery.getChildAt(screen).getWidth() * 17 / 20/ cellCountX;
		xStart = loc[0] + cellWidth * 3 / 10;
		xEnd = xStart + mGallery.getChildAt(screen).getWidth() * 17 / 20;

		LogMi.e(TAG,"cellToPoint xStart:" + xStart + "__xEnd::" + xEnd);

		cellHeight = mGallery.getChildAt(screen).getHeight() * 17 / 20/ cellCountY;
		yStart = loc[1] + cellHeight * 3 / 10;
		yEnd = yStart + mGallery.getChildAt(screen).getHeight() * 17 / 20;

		LogMi.e(TAG,"cellToPoint yStart:" + yStart + "__yEnd::" + yEnd);

		result[0] = xStart + cellX * cellWidth + spanX * cellWidth / 2;
		result[1] = yStart + cellY * cellHeight + spanY * cellHeight / 2;
	}

	public void onDrop(DragObject d) {

		int[] touchCell = new int[2];
		int dropscreen = getCurrentPosition(d, touchCell);
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDrop addedbefore 11111111111 !!!!,dropscreen="+ dropscreen
								+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
		LogMi.d(TAG, "onDrop  ...mLastDraggingOverIndex::"+ mLastDraggingOverIndex);

		// Dropping on the add item first creates the page, if below the maximum, and rebuilds the
		// strip, so that the index is a real page before acceptDrop.
		if (dropscreen == mLauncher.getWorkspace().getChildCount()) {
			// add the last page
			if (mLauncher.getWorkspace().getChildCount() < getResources().getInteger(R.integer.workspace_max_screen)) {
				addWorkpaceScreen(dropscreen);
				initScrollView();
				LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDrop added 11111111111 !!!!,mCurrentSelectedPosition mDragViewVisualCenter="
										+ mDragViewVisualCenter[0]+ ",dropscreen="+ dropscreen);
			}
		}

		// An index of -1, or a workspace refusal, ends the drag through onDeferredEndDrag instead
		// of placing the item.
		if (dropscreen >= 0 && mWorkspace.acceptDrop(d, dropscreen)) {
			int[] dropPointer = new int[2];
			int[] targetCell = new int[2];
			int[] toPointer = new int[2];
			// getDropPointer fills dropPointer and targetCell; cellToPoint then turns the target
			// cell into a window point for dropOnScreen.
			mWorkspace.getDropPointer(d, dropscreen, touchCell, dropPointer,
					targetCell);
			cellToPoint(dropscreen, targetCell[0], targetCell[1], 1, 1,
					toPointer);
			mWorkspace.dropOnScreen(d, dropscreen, dropPointer, toPointer);
			// Thumbnails are refreshed later so they show the placed item.
			updateMiAllAppBatchProcessData(dropscreen);

			LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDrop sucess111111111111111 !!!!,estimateItemPosition mDragViewVisualCenter="
									+ mDragViewVisualCenter[1]+ ",dropscreen="
									+ dropscreen
									+ ",d.x="
									+ d.x
									+ ",d.y="
									+ d.y
									+ ",d.xOffset="
									+ d.xOffset
									+ ", d.yOffset="
									+ d.yOffset);
		} else {

			mLauncher.getDragController().onDeferredEndDrag(d.dragView);

			LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDrop falied 11111111111!!!!,mCurrentSelectedPosition mDragViewVisualCenter="
									+ mDragViewVisualCenter[0]+ ",dropscreen="+ dropscreen);
		}

	}

	/** 此view可见且正被拖拽经过时返回true */
	public boolean isDraggingOver() {
		return isShown() && mDraggingOver;
	}

	public boolean isDraggingAndNotOver() {
		// True when this view is visible but the drag is not over it.
		return isShown() && !mDraggingOver;
	}

	public void onDragEnter(DragObject d) {

		// Takes over drag scrolling, so edge scrolling pages this strip through scrollLeft and
		// scrollRight.
		mDraggingOver = true;

		dragScroller = mLauncher.getDragController().getDragScoller();
		mLauncher.getDragController().setDragScoller(this);
		LogMi.d(TAG, "test deug draginmiAllAppBatchProcess onDragEnter ");

		// Any earlier hover timer is cancelled so that only one is ever pending.
		if (enterSpringLoadedDragModeRunnable != null) {
			mHandler.removeCallbacks(enterSpringLoadedDragModeRunnable);
			LogMi.d(TAG, "test deug draginmiAllAppBatchProcess onDragEnter removeCallbacks is called!!!! ");
			enterSpringLoadedDragModeRunnable = null;
		}

		mLastDraggingOverIndex = getCurrentPosition(d);

		LogMi.i(TAG, "onDragEnter ...mLastDraggingOverIndex::"
						+ mLastDraggingOverIndex);

		if (getCurrentPosition(d) != -1) {
			menuEditAnimation.viewInScreen(mLastDraggingOverIndex);
		}

		// The timer restarts on every enter, even when the index is -1; the runnable handles that
		// case.
		enterSpringLoadedDragModeRunnable = new EnterSpringLoadedDragModeRunnable();
		mHandler.postDelayed(enterSpringLoadedDragModeRunnable, DELAY_TIME);
		// The drag view is tinted with its hover color while the workspace reports a scroll area.
		if (mWorkspace.isInScrollArea()) {
			if (!d.dragView.isShownHoverColor()) {
				d.dragView.setHoverColor(true);
			}
		}

	}

	public void onDragExit(DragObject d) {
		mDraggingOver = false;
		// The previous scroller is restored only if this view is still the installed one.
		if (this == mLauncher.getDragController().getDragScoller()) {
			mLauncher.getDragController().setDragScoller(dragScroller);
		}

		menuEditAnimation.viewOutScreen(mLastDraggingOverIndex);

		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDragExit ");
		LogMi.i(TAG, "onDragExit ...mLastDraggingOverIndex::"
						+ mLastDraggingOverIndex);

		if (enterSpringLoadedDragModeRunnable != null) {
			mHandler.removeCallbacks(enterSpringLoadedDragModeRunnable);
			LogMi.d(TAG, "test deug draginmiAllAppBatchProcess onDragExit removeCallbacks is called!!!! ");
			enterSpringLoadedDragModeRunnable = null;
		}

		LogMi.i(TAG, "enterSpringLoadedDragModeRunnable::"+ enterSpringLoadedDragModeRunnable);
	}

	public void onDragOver(DragObject d) {

		mDraggingOver = true;

		int currentIndex = getCurrentPosition(d);
		if (currentIndex != -1) {
			LogMi.i(TAG, "out mLastDraggingOverIndex::"+ mLastDraggingOverIndex);
			// The highlight moves and the timer restarts only when the index changes or the drag
			// view shows its hover color; resting on one thumbnail keeps one timer running.
			if (currentIndex != mLastDraggingOverIndex
					|| d.dragView.isShownHoverColor()) {

				menuEditAnimation.viewOutScreen(mLastDraggingOverIndex);
				mLastDraggingOverIndex = currentIndex;
				menuEditAnimation.viewInScreen(mLastDraggingOverIndex);
				LogMi.i(TAG, "in1 mLastDraggingOverIndex::"
										+ mLastDraggingOverIndex
										+ "__enterSpringLoadedDragModeRunnable::"
										+ enterSpringLoadedDragModeRunnable);
				if (enterSpringLoadedDragModeRunnable != null) {
					mHandler.removeCallbacks(enterSpringLoadedDragModeRunnable);
					enterSpringLoadedDragModeRunnable = null;
				}

				// New timers here start only for existing pages, not for the add item.
				if (mLastDraggingOverIndex >= 0
						&& mLastDraggingOverIndex < mWorkspace.getChildCount()) {
					enterSpringLoadedDragModeRunnable = new EnterSpringLoadedDragModeRunnable();
					mHandler.postDelayed(enterSpringLoadedDragModeRunnable,
							DELAY_TIME);
				}
			}

		}

	}

	/**
	 * Fires after DELAY_TIME of hovering and acts on mCurrentSelectedPosition, but only while a
	 * drag is still active.
	 */
	final class EnterSpringLoadedDragModeRunnable implements Runnable {

		public EnterSpringLoadedDragModeRunnable() {

		}

		public void run() {
			if (mLauncher.getDragController().isDragging()) {

				int dropscreen = mCurrentSelectedPosition;

				DragObject d = mLauncher.getDragController().getDragObject();

				if (!d.dragView.isShownHoverColor() && dropscreen >= 0) {
					LogMi.d(TAG,"EnterSpringLoadedDragModeRunnable ,dropscreen="+ dropscreen
											+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
					// Hovering on the add item below SCREEN_MAXNUM adds the page first, then snaps
					// and enters spring-loaded mode half a drop duration later, for example 300 ms
					// from 600 ms.
					if (dropscreen == mLauncher.getWorkspace().getChildCount()&& dropscreen < SCREEN_MAXNUM) {

						addWorkpaceScreen(dropscreen);

						mDeLaymCurrentSelectedPositionTemp = dropscreen;
						postDelayed(new Runnable() {

									public void run() {
										LogMi.d(TAG, "ddun addedbsecreen access delayed");
										mWorkspace.snapToPage(mDeLaymCurrentSelectedPositionTemp);

										mLauncher.enterSpringLoadedDragMode();

									}
								}, dropAnimMaxDuration / 2);
						LogMi.d(TAG,"addedbsecreen access 11111111111 !!!!,dropscreen="
												+ dropscreen
												+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());

					} else if (dropscreen >= 0&& dropscreen < mLauncher.getWorkspace().getChildCount()) {
						mWorkspace.snapToPage(dropscreen);
						mLauncher.enterSpringLoadedDragMode();
						LogMi.d(TAG,"entersucess 2222,dropscreen="+ dropscreen
												+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());
					} else {

						LogMi.d(TAG,
								" notentersucess 2222,dropscreen="+ dropscreen
												+ ",mLauncher.getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());

					}

				} else {

					// While the drag view is tinted or the drag is over no thumbnail, the runnable
					// re-posts itself and polls every DELAY_TIME until the drag ends or an exit
					// cancels it.
					mHandler.removeCallbacks(enterSpringLoadedDragModeRunnable);
					enterSpringLoadedDragModeRunnable = new EnterSpringLoadedDragModeRunnable();
					mHandler.postDelayed(enterSpringLoadedDragModeRunnable,DELAY_TIME);

					LogMi.d(TAG,
							"EnterSpringLoadedDragModeRunnable dropscreen="+ dropscreen+ ",getWorkspace().getChildCount()="+ mLauncher.getWorkspace().getChildCount());

				}
			}
		}
	}

	public DropTarget getDropTargetDelegate(DragObject d) {
		// No delegate; drops are handled here.
		return null;
	}

	public void getLocationInDragLayer(int[] loc) {
		// The drag layer computes this view's position in its own coordinates.
		mLauncher.getDragLayer().getLocationInDragLayer(this, loc);

	}

	public void onDropCompleted(View target, DragObject d,
			boolean isFlingToDelete, boolean success) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDropCompleted ");
	}

	public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onFlingToDelete,x= " + x+ ",y=" + y+ ",d="+ d);
	}

	public void onFlingToDeleteCompleted() {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onFlingToDeleteCompleted ");
	}

	public boolean supportsFlingToDelete() {
		// Fling-to-delete is not offered from this source.
		return false;
	}

	private boolean mInScrollArea;

	@Override
	public boolean onExitScrollArea() {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onExitScrollArea ");
		// Both scroll-area callbacks return true and only toggle mInScrollArea.
		mInScrollArea = true;
		return true;

	}

	public boolean onEnterScrollArea(int x, int y, int direction) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onExitScrollArea x="+ x
								+ ",y=" + y+ ",direction");

		mInScrollArea = false;
		return true;

	}

	public void onDragEnd() {
		// Clears the hover flag so that isDraggingOver turns false after any drag.
		mDraggingOver = false;
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDragEnd ");
		if (!mLauncher.isDisplayAddToHome() && mLauncher.isEditMode()) {

		}
	}

	public void onDragStart(DragSource source, Object info, int dragAction) {
		LogMi.d(TAG,"test deug draginmiAllAppBatchProcess onDragStart ");
	}

	/**
	 * Make the page left scroll one screen
	 */
	public void scrollLeft() {
		// Called by the drag controller once onDragEnter installs this view as scroller.
		if(mScrollView!=null){
			mScrollView.toPrePage();
		}
	}

	/**
	 * Make the page right scroll one screen
	 */
	public void scrollRight() {
		if(mScrollView!=null){
			mScrollView.toNextPage();
		}
	}

	OnClickListener menuArrowListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The arrows page only when there are more workspace pages than fit on one scroll
			// page; with five pages and five per page they do nothing.
			if(mWorkspace.getChildCount()>mScrollView.getPerPageCout()){
				switch (v.getId()) {
				case R.id.left_btn:
					mScrollView.toPrePage();
					break;
				case R.id.right_btn:
					mScrollView.toNextPage();
					break;
				}
			}
		}
		
	};

}
