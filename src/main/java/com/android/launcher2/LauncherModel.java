/*
 * Reads and writes the launcher's two provider tables: the apps table behind the all-apps menu and
 * the favourites table behind the home screens. loadAllApps merges the activities PackageManager
 * reports with the apps table's rows and builds that menu's folders, while the other load methods
 * rebuild widgets, shortcuts and folders from the favourites table. The static write methods fill
 * ContentValues through each item's onAddToDatabase, then insert, or update and delete by _id or
 * componentname. Inserts copy the provider's new row id into item.id, which later update and
 * delete calls match on. The cell counts are static and stay 0 until a LauncherModel has been
 * constructed.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.common.LogMi;
import com.talletia.milauncher.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's model: loads the installed apps and stores items in LauncherProvider's tables.
 */
public class LauncherModel {
    private static final String TAG = "LauncherModel";

    /**
     * Both URIs are built once, when the class loads, from LauncherProvider's table names.
     */
    private static final Uri CONTENT_URI_FAVORITES =
            LauncherProvider.getContentUri(LauncherProvider.TABLE_FAVORITES);
    private static final Uri CONTENT_URI_APPS =
            LauncherProvider.getContentUri(LauncherProvider.TABLE_APPS);

    /**
     * Static and shared by all instances; each constructor overwrites them, so the last model
     * built sets the grid size.
     */
    private static int sCellCountX;
    private static int sCellCountY;

    private final LauncherApplication mApp;
    private final IconCache mIconCache;

    LauncherModel(LauncherApplication app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
        sCellCountX = app.getResources().getInteger(R.integer.cell_count_x);
        sCellCountY = app.getResources().getInteger(R.integer.cell_count_y);
    }

    /**
     * The columns of a home screen page.
     */
    public static int getCellCountX() {
        return sCellCountX;
    }

    /**
     * The rows of a home screen page.
     */
    public static int getCellCountY() {
        return sCellCountY;
    }

    /**
     * Package plus activity class name; flattenToString of this form is the key that loadAllApps
     * matches against the componentname column.
     */
    public static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * The installed MAIN/LAUNCHER activities, each with its place and state from the apps table,
     * and the table's folders (itemType 2, or 6 for a smart folder) holding their apps: a folder
     * holds the apps whose container, or for a smart folder whose smartcontainer, is its id. Apps
     * the table lacks keep screen -1.
     */
    public ArrayList<ApplicationInfo> loadAllApps() {
        final PackageManager pm = mApp.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);
        // Keys are flattened component strings, so the table's text column can be looked up
        // directly; if two activities flatten the same, the map keeps the later one, but both stay
        // in the list.
        HashMap<String, ApplicationInfo> byName = new HashMap<String, ApplicationInfo>();
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ResolveInfo info : infos) {
            ApplicationInfo app = new ApplicationInfo(pm, info, mIconCache, null);
            byName.put(app.componentName.flattenToString(), app);
            apps.add(app);
        }
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        Cursor c = mApp.getContentResolver().query(CONTENT_URI_APPS, null, null, null, null);
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                ApplicationInfo app;
                // Folder rows get a new menu entry wrapping a FolderInfo, appended after the
                // installed apps; the folder's id is its row _id, which member rows name in
                // container or smartcontainer.
                if (itemType == 2 || itemType == 6) {
                    FolderInfo folder = new FolderInfo();
                    folder.itemType = itemType;
                    folder.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    folder.title = c.getString(c.getColumnIndexOrThrow("title"));
                    folders.put(folder.id, folder);
                    app = new ApplicationInfo(folder);
                    apps.add(app);
                } else {
                    // A row whose component is no longer installed finds nothing here and is
                    // skipped below.
                    app = byName.get(c.getString(c.getColumnIndexOrThrow("componentname")));
                }
                if (app == null) {
                    continue;
                }
                app.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                app.container = c.getLong(c.getColumnIndexOrThrow("container"));
                app.setPositionInfo(c.getInt(c.getColumnIndexOrThrow("screen")),
                        c.getInt(c.getColumnIndexOrThrow("cellX")),
                        c.getInt(c.getColumnIndexOrThrow("cellY")));
                app.smartContainer = c.getLong(c.getColumnIndexOrThrow("smartcontainer"));
                app.smartScreen = c.getInt(c.getColumnIndexOrThrow("smartscreen"));
                app.smartCellX = c.getInt(c.getColumnIndexOrThrow("smartcellX"));
                app.smartCellY = c.getInt(c.getColumnIndexOrThrow("smartcellY"));
                // Flags are stored as text; parseBoolean gives true only for "true" in any letter
                // case, so null or any other text reads as false.
                app.isHide = Boolean.parseBoolean(c.getString(c.getColumnIndexOrThrow("isHide")));
                app.isNew = Boolean.parseBoolean(c.getString(c.getColumnIndexOrThrow("isNew")));
                app.hitFrequency = c.getInt(c.getColumnIndexOrThrow("hitFrequency"));
            }
        } finally {
            c.close();
        }
        // A second pass is needed because a folder's row may come after its members' rows; the
        // cursor is unordered. Example: an app with container 7, where row 7 has itemType 2, gets
        // a shortcut in folder 7; if row 7 had itemType 6, the first test fails and the app goes
        // to its smartcontainer's folder only when that is a smart folder.
        for (ApplicationInfo app : apps) {
            if (app.folderInfo != null) {
                // Folder entries pass the place read from their own row to the wrapped FolderInfo
                // and are never put into a folder.
                app.folderInfo.container = app.container;
                app.folderInfo.screen = app.screen;
                app.folderInfo.setCellX(app.getCellX());
                app.folderInfo.setCellY(app.getCellY());
                continue;
            }
            FolderInfo folder = folders.get(app.container);
            FolderInfo smartFolder = folders.get(app.smartContainer);
            if (folder != null && folder.itemType == 2) {
                folder.add(app.makeShortcut());
            } else if (smartFolder != null && smartFolder.itemType == 6) {
                smartFolder.add(app.makeShortcut());
            }
        }
        return apps;
    }

    /**
     * The app's fields are written as onAddToDatabase gives them; if the provider returns no URI,
     * app.id keeps its old value.
     */
    public static void addAppToDatabase(Context context, ApplicationInfo app) {
        ContentValues values = new ContentValues();
        app.onAddToDatabase(values);
        Uri result = context.getContentResolver().insert(CONTENT_URI_APPS, values);
        if (result != null) {
            app.id = ContentUris.parseId(result);
        }
    }

    /**
     * Rewrites the stored row of the app's component.
     */
    public static void updateAppInDatabase(Context context, ApplicationInfo app) {
        // Matches every row with this component string; if none matches, the update changes
        // nothing and no row is inserted.
        ContentValues values = new ContentValues();
        app.onAddToDatabase(values);
        context.getContentResolver().update(CONTENT_URI_APPS, values, "componentname=?",
                new String[] { app.componentName.flattenToString() });
    }

    /**
     * True when at least one row carries this component; an empty cursor makes moveToFirst false.
     */
    public static boolean isAppExitedInDatabase(Context context, ComponentName componentName) {
        Cursor c = context.getContentResolver().query(CONTENT_URI_APPS, new String[] { "_id" },
                "componentname=?", new String[] { componentName.flattenToString() }, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Stores a new folder of the all-apps menu, given as its entry, which takes the new id.
     */
    public static void addFolderToDatabase(Context context, ApplicationInfo entry) {
        // The insert comes first so the folder has an id. That id then names its componentName,
        // giving the row a unique componentname, and the row is rewritten by _id. Example: new id
        // 12 gives ComponentName("12", "12"). entry.folderInfo must not be null.
        addAppToDatabase(context, entry);
        entry.folderInfo.id = entry.id;
        String name = Long.toString(entry.id);
        entry.componentName = new ComponentName(name, name);
        ContentValues values = new ContentValues();
        entry.onAddToDatabase(values);
        context.getContentResolver().update(CONTENT_URI_APPS, values, "_id=?",
                new String[] { name });
    }

    /**
     * Removes a row of the all-apps menu.
     */
    public static void deleteAppFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(CONTENT_URI_APPS, "_id=?",
                new String[] { String.valueOf(item.id) });
    }

    /**
     * Stores a new home screen item at the place given.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container,
            int screen, int cellX, int cellY) {
        // The item is given its new place before it is serialized, so the inserted row carries
        // that place.
        item.container = container;
        item.screen = screen;
        item.setCellX(cellX);
        item.setCellY(cellY);
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri result = context.getContentResolver().insert(CONTENT_URI_FAVORITES, values);
        if (result != null) {
            item.id = ContentUris.parseId(result);
        }
    }

    /**
     * The widgets that the database places on the home screens.
     */
    public ArrayList<LauncherAppWidgetInfo> loadAppWidgets() {
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        // Every widget row is read, whatever its container.
        Cursor c = mApp.getContentResolver().query(CONTENT_URI_FAVORITES, null, "itemType=?",
                new String[] { "4" }, null);
        try {
            while (c.moveToNext()) {
                LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
                readPlace(c, widget);
                // readPlace runs first and fills the common id and place; the widget-only columns
                // follow.
                widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                widget.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                widget.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                widgets.add(widget);
            }
        } finally {
            c.close();
        }
        return widgets;
    }

    /**
     * Reads the id and place of the favourites' row at c into item.
     */
    private static void readPlace(Cursor c, ItemInfo item) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column.
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
        item.setCellX(c.getInt(c.getColumnIndexOrThrow("cellX")));
        item.setCellY(c.getInt(c.getColumnIndexOrThrow("cellY")));
    }

    /**
     * The shortcuts that other apps made (itemType 1) on the home screens, with their stored
     * title and intent.
     */
    public ArrayList<ShortcutInfo> loadShortcuts() {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        // Only rows sitting directly on a home screen (container -100) are read, so shortcuts
        // inside folders are left out.
        Cursor c = mApp.getContentResolver().query(CONTENT_URI_FAVORITES, null,
                "itemType=? and container=?", new String[] { "1", "-100" }, null);
        try {
            while (c.moveToNext()) {
                ShortcutInfo item;
                try {
                    // A row whose stored intent cannot be parsed is logged and skipped; the other
                    // rows still load.
                    item = new ShortcutInfo(c.getString(c.getColumnIndexOrThrow("title")),
                            Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0),
                            null);
                } catch (URISyntaxException e) {
                    LogMi.w(TAG, "bad shortcut intent " + e);
                    continue;
                }
                readPlace(c, item);
                shortcuts.add(item);
            }
        } finally {
            c.close();
        }
        return shortcuts;
    }

    /**
     * The folders that the database places on the home screens, each holding those of apps that
     * the database puts in it.
     */
    public ArrayList<FolderInfo> loadFolders(HashMap<ComponentName, ApplicationInfo> apps) {
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
        HashMap<Long, FolderInfo> byId = new HashMap<Long, FolderInfo>();
        // The home screens' rows (container -100) come before those in folders (their ids)
        Cursor c = mApp.getContentResolver().query(CONTENT_URI_FAVORITES, null, null, null,
                "container");
        try {
            while (c.moveToNext()) {
                ItemInfo item;
                // Looks up the folder that holds this row; for a row on a home screen no folder
                // has that id, so this is null.
                FolderInfo folder = byId.get(c.getLong(c.getColumnIndexOrThrow("container")));
                // Every itemType 2 row becomes a folder, whatever its container, and later rows
                // can name it as their container.
                if (c.getInt(c.getColumnIndexOrThrow("itemType")) == 2) {
                    item = new FolderInfo();
                    item.title = c.getString(c.getColumnIndexOrThrow("title"));
                } else if (folder != null) {
                    // A member row counts only if its intent's component is among the given apps;
                    // the shortcut is made from that app, not from the row's title.
                    ApplicationInfo app = apps.get(Intent.parseUri(
                            c.getString(c.getColumnIndexOrThrow("intent")), 0).getComponent());
                    if (app == null) {
                        continue;
                    }
                    item = app.makeShortcut();
                } else {
                    continue;
                }
                // The row's id and place overwrite whatever the new item held.
                readPlace(c, item);
                if (item instanceof FolderInfo) {
                    byId.put(item.id, (FolderInfo) item);
                    folders.add((FolderInfo) item);
                } else {
                    folder.add((ShortcutInfo) item);
                }
            }
        } catch (URISyntaxException e) {
            LogMi.e(TAG, "cannot read a folder's app", e);
        } finally {
            c.close();
        }
        return folders;
    }

    /**
     * Stores the new title of a home screen item.
     */
    public static void updateTitleInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        // item.title must not be null, or toString throws a NullPointerException.
        values.put("title", item.title.toString());
        context.getContentResolver().update(CONTENT_URI_FAVORITES, values, "_id=?",
                new String[] { String.valueOf(item.id) });
    }

    /**
     * Removes a home screen item.
     */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(CONTENT_URI_FAVORITES, "_id=?",
                new String[] { String.valueOf(item.id) });
    }

    /**
     * Removes a home screen folder and the items it holds.
     */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        // A single delete removes the folder's own row and each row whose container is the
        // folder's id.
        String id = String.valueOf(info.id);
        context.getContentResolver().delete(CONTENT_URI_FAVORITES, "_id=? or container=?",
                new String[] { id, id });
    }

    /**
     * Moves a home screen item, in memory and in the database.
     */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container,
            int screen, int cellX, int cellY) {
        // The item is changed in memory even when no row has its id; only the four place columns
        // are written.
        item.container = container;
        item.screen = screen;
        item.setCellX(cellX);
        item.setCellY(cellY);
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        context.getContentResolver().update(CONTENT_URI_FAVORITES, values, "_id=?",
                new String[] { String.valueOf(item.id) });
    }
}
