/*
 * Drives the launcher's app search from end to end under Robolectric. open installs apps, starts
 * the launcher and opens all apps, then taps the search button. It then builds MiSearch from the
 * intent that tap recorded. type sets the real search field and polls until the adapter holds a
 * new result list, sleeping and draining the main looper between checks. rows renders every row
 * and brackets each ForegroundColorSpan range, so names and highlights can be compared as one
 * string. The last tests tap a result or its position button and check the launcher's all-apps
 * page, icon or folder highlight, and that a touch clears it.
 */
package com.talletia.search;

import static com.android.launcher2.LauncherDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherDriver;
import com.android.launcher2.SampleApps;
import com.talletia.milauncher.MiAppsPagedView;
import com.talletia.milauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * App search, reached from the all-apps menu's search button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    /**
     * Full list with no query: the five sample apps by Latin name, Clock included although it sits
     * in a folder, then the two Chinese labels that open installs.
     */
    private static final String ALL = "Browser Camera Clock Gallery Messages 音乐 重庆银行";
    private Launcher mLauncher;
    private ActivityController<MiSearch> mController;
    private MiSearch mSearch;
    private ListView mList;

    /**
     * SampleApps installs the component, then the shadow package manager's entry for its activity
     * gets the given label. Launcher and search therefore show the Chinese name.
     */
    private static void install(String name, String label) throws Exception {
        ComponentName component = SampleApps.install(name, android.R.drawable.sym_def_app_icon);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component).nonLocalizedLabel = label;
    }

    /**
     * Starts the launcher with the host's apps, two Chinese ones and moreApps others, opens all
     * apps and taps its search button.
     */
    private void open(int moreApps) throws Exception {
        install("music", "音乐");
        install("bank", "重庆银行");
        for (int i = 0; i < moreApps; i++) {
            SampleApps.install("app" + i);
        }
        mLauncher = LauncherDriver.start(null).get();
        LauncherDriver.click(mLauncher, R.id.all_apps_button);
        mLauncher.findViewById(R.id.search_btn).performClick();
        // The tap only records a start request, since no activity runs on its own here. The
        // recorded intent is replayed into a new MiSearch, so any extras the launcher set still
        // arrive.
        Intent intent = shadowOf(mLauncher).getNextStartedActivity();
        mController = Robolectric.buildActivity(MiSearch.class, intent).setup();
        mSearch = mController.get();
        mList = (ListView) mSearch.findViewById(R.id.list_view);
        // Lets the first full list load before any test reads the adapter.
        idle(1000);
    }

    private SearchAdapter adapter() {
        return (SearchAdapter) mList.getAdapter();
    }

    /**
     * The rows' names, the highlighted part in brackets.
     */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter().getCount(); i++) {
            // Each row is inflated fresh with no convertView, so reading it leaves the ListView's
            // own children alone.
            View row = adapter().getView(i, null, mList);
            CharSequence text = ((TextView) row.findViewById(R.id.text)).getText();
            StringBuilder name = new StringBuilder(text);
            if (text instanceof Spanned) {
                Spanned s = (Spanned) text;
                for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                    // Inserting ']' at the end first leaves the start offset valid. Example:
                    // Camera with a span over 1..3 becomes Cam]era, then C[am]era.
                    name.insert(s.getSpanEnd(span), ']').insert(s.getSpanStart(span), '[');
                }
            }
            sb.append(name).append(' ');
        }
        // Drops the trailing space; an empty adapter gives the empty string.
        return sb.toString().trim();
    }

    /**
     * Types text into the search field and waits for the filter's result.
     */
    private String type(String text) throws Exception {
        // A finished filter is recognised by a new list object, not by its contents, so this
        // reference is kept to compare against.
        List<MiSearch.SearchListItem> before = adapter().mActivitiesList;
        ((EditText) mSearch.findViewById(R.id.search_view)).setText(text);
        // At most 500 rounds of 10 ms, about five seconds. On timeout it returns the old rows, and
        // the caller's assertion shows the mismatch.
        for (int i = 0; i < 500 && adapter().mActivitiesList == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows();
    }

    @Test
    public void searchListsTheMenusAppsAndTheirFoldersAppsLatinNamesFirst() throws Exception {
        open(0);
        assertEquals(ALL, rows());
    }

    @Test
    public void typingFiltersByLatinTextPinyinInitialsOrChineseAndHighlights() throws Exception {
        open(0);
        assertEquals("C[am]era", type("am"));
        // Both yl and yy match 音乐, so initials from either reading of a character are accepted.
        assertEquals("[音乐]", type("yl"));
        assertEquals("[音乐]", type("yy"));
        // 重 read chong, then the letters after it, and 行 read hang
        assertEquals("[重庆银行]", type("cqyh"));
        // Chinese input matches a substring, and only that substring is highlighted.
        assertEquals("重庆[银行]", type("银行"));
        // No match leaves an empty list, which rows renders as "".
        assertEquals("", type("qqq"));
        assertEquals(ALL, type(""));
    }

    @Test
    public void aRecreatedSearchFiltersByItsRestoredText() throws Exception {
        open(0);
        type("am");
        // recreate rebuilds the activity from saved state, so the field's text returns and the new
        // instance must filter again. The old references point into the destroyed activity and are
        // read again.
        mController.recreate();
        mSearch = mController.get();
        mList = (ListView) mSearch.findViewById(R.id.list_view);
        // The new adapter has no earlier list to compare with, so this waits for the count to fall
        // to one instead.
        for (int i = 0; i < 500 && adapter().getCount() > 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("C[am]era", rows());
    }

    @Test
    public void tappingAResultStartsItsApp() throws Exception {
        open(0);
        type("gal");
        // A null view and position 0 go straight to the list's item-click listener.
        mList.performItemClick(null, 0, 0);
        Intent started = shadowOf(mSearch).getNextStartedActivity();
        assertEquals("com.example.gallery", started.getComponent().getPackageName());
    }

    @Test
    public void thePositionButtonShowsTheAppHighlightedOnItsPageOfAllApps() throws Exception {
        // Twelve more apps push the last one onto page 1 (editScreen 1), while all apps opens on
        // page 0.
        open(12);
        MiAppsPagedView apps = mLauncher.getAppsPagedView();
        ArrayList<ApplicationInfo> shown = apps.getFilteredApps();
        ApplicationInfo last = shown.get(shown.size() - 1);
        assertEquals(0, apps.getCurrentPage());
        assertEquals(1, last.editScreen);

        // Typing the full title puts that app in the first row.
        type(last.title.toString());
        adapter().getView(0, null, mList).findViewById(R.id.position_btn).performClick();
        idle(1000);
        assertTrue(mSearch.isFinishing());
        assertTrue(mLauncher.isAllAppsVisible());
        assertEquals(1, apps.getCurrentPage());
        View icon = apps.getViewForTag(last);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // An x inside the pager's width means the icon lies on the page now shown.
        assertTrue(at[0] >= 0 && at[0] < apps.getWidth());
        // The icon's highlight flag is private and is read by reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(icon, "mHighLightState"));

        long now = SystemClock.uptimeMillis();
        // A touch down at 10,10 on the launcher window is expected to clear the highlight.
        mLauncher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(ReflectionHelpers.<Boolean>getField(icon, "mHighLightState"));
    }

    @Test
    public void thePositionButtonHighlightsTheFolderOfAnAppInAFolder() throws Exception {
        open(0);
        type("clock");
        adapter().getView(0, null, mList).findViewById(R.id.position_btn).performClick();
        idle(1000);
        MiAppsPagedView apps = mLauncher.getAppsPagedView();
        // The Tools folder, third on the grid, holds Clock
        View folder = apps.getViewForTag(apps.getFilteredApps().get(2).folderInfo);
        // An app inside a folder highlights its folder through a background, and the next touch
        // down sets it back to null.
        assertNotNull(folder.getBackground());

        long now = SystemClock.uptimeMillis();
        mLauncher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(folder.getBackground());
    }
}
