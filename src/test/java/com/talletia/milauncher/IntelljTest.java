package com.talletia.milauncher;

import static com.talletia.milauncher.AllAppsTest.idle;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStartHost;
import com.android.launcher2.SampleApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The intelligent clean-up and the reminder clings, through the Launcher as the user meets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntelljTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private ActivityController<Launcher> mController;

    /**
     * Starts the launcher with the host's sample apps and moreApps others.
     */
    private Launcher start(int moreApps) throws Exception {
        for (int i = 0; i < moreApps; i++) {
            SampleApps.install("app" + i);
        }
        LauncherStartHost.setUpHost();
        mController = Robolectric.buildActivity(Launcher.class).setup();
        idle(300);
        return mController.get();
    }

    private static int visibility(Launcher launcher, int id) {
        View v = launcher.findViewById(id);
        return v == null ? View.GONE : v.getVisibility();
    }

    private static void turnTo(MiAppsPagedView apps, int page) {
        apps.snapToPage(page);
        idle(1000);
        apps.computeScroll();
        apps.computeScroll();
    }

    /**
     * Resumes the launcher as long after its first start as ago.
     */
    private void resumeAfter(Launcher launcher, long ago) {
        SharedPreferences sp = launcher.getSharedPreferences("intelligent_reminder", 0);
        sp.edit().putLong(launcher.getString(R.string.mi_next_remind_time),
                System.currentTimeMillis() - ago).commit();
        mController.pause().resume();
    }

    @Test
    public void eachReminderClingShowsOnceWhenItsRuleSays() throws Exception {
        Launcher launcher = start(20);
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(1000);
        MiAppsPagedView apps = launcher.getAppsPagedView();
        turnTo(apps, 1);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.folder_reminder_cling));
        launcher.dismissFolderReminderCling(null);
        turnTo(apps, 0);
        turnTo(apps, 1);
        assertEquals(View.GONE, visibility(launcher, R.id.folder_reminder_cling));

        resumeAfter(launcher, 20 * DAY);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.screenedit_reminder_cling));
        launcher.dismissScreenEditReminderCling(null);
        resumeAfter(launcher, 20 * DAY);
        assertEquals(View.GONE, visibility(launcher, R.id.screenedit_reminder_cling));
        resumeAfter(launcher, 70 * DAY);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.screenedit_reminder_cling));

        resumeAfter(launcher, 8 * HOUR + 60000);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.gestrue_reminder_cling));
        launcher.dismissGestureReminderCling(null);
        launcher.getIntelligentReminder().saveReminderValue(
                launcher.getString(R.string.mi_gesture), true);
        resumeAfter(launcher, 10 * DAY);
        assertEquals(View.GONE, visibility(launcher, R.id.gestrue_reminder_cling));
    }
}
