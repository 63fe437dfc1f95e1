/*
 * Checks how the launcher model fills and edits its favorites and apps tables, against
 * Robolectric's package manager and the launcher's content provider. Each test installs sample
 * apps through SampleApps, then changes the database either by broadcasting the preload intent or
 * through LauncherModel's static helpers. It reads the rows back through the content resolver or
 * LauncherDBManager. The count and insertFavorite helpers go straight to the provider by URI, so
 * they see the rows whichever path wrote them.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private static final Uri FAVORITES = Uri.parse("content://com.talletia.milauncher.settings/favorites");
    private static final Uri APPS = Uri.parse("content://com.talletia.milauncher.settings/apps");

    /**
     * The Robolectric application, cast so that getModel and the content resolver of the
     * launcher's own process are at hand.
     */
    private final LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

    /**
     * Row count of a whole table, from an unfiltered query; the try-with-resources closes the
     * cursor before the count is returned.
     */
    private int count(Uri table) {
        try (Cursor c = app.getContentResolver().query(table, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Sends the preload broadcast, then runs the main looper until idle, so the receiver has run
     * before the caller checks anything.
     */
    private void preload() {
        app.sendBroadcast(new Intent("com.android.launcher.permission.PRELOAD_WORKSPACE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadFillsAnEmptyDatabaseOnceWithTheInstalledApps() throws Exception {
        // The three apps are installed without icons; only the browser's component is kept, to
        // match the first favorite below.
        ComponentName browser = SampleApps.install("browser");
        SampleApps.install("camera");
        SampleApps.install("clock");
        // The system creates the provider as the process starts; Robolectric does it on demand.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.talletia.milauncher.settings");
        preload();
        // Waits up to 100 × 50 ms, about 5 s, for the first favorites rows; the loop stops as soon
        // as the count is non-zero, so a slow load fails on the assertions below rather than
        // hanging.
        for (int i = 0; i < 100 && count(FAVORITES) == 0; i++) {
            Thread.sleep(50);
        }
        // The calculator, not installed, is left out of the folder.
        assertEquals(3, count(FAVORITES));
        assertEquals(4, count(APPS));
        // LauncherDBManager reads the same rows back as FavoriteInfo objects; index 0 is taken to
        // be the browser's row, so this relies on the order loadFavorites returns.
        List<FavoriteInfo> favorites = new LauncherDBManager(app).loadFavorites();
        FavoriteInfo first = favorites.get(0);
        assertEquals(browser, first.getComponentName());
        assertEquals(2, first.getScreenNumber());
        assertEquals(3, first.getCellY());
        assertEquals(-100, first.getContainer());

        // A second preload on a filled database must add nothing: after a fixed 300 ms pause the
        // counts are still 3 and 4, which is the "once" in the test's name.
        preload();
        Thread.sleep(300);
        assertEquals(3, count(FAVORITES));
        assertEquals(4, count(APPS));
    }

    @Test
    public void appsTableKeepsAnInstalledAppsPlaceAndHidesWhatIsNotShown() throws Exception {
        ComponentName browser = SampleApps.install("browser");
        // With only the browser installed, index 0 of loadAllApps is its info; before any row is
        // written it has screen -1 and isAppExitedInDatabase reports false.
        ApplicationInfo info = app.getModel().loadAllApps().get(0);
        assertEquals("Browser", info.title.toString());
        assertEquals(-1, info.screen);
        assertFalse(LauncherModel.isAppExitedInDatabase(app, browser));

        // setPositionInfo(1, 2, 3) gives screen 1 and cellX 2, the values read back from
        // loadAppInfos once addAppToDatabase has written the row.
        info.container = -200L;
        info.setPositionInfo(1, 2, 3);
        LauncherModel.addAppToDatabase(app, info);
        assertTrue(LauncherModel.isAppExitedInDatabase(app, browser));
        LauncherDBManager db = new LauncherDBManager(app);
        FavoriteInfo row = db.loadAppInfos().get(0);
        assertEquals(browser, row.getComponentName());
        assertEquals(1, row.getScreenNumber());
        assertEquals(2, row.getCellX());

        // Moving to (0, 1, 0) and updating must change the same row: the reloaded id equals
        // info.id and loadAppInfos still returns a single row.
        info.setPositionInfo(0, 1, 0);
        LauncherModel.updateAppInDatabase(app, info);
        ApplicationInfo loaded = app.getModel().loadAllApps().get(0);
        assertEquals(info.id, loaded.id);
        assertEquals(0, loaded.screen);
        assertEquals(1, loaded.getCellX());
        assertEquals(1, db.loadAppInfos().size());

        // A hidden app keeps its row for loadAllApps, which reports isHide, but loadAppInfos
        // leaves it out; with isHide cleared and container 7 it still returns nothing, so it
        // filters on the container too.
        info.isHide = true;
        LauncherModel.updateAppInDatabase(app, info);
        assertTrue(app.getModel().loadAllApps().get(0).isHide);
        assertEquals(0, db.loadAppInfos().size());
        info.isHide = false;
        info.container = 7L;
        LauncherModel.updateAppInDatabase(app, info);
        assertEquals(0, db.loadAppInfos().size());
    }

    /**
     * Inserts a favorites row with only its container set and returns the new _id, parsed from the
     * last path segment of the URI the provider returns; a folder's child takes the folder's id as
     * its container.
     */
    private long insertFavorite(long container) {
        ContentValues values = new ContentValues();
        values.put("container", container);
        return Long.parseLong(app.getContentResolver().insert(FAVORITES, values).getLastPathSegment());
    }

    @Test
    public void folderDeleteTakesItsContentsAndNotifiesOnlyWhenAsked() {
        // A one-element array lets the anonymous observer count calls; with a null Handler,
        // onChange is not posted to a looper.
        final int[] changes = new int[1];
        app.getContentResolver().registerContentObserver(FAVORITES, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        // A folder row, one child inside it and an unrelated row; the three plain inserts leave
        // the count at 0, so these inserts send no change notification.
        FolderInfo folder = new FolderInfo();
        folder.id = insertFavorite(-100L);
        insertFavorite(folder.id);
        long other = insertFavorite(-100L);
        assertEquals(0, changes[0]);

        // The delete removes both the folder row and its child, sends exactly one change, and
        // leaves only the unrelated row.
        LauncherModel.deleteFolderContentsFromDatabase(app, folder);
        assertEquals(1, changes[0]);
        try (Cursor c = app.getContentResolver().query(FAVORITES, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(other, c.getLong(c.getColumnIndexOrThrow("_id")));
            assertEquals(1, c.getCount());
        }
    }
}
