/*
 * Drives the all-apps folders through a Robolectric Launcher, reusing AllAppsTest's grid() and
 * icon() helpers. press() long-presses a view so a drag starts, and dropOn() moves the same
 * gesture to a target's centre and releases. The folder strip is a paged row of four entries per
 * page, where entry 0 creates a folder. Tests check the grid text, the strip, the home screen and
 * the stored database rows. Many of them restart through open() or start() so that stored state is
 * checked as well as what is on screen.
 */
package com.talletia.milauncher;

import static com.android.launcher2.LauncherDriver.cell;
import static com.android.launcher2.LauncherDriver.centre;
import static com.android.launcher2.LauncherDriver.click;
import static com.android.launcher2.LauncherDriver.idle;
import static com.android.launcher2.LauncherDriver.start;
import static com.android.launcher2.LauncherDriver.touch;
import static com.talletia.milauncher.AllAppsTest.grid;
import static com.talletia.milauncher.AllAppsTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.PagedViewIcon;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The folders of the all-apps menu, each job through the Launcher as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {
    private ActivityController<Launcher> mController;

    /**
     * Starts the launcher (the first time with the host's sample apps) and opens all apps.
     */
    private Launcher open() throws Exception {
        mController = start(mController);
        click(mController.get(), R.id.all_apps_button);
        return mController.get();
    }

    /**
     * Long-presses v, which starts dragging it; returns the time of the touch.
     */
    private static long press(Launcher launcher, View v) {
        // The down time is returned because the later move and up events must carry the same
        // gesture start. Idling 1000 ms passes the long-press time, so the drag is already
        // running.
        long down = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, down, centre(launcher, v));
        idle(1000);
        return down;
    }

    private static void dropOn(Launcher launcher, long down, View target) {
        int[] at = centre(launcher, target);
        touch(launcher, MotionEvent.ACTION_MOVE, down, at);
        touch(launcher, MotionEvent.ACTION_UP, down, at);
        // Idling lets the drop and its animations finish before the caller asserts.
        idle(1000);
    }

    private static MiCreateFolderPagedView strip(Launcher launcher) {
        return (MiCreateFolderPagedView) launcher.findViewById(R.id.folder_create_content);
    }

    /**
     * Entry index of the folder strip; 0 is "create folder".
     */
    static View stripIcon(Launcher launcher, int index) {
        // Four entries per page: index 5 is page 1, column 1, row 0.
        MiCellLayout page = (MiCellLayout) strip(launcher).getPageAt(index / 4);
        return page.getChildAt(index % 4, 0);
    }

    static String title(View v) {
        return ((TextView) v.findViewById(R.id.folder_icon_name)).getText().toString();
    }

    private static Folder openFolder(Launcher launcher, String title) {
        icon(launcher, title).performClick();
        // Clicking a folder icon opens it; 300 ms lets it appear.
        idle(300);
        return launcher.getOpenFolder();
    }

    @Test
    public void anAppDroppedOnCreateFolderMakesAStoredFolderInTheStripAndTheGrid()
            throws Exception {
        Launcher launcher = open();
        long down = press(launcher, icon(launcher, "Messages"));
        dropOn(launcher, down, stripIcon(launcher, 0));
        // The new folder shows at strip index 2. Messages leaves the grid, and the folder appears
        // in the grid's last place, also after a restart.
        assertEquals("Folder", title(stripIcon(launcher, 2)));
        String grid = "Browser Camera [Tools] Gallery [Folder] |";
        assertEquals(grid, grid(launcher));
        assertEquals(grid, grid(open()));
    }

    @Test
    public void anAppDroppedOnAStripFolderJoinsItAndAFullStripPages() throws Exception {
        Launcher launcher = open();
        dropOn(launcher, press(launcher, icon(launcher, "Messages")), stripIcon(launcher, 0));
        // Camera dropped on that strip folder joins it, giving two apps.
        dropOn(launcher, press(launcher, icon(launcher, "Camera")), stripIcon(launcher, 2));
        assertEquals("Browser [Tools] Gallery [Folder] |", grid(launcher));
        assertEquals(2, ((FolderInfo) stripIcon(launcher, 2).getTag()).size());

        View left = launcher.findViewById(R.id.top_arrow_left);
        View right = launcher.findViewById(R.id.top_arrow_right);
        // With one strip page there is nothing to the right, so the arrow is gone. Two more
        // created folders make five entries, which needs a second page at four per page.
        assertEquals(View.GONE, right.getVisibility());
        dropOn(launcher, press(launcher, icon(launcher, "Browser")), stripIcon(launcher, 0));
        dropOn(launcher, press(launcher, icon(launcher, "Gallery")), stripIcon(launcher, 0));
        assertEquals(2, strip(launcher).getPageCount());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        idle(1000);
        // computeScroll is called by hand to run the scroller, so that the current page reaches 1.
        // Then only the left arrow shows.
        strip(launcher).computeScroll();
        strip(launcher).computeScroll();
        assertEquals(1, strip(launcher).getCurrentPage());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
    }

    @Test
    public void anOpenFolderShowsItsAppsInPagesStartsOneAndALongPressDragsItOut()
            throws Exception {
        Launcher launcher = open();
        Folder folder = openFolder(launcher, "Tools");
        MiFolderPagedView pages = (MiFolderPagedView) folder.findViewById(R.id.folder_paged_view);
        assertEquals(1, pages.getPageCount());
        View clock = ((MiCellLayout) pages.getPageAt(0)).getChildAt(0, 0);
        assertEquals("Clock", ((TextView) clock).getText());
        clock.performClick();
        assertEquals("com.example.clock",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        long down = press(launcher, clock);
        assertTrue(launcher.getDragController().isDragging());
        assertTrue(launcher.isEditMode());
        // A long press inside the folder closes it and drags the app in edit mode. Dropping on the
        // create entry empties Tools and makes a one-app folder at strip index 2.
        assertNull(launcher.getOpenFolder());
        dropOn(launcher, down, stripIcon(launcher, 0));
        assertEquals(0, folder.getInfo().size());
        assertEquals(1, ((FolderInfo) stripIcon(launcher, 2).getTag()).size());
    }

    @Test
    public void anAppDraggedOutOfAnOpenFolderOntoTheGridTakesThatCellAndLeavesTheFolder()
            throws Exception {
        Launcher launcher = open();
        Folder folder = openFolder(launcher, "Tools");
        View clock = ((MiCellLayout) ((MiFolderPagedView) folder.findViewById(
                R.id.folder_paged_view)).getPageAt(0)).getChildAt(0, 0);
        // Clock dropped on Messages' cell takes that cell and leaves Tools; Messages shifts after
        // it, also after a restart.
        dropOn(launcher, press(launcher, clock), icon(launcher, "Messages"));
        assertEquals(0, folder.getInfo().size());
        String grid = "Browser Camera [Tools] Gallery Clock Messages |";
        assertEquals(grid, grid(launcher));
        assertEquals(grid, grid(open()));
    }

    @Test
    public void aFolderRenamedInPlaceShowsAndKeepsItsNewTitle() throws Exception {
        Launcher launcher = open();
        EditText name = (EditText) openFolder(launcher, "Tools").findViewById(R.id.folder_name);
        // The name field needs focus. The done action commits the new text, and back then closes
        // the folder.
        name.requestFocus();
        name.setText("Utilities");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        launcher.onBackPressed();
        assertNull(launcher.getOpenFolder());
        String grid = "Browser Camera [Utilities] Gallery Messages |";
        assertEquals(grid, grid(launcher));
        assertEquals(grid, grid(open()));
    }

    @Test
    public void folderEditModeChecksTheAppsThatDoneKeepsInTheFolderAndCancelDrops()
            throws Exception {
        Launcher launcher = open();
        // Folder edit closes the folder and switches the grid to display mode 9, where the
        // folder's apps are checked.
        openFolder(launcher, "Tools").findViewById(R.id.folder_edit).performClick();
        idle(300);
        assertNull(launcher.getOpenFolder());
        assertEquals(9, launcher.getAppsPagedView().getDisplayMode());
        assertTrue(((PagedViewIcon) icon(launcher, "Clock")).isChecked());
        assertFalse(((PagedViewIcon) icon(launcher, "Camera")).isChecked());
        // Tapping toggles the checks, so OK moves Camera into Tools and sends Clock out to the
        // grid's end, also after a restart.
        icon(launcher, "Camera").performClick();
        icon(launcher, "Clock").performClick();
        click(launcher, R.id.folder_edit_ok_btn);
        String grid = "Browser [Tools] Gallery Messages Clock |";
        assertEquals(grid, grid(launcher));
        launcher = open();
        assertEquals(grid, grid(launcher));

        openFolder(launcher, "Tools").findViewById(R.id.folder_edit).performClick();
        idle(300);
        icon(launcher, "Browser").performClick();
        // Cancel returns to display mode 1 and discards the check on Browser.
        click(launcher, R.id.folder_edit_cancel_btn);
        assertEquals(1, launcher.getAppsPagedView().getDisplayMode());
        assertEquals(grid, grid(launcher));
    }

    /**
     * The only item of home screen 1.
     */
    private static View homeItem(Launcher launcher) {
        // Workspace child 1 is home screen 1; the helper asserts it holds exactly one item.
        ViewGroup items = ((CellLayout) launcher.getWorkspace().getChildAt(1))
                .getShortcutsAndWidgets();
        assertEquals(1, items.getChildCount());
        return items.getChildAt(0);
    }

    @Test
    public void aFolderDroppedOnAThumbnailIsAHomeScreenFolderThatOpensStaysAndIsDeleted()
            throws Exception {
        Launcher launcher = open();
        long down = press(launcher, icon(launcher, "Tools"));
        // Dropping on the second thumbnail of the navigation gallery puts the folder on home
        // screen 1.
        dropOn(launcher, down, ((ViewGroup) launcher.findViewById(R.id.naviagtion_gallery_edit)
                .findViewById(R.id.scroll_container)).getChildAt(1));
        assertEquals("Tools", title(homeItem(launcher)));

        // Restarts so that the folder and its contents are read back from storage.
        mController = start(mController);
        launcher = mController.get();
        View tools = homeItem(launcher);
        assertEquals("Tools", title(tools));
        tools.performClick();
        idle(300);
        MiFolderPagedView pages = (MiFolderPagedView) launcher.getOpenFolder()
                .findViewById(R.id.folder_paged_view);
        ((MiCellLayout) pages.getPageAt(0)).getChildAt(0, 0).performClick();
        assertEquals("com.example.clock",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        launcher.onBackPressed();

        // Home screen 1 is made current so that the folder is on screen to be pressed.
        launcher.getWorkspace().setCurrentPage(1);
        idle(100);
        // Dropping on the delete target removes the folder from the screen; each remaining stored
        // favorite must then have container -100 and item type 0.
        dropOn(launcher, press(launcher, tools), launcher.findViewById(R.id.delete_target));
        assertEquals(0, ((CellLayout) launcher.getWorkspace().getChildAt(1))
                .getShortcutsAndWidgets().getChildCount());
        for (FavoriteInfo f : new LauncherDBManager(launcher).loadFavoritesWithWidget()) {
            assertEquals(-100, f.getContainer());
            assertEquals(0, f.getItemType());
        }
    }

    @Test
    public void aHomeScreenFolderKeepsItsNewTitleAndLosesTheAppDraggedOutOfIt() throws Exception {
        Launcher launcher = open();
        dropOn(launcher, press(launcher, icon(launcher, "Tools")), ((ViewGroup) launcher
                .findViewById(R.id.naviagtion_gallery_edit).findViewById(R.id.scroll_container))
                .getChildAt(1));
        mController = start(mController);
        launcher = mController.get();
        launcher.getWorkspace().setCurrentPage(1);
        idle(100);
        homeItem(launcher).performClick();
        idle(300);
        Folder folder = launcher.getOpenFolder();
        // A home-screen folder hides the edit button.
        assertEquals(View.GONE, folder.findViewById(R.id.folder_edit).getVisibility());
        EditText name = (EditText) folder.findViewById(R.id.folder_name);
        name.requestFocus();
        name.setText("Utilities");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View clock = ((MiCellLayout) ((MiFolderPagedView) folder.findViewById(
                R.id.folder_paged_view)).getPageAt(0)).getChildAt(0, 0);
        long down = press(launcher, clock);
        // Clock is dragged out to cell 3,3 of home screen 1. After a restart it is still there,
        // and the renamed Utilities folder is empty.
        int[] at = cell(launcher, (CellLayout) launcher.getWorkspace().getChildAt(1), 3, 3);
        touch(launcher, MotionEvent.ACTION_MOVE, down, at);
        touch(launcher, MotionEvent.ACTION_UP, down, at);
        idle(1000);

        mController = start(mController);
        CellLayout page = (CellLayout) mController.get().getWorkspace().getChildAt(1);
        assertEquals("Clock", ((TextView) page.getChildAt(3, 3)).getText().toString());
        View utilities = page.getShortcutsAndWidgets().getChildAt(0);
        assertEquals("Utilities", title(utilities));
        assertEquals(0, ((FolderInfo) utilities.getTag()).size());
    }

    @Test
    public void aStripOfRowsRefreshesTheOpenFolderOfTheIconInItsRow() throws Exception {
        Launcher launcher = open();
        MiCreateFolderPagedView strip = strip(launcher);
        // Reshapes the strip to one column and two rows per page; updateDatas rebuilds the pages,
        // so Tools moves to row 1 of page 0.
        strip.mCellCountX = 1;
        strip.mCellCountY = 2;
        strip.mCellCount = 2;
        strip.updateDatas();
        View tools = ((MiCellLayout) strip.getPageAt(0)).getChildAt(0, 1);
        tools.performClick();
        FolderInfo info = (FolderInfo) tools.getTag();
        // Duplicating the folder's first app and calling updateFoderIconUI must refresh the open
        // folder, which then shows two children.
        info.contents.add(info.contents.get(0));
        strip.updateFoderIconUI(info);
        MiFolderPagedView pages = (MiFolderPagedView) launcher.getOpenFolder()
                .findViewById(R.id.folder_paged_view);
        assertEquals(2, ((MiCellLayout) pages.getPageAt(0)).getPageChildCount());
    }
}
