/*
 * Drives the launcher under Robolectric to check the reminder clings and the clean-up of unused
 * apps and home-screen shortcuts the way a user reaches them. Tests back-date timestamps in the
 * "intelligent_reminder" shared preferences, so that a pause and resume or a second opening of all
 * apps crosses a timer's threshold, and then check which views show. A clean-up test taps the
 * warning button, confirms the dialog, reads the started intent and builds the list activity from
 * it, then acts on its rows through menu items. mController is set by start and reused by
 * resumeAfter, so start has to run first. Two tests need only the application context: one checks
 * the notifier and one the time-change broadcast.
 */
package com.talletia.milauncher;

import static com.android.launcher2.LauncherDriver.click;
import static com.android.launcher2.LauncherDriver.idle;
import static com.talletia.milauncher.AllAppsTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherDriver;
import com.android.launcher2.SampleApps;
import com.android.launcher2.ShortcutInfo;
import com.talletia.intellj.cleanup.IntelljListActivity;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.intellj.notifier.NormalNotifier;
import com.talletia.intellj.notifier.NotifyDTO;
import com.talletia.intellj.utils.IntelljUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The intelligent clean-up and the reminder clings, through the Launcher as the user meets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntelljTest {
    /**
     * HOUR is 3,600,000 ms and DAY is 86,400,000 ms, so 30 * DAY + 12 * HOUR is 2,635,200,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    /**
     * Null until start runs; start, resumeAfter and the workspace test all pause and resume this
     * same controller.
     */
    private ActivityController<Launcher> mController;

    /**
     * Starts the launcher with the host's sample apps and moreApps others.
     */
    private Launcher start(int moreApps) throws Exception {
        // Extra packages app0, app1, ... are installed before the launcher starts so that its
        // first load already sees them; the cling test passes 10 so that all apps has a page 1 to
        // turn to.
        for (int i = 0; i < moreApps; i++) {
            SampleApps.install("app" + i);
        }
        // The current controller is handed over, which is null on the first call.
        mController = LauncherDriver.start(mController);
        return mController.get();
    }

    /**
     * Stores the time under key as long ago as ago.
     */
    private static void lastCheck(Context context, String key, long ago) {
        // Stores now minus ago, so a positive ago back-dates the key and a negative one, as in the
        // clock test, puts it in the future; commit writes at once, so the next resume or
        // broadcast reads the new value.
        context.getSharedPreferences("intelligent_reminder", 0).edit()
                .putLong(key, System.currentTimeMillis() - ago).commit();
    }

    /**
     * The latest dialog must be an AlertDialog with a positive button; the idle lets the button's
     * action run before the caller goes on.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle(100);
    }

    /**
     * Taps the warning button and confirms its dialog; the clean-up list that its action starts.
     */
    private static IntelljListActivity openList(Launcher launcher, View warning) {
        // The order matters: the tap shows the dialog, and the list activity starts only after
        // confirm, so the started intent can only be read after that.
        warning.performClick();
        confirm();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The intent is resolved through the package manager rather than compared by component, so
        // an intent that names only an action passes as long as it resolves to
        // IntelljListActivity.
        assertEquals(IntelljListActivity.class.getName(), launcher.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // setup takes the activity through create, start and resume, so its list is filled before
        // rows are read.
        return Robolectric.buildActivity(IntelljListActivity.class, intent).setup().get();
    }

    /**
     * All apps open a second time (the first stores their places) with the last check of unused
     * apps a gap and a half day ago; the warning button.
     */
    private static View showAppsWarning(Launcher launcher) {
        // The first opening and the back press come before the back-dating, so the stored check
        // time is read only when all apps opens the second time.
        click(launcher, R.id.all_apps_button);
        launcher.onBackPressed();
        lastCheck(launcher, IntelljUtils.LAST_INTELLJ_CLEAN_TIME, 30 * DAY + 12 * HOUR);
        click(launcher, R.id.all_apps_button);
        return launcher.findViewById(R.id.app_warn_img);
    }

    private static View row(IntelljListActivity list, int i) {
        // getView with a null convert view inflates a fresh row for index i, so rows that are not
        // laid out on screen can still be read.
        ListView rows = (ListView) list.findViewById(R.id.cleanup_list);
        return rows.getAdapter().getView(i, null, rows);
    }

    /**
     * The list's rows: name and days unused.
     */
    private static String rows(IntelljListActivity list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ListView) list.findViewById(R.id.cleanup_list)).getCount(); i++) {
            sb.append(((TextView) row(list, i).findViewById(R.id.sf_name)).getText()).append(": ")
                    .append(((TextView) row(list, i).findViewById(R.id.unuse_days)).getText())
                    .append("; ");
        }
        // trim drops the space after the last "; ", which is why each expected string ends in ";".
        return sb.toString().trim();
    }

    private static void check(IntelljListActivity list, boolean checked, int... rows) {
        for (int i : rows) {
            ((CheckBox) row(list, i).findViewById(R.id.checkbox)).setChecked(checked);
        }
    }

    private static int visibility(Launcher launcher, int id) {
        View v = launcher.findViewById(id);
        // A missing cling counts as GONE, so the asserts hold both when a cling was never inflated
        // and when it was hidden.
        return v == null ? View.GONE : v.getVisibility();
    }

    private static void turnTo(MiAppsPagedView apps, int page) {
        // After the snap and the idle, computeScroll is called by hand to move the scroller, so
        // the page change is done before cling visibility is checked.
        apps.snapToPage(page);
        idle(1000);
        apps.computeScroll();
        apps.computeScroll();
    }

    /**
     * Resumes the launcher as long after its first start as ago.
     */
    private void resumeAfter(Launcher launcher, long ago) {
        // Back-dates the next-remind time, and pause and resume makes the launcher check it again.
        lastCheck(launcher, launcher.getString(R.string.mi_next_remind_time), ago);
        mController.pause().resume();
    }

    @Test
    public void eachReminderClingShowsOnceWhenItsRuleSays() throws Exception {
        // Ten extra apps give all apps a second page, and the folder cling shows on it.
        Launcher launcher = start(10);
        click(launcher, R.id.all_apps_button);
        MiAppsPagedView apps = launcher.getAppsPagedView();
        turnTo(apps, 1);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.folder_reminder_cling));
        launcher.dismissFolderReminderCling(null);
        // Turning away and back after the dismissal must not bring the cling back.
        turnTo(apps, 0);
        turnTo(apps, 1);
        assertEquals(View.GONE, visibility(launcher, R.id.folder_reminder_cling));
        // With the add-folder-by-hand value saved as true, going into edit mode of all apps and
        // leaving it shows the classify cling.
        launcher.getIntelligentReminder().saveReminderValue(
                launcher.getString(R.string.mi_add_folder_by_hand), true);
        launcher.gotoEditModeOfAllApps();
        idle(300);
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, visibility(launcher, R.id.appsclassify_reminder_cling));

        // 20 days shows the screen-edit cling; after it is dismissed another 20 days keeps it
        // hidden, and 70 days shows it again.
        resumeAfter(launcher, 20 * DAY);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.screenedit_reminder_cling));
        launcher.dismissScreenEditReminderCling(null);
        resumeAfter(launcher, 20 * DAY);
        assertEquals(View.GONE, visibility(launcher, R.id.screenedit_reminder_cling));
        resumeAfter(launcher, 70 * DAY);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.screenedit_reminder_cling));

        // Eight hours and one minute is enough for the gesture cling. Once it is dismissed and the
        // gesture value is saved, ten days later it stays hidden.
        resumeAfter(launcher, 8 * HOUR + 60000);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.gestrue_reminder_cling));
        launcher.dismissGestureReminderCling(null);
        launcher.getIntelligentReminder().saveReminderValue(
                launcher.getString(R.string.mi_gesture), true);
        resumeAfter(launcher, 10 * DAY);
        assertEquals(View.GONE, visibility(launcher, R.id.gestrue_reminder_cling));
    }

    @Test
    public void openingAllAppsAfterTheGapWarnsOfUnusedAppsAndListsThem() throws Exception {
        Launcher launcher = start(0);
        View warning = showAppsWarning(launcher);
        NotificationManager nm = (NotificationManager) launcher.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Reaching the warning also posts one notification.
        assertEquals(1, shadowOf(nm).size());
        assertEquals(View.VISIBLE, warning.getVisibility());
        IntelljListActivity list = openList(launcher, warning);
        assertEquals(View.GONE, warning.getVisibility());
        // start(0) leaves only the host's sample apps, and all of them show as never used.
        assertEquals("Browser: Never used; Camera: Never used; Gallery: Never used; "
                + "Messages: Never used;", rows(list));
    }

    @Test
    public void checkedAppsGoIntoAFolderAreHiddenOrUninstalledAndTheListClosesWhenEmpty()
            throws Exception {
        Launcher launcher = start(0);
        // Flagging Messages as a system app makes the later uninstall refuse it with the
        // built-in-app toast.
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo(
                "com.example.messages").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        IntelljListActivity list = openList(launcher, showAppsWarning(launcher));
        // With all four rows unchecked, hiding has nothing selected and only shows the select-null
        // toast.
        check(list, false, 0, 1, 2, 3);
        shadowOf(list).clickMenuItem(R.id.hide_app);
        assertEquals(list.getString(R.string.ic_select_null), ShadowToast.getTextOfLatestToast());

        check(list, true, 0);
        shadowOf(list).clickMenuItem(R.id.hide_app);
        idle(200);
        assertNull(icon(launcher, "Browser"));
        // With Browser's row gone, rows 1 and 2 are Gallery and Messages: Gallery is uninstalled
        // and Messages is refused, which leaves Camera and Messages.
        check(list, true, 1, 2);
        shadowOf(list).clickMenuItem(R.id.uninstall_app);
        confirm();
        // Delivers the pending uninstall results so the list can drop the removed app.
        shadowOf(launcher.getPackageManager()).doPendingUninstallCallbacks();
        idle(2000);
        assertEquals(list.getString(R.string.ic_buil_in_app, "Messages"),
                ShadowToast.getTextOfLatestToast());
        assertEquals("Camera: Never used; Messages: Never used;", rows(list));

        // Messages is still checked from the uninstall step, so checking Camera puts both into the
        // "Rarely used" folder; that empties the list and the activity finishes.
        check(list, true, 0);
        shadowOf(list).clickMenuItem(R.id.folder_app);
        idle(200);
        assertTrue(list.isFinishing());
        FolderInfo folder = (FolderInfo) icon(launcher, "Rarely used").getTag();
        assertEquals("Camera Messages", folder.contents.get(0).title + " "
                + folder.contents.get(1).title);
        // In edit mode the new folder appears third in the strip.
        launcher.gotoEditModeOfAllApps();
        idle(1000);
        assertEquals("Rarely used", FolderTest.title(FolderTest.stripIcon(launcher, 2)));
    }

    @Test
    public void theHomeScreensCheckOffersUnusedShortcutsAndDeletesTheCheckedOnes()
            throws Exception {
        Launcher launcher = start(0);
        // Back-dates the workspace check by 30.5 days, and the resume shows the home-screen
        // warning.
        lastCheck(launcher, IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME, 30 * DAY + 12 * HOUR);
        mController.pause().resume();
        View warning = launcher.findViewById(R.id.warn_img);
        assertEquals(View.VISIBLE, warning.getVisibility());
        IntelljListActivity list = openList(launcher, warning);
        assertEquals(View.GONE, warning.getVisibility());
        assertEquals("Browser: Never used; Camera: Never used; Clock: Never used;", rows(list));

        // Only Clock is unchecked, so the delete removes Browser and Camera.
        check(list, false, 2);
        shadowOf(list).clickMenuItem(R.id.delete_shortcut);
        confirm();
        idle(1000);
        assertEquals("Clock: Never used;", rows(list));
        // Clock is left alone on workspace page 2, and only one favorite is left in the database.
        ViewGroup page = ((CellLayout) launcher.getWorkspace().getChildAt(2))
                .getShortcutsAndWidgets();
        assertEquals(1, page.getChildCount());
        assertEquals("Clock", ((ShortcutInfo) page.getChildAt(0).getTag()).title);
        assertEquals(1, new LauncherDBManager(launcher).loadFavorites().size());
    }

    @Test
    public void aSecondNotifyOpensTheListWithItsOwnApps() {
        // Needs no launcher; the notifier works from the application context alone.
        Context context = RuntimeEnvironment.getApplication();
        NormalNotifier notifier = new NormalNotifier(context);
        NotifyDTO dto = new NotifyDTO();
        dto.setIntentAction("com.talletia.intelligent.cleanup.IntelljListActivity");
        // The same DTO is posted twice with a new bundle each time, so both posts share its notify
        // id.
        for (String app : new String[] { "Browser", "Camera" }) {
            Bundle bundle = new Bundle();
            bundle.putString("app", app);
            dto.setBundle(bundle);
            notifier.notify(dto);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Only the latest notification for an id is kept, so its content intent carries the second
        // bundle, "Camera".
        Intent sent = shadowOf(shadowOf(nm).getNotification(dto.getNotifyId()).contentIntent)
                .getSavedIntent();
        assertEquals("Camera", sent.getBundleExtra("data_list").getString("app"));
    }

    @Test
    public void settingTheClockBackRestartsTheCleanUpTimersFromNow() {
        Context context = RuntimeEnvironment.getApplication();
        // A negative ago puts both check times five days in the future.
        lastCheck(context, IntelljUtils.LAST_INTELLJ_CLEAN_TIME, -5 * DAY);
        lastCheck(context, IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME, -5 * DAY);
        long now = System.currentTimeMillis();
        // The time-change broadcast has to reset both keys to a time between now, taken before the
        // broadcast, and the moment of the assert.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(100);
        SharedPreferences sp = context.getSharedPreferences("intelligent_reminder", 0);
        for (String key : new String[] { IntelljUtils.LAST_INTELLJ_CLEAN_TIME,
                IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME }) {
            long time = sp.getLong(key, 0);
            assertTrue(key, time >= now && time <= System.currentTimeMillis());
        }
    }
}
