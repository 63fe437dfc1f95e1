/*
 * Starts the launcher under Robolectric, with ShadowWallpaperService installed, to check the
 * all-apps wallpaper panel, the WallpaperChooser activity and the blur settings in the home screen
 * menu. Panel tests register picker activities in the shadow package manager before opening the
 * panel, tap entries by their text and read the activity that starts next. Chooser tests build
 * WallpaperChooser directly and read back the bitmaps that the wallpaper shadow holds. Static
 * flags in ExtendConfigHelper switch the panel between a list of pickers and a list of target
 * screens, and tearDown resets the enable flag after each test.
 */
package com.talletia.milauncher;

import static com.android.launcher2.LauncherDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.WallpaperChooser;
import com.common.BlurUtils;
import com.common.ExtendConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import shadows.ShadowWallpaperService;

/**
 * The wallpaper panel of the all-apps menu, the wallpaper chooser, and the home screen menu's
 * blurred wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowWallpaperService.class)
public class WallpaperTest {
    /**
     * GALLERY and LIVE get set-wallpaper intent filters in the first test; CHOOSER is the
     * launcher's own chooser, which the "Wallpapers" entry is expected to start.
     */
    private static final ComponentName GALLERY =
            new ComponentName("com.example.gallery", "com.example.gallery.GalleryActivity");
    private static final ComponentName LIVE = new ComponentName("com.android.wallpaper.livepicker",
            "com.android.wallpaper.livepicker.LiveWallpaperActivity");
    private static final ComponentName CHOOSER =
            new ComponentName("com.talletia.milauncher", WallpaperChooser.class.getName());
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> mController;

    /**
     * Any launcher already running is paused, stopped and destroyed before a new one is built, so
     * restarting reads from stored settings and two instances never coexist.
     */
    private Launcher start() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mController = Robolectric.buildActivity(Launcher.class).setup();
        idle(300);
        return mController.get();
    }

    /**
     * Starts the launcher and goes to the wallpaper panel through the widgets panel's tabs.
     */
    private Launcher openPanel() {
        Launcher launcher = start();
        launcher.showAllApps();
        // Shows the widgets panel's page and taps its button that leads to the wallpaper panel;
        // the idle lets the panel fill its pages.
        launcher.getMainMenu().showApps(3);
        launcher.findViewById(R.id.to_wallpaper_btn).performClick();
        idle(1000);
        return launcher;
    }

    @After
    public void tearDown() {
        ExtendConfigHelper.ExCfgSupporLockScreenWallpaperSettingEnable = false;
    }

    /**
     * The wallpaper panel's entries, page by page.
     */
    private static List<TextView> entries(Launcher launcher) {
        // Flattens pages, then cell groups, then their TextView entries in that order, so titles
        // lists the entries page by page.
        MiWallPaperPagedView panel =
                (MiWallPaperPagedView) launcher.findViewById(R.id.mifavor_wallpaper_content);
        List<TextView> entries = new ArrayList<TextView>();
        for (int p = 0; p < panel.getPageCount(); p++) {
            ViewGroup page = (ViewGroup) panel.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                ViewGroup cells = (ViewGroup) page.getChildAt(i);
                for (int j = 0; j < cells.getChildCount(); j++) {
                    entries.add((TextView) cells.getChildAt(j));
                }
            }
        }
        return entries;
    }

    private static String titles(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        for (TextView entry : entries(launcher)) {
            // Every title, the last one included, is followed by ", ", hence the trailing ", " in
            // the expected strings.
            sb.append(entry.getText()).append(", ");
        }
        return sb.toString();
    }

    /**
     * Taps the panel's entry, then, for an entry of three, the picker in its popup.
     */
    private Intent pick(Launcher launcher, String title, String picker) {
        // Every entry with a matching text is tapped; if none matches, nothing is tapped.
        for (TextView entry : entries(launcher)) {
            if (title.contentEquals(entry.getText())) {
                entry.performClick();
            }
        }
        idle(300);
        if (picker != null) {
            // The picker appears in the latest popup window; its grid rows are inflated fresh and
            // clicked with their position as id.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
            for (int i = 0; i < grid.getCount(); i++) {
                View row = grid.getAdapter().getView(i, null, grid);
                if (picker.contentEquals(((TextView) row).getText())) {
                    grid.performItemClick(row, i, i);
                }
            }
            // The popup is dismissed so that the next call does not start with it still showing.
            popup.dismiss();
        }
        // Null when the tap started nothing, as with the first tap on "Live wallpapers".
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void thePanelListsThePickersAndStartsTheOneForTheChosenScreen() throws Exception {
        LauncherStart.setUpHost();
        ShadowPackageManager pm = shadowOf(mContext.getPackageManager());
        // LIVE gets a label and a filter, while GALLERY gets only a filter; the expected titles
        // show the panel lists both with the launcher's own "Wallpapers".
        pm.addActivityIfNotPresent(LIVE).nonLocalizedLabel = "Live wallpapers";
        pm.addIntentFilterForActivity(LIVE, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        pm.addIntentFilterForActivity(GALLERY, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        Launcher launcher = openPanel();
        assertEquals("Gallery, Live wallpapers, Wallpapers, ", titles(launcher));
        Intent started = pick(launcher, "Gallery", null);
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        assertEquals(GALLERY, started.getComponent());
        assertEquals(CHOOSER, pick(launcher, "Wallpapers", null).getComponent());
        // The live wallpapers' reminder, until its box is ticked
        assertNull(pick(launcher, "Live wallpapers", null));
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.check).performClick();
        reminder.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(LIVE, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertEquals(LIVE, pick(launcher, "Live wallpapers", null).getComponent());

        // With both flags set, the panel lists target screens instead of pickers.
        ExtendConfigHelper.ExCfgSupporLockScreenWallpaperSettingEnable = true;
        ExtendConfigHelper.exCfgSupporLockscreenWallpaperSetting = true;
        launcher = openPanel();
        assertEquals("Both screens, Home screen, Lock screen, ", titles(launcher));
        // Each case holds the entry, the picker, the expected action and the expected
        // "key_wallpaper_for_both" value; only "Both screens" stores "1".
        String[][] cases = { {"Home screen", "Gallery", Intent.ACTION_SET_WALLPAPER, "0"},
                {"Both screens", "Wallpapers", Intent.ACTION_SET_WALLPAPER, "1"},
                {"Lock screen", "Wallpapers", "android.intent.action.SET_LOCKSCREEN_WALLPAPER", "0"} };
        for (String[] c : cases) {
            started = pick(launcher, c[0], c[1]);
            assertEquals(c[0], c[2], started.getAction());
            assertEquals(c[0], "Gallery".equals(c[1]) ? GALLERY : CHOOSER, started.getComponent());
            assertEquals(c[0], c[3], Settings.System.getString(mContext.getContentResolver(),
                    "key_wallpaper_for_both"));
            if ("Both screens".equals(c[0])) {
                // The chooser then sets the home and the lock screen's wallpaper
                choose(started.getAction(), 0);
                assertTrue(wallpaper(WallpaperManager.FLAG_SYSTEM).sameAs(
                        wallpaper(WallpaperManager.FLAG_LOCK)));
            }
        }
        // After "Lock screen" (or "Home screen"), the chooser for the home screen sets only its own
        choose(Intent.ACTION_SET_WALLPAPER, 1);
        assertEquals(0xFF4C8C3F, wallpaper(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertFalse(wallpaper(WallpaperManager.FLAG_SYSTEM).sameAs(
                wallpaper(WallpaperManager.FLAG_LOCK)));
    }

    private Bitmap wallpaper(int which) {
        // Reads the bitmap that the wallpaper shadow keeps for a FLAG_SYSTEM or FLAG_LOCK target.
        return shadowOf(WallpaperManager.getInstance(mContext)).getBitmap(which);
    }

    /**
     * Starts the chooser for action, picks the wallpaper at index and returns the chooser.
     */
    private static WallpaperChooser choose(String action, int index) {
        // The intent's action tells the chooser which screen to set. It offers three wallpapers,
        // and the set button applies the selected one.
        WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class,
                new Intent(action)).setup().get();
        idle(300);
        Gallery gallery = (Gallery) chooser.findViewById(R.id.gallery);
        assertEquals(3, gallery.getCount());
        gallery.setSelection(index);
        idle(300);
        chooser.findViewById(R.id.set).performClick();
        return chooser;
    }

    @Test
    public void theChooserSetsTheHomeOrTheLockScreensWallpaper() {
        WallpaperManager wm = WallpaperManager.getInstance(mContext);
        // Setting a wallpaper finishes the chooser.
        assertTrue(choose(Intent.ACTION_SET_WALLPAPER, 1).isFinishing());
        assertEquals(0xFF4C8C3F, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // The lock-screen action sets only FLAG_LOCK, so the home pixel from index 1 stays.
        choose("android.intent.action.SET_LOCKSCREEN_WALLPAPER", 2);
        assertEquals(0xFFE07A2E, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        assertEquals(0xFF4C8C3F, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    /**
     * Sends down, move and up at the bar's vertical middle, with x given as a fraction of its
     * width; 0.5 to 0.2 drags from the centre towards the left end.
     */
    private static void drag(SeekBar bar, float fromFraction, float toFraction) {
        long down = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                bar.getWidth() * fromFraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE,
                bar.getWidth() * toFraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP,
                bar.getWidth() * toFraction, y, 0));
    }

    private static ListView menu(Launcher launcher) {
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.listview);
    }

    @Test
    public void theMenusSliderAndSwitchSetTheBlurOfTheWallpapersCopyAndAreKept() throws Exception {
        LauncherStart.setUpHost();
        Launcher launcher = start();
        // Builds a 60x100 image where i % 60 is the column: columns 0 to 29 are white and 30 to 59
        // black, so pixel (30, 50) sits on the edge and can only turn grey through blurring.
        int[] halves = new int[60 * 100];
        for (int i = 0; i < halves.length; i++) {
            halves[i] = i % 60 < 30 ? Color.WHITE : Color.BLACK;
        }
        Bitmap wallpaper = Bitmap.createBitmap(halves, 60, 100, Bitmap.Config.ARGB_8888);
        WallpaperManager.getInstance(mContext).setBitmap(wallpaper, null, true,
                WallpaperManager.FLAG_SYSTEM);
        Bitmap blurred = null;
        // The blurred copy shows up only after a while, so this polls up to 100 rounds; if it
        // never appears, blurred stays null and the next line throws.
        for (int i = 0; i < 100 && blurred == null; i++) {
            idle(50);
            Thread.sleep(20);
            blurred = launcher.getWorkspace().getBluredWallpaper();
        }
        assertEquals(100, blurred.getHeight());
        int grey = blurred.getPixel(30, 50);
        assertTrue(Integer.toHexString(grey), Color.red(grey) > 0 && Color.red(grey) < 255);
        // Drawn over the system's wallpaper, the home screens are opaque only if the copy is
        assertEquals(!blurred.hasAlpha(), launcher.getWorkspace().isOpaque());

        ListView list = menu(launcher);
        SeekBar slider = (SeekBar) list.getChildAt(0).findViewById(R.id.seekBar);
        drag(slider, 0.5f, 0.2f);
        // Scales the slider's progress to the 0 to 255 range of the paint alpha; with a max of
        // 100, progress 20 gives 51.
        int alpha = (int) (slider.getProgress() * 255f / slider.getMax());
        assertTrue(alpha < 100);
        assertEquals(alpha, launcher.getBlurPaint().getAlpha());
        assertEquals(alpha, BlurUtils.readAlphaBlurWallpaper(mContext));
        // Turning the switch off disables blur, stores that setting and disables the slider.
        list.getChildAt(0).findViewById(R.id.blur_checkbox).performClick();
        idle(300);
        assertFalse(launcher.getNeedBlurWallpaper());
        assertFalse(BlurUtils.readNeedBlurWallpaper(mContext));
        assertFalse(list.getChildAt(0).findViewById(R.id.seekBar).isEnabled());

        // The second menu item starts a wrapping intent whose EXTRA_INTENT carries
        // ACTION_SET_WALLPAPER.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The menu is opened again before its third item is tapped, which opens the settings
        // activity.
        menu(launcher).getChildAt(2).performClick();
        assertEquals("com.talletia.settings.MiSettings",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A fresh launcher reads the stored alpha and blur switch, so both must survive the
        // restart.
        launcher = start();
        assertEquals(alpha, launcher.getBlurPaint().getAlpha());
        assertFalse(launcher.getNeedBlurWallpaper());
    }
}
