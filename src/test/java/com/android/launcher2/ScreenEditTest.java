/*
 * Drives the screen editor, the grid of screen thumbnails, on a launcher started through
 * LauncherDriver. open starts the launcher and shows the editor as the settings do, tile reads the
 * editor's CellLayout by cell, and click presses a button inside a tile and lets the looper run
 * for a second. Each test then checks the workspace pages, the page indicator, the values kept by
 * LocalConfigHelper and the favorites' screen numbers after taps, deletes, home-screen changes and
 * drags. The default layout gives five screens, with screen 2 both current and default.
 */
package com.android.launcher2;

import static com.android.launcher2.LauncherDriver.centre;
import static com.android.launcher2.LauncherDriver.idle;
import static com.android.launcher2.LauncherDriver.settle;
import static com.android.launcher2.LauncherDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.LocalConfigHelper;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenEditTest {
    /**
     * These three are set by open, which every test calls first.
     */
    private Launcher mLauncher;
    private MiWorkspace mWorkspace;
    private ScreenEdit mEditor;

    /**
     * Starts the launcher and opens the editor as the settings do.
     */
    private void open() throws Exception {
        // start(null) runs the host set-up first, so each test begins with the sample apps, the
        // theme packages and the provider in place.
        mLauncher = LauncherDriver.start(null).get();
        mWorkspace = mLauncher.getWorkspace();
        mEditor = mLauncher.getScreenEdit();
        // The from-settings flag is set before the editor shows; the tap test relies on it when it
        // expects the settings activity to start.
        mEditor.setFromMisetting(true);
        mEditor.showPreviewScreen(true);
        idle(1000);
    }

    /**
     * The editor's tile at index i of its 3 by 3 grid, or null.
     */
    private ScreenEditItem tile(int i) {
        CellLayout grid = (CellLayout) mEditor.findViewById(R.id.layout);
        // Index to cell: column i % 3, row i / 3, so tile 5 is cell (2, 1) and tile 6 is cell (0,
        // 2); an empty cell gives null, which the first test expects of tile 6.
        return (ScreenEditItem) grid.getChildAt(i % 3, i / 3);
    }

    @Test
    public void openShowsATilePerScreenAndTheAddTileWithTheWorkspaceHidden() throws Exception {
        open();
        assertEquals(View.VISIBLE, mEditor.getVisibility());
        assertEquals(View.INVISIBLE,
                mLauncher.findViewById(R.id.workspaceIndicator).getVisibility());
        // The workspace drawn into a fresh bitmap must equal a blank bitmap of the same size, so
        // while the editor shows, the pages draw nothing.
        Bitmap pages = Bitmap.createBitmap(mWorkspace.getWidth(), mWorkspace.getHeight(),
                Bitmap.Config.ARGB_8888);
        mWorkspace.draw(new Canvas(pages));
        assertTrue(pages.sameAs(Bitmap.createBitmap(mWorkspace.getWidth(),
                mWorkspace.getHeight(), Bitmap.Config.ARGB_8888)));
        // Tiles 0 to 4 are the five screens, and only tile 2 is both current and default.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 2, tile(i).isCurrent());
            assertEquals(i == 2, tile(i).isDefaultScreenItem());
        }
        assertTrue(tile(5).findViewById(R.id.preview_add_btn) != null);
        assertNull(tile(6));
    }

    private void click(int tile, int button) {
        tile(tile).findViewById(button).performClick();
        idle(1000);
    }

    @Test
    public void tappingATileClosesTheEditorOnItsScreen() throws Exception {
        open();
        // Tapping tile 4's content closes the editor on page 4, scrolled to 4 page widths.
        click(4, R.id.item_content);
        assertEquals(View.GONE, mEditor.getVisibility());
        assertEquals(View.VISIBLE, mLauncher.findViewById(R.id.workspaceIndicator).getVisibility());
        assertEquals(4, mWorkspace.getCurrentPage());
        assertEquals(4 * mWorkspace.getWidth(), mWorkspace.getScrollX());

        // Reopening gets its own second of idle before the next tile is tapped.
        mEditor.showPreviewScreen(true);
        idle(1000);
        click(2, R.id.item_content);
        assertEquals(2, mWorkspace.getCurrentPage());
        // Opened from the settings, the editor goes back there once the screen has zoomed in.
        assertEquals("com.talletia.settings.MiSettings",
                shadowOf(mLauncher).getNextStartedActivity().getComponent().getClassName());

        // Back and Home leave the editor.
        mEditor.showPreviewScreen(true);
        idle(1000);
        // onBackPressed hides the editor at once, with no idle before the check; the MAIN intent
        // below does the same.
        mLauncher.onBackPressed();
        assertEquals(View.GONE, mEditor.getVisibility());
        idle(1000);
        mEditor.showPreviewScreen(true);
        idle(1000);
        assertEquals(View.VISIBLE, mEditor.getVisibility());
        mLauncher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(View.GONE, mEditor.getVisibility());
    }

    @Test
    public void theAddTileAppendsScreensUpToNine() throws Exception {
        open();
        ViewGroup dots = (ViewGroup) mLauncher.findViewById(R.id.workspaceIndicator);
        // Starting from five screens, n runs from 5 to 8; after each press the workspace, the
        // indicator dots and the stored screen count all equal n + 1, and the former add tile at
        // index n now holds a screen's content.
        for (int n = 5; n < 9; n++) {
            click(n, R.id.preview_add_btn);
            assertEquals(n + 1, mWorkspace.getChildCount());
            assertEquals(n + 1, dots.getChildCount());
            assertEquals(n + 1, LocalConfigHelper.getDesktopScreens(mLauncher));
            assertTrue(tile(n).findViewById(R.id.item_content) != null);
        }
        // At the limit the grid holds the nine screens and no add tile.
        CellLayout grid = (CellLayout) mEditor.findViewById(R.id.layout);
        // Nine children and no tenth means no add tile is shown past the ninth screen.
        assertEquals(9, grid.getShortcutsAndWidgets().getChildCount());
    }

    /**
     * Joins the screen number of each favorite in load order, so three items on screen 1 read
     * "111" and an empty table reads "".
     */
    private String screensInDatabase() {
        StringBuilder screens = new StringBuilder();
        for (FavoriteInfo favorite : new LauncherDBManager(mLauncher).loadFavorites()) {
            screens.append(favorite.getScreenNumber());
        }
        return screens.toString();
    }

    @Test
    public void deletingScreensMovesLaterItemsDownAndAsksFirstForOneWithItems() throws Exception {
        open();
        // Screen 0 holds no items and goes without a dialog: five screens become four, current and
        // default move from 2 to 1, and the three favorites are now stored on screen 1.
        click(0, R.id.item_del);
        assertEquals(4, mWorkspace.getChildCount());
        assertEquals(1, mWorkspace.getCurrentPage());
        assertEquals(mWorkspace.getWidth(), mWorkspace.getScrollX());
        assertEquals(1, mWorkspace.getDefaultPage());
        assertTrue(tile(1).isCurrent());
        assertEquals("111", screensInDatabase());
        assertEquals(4, LocalConfigHelper.getDesktopScreens(mLauncher));

        // Screen 1 now holds those items, so its delete first opens a dialog and the count stays
        // at 4 until the positive button is pressed; then the screen goes with its items and the
        // table is empty.
        click(1, R.id.item_del);
        assertEquals(4, mWorkspace.getChildCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle(1000);
        assertEquals(3, mWorkspace.getChildCount());
        assertEquals("", screensInDatabase());

        // Two more deletes of tile 0 leave one screen; deleting the last one is refused and a
        // toast explains why.
        click(0, R.id.item_del);
        click(0, R.id.item_del);
        assertEquals(1, mWorkspace.getChildCount());
        click(0, R.id.item_del);
        assertEquals(1, mWorkspace.getChildCount());
        assertEquals(mLauncher.getString(R.string.message_cannot_delete_desktop_screen),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingTheHomeScreenMovesTheMarkerAndTheNextStartOpensThere() throws Exception {
        open();
        // The set button on tile 3 moves the home marker and stores 3 as the default screen.
        click(3, R.id.item_set);
        assertTrue(tile(3).isDefaultScreenItem());
        assertFalse(tile(2).isDefaultScreenItem());
        assertEquals(3, LocalConfigHelper.getDefaultScreen(mLauncher));
        // A second Launcher, built while the first still runs, reads the stored default and opens
        // on page 3.
        Launcher next = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(300);
        assertEquals(3, next.getWorkspace().getCurrentPage());
    }

    @Test
    public void draggingATileReordersTheScreensWithTheirMarkersAndItems() throws Exception {
        open();
        // Screen 2, current and default, goes before screen 0.
        long down = SystemClock.uptimeMillis();
        // Tile centres are taken in drag-layer coordinates before the drag starts, since the tiles
        // move while it runs.
        ScreenEditItem dragged = tile(2);
        int[] from = centre(mLauncher, dragged);
        int[] over = centre(mLauncher, tile(1));
        int[] to = centre(mLauncher, tile(0));
        // A long press let go at once leaves the tile in its place.
        touch(mLauncher, MotionEvent.ACTION_DOWN, down, from);
        idle(1000);
        assertTrue(mLauncher.getDragController().isDragging());
        touch(mLauncher, MotionEvent.ACTION_UP, down, from);
        assertFalse(mLauncher.getDragController().isDragging());
        assertEquals(dragged, tile(2));

        touch(mLauncher, MotionEvent.ACTION_DOWN, down, from);
        idle(1000);
        // The move passes over tile 1 before reaching tile 0 and rests there 500 ms before the up;
        // settle then waits for the workspace's scroll to stop.
        touch(mLauncher, MotionEvent.ACTION_MOVE, down, over);
        touch(mLauncher, MotionEvent.ACTION_MOVE, down, to);
        idle(500);
        touch(mLauncher, MotionEvent.ACTION_UP, down, to);
        idle(1000);
        settle(mWorkspace);
        assertFalse(mLauncher.getDragController().isDragging());
        // The dragged tile now sits in cell 0 with its markers: current and default are page 0,
        // the favorites are stored on screen 0, and workspace page 0 holds their three views.
        assertEquals(dragged, tile(0));
        assertEquals(0, mWorkspace.getCurrentPage());
        assertEquals(0, mWorkspace.getDefaultPage());
        assertEquals("000", screensInDatabase());
        assertEquals(3, ((CellLayout) mWorkspace.getChildAt(0)).getShortcutsAndWidgets()
                .getChildCount());

        // The home marker still goes to the tile set, found by its cell.
        click(1, R.id.item_set);
        assertFalse(tile(0).isDefaultScreenItem());
        assertTrue(tile(1).isDefaultScreenItem());
    }
}
