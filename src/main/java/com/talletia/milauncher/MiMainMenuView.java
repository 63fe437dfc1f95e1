/*
 * Hosts the launcher's main-menu screen, switching between an apps grid and widget, shortcut,
 * wallpaper and effect panels, and routing toolbar clicks, popup-menu picks and back, home and
 * menu keys to mode changes. onFinishInflate looks up the child views, and setup then hands each
 * of them the launcher. The launcher must be set before any mode method runs, since they all call
 * into it. Each goto or show method records the new state in mStatus, flips child and
 * page-indicator visibility, and tells the toolbars to match. The collection calls of
 * MiAllAppsView are passed on to the child views, and the sort and classify choices are stored
 * through LocalConfigHelper.
 */
package com.talletia.milauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragSource;
import com.android.launcher2.Folder;
import com.android.launcher2.Launcher;
import com.android.launcher2.MiAllAppBatchProcess;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.menu.MiPopupMenu;

import java.util.ArrayList;

import static com.talletia.milauncher.MiFavorFlags.ALL_APPS_FLAG;
import static com.talletia.milauncher.MiFavorFlags.BY_ALPHABETIC_FLAG;
import static com.talletia.milauncher.MiFavorFlags.BY_TIME_FLAG;
import static com.talletia.milauncher.MiFavorFlags.BY_TOP_HIT_FLAG;
import static com.talletia.milauncher.MiFavorFlags.STATUS_CLASSIFY_PREVIEW;
import static com.talletia.milauncher.MiFavorFlags.STATUS_DISPLAY_HIDDEN_APPS;
import static com.talletia.milauncher.MiFavorFlags.STATUS_EDIT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_FOLDER_EDIT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_HIDE;
import static com.talletia.milauncher.MiFavorFlags.STATUS_NORMAL;
import static com.talletia.milauncher.MiFavorFlags.STATUS_PANEL_APPS;
import static com.talletia.milauncher.MiFavorFlags.STATUS_PANEL_EFFECT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_PANEL_SHORTCUT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_PANEL_WALLPAPER;
import static com.talletia.milauncher.MiFavorFlags.STATUS_PANEL_WIDGET;

/**
 * Also acts as the click and item-click listener for both toolbars and the popup menu, as the
 * dismiss listener for that popup, and as the checked-change listener for the sort dialog's radio
 * group.
 */
public class MiMainMenuView extends LinearLayout implements MiAllAppsView,
        View.OnClickListener, AdapterView.OnItemClickListener, IEditFolderMode,
        RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    private static final String TAG = "MiMainMenuView";

    /**
     * Looked up from the same view as mEditFolderView; onFinishInflate also casts that view to
     * MiFolderCreator and MiAppsPagedView.
     */
    private MiAllAppsView mAppsView;
    private MiAllAppsView mShortcutsView;

    private IEditFolderMode mEditFolderView;

    private MiAllAppsView mWidgetsView;

    /**
     * The batch-process view inside this layout; it is only hidden here, while
     * showMiAllAppBatchProcess drives the launcher's own instance.
     */
    private MiAllAppBatchProcess mMiAllAppBatchProcess;

    private MiEffectView mMiEffectView;

    /**
     * Null until setup runs; every mode-switch method dereferences it.
     */
    private Launcher mLauncher;

    private MiWallPaperPagedView mWallpaperView;

    private MiMenuToolBar mMenuToolBar;

    private MiBottomMenuToolBar mBottomMenuToolBar;

    /**
     * Shown in edit mode and hidden in normal and folder-edit modes.
     */
    private MiAllAppBatchProcess mNavigationGallery;

    private PageIndicator mAppsPageIndicator;

    private PageIndicator mWidgetsPageIndicator;

    private PageIndicator mShortCutsPageIndicator;
    private Button mMenuBtn;

    /** Current display status: 1 normal, 2 edit, 3 widgets, 4 shortcuts, 5 hide, 6 hidden apps,
     *  7 wallpapers, 8 apps, 9 folder edit, 10 classify preview, 11 effects. */
    private int mStatus;

    /**
     * Bottom padding the apps page indicator gets back in gotoNomarlMode, read once from a
     * dimension resource.
     */
    private int mAppsIndicatorPaddingBottomNormal;

    /**
     * Current sort filter flag, loaded from LocalConfigHelper at construction, used to preselect
     * the sort dialog and saved again after each change.
     */
    private int mAppsFilter;

    private MiCreateFolderPagedView mCreateFolderPagedView;

    /**
     * This and the three dialog fields below are cleared only in onHomePressed, which dismisses
     * whichever is still set.
     */
    Dialog mFirstClassifyDialog;

    Dialog mSecondClassifyDialog;

    Dialog mUndoClassifyDialog;

    Dialog mSortDialog;

    /**
     * Not assigned anywhere in this class; showSortByDialog builds a local group instead.
     */
    RadioGroup mSortByView;

    private MiMainMenuLayout mMainMenuLayout = null;
    private MiPopupMenu mAllAppsMenu;
    /**
     * Holds the folder-create pager and its two arrows; made VISIBLE in edit mode and GONE in
     * normal mode, so it takes no layout space outside edit.
     */
    private View mTopFolderContainer;

    /**
     * Starts in STATUS_NORMAL. The menu reports item clicks and its dismissal back to this view.
     */
    public MiMainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStatus = STATUS_NORMAL;
        mAllAppsMenu = new MiPopupMenu(context);
        // The second argument is passed through as given; the popup is built once here and reused
        // by every showAllAppsMenu call.
        mAllAppsMenu.creatMenuDialog(context, 1);
        mAllAppsMenu.setOnClickListener(this);
        mAllAppsMenu.addOnDismissListener(this);

        mAppsIndicatorPaddingBottomNormal = getResources()
                .getDimensionPixelOffset(R.dimen.main_menu_idicator_padding_bottom);
        // Loading the stored filter here means the sort dialog's first showing already checks the
        // saved choice.
        mAppsFilter = LocalConfigHelper.getAppsFilter(context);
    }

    @Override
    protected void onFinishInflate() {
        // One child is used under several interfaces here, so the view with this id must implement
        // MiAllAppsView, IEditFolderMode, MiFolderCreator and MiAppsPagedView, or a cast throws
        // ClassCastException.
        mAppsView = (MiAllAppsView) findViewById(R.id.mifavor_apps_content);
        mEditFolderView = (IEditFolderMode) findViewById(R.id.mifavor_apps_content);
        mWidgetsView = (MiAllAppsView) findViewById(R.id.mifavor_widgets_content);
        mShortcutsView = (MiAllAppsView) findViewById(R.id.mifavor_shortcuts_content);
        mMenuToolBar = (MiMenuToolBar) findViewById(R.id.menu_tool_bar);
        mBottomMenuToolBar = (MiBottomMenuToolBar) findViewById(R.id.bottom_menu_tool_bar);
        mBottomMenuToolBar.setOnClickListener(this);
        mMenuBtn = (Button) findViewById(R.id.menu_btn);

        mAppsPageIndicator = (PageIndicator) findViewById(R.id.pageIndicator_apps);
        mWidgetsPageIndicator = (PageIndicator) findViewById(R.id.pageIndicator_widgets);
        mShortCutsPageIndicator = (PageIndicator) findViewById(R.id.pageIndicator_shortcuts);

        mMenuToolBar.setOnItemClickListener(this);
        mMenuToolBar.setOnClickListener(this);
        mMenuToolBar.setFolderCreator((MiFolderCreator)mAppsView);

        // Starting state matches normal mode: the apps grid is visible and the widget and shortcut
        // grids are hidden but still laid out.
        mAppsView.setVisibility(VISIBLE);
        mAppsView.setPageIndicator(mAppsPageIndicator);
        // Only the apps view gets the popup menu; the other panels get no menu.
        mAppsView.setMenu(mAllAppsMenu);

        mWidgetsView.setVisibility(INVISIBLE);
        mWidgetsView.setPageIndicator(mWidgetsPageIndicator);

        mShortcutsView.setVisibility(INVISIBLE);
        mShortcutsView.setPageIndicator(mShortCutsPageIndicator);

        mTopFolderContainer = findViewById(R.id.folder_top_container);

        mCreateFolderPagedView = (MiCreateFolderPagedView)mTopFolderContainer
                .findViewById(R.id.folder_create_content);

        // Links the create-folder pager back to this view and to the apps pager, so folder
        // creation can move apps between them.
        mCreateFolderPagedView.setupView(this, (MiAppsPagedView)mAppsView);
        mCreateFolderPagedView.setupFolderCreateor((MiFolderCreator)mAppsView);

        View topLeftArrow = mTopFolderContainer.findViewById(R.id.top_arrow_left);
        // Both arrows share one listener, so the pager must tell them apart by id.
        topLeftArrow.setOnClickListener(mCreateFolderPagedView);
        View topRightArrow = mTopFolderContainer.findViewById(R.id.top_arrow_right);
        topRightArrow.setOnClickListener(mCreateFolderPagedView);

        mMiAllAppBatchProcess = (MiAllAppBatchProcess) findViewById(R.id.all_app_batch_process_view);
        mMiAllAppBatchProcess.setVisibility(View.INVISIBLE);

        mMiEffectView = (MiEffectView)findViewById(R.id.mifavor_effect_content);
        mWallpaperView = (MiWallPaperPagedView) findViewById(R.id.mifavor_wallpaper_content);
        mNavigationGallery = (MiAllAppBatchProcess) findViewById(R.id.naviagtion_gallery_edit);
        mNavigationGallery.setVisibility(View.INVISIBLE);
        // The parent's onFinishInflate runs last, after all child references are cached.
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reset on every layout pass, so it always holds the current parent; the cast throws if
        // the parent is not a MiMainMenuLayout.
        mMainMenuLayout = (MiMainMenuLayout) getParent();
    }

    /**
     * Selects a panel by status code. Only normal, widget, shortcut and effect are handled; any
     * other value, STATUS_EDIT or STATUS_HIDE included, falls through to gotoNomarlMode. For
     * example, setContentType(STATUS_HIDE) leaves mStatus at STATUS_NORMAL, because the value
     * stored first is overwritten.
     */
    public void setContentType(int displayType) {
        mStatus = displayType;
        switch (mStatus) {
            case STATUS_NORMAL:
                gotoNomarlMode();
                break;
            case STATUS_PANEL_WIDGET:
                showAppWidgetsPanel();
                break;
            case STATUS_PANEL_SHORTCUT:
                gotoShortCutsPanel();
                break;
            case STATUS_PANEL_EFFECT:
                gotoEffectPanel();
                break;
            default:
                gotoNomarlMode();
                break;
        }
    }

    /**
     * Reads the current visibility first, so repeated calls with the same flag trigger no further
     * visibility change; a hidden arrow is GONE, not INVISIBLE.
     */
    public void showTopLeftArrow(boolean show) {
        View topLeftArrow = mTopFolderContainer.findViewById(R.id.top_arrow_left);
        if (show && topLeftArrow.getVisibility() != View.VISIBLE) {
            topLeftArrow.setVisibility(View.VISIBLE);
        } else if (!show && topLeftArrow.getVisibility() != View.GONE) {
            topLeftArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as showTopLeftArrow, applied to the right arrow.
     */
    public void showTopRightArrow(boolean show) {
        View topRightArrow = mTopFolderContainer.findViewById(R.id.top_arrow_right);
        if (show && topRightArrow.getVisibility() != View.VISIBLE) {
            topRightArrow.setVisibility(View.VISIBLE);
        } else if (!show && topRightArrow.getVisibility() != View.GONE) {
            topRightArrow.setVisibility(View.GONE);
        }
    }
    /**
     * 显示WIDGET页面
     */
    public void showAppWidgetsPanel() {
        mStatus = STATUS_PANEL_WIDGET;

        mAppsView.setVisibility(INVISIBLE);
        mWidgetsView.setVisibility(VISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(INVISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(VISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);
        mMenuToolBar.doShowWidgetPanel();

        // The cling is shown only after the widget grid is visible.
        mWidgetsView.showCling();

        // Shows the launcher's batch-process strip, which also hides the bottom toolbar; the next
        // line hides that toolbar again.
        showMiAllAppBatchProcess(true);
        mBottomMenuToolBar.setVisibility(INVISIBLE);
    }

    /**
     * With true, the launcher's batch-process view is shown and the bottom toolbar hidden. With
     * false, the toolbar comes back and the strip is hidden, and normal mode is restored only if
     * the launcher is still in edit mode. It depends on setup having set mLauncher.
     */
    public void showMiAllAppBatchProcess(boolean showenable) {
        MiAllAppBatchProcess navigationView = mLauncher.getMiAllAppBatchProcess();
        if (showenable) {
            navigationView.setVisibility(VISIBLE);
            navigationView.show(true);
            mBottomMenuToolBar.setVisibility(INVISIBLE);
        } else {
            mBottomMenuToolBar.setVisibility(VISIBLE);
            navigationView.setVisibility(INVISIBLE);
            navigationView.show(false);
            if (mLauncher.isEditMode()) {
                gotoNomarlMode();
            }
        }
    }

    @Override
    public void setCycleScreenProxy(boolean cycle) {
        mAppsView.setCycleScreenProxy(cycle);
        mWidgetsView.setCycleScreenProxy(cycle);
        mShortcutsView.setCycleScreenProxy(cycle);
        mWallpaperView.setCycleScreenProxy(cycle);
    }

    @Override
    public void onPackagesUpdated() {
        mAppsView.onPackagesUpdated();
        mWidgetsView.onPackagesUpdated();
        mShortcutsView.onPackagesUpdated();
        mWallpaperView.onPackagesUpdated();
    }

    /**
     * the display mode going to hide app mode
     */
    private void gotoHideMode() {
        // Hide mode reuses the apps grid, leaves launcher edit mode, and sets STATUS_HIDE on the
        // apps view so later checks can tell it apart.
        mStatus = STATUS_HIDE;

        mLauncher.setEditMode(false);

        mAppsView.setVisibility(VISIBLE);

        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(VISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        // onBackPressed reads this display mode, not mStatus, to decide that back returns to
        // normal.
        mAppsView.setDisplayMode(STATUS_HIDE);
        // Uses the same bottom-toolbar state as hide mode.
        mBottomMenuToolBar.doGotoHide();
    }

    /**
     * the display mode going to display hidden apps mode
     */
    private void gotoDisplayHiddenAppsMode() {
        // Same panel layout as gotoHideMode, with STATUS_DISPLAY_HIDDEN_APPS as the apps view's
        // display mode.
        mStatus = STATUS_DISPLAY_HIDDEN_APPS;

        mLauncher.setEditMode(false);

        mAppsView.setVisibility(VISIBLE);

        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(VISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        // onBackPressed has no branch for this display mode, so back leaves it through the final
        // else.
        mAppsView.setDisplayMode(STATUS_DISPLAY_HIDDEN_APPS);
        mBottomMenuToolBar.doGotoHide();
    }

    /**
     * the display mode going to app edit mode
     */
    public void gotoEditMode() {
        LogMi.e("MiMainMenuView","wjx gotoEditMode in");
        // Edit mode keeps the apps grid, turns on launcher edit mode and shows the navigation
        // gallery and the folder-create strip; the toolbars and the create-folder pager each
        // switch to their edit layout.
        mStatus = STATUS_EDIT;

        mLauncher.setEditMode(true);

        // Set before the visibility change; exitFolderEditMode and onBackPressed later test this
        // value to know edit mode is active.
        mAppsView.setDisplayMode(STATUS_EDIT);
        mAppsView.setVisibility(VISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(VISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        mNavigationGallery.setVisibility(View.VISIBLE);
        mTopFolderContainer.setVisibility(View.VISIBLE);

        mMenuToolBar.doGotoEdit();
        mBottomMenuToolBar.doGotoEdit();
        mCreateFolderPagedView.doGotoEdit();
    }

    /**
     * the display mode going to normal mode
     */
    void gotoNomarlMode() {
        // The reset target for most exits: clears launcher edit and fullscreen, shows only the
        // apps grid, hides the edit-only strips and restores the indicator padding.
        mStatus = STATUS_NORMAL;

        mLauncher.setEditMode(false);
        mLauncher.setFullscreen(false);

        mAppsView.setVisibility(VISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                mAppsIndicatorPaddingBottomNormal);
        ((View) mAppsPageIndicator).setVisibility(VISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);
        mNavigationGallery.setVisibility(View.INVISIBLE);
        mMiAllAppBatchProcess.setVisibility(View.INVISIBLE);

        // GONE rather than INVISIBLE, so the folder container takes no height in normal mode.
        mTopFolderContainer.setVisibility(View.GONE);

        mAppsView.setDisplayMode(STATUS_NORMAL);

        // The apps cling is posted 500 ms ahead instead of shown at once, after the mode and
        // visibility changes here have been applied.
        this.postDelayed(new Runnable() {

            @Override
            public void run() {
                mAppsView.showCling();
            }
        }, 500);

        // Toolbars and the create-folder pager are switched after the content views, matching the
        // order in gotoEditMode.
        mMenuToolBar.doGotoNormal();
        mBottomMenuToolBar.doGotoNormal();
        mCreateFolderPagedView.doGotoNormal();
    }

    /**
     * 显示app页面
     */
    private void showAppsPanel() {
        // STATUS_PANEL_APPS switches panels only; the apps view's display mode is left unchanged.
        mStatus = STATUS_PANEL_APPS;

        mAppsView.setVisibility(VISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(VISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        // The toolbar is told the apps panel is showing; the bottom toolbar and batch strip are
        // left as they are.
        mMenuToolBar.doShowAppsPanel();
    }

    /**
     * 显示shortcuts页面
     */
    public void gotoShortCutsPanel() {
        // Like showAppWidgetsPanel but for shortcuts; the batch-process strip and the bottom
        // toolbar keep their visibility.
        mStatus = STATUS_PANEL_SHORTCUT;

        mAppsView.setVisibility(INVISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(VISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(INVISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(VISIBLE);

        mMenuToolBar.doShowShortcutPanel();

        // The cling is shown after the shortcut grid is made visible.
        mShortcutsView.showCling();

    }

    public void gotoWallpaperPanel() {
        // All three page indicators are hidden, because the wallpaper view gets none in
        // onFinishInflate.
        mStatus = STATUS_PANEL_WALLPAPER;

        mAppsView.setVisibility(INVISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(VISIBLE);
        mMiEffectView.setVisibility(INVISIBLE);

        ((View) mAppsPageIndicator).setVisibility(INVISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        mMenuToolBar.doShowWallpaperPanel();

        // Shown last, once the wallpaper panel is visible.
        mWallpaperView.showCling();
    }

    public void gotoEffectPanel() {
        // The effect view also has no page indicator, so all three are hidden.
        mStatus = STATUS_PANEL_EFFECT;

        mAppsView.setVisibility(INVISIBLE);
        mWidgetsView.setVisibility(INVISIBLE);
        mShortcutsView.setVisibility(INVISIBLE);
        mWallpaperView.setVisibility(INVISIBLE);
        mMiEffectView.setVisibility(VISIBLE);

        ((View) mAppsPageIndicator).setVisibility(INVISIBLE);
        ((View) mWidgetsPageIndicator).setVisibility(INVISIBLE);
        ((View) mShortCutsPageIndicator).setVisibility(INVISIBLE);

        mMenuToolBar.doShowEffectPanel();

        // Shown last, once the effect panel is visible.
        mMiEffectView.showCling();
    }

    /**
     * Switches only the bottom toolbar and the apps view's display mode; panel visibility is left
     * as it was, so it is entered from the apps grid.
     */
    public void gotoClassifyPreViewMode() {
        mStatus = STATUS_CLASSIFY_PREVIEW;
        mBottomMenuToolBar.doGotoClassifyPreview();

        mAppsView.setDisplayMode(STATUS_CLASSIFY_PREVIEW);
    }

    /**
     * handle the home pressed
     */
    @Override
    public void onHomePressed() {
        // Only the apps view's display mode is checked, so hide, hidden-apps, edit and classify
        // preview reset to normal, while a side panel whose apps view is already normal stays as
        // it is.
        if (mAppsView.getDisplayMode() != STATUS_NORMAL) {
            gotoNomarlMode();
        }
        mWallpaperView.onHomePressed();
        // Then each open popup or dialog is dismissed, and the dialog fields are nulled so a later
        // home press skips them.
        if(mAllAppsMenu.isShowing()) {
            mAllAppsMenu.dismiss();
        }
        if (mSortDialog != null) {
            mSortDialog.dismiss();
            mSortDialog = null;
        }
        if (mUndoClassifyDialog != null) {
            mUndoClassifyDialog.dismiss();
            mUndoClassifyDialog = null;
        }

        if(mFirstClassifyDialog != null) {
            mFirstClassifyDialog.dismiss();
            mFirstClassifyDialog = null;
        }
        if(mSecondClassifyDialog != null) {
            mSecondClassifyDialog.dismiss();
            mSecondClassifyDialog = null;
        }
    }

    /**
     * press back go back.
     *
     * @return true goto workspace,false not workspace
     */
    @Override
    public boolean onBackPressed() {
        // Returns true only for the branches that leave the menu for the workspace: normal, the
        // widget, apps or shortcut panel, wallpaper and effect. Edit, hide, folder edit and
        // classify preview stay and return false. For example, with mStatus STATUS_PANEL_WIDGET
        // and a normal apps display mode, the widget cling is dismissed and true is returned.
        boolean canShowWorkspace = false;
        LogMi.i(TAG, "onBackPressed appDispalyMode=" + mAppsView.getDisplayMode() + ",mStatus="
                + mStatus);
        // STATUS_HIDE and STATUS_EDIT are checked before mStatus, so those branches win whatever
        // mStatus holds. STATUS_DISPLAY_HIDDEN_APPS falls through to the final else, which returns
        // false.
        if (mAppsView.getDisplayMode() == STATUS_HIDE) {
            this.gotoNomarlMode();
        } else if (mAppsView.getDisplayMode() == STATUS_EDIT) {
            // After leaving edit, the folder reminder cling is dismissed and the classify reminder
            // is started on the launcher's apps pager.
            backFromEdit();
            mLauncher.dismissFolderReminderCling(null);
            mLauncher.getAppsPagedView().startClassifyReminder();
        } else if (mStatus == STATUS_NORMAL) {
            mLauncher.dismissAllAppsCling(null);
            mLauncher.dismissFolderReminderCling(null);
            mLauncher.dismissAppsClassifyReminderCling(null);
            canShowWorkspace = true;
        } else if (mStatus == STATUS_FOLDER_EDIT) {
            doFolderEditExit();
            canShowWorkspace = false;
        } else if (mStatus == STATUS_PANEL_WIDGET || mStatus == STATUS_PANEL_APPS
                || mStatus == STATUS_PANEL_SHORTCUT) {
            mLauncher.dismissWidgetCling(null);
            canShowWorkspace = true;
        } else if (mStatus == STATUS_CLASSIFY_PREVIEW) {
            // Stays in preview and returns false; only the dialog's OK leads to normal mode.
            showUndoClassifyDialog();
        } else if (mStatus == STATUS_PANEL_WALLPAPER) {
            mLauncher.dismissWallpaperCling(null);
            canShowWorkspace = true;
        } else if (mStatus == STATUS_PANEL_EFFECT) {
            mLauncher.dismissEffectCling(null);
            canShowWorkspace = true;
        } else {
            gotoNomarlMode();
        }
        return canShowWorkspace;
    }

    @Override
    public void onMenuPressed() {
        // isShown also checks every ancestor, so the menu key does nothing while the button or any
        // parent is hidden.
        if (mMenuBtn.isShown()) {
            showAllAppsMenu();
        }
    }

    private void showAllAppsMenu() {
        // The popup is anchored to the menu button and offset by two dimension resources.
        int x_offset = getResources().getDimensionPixelSize(
                R.dimen.main_menu_popup_x_offset);
        int y_offset = getResources().getDimensionPixelSize(
                R.dimen.main_menu_popup_y_offset);
        mAllAppsMenu.show(mMenuBtn, x_offset, y_offset);
    }

    /**
     * Each back press unwinds one level: first it ends folder-name editing, then it closes the
     * open folder, and only when no folder is open does it leave edit mode. An open folder being
     * renamed therefore takes three presses to reach normal mode.
     */
    private void backFromEdit() {
        Folder folder = mLauncher.getOpenFolder();
        if (null != folder && folder.isEditingName()) {
            folder.dismissEditingName();
        } else if (null != folder) {
            mLauncher.closeFolder(folder);
        } else {
            gotoNomarlMode();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for the popup, the top toolbar and the bottom toolbar; small numeric ids
        // come from popup items and the rest are layout resource ids. Unmatched ids are ignored.
        int id = v.getId();
        switch (id) {
            // popup menu items: 1 sort, 2 classify, 3 hide, 4 display hidden
            case 1:
                if (mAllAppsMenu.isShowing()) {
                    mAllAppsMenu.dismiss();
                }
                showSortByDialog();
                break;
            case 2:
                if(mAllAppsMenu.isShowing()) {
                    mAllAppsMenu.dismiss();
                }
                // Smart type already set goes to the second dialog. Otherwise, on the first run
                // the flag is cleared before the explanation dialog opens, so cancelling it still
                // counts as seen, and later runs go straight to preview.
                if (LocalConfigHelper.getIsSmartType(getContext())) {
                    showSecondClassifyDialog();
                } else {
                    if (LocalConfigHelper.getIsFirstClassify(getContext())) {
                        LocalConfigHelper.setIsFirstClassify(getContext(), false);
                        showFirstClassifyDialog();
                    } else {
                        gotoClassifyPreViewMode();
                    }
                }
                break;
            case 3:
                if (mAllAppsMenu.isShowing()) {
                    mAllAppsMenu.dismiss();
                }

                gotoHideMode();
                break;
            case 4:
                if (mAllAppsMenu.isShowing()) {
                    mAllAppsMenu.dismiss();
                }
                gotoDisplayHiddenAppsMode();
                break;
            case R.id.search_btn:
                mLauncher.showSearchApps();
                LogMi.i(TAG, "case search_btn");
                break;
            case R.id.menu_btn:
                showAllAppsMenu();
                break;
            case R.id.hide_done_btn:
            // Leaving hide mode and giving up a classification both just restore normal mode.
            case R.id.classify_give_up_btn:
                gotoNomarlMode();
                break;
            case R.id.classify_ok_btn:
                // Accepting a classification records smart type, so the next classify request
                // shows the second dialog.
                LocalConfigHelper.setIsSmartType(getContext(), true);
                gotoNomarlMode();
                break;
            case R.id.folder_edit_cancel_btn:
                doFolderEditExit();
                break;
            case R.id.folder_edit_ok_btn:
                // The apps view applies the folder edit first; exitFolderEditMode then picks the
                // mode to return to.
                mEditFolderView.handleFolderEditDoneClick();
                exitFolderEditMode();
                break;
            case R.id.to_widgets_btn:
                showAppWidgetsPanel();
                break;
            case R.id.widget_indicator:
                // The widget panel's indicator acts as the way back to the apps grid.
                showAppsPanel();
                break;
            case R.id.to_shortcuts_btn:
                gotoShortCutsPanel();
                break;
            case R.id.to_wallpaper_btn:
                gotoWallpaperPanel();
                break;
            case R.id.to_effect_btn:
                gotoEffectPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Cancel path: the apps view discards the folder edit before the mode is restored.
     */
    private void doFolderEditExit() {
        mEditFolderView.handleFolderEditCancelClick();
        exitFolderEditMode();
    }

    /**
     * Folder edit started from edit mode leaves the apps view's display mode at STATUS_EDIT, so it
     * returns to edit; otherwise it returns to normal.
     */
    private void exitFolderEditMode() {
        if (mAppsView.getDisplayMode() == STATUS_EDIT) {
            gotoEditMode();
        } else {
            gotoNomarlMode();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       // The group's current checked id is read rather than checkedId, which is only logged.
       final int radioButtonId = group.getCheckedRadioButtonId();
        LogMi.e(TAG,  "onCheckedChanged   radioButtonId="+radioButtonId +"___arg1="+ checkedId);
       // The dialog is dismissed and nulled before the filter is applied, so onHomePressed will
       // not dismiss it again.
       if (mSortDialog != null) {
           mSortDialog.dismiss();
           mSortDialog = null;
       }
       // With zero delay the filter change runs on a later pass of the message queue, after this
       // check-change callback returns.
       this.postDelayed(new Runnable() {

       public void run() {
            // sort modes: 0 manual, 1 install time, 2 most used, 3 alphabetic
            switch (radioButtonId) {
                case R.id.sort_by_manual:
                    mAppsView.setAppFilter(ALL_APPS_FLAG);
                    mMenuToolBar.setAppFilter(ALL_APPS_FLAG);
                    mAppsFilter = ALL_APPS_FLAG;
                    break;
                case R.id.sort_by_time:
                    mAppsView.setAppFilter(BY_TIME_FLAG);
                    mMenuToolBar.setAppFilter(BY_TIME_FLAG);
                    mAppsFilter = BY_TIME_FLAG;
                    break;
                case R.id.sort_by_top_hit:
                    mAppsView.setAppFilter(BY_TOP_HIT_FLAG);
                    mMenuToolBar.setAppFilter(BY_TOP_HIT_FLAG);
                    mAppsFilter = BY_TOP_HIT_FLAG;
                    break;
                case R.id.sort_by_alphabetic:
                    mAppsView.setAppFilter(BY_ALPHABETIC_FLAG);
                    mMenuToolBar.setAppFilter(BY_ALPHABETIC_FLAG);
                    mAppsFilter = BY_ALPHABETIC_FLAG;
                    break;
                default:
                    break;
            }
            LocalConfigHelper.setAppsFilter(getContext(), mAppsFilter);
        }
          }, 0);
    }

    @Override
    public void showApps(int displayType) {
        // Passes the requested display type to setContentType.
        setContentType(displayType);
    }

    @Override
    public void setup(Launcher launcher, DragController dragController) {
        LogMi.i(TAG, "setup MiMainMenuView  enter listerner");
        mLauncher = launcher;
        mAppsView.setup(launcher, dragController);
        mWidgetsView.setup(launcher, dragController);
        mShortcutsView.setup(launcher, dragController);
        mMenuToolBar.setup(launcher, dragController);
        mCreateFolderPagedView.setup(launcher, dragController);
        mWallpaperView.setup(launcher, dragController);
        mMiEffectView.setup(launcher);
    }

    @Override
    public void zoom(float zoom, boolean animate) {
        mAppsView.zoom(zoom, animate);
        mWidgetsView.zoom(zoom, animate);
        mShortcutsView.zoom(zoom, animate);
        mWallpaperView.zoom(zoom, animate);
    }

    @Override
    public boolean isVisible() {
        // Only the apps and widgets views count; the non-short-circuit | queries both even when
        // the first is already true.
        return mAppsView.isVisible() | mWidgetsView.isVisible();
    }

    @Override
    public boolean isAnimating() {
        // Same pairing as isVisible: both views are queried and either one animating yields true.
        return mAppsView.isAnimating() | mWidgetsView.isAnimating();
    }

    @Override
    public void setApps(ArrayList<ApplicationInfo> list) {
        // The apps grid gets the full list, and the create-folder pager gets only the entries that
        // belong to a folder.
        mAppsView.setApps(list);
        ArrayList<ApplicationInfo> data = getFolderAppInfos(list);
        mCreateFolderPagedView.setFolderApps(data);
    }

    /**
     * Keeps, in order, the items whose folderInfo is set. For example, three apps with one in a
     * folder yield a one-item list, an empty input yields an empty list, and a null input makes
     * the for-each throw NullPointerException.
     */
    private ArrayList<ApplicationInfo> getFolderAppInfos(ArrayList<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> folders = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo item : list) {
            if (item.folderInfo != null) {
                folders.add(item);
            }
        }
        return folders;
    }

    @Override
    public void addApps(ArrayList<ApplicationInfo> list) {
        // Incremental add, remove and update reach only the apps grid; the create-folder pager's
        // folder list is rebuilt only by setApps.
        mAppsView.addApps(list);
    }

    @Override
    public void removeApps(ArrayList<ApplicationInfo> list) {
        mAppsView.removeApps(list);
    }

    @Override
    public void updateApps(ArrayList<ApplicationInfo> list) {
        mAppsView.updateApps(list);
    }

    @Override
    public void reset() {
        // reset, dumpState and surrender go to the four paged views, not to the effect view.
        mAppsView.reset();
        mWidgetsView.reset();
        mShortcutsView.reset();
        mWallpaperView.reset();
    }

    @Override
    public void dumpState() {
        mAppsView.dumpState();
        mWidgetsView.dumpState();
        mShortcutsView.dumpState();
        mWallpaperView.dumpState();
    }

    @Override
    public void surrender() {
        mAppsView.surrender();
        mWidgetsView.surrender();
        mShortcutsView.surrender();
        mWallpaperView.surrender();
    }

    @Override
    public void plusAppInfoHit(ComponentName cn) {
        // The hit is counted by the apps view, which the most-used sort filter relies on.
        mAppsView.plusAppInfoHit(cn);
    }

    @Override
    public void showCling() {
        mAppsView.showCling();
    }

    @Override
    public void setDisplayMode(int mode) {

    }

    @Override
    public int getDisplayMode() {
        // This container has no display mode of its own; callers that need one query the apps view
        // directly, as onBackPressed does.
        return -1;
    }

    @Override
    public void resetDrawableState() {

    }

    @Override
    public void setAppFilter(int filterType) {

    }

    @Override
    public View getViewForTag(Object tag) {
        return mAppsView.getViewForTag(tag);
    }

    @Override
    public void updateItemLocationsInDatabase(CellLayout cl) {
        mAppsView.updateItemLocationsInDatabase(cl);
    }

    @Override
    public void setPageIndicator(PageIndicator indicator) {
    }

    @Override
    public void gotoEditFolderMode() {
        // Folder edit (STATUS_FOLDER_EDIT) hides the navigation gallery; leaving it goes through
        // exitFolderEditMode.
        mStatus = STATUS_FOLDER_EDIT;
        mEditFolderView.gotoEditFolderMode();
        mNavigationGallery.setVisibility(View.INVISIBLE);

        mMenuToolBar.doGotoFolderEdit();
        mBottomMenuToolBar.doGotoFolderEdit();

        LogMi.i(TAG, "setEditFolderMode mStatus=" + mStatus);
    }

    @Override
    public void handleFolderEditDoneClick() {

    }

    @Override
    public void handleFolderEditCancelClick() {

    }

    @Override
    public View getCurrentLayout() {
        // The current layout is taken from the apps view in its folder-edit role.
        return mEditFolderView.getCurrentLayout();
    }

    @Override
    public void beginDragShared(View child, DragSource source) {
        mAppsView.beginDragShared(child, source);
    }

    private void showUndoClassifyDialog() {
        // OK returns to normal mode; cancel only closes the dialog, leaving classify preview
        // active.
        mUndoClassifyDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.classify_dialog_title)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(R.string.undo_classify_dialog_message)
                .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    gotoNomarlMode();
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
                }).create();

        mUndoClassifyDialog.show();
    }

    private void showFirstClassifyDialog() {
        // Shown only on the first classify request. OK enters classify preview and cancel leaves
        // the mode unchanged.
        mFirstClassifyDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.classify_dialog_title)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(R.string.classify_dialog_message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {


                                gotoClassifyPreViewMode();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
        mFirstClassifyDialog.show();

    }

    private void showSecondClassifyDialog() {
        LogMi.e(TAG,"showSecondClassifyDialog");
        // Item positions from this adapter drive the switch below: 0 enters classify preview, 1
        // turns off smart type and returns to normal, and any other position does nothing.
        MiClassifyAdaptor adaptor=new MiClassifyAdaptor(mLauncher);
        mSecondClassifyDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.classify_dialog_title)
                .setAdapter(adaptor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogMi.e(TAG,"showSecondClassifyDialog onClick "+which);
                        switch (which) {
                            case 0:
                                gotoClassifyPreViewMode();
                                break;
                            case 1:
                                LocalConfigHelper.setIsSmartType(getContext(), false);
                                gotoNomarlMode();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .create();
        mSecondClassifyDialog.show();

    }
    private void showSortByDialog() {
        LogMi.e(TAG,"showSortByDialog");
        // Inflated against this view for layout parameters but not attached, because the dialog
        // takes the group as its content.
        RadioGroup sortByView = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.sort_by_view,
                this, false);
        RadioButton rb;
        // Checks the button matching the stored filter, with manual as the fallback for unknown
        // values. The listener is attached only after setChecked, so this preselection does not
        // fire onCheckedChanged.
        switch (mAppsFilter) {
            case ALL_APPS_FLAG:
                rb = (RadioButton) sortByView.findViewById(R.id.sort_by_manual);
                break;
            case BY_TIME_FLAG:
                rb = (RadioButton) sortByView.findViewById(R.id.sort_by_time);
                break;
            case BY_TOP_HIT_FLAG:
                rb = (RadioButton) sortByView.findViewById(R.id.sort_by_top_hit);
                break;
            case BY_ALPHABETIC_FLAG:
                rb = (RadioButton) sortByView.findViewById(R.id.sort_by_alphabetic);
                break;
            default:
                rb = (RadioButton) sortByView.findViewById(R.id.sort_by_manual);
        }
        rb.setChecked(true);
        sortByView.setOnCheckedChangeListener(this);
        mSortDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.sort_by_dialog_title)
                .setView(sortByView)
                .create();
        mSortDialog.show();

    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(mAllAppsMenu.isShowing()) {
            mAllAppsMenu.dismiss();
        }
        // Dispatches on the clicked item view's id, so an item is matched only when its view id
        // equals one of these string resource ids; the classify branch follows the same rules as
        // onClick.
        switch (view.getId()) {
            case R.string.sort_by:
                showSortByDialog();
                break;
            case R.string.apps_hide:
                gotoHideMode();
                break;
            case R.string.apps_classify:
                if (LocalConfigHelper.getIsSmartType(getContext())) {
                    showSecondClassifyDialog();
                } else {
                    if (LocalConfigHelper.getIsFirstClassify(getContext())) {
                        LocalConfigHelper.setIsFirstClassify(getContext(), false);
                        showFirstClassifyDialog();
                    } else {
                        gotoClassifyPreViewMode();
                    }
                }
                break;
            case R.string.display_hide_apps:
                gotoDisplayHiddenAppsMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void setMenu(MiPopupMenu menu) {
    }

    public void showAppsClassifyReminderCling() {
        // Opens the popup first, then marks a rectangle for the launcher's reminder cling from
        // measured size and resources. For example, with height 1000, popup width 200, toolbar
        // height 100 and the menu button's left at 600: left = 600 - 100 - 80 = 420, top = 1000 -
        // 200 - 100 - 40 = 660, right = full width, bottom = 1000 - 100 + 40 = 940.
        showAllAppsMenu();

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int popupwidth = getResources().getDimensionPixelSize(R.dimen.main_menu_popup_menu_width);
        int menuToolbarHeight = getResources().getDimensionPixelSize(R.dimen.main_menu_toolbar_heigth);
        final int offsetX = 80;
        final int offsetY = 40;
        int left = mMenuBtn.getLeft() - popupwidth /2 - offsetX;
        int top = height - popupwidth - menuToolbarHeight - offsetY;
        int right =  width ;
        int bottom = height - menuToolbarHeight +offsetY;
        int[] pos = {left, top, right, bottom};
        mLauncher.showAppsClassifyReminderCling(pos);
    }

    @Override
    public void onDismiss() {
        // Closing the popup also closes the classify reminder cling that
        // showAppsClassifyReminderCling opened around it.
        mLauncher.dismissAppsClassifyReminderCling(null);
    }
}
