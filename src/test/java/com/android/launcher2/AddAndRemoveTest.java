/*
 * Drives the launcher under Robolectric with real touch events to add items to the home screens
 * from the apps grid, the widgets and shortcuts panels and the thumbnail strips, and to remove or
 * uninstall them through the drop targets. Each test starts or restarts the launcher through
 * start, then reads results back through shared helpers: items and item for what a page holds,
 * favorites for what the database stores, and shownPage for where the workspace is headed. drag is
 * the common gesture: a long press, a single move, an optional hold and an optional release.
 * Restarts between steps show whether a change was stored, since the new launcher loads it back.
 */
package com.android.launcher2;

import static com.android.launcher2.LauncherDriver.centre;
import static com.android.launcher2.LauncherDriver.idle;
import static com.android.launcher2.LauncherDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.milauncher.MiMainMenuPagedView;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.PageHorizontalScrollView;
import com.talletia.milauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Supplier;

/**
 * Adding to the home screens from the menu's widgets and shortcuts panels and its screen strips,
 * and removing and uninstalling through the drop target bar, each through the Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddAndRemoveTest {
    /**
     * Application context used to reach the package manager and widget manager shadows and to read
     * the favorites database the launcher writes.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Null until the first start; each later start passes the running controller back to
     * LauncherDriver.start.
     */
    private ActivityController<Launcher> mController;

    /**
     * Starts the launcher, the first time with the host's sample apps, else anew.
     */
    private Launcher start() throws Exception {
        mController = LauncherDriver.start(mController);
        return mController.get();
    }

    /**
     * Long-presses from, moves onto to (found once the drag runs) and holds there for hold ms,
     * then lets go if drop.
     */
    private static void drag(Launcher launcher, View from, Supplier<View> to, long hold,
            boolean drop) {
        // Every event of one gesture carries this same down time, as MotionEvent expects within
        // one touch stream.
        long down = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, down, centre(launcher, from));
        // A second of holding still turns the press into a long press, so a drag must be running
        // by the assert that follows; the test fails there if the item could not be picked up.
        idle(1000);
        assertTrue(launcher.getDragController().isDragging());
        // The target is looked up only now because some targets, such as the drop target bar, may
        // only be shown and laid out once the drag has started.
        int[] at = centre(launcher, to.get());
        touch(launcher, MotionEvent.ACTION_MOVE, down, at);
        // hold gives hover actions, such as a thumbnail switching the workspace, time to run
        // before any release; with drop false the finger stays down and the caller must end the
        // gesture.
        idle(hold);
        if (drop) {
            touch(launcher, MotionEvent.ACTION_UP, down, at);
            idle(1000);
        }
    }

    /**
     * The titles of page's items, or its widgets' ids, in their order.
     */
    private static String items(ViewGroup page) {
        ViewGroup items = ((CellLayout) page).getShortcutsAndWidgets();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            // Widgets are written as # and their id, anything else by its text, so a page with
            // widget 7 and a Browser icon reads "#7 Browser"; an empty page gives the empty string
            // after trim.
            sb.append(v instanceof AppWidgetHostView ? "#" + ((AppWidgetHostView) v)
                    .getAppWidgetId() : ((TextView) v).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private static View item(ViewGroup page, String title) {
        ViewGroup items = ((CellLayout) page).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            // contentEquals compares the title with the view's CharSequence text without
            // converting it; the first match wins, and null comes back when no item has that
            // title.
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The home screen shown, or being scrolled to.
     */
    private static int shownPage(Launcher launcher) {
        MiWorkspace ws = launcher.getWorkspace();
        // While mNextPage holds anything other than -2 it is taken as the page being scrolled to,
        // so a test can check the destination before the scroll ends.
        return ws.mNextPage != -2 ? ws.mNextPage : ws.getCurrentPage();
    }

    private static ViewGroup apps(Launcher launcher) {
        // Only the first page of the apps grid is searched, so any app a test drags must sit on
        // it.
        return (ViewGroup) launcher.getAppsPagedView().getPageAt(0);
    }

    private static ViewGroup panel(Launcher launcher, int id) {
        return (ViewGroup) ((MiMainMenuPagedView) launcher.findViewById(id)).getPageAt(0);
    }

    private static ViewGroup thumbnails(Launcher launcher, int stripId) {
        // The tests treat child n of the strip's scroll container as the thumbnail of screen n.
        return (ViewGroup) launcher.findViewById(stripId).findViewById(R.id.scroll_container);
    }

    private String favorites() {
        StringBuilder sb = new StringBuilder();
        for (FavoriteInfo f : new LauncherDBManager(mContext).loadFavorites()) {
            // substring(12) drops the twelve-character prefix "com.example.", so
            // com.example.browser on screen 2 is written "browser@2"; entries keep the order
            // loadFavorites returns.
            sb.append(f.getComponentName().getPackageName().substring(12)).append('@')
                    .append(f.getScreenNumber()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Installs the 2x1 widget provider name of the installed package packageName.
     */
    private void addProvider(String packageName, String name) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(packageName, name);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = packageName;
        info.providerInfo.name = name;
        info.providerInfo.nonLocalizedLabel = info.label = name;
        // getApplicationInfo throws when the package is not installed, so callers install or set
        // up the package before adding its provider.
        info.providerInfo.applicationInfo = mContext.getPackageManager()
                .getApplicationInfo(packageName, 0);
        // The widget test expects a span of two cells from this minimum width.
        info.minWidth = 220;
        shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(info);
    }

    @Test
    public void aWidgetProviderInstalledWhileTheLauncherRunsIsListedAfterItsPackageBroadcast()
            throws Exception {
        Launcher launcher = start();
        // The package and its provider only appear after the launcher has started, so the panel
        // can list Memo only by reacting to the package-added broadcast sent below.
        SampleApps.install("notes");
        addProvider("com.example.notes", "Memo");
        mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")));
        launcher.showAppWidgetsPanel();
        idle(1000);
        assertEquals("Memo", items(panel(launcher, R.id.mifavor_widgets_content)));
    }

    @Test
    public void theWidgetsPanelListsTheWidgetsAndOneDroppedOnAThumbnailStaysOnThatScreen()
            throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
        // The host is set up before the providers are added so that com.example.clock's
        // application info can be found, and both providers exist when the launcher first loads.
        LauncherStart.setUpHost();
        for (String name : new String[] {"Weather", "Clock"}) {
            addProvider("com.example.clock", name);
        }
        // The shadow widget manager binds a widget id to a provider only when binding is allowed.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        Launcher launcher = start();
        // The host hands out id 7, which lets the assertions below name the widget "#7".
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        launcher.showAppWidgetsPanel();
        idle(1000);
        ViewGroup widgets = panel(launcher, R.id.mifavor_widgets_content);
        // Listed by label, so Clock comes before Weather though it was added second.
        assertEquals("Clock Weather", items(widgets));

        ViewGroup strip = thumbnails(launcher, R.id.all_app_batch_process_view);
        // Dropped on the thumbnail of screen 1, the widget lands on that screen even though the
        // workspace is not showing it.
        drag(launcher, item(widgets, "Weather"), () -> strip.getChildAt(1), 0, true);
        assertEquals("#7", items((ViewGroup) launcher.getWorkspace().getChildAt(1)));
        assertEquals("Weather", manager.getAppWidgetInfo(7).provider.getClassName());
        Launcher restarted = start();
        // After the restart the widget is rebuilt from the database: cell (1, 0) of screen 1 holds
        // it, with the id and the two-cell span it was stored with.
        View widget = ((CellLayout) restarted.getWorkspace().getChildAt(1)).getChildAt(1, 0);
        assertEquals(7, ((AppWidgetHostView) widget).getAppWidgetId());
        assertEquals(2, ((LauncherAppWidgetInfo) widget.getTag()).spanX);

        // A widget dropped on the delete target goes too
        restarted.getWorkspace().setCurrentPage(1);
        idle(100);
        drag(restarted, widget, () -> restarted.findViewById(R.id.delete_target), 0, true);
        assertEquals("", items((ViewGroup) restarted.getWorkspace().getChildAt(1)));
        // Removal must reach the database too, not just the page.
        assertTrue(restarted.getModel().loadAppWidgets().isEmpty());
    }

    @Test
    public void theShortcutsPanelListsTheMakersAndOneDroppedOnAThumbnailAddsItsShortcut()
            throws Exception {
        ComponentName maker = new ComponentName("com.example.messages", "Contact");
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(maker);
        // The ACTION_CREATE_SHORTCUT filter is what makes this activity a shortcut maker that the
        // panel lists.
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(maker,
                new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        Launcher launcher = start();
        launcher.showAppWidgetsPanel();
        idle(1000);
        launcher.findViewById(R.id.to_shortcuts_btn).performClick();
        idle(1000);
        ViewGroup shortcuts = panel(launcher, R.id.mifavor_shortcuts_content);
        assertEquals("Contact", items(shortcuts));

        ViewGroup strip = thumbnails(launcher, R.id.all_app_batch_process_view);
        // Dropping a maker adds nothing yet: it starts the maker for a result, and the shortcut
        // appears only once that result comes back.
        drag(launcher, item(shortcuts, "Contact"), () -> strip.getChildAt(3), 0, true);
        ShadowActivity.IntentForResult request =
                shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(maker, request.intent.getComponent());
        Intent shortcut = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mum")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON,
                        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The result carries the shortcut's intent, its name and an 8x8 icon; the launcher places
        // it on screen 3, the thumbnail it was dropped on.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shortcut);
        assertEquals("Mum", items((ViewGroup) launcher.getWorkspace().getChildAt(3)));
        // It is there after a restart, and a tap starts its intent
        Launcher restarted = start();
        View mum = item((ViewGroup) restarted.getWorkspace().getChildAt(3), "Mum");
        mum.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(restarted).getNextStartedActivity().getAction());
    }

    @Test
    public void theStripTakesAppsOnItsScreensAddsScreensPagesAndShowsTheScreenHeldOrTapped()
            throws Exception {
        Launcher launcher = start();
        launcher.showAllApps();
        idle(1000);
        ViewGroup gallery = thumbnails(launcher, R.id.naviagtion_gallery_edit);
        // Screen 0 starts empty, so after the drop Browser is its only item.
        drag(launcher, item(apps(launcher), "Browser"), () -> gallery.getChildAt(0), 0, true);
        assertEquals("Browser", items((ViewGroup) launcher.getWorkspace().getChildAt(0)));

        // The child after the last screen's thumbnail adds a screen when tapped, giving six
        // screens.
        gallery.getChildAt(5).performClick();
        idle(1000);
        assertEquals(6, launcher.getWorkspace().getChildCount());
        PageHorizontalScrollView strip = (PageHorizontalScrollView) launcher.findViewById(
                R.id.naviagtion_gallery_edit).findViewById(R.id.all_app_scrollview);
        launcher.findViewById(R.id.naviagtion_gallery_edit).findViewById(R.id.right_btn)
                .performClick();
        // The strip's scroll is stepped by hand, one computeScroll per 16 ms frame, so its page
        // change can run to the end within 50 frames.
        for (int i = 0; i < 50; i++) {
            strip.computeScroll();
            idle(16);
        }
        assertEquals(2, strip.getPageNumber());
        // The first thumbnail of the strip's second page is screen 5
        drag(launcher, item(apps(launcher), "Camera"), () -> gallery.getChildAt(5), 0, true);
        assertEquals("Camera", items((ViewGroup) launcher.getWorkspace().getChildAt(5)));
        // The three default items of screen 2 come first, then the two drops, in the order
        // loadFavorites returns them.
        assertEquals("browser@2 camera@2 clock@2 browser@0 camera@5", favorites());

        // Held for 1.5 s over screen 5's thumbnail without release, the drag hides the apps view
        // and switches the workspace to that screen.
        drag(launcher, item(apps(launcher), "Gallery"), () -> gallery.getChildAt(5), 1500, false);
        assertEquals(5, shownPage(launcher));
        assertFalse(launcher.isAllAppsVisible());
        // A cancel ends the still-running drag so nothing is dropped.
        touch(launcher, MotionEvent.ACTION_CANCEL, SystemClock.uptimeMillis(), new int[] {1, 1});

        launcher.showAppWidgetsPanel();
        idle(1000);
        // A plain tap on a thumbnail of the widgets panel's strip shows that screen and leaves the
        // apps view hidden.
        thumbnails(launcher, R.id.all_app_batch_process_view).getChildAt(1).performClick();
        assertEquals(1, shownPage(launcher));
        assertFalse(launcher.isAllAppsVisible());
    }

    /**
     * Holds app of the edit mode's grid over the thumbnail of screen until that home screen shows,
     * then lets go over its cell (x, y).
     */
    private static void holdAndDrop(Launcher launcher, String app, int screen, int x, int y) {
        launcher.showAllApps();
        idle(1000);
        ViewGroup gallery = thumbnails(launcher, R.id.naviagtion_gallery_edit);
        drag(launcher, item(apps(launcher), app), () -> gallery.getChildAt(screen), 1500, false);
        // The workspace must reach the screen before cell coordinates are read, since they depend
        // on where the page is drawn.
        LauncherDriver.settle(launcher.getWorkspace());
        assertFalse(launcher.isAllAppsVisible());
        int[] at = LauncherDriver.cell(launcher,
                (CellLayout) launcher.getWorkspace().getChildAt(screen), x, y);
        touch(launcher, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(), at);
        // Move and release at the same point, so the drop happens over cell (x, y).
        touch(launcher, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), at);
        idle(1000);
    }

    @Test
    public void anAppHeldOverAThumbnailIsLetGoOnACellOfThatScreenButNotOnAFullOne()
            throws Exception {
        Launcher launcher = start();
        for (ApplicationInfo app : launcher.getModel().loadAllApps()) {
            // The title check sits in the loop condition, so only Browser adds shortcuts: sixteen,
            // with i % 4 and i / 4 running over columns 0 to 3 of rows 0 to 3 (i = 5 goes to cell
            // (1, 1)), which fills screen 0.
            for (int i = 0; "Browser".contentEquals(app.title) && i < 16; i++) {
                LauncherModel.addItemToDatabase(mContext, app.makeShortcut(), -100L, 0, i % 4,
                        i / 4);
            }
        }
        // Restarting makes the launcher load the shortcuts written straight to the database.
        launcher = start();
        holdAndDrop(launcher, "Gallery", 1, 2, 1);
        View gallery = ((CellLayout) launcher.getWorkspace().getChildAt(1)).getChildAt(2, 1);
        assertEquals("Gallery", ((TextView) gallery).getText());
        // A restart shows the drop was stored.
        launcher = start();
        gallery = ((CellLayout) launcher.getWorkspace().getChildAt(1)).getChildAt(2, 1);
        assertEquals("Gallery", ((TextView) gallery).getText());

        // Taken before the refused drop, to show afterwards that the database did not change.
        String stored = favorites();
        holdAndDrop(launcher, "Camera", 0, 1, 1);
        // Screen 0 still holds exactly its sixteen shortcuts, so Camera was not added to the full
        // screen.
        assertEquals(16, ((CellLayout) launcher.getWorkspace().getChildAt(0))
                .getShortcutsAndWidgets().getChildCount());
        assertEquals(stored, favorites());
    }

    @Test
    public void aHomeScreenItemDroppedOnTheDeleteTargetGoes() throws Exception {
        Launcher launcher = start();
        ViewGroup page = (ViewGroup) launcher.getWorkspace().getChildAt(2);
        drag(launcher, item(page, "Camera"), () -> launcher.findViewById(R.id.delete_target), 0,
                true);
        // Camera is gone from screen 2 and from the database, and the drop target bar hides once
        // the drag ends.
        assertEquals("Browser Clock", items(page));
        assertEquals("browser@2 clock@2", favorites());
        assertFalse(launcher.findViewById(R.id.delete_target).isShown());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeTheDeleteTargetsIconStaysAboveItsLabelWhenADragPasses()
            throws Exception {
        Launcher launcher = start();
        ViewGroup page = (ViewGroup) launcher.getWorkspace().getChildAt(2);
        DeleteDropTarget delete = (DeleteDropTarget) launcher.findViewById(R.id.delete_target);
        // Left unreleased over the target, the delete target shows its pressed drawable as its top
        // compound drawable, index 1.
        drag(launcher, item(page, "Camera"), () -> delete, 0, false);
        assertSame(delete.mRemoveDrawablePressed, delete.mText.getCompoundDrawables()[1]);
        touch(launcher, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(),
                centre(launcher, item(page, "Browser")));
        // Moving off the target onto Browser brings back the normal drawable in the same top
        // position.
        assertSame(delete.mRemoveDrawable, delete.mText.getCompoundDrawables()[1]);
    }

    @Test
    public void aDownloadedAppDroppedOnTheUninstallTargetIsUninstalledASystemAppHasNoTarget()
            throws Exception {
        LauncherStart.setUpHost();
        // Flagging Camera as a system app before start is what later keeps the uninstall target
        // from showing for it.
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(
                "com.example.camera").applicationInfo.flags |=
                android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        Launcher launcher = start();
        launcher.showAllApps();
        idle(1000);
        View uninstall = launcher.findViewById(R.id.uninstall_target);
        drag(launcher, item(apps(launcher), "Messages"), () -> uninstall, 0, true);
        // The uninstall target does not remove the app itself; it starts a delete activity for the
        // package URI.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.messages", started.getDataString());

        // Not released: the assertions only check which target the drag shows.
        drag(launcher, item(apps(launcher), "Camera"), () -> uninstall, 0, false);
        assertFalse(uninstall.isShown());
        assertTrue(launcher.findViewById(R.id.delete_target).isShown());
    }
}
