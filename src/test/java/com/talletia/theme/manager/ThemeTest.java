/*
 * Tests the theme manager: the ThemeSettings gallery and its preview, class loading from a theme
 * package, and three ways a theme gets applied. Those three are the gallery's use button, the
 * setting broadcast and removal of the current theme package. Each apply test ends in
 * assertApplied, which checks the stored theme name in both places, the wallpaper, the change
 * broadcast, a closed launcher and a killed process. It then starts a fresh Launcher and checks
 * the current page's indicator colour and the home labels' font. The two themes the gallery lists
 * are there after LauncherStart.setUpHost; SampleApps installs others as tests need them.
 */
package com.talletia.theme.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.SampleApps;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.R;
import com.talletia.theme.lib.ApkResExplorer;
import com.talletia.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeTest {
    private static final String CLASSIC = "com.talletia.theme.classic";
    private static final String AMBER = "com.talletia.theme.amber";
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        // Also runs main-thread work due within 300 ms of startup before the activity is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * The last broadcast sent with action, or null.
     */
    private static Intent sent(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps the last match rather than the first, so a repeated broadcast is checked by
            // its latest extras.
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    /**
     * The theme is stored, its wallpaper set and the change broadcast; the launcher was closed
     * and its process killed, and the next start draws the current page's dot in dotColor.
     */
    private void assertApplied(String theme, int wallpaperColor, int dotColor) {
        assertEquals(theme, ThemeUtils.getThemePackageName(mContext));
        assertEquals(theme, Settings.System.getString(mContext.getContentResolver(),
                ThemeConstants.CURRENT_THEME_PACKAGE_KEY));
        assertEquals(wallpaperColor, shadowOf(WallpaperManager.getInstance(mContext))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(theme, sent("launcher.intent.action.ACTION_THEME_CHANGED")
                .getStringExtra(ThemeConstants.PERSISTENT_THEME_PACKAGE_KEY));
        // A null launcher shows the running one was closed.
        assertNull(LauncherApplication.getLauncher());
        // ShadowProcess records the kill, so the test survives it and can check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The new Launcher must read the stored theme on its start.
        Launcher launcher = start(Launcher.class);
        MiWorkspace ws = launcher.getWorkspace();
        View dot = ((ViewGroup) launcher.findViewById(R.id.workspaceIndicator))
                .getChildAt(ws.getCurrentPage());
        int[] loc = new int[2];
        dot.getLocationInWindow(loc);
        assertEquals(dotColor, LauncherStart.drawWindow(launcher).getPixel(
                loc[0] + dot.getWidth() / 2, loc[1] + dot.getHeight() / 2 - 1));
        // The home screen's labels take the theme's font
        TextView label = (TextView) ((CellLayout) ws.getChildAt(ws.getCurrentPage()))
                .getShortcutsAndWidgets().getChildAt(0);
        // Home-screen labels must share the launcher's theme typeface.
        assertEquals(launcher.getTypeface(), label.getTypeface());
    }

    @Test
    public void galleryListsTheDefaultFirstMarksTheOneInUseAndPreviewsATappedTheme()
            throws Exception {
        LauncherStart.setUpHost();
        ThemeSettings settings = start(ThemeSettings.class);
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.theme_setting_list);
        assertEquals(2, grid.getChildCount());
        String[] names = {"Classic", "Amber"};
        int[] marks = {View.VISIBLE, View.GONE};
        for (int i = 0; i < 2; i++) {
            View item = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.ItemText)).getText());
            // Only the theme in use, the default here, shows its check mark.
            assertEquals(marks[i], item.findViewById(R.id.checked_view).getVisibility());
        }

        // Tapping the second theme's thumbnail swaps the grid for that theme's preview; the grid
        // goes INVISIBLE, not GONE.
        grid.getChildAt(1).findViewById(R.id.thumbnail_contain).performClick();
        View preview = settings.findViewById(R.id.theme_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        ViewGroup previews = (ViewGroup) settings.findViewById(R.id.theme_preview_workspace);
        int[] amberPreviews = {0xFFC0700A, 0xFFF0B050};
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) ((ViewGroup) previews.getChildAt(i)).getChildAt(0);
            assertEquals(amberPreviews[i],
                    ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        }

        // True means back was consumed: it closes the preview and brings the grid back instead of
        // leaving the screen.
        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, preview.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void theGalleryLeavesOutAThemeWithoutThumbnails() throws Exception {
        LauncherStart.setUpHost();
        SampleApps.installTheme("bare");
        ThemeSettings settings = start(ThemeSettings.class);
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.theme_setting_list);
        // The bare theme is installed but not counted, leaving the same two themes.
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void aThemeClassIsMadeFromAnActivityOrABoxedNumber() throws Exception {
        SampleApps.installTheme("classic");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApkResExplorer explorer = ApkResExplorer.getInstance(activity, CLASSIC);
        // An Activity argument is expected to reach a View's context constructor.
        assertTrue(explorer.getClassInstance("android.widget.TextView", activity)
                instanceof TextView);
        // A boxed Integer is expected to reach the int constructor, here a StringBuilder's
        // capacity.
        assertEquals(16, ((StringBuilder) explorer.getClassInstance("java.lang.StringBuilder", 16))
                .capacity());
    }

    @Test
    public void applyingAThemeFromTheGalleryThemesTheNextLauncherStart() throws Exception {
        LauncherStart.setUpHost();
        // A running launcher is needed so applying can close it.
        start(Launcher.class);
        ThemeSettings settings = start(ThemeSettings.class);
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.theme_setting_list);
        // The second item is the theme not in use, and its use button applies it.
        grid.getChildAt(1).findViewById(R.id.use_button).performClick();
        // Applying also broadcasts the wallpaper change.
        assertNotNull(sent(Intent.ACTION_WALLPAPER_CHANGED));
        assertApplied(AMBER, 0xFF7A4A10, 0xFFFFB000);
    }

    @Test
    public void theSettingBroadcastAppliesTheNamedTheme() throws Exception {
        LauncherStart.setUpHost();
        start(Launcher.class);
        mContext.sendBroadcast(new Intent("com.talletia.themelauncher.SETTING")
                .putExtra("theme_packageName", AMBER));
        // Delivers the broadcast and runs the apply it triggers.
        shadowOf(Looper.getMainLooper()).idle();
        assertApplied(AMBER, 0xFF7A4A10, 0xFFFFB000);
    }

    @Test
    public void removingTheCurrentThemeFallsBackToTheDefaultAndRestarts() throws Exception {
        LauncherStart.setUpHost();
        // Makes the theme about to be removed the current one before the launcher starts.
        ThemeUtils.setThemePackageName(mContext, AMBER);
        start(Launcher.class);
        shadowOf(mContext.getPackageManager()).removePackage(AMBER);
        // The system hands its broadcast to the manifest receivers that match it, data scheme
        // included (Robolectric registers them by their actions alone).
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + AMBER));
        for (ResolveInfo info : mContext.getPackageManager().queryBroadcastReceivers(removed, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance())
                    .onReceive(mContext, removed);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The fallback asks for a launcher restart by broadcast.
        assertNotNull(sent("intent_restart_launcher"));
        // The default theme is stored again, with its own wallpaper and a white dot.
        assertApplied(CLASSIC, 0xFF1F3F68, Color.WHITE);
    }
}
