/*
 * Shows the installed themes in a grid, lets the user open one theme's preview images in a detail
 * panel, and applies a chosen theme. onCreate loads the theme list and the current theme's package
 * name before the layout is set, because the grid adapter reads both while drawing. Taps on a
 * row's radio button or thumbnail reach onClick, which finds the theme from the row position
 * stored in the view's tag. The radio button applies that theme at once, while the thumbnail fills
 * the preview slots and swaps the grid for the detail panel. mCurSelectedInfo is shared with the
 * detail panel's apply button, which applies whichever theme was tapped last.
 */
package com.talletia.theme.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.LogMi;
import com.talletia.milauncher.R;
import com.talletia.theme.download.ThemeDownload;
import com.talletia.theme.lib.ApkResExplorer;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class ThemeSettings extends Activity implements View.OnClickListener {
	private static final String TAG = "launcher2.theme";
	private static boolean DEBUG = true;
	private static boolean SHOW_DOWNLOAD_BUTTON = false;
	// 主题管理器
	private ThemeManager mThemeManager = null;
	// 主题列表
	private ArrayList<ThemeInfo> mThemeInfos = null;
	// 当前使用的主题包名
	private String mCurThemePackageName;
	// 主题页适配器
	private ThemesAdapter mThemeAdapter;
	private ThemePreviewsAdapter mDetailsAdapter;
	private GridView mGridViewThumbnail;
	/**
	 * mDetailView is the panel swapped with the grid, and mWorkspace holds one child ViewGroup per
	 * preview slot, whose first child is the ImageView that shows the image.
	 */
	private View mDetailView;
	private ViewGroup mWorkspace;

	/**
	 * Set by each tap in the grid and read later by the detail panel's apply button, so it must be
	 * set before that button can mean anything.
	 */
	private ThemeInfo mCurSelectedInfo;

	// 预览图的宽和高
	private int mPreviewWidth;
	private int mPreviewHeight;
	// 当前预览主题的预览图
	private ArrayList<Drawable> mPreviewDrawable = new ArrayList<Drawable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ThemeManager has to exist before loadAllThemes can fill the list that ThemesAdapter
		// indexes by position.
		mThemeManager = new ThemeManager(this);
		mThemeInfos = mThemeManager.loadAllThemes();
		LogMi.i(TAG, "mThemeInfos.size=" + mThemeInfos.size());
		mCurThemePackageName = ThemeUtils.getThemePackageName(this);
		setContentView(R.layout.theme_settings_view);
		setupViews();

	}

	private void setupViews() {
		this.mGridViewThumbnail = (GridView) findViewById(R.id.theme_setting_list);
		this.mThemeAdapter = new ThemesAdapter();
		this.mGridViewThumbnail.setAdapter(this.mThemeAdapter);
		// Wires the detail panel after the grid, so both views exist before any click can switch
		// between them.
		initDetailsV2();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// While SHOW_DOWNLOAD_BUTTON is false the menu stays empty, so the download item below
		// cannot be chosen from this menu.
		if (SHOW_DOWNLOAD_BUTTON) {
			getMenuInflater().inflate(R.menu.theme_options, menu);
		}
		return true;
	}

	/**
	 * Returns true without calling super, so the menu built once in onCreateOptionsMenu is shown
	 * unchanged each time.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.theme_download_action_bar:
			Intent intent = new Intent(this, ThemeDownload.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Both apply paths, the row's radio button and the detail panel's button, end here, so theme
	 * applying goes through one method.
	 */
	void applyThemeProxy(ThemeInfo info) {
		this.mThemeManager.applyTheme(info);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.use_button) {
			// The tag is the row position that ThemesAdapter.getView sets on every bind, so a
			// recycled row still points at the theme it now shows.
			Integer position = (Integer) v.getTag();
			this.mCurSelectedInfo = this.mThemeInfos.get(position);
			applyThemeProxy(this.mCurSelectedInfo);
		} else if (id == R.id.thumbnail_contain) {
			Integer position = (Integer) v.getTag();
			this.mCurSelectedInfo = this.mThemeInfos.get(position);
			showPreview(this.mCurSelectedInfo);
		}
	}

	/**
	 * 加载详细资源
	 * */
	private void loadPreviewDrawables(ThemeInfo info) {
		try {
			final ApkResExplorer apkExplore = ApkResExplorer.getInstance(this,
					info.mPackageName);

			mPreviewDrawable.clear();
			for (String previewName : info.mDetailDrawableNames) {
				LogMi.i(TAG, "preview name=" + previewName);
				mPreviewDrawable.add(apkExplore.getDrawable(previewName));
			}
			mDetailsAdapter.notifyDataSetChanged();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false, leaving the previous theme's drawables, when the theme package cannot be found.
	 */
	private boolean loadPreviewDrawablesv2(ThemeInfo info) {
		try {
			final ApkResExplorer apkExplore = ApkResExplorer.getInstance(this,
					info.mPackageName);
			// Clearing first keeps the list to this theme's images only, in the same order as
			// mDetailDrawableNames.
			mPreviewDrawable.clear();
			for (int i = 0; i < info.mDetailDrawableNames.size(); i++) {
				String previewName = info.mDetailDrawableNames.get(i);
				LogMi.i(TAG, "preview name=" + previewName);
				Drawable draw = apkExplore.getDrawable(previewName);
				mPreviewDrawable.add(draw);
				// Without a workspace the drawables are still collected in mPreviewDrawable, but
				// nothing is shown.
				if (this.mWorkspace != null) {
					ImageView view = (ImageView) ((ViewGroup) this.mWorkspace
							.getChildAt(i)).getChildAt(0);
					view.setImageDrawable(draw);
				}
			}
			// Slots past this theme's previews are emptied, not left with an earlier theme's.
			for (int i = info.mDetailDrawableNames.size(); this.mWorkspace != null
					&& i < this.mWorkspace.getChildCount(); i++) {
				((ImageView) ((ViewGroup) this.mWorkspace.getChildAt(i)).getChildAt(0))
						.setImageDrawable(null);
			}
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void initDetailsV2() {
		this.mDetailView = findViewById(R.id.theme_preview);
		this.mWorkspace = ((ViewGroup) findViewById(R.id.theme_preview_workspace));
		View setView = findViewById(R.id.theme_apply);
		// Reads mCurSelectedInfo when the button is clicked, not when it is wired, so it applies
		// the theme most recently tapped in the grid.
		setView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ThemeSettings.this
						.applyThemeProxy(ThemeSettings.this.mCurSelectedInfo);
			}
		});
	}

	void showPreview(ThemeInfo info) {
		// The grid is hidden only after the previews load, so a missing theme package leaves the
		// user on the grid.
		if (!loadPreviewDrawablesv2(info)) {
			return;
		}
		// INVISIBLE rather than GONE keeps the grid's layout space while the detail panel is shown
		// over it.
		this.mGridViewThumbnail.setVisibility(View.INVISIBLE);
		this.mDetailView.setVisibility(View.VISIBLE);
	}

	void showSettingsView() {
		this.mDetailView.setVisibility(View.INVISIBLE);
		this.mGridViewThumbnail.setVisibility(View.VISIBLE);
	}

	/**
	 * Back first closes the detail panel and is consumed there; only from the grid does it reach
	 * the default handling that leaves the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (this.mDetailView.getVisibility() == View.VISIBLE)) {
			showSettingsView();
			LogMi.i(TAG, "show setting view");
			return true;
		}
		LogMi.i(TAG, "back to launcher");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves cells straight from mPreviewDrawable, so its count and images follow whatever the
	 * last preview load put in that list.
	 */
	private class ThemePreviewsAdapter extends BaseAdapter {
		public ThemePreviewsAdapter() {
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view;
			// A recycled cell keeps its size, scaling and padding, so only a new cell sets them
			// and every cell gets its image.
			if (convertView == null) {
				view = new ImageView(ThemeSettings.this);
				view.setLayoutParams(new AbsListView.LayoutParams(
						ThemeSettings.this.mPreviewWidth,
						ThemeSettings.this.mPreviewHeight));
				view.setAdjustViewBounds(false);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setPadding(2, 0, 2, 0);
			} else {
				view = (ImageView) convertView;
			}
			LogMi.i(TAG,
					"getView mPosition=" + position + ",Drawable="
							+ mPreviewDrawable.get(position));
			view.setImageDrawable(mPreviewDrawable.get(position));
			return view;
		}

		public final int getCount() {
			LogMi.i(TAG, "getCount = " + mPreviewDrawable.size());
			return mPreviewDrawable.size();
		}

		public final Object getItem(int position) {
			return mPreviewDrawable.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Binds each grid row to the ThemeInfo at the same position in mThemeInfos.
	 */
	public class ThemesAdapter extends BaseAdapter {

		/**
		 * Every field is set again on each bind (listener, tag, name, thumbnail, checked state,
		 * background), so a recycled row carries nothing over from the theme it showed before.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) ThemeSettings.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Without an inflater no row can be built, so this fails at once instead of with a
				// later null dereference.
				if (layoutInflater == null) {
					throw new AssertionError("LayoutInflater not found.");
				}
				view = layoutInflater.inflate(R.layout.theme_item, parent,
						false);

			} else {
				view = convertView;
			}

			ThemeInfo themeInfo = mThemeInfos.get(position);

			RadioButton radioButton = (RadioButton) view
					.findViewById(R.id.use_button);
			radioButton.setClickable(true);
			radioButton.setOnClickListener(ThemeSettings.this);
			radioButton.setTag(position);

			TextView textView = (TextView) view.findViewById(R.id.ItemText);
			textView.setText(themeInfo.getThemeName());

			View thumbnailContain = view.findViewById(R.id.thumbnail_contain);
			thumbnailContain.setClickable(true);
			thumbnailContain.setOnClickListener(ThemeSettings.this);
			thumbnailContain.setTag(position);

			ImageView imageThumbnail0 = (ImageView) view
					.findViewById(R.id.thumb_item0);
			imageThumbnail0.setImageDrawable(themeInfo.getThumbnail(0));

			TextView checkedView = (TextView) view.findViewById(R.id.checked_view);
			LogMi.i(TAG, " getView themeInfo.mPackageName="
					+ themeInfo.mPackageName + ",mCurThemePackageName= "
					+ mCurThemePackageName);
			View themeItemFrameBg = view.findViewById(R.id.theme_item_frame);
			// The row whose package matches the theme in use when the activity was created gets
			// the check mark, the checked radio button and the selected background; every other
			// row gets the normal look.
			if (themeInfo.mPackageName.equals(mCurThemePackageName)) {
				checkedView.setVisibility(View.VISIBLE);
				radioButton.setChecked(true);
				themeItemFrameBg
						.setBackgroundResource(R.drawable.theme_bg_selected);
			} else {
				checkedView.setVisibility(View.GONE);
				radioButton.setChecked(false);
				themeItemFrameBg
						.setBackgroundResource(R.drawable.theme_bg_normal);
			}

			return view;
		}

		public final int getCount() {
			return mThemeInfos.size();
		}

		public final Object getItem(int position) {
			return mThemeInfos.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}
	}
}
