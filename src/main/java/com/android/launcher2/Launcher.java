package com.android.launcher2;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.BlurUtils;
import com.common.ExtendConfigHelper;
import com.common.LocalConfigHelper;
import com.common.LocaleConfiguration;
import com.common.LogMi;
import com.talletia.intellj.cleanup.AppUsageDTO;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.datatype.IntelljType;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.intellj.reminder.IntelligentReminder;
import com.talletia.intellj.utils.ConstantUtils;
import com.talletia.intellj.utils.IntelljUtils;
import com.talletia.menu.MenuAdaptor;
import com.talletia.menu.MiPopupMenu;
import com.talletia.menu.MiSeekMenuChangeListener;
import com.talletia.milauncher.MiAppsPagedView;
import com.talletia.milauncher.MiMainMenuLayout;
import com.talletia.milauncher.MiMainMenuView;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.R;
import com.talletia.search.MiSearch;
import com.talletia.settings.MiSettings;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's activity: the home screens with the desktop's items.
 */
public class Launcher extends Activity implements View.OnClickListener,
        View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private static final int APPWIDGET_HOST_ID = 1024;
    // The home screen menu's items
    private static final int MENU_WALLPAPER = 1;
    private static final int MENU_SETTINGS = 2;
    private static final int REQUEST_CREATE_SHORTCUT = 1;

    private DragController mDragController;
    private DragLayer mDragLayer;
    private MiWorkspace mWorkspace;
    private ScreenEdit mScreenEdit;
    private LauncherAppWidgetHost mAppWidgetHost;
    private IconCache mIconCache;
    private Paint mBlurPaint = new Paint();
    private boolean mNeedBlurWallpaper;
    private MiMainMenuLayout mMainMenu;
    private boolean mEditMode;
    private MiPopupMenu mMenu;
    private IntelligentReminder mIntelligentReminder;

    /**
     * A new wallpaper: the workspace blurs it again.
     */
    private final BroadcastReceiver mWallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWorkspace.setWallpaper(true);
        }
    };
    // Where the shortcut that a shortcut maker is making goes: screen and cell
    private int mPendingAddScreen;
    private int[] mPendingAddCell;

    /**
     * Tells the all-apps menu of the apps of an installed, removed or changed package; its
     * panels list the package's widgets, shortcut makers and wallpapers anew.
     */
    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mMainMenu.onPackagesUpdated();
            String packageName = intent.getData().getSchemeSpecificPart();
            ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                ApplicationInfo removed = new ApplicationInfo();
                removed.componentName = new ComponentName(packageName, "");
                apps.add(removed);
                mMainMenu.removeApps(apps);
                return;
            }
            for (ApplicationInfo app : getModel().loadAllApps()) {
                if (app.folderInfo == null
                        && packageName.equals(app.componentName.getPackageName())) {
                    apps.add(app);
                }
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                mMainMenu.addApps(apps);
            } else {
                mMainMenu.updateApps(apps);
            }
        }
    };

    /**
     * The search's position button: all apps open at the page that holds the app (or its
     * folder), and the app's icon is highlighted until the menu is next touched.
     */
    private final BroadcastReceiver mPositionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ComponentName component = intent.getParcelableExtra("package_name");
            showAllApps();
            MiAppsPagedView apps = getAppsPagedView();
            for (ApplicationInfo app : apps.getFilteredApps()) {
                boolean found = component.equals(app.componentName);
                for (int i = 0; app.folderInfo != null && i < app.folderInfo.contents.size(); i++) {
                    found |= component.equals(app.folderInfo.contents.get(i).getComponent());
                }
                if (found) {
                    apps.setCurrentPage(app.editScreen);
                    View icon = apps.getViewForTag(app.folderInfo != null ? app.folderInfo : app);
                    if (icon instanceof IHighLightIcon) {
                        mHighLightIcon = (IHighLightIcon) icon;
                        mHighLightIcon.setupHighLightState(true);
                    }
                    return;
                }
            }
        }
    };
    private IHighLightIcon mHighLightIcon;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHighLightIcon != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mHighLightIcon.setupHighLightState(false);
            mHighLightIcon = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtendConfigHelper.checkConfig();
        LauncherApplication.setLauncher(this);
        LauncherApplication app = (LauncherApplication) getApplication();
        mIconCache = app.getIconCache();
        checkForLocaleChange();
        mDragController = new DragController(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mIntelligentReminder = new IntelligentReminder(this);
        mIntelligentReminder.setup(this);

        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (MiWorkspace) findViewById(R.id.workspace);
        mScreenEdit = (ScreenEdit) findViewById(R.id.screen_edit);

        mAppWidgetHost.startListening();
        app.getLauncherProvider().loadDefaultFavoritesIfNecessary();
        // The desktop and the menu show the same load of the apps
        ArrayList<ApplicationInfo> apps = app.getModel().loadAllApps();
        bindDesktopItems(apps);
        mBlurPaint.setAlpha(BlurUtils.readAlphaBlurWallpaper(this));
        mNeedBlurWallpaper = BlurUtils.readNeedBlurWallpaper(this);
        mWorkspace.setWallpaper(false);
        registerReceiver(mWallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        setupMainMenu(apps);
        registerReceiver(mPositionReceiver,
                new IntentFilter("launcher.intent.action.ACTION_POSITION_APP"));
        setupMenu();
        // The drop target bar takes drops before the menu, the screen editor before both
        ((DeleteDropTarget) findViewById(R.id.delete_target)).setup(this, mDragController);
        ((DeleteDropTarget) findViewById(R.id.uninstall_target)).setup(this, mDragController);
        mDragController.addDropTarget(mScreenEdit);
        mIntelligentReminder.saveDefaultValue(this, getDefaultAppsPage(apps));
    }

    /**
     * When the locale, mcc or mnc differ from the stored ones, stores the new ones and empties the
     * icon cache, which outlives the activity, so that the apps' titles and icons load again.
     */
    private void checkForLocaleChange() {
        LocaleConfiguration stored = new LocaleConfiguration();
        LocalConfigHelper.readConfiguration(this, stored);
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.getLocales().get(0).toString();
        if (!locale.equals(stored.locale) || configuration.mcc != stored.mcc
                || configuration.mnc != stored.mnc) {
            stored.locale = locale;
            stored.mcc = configuration.mcc;
            stored.mnc = configuration.mnc;
            LocalConfigHelper.writeConfiguration(this, stored);
            mIconCache.flush();
        }
    }

    /**
     * The last all-apps page of the apps that the menu has stored: at the first start, those of
     * the default order.
     */
    private int getDefaultAppsPage(ArrayList<ApplicationInfo> apps) {
        int page = 0;
        for (ApplicationInfo info : apps) {
            if (info.container == -200) {
                page = Math.max(page, info.screen);
            }
        }
        return page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIntelligentReminder.configTimeReminder();
        // Back from the settings, the screen editor's reminder counts their visits to it
        mIntelligentReminder.configReminder(IntelligentReminder.SCREENEDIT, 0);
        mIntelligentReminder.performReminder();
        // The home screens and the menu cycle as the settings say
        boolean cycle = LocalConfigHelper.getIsCycleScreen(this);
        mWorkspace.setCycleScreen(cycle);
        mMainMenu.setCycleScreenProxy(cycle);
        checkUnusedShortcuts();
    }

    /**
     * The home screen's counterpart of the all-apps menu's check for unused apps, with the same
     * gaps: the desktop shortcuts of apps unused that long are offered for clean-up by the warning
     * button.
     */
    private void checkUnusedShortcuts() {
        String key = IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME;
        int gap = getResources().getInteger(R.integer.clean_time_gap);
        long elapsed = System.currentTimeMillis() - IntelljUtils.getLastIntelljTime(this, key);
        if (elapsed <= 86400000L * gap) {
            return;
        }
        IntelljUtils.updateLastIntelljTime(this, key, System.currentTimeMillis());
        if (elapsed >= 86400000L * (gap + 1)) {
            return;
        }
        final ArrayList<AppUsageDTO> unused = new ArrayList<AppUsageDTO>();
        for (AppUsageDTO usage : IntelljUtils.getAppUsageInfoByShortCuts(this,
                new LauncherDBManager(this).loadFavorites())) {
            if (usage.getContainer() == -100
                    && (usage.getLastInterval() >= gap || usage.getLaunchCount() == -1)) {
                unused.add(usage);
            }
        }
        if (unused.isEmpty()) {
            return;
        }
        View warning = findViewById(R.id.warn_img);
        warning.setVisibility(View.VISIBLE);
        warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(ConstantUtils.CLEANUP_SHORTCUT_MSG, unused);
                bundle.putString(ConstantUtils.INTELLJ_TYPE, IntelljType.INTELLJ_CLEAN.name());
                showCleanUpDialog(bundle);
            }
        });
    }

    /**
     * Asks whether to open the clean-up list of bundle's shortcuts.
     */
    private void showCleanUpDialog(final Bundle bundle) {
        View view = getLayoutInflater().inflate(R.layout.ic_clean_layout, null);
        ((TextView) view.findViewById(R.id.message1)).setText(R.string.ic_shortcut_clean_tip);
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_intellj).setTitle(R.string.ic_cleanup)
                .setView(view)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ConstantUtils.INTELLJ_LIST_ACTIVITY)
                                .putExtra(ConstantUtils.INTELLJ_DATA_LIST, bundle));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Hides the home screen's clean-up warning, as the clean-up list opens.
     */
    public void hideIntelljWarnImage() {
        findViewById(R.id.warn_img).setVisibility(View.GONE);
    }

    public IntelligentReminder getIntelligentReminder() {
        return mIntelligentReminder;
    }

    /**
     * The home screen's menu: the blurred wallpaper's slider and switch, then the wallpaper
     * chooser and the settings.
     */
    private void setupMenu() {
        mMenu = new MiPopupMenu(this);
        mMenu.creatMenuDialog(this, MenuAdaptor.TYPE_WIDE_LIST_MENU);
        MiSeekMenuChangeListener listener = new MiSeekMenuChangeListener(this, mMenu);
        mMenu.setOnSeekBarMenuListener(listener, listener);
        mMenu.add(MENU_WALLPAPER, R.string.menu_wallpaper);
        mMenu.add(MENU_SETTINGS, R.string.menu_settings);
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.dismiss();
                if (v.getId() == MENU_WALLPAPER) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                            getText(R.string.chooser_wallpaper)));
                } else if (v.getId() == MENU_SETTINGS) {
                    showCustomConfig();
                }
            }
        });
    }

    /**
     * The all-apps menu: its screen strips see the home screens, and it gets the apps; the
     * home screen's all-apps button opens it.
     */
    private void setupMainMenu(ArrayList<ApplicationInfo> allApps) {
        mMainMenu = (MiMainMenuLayout) findViewById(R.id.mi_main_menu_layout);
        MiAllAppBatchProcess[] strips = { getMiAllAppBatchProcess(),
                (MiAllAppBatchProcess) findViewById(R.id.naviagtion_gallery_edit) };
        for (MiAllAppBatchProcess strip : strips) {
            strip.setupNavigationParams(this);
            mDragController.addDropTarget(strip);
            mDragController.addDragListener(strip);
        }
        mMainMenu.setup(this, mDragController);
        mMainMenu.setApps(allApps);
        findViewById(R.id.all_apps_button).setOnClickListener(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
    }

    /**
     * Puts the installed apps of allApps that the database places on the desktop on their pages,
     * and the desktop's widgets.
     */
    private void bindDesktopItems(ArrayList<ApplicationInfo> allApps) {
        HashMap<ComponentName, ApplicationInfo> apps = new HashMap<ComponentName, ApplicationInfo>();
        for (ApplicationInfo info : allApps) {
            apps.put(info.componentName, info);
        }
        for (LauncherAppWidgetInfo widget : getModel().loadAppWidgets()) {
            bindAppWidget(widget);
        }
        for (ShortcutInfo shortcut : getModel().loadShortcuts()) {
            mWorkspace.addInScreen(createShortcut(shortcut), shortcut);
        }
        // The home screens' folders, with their apps
        for (FolderInfo folder : getModel().loadFolders(apps)) {
            mWorkspace.addFolderInScreen(folder);
        }
        List<FavoriteInfo> favorites = new LauncherDBManager(this).loadFavorites();
        if (favorites == null) {
            return;
        }
        for (FavoriteInfo favorite : favorites) {
            ApplicationInfo appInfo = apps.get(favorite.getComponentName());
            if (favorite.getContainer() != -100 || appInfo == null) {
                continue;
            }
            ShortcutInfo item = appInfo.makeShortcut();
            item.id = favorite.getId();
            item.container = -100;
            item.screen = favorite.getScreenNumber();
            item.setCellX(favorite.getCellX());
            item.setCellY(favorite.getCellY());
            mWorkspace.addInScreen(createShortcut(item), item);
        }
    }

    /**
     * An icon with its title for item; tapping it starts the app.
     */
    View createShortcut(ShortcutInfo item) {
        TextView favorite = (TextView) getLayoutInflater().inflate(R.layout.application,
                mWorkspace, false);
        favorite.setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(item.getIcon(mIconCache)), null, null);
        favorite.setText(item.title);
        ThemeUtils.setTypeface(this, favorite);
        favorite.setTag(item);
        favorite.setOnClickListener(this);
        favorite.setOnLongClickListener(this);
        return favorite;
    }

    /**
     * Shows widget on its page in a view of the widget host.
     */
    private void bindAppWidget(LauncherAppWidgetInfo widget) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(getApplicationContext())
                .getAppWidgetInfo(widget.appWidgetId);
        View view = mAppWidgetHost.createView(this, widget.appWidgetId, provider);
        view.setTag(widget);
        view.setOnLongClickListener(this);
        mWorkspace.addInScreen(view, widget);
    }

    /**
     * Adds an item of the widgets or shortcuts panel on the cell of screen: a widget gets an id
     * bound to its provider; a shortcut is made by its maker's activity and comes back in its
     * result.
     */
    void addPendingItem(PendingAddItemInfo info, int screen, int[] cell) {
        if (info.itemType == 1) {
            mPendingAddScreen = screen;
            mPendingAddCell = cell;
            startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                    .setComponent(info.componentName), REQUEST_CREATE_SHORTCUT);
            return;
        }
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (!AppWidgetManager.getInstance(getApplicationContext())
                .bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            LogMi.w(TAG, "not allowed to bind " + info.componentName);
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
        widget.appWidgetId = appWidgetId;
        widget.spanX = info.spanX;
        widget.spanY = info.spanY;
        LauncherModel.addItemToDatabase(this, widget, -100L, screen, cell[0], cell[1]);
        bindAppWidget(widget);
    }

    /**
     * A shortcut maker's shortcut goes where it was dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CREATE_SHORTCUT || resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        ShortcutInfo item = new ShortcutInfo(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME),
                intent, icon != null ? icon : mIconCache.getIcon(intent));
        LauncherModel.addItemToDatabase(this, item, -100L, mPendingAddScreen,
                mPendingAddCell[0], mPendingAddCell[1]);
        mWorkspace.addInScreen(createShortcut(item), item);
    }

    /**
     * A long press on a home screen item drags it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || mDragController.isDragging()) {
            return false;
        }
        mWorkspace.startDrag(v);
        return true;
    }

    public void removeInfoShortcut(ItemInfo item) {
        mWorkspace.removeItemView(item);
    }

    public void removeFolder(FolderInfo folder) {
        mWorkspace.removeItemView(folder);
    }

    public void removeAppWidget(LauncherAppWidgetInfo widget) {
        mWorkspace.removeItemView(widget);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_apps_button) {
            showAllApps();
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = new Intent(((ShortcutInfo) tag).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogMi.e(TAG, "cannot start " + intent, e);
            }
        }
    }

    /**
     * Home while the launcher shows leaves the screen editor or the all-apps menu and goes back to
     * the default screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (mScreenEdit.getVisibility() == View.VISIBLE) {
                mScreenEdit.onHomePressed();
                mScreenEdit.hideScreenEdit(-1);
            }
            if (isAllAppsVisible()) {
                mMainMenu.onHomePressed();
                showWorkspace(false);
            }
            mWorkspace.snapToPage(mWorkspace.getDefaultPage());
        }
    }

    /**
     * Back leaves the screen editor, closes an open folder (the edit mode of all apps does that
     * itself), goes back a step in the all-apps menu or to the home screens, and never leaves the
     * home screen.
     */
    @Override
    public void onBackPressed() {
        if (mScreenEdit.getVisibility() == View.VISIBLE) {
            mScreenEdit.hideScreenEdit(-1);
        } else if (getOpenFolder() != null && !isEditMode()) {
            closeFolder(getOpenFolder());
        } else if (isAllAppsVisible() && mMainMenu.onBackPressed()) {
            showWorkspace(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            mMainMenu.onMenuPressed();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && !mMenu.isShowing()) {
            // Across the bottom of the screen
            mMenu.show(mDragLayer, Gravity.BOTTOM, 0, -mDragLayer.getHeight());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the all-apps menu on its apps.
     */
    public void showAllApps() {
        mMainMenu.setVisibility(View.VISIBLE);
        mMainMenu.showApps(1);
    }

    /**
     * Opens the all-apps menu on its widgets panel.
     */
    public void showAppWidgetsPanel() {
        mMainMenu.setVisibility(View.VISIBLE);
        mMainMenu.showApps(3);
    }

    /**
     * While an item is dragged out of the menu, the home screens show to take it.
     */
    public void enterSpringLoadedDragMode() {
        mMainMenu.setVisibility(View.GONE);
    }

    public MiMainMenuLayout getMainMenu() {
        return mMainMenu;
    }

    public MiAppsPagedView getAppsPagedView() {
        return (MiAppsPagedView) findViewById(R.id.mifavor_apps_content);
    }

    /**
     * The menu's strip of home screen pages.
     */
    public MiAllAppBatchProcess getMiAllAppBatchProcess() {
        return (MiAllAppBatchProcess) findViewById(R.id.all_app_batch_process_view);
    }

    /**
     * Edit mode of the all-apps menu: the apps are arranged by hand.
     */
    public void gotoEditModeOfAllApps() {
        ((MiMainMenuView) mMainMenu.getContent()).gotoEditMode();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isDisplayAddToHome() {
        return getAppsPagedView().isDisplayAddToHome();
    }

    public void resetIsDisplayAddToHome() {
        getAppsPagedView().setIsDisplayAddToHome(false);
    }

    public LauncherModel getModel() {
        return ((LauncherApplication) getApplication()).getModel();
    }

    public void showSearchApps() {
        try {
            startActivity(new Intent(this, MiSearch.class));
        } catch (ActivityNotFoundException e) {
            LogMi.e(TAG, "cannot start the search", e);
        }
    }

    public void setWorkspaceTransEffect(int type) {
        mWorkspace.setTransEffect(type);
    }

    /**
     * The folder open over the menu or the home screens, or null.
     */
    public Folder getOpenFolder() {
        Folder folder = null;
        for (int i = 0; i < mDragLayer.getChildCount(); i++) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                folder = (Folder) mDragLayer.getChildAt(i);
            }
        }
        return folder;
    }

    /**
     * Closes folder, keeping the name being edited in it.
     */
    public void closeFolder(Folder folder) {
        if (folder.isEditingName()) {
            folder.dismissEditingName();
        }
        mDragLayer.removeView(folder);
    }

    private void dismissCling(int id) {
        View cling = findViewById(id);
        if (cling != null) {
            cling.setVisibility(View.GONE);
        }
    }

    public void dismissAllAppsCling(View v) {
        dismissCling(R.id.all_apps_cling);
    }

    public void dismissFolderReminderCling(View v) {
        dismissCling(R.id.folder_reminder_cling);
    }

    public void dismissAppsClassifyReminderCling(View v) {
        dismissCling(R.id.appsclassify_reminder_cling);
    }

    public void dismissWidgetCling(View v) {
        dismissCling(R.id.all_apps_widget_cling);
    }

    public void dismissWallpaperCling(View v) {
        dismissCling(R.id.all_apps_wallpaper_cling);
    }

    public void dismissEffectCling(View v) {
        dismissCling(R.id.all_apps_effect_cling);
    }

    public void dismissScreenEditReminderCling(View v) {
        dismissCling(R.id.screenedit_reminder_cling);
    }

    public void dismissGestureReminderCling(View v) {
        dismissCling(R.id.gestrue_reminder_cling);
    }

    /**
     * Shows the cling of layout, whose root has the id id, over the launcher; a dismissed cling
     * stays in the drag layer, hidden, and shows again.
     */
    public void showCling(int layout, int id) {
        View cling = findViewById(id);
        if (cling == null) {
            cling = getLayoutInflater().inflate(layout, mDragLayer, false);
            mDragLayer.addView(cling);
        }
        cling.setVisibility(View.VISIBLE);
    }

    /**
     * The classify reminder: the all-apps menu opens its popup menu and asks for the cling.
     */
    public void showAppsClassifyReminderCling() {
        ((MiMainMenuView) mMainMenu.getContent()).showAppsClassifyReminderCling();
    }

    /**
     * The classify reminder's cling, over the all-apps menu with its popup menu at pos.
     */
    public void showAppsClassifyReminderCling(int[] pos) {
        showCling(R.layout.appsclassify_reminder_cling, R.id.appsclassify_reminder_cling);
    }

    public void showScreenEditReminderCling(View v) {
        showCling(R.layout.screenedit_reminder_cling, R.id.screenedit_reminder_cling);
    }

    public void showGestureReminderCling(View v) {
        showCling(R.layout.gestrue_reminder_cling, R.id.gestrue_reminder_cling);
    }

    /**
     * Shows the effects panel's cling over the menu, its hint below the cell at pos (left, top,
     * right, bottom), once: a dismissed cling stays in the drag layer, hidden.
     */
    public void showFirstRunEffectCling(int[] pos) {
        if (findViewById(R.id.all_apps_effect_cling) == null) {
            View cling = getLayoutInflater().inflate(R.layout.all_apps_effect_cling, mDragLayer,
                    false);
            cling.setPadding(0, pos == null ? 0 : pos[3], 0, 0);
            mDragLayer.addView(cling);
        }
    }

    public void showFirstRunWallpaperCling(int[] pos) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mPositionReceiver);
        unregisterReceiver(mWallpaperReceiver);
        mAppWidgetHost.stopListening();
        LauncherApplication.setLauncher(null);
    }

    public MiWorkspace getWorkspace() {
        return mWorkspace;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public ScreenEdit getScreenEdit() {
        return mScreenEdit;
    }

    /**
     * Hides the workspace's page dots while the screen editor shows; the workspace draws no pages
     * then.
     */
    public void hideWorkspace() {
        mWorkspace.hideNumberIndicator();
    }

    /**
     * Puts the all-apps menu and the screen editor away and shows the workspace with its page dots.
     */
    public void showWorkspace(boolean animated) {
        if (getOpenFolder() != null) {
            closeFolder(getOpenFolder());
        }
        mMainMenu.setVisibility(View.GONE);
        mScreenEdit.setVisibility(View.GONE);
        mWorkspace.showNumberIndicator();
    }

    /**
     * Goes back to the launcher's settings, which opened the screen editor.
     */
    public void showCustomConfig() {
        startActivity(new Intent(this, MiSettings.class));
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public boolean isAllAppsVisible() {
        return mMainMenu.getVisibility() == View.VISIBLE;
    }

    public Paint getBlurPaint() {
        return mBlurPaint;
    }

    public boolean getNeedBlurWallpaper() {
        return mNeedBlurWallpaper;
    }

    public void setBlurPaintAlpha(int alpha) {
        mBlurPaint.setAlpha(alpha);
    }

    /**
     * The menu's slider follows the switch; the menu calls back here when it redraws the switch,
     * so only a change is passed on.
     */
    public void setNeedBlurWallpaper(boolean need) {
        if (mNeedBlurWallpaper != need) {
            mNeedBlurWallpaper = need;
            mMenu.setNeedBlurWallpaper(need);
        }
    }

    /**
     * The current theme's font, or null.
     */
    public Typeface getTypeface() {
        return ThemeUtils.getTypeface(this);
    }
}
