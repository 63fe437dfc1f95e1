/*
 * Wraps a PopupWindow that shows a MenuAdaptor in one of three layouts: a fixed-width list, a
 * full-width list with a blur control row, or a grid. creatMenuDialog builds the window, flipper
 * and adapter once. It must run before any other call, because the setters, add and show all use
 * those fields. show anchors the popup to a view, shows the content again through the flipper, and
 * after a delay hooks the menu key to close the popup. On dismissal the key hook is removed and
 * each registered dismiss listener is called in the order it was added.
 */
package com.talletia.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.common.LogMi;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class MiPopupMenu implements PopupWindow.OnDismissListener {

	private static final String TAG = "MiPopupMenu";

	/**
	 * These fields are set by creatMenuDialog and stay null before it runs.
	 */
	PopupWindow mPopup;
	ViewFlipper mViewFlipper;
	AbsListView mMenuView; 
	MenuAdaptor mAdapter;

	View mContentView;

	DisplayMetrics mDisplayMetrics;
	/**
	 * Listeners are only ever added; one added twice is called twice.
	 */
	private ArrayList<PopupWindow.OnDismissListener> mOnDismissListener = new ArrayList<PopupWindow.OnDismissListener>();

	public MiPopupMenu (Context context){

		mDisplayMetrics =   context.getResources().getDisplayMetrics();  
	}

	/**
	 * Later calls return the first popup unchanged and ignore the new context and menu type.
	 */
	public PopupWindow creatMenuDialog(Context context, int menuType) {
		if (mPopup == null) { 
			mViewFlipper = new ViewFlipper(context);
			mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
					R.anim.popup_menu_fade_in));
			if (menuType == MenuAdaptor.TYPE_LIST_MENU) {
				mMenuView = (AbsListView) View.inflate(context, R.layout.list_menu, null);
				mContentView = mMenuView;
				ThemeUtils.setBackgroundDrawable(mMenuView, R.string.menu_bg, R.drawable.menu_bg);
				int width = context.getResources().getDimensionPixelSize(R.dimen.main_menu_popup_menu_width);
				// The width is fixed from resources and the height wraps the content. The window's
				// own background is the fully transparent ColorDrawable(0).
				mPopup = new PopupWindow(mViewFlipper, width, LayoutParams.WRAP_CONTENT); 
				 Drawable bg_drawable = new ColorDrawable(0);
				mPopup.setBackgroundDrawable(bg_drawable);

			} else if (menuType == MenuAdaptor.TYPE_WIDE_LIST_MENU) { 
				mContentView = View.inflate(context, R.layout.wide_list_menu, null);
				mMenuView = (AbsListView) mContentView.findViewById(R.id.listview);
				ThemeUtils.setBackgroundDrawable(mMenuView, R.string.wide_menu_bg, R.drawable.wide_menu_bg);
				// The list is full width. The transparent drawable is set on both the content and
				// the window, so only the list's themed background is drawn.
				mPopup = new PopupWindow(mViewFlipper, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				Drawable bg_drawable = new ColorDrawable(0);
				mContentView.setBackgroundDrawable(bg_drawable);
				mPopup.setBackgroundDrawable(bg_drawable);

			} else {
				mMenuView = (AbsListView) View.inflate(context, R.layout.gridview_menu, null);
				mContentView = mMenuView; 
				mPopup = new PopupWindow(context);
				// The grid sits on a mostly opaque black background: alpha 0xdd is 221 of 255.
				mPopup.setBackgroundDrawable(new ColorDrawable(0xdd000000));
				mPopup.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}

			// The flipper holds a single child, which show displays again through showNext.
			mViewFlipper.addView(mContentView);
			mViewFlipper.setFlipInterval(10);
			mPopup.setContentView(mViewFlipper);

			mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mPopup.setOutsideTouchable(true);
			// Focusable, so key events reach the menu view, which the menu-key hook in show needs.
			mPopup.setFocusable(true);
			// Routes every dismissal through onDismiss below.
			mPopup.setOnDismissListener(this);
			mPopup.setAnimationStyle(R.style.MyAnimationPreview);
			// The adapter is created with the first menu type and attached to the menu view.
			if (mAdapter == null) {
				mAdapter = new MenuAdaptor(context, menuType); 
				mMenuView.setAdapter(mAdapter);
			} 
		}

		return mPopup;
	}

	public MenuAdaptor getAdapter() {
		return mAdapter;
	}

	public void addOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		mOnDismissListener.add(onDismissListener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mMenuView.setOnItemClickListener(listener);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		mAdapter.setOnClickListener(onClickListener);
	}

	public void setOnSeekBarMenuListener(SeekBar.OnSeekBarChangeListener seekbarListener,
			CompoundButton.OnCheckedChangeListener checkboxListener) {
		mAdapter.setOnSeekBarChangeListener(seekbarListener);
		mAdapter.setOnCheckedChangeListener(checkboxListener);

	}

	public int getSeekBarMaxValue(){
		return mAdapter.getSeekBarMaxValue();
	}

	public void setNeedBlurWallpaper(boolean need) {
		mAdapter.setNeedBlurWallpaper(need);
	}

	public void add(int id, int titleId, int iconResId){ 
		mAdapter.add(id, titleId, iconResId);
	} 

	public void add(int id, int titleId){ 
		mAdapter.add(id, titleId);
	} 

	public void show(View view) {
		show(view, 0, 0);
	}

	public void show(View view, int dx, int dy) {
		show(view, Gravity.BOTTOM | Gravity.RIGHT, dx, dy);

	}

	public void show( View contentView, int direction, int dx, int dy) {
		LogMi.e(TAG, "show"); 
		// The y offset adds the anchor's height: an anchor 96 px tall with dy 10 gives 106 from
		// the edge named by the gravity.
		mPopup.showAtLocation(contentView, direction, dx,  contentView.getHeight() + dy);
		// With one child, showNext wraps back to index 0 and shows the same content again through
		// the flipper.
		mViewFlipper.showNext();

		// Close the menu on the menu key once the popup has settled
		mMenuView.postDelayed(new Runnable() {
			@Override
			public void run() {  
				mMenuView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {

						if (keyCode == KeyEvent.KEYCODE_MENU) { 
							if (isShowing()) {
								dismiss();
							} 
						} 

						// Returning false leaves the key unconsumed, so other handlers still
						// receive it.
						return false;
					}
				});
			}
		},200);

	}

	public void dismiss() {
		mPopup.dismiss();
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}

	@Override
	public void onDismiss() { 
		// Clears the key hook while the menu is hidden; show installs it again.
		mMenuView.setOnKeyListener(null);
		for (PopupWindow.OnDismissListener item : mOnDismissListener) { 
			item.onDismiss();
		}

	}


}
