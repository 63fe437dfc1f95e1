/*
 * Drives each all-apps job through a Robolectric Launcher on a fixed 360x640dp xhdpi screen, the
 * way a user reaches it. open() starts or restarts the activity through the shared controller and
 * taps the all-apps button. grid() renders the pages as text, and icon() finds an entry's view by
 * title. Most tests compare grid strings before and after a second open(), which shows whether the
 * new order was stored. menuItem() reaches the Menu-key popup: row 0 is sort, 1 classify, 2 hide
 * and 3 show hidden. tearDown resets the two preferences that the tests change.
 */
package com.talletia.milauncher;

import static com.android.launcher2.LauncherDriver.centre;
import static com.android.launcher2.LauncherDriver.click;
import static com.android.launcher2.LauncherDriver.idle;
import static com.android.launcher2.LauncherDriver.start;
import static com.android.launcher2.LauncherDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.SampleApps;
import com.common.LocalConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The all-apps menu's jobs, each through the Launcher as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllAppsTest {
    /**
     * Application context, used for the preference helpers and the shadowed package manager.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Kept between open() calls and handed back to start(); tests that reopen read the current
     * launcher from it.
     */
    private ActivityController<Launcher> mController;

    /**
     * Starts the launcher (the first time with the host's sample apps) and opens all apps.
     */
    private Launcher open() throws Exception {
        mController = start(mController);
        click(mController.get(), R.id.all_apps_button);
        return mController.get();
    }

    @After
    public void tearDown() {
        // Filter 0 is manual order and smart type off is the plain grid, the state the later
        // tests' expected strings assume.
        LocalConfigHelper.setAppsFilter(mContext, 0);
        LocalConfigHelper.setIsSmartType(mContext, false);
    }

    /**
     * The titles on the grid's pages, row by row.
     */
    static String grid(Launcher launcher) {
        MiAppsPagedView apps = launcher.getAppsPagedView();
        StringBuilder sb = new StringBuilder();
        // Walks every page and visits cells row by row, y before x, skipping empty cells.
        for (int p = 0; p < apps.getPageCount(); p++) {
            MiCellLayout page = (MiCellLayout) apps.getPageAt(p);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getChildAt(x, y);
                    // A folder is written in brackets using the text of its folder_icon_name
                    // child; an app is written using its own text.
                    if (v instanceof FolderIcon) {
                        sb.append('[').append(((TextView) v.findViewById(R.id.folder_icon_name))
                                .getText()).append("] ");
                    } else if (v != null) {
                        sb.append(((TextView) v).getText()).append(' ');
                    }
                }
            }
            // Each page ends with "|", and trim() drops the trailing space, so one page reads like
            // "Browser Camera [Tools] Gallery Messages |".
            sb.append("| ");
        }
        return sb.toString().trim();
    }

    static View icon(Launcher launcher, String title) {
        MiAppsPagedView apps = launcher.getAppsPagedView();
        // Searches the filtered entries by title with contentEquals, because titles are
        // CharSequences. An entry carrying folderInfo is mapped to that folder's view, otherwise
        // to the app's own view. Returns null when no title matches.
        for (ApplicationInfo app : apps.getFilteredApps()) {
            if (title.contentEquals(app.title)) {
                return apps.getViewForTag(app.folderInfo != null ? app.folderInfo : app);
            }
        }
        return null;
    }

    /**
     * Opens the popup menu with the Menu key and taps its row.
     */
    private static void menuItem(Launcher launcher, int row) {
        // Sends a Menu key down, then idles 300 ms so the popup can show before it is fetched.
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The row list is the first child of the popup's content. getView builds that row afresh,
        // and performClick fires the row's own click handler; idle(300) lets the chosen mode open.
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        list.getAdapter().getView(row, null, list).performClick();
        idle(300);
    }

    @Test
    public void theAllAppsButtonOpensTheAppsInPagesAndBackCloses() throws Exception {
        Launcher launcher = open();
        assertTrue(launcher.isAllAppsVisible());
        // The default layout is one page holding four apps and the Tools folder, so the page
        // indicator has a single dot.
        assertEquals("Browser Camera [Tools] Gallery Messages |", grid(launcher));
        DotPageIndicator dots = (DotPageIndicator) launcher.findViewById(R.id.pageIndicator_apps);
        assertEquals(1, dots.getChildCount());
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void aTapStartsTheAppAndCountsIt() throws Exception {
        Launcher launcher = open();
        icon(launcher, "Gallery").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.gallery", started.getComponent().getPackageName());
        // The launch is counted in the model: after one tap, Gallery has one hit and every other
        // app has none.
        for (ApplicationInfo app : launcher.getModel().loadAllApps()) {
            assertEquals(app.title + " hits", "Gallery".contentEquals(app.title) ? 1 : 0,
                    app.hitFrequency);
        }
    }

    @Test
    public void anAppStartedFromAFolderCountsForMostUsed() throws Exception {
        // Filter 2 is top-hit order. Clock is tapped twice inside Tools and Gallery once. Opening
        // folder edit shows all apps in the grid, so the order is Clock (2 hits), Gallery (1),
        // then the apps without hits.
        LocalConfigHelper.setAppsFilter(mContext, 2);
        Launcher launcher = open();
        icon(launcher, "Gallery").performClick();
        icon(launcher, "Tools").performClick();
        idle(300);
        Folder folder = launcher.getOpenFolder();
        View clock = ((MiCellLayout) ((MiFolderPagedView) folder.findViewById(
                R.id.folder_paged_view)).getPageAt(0)).getChildAt(0, 0);
        clock.performClick();
        clock.performClick();
        folder.findViewById(R.id.folder_edit).performClick();
        idle(300);
        assertEquals("Clock Gallery Browser Camera Messages |", grid(launcher));
    }

    @Test
    public void eachSortOrderRearrangesTheGridAndSurvivesARestart() throws Exception {
        // Adds Abacus and sets up the host again. Install times of 2 for Gallery and 1 for Camera
        // give the time order Gallery, Camera, then the rest.
        SampleApps.install("abacus");
        LauncherStart.setUpHost();
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo("com.example.gallery")
                .firstInstallTime = 2;
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo("com.example.camera")
                .firstInstallTime = 1;
        Launcher launcher = open();
        // One tap on Messages gives it the only hit, which puts it first in top-hit order.
        icon(launcher, "Messages").performClick();
        String[] orders = {
                "Browser Camera [Tools] Abacus Gallery Messages |",
                "[Tools] Gallery Camera Abacus Browser Messages |",
                "[Tools] Messages Abacus Browser Camera Gallery |",
                "[Tools] Abacus Browser Camera Gallery Messages |" };
        int[] buttons = { R.id.sort_by_time, R.id.sort_by_top_hit, R.id.sort_by_alphabetic,
                R.id.sort_by_manual };
        // The filter value each button stores. orders is indexed by filter value, so the time
        // button (filter 1) expects orders[1].
        int[] filters = { 1, 2, 3, 0 };
        for (int i = 0; i < buttons.length; i++) {
            menuItem(launcher, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            idle(300);
            assertFalse(dialog.isShowing());
            assertEquals(orders[filters[i]], grid(launcher));
            // open() restarts the launcher; the same order afterwards shows the chosen filter was
            // stored. The restarted launcher is taken from the controller for the next round.
            assertEquals(orders[filters[i]], grid(open()));
            launcher = mController.get();
        }
    }

    @Test
    public void classifyPreviewsSmartFoldersThatOkKeepsAndGiveUpAndUndoDrop() throws Exception {
        Launcher launcher = open();
        String normal = "Browser Camera [Tools] Gallery Messages |";
        String smart = "[Internet] [Media] [Chat] [Tools] |";
        // Row 1 asks for confirmation first; its positive button shows the smart-folder preview.
        menuItem(launcher, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(smart, grid(launcher));
        click(launcher, R.id.classify_give_up_btn);
        assertEquals(normal, grid(launcher));

        // The second time, row 1 shows the preview at once with no dialog. Back asks whether to
        // leave, and confirming drops the preview.
        menuItem(launcher, 1);
        assertEquals(smart, grid(launcher));
        launcher.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(normal, grid(launcher));

        menuItem(launcher, 1);
        // OK keeps the smart folders, and they are still there after a restart.
        click(launcher, R.id.classify_ok_btn);
        assertEquals(smart, grid(launcher));
        assertEquals(smart, grid(open()));
    }

    @Test
    public void givingUpASecondClassificationKeepsTheGridAsItWas() throws Exception {
        Launcher launcher = open();
        menuItem(launcher, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        click(launcher, R.id.classify_ok_btn);
        // Tools is long-pressed, dragged to Internet's centre and dropped; back then leaves edit
        // mode, and Tools sits first.
        int[] to = centre(launcher, icon(launcher, "Internet"));
        long down = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, down, centre(launcher, icon(launcher, "Tools")));
        idle(1000);
        touch(launcher, MotionEvent.ACTION_MOVE, down, to);
        touch(launcher, MotionEvent.ACTION_UP, down, to);
        idle(1000);
        launcher.onBackPressed();
        String moved = "[Tools] [Internet] [Media] [Chat] |";
        assertEquals(moved, grid(launcher));

        menuItem(launcher, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 0, 0);
        idle(300);
        assertEquals("[Internet] [Media] [Chat] [Tools] |", grid(launcher));
        click(launcher, R.id.classify_give_up_btn);
        assertEquals(moved, grid(launcher));
        assertEquals(moved, grid(open()));
    }

    @Test
    public void hiddenAppsLeaveTheGridAndComeBackOnRequest() throws Exception {
        Launcher launcher = open();
        // In hide mode a tap marks Camera and done hides it; the hidden state survives a restart.
        menuItem(launcher, 2);
        icon(launcher, "Camera").performClick();
        click(launcher, R.id.hide_done_btn);
        assertEquals("Browser [Tools] Gallery Messages |", grid(open()));
        launcher = mController.get();

        // Row 3 shows only hidden apps; tapping Camera and done brings it back to its old place.
        menuItem(launcher, 3);
        assertEquals("Camera |", grid(launcher));
        icon(launcher, "Camera").performClick();
        click(launcher, R.id.hide_done_btn);
        assertEquals("Browser Camera [Tools] Gallery Messages |", grid(launcher));
    }

    @Test
    public void aLongPressEntersEditModeAndDraggingAnIconMovesItAndStoresTheOrder()
            throws Exception {
        Launcher launcher = open();
        int[] from = centre(launcher, icon(launcher, "Messages"));
        int[] to = centre(launcher, icon(launcher, "Camera"));
        long down = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, down, from);
        // Idling 1000 ms with the finger down passes the long-press time, which enters edit mode
        // (display mode 2) and starts dragging Messages.
        idle(1000);
        assertTrue(launcher.isEditMode());
        assertEquals(2, launcher.getAppsPagedView().getDisplayMode());
        assertTrue(launcher.getDragController().isDragging());
        touch(launcher, MotionEvent.ACTION_MOVE, down, to);
        touch(launcher, MotionEvent.ACTION_UP, down, to);
        idle(1000);
        assertFalse(launcher.getDragController().isDragging());
        // Messages is dropped on Camera's cell, takes it, and the following entries shift right.
        // The icon is visible again after the drop, and the order survives leaving edit mode and a
        // restart.
        String moved = "Browser Messages Camera [Tools] Gallery |";
        assertEquals(moved, grid(launcher));
        assertEquals(View.VISIBLE, icon(launcher, "Messages").getVisibility());
        launcher.onBackPressed();
        assertFalse(launcher.isEditMode());
        assertEquals(moved, grid(open()));
    }
}
