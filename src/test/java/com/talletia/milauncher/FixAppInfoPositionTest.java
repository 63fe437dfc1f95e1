/*
 * Checks that the two position fixers renumber the all-apps menu's places without gaps and store
 * them in the launcher's database. setUp installs three sample apps, creates the Launcher over an
 * emptied apps table and loads the apps. Each test scatters their places, runs a fixer on a 4 by 4
 * grid, then compares places() and the stored rows.
 */
package com.talletia.milauncher;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherProvider;
import com.android.launcher2.SampleApps;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixAppInfoPositionTest {
    private Launcher mLauncher;
    private ArrayList<ApplicationInfo> mApps;

    @Before
    public void setUp() throws Exception {
        SampleApps.install("browser");
        SampleApps.install("camera");
        SampleApps.install("clock");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.talletia.milauncher.settings");
        mLauncher = Robolectric.buildActivity(Launcher.class).create().get();
        // Without the default layout's rows of the all-apps menu
        mLauncher.getContentResolver().delete(
                Uri.parse("content://com.talletia.milauncher.settings/apps"), null, null);
        // Both tests' expected strings take this list in the order Browser, Camera, Clock.
        mApps = ((LauncherApplication) mLauncher.getApplication()).getModel().loadAllApps();
    }

    /**
     * One "title screen,x,y;" entry per app in list order, read from the smart fields when smart
     * is true, e.g. "Clock 1,0,0;".
     */
    private static String places(ArrayList<ApplicationInfo> apps, boolean smart) {
        StringBuilder sb = new StringBuilder();
        for (ApplicationInfo app : apps) {
            sb.append(app.title).append(smart
                    ? " " + app.smartScreen + "," + app.smartCellX + "," + app.smartCellY + ";"
                    : " " + app.screen + "," + app.getCellX() + "," + app.getCellY() + ";");
        }
        return sb.toString();
    }

    @Test
    public void fixAppsPositionClosesTheGapsAndStoresThem() {
        // Camera and Browser share screen 1, Camera leftmost; Clock is alone on screen 3. The
        // expectation packs screen 1 into screen 0 and moves Clock to screen 1, cell 0,0,
        // reordering the list.
        mApps.get(0).setPositionInfo(1, 2, 0);
        mApps.get(1).setPositionInfo(1, 0, 0);
        mApps.get(2).setPositionInfo(3, 1, 1);
        FixAppInfoPosition fix = new FixAppInfoPosition();
        fix.setup(mLauncher, 4, 4);
        fix.fixAppsPosition(mApps, 1);
        assertEquals("Camera 0,0,0;Browser 0,1,0;Clock 1,0,0;", places(mApps, false));
        List<FavoriteInfo> rows = new LauncherDBManager(mLauncher).loadAppInfos();
        // Three rows only because setUp deleted the default rows; rows follow the fixed list's
        // order, so row 2 is Clock.
        assertEquals(3, rows.size());
        assertEquals(mApps.get(2).componentName, rows.get(2).getComponentName());
        assertEquals(1, rows.get(2).getScreenNumber());
        assertEquals(0, rows.get(2).getCellX());
    }

    @Test
    public void fixSmartAppsPositionClosesTheGapsAndStoresThem() {
        // Browser, Camera and Clock take cells 3, 2 and 1 of smart screen 2, so the fix reverses
        // them into cells 0 to 2 of screen 0.
        for (int i = 0; i < 3; i++) {
            mApps.get(i).setSmartPositionInfo(2, 3 - i, 0);
        }
        FixSmartAppInfoPosition fix = new FixSmartAppInfoPosition();
        fix.setup(mLauncher, 4, 4);
        fix.fixAppsPosition(mApps, 1);
        assertEquals("Clock 0,0,0;Camera 0,1,0;Browser 0,2,0;", places(mApps, true));
        assertEquals(3, new LauncherDBManager(mLauncher).loadAppInfos().size());
    }
}
