/*
 * Adapter behind the popup menu's list or grid, holding ListItem entries built from string and
 * drawable resources. In the wide list type, row 0 is a blur-wallpaper control with a check box
 * and a seek bar, and the item rows follow, shifted by one. Click, seek and check listeners are
 * stored on the adapter and attached to views as getView builds them. A listener set later reaches
 * only rows built after that. Every add, remove, clear or state change calls notifyDataSetChanged
 * so the host view rebuilds its rows.
 */
package com.talletia.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.BlurUtils;
import com.common.LogMi;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class MenuAdaptor extends BaseAdapter { 

	public static final int TYPE_ICON_MENU = 0;
	public static final int TYPE_LIST_MENU = 1;
	public static final int TYPE_WIDE_LIST_MENU = 2;
	private static final String TAG = "MenuAdaptor";

	private CompoundButton.OnCheckedChangeListener mCheckBoxListener;

	private Context mContext;

	private int mMenuType;
	private View.OnClickListener mClickListenerMenu;
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener; 
	private final ArrayList<ListItem> mItems = new ArrayList<ListItem>();
	/**
	 * Point at the controls of the most recently built blur row, and stay null until getView
	 * builds row 0 of a wide menu.
	 */
	private SeekBar mSeekBar = null;
	private CheckBox mCheckBox = null;
	/**
	 * Seeded from BlurUtils, and pushed to the check box and seek bar whenever the blur row is
	 * built.
	 */
	private boolean mBlurChecked = true;
	private final LayoutInflater mInflater;

	/**
	 * A non-static inner class: it resolves resources through the adapter's context, so it can
	 * only be created through an adapter instance.
	 */
	public class ListItem {  
		public int mID;
		// The text shown on the menu item.
		public CharSequence mTitle; 
		public Drawable mIcon; 
		/**
		 * A disabled item is drawn greyed out and unclickable by getView.
		 */
		private boolean mEnabled = true; 

		public ListItem(int id, int textResId) {
			Resources res = mContext.getResources(); 
			mTitle = res.getString(textResId);
			mID = id;
		} 

		public ListItem(int id, int textResId, int iconResId) {
			Resources res = mContext.getResources();
			mTitle = res.getString(textResId);
			mIcon = res.getDrawable(iconResId); 
			mID = id;
		}  

		public int getItemId() {
			return mID;
		}

		public void setItemId(int id) {
			mID = id;
		}

		public boolean isEnabled() {
			return mEnabled;
		}

		public void setEnabled(boolean enabled) {
			this.mEnabled = enabled;
		} 
	}

	public MenuAdaptor(Context context, int menuType) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mMenuType = menuType;
		mBlurChecked = BlurUtils.readNeedBlurWallpaper(mContext);

	}

	void setOnClickListener(View.OnClickListener onClickListener) {
		mClickListenerMenu = onClickListener;
	}

	void setOnSeekBarChangeListener( SeekBar.OnSeekBarChangeListener listener){
		mSeekBarChangeListener = listener;

	}

	// Maps the stored blur alpha (0..255) onto the seek bar range
	private int getProgress() { 
		int progress= BlurUtils.readAlphaBlurWallpaper(mContext);
		int maxProgress = mContext.getResources().getInteger(R.integer.seek_max_value);
		// Integer scaling: an alpha of 128 with a maximum of 100 gives 12800/255 = 50.
		progress = progress*maxProgress/255;
		LogMi.i(TAG, "seekbargetProgress ="+progress); 
		return progress;
	}

	void setOnCheckedChangeListener( CompoundButton.OnCheckedChangeListener listener){
		mCheckBoxListener = listener;

	} 

	/**
	 * Copies the listeners stored at this moment onto the new seek bar and check box.
	 */
	private void setSeekBarMenuListerner(View convertView){
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mCheckBox.setOnCheckedChangeListener(mCheckBoxListener);

	}

	/**
	 * Needs the blur row to have been built first, since mSeekBar is null until then.
	 */
	int getSeekBarMaxValue(){
		return mSeekBar.getMax();
	}

	/**
	 * Changes only the flag. notifyDataSetChanged makes the list rebuild row 0, which applies the
	 * flag again through setupSeekMenu.
	 */
	public void setNeedBlurWallpaper(boolean need){
		mBlurChecked = need;
		notifyDataSetChanged();
	} 

	/**
	 * The seek bar shows the stored alpha, and is disabled and unclickable while blur is off.
	 */
	private void updateSeekBarUI() {
		mSeekBar.setProgress(getProgress());
		mSeekBar.setEnabled(mBlurChecked);
		mSeekBar.setClickable(mBlurChecked); 
	} 

	/**
	 * The fields are assigned before listeners and state are applied, and updateSeekBarUI reads
	 * them last.
	 */
	private void setupSeekMenu(View convertView) { 
		mSeekBar = (SeekBar) convertView.findViewById(R.id.seekBar); 
		mCheckBox = (CheckBox) convertView.findViewById(R.id.blur_checkbox); 
		setSeekBarMenuListerner(convertView);
		mCheckBox.setChecked(mBlurChecked);

		TextView tips = (TextView) convertView.findViewById(R.id.wallpaper_blur);
		TextView tips_title = (TextView) convertView.findViewById(R.id.wallpaper);
		ThemeUtils.setTypeface(mContext, tips);
		ThemeUtils.setTypeface(mContext, tips_title);
		ThemeUtils.setTextColor(tips, R.string.popmenu_text_color, R.color.popmenu_text_color);
		ThemeUtils.setTextColor(tips_title, R.string.popmenu_text_color, R.color.miwallpaper_title_color);
		updateSeekBarUI();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Icon and list menus use a single row layout, so a reused view keeps its layout and only
		// fresh views are inflated here.
		if (convertView == null) { 
			if (mMenuType == TYPE_ICON_MENU) {
				convertView = mInflater.inflate(R.layout.icon_menu_item, parent, false);
			} else if (mMenuType == TYPE_LIST_MENU) {
				convertView = mInflater.inflate(R.layout.list_menu_item, parent, false);
			} else {
				if (position == 0) {
					convertView = mInflater.inflate(R.layout.wide_list_menu_item, parent, false);
					setupSeekMenu(convertView);
					return convertView;

				} else {
					convertView = mInflater.inflate(R.layout.list_menu_item, parent, false);
				}
			}  
		} else { 
			// The wide menu never reuses convertView. The recycled view could be either the blur
			// row or a plain row, so each call inflates the layout that the position needs.
			if (mMenuType == TYPE_WIDE_LIST_MENU) {
				if (position == 0) {
					convertView = mInflater.inflate(R.layout.wide_list_menu_item, parent, false);
					setupSeekMenu(convertView);
					return convertView;

				} else {
					convertView = mInflater.inflate(R.layout.list_menu_item, parent, false);
				}
			} 

		} 

		// The wide list menu shows the seek bar row first, so items are shifted by one
		ListItem item = null;
		if (mMenuType == TYPE_WIDE_LIST_MENU) {
			// Example: position 3 in a wide menu shows mItems[2].
			item = (ListItem) getItem(position-1);
		} else {
			item = (ListItem) getItem(position);
		}

		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		titleView.setText(item.mTitle);
		ThemeUtils.setTypeface(mContext, titleView);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.icon); 
		iconView.setImageDrawable(item.mIcon); 
		// The row view's id becomes the item id, so the one shared click listener can tell items
		// apart by view id.
		convertView.setId(item.getItemId());
		LogMi.e(TAG, "getView__"+position+"__"+item.isEnabled());
		// Background, clickability and listener are set in both branches because reused views may
		// carry the other state.
		if (!item.isEnabled()) {
			convertView.setBackgroundColor(0);  
			convertView.setClickable(false);
			ThemeUtils.setTextColor(titleView, R.string.popmenu_text_color_disable, R.color.popmenu_text_color_disable);
			convertView.setOnClickListener(null);
		} else {
			ThemeUtils.setTextColor(titleView, R.string.popmenu_text_color, R.color.popmenu_text_color);
			convertView.setBackgroundResource(R.drawable.popup_menu_list_item_bg); 
			convertView.setClickable(true);
			convertView.setOnClickListener(mClickListenerMenu);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The extra row in the wide menu is the blur control at position 0.
		return mMenuType == TYPE_WIDE_LIST_MENU ? mItems.size() + 1 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, not the ListItem id; the item id is carried on the row view
		// instead.
		return position;
	}

	/**
	 * Changes to the list hold the mItems lock and notify while still inside it.
	 */
	public void clear(){
		synchronized (mItems) {
			mItems.clear(); 
			notifyDataSetChanged();
		} 
	}

	public void add(int id, int titleId, int iconResId) {
		ListItem item = new ListItem(id, titleId, iconResId);
		synchronized (mItems) {
			mItems.add(item);
			notifyDataSetChanged();
		} 
	}

	public void add(int id, int titleId) {
		ListItem item = new ListItem(id, titleId);
		synchronized (mItems) {
			mItems.add(item);
			notifyDataSetChanged();
		} 
	}

	public void remove(ListItem item){
		synchronized (mItems) {
			mItems.remove(item);
			notifyDataSetChanged();
		} 
	}

	/**
	 * Linear scan that returns the first matching item, or -1 when no item has the id.
	 */
	private int findItemIndex(int itemId) { 
		ArrayList<ListItem> items = mItems;
		int size = items.size();

		for (int i = 0; i < size; i++) {
			if (items.get(i).getItemId() == itemId) {
				return i;
			}
		} 
		return -1;
	}

	/**
	 * The id must exist, because the index from findItemIndex is used directly.
	 */
	public ListItem findItem(int id) {
		int index = findItemIndex(id);
		return mItems.get(index); 
	} 

	/**
	 * Re-renders the rows so the new state shows; as with findItem, the id must be present.
	 */
	public void setMenuItemEnabled(int id , boolean enabled) {
		ListItem item = findItem(id);
		item.setEnabled(enabled);
		notifyDataSetChanged();
	}

	public boolean getMenuItemEnabled(int id) {
		ListItem item = findItem(id);
		return item.isEnabled(); 
	}


}
