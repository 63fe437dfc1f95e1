/*
 * Main-menu toolbar that finds its tab buttons and two control bars when inflated, then shows
 * which tab is selected. Each doShow*Panel method hides the edit bar, shows the batch-add bar, and
 * gives one button the selected colour and arrow background while resetting the others to the
 * normal colour with no background. doGotoEdit, doGotoNormal and doGotoFolderEdit hide the whole
 * bar. onFinishInflate must run before setOnClickListener, setFolderCreator or setup, because they
 * use the views it looks up. The app filter is read from local config on construction and written
 * back when setAppFilter receives a different value.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.launcher2.DragController;
import com.android.launcher2.Launcher;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.theme.utils.ThemeUtils;

public class MiMenuToolBar extends FrameLayout {
	private static final String TAG = "MenuToolBar";
	/**
	 * Guards the one-time view lookup in onFinishInflate; later calls only reach super.
	 */
	private boolean mIsFirst = true;
	private View    mEditControlBar;
	private View    mBatAddControlBar;
	private Button   mToAppsBtn;
	private Button   mToWallPaperBtn;
	private Button   mToEffectBtn;
	private Button   mToWidgetsBtn;
	private Button   mToShortcutsBtn;
	private MiMainMenuFolderDropTarget   mfolderCreator;
	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemSelectedListener;
	/**
	 * Both colours are loaded once in the constructor and reused by every doShow*Panel call.
	 */
	private int mSelectedColor;
	private int mNomalColor;
	
	/**
	 * Cached copy of the stored filter, so setAppFilter can skip writing a value that is already
	 * saved.
	 */
	private int mAppFilter = 0;
	private Context mContext;
	
    public MiMenuToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAppFilter = LocalConfigHelper.getAppsFilter(context);
        // The background comes through ThemeUtils keyed by a string resource, not a drawable id.
        ThemeUtils.setBackgroundDrawable(this, R.string.main_menu_toolbar_bg);
        mNomalColor = context.getResources().getColor(R.color.mainmenu_tool_bar_text_color_normal);
        mSelectedColor = context.getResources().getColor(R.color.mainmenu_tool_bar_text_color_selected);
    }
    
    @Override
    protected void onFinishInflate() {
        if (!mIsFirst) {
            super.onFinishInflate();
            return;
        }
	
		// Cleared before the lookups, so a lookup that throws is not retried on a later call.
		mIsFirst = false;
        try {
            mToWidgetsBtn = (Button) findViewById(R.id.to_widgets_btn);
            mToShortcutsBtn = (Button) findViewById(R.id.to_shortcuts_btn);
            
            mEditControlBar = findViewById(R.id.edit_control);
            
            mToAppsBtn = (Button) findViewById(R.id.widget_indicator);
            mBatAddControlBar = findViewById(R.id.widget_control);
            
            mToWallPaperBtn = (Button)findViewById(R.id.to_wallpaper_btn);
            mToEffectBtn = (Button)findViewById(R.id.to_effect_btn);
            
            // Both bars start hidden until a doShow*Panel call reveals the batch-add bar.
            mEditControlBar.setVisibility(View.INVISIBLE);
            mBatAddControlBar.setVisibility(View.INVISIBLE);
            
            mfolderCreator = (MiMainMenuFolderDropTarget)findViewById(R.id.folderCreator);
        } catch (Resources.NotFoundException e) {
        	LogMi.e(TAG, "Can't find necessary layout elements for AllAppsTabbed");
        }
        
        // With the main-menu wallpaper option on, the toolbar and both bars get colour 0, which is
        // fully transparent ARGB, so the wallpaper shows through.
        if (LocalConfigHelper.needMainmenuWallpaper(mContext)){
        	setBackgroundColor(0);
        	
        	mEditControlBar.setBackgroundColor(0);
            mBatAddControlBar.setBackgroundColor(0);
        }
        super.onFinishInflate();
    }
    
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
		mToAppsBtn.setOnClickListener(l);
		mToWallPaperBtn.setOnClickListener(l);
		mToEffectBtn.setOnClickListener(l);
		mToWidgetsBtn.setOnClickListener(l);
		mToShortcutsBtn.setOnClickListener(l);
		super.setOnClickListener(l);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemSelectedListener = listener;
	}
	
	/**
	 * This method, like doShowWallpaperPanel and doShowEffectPanel, does not make the toolbar
	 * itself visible, so after doGotoEdit or doGotoNormal the bar stays hidden; doShowAppsPanel
	 * and doShowWidgetPanel do call setVisibility.
	 */
	void doShowShortcutPanel() {
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.VISIBLE);
		// The widgets button is forced visible in the shortcut, wallpaper and effect panels; the
		// apps and widget panels leave its visibility unchanged.
		mToWidgetsBtn.setVisibility(View.VISIBLE);
		mToAppsBtn.setTextColor(mNomalColor);
		mToAppsBtn.setBackground(null);
		mToWidgetsBtn.setTextColor(mNomalColor);
		mToWidgetsBtn.setBackground(null);
		mToShortcutsBtn.setTextColor(mSelectedColor);
		mToShortcutsBtn.setBackgroundResource(R.drawable.widget_control_bottom_arrow);
		mToWallPaperBtn.setTextColor(mNomalColor);
		mToWallPaperBtn.setBackground(null);
		mToEffectBtn.setTextColor(mNomalColor);
		mToEffectBtn.setBackground(null);
	}
	
	void doShowWallpaperPanel(){
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.VISIBLE);
		mToWidgetsBtn.setVisibility(View.VISIBLE);
		mToAppsBtn.setTextColor(mNomalColor);
		mToAppsBtn.setBackground(null);
		mToWidgetsBtn.setTextColor(mNomalColor);
		mToWidgetsBtn.setBackground(null);
		mToShortcutsBtn.setTextColor(mNomalColor);
		mToShortcutsBtn.setBackground(null);
		mToWallPaperBtn.setTextColor(mSelectedColor);
		mToWallPaperBtn.setBackgroundResource(R.drawable.widget_control_bottom_arrow);
		mToEffectBtn.setTextColor(mNomalColor);
		mToEffectBtn.setBackground(null);
	}
	
	void doShowEffectPanel(){
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.VISIBLE);
		mToWidgetsBtn.setVisibility(View.VISIBLE);
		mToAppsBtn.setTextColor(mNomalColor);
		mToAppsBtn.setBackground(null);
		mToWidgetsBtn.setTextColor(mNomalColor);
		mToWidgetsBtn.setBackground(null);
		mToShortcutsBtn.setTextColor(mNomalColor);
		mToShortcutsBtn.setBackground(null);
		mToWallPaperBtn.setTextColor(mNomalColor);
		mToWallPaperBtn.setBackground(null);
		mToEffectBtn.setTextColor(mSelectedColor);
		mToEffectBtn.setBackgroundResource(R.drawable.widget_control_bottom_arrow);
	}
	
	/**
	 * Makes the toolbar visible as well, so it also restores the bar after doGotoEdit,
	 * doGotoNormal or doGotoFolderEdit.
	 */
	void doShowAppsPanel() {
		this.setVisibility(View.VISIBLE);
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.VISIBLE);
		mToAppsBtn.setTextColor(mSelectedColor);
		mToAppsBtn.setBackgroundResource(R.drawable.widget_control_bottom_arrow);
		mToWidgetsBtn.setTextColor(mNomalColor);
		mToWidgetsBtn.setBackground(null);
		mToShortcutsBtn.setTextColor(mNomalColor);
		mToShortcutsBtn.setBackground(null);
		mToWallPaperBtn.setTextColor(mNomalColor);
		mToWallPaperBtn.setBackground(null);
		mToEffectBtn.setTextColor(mNomalColor);
		mToEffectBtn.setBackground(null);
	}
	
	void doShowWidgetPanel() {
		this.setVisibility(View.VISIBLE);
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.VISIBLE);
		mToAppsBtn.setTextColor(mNomalColor);
		mToAppsBtn.setBackground(null);
		mToWidgetsBtn.setTextColor(mSelectedColor);
		mToWidgetsBtn.setBackgroundResource(R.drawable.widget_control_bottom_arrow);
		mToShortcutsBtn.setTextColor(mNomalColor);
		mToShortcutsBtn.setBackground(null);
		mToWallPaperBtn.setTextColor(mNomalColor);
		mToWallPaperBtn.setBackground(null);
		mToEffectBtn.setTextColor(mNomalColor);
		mToEffectBtn.setBackground(null);
	}

	void doGotoEdit() {
		// GONE removes the bar from layout, unlike doGotoNormal and doGotoFolderEdit, which use
		// INVISIBLE and keep its space.
		this.setVisibility(View.GONE);
	}

	void doGotoNormal() {
		// Hides both bars and the toolbar, so the next doShow*Panel call decides what reappears.
		mEditControlBar.setVisibility(View.INVISIBLE);
		mBatAddControlBar.setVisibility(View.INVISIBLE);
		this.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * for folder edit
	 */
	public void setFolderCreator(MiFolderCreator folderCreator) {
		// Needs mfolderCreator, which is set only by onFinishInflate.
		mfolderCreator.setFolderCreator(folderCreator); 
	}
	
	public void setup(Launcher launcher, DragController dragController) {
		// The folder drop target is registered both as a drag listener and as a drop target, so it
		// receives drag start and end events as well as drops.
		dragController.addDragListener(mfolderCreator);
		dragController.addDropTarget(mfolderCreator);
		mfolderCreator.setLauncher(launcher);
	}
	
	/**
	 * Stores the apps filter type in the local config when it changes.
	 */
	public void setAppFilter(int filterType){
		// Config is written only when the value changes, so repeating the same filter costs no
		// storage write.
		if (mAppFilter != filterType) {
			mAppFilter = filterType;
			LocalConfigHelper.setAppsFilter(getContext(), mAppFilter);
		}
	}

    public void doGotoFolderEdit() {
    	this.setVisibility(View.INVISIBLE);
    }
}
