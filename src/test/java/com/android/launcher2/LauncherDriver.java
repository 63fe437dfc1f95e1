package com.android.launcher2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * What the tests do to the launcher as the system and its user would: start it, let the main
 * looper run, tap its views, touch its drag layer (on a page's cells too) and wait for its pages
 * to rest.
 */
public final class LauncherDriver {

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the launcher: the first time (running is null) after the host's set-up, else in
     * place of the running one, which is destroyed.
     */
    public static ActivityController<Launcher> start(ActivityController<Launcher> running)
            throws Exception {
        if (running == null) {
            LauncherStart.setUpHost();
        } else {
            running.pause().stop().destroy();
        }
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle(300);
        return controller;
    }

    public static void click(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        idle(1000);
    }

    public static int[] centre(Launcher launcher, View v) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(v, loc);
        return new int[] {loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2};
    }

    /**
     * The centre of cell (x, y) of page, in the drag layer.
     */
    public static int[] cell(Launcher launcher, CellLayout page, int x, int y) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, loc);
        return new int[] {
                loc[0] + page.getPaddingLeft() + x * (page.mCellWidth + page.mWidthGap)
                        + page.mCellWidth / 2,
                loc[1] + page.getPaddingTop() + y * (page.mCellHeight + page.mHeightGap)
                        + page.mCellHeight / 2};
    }

    public static void touch(Launcher launcher, int action, long down, int[] at) {
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(down,
                SystemClock.uptimeMillis(), action, at[0], at[1], 0));
    }

    /**
     * Runs frames until the pages rest.
     */
    public static void settle(PagedView pages) {
        for (int i = 0; i < 200 && (!pages.mScroller.isFinished() || pages.mNextPage != -2); i++) {
            idle(16);
            pages.computeScroll();
        }
        idle(300);
    }
}
