/*
 * Checks the home screen workspace under Robolectric: the start page and its dots, swiping,
 * flinging and snapping with and without cycling, the page effects drawn mid swipe, moving items
 * between cells, the cell layout's free-cell search, and reloading titles on a locale change.
 * Swipes go through drag, which sends a down, ten moves and an optional up straight to the
 * workspace and then settles it; move does a long-press drag of a single item onto a cell. Pixel
 * checks draw the whole window and read colours from it. Each test starts the launcher through
 * start, which reuses the controller so later starts see what earlier ones stored.
 */
package com.android.launcher2;

import static com.android.launcher2.LauncherDriver.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.LocalConfigHelper;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> mController;

    private Launcher start() throws Exception {
        mController = LauncherDriver.start(mController);
        return mController.get();
    }

    /**
     * Drags across the workspace from fromX to toX in steps of 10 ms (fast) or 100 ms, lifting
     * the finger at the end if up, then runs frames until the pages rest.
     */
    private static void drag(MiWorkspace ws, int fromX, int toX, boolean fast, boolean up) {
        long down = SystemClock.uptimeMillis();
        // All events run along the vertical middle of the workspace.
        int y = ws.getHeight() / 2;
        int step = fast ? 10 : 100;
        ws.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The ten moves split the distance evenly in integer steps: from 540 to 180 each move
            // goes 36 pixels left. Event times rise by step each move, so a fast drag gives a much
            // higher release speed than a slow one.
            ws.dispatchTouchEvent(MotionEvent.obtain(down, down + i * step,
                    MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        // Without up the finger stays down and nothing settles, which leaves the pages caught mid
        // swipe for drawing.
        if (up) {
            ws.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * step,
                    MotionEvent.ACTION_UP, toX, y, 0));
            settle(ws);
        }
    }

    private static void fling(MiWorkspace ws, boolean toNext) {
        int w = ws.getWidth();
        // Half a page in ten fast moves, leftwards to reach the next page and rightwards for the
        // previous one.
        drag(ws, toNext ? w * 3 / 4 : w / 4, toNext ? w / 4 : w * 3 / 4, true, true);
    }

    /**
     * The dot drawn in full white.
     */
    private static int selectedDot(Launcher launcher) {
        ViewGroup dots = (ViewGroup) launcher.findViewById(R.id.workspaceIndicator);
        Bitmap window = LauncherStart.drawWindow(launcher);
        int[] loc = new int[2];
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            dot.getLocationInWindow(loc);
            // The pixel one above each dot's centre is compared with exact white and the first dot
            // that matches wins; -1 means no dot was drawn white.
            if (window.getPixel(loc[0] + dot.getWidth() / 2, loc[1] + dot.getHeight() / 2 - 1)
                    == Color.WHITE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void startShowsTheDefaultScreenWithItsItemsAndATapStartsTheApp() throws Exception {
        Launcher launcher = start();
        MiWorkspace ws = launcher.getWorkspace();
        int defaultScreen = mContext.getResources().getInteger(R.integer.config_defaultScreen);
        assertEquals(mContext.getResources().getInteger(R.integer.config_desktopScreens),
                ws.getChildCount());
        assertEquals(defaultScreen, ws.getCurrentPage());
        // The scroll sits exactly one width per page in, so page 2 at a width of 720 is scrolled
        // to 1440.
        assertEquals(defaultScreen * ws.getWidth(), ws.getScrollX());
        // One dot per page.
        assertEquals(ws.getChildCount(),
                ((ViewGroup) launcher.findViewById(R.id.workspaceIndicator)).getChildCount());
        assertEquals(defaultScreen, selectedDot(launcher));

        // The default layout puts browser, camera and clock on cells 0, 1 and 3 of row 3.
        CellLayout page = (CellLayout) ws.getChildAt(2);
        String[] titles = {"Browser", "Camera", null, "Clock"};
        for (int x = 0; x < titles.length; x++) {
            // getChildAt(x, y) gives null for an empty cell, which the null title checks.
            View icon = page.getChildAt(x, 3);
            assertEquals(titles[x], icon == null ? null : ((TextView) icon).getText().toString());
        }
        page.getChildAt(1, 3).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.CameraActivity"),
                started.getComponent());
    }

    @Test
    public void aStoredHomeScreenPastTheLastFallsBackToTheMiddleOne() throws Exception {
        // 7 lies past the last of the five screens, so the launcher starts on the middle one, 2,
        // and stores 2 in place of 7.
        LocalConfigHelper.setDefaultScreen(mContext, 7);
        Launcher launcher = start();
        assertEquals(2, launcher.getWorkspace().getCurrentPage());
        assertEquals(2, LocalConfigHelper.getDefaultScreen(mContext));
    }

    @Test
    public void swipesAndFlingsMoveThePageAndDotsWrappingOnlyWhenCycling() throws Exception {
        // Cycling is switched on through the stored preference before start, so the launcher reads
        // it as it loads.
        mContext.getSharedPreferences("launcher.preferences.local_preference", 0).edit()
                .putBoolean(mContext.getString(R.string.key_screen_cycle), true).commit();
        Launcher launcher = start();
        MiWorkspace ws = launcher.getWorkspace();
        int w = ws.getWidth();

        // A slow drag of more than half a page goes on, one of less comes back.
        drag(ws, w * 4 / 5, w / 5, false, true);
        assertEquals(3, ws.getCurrentPage());
        // A fifth of a page, slowly, is not enough: the page snaps back to 3 and the scroll
        // returns to 3 * w.
        drag(ws, w * 3 / 5, w * 2 / 5, false, true);
        assertEquals(3, ws.getCurrentPage());
        assertEquals(3 * w, ws.getScrollX());
        assertEquals(3, selectedDot(launcher));

        fling(ws, true);
        assertEquals(4, ws.getCurrentPage());
        fling(ws, true);
        // With cycling on, going past the last page wraps to page 0 and the scroll ends at 0, not
        // past the end.
        assertEquals(0, ws.getCurrentPage());
        assertEquals(0, ws.getScrollX());
        assertEquals(0, selectedDot(launcher));
        fling(ws, false);
        assertEquals(4, ws.getCurrentPage());
        assertEquals(4, selectedDot(launcher));

        // Home goes back to the default screen; Back leaves the launcher as it is.
        mController.newIntent(new Intent(Intent.ACTION_MAIN));
        settle(ws);
        assertEquals(2, ws.getCurrentPage());
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());

        // With cycling off, three flings back from page 2 stop at page 0 instead of wrapping.
        ws.setCycleScreen(false);
        fling(ws, false);
        fling(ws, false);
        fling(ws, false);
        assertEquals(0, ws.getCurrentPage());
        assertEquals(0, ws.getScrollX());
    }

    private Bitmap drawnMidSwipe(int effectType) throws Exception {
        // The effect is stored before start, so the restarted launcher draws with it.
        LocalConfigHelper.setEffectType(mContext, effectType);
        Launcher launcher = start();
        MiWorkspace ws = launcher.getWorkspace();
        // A quarter page, slowly and left unreleased, so the window is drawn mid swipe.
        drag(ws, ws.getWidth() * 3 / 4, ws.getWidth() / 2, false, false);
        return LauncherStart.drawWindow(launcher);
    }

    private static Object transformer(MiWorkspace ws) throws Exception {
        // The effect and its transformer are private fields, so both are read by reflection;
        // mTransformer is looked up on the declared type of mTranEffect, and the class of the
        // current transformer is returned so sets can tell effects apart.
        Field effect = MiWorkspace.class.getDeclaredField("mTranEffect");
        effect.setAccessible(true);
        Field transformer = effect.getType().getDeclaredField("mTransformer");
        transformer.setAccessible(true);
        return transformer.get(effect.get(ws)).getClass();
    }

    @Test
    public void theSavedEffectChangesHowPagesAreDrawnMidSwipe() throws Exception {
        Bitmap plain = drawnMidSwipe(0);
        // Effect 4 changes the drawing from the plain effect 0.
        assertFalse(plain.sameAs(drawnMidSwipe(4)));

        // A group effect draws the pages itself: the icons on the default screen show.
        Bitmap group = drawnMidSwipe(10);
        assertFalse(group.sameAs(plain));
        // The launcher started last, the one using effect 10.
        MiWorkspace ws = LauncherApplication.getLauncher().getWorkspace();
        int drawn = 0;
        // Every fourth pixel in each direction across the workspace band above its bottom padding
        // is sampled; more than 100 samples differing from the wallpaper colour show that the
        // group effect drew the pages.
        for (int y = ws.getTop(); y < ws.getBottom() - ws.getPaddingBottom(); y += 4) {
            for (int x = 0; x < group.getWidth(); x += 4) {
                if (group.getPixel(x, y) != LauncherStart.WALLPAPER_COLOR) {
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 100);

        // Random picks another effect after page switches.
        LocalConfigHelper.setEffectType(mContext, 1);
        ws = start().getWorkspace();
        Set<Object> effects = new HashSet<Object>();
        effects.add(transformer(ws));
        // Eight flings alternate next and previous, so the page moves back and forth without
        // needing cycling; at least two transformer classes must have been seen.
        for (int i = 0; i < 8; i++) {
            fling(ws, i % 2 == 0);
            effects.add(transformer(ws));
        }
        assertTrue(effects.size() > 1);
    }

    @Test
    public void releaseAndSnapWrapAroundOnlyWhenCycling() throws Exception {
        MiWorkspace ws = start().getWorkspace();
        int w = ws.getWidth();
        int last = ws.getChildCount() - 1;
        // A fling goes on one page, a slow release to the nearest; the ends hold without cycling.
        assertEquals(3, ws.getPageForRelease(2 * w + w / 10, -5000));
        assertEquals(2, ws.getPageForRelease(2 * w + w / 10, 5000));
        assertEquals(3, ws.getPageForRelease(2 * w + w * 6 / 10, 0));
        // A third of a page beyond either end is held at that end when not cycling.
        assertEquals(0, ws.getPageForRelease(-w / 3, 5000));
        assertEquals(last, ws.getPageForRelease(last * w + w / 3, -5000));
        // Snapping past the end is clamped to the last page, both in current page and scroll.
        ws.snapToPage(last + 3);
        settle(ws);
        assertEquals(last, ws.getCurrentPage());
        assertEquals(last * w, ws.getScrollX());

        ws.setCycleScreen(true);
        // With cycling, the release may name -1 or last + 1, one page beyond either end.
        assertEquals(-1, ws.getPageForRelease(-w / 3, 5000));
        assertEquals(last + 1, ws.getPageForRelease(last * w + w / 3, -5000));
        // A snap to last + 1 ends on page 0 with the scroll at 0, and a snap to -1 ends on the
        // last page.
        ws.snapToPage(last + 1);
        settle(ws);
        assertEquals(0, ws.getCurrentPage());
        assertEquals(0, ws.getScrollX());
        ws.snapToPage(-1);
        settle(ws);
        assertEquals(last, ws.getCurrentPage());
        assertEquals(last * w, ws.getScrollX());
    }

    /**
     * Long-presses item and lets it go over cell (x, y) of its page.
     */
    private static void move(Launcher launcher, View item, int x, int y) {
        long down = SystemClock.uptimeMillis();
        LauncherDriver.touch(launcher, MotionEvent.ACTION_DOWN, down,
                LauncherDriver.centre(launcher, item));
        LauncherDriver.idle(1000);
        // The cell is read on the page given by the item's tag, so the item is dropped on its own
        // page.
        int[] at = LauncherDriver.cell(launcher, (CellLayout) launcher.getWorkspace()
                .getChildAt(((ItemInfo) item.getTag()).screen), x, y);
        LauncherDriver.touch(launcher, MotionEvent.ACTION_MOVE, down, at);
        LauncherDriver.touch(launcher, MotionEvent.ACTION_UP, down, at);
        LauncherDriver.idle(1000);
    }

    @Test
    public void aHomeScreenItemMovesToAFreeCellOfItsPageAndBackFromATakenOne() throws Exception {
        Launcher launcher = start();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(2);
        View camera = page.getChildAt(1, 3);
        // Cell (0, 3) holds Browser, so Camera goes back to (1, 3), Browser stays, and the dragged
        // view is visible again.
        move(launcher, camera, 0, 3);
        assertEquals(camera, page.getChildAt(1, 3));
        assertEquals("Browser", ((TextView) page.getChildAt(0, 3)).getText());
        assertEquals(View.VISIBLE, camera.getVisibility());

        move(launcher, camera, 2, 1);
        assertEquals(camera, page.getChildAt(2, 1));
        assertNull(page.getChildAt(1, 3));
        assertEquals(View.VISIBLE, camera.getVisibility());
        // A restart shows the move to (2, 1) was stored and (1, 3) left empty.
        page = (CellLayout) start().getWorkspace().getChildAt(2);
        assertEquals("Camera", ((TextView) page.getChildAt(2, 1)).getText());
        assertNull(page.getChildAt(1, 3));
    }

    @Test
    public void cellsAreOccupiedByTheirItemsAndTheNearestCellIsFound() throws Exception {
        CellLayout page = (CellLayout) start().getWorkspace().getChildAt(2);
        View camera = page.getChildAt(1, 3);
        int[] cell = new int[2];
        // Row 3 holds items at 0, 1 and 3, so four cells free in a row come first in row 0.
        assertTrue(page.getVacantCell(cell, 4, 1));
        assertArrayEquals(new int[] {0, 0}, cell);
        // These layout params are refused and the view is not added.
        assertFalse(page.addViewToCellLayout(new View(page.getContext()), -1, 0,
                new CellLayout.LayoutParams(3, 3, 2, 1), true));

        // The page padding is added to the child's centre, as findNearestArea takes coordinates
        // that include it.
        int x = camera.getLeft() + camera.getWidth() / 2 + page.getPaddingLeft();
        int y = camera.getTop() + camera.getHeight() / 2 + page.getPaddingTop();
        // Without the flag the nearest 1x1 area to Camera's centre is Camera's own cell; with it
        // the nearest free one, (2, 3); passing Camera as the view to ignore makes its own cell
        // count as free; no 4x4 area is free, so {-1, -1}.
        assertArrayEquals(new int[] {1, 3}, page.findNearestArea(x, y, 1, 1, null));
        assertArrayEquals(new int[] {2, 3}, page.findNearestArea(x, y, 1, 1, null, true, null));
        assertArrayEquals(new int[] {1, 3}, page.findNearestArea(x, y, 1, 1, camera, true, null));
        assertArrayEquals(new int[] {-1, -1}, page.findNearestArea(x, y, 4, 4, null, true, null));

        page.removeView(camera);
        // Once Camera is removed its cell is free again.
        assertArrayEquals(new int[] {1, 3}, page.findNearestArea(x, y, 1, 1, null, true, null));
        page.removeAllViews();
        assertTrue(page.getVacantCell(cell, 4, 4));
        // removeAllViews clears the items but the page keeps one child, and a 4x4 area is free.
        assertEquals(1, page.getChildCount());
    }

    @Test
    public void aNewLocaleLoadsTheAppsTitlesAgainAndTheSameOneKeepsThem() throws Exception {
        start();
        // The first start set up the sample apps, so addActivityIfNotPresent returns the Browser
        // activity already registered, whose label is then changed.
        ActivityInfo browser = shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.browser", "com.example.browser.BrowserActivity"));
        browser.nonLocalizedLabel = "Navigateur";
        // Restarting under a new locale reloads the titles and picks up the changed label.
        RuntimeEnvironment.setQualifiers("+fr");
        CellLayout page = (CellLayout) start().getWorkspace().getChildAt(2);
        assertEquals("Navigateur", ((TextView) page.getChildAt(0, 3)).getText().toString());
        // Under the same locale the stored title is kept even though the label changed again.
        browser.nonLocalizedLabel = "Web";
        page = (CellLayout) start().getWorkspace().getChildAt(2);
        assertEquals("Navigateur", ((TextView) page.getChildAt(0, 3)).getText().toString());
    }
}
