/*
 * Shows a search screen over the launcher's apps, where a text field filters a list and tapping a
 * row launches that app. onResume builds the SearchAdapter once, and the adapter pulls its items
 * from makeListItems. After that, every edit of the field runs the adapter's ArrayFilter on the
 * full text. Each SearchListItem carries a label, an icon, a component and the pinyin tokens
 * ArrayFilter matches against.
 */
package com.talletia.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.ShortcutInfo;
import com.common.SortUtils;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiSearch extends Activity implements View.OnClickListener{
	private static String TAG = "MiSearch";

	private EditText mSearchView;
	private SearchAdapter mSearchAdapter;
	private ListView mListView;
	private ImageButton mBackButton;
	private ImageButton mBackMenuButton;

	private InputMethodManager mInputMethodManager;
	/**
	 * Cleared on every onResume; SearchAdapter's position button sets it to true right after
	 * calling finish().
	 */
	boolean mFinishSelf = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchview_filter);
		ThemeUtils.setBackgroundDrawable(findViewById(R.id.search_view_container), 
				R.string.main_menu_bg, R.drawable.main_menu_bg);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mSearchView = (EditText) findViewById(R.id.search_view);
		ThemeUtils.setTypeface(this, mSearchView);
		mListView = (ListView) findViewById(R.id.list_view);
		mBackButton = (ImageButton) findViewById(R.id.ic_back);
		mBackButton.setOnClickListener(this);
		mBackMenuButton = (ImageButton) findViewById(R.id.ic_back_menu);
		mBackMenuButton.setOnClickListener(this);

		setupSearchView();
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		hideSoftInput();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
		case R.id.ic_back_menu:
			hideSoftInput();
			// Both back buttons close the keyboard first, then act like the Back key.
			super.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	private void hideSoftInput() {
		mInputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// perform the click
	private void performItemClick(View view, int position) {
		// The position indexes the adapter's current, possibly filtered list, so the intent
		// targets the row that was tapped.
		Intent intent = intentForPosition(position);
		startActivity(intent);
	}
	
	private ArrayList<HanziToPinyin.Token> getPinYin(String input) {
		// Returns null only for null input; otherwise the tokens come from the shared
		// HanziToPinyin instance.
		if (null == input) {
			return null;
		}
		return HanziToPinyin.getInstance().get(input);
	}
	
	private void setupSearchView() {
		mSearchView.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit refilters with the whole current text, not just the changed range. Text
				// restored before the first onResume waits for the adapter, which filters by it.
				if (mSearchAdapter != null) {
					mSearchAdapter.getFilter().filter(mSearchView.getText().toString());
				}
			}
		});
	}
	
	public void onResume() {
		super.onResume();
		mFinishSelf = false;
		// The adapter, and with it the app list, is built only on the first resume; later resumes
		// reuse it and just refresh the views.
		if (mSearchAdapter == null) {
			mSearchAdapter = new SearchAdapter(this, this);
			mListView.setAdapter(mSearchAdapter);
			
			mListView.setTextFilterEnabled(true);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					performItemClick(view, position);
				}
			});
			// The watcher skipped any text typed into the field before the adapter existed, so
			// that text is filtered here once.
			if (mSearchView.length() > 0) {
				mSearchAdapter.getFilter().filter(mSearchView.getText().toString());
			}
		}
		mSearchAdapter.notifyDataSetChanged();
	}
	
	private Launcher getLauncher() {
		LauncherApplication app = (LauncherApplication) getApplication();
		return app.getLauncher();
	}
	
	protected Intent intentForPosition(int position) {
		return mSearchAdapter.intentForPosition(position);
	}
	/**
	 * Returns null when the application has no Launcher. Each filtered launcher entry with
	 * folderInfo is replaced by one item per shortcut in its folder, and other entries give one
	 * item each. The result is sorted with SortUtils.SEARCH_APP_ALPHABETIC_COMPARATOR.
	 */
	public List<SearchListItem> makeListItems() {
		Launcher launcher = getLauncher();
		if (launcher == null) {
			return null;
		}
		ArrayList<SearchListItem> apps = new ArrayList<SearchListItem>();
		ArrayList<ApplicationInfo> launcherApps = launcher.getAppsPagedView().getFilteredApps();
		ArrayList<ShortcutInfo> shortcutInfo;
		for (ApplicationInfo info : launcherApps) {
			if (info.folderInfo != null) {
				shortcutInfo = info.folderInfo.contents;
				for (ShortcutInfo item : shortcutInfo) {
					// A folder shortcut takes its icon from its appInfo but keeps its own title
					// and component.
					SearchListItem listItem = makeListItem(item.title, item.appInfo.iconBitmap, item.getComponent());
					apps.add(listItem);
				}
			} else {
				SearchListItem listItem = makeListItem(info.title, info.iconBitmap, info.componentName);
				apps.add(listItem);
			}
		}
		Collections.sort(apps, SortUtils.SEARCH_APP_ALPHABETIC_COMPARATOR);
		return apps;
	}

    private SearchListItem makeListItem(CharSequence label, Bitmap icon,ComponentName componentName) {
    	// Labels that SortUtils.IsChineseChar accepts lose every space; ArrayFilter.formatLabel
    	// also strips spaces from the formatted string for such labels.
    	if (SortUtils.IsChineseChar(label.toString())) {
    		label = label.toString().replaceAll("[ ]+", "");
    	}
    	SearchListItem listitem = new SearchListItem(label, icon, componentName);
    	ArrayList<HanziToPinyin.Token> pinYin = getPinYin(label.toString());
    	// Without tokens, mPinyinLabel stays null, and ArrayFilter.formatLabel returns null for
    	// the item.
    	if(pinYin!=null){
    		listitem.setPinyinLabel(pinYin);
    	}
        return listitem;
    }

	/**
	 * ArrayFilter rewrites mLabel in place with highlighted or span-cleared text, so the same
	 * objects carry that text between the original and filtered lists.
	 */
	public static class SearchListItem {
    	public SearchListItem(CharSequence label, Bitmap icon,ComponentName componentName) {
			mLabel = label;
			mIcon = icon;
			mComponentName = componentName;
		}
    	@SuppressWarnings("unchecked")
    	public void setPinyinLabel(ArrayList<HanziToPinyin.Token> tokens) {
    		// ArrayList.clone copies the list but shares the Token objects.
    		mPinyinLabel = (ArrayList<HanziToPinyin.Token>) tokens.clone() ;
    	}
        public CharSequence mLabel;
        public Bitmap mIcon;
        public ComponentName mComponentName;
        ArrayList<HanziToPinyin.Token> mPinyinLabel;
    }
}
