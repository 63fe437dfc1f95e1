package com.talletia.milauncher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragSource;
import com.android.launcher2.DragView;
import com.android.launcher2.DropTarget;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.IconCache;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PagedViewIcon;
import com.android.launcher2.ShortcutInfo;
import com.common.LauncherHelper;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.common.SortUtils;
import com.talletia.intellj.reminder.IntelligentReminder;
import com.talletia.menu.MiPopupMenu;

import static com.talletia.milauncher.MiFavorFlags.ALL_APPS_FLAG;
import static com.talletia.milauncher.MiFavorFlags.BY_TIME_FLAG;
import static com.talletia.milauncher.MiFavorFlags.BY_TOP_HIT_FLAG;
import static com.talletia.milauncher.MiFavorFlags.STATUS_CLASSIFY_PREVIEW;
import static com.talletia.milauncher.MiFavorFlags.STATUS_DISPLAY_HIDDEN_APPS;
import static com.talletia.milauncher.MiFavorFlags.STATUS_EDIT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_FOLDER_EDIT;
import static com.talletia.milauncher.MiFavorFlags.STATUS_HIDE;
import static com.talletia.milauncher.MiFavorFlags.STATUS_NORMAL;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The apps grid of the all-apps menu: the installed apps and the folders, laid out by their
 * stored places (sort 0) or in the order of the chosen sort. With smart classification on (or in
 * its preview, STATUS_CLASSIFY_PREVIEW) the smart places and smart folders are shown instead of the
 * normal ones. Display modes: 1 normal, 2 edit, 5 hide apps, 6 hidden apps, 9 folder edit, 10
 * classify preview.
 */
public class MiAppsPagedView extends MiMainMenuPagedView implements MiAllAppsView,
        MiFolderCreator, IEditFolderMode, DropTarget {
    private static final String TAG = "MiAppsPagedView";

    private final IconCache mIconCache;
    // Every app and folder of the menu, inside folders or not
    private ArrayList<ApplicationInfo> mApps = new ArrayList<ApplicationInfo>();
    // What the grid shows, in its order
    private ArrayList<ApplicationInfo> mFilteredApps = new ArrayList<ApplicationInfo>();
    private int mDisplayMode = STATUS_NORMAL;
    private int mAppFilter;
    private boolean mIsDisplayAddToHome;
    private float mMaxDistanceForFolderCreation;
    // The name of each smart folder's type
    private HashMap<FolderInfo, CharSequence> mSmartFolderTitles = new HashMap<FolderInfo, CharSequence>();
    // The smart folders a classification preview replaces, deleted when it is kept
    private ArrayList<ApplicationInfo> mReplacedSmartFolders = new ArrayList<ApplicationInfo>();
    // Folder edit mode: the folder, the apps checked into it and the mode to go back to
    private FolderInfo mEditFolder;
    private ArrayList<ApplicationInfo> mCheckedApps = new ArrayList<ApplicationInfo>();
    private int mModeBeforeFolderEdit;
    // Whether smart classification was on when the preview began
    private boolean mSmartBeforePreview;

    public MiAppsPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        mAppFilter = LocalConfigHelper.getAppsFilter(context);
        mMaxDistanceForFolderCreation = .55f
                * getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    @Override
    public void setup(Launcher launcher, DragController dragController) {
        super.setup(launcher, dragController);
        dragController.addDropTarget(this);
    }

    @Override
    public void setMenu(MiPopupMenu menu) {
        menu.add(1, R.string.sort_by);
        menu.add(2, R.string.apps_classify);
        menu.add(3, R.string.apps_hide);
        menu.add(4, R.string.display_hide_apps);
    }

    @Override
    public void showApps(int index) {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onMenuPressed() {
    }

    private boolean isSmart() {
        return mDisplayMode == STATUS_CLASSIFY_PREVIEW || LocalConfigHelper.getIsSmartType(getContext());
    }

    // ---- The data ----

    @Override
    public void setApps(ArrayList<ApplicationInfo> list) {
        mApps = new ArrayList<ApplicationInfo>(list);
        for (ApplicationInfo app : mApps) {
            if (app.itemType == 6) {
                mSmartFolderTitles.put(app.folderInfo, app.title);
            }
        }
        updateDatas();
    }

    @Override
    public void addApps(ArrayList<ApplicationInfo> list) {
        mApps.addAll(list);
        updateDatas();
    }

    /**
     * Takes out the apps of the packages of list, from the grid, the folders and the database.
     */
    @Override
    public void removeApps(ArrayList<ApplicationInfo> list) {
        removeApps(list, true);
        updateDatas();
    }

    private void removeApps(ArrayList<ApplicationInfo> list, boolean fromDatabase) {
        for (ApplicationInfo removed : list) {
            String packageName = removed.componentName.getPackageName();
            for (int i = mApps.size() - 1; i >= 0; i--) {
                ApplicationInfo app = mApps.get(i);
                if (app.folderInfo != null) {
                    removeFromFolder(app.folderInfo, packageName);
                } else if (packageName.equals(app.componentName.getPackageName())) {
                    mApps.remove(i);
                    if (fromDatabase) {
                        LauncherModel.deleteAppFromDatabase(getContext(), app);
                    }
                }
            }
        }
    }

    private static void removeFromFolder(FolderInfo folder, String packageName) {
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            if (packageName.equals(item.getComponent().getPackageName())) {
                folder.remove(item);
            }
        }
    }

    /**
     * The apps of the packages of list, as stored, stand for the ones the menu had.
     */
    @Override
    public void updateApps(ArrayList<ApplicationInfo> list) {
        removeApps(list, false);
        addApps(list);
    }

    public ArrayList<ApplicationInfo> getFilteredApps() {
        return mFilteredApps;
    }

    public void updateDatas() {
        invalidateOnDataChange();
    }

    /**
     * Whether the folder is one the grid shows: a user folder, or with smart places a smart
     * folder with apps.
     */
    private boolean isShownFolder(ApplicationInfo app, boolean smart) {
        return app.itemType == 2 || (smart && app.itemType == 6 && app.folderInfo.size() > 0);
    }

    /**
     * Whether app lies in a folder the current places show.
     */
    private boolean isInFolder(ApplicationInfo app, boolean smart) {
        for (ApplicationInfo folder : mApps) {
            if (folder.folderInfo != null && (folder.itemType == 2 || smart)
                    && holds(folder.folderInfo, app)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(FolderInfo folder, ApplicationInfo app) {
        for (ShortcutInfo item : folder.contents) {
            if (item.appInfo == app) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works out what the grid shows and where: fills mFilteredApps, sets each item's edit place
     * (its page and cell in the grid) and mNumPages. Folder edit mode shows the apps outside
     * folders and those of the folder edited, and no folders.
     */
    private void rebuildFilteredApps() {
        boolean smart = isSmart();
        mFilteredApps.clear();
        for (ApplicationInfo app : mApps) {
            boolean shown;
            if (app.folderInfo != null) {
                shown = mDisplayMode != STATUS_DISPLAY_HIDDEN_APPS
                        && mDisplayMode != STATUS_FOLDER_EDIT && isShownFolder(app, smart);
            } else if (mDisplayMode == STATUS_FOLDER_EDIT && holds(mEditFolder, app)) {
                shown = true;
            } else if (isInFolder(app, smart)) {
                shown = false;
            } else if (mDisplayMode == STATUS_DISPLAY_HIDDEN_APPS) {
                shown = app.isHide;
            } else {
                shown = mDisplayMode == STATUS_HIDE || !app.isHide;
            }
            if (shown) {
                mFilteredApps.add(app);
            }
        }
        boolean manual = mAppFilter == ALL_APPS_FLAG || mDisplayMode == STATUS_CLASSIFY_PREVIEW;
        if (manual && (mDisplayMode == STATUS_NORMAL || mDisplayMode == STATUS_EDIT)
                && mLauncher != null) {
            // Gives new apps a place and closes the gaps, storing what moves
            if (smart) {
                FixSmartAppInfoPosition fix = new FixSmartAppInfoPosition();
                fix.setup(mLauncher, mCellCountX, mCellCountY);
                fix.fixAppsPosition(mFilteredApps, mDisplayMode);
            } else {
                FixAppInfoPosition fix = new FixAppInfoPosition();
                fix.setup(mLauncher, mCellCountX, mCellCountY);
                fix.fixAppsPosition(mFilteredApps, mDisplayMode);
            }
        }
        Collections.sort(mFilteredApps, getComparator(manual, smart));
        mNumPages = 0;
        for (int i = 0; i < mFilteredApps.size(); i++) {
            ApplicationInfo app = mFilteredApps.get(i);
            if (manual && mDisplayMode != STATUS_HIDE && mDisplayMode != STATUS_DISPLAY_HIDDEN_APPS
                    && mDisplayMode != STATUS_FOLDER_EDIT) {
                app.editScreen = smart ? app.smartScreen : app.screen;
                app.editCellX = smart ? app.smartCellX : app.getCellX();
                app.editCellY = smart ? app.smartCellY : app.getCellY();
            } else {
                app.editScreen = i / mCellCount;
                app.editCellX = i % mCellCount % mCellCountX;
                app.editCellY = i % mCellCount / mCellCountX;
            }
            mNumPages = Math.max(mNumPages, app.editScreen + 1);
        }
    }

    private Comparator<ApplicationInfo> getComparator(boolean manual, boolean smart) {
        if (manual) {
            return smart ? SortUtils.APP_CUSTOM_SMART_COMPARATOR : SortUtils.APP_CUSTOM_COMPARATOR;
        }
        switch (mAppFilter) {
            case BY_TIME_FLAG:
                return SortUtils.APP_INSTALL_TIME_COMPARATOR;
            case BY_TOP_HIT_FLAG:
                return SortUtils.APP_HIT_FREQUENCY_COMPARATOR;
            default:
                return SortUtils.APP_ALPHABETIC_COMPARATOR;
        }
    }

    /**
     * Stores app's state: a new row for an app the table lacks.
     */
    private void saveApp(ApplicationInfo app) {
        if (app.container == -1) {
            app.container = -200L;
        }
        if (LauncherModel.isAppExitedInDatabase(getContext(), app.componentName)) {
            LauncherModel.updateAppInDatabase(getContext(), app);
        } else {
            LauncherModel.addAppToDatabase(getContext(), app);
        }
    }

    // ---- The pages ----

    @Override
    protected boolean hasItems() {
        return !mApps.isEmpty();
    }

    @Override
    protected void ayncPageChildren() {
        rebuildFilteredApps();
        for (int i = 0; i < mNumPages; i++) {
            MiCellLayout layout = addEmptyPage();
            layout.setContainer(-200L);
            layout.setScreen(i);
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        MiCellLayout layout = (MiCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();
        for (int i = 0; i < mFilteredApps.size(); i++) {
            ApplicationInfo app = mFilteredApps.get(i);
            if (app.editScreen != page) {
                continue;
            }
            View icon;
            if (app.folderInfo != null) {
                icon = FolderIcon.fromXml(R.layout.mainmenu_folder_icon, mLauncher, layout, app,
                        app.folderInfo, mIconCache, this, mDisplayMode, true);
            } else {
                PagedViewIcon appIcon = (PagedViewIcon) mLayoutInflater.inflate(
                        R.layout.application, layout, false);
                appIcon.applyFromApplicationInfo(app, true, null);
                appIcon.setDisplayMode(mDisplayMode);
                if (mDisplayMode == STATUS_HIDE || mDisplayMode == STATUS_DISPLAY_HIDDEN_APPS) {
                    appIcon.setChecked(app.isHide, false);
                } else if (mDisplayMode == STATUS_FOLDER_EDIT) {
                    appIcon.setChecked(mCheckedApps.contains(app), false);
                }
                appIcon.setOnClickListener(this);
                appIcon.setOnKeyListener(this);
                icon = appIcon;
            }
            icon.setOnLongClickListener(this);
            if (mDragController != null && mDragController.isDragging()
                    && mDragController.getDragObject().dragInfo == icon.getTag()) {
                icon.setVisibility(INVISIBLE);
            }
            layout.addViewToCellLayout(icon, -1, i,
                    new CellLayout.LayoutParams(app.editCellX, app.editCellY, 1, 1), true);
        }
        layout.enableHardwareLayers();
    }

    @Override
    public View getViewForTag(Object tag) {
        for (int i = 0; i < getPageCount(); i++) {
            MiCellLayout layout = (MiCellLayout) getPageAt(i);
            for (int j = 0; j < layout.getPageChildCount(); j++) {
                View v = layout.getChildOnPageAt(j);
                if (v.getTag() == tag) {
                    return v;
                }
            }
        }
        return null;
    }

    // ---- Display modes, sorting, hiding ----

    @Override
    public int getDisplayMode() {
        return mDisplayMode;
    }

    @Override
    public void setDisplayMode(int displayMode) {
        int oldMode = mDisplayMode;
        mDisplayMode = displayMode;
        if (displayMode == STATUS_CLASSIFY_PREVIEW) {
            saveReminderFlag(R.string.mi_reminder_app_classify);
            // Off through the preview, so that only classify_ok_btn's turning it on keeps it
            mSmartBeforePreview = LocalConfigHelper.getIsSmartType(getContext());
            LocalConfigHelper.setIsSmartType(getContext(), false);
            classify();
        } else if (oldMode == STATUS_CLASSIFY_PREVIEW) {
            if (LocalConfigHelper.getIsSmartType(getContext())) {
                keepClassification();
            } else {
                // Given up: back to the stored places and folders
                LocalConfigHelper.setIsSmartType(getContext(), mSmartBeforePreview);
                setApps(mLauncher.getModel().loadAllApps());
                return;
            }
        }
        updateDatas();
    }

    @Override
    public void setAppFilter(int mode) {
        mAppFilter = mode;
        updateDatas();
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof ApplicationInfo)) {
            return;
        }
        ApplicationInfo app = (ApplicationInfo) v.getTag();
        if (mDisplayMode == STATUS_HIDE || mDisplayMode == STATUS_DISPLAY_HIDDEN_APPS) {
            app.isHide = !app.isHide;
            ((PagedViewIcon) v).setChecked(app.isHide);
            saveApp(app);
        } else if (mDisplayMode == STATUS_FOLDER_EDIT) {
            if (!mCheckedApps.remove(app)) {
                mCheckedApps.add(app);
            }
            ((PagedViewIcon) v).setChecked(mCheckedApps.contains(app));
        } else if (mDisplayMode == STATUS_NORMAL) {
            try {
                mLauncher.startActivity(app.intent);
                plusAppInfoHit(app.componentName);
            } catch (ActivityNotFoundException e) {
                LogMi.e(TAG, "cannot start " + app.intent, e);
            }
        }
    }

    @Override
    public void plusAppInfoHit(ComponentName component) {
        for (ApplicationInfo app : mApps) {
            if (component.equals(app.componentName)) {
                app.hitFrequency++;
                saveApp(app);
                if (mAppFilter == BY_TOP_HIT_FLAG) {
                    updateDatas();
                }
                return;
            }
        }
    }

    /**
     * Hides the apps of the components, as the clean-up list asks.
     */
    public void bulkHideApps(List<ComponentName> components) {
        for (ApplicationInfo app : mApps) {
            if (app.folderInfo == null && components.contains(app.componentName)) {
                app.isHide = true;
                saveApp(app);
            }
        }
        updateDatas();
    }

    public void setIsDisplayAddToHome(boolean display) {
        mIsDisplayAddToHome = display;
    }

    public boolean isDisplayAddToHome() {
        return mIsDisplayAddToHome;
    }

    // ---- Smart classification ----

    /**
     * The type name of each app that R.xml.appstype names, by component, or by package where it
     * names no class.
     */
    private HashMap<String, CharSequence> loadAppTypes() {
        HashMap<String, CharSequence> types = new HashMap<String, CharSequence>();
        XmlResourceParser parser = getResources().getXml(R.xml.appstype);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG || !"app".equals(parser.getName())) {
                    continue;
                }
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppType);
                String packageName = a.getString(R.styleable.AppType_packageName);
                String className = a.getString(R.styleable.AppType_className);
                types.put(className != null ? packageName + "/" + className : packageName,
                        a.getText(R.styleable.AppType_type));
                a.recycle();
            }
        } catch (Exception e) {
            LogMi.e(TAG, "cannot read the app types", e);
        } finally {
            parser.close();
        }
        return types;
    }

    /**
     * The preview: a new smart folder for each type that the apps outside user folders have,
     * holding them, first in the grid; the other items after them in their order.
     */
    private void classify() {
        HashMap<String, CharSequence> types = loadAppTypes();
        for (int i = mApps.size() - 1; i >= 0; i--) {
            if (mApps.get(i).itemType == 6) {
                mReplacedSmartFolders.add(mApps.remove(i));
            }
        }
        ArrayList<ApplicationInfo> others = new ArrayList<ApplicationInfo>();
        LinkedHashMap<CharSequence, ApplicationInfo> folders =
                new LinkedHashMap<CharSequence, ApplicationInfo>();
        for (ApplicationInfo app : mApps) {
            if (app.folderInfo != null) {
                others.add(app);
                continue;
            }
            if (isInFolder(app, false)) {
                continue;
            }
            CharSequence type = types.get(app.componentName.getPackageName() + "/"
                    + app.componentName.getClassName());
            if (type == null) {
                type = types.get(app.componentName.getPackageName());
            }
            if (type == null) {
                app.smartContainer = -200L;
                others.add(app);
                continue;
            }
            ApplicationInfo folder = folders.get(type);
            if (folder == null) {
                FolderInfo info = createFolderInfo(app);
                info.itemType = 6;
                info.title = type;
                folder = new ApplicationInfo(info);
                mSmartFolderTitles.put(info, type);
                folders.put(type, folder);
            }
            int index = folder.folderInfo.size();
            app.setSmartPositionInfo(index / mCellCount, index % mCellCountX,
                    index % mCellCount / mCellCountX);
            folder.folderInfo.add(app.makeShortcut());
        }
        Collections.sort(others, SortUtils.APP_CUSTOM_COMPARATOR);
        ArrayList<ApplicationInfo> top = new ArrayList<ApplicationInfo>(folders.values());
        for (ApplicationInfo app : others) {
            if (app.folderInfo != null || !app.isHide) {
                top.add(app);
            }
        }
        for (int i = 0; i < top.size(); i++) {
            ApplicationInfo item = top.get(i);
            item.smartContainer = -200L;
            item.setSmartPositionInfo(i / mCellCount, i % mCellCount % mCellCountX,
                    i % mCellCount / mCellCountX);
        }
        mApps.addAll(0, folders.values());
    }

    /**
     * Stores the previewed classification: its smart folders replace the earlier ones, and each
     * app keeps its smart folder and place.
     */
    private void keepClassification() {
        for (ApplicationInfo old : mReplacedSmartFolders) {
            LauncherModel.deleteAppFromDatabase(getContext(), old);
        }
        mReplacedSmartFolders.clear();
        for (ApplicationInfo folder : mApps) {
            if (folder.itemType == 6 && folder.id == -1) {
                LauncherModel.addFolderToDatabase(getContext(), folder);
                for (ShortcutInfo item : folder.folderInfo.contents) {
                    item.appInfo.smartContainer = folder.id;
                }
            }
        }
        for (ApplicationInfo app : mApps) {
            saveApp(app);
        }
    }

    /**
     * Gives an empty smart folder back the name of its type.
     */
    public void getSmartFolderTitle(ApplicationInfo folder) {
        CharSequence title = mSmartFolderTitles.get(folder.folderInfo);
        if (title != null) {
            folder.title = title;
            folder.folderInfo.title = title;
        }
    }

    /**
     * The classify reminder, after the edit mode.
     */
    public void startClassifyReminder() {
        IntelligentReminder reminder = mLauncher.getIntelligentReminder();
        reminder.configReminder(IntelligentReminder.ASSEMBLEAPP, getCurrentPage());
        reminder.performReminder();
    }

    public void showFolderReminderCling() {
        mLauncher.showCling(R.layout.folder_reminder_cling, R.id.folder_reminder_cling);
    }

    /**
     * Notes that the user did what a reminder teaches, so that it shows no more.
     */
    private void saveReminderFlag(int key) {
        mLauncher.getIntelligentReminder().saveReminderValue(getContext().getString(key), true);
    }

    /**
     * A page of the grid reached: the folder reminder may show.
     */
    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        mLauncher.getIntelligentReminder().startReminderWithPageChanged(getCurrentPage());
    }

    // ---- Folders ----

    /**
     * A new user folder of the menu, in memory only, at app's place.
     */
    public FolderInfo createFolderInfo(ApplicationInfo app) {
        FolderInfo info = new FolderInfo();
        info.container = -200L;
        info.screen = app.editScreen;
        info.setCellX(app.editCellX);
        info.setCellY(app.editCellY);
        info.createTime = System.currentTimeMillis();
        return info;
    }

    /**
     * Makes a stored folder at the first app's place holding the apps, and adds it to the grid.
     */
    private ApplicationInfo createFolder(List<ApplicationInfo> apps, CharSequence title) {
        FolderInfo info = createFolderInfo(apps.get(0));
        info.title = title;
        ApplicationInfo entry = new ApplicationInfo(info);
        LauncherModel.addFolderToDatabase(getContext(), entry);
        for (ApplicationInfo app : apps) {
            app.container = entry.id;
            info.add(app.makeShortcut());
            saveApp(app);
        }
        mApps.add(entry);
        updateDatas();
        return entry;
    }

    @Override
    public ApplicationInfo createFolder(DropTarget.DragObject dragObject) {
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        Object item = dragObject.dragInfo;
        apps.add(item instanceof ShortcutInfo ? ((ShortcutInfo) item).appInfo
                : (ApplicationInfo) item);
        saveReminderFlag(R.string.mi_add_folder_by_hand);
        return createFolder(apps, getResources().getString(R.string.folder_name));
    }

    @Override
    public void createFolder(List<ComponentName> componentNames, String title) {
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo app : mApps) {
            if (app.folderInfo == null && componentNames.contains(app.componentName)) {
                apps.add(app);
            }
        }
        if (!apps.isEmpty()) {
            ((MiCreateFolderPagedView) mLauncher.findViewById(R.id.folder_create_content))
                    .addFolder(createFolder(apps, title));
        }
    }

    /**
     * Whether a drop of item at cell of layout, distance from its centre, would go into a
     * folder: the view there is a folder icon (the strip's "create folder" entry too) near
     * enough.
     */
    public boolean manageFolderFeedback(ItemInfo item, MiCellLayout layout, int[] cell,
            float distance, View dragOverView) {
        return dragOverView instanceof FolderIcon && distance <= mMaxDistanceForFolderCreation;
    }

    public void updateFoderIconUI(FolderInfo info) {
        View v = getViewForTag(info);
        if (v != null) {
            v.invalidate();
        }
    }

    public float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset,
            DragView dragView, float[] recycle) {
        return LauncherHelper.getDragViewVisualCenter(x, y, xOffset, yOffset, dragView, recycle);
    }

    /**
     * Shows the apps that the open folder may hold, its own ones checked.
     */
    @Override
    public void gotoEditFolderMode() {
        mEditFolder = mLauncher.getOpenFolder().getInfo();
        mCheckedApps.clear();
        for (ShortcutInfo item : mEditFolder.contents) {
            mCheckedApps.add(item.appInfo);
        }
        mModeBeforeFolderEdit = mDisplayMode;
        setDisplayMode(STATUS_FOLDER_EDIT);
    }

    /**
     * The folder holds exactly the checked apps: the others go back to the grid, where they get
     * a new place, and the checked ones join it; each change is stored.
     */
    @Override
    public void handleFolderEditDoneClick() {
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(mEditFolder.contents)) {
            if (!mCheckedApps.remove(item.appInfo)) {
                mEditFolder.remove(item);
                item.appInfo.container = -200L;
                item.appInfo.clearCoordinateInfo();
                saveApp(item.appInfo);
            }
        }
        for (ApplicationInfo app : mCheckedApps) {
            app.container = mEditFolder.id;
            mEditFolder.add(app.makeShortcut());
            saveApp(app);
        }
        handleFolderEditCancelClick();
    }

    /**
     * Back to the mode before folder edit mode, which the menu then shows.
     */
    @Override
    public void handleFolderEditCancelClick() {
        mCheckedApps.clear();
        mDisplayMode = mModeBeforeFolderEdit;
    }

    // ---- Editing ----

    /**
     * A long press in the normal grid starts dragging the icon and goes to edit mode; in edit
     * mode it starts dragging.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mDisplayMode == STATUS_NORMAL && !mLauncher.isEditMode() && beginDragging(v)) {
            mLauncher.setFullscreen(true);
            mLauncher.gotoEditModeOfAllApps();
            return true;
        }
        return mDisplayMode == STATUS_EDIT && beginDragging(v);
    }

    @Override
    protected boolean beginDragging(View v) {
        if (!super.beginDragging(v)) {
            return false;
        }
        beginDragShared(v, this);
        return true;
    }

    @Override
    public void beginDragShared(View child, DragSource source) {
        mLauncher.getWorkspace().beginDragShared(child, source, true);
        child.setVisibility(INVISIBLE);
    }

    /**
     * The grid's entry of an icon's tag: the app, or the entry of a folder.
     */
    private ApplicationInfo getEntry(Object dragInfo) {
        for (ApplicationInfo app : mFilteredApps) {
            if (app == dragInfo || (app.folderInfo != null && app.folderInfo == dragInfo)) {
                return app;
            }
        }
        return null;
    }

    @Override
    public boolean isDropEnabled() {
        return mDisplayMode == STATUS_EDIT && isShown();
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragSource == this ? getEntry(d.dragInfo) != null
                : d.dragSource instanceof MiFolderPagedView;
    }

    /**
     * The dragged item takes the place of the cell it is dropped on, the items from there on
     * moving one place on; every item's new place is stored.
     */
    @Override
    public void onDrop(DragObject d) {
        int page = getDropPage();
        MiCellLayout layout = (MiCellLayout) getPageAt(page);
        float[] center = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView, null);
        int[] loc = new int[2];
        getLocationInDragLayer(loc);
        int[] cell = layout.findNearestArea((int) center[0] - loc[0] + getScrollX() - layout.getLeft(),
                (int) center[1] - loc[1] - layout.getTop(), 1, 1, null);
        ApplicationInfo dragged = getEntry(d.dragInfo);
        if (dragged == null) {
            // An app from an open folder leaves it for the grid
            dragged = ((ShortcutInfo) d.dragInfo).appInfo;
            dragged.container = -200L;
            if (isSmart()) {
                dragged.smartContainer = -200L;
            }
            for (ApplicationInfo folder : mApps) {
                if (folder.folderInfo != null) {
                    folder.folderInfo.contents.remove(d.dragInfo);
                }
            }
        }
        mFilteredApps.remove(dragged);
        int index = Math.min(page * mCellCount + cell[1] * mCellCountX + cell[0],
                mFilteredApps.size());
        mFilteredApps.add(index, dragged);
        boolean smart = isSmart();
        for (int i = 0; i < mFilteredApps.size(); i++) {
            ApplicationInfo app = mFilteredApps.get(i);
            int screen = i / mCellCount;
            int x = i % mCellCount % mCellCountX;
            int y = i % mCellCount / mCellCountX;
            if (smart) {
                app.setSmartPositionInfo(screen, x, y);
            } else {
                app.setPositionInfo(screen, x, y);
            }
        }
        invalidatePageData(page, true);
        for (int i = 0; i < getPageCount(); i++) {
            updateItemLocationsInDatabase((CellLayout) getPageAt(i));
        }
    }

    /**
     * The grid shows again what it holds, the dragged icon too, wherever it was dropped.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete,
            boolean success) {
        updateDatas();
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /**
     * Stores the places of the items on page content as it shows them.
     */
    @Override
    public void updateItemLocationsInDatabase(CellLayout content) {
        MiCellLayout layout = (MiCellLayout) content;
        boolean smart = isSmart();
        for (int i = 0; i < layout.getPageChildCount(); i++) {
            View v = layout.getChildOnPageAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            ApplicationInfo app = getEntry(v.getTag());
            if (smart) {
                app.setSmartPositionInfo(layout.getScreen(), lp.cellX, lp.cellY);
            } else {
                app.setPositionInfo(layout.getScreen(), lp.cellX, lp.cellY);
            }
            saveApp(app);
        }
    }
}
