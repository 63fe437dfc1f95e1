/*
 * Tests the MiSettings preference screen against the places its values live. ExtendConfigHelper's
 * static switches decide which entries exist, and the local shared preferences and Settings.System
 * hold the values. pref finds an entry by its string resource key. click runs the entry's click as
 * its list would, while tap sends a real down and up touch to one view in the entry's row, so a
 * switch and a title can be told apart. tearDown resets only the three enable flags after each
 * test, because those static fields would otherwise carry into the next test.
 */
package com.talletia.settings;

import static com.android.launcher2.LauncherDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.common.ExtendConfigHelper;
import com.common.LocalConfigHelper;
import com.talletia.intellj.reminder.IntelligentReminder;
import com.talletia.milauncher.R;
import com.talletia.theme.manager.ThemeSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiSettingsTest {
    /**
     * The application context the activity also uses, so values written here are the ones the
     * screen reads.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private MiSettings mSettings;

    @Before
    public void setUp() throws Exception {
        LauncherStart.setUpHost();
    }

    @After
    public void tearDown() {
        ExtendConfigHelper.ExCfgSupporStarusBarSettingEnable = false;
        ExtendConfigHelper.ExCfgSupportLockweatherSettingEnable = false;
        ExtendConfigHelper.ExCfgIsMultiSimEnabledEnable = false;
    }

    private void open() {
        // setup runs create, start and resume, so the preferences are inflated and bound before
        // idle drains work posted during start.
        mSettings = Robolectric.buildActivity(MiSettings.class).setup().get();
        idle(1000);
    }

    private Preference pref(int key) {
        // The resource id is turned into its key text first. A missing entry yields null, which
        // tests use to check that an entry was removed.
        return mSettings.findPreference(mSettings.getString(key));
    }

    /**
     * A tap on the entry's row, as its list passes it on.
     */
    private void click(int key) {
        // Passing the screen runs the same path as a list tap, so the activity's tree-click
        // handling sees the click too.
        pref(key).performClick(mSettings.getPreferenceScreen());
        idle(1000);
    }

    /**
     * A touch on the view viewId in the entry's row: its switch, or its title.
     */
    private void tap(int key, int viewId) {
        ListView list = mSettings.getListView();
        int position = 0;
        // The entry must be present, because the loop stops only once the adapter returns this
        // exact Preference object.
        while (list.getItemAtPosition(position) != pref(key)) {
            position++;
        }
        list.setSelection(position);
        idle(1000);
        // After setSelection scrolls the row into view, its child index is its position minus the
        // first visible one. For example, position 9 with 4 first visible is child 5.
        View view = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(viewId);
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Events go to the root in window coordinates, so normal dispatch picks whichever child
        // lies under the point. The up follows 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    private boolean checked(int key) {
        // Only valid for checkbox or switch entries; any other kind fails the cast.
        return ((TwoStatePreference) pref(key)).isChecked();
    }

    private String system(String name) {
        // Null when the key was never written, which the gesture test relies on.
        return Settings.System.getString(mContext.getContentResolver(), name);
    }

    @Test
    public void opensWithTheSupportedEntriesAndTheStoredValues() {
        // Each feature has an enable flag and a value. With the flag set, a false value removes
        // the entry, as the two asserts below expect.
        ExtendConfigHelper.ExCfgSupporStarusBarSettingEnable = true;
        ExtendConfigHelper.exCfgSupporStatusBarSetting = false;
        ExtendConfigHelper.ExCfgSupportLockweatherSettingEnable = true;
        ExtendConfigHelper.exCfgSupportLockweatherSetting = false;
        // The file name and keys must match what the screen reads, so these become its checked
        // states.
        mContext.getSharedPreferences("launcher.preferences.local_preference", 0).edit()
                .putBoolean("key_screen_cycle", true).putBoolean("key_auto_reminder", false).commit();
        Settings.System.putString(mContext.getContentResolver(), MiSettings.KEY_GESTURE_LOCKSCREEN, "1");
        open();
        assertNull(pref(R.string.key_statusbar_category));
        assertNull(pref(R.string.key_lockscreen_weather));
        assertNull(pref(R.string.key_wallpaper_call_screen));
        assertNotNull(pref(R.string.key_setting_lock_screen));
        assertNotNull(pref(R.string.key_screen_edit));
        // The summary names the current theme, here the default.
        assertEquals("Classic", pref(R.string.key_theme).getSummary());
        assertTrue(checked(R.string.key_screen_cycle));
        assertFalse(checked(R.string.key_auto_reminder));
        // Nothing stored: the configuration's default
        assertTrue(checked(R.string.key_show_badges));
        // Checked because the stored Settings.System value is "1".
        assertTrue(checked(R.string.key_gesture));
    }

    @Test
    public void checkboxesStoreWhereTheLauncherReadsAndCyclingReachesTheHomeScreens() {
        // A live launcher is built first so its workspace can be checked before and after the
        // change, and it is paused while settings are in front.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        assertFalse(launcher.get().getWorkspace().canCycleScreen());
        launcher.pause();
        open();
        // Each click toggles its entry: cycling goes from off to on, while the reminder and badges
        // start on by default and end off.
        click(R.string.key_screen_cycle);
        click(R.string.key_auto_reminder);
        click(R.string.key_show_badges);
        assertTrue(checked(R.string.key_screen_cycle));
        // LocalConfigHelper reads the same stored values, showing that the screen writes where the
        // launcher looks.
        assertTrue(LocalConfigHelper.getIsCycleScreen(mContext));
        assertFalse(LocalConfigHelper.getIsAutoReminder(mContext));
        assertFalse(LocalConfigHelper.getIsShowBadges(mContext));
        launcher.resume();
        // Resuming is enough for the workspace to pick up the new cycling value.
        assertTrue(launcher.get().getWorkspace().canCycleScreen());
    }

    @Test
    public void lockScreenSwitchesStoreTheirValuesAndTheGestureAsksFirst() {
        open();
        tap(R.string.key_lockscreen_weather, android.R.id.switch_widget);
        assertTrue(checked(R.string.key_lockscreen_weather));
        // Tapping the switch stores the value "1" under the weather key in Settings.System.
        assertEquals("1", system(MiSettings.KEY_LOCKSCREEN_WEATHER));

        // No gesture recorded: the switch stays off and asks to add one
        tap(R.string.key_gesture, android.R.id.switch_widget);
        // The dialog appears before anything is stored, so the switch and the system value stay
        // unset until a button is chosen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(checked(R.string.key_gesture));
        assertNull(system(MiSettings.KEY_GESTURE_LOCKSCREEN));
        // Positive stores "1" and starts the gesture recorder named below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("1", system(MiSettings.KEY_GESTURE_LOCKSCREEN));
        assertEquals("com.talletia.gesturesetting.GestureSetting",
                shadowOf(mSettings).getNextStartedActivity().getComponent().getClassName());
        tap(R.string.key_gesture, android.R.id.switch_widget);
        // Negative stores "0".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertEquals("0", system(MiSettings.KEY_GESTURE_LOCKSCREEN));

        // With KEY_GESTURE_NOT_NULL at "1" a gesture counts as recorded, and the switch turns on
        // and stores "1".
        Settings.System.putString(mContext.getContentResolver(), MiSettings.KEY_GESTURE_NOT_NULL, "1");
        tap(R.string.key_gesture, android.R.id.switch_widget);
        assertTrue(checked(R.string.key_gesture));
        assertEquals("1", system(MiSettings.KEY_GESTURE_LOCKSCREEN));
        // The rest of the row opens the feature's own screen
        tap(R.string.key_lockscreen_weather, android.R.id.title);
        assertEquals("com.talletia.appwidget.weather.WeatherActivity",
                shadowOf(mSettings).getNextStartedActivity().getComponent().getClassName());
        // A title tap leaves the switch's state as it was.
        assertTrue(checked(R.string.key_lockscreen_weather));
    }

    /**
     * Picks uri in the ringtone picker that the entry opens, and checks what the picker was
     * asked for.
     */
    private void pick(int key, int type, Uri uri) {
        click(key);
        Intent picker = shadowOf(mSettings).getNextStartedActivity();
        // The picker must be asked for this ringtone type and given the system's current default
        // for it.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(type, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertEquals(RingtoneManager.getActualDefaultRingtoneUri(mContext, type),
                picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        // A RESULT_OK reply carrying the picked uri must make it the new system default for the
        // type.
        shadowOf(mSettings).receiveResult(picker, MiSettings.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri));
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(mContext, type));
    }

    @Test
    public void ringtoneEntriesFollowTheSimCountAndSetTheSystemDefaults() {
        // The media store answers the sounds' type
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // Only getType answers; the other methods return nothing.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return "audio/ogg"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        Uri sound = Uri.parse("content://media/internal/audio/media/");
        open();
        // With the multi-SIM flags unset, only the single ringtone and notification entries exist.
        assertNull(pref(R.string.key_ringtone_first));
        assertNull(pref(R.string.key_ringtone_second));
        assertNull(pref(R.string.key_ringtone_gsm));
        pick(R.string.key_ringtone, RingtoneManager.TYPE_RINGTONE, Uri.withAppendedPath(sound, "1"));
        pick(R.string.key_notification_sound, RingtoneManager.TYPE_NOTIFICATION,
                Uri.withAppendedPath(sound, "2"));

        // Enabling multi-SIM swaps those entries for per-SIM ones, read when the screen is opened
        // again.
        ExtendConfigHelper.ExCfgIsMultiSimEnabledEnable = true;
        ExtendConfigHelper.exCfgIsMultiSimEnabled = true;
        open();
        assertNull(pref(R.string.key_ringtone));
        assertNull(pref(R.string.key_notification_sound));
        assertNull(pref(R.string.key_ringtone_gsm));
        // The second SIM's entry reports type 8 from its own getRingtoneType.
        assertEquals(8, ((DefaultRingtonePreference) pref(R.string.key_ringtone_second)).getRingtoneType());
        pick(R.string.key_ringtone_first, RingtoneManager.TYPE_RINGTONE, Uri.withAppendedPath(sound, "3"));
    }

    private String next() {
        Intent intent = shadowOf(mSettings).getNextStartedActivity();
        // An explicit start yields its class name and an implicit one its action, so both kinds
        // fit one expected array.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void entriesOpenTheirScreensAndAMissingOneSaysSo() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        open();
        click(R.string.key_screen_edit);
        // The entry shows the launcher's screen editor and finishes the settings screen.
        assertEquals(View.VISIBLE, launcher.getScreenEdit().getVisibility());
        assertTrue(mSettings.isFinishing());
        // The screen editor's reminder counts the visits from here
        assertEquals(1, launcher.getSharedPreferences(IntelligentReminder.PREFERENCE_NAME, 0)
                .getInt(launcher.getString(R.string.mi_screenedit_by_misetting), 0));

        open();
        // Parallel arrays: clicking keys[i] must start started[i].
        int[] keys = { R.string.key_desktop_transition, R.string.key_day_dream,
                R.string.key_setting_lock_screen, R.string.key_statusbar_control,
                R.string.key_statusbar_favorite, R.string.key_theme };
        String[] started = { TransitionSettingsActivity.class.getName(),
                "android.settings.DREAM_SETTINGS", "com.android.lockscreensetting.LockScreenSetting",
                "com.android.systemui.statusbar.phone.SwitchControlEditActivity",
                "com.android.systemui.statusbar.phone.AppEditActivity", ThemeSettings.class.getName() };
        for (int i = 0; i < keys.length; i++) {
            click(keys[i]);
            assertEquals(started[i], next());
        }
        // After these entries have started their screens, the settings screen is finishing.
        assertTrue(mSettings.isFinishing());

        // Only installed activities start: the weather row falls back to the weather action
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        click(R.string.key_day_dream);
        assertEquals(mContext.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        ResolveInfo weather = new ResolveInfo();
        weather.activityInfo = new ActivityInfo();
        weather.activityInfo.packageName = "com.hf.weather";
        weather.activityInfo.name = "com.hf.weather.Weather";
        // Registers an activity for the weather action, so the row's fallback has something to
        // start.
        shadowOf(mContext.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.hf.weather.WEATHER_ACTIVITY"), weather);
        tap(R.string.key_lockscreen_weather, android.R.id.title);
        // next returns the action because that intent carries no component.
        assertEquals("com.hf.weather.WEATHER_ACTIVITY", next());
    }

    @Test
    public void addWidgetsEntryOpensTheWidgetsPanelWhoseTabsShowTheOtherPanels() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        open();
        click(R.string.key_add_widget);
        // The entry finishes settings and opens the launcher's main menu with the widget controls
        // visible.
        assertTrue(mSettings.isFinishing());
        assertEquals(View.VISIBLE, launcher.getMainMenu().getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.widget_control).getVisibility());
        int[] tabs = { R.id.to_widgets_btn, R.id.to_shortcuts_btn, R.id.to_wallpaper_btn,
                R.id.to_effect_btn };
        int[] panels = { R.id.mifavor_widgets_content, R.id.mifavor_shortcuts_content,
                R.id.mifavor_wallpaper_content, R.id.mifavor_effect_content };
        for (int i = 0; i < tabs.length; i++) {
            // The first tab is already showing when the menu opens, so it is checked without a
            // click.
            if (i > 0) {
                launcher.findViewById(tabs[i]).performClick();
                idle(1000);
            }
            for (int j = 0; j < panels.length; j++) {
                // Exactly one panel, the one matching tab i, may be visible.
                assertEquals(i == j, launcher.findViewById(panels[j]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void theScreenEditorOpenedFromHereTwiceShowsItsReminderOnce() {
        ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // Three visits, each pausing the launcher, clicking screen edit and resuming it. The cling
        // must appear only on the second.
        for (int visit = 1; visit <= 3; visit++) {
            controller.pause();
            open();
            click(R.string.key_screen_edit);
            controller.resume();
            // The cling may not be inflated at all, so null counts as not shown.
            View cling = launcher.findViewById(R.id.screenedit_reminder_cling);
            assertEquals(visit == 2, cling != null && cling.getVisibility() == View.VISIBLE);
            if (visit == 2) {
                // Dismissing it on the second visit leaves the third without it.
                launcher.dismissScreenEditReminderCling(null);
            }
        }
    }
}
