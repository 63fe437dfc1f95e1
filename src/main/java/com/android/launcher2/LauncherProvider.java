/*
 * Stores the launcher's home-screen and all-apps items in one SQLite database and serves them as a
 * content provider, taking the table from a uri's first path segment. Queries, inserts, updates
 * and deletes go straight to that table. Writes that change rows notify observers only when the
 * uri carries notify=true, and query cursors watch the same uri so they learn of those changes. On
 * first use, loadDefaultFavoritesIfNecessary parses three XML layouts in one transaction and turns
 * each installed app, shortcut and folder into a row through makeApp and the items'
 * onAddToDatabase values. A folder row is inserted before the apps nested in it, so those apps can
 * take its id as their container.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Xml;

import com.common.LogMi;
import com.talletia.milauncher.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * The launcher's database: the table favorites holds the home screens' items, the table apps the
 * all-apps menu's apps and folders. A uri names its table by its first path segment; writes
 * through a uri with notify=true notify its observers.
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "LauncherProvider";

    static final String AUTHORITY = "com.talletia.milauncher.settings";
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_APPS = "apps";

    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_FOLDER = "folder";
    private static final String TAG_APP = "app";

    /**
     * Created in onCreate; every database access goes through it, so no other method here may run
     * before onCreate.
     */
    private SQLiteOpenHelper mOpenHelper;

    static Uri getContentUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table + "?notify=true");
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        ((LauncherApplication) getContext().getApplicationContext()).setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // A uri with no path segment makes get(0) throw; no grouping or having clause is applied.
        Cursor c = mOpenHelper.getReadableDatabase().query(uri.getPathSegments().get(0),
                projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the request uri lets a later notifyChange on it, as sent by sendNotify,
        // reach this cursor's observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mOpenHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null,
                values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null result with no
        // notification.
        if (rowId < 0) {
            return null;
        }
        sendNotify(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(uri.getPathSegments().get(0),
                selection, selectionArgs);
        // Observers are told only when at least one row changed; update follows the same rule.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(uri.getPathSegments().get(0),
                values, selection, selectionArgs);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    private void sendNotify(Uri uri) {
        // Only the exact value true notifies; a missing or different notify parameter leaves
        // observers untold.
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Fills an empty database from the default layout: the desktop items of
     * R.xml.default_workspace, and the all-apps order and folders of
     * R.xml.default_mainapplication_order and R.xml.default_main_folder. Apps that are not
     * installed are left out.
     */
    public synchronized void loadDefaultFavoritesIfNecessary() {
        // The defaults load only into a fully empty database: a single row in either table skips
        // the whole load, so a second call after a successful load does nothing. synchronized
        // keeps two callers from both seeing empty tables and loading twice.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, TABLE_FAVORITES) > 0
                || DatabaseUtils.queryNumEntries(db, TABLE_APPS) > 0) {
            return;
        }
        // All three layouts share one transaction: an exception from any of them is logged and
        // rolls back every row inserted so far, leaving both tables empty so a later call tries
        // again.
        db.beginTransaction();
        try {
            loadDefaultLayout(db, R.xml.default_workspace, R.styleable.Favorite);
            loadDefaultLayout(db, R.xml.default_mainapplication_order, R.styleable.MainApp);
            loadDefaultLayout(db, R.xml.default_main_folder, R.styleable.MainApp);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogMi.e(TAG, "loading the default layout failed", e);
        } finally {
            db.endTransaction();
        }
    }

    private void loadDefaultLayout(SQLiteDatabase db, int layoutId, int[] styleable)
            throws Exception {
        XmlResourceParser parser = getContext().getResources().getXml(layoutId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Id of the last folder element added; -1 until one is.
        long folderId = -1;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Each start tag's attributes are read against the given styleable and recycled below;
            // tags other than favorite, folder and app are skipped.
            TypedArray a = getContext().obtainStyledAttributes(attrs, styleable);
            if (TAG_FAVORITE.equals(name)) {
                addFavorite(db, a);
            } else if (TAG_FOLDER.equals(name)) {
                // Apps nested in this folder read folderId. The root element is at depth 1, so a
                // top-level app sits at depth 2 and gets container -200, while an app inside a
                // folder sits at depth 3 and gets this id.
                folderId = addFolder(db, a);
            } else if (TAG_APP.equals(name)) {
                // An app inside a folder element belongs to that folder.
                addApp(db, a, parser.getDepth() > 2 ? folderId : -200L);
            }
            a.recycle();
        }
        parser.close();
    }

    private void addFavorite(SQLiteDatabase db, TypedArray a) {
        // makeApp gives null for an app that is not installed, and then no row is written.
        ApplicationInfo app = makeApp(a.getString(R.styleable.Favorite_packageName),
                a.getString(R.styleable.Favorite_className));
        if (app != null) {
            ShortcutInfo item = app.makeShortcut();
            // Container -100; screen and cell come from the tag, each 0 when absent.
            item.container = -100L;
            item.screen = a.getInt(R.styleable.Favorite_screen, 0);
            item.setCellX(a.getInt(R.styleable.Favorite_x, 0));
            item.setCellY(a.getInt(R.styleable.Favorite_y, 0));
            insert(db, TABLE_FAVORITES, item);
        }
    }

    private void addApp(SQLiteDatabase db, TypedArray a, long container) {
        ApplicationInfo app = makeApp(a.getString(R.styleable.MainApp_packageName),
                a.getString(R.styleable.MainApp_className));
        if (app != null) {
            // container is either the enclosing folder's id or -200, as chosen in
            // loadDefaultLayout; screen, x and y are each 0 when absent.
            app.container = container;
            app.setPositionInfo(a.getInt(R.styleable.MainApp_screen, 0),
                    a.getInt(R.styleable.MainApp_x, 0), a.getInt(R.styleable.MainApp_y, 0));
            insert(db, TABLE_APPS, app);
        }
    }

    private long addFolder(SQLiteDatabase db, TypedArray a) {
        FolderInfo folder = new FolderInfo();
        folder.title = a.getString(R.styleable.MainApp_title);
        // Folders share container -200 with apps that are not inside a folder.
        folder.container = -200L;
        folder.screen = a.getInt(R.styleable.MainApp_screen, 0);
        folder.setCellX(a.getInt(R.styleable.MainApp_x, 0));
        folder.setCellY(a.getInt(R.styleable.MainApp_y, 0));
        // insert returns -1 if the row cannot be written; that value is then returned and becomes
        // the container of the folder's apps.
        folder.id = insert(db, TABLE_APPS, new ApplicationInfo(folder));
        // A folder's entry is named by its id, known only now.
        ContentValues values = new ContentValues();
        new ApplicationInfo(folder).onAddToDatabase(values);
        db.update(TABLE_APPS, values, "_id=?", new String[] { String.valueOf(folder.id) });
        return folder.id;
    }

    private ApplicationInfo makeApp(String packageName, String className) {
        // Resolving the activity both checks that it is installed and supplies its label for the
        // title; NameNotFoundException yields null, which each caller takes as a reason to skip
        // the item.
        ComponentName componentName = new ComponentName(packageName, className);
        PackageManager pm = getContext().getPackageManager();
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogMi.w(TAG, "not installed: " + componentName);
            return null;
        }
        ApplicationInfo app = new ApplicationInfo();
        app.componentName = componentName;
        app.setActivity(componentName,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        app.title = info.loadLabel(pm);
        return app;
    }

    /**
     * The item writes its own columns through onAddToDatabase; the result is the new row id, or -1
     * if the insert failed.
     */
    private static long insert(SQLiteDatabase db, String table, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        return db.insert(table, null, values);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Version 1 with an empty onUpgrade: the tables are made only by onCreate, when the
         * database file does not yet exist.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // favorites keeps a launch intent per row; apps keeps a component name, a second set
            // of container and position columns prefixed smart, and hitFrequency.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY,"
                    + "title TEXT,intent TEXT,container INTEGER,screen INTEGER,"
                    + "cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,"
                    + "appWidgetId INTEGER)");
            // isHide and isNew hold the text "true" or "false".
            db.execSQL("CREATE TABLE " + TABLE_APPS + " (_id INTEGER PRIMARY KEY,"
                    + "title TEXT,componentname TEXT,itemType INTEGER,container INTEGER,"
                    + "screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,"
                    + "smartcontainer INTEGER,smartscreen INTEGER,smartcellX INTEGER,"
                    + "smartcellY INTEGER,isHide TEXT,isNew TEXT,hitFrequency INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
