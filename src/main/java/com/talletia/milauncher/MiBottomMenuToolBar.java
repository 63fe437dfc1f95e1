/*
 * A bottom toolbar that stacks several button bars in one frame and shows the one that matches the
 * launcher's mode. onFinishInflate looks up the normal, hide-apps, classify and folder-edit bars
 * and their buttons, leaves only the normal bar visible and themes the search and menu icons.
 * setDisplayStatus maps a MiFavorFlags status to one doGoto method, and each of those shows one
 * bar and hides the rest, except edit status, which hides the whole toolbar. Every button shares
 * one click listener, so the receiver tells the buttons apart by the clicked view.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.theme.utils.ThemeUtils;

public class MiBottomMenuToolBar extends FrameLayout {
	private static final String TAG = "MiBottomMenuToolBar";
	private View mNormalControlBar;
	private View mHideAppsControlBar;
	private View mClassifyControlBar;

	private Button mSearchBtn;
	private Button mMenuBtn;
	private Button mHideDoneBtn;

    
    private Button mClassifyGiveUpBtn;
    private Button mClassifyOkBtn;
    
    private View.OnClickListener mClickListener;
    private AdapterView.OnItemClickListener mItemSelectedListener;

    private int mStatus = MiFavorFlags.STATUS_NORMAL;
    /**
     * Makes the lookups and the initial visibility run on the first inflate callback only; later
     * calls go straight to the superclass.
     */
    private boolean mIsFirst = true;
    private Context mContext;
    private View mFolerEditContainer;
    private View mFolerEditCancelBtn;
    private View mFolerEditOkBtn;
    

	public MiBottomMenuToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// When the main menu shows the wallpaper, the toolbar background is made fully transparent
		// so the wallpaper shows through.
		if (LocalConfigHelper.needMainmenuWallpaper(mContext)) {
			setBackgroundColor(0x00000000);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		if (!mIsFirst) {
			super.onFinishInflate();
			return;
		}
		
		mIsFirst = false;
		mNormalControlBar = findViewById(R.id.normal_control);
		mHideAppsControlBar = findViewById(R.id.hideapps_control);
		
		mSearchBtn = (Button) findViewById(R.id.search_btn);
		mMenuBtn = (Button) findViewById(R.id.menu_btn);
		mHideDoneBtn = (Button) findViewById(R.id.hide_done_btn);
		
        mClassifyControlBar = findViewById(R.id.classify_control);
        mClassifyGiveUpBtn = (Button) findViewById(R.id.classify_give_up_btn);
        mClassifyOkBtn = (Button) findViewById(R.id.classify_ok_btn);
        
		mFolerEditContainer = findViewById(R.id.folder_edit_container);
		mFolerEditCancelBtn = findViewById(R.id.folder_edit_cancel_btn);
		mFolerEditOkBtn = findViewById(R.id.folder_edit_ok_btn);
		
		mNormalControlBar.setVisibility(View.VISIBLE);
		mHideAppsControlBar.setVisibility(View.INVISIBLE);
		mClassifyControlBar.setVisibility(View.INVISIBLE);
		setupBtnBg();
		super.onFinishInflate();
	}
	
	/**
	 * Puts the themed search and menu drawables below each button's label, using a string key and
	 * a packaged drawable id; it needs the buttons already found, so it runs after the lookups.
	 */
	private void setupBtnBg() {
		Drawable searchBtnBg = ThemeUtils.getDrawable(mContext, R.string.btn_search, R.drawable.btn_search);
		mSearchBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, searchBtnBg);
		Drawable menuBtnBg = ThemeUtils.getDrawable(mContext, R.string.btn_menu, R.drawable.btn_menu);
		mMenuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, menuBtnBg);
	}

	/**
	 * The same listener goes to all seven buttons and to the toolbar itself; the buttons are found
	 * in onFinishInflate, so the fields are still null if this is called before inflation.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		mClickListener = listener;
		mSearchBtn.setOnClickListener(listener);
		mMenuBtn.setOnClickListener(listener);
		mHideDoneBtn.setOnClickListener(listener);
		mClassifyGiveUpBtn.setOnClickListener(listener);
		mClassifyOkBtn.setOnClickListener(listener);
		mFolerEditCancelBtn.setOnClickListener(listener);
		mFolerEditOkBtn.setOnClickListener(listener);
		super.setOnClickListener(listener);
	}
	
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemSelectedListener = listener;
    }
    
	/**
	 * A status outside the five handled cases changes nothing.
	 */
	private void setDisplayStatus(int status) {
    	LogMi.i(TAG, "testuser setDisplayStatus status="+status +" mStatus="+mStatus);
        switch (status) {
            case MiFavorFlags.STATUS_NORMAL:
                doGotoNormal();
                break;
            case MiFavorFlags.STATUS_EDIT:
                doGotoEdit();
                break;
            case MiFavorFlags.STATUS_HIDE:
                doGotoHide();
                break;
            case MiFavorFlags.STATUS_CLASSIFY_PREVIEW:
                doGotoClassifyPreview();
                break;
            case MiFavorFlags.STATUS_FOLDER_EDIT:
                doGotoFolderEdit();
                break;
        }
	}
	
    /**
     * GONE hides the toolbar and takes away its layout space; only doGotoNormal and
     * doGotoFolderEdit set it visible again.
     */
    void doGotoEdit() {
    	setVisibility(View.GONE);
    }

	void doGotoFolderEdit() {
		setVisibility(View.VISIBLE);
		mNormalControlBar.setVisibility(View.INVISIBLE);
		mHideAppsControlBar.setVisibility(View.INVISIBLE);
		mClassifyControlBar.setVisibility(View.INVISIBLE);
		mFolerEditContainer.setVisibility(View.VISIBLE);
	}
    
    /**
     * This and doGotoHide switch only the inner bars and leave the toolbar's own visibility as it
     * was.
     */
    void doGotoClassifyPreview() {
    	mNormalControlBar.setVisibility(View.INVISIBLE);
    	mHideAppsControlBar.setVisibility(View.INVISIBLE);
    	mClassifyControlBar.setVisibility(View.VISIBLE);
    	mFolerEditContainer.setVisibility(View.INVISIBLE);
    }
    
    void doGotoHide() {
    	mNormalControlBar.setVisibility(View.INVISIBLE);
    	mHideAppsControlBar.setVisibility(View.VISIBLE);
        mClassifyControlBar.setVisibility(View.INVISIBLE);
    	mFolerEditContainer.setVisibility(View.INVISIBLE);
    }

    void doGotoNormal() {
    	setVisibility(View.VISIBLE);
    	mNormalControlBar.setVisibility(View.VISIBLE);
    	mHideAppsControlBar.setVisibility(View.INVISIBLE);
        mClassifyControlBar.setVisibility(View.INVISIBLE);
    	mFolerEditContainer.setVisibility(View.INVISIBLE);
    }

}
