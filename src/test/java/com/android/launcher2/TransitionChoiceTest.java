/*
 * Checks the two places where a transition effect is chosen: the effects panel of the all-apps
 * menu and the transition settings activity. The Choreographer is paused before each test, and the
 * local idle steps the main looper 16 ms at a time, so a drawing taken part-way through an
 * animation differs from one taken after it. Both paths are checked through the effect type stored
 * by LocalConfigHelper and through the running workspace's savedEffectType.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.common.LocalConfigHelper;
import com.talletia.milauncher.MiEffectItem;
import com.talletia.milauncher.MiMainMenuView;
import com.talletia.milauncher.R;
import com.talletia.settings.TransitionSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Choosing the home screens' transition effect: the all-apps menu's effects panel and the
 * settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransitionChoiceTest {
    /**
     * LocalConfigHelper reads and writes the stored effect type through this application context.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Lets the main looper run, a frame at a time: the Choreographer is paused, so that an
     * animation can be seen half way.
     */
    private static void idle(long millis) {
        // The loop runs while time < millis, so idle(300) takes 19 steps of 16 ms, 304 ms in all.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Before
    public void pauseChoreographer() {
        // Runs before any activity is built in each test.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Starts the launcher as LauncherDriver.start(null) does, but waits with this class's
     * frame-stepping idle.
     */
    private static Launcher startLauncher() throws Exception {
        LauncherStart.setUpHost();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(300);
        return launcher;
    }

    /**
     * Renders a view at its laid-out size into a new bitmap with no background, so two frames can
     * be compared.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void effectsTabChecksStoresAppliesAndPreviewsTheTappedEffect() throws Exception {
        Launcher launcher = startLauncher();
        // Opening all apps and then its widgets panel shows the menu's tabs, among them the
        // effects button.
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(1000);
        // The menu's tabs show with its widgets panel.
        ((MiMainMenuView) launcher.findViewById(R.id.mifavor_main_menu_view)).showAppWidgetsPanel();
        idle(300);
        launcher.findViewById(R.id.to_effect_btn).performClick();
        idle(100);
        View cling = launcher.findViewById(R.id.all_apps_effect_cling);
        assertEquals(View.VISIBLE, cling.getVisibility());
        ((ViewGroup) ((ViewGroup) cling).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.GONE, cling.getVisibility());

        ViewGroup grid = (ViewGroup) launcher.findViewById(R.id.mifavor_effect_grid);
        // Ten effects are listed, and item 0 shows its check before any effect is tapped.
        assertEquals(10, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.effect_check).getVisibility());
        // Item 7 is tapped and the panel is drawn 400 ms in; a drawing 1000 ms later differs, so
        // the preview moved. The check then moves from item 0 to item 7, and 7 is both stored and
        // given to the workspace.
        MiEffectItem pivotRotate = (MiEffectItem) grid.getChildAt(7);
        pivotRotate.performClick();
        idle(400);
        View panel = launcher.findViewById(R.id.mifavor_effect_content);
        Bitmap midway = draw(panel);
        idle(1000);
        assertFalse(midway.sameAs(draw(panel)));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.effect_check).getVisibility());
        assertEquals(View.VISIBLE, pivotRotate.findViewById(R.id.effect_check).getVisibility());
        assertEquals(7, LocalConfigHelper.getEffectType(mContext));
        assertEquals(7, launcher.getWorkspace().savedEffectType);
    }

    @Test
    public void settingsScreenPreviewsTheTappedEffectAndStoresItOnSelect() throws Exception {
        // Stored before the activity starts, so the list opens with row 3 alone checked.
        LocalConfigHelper.setEffectType(mContext, 3);
        TransitionSettingsActivity settings =
                Robolectric.buildActivity(TransitionSettingsActivity.class).setup().get();
        idle(300);
        ListView list = (ListView) settings.findViewById(R.id.effect_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 3, ((CheckBox) list.getChildAt(i).findViewById(R.id.itemrowcb)).isChecked());
        }
        // The preview draws with no launcher running.
        list.performItemClick(list.getChildAt(7), 7, 7);
        idle(500);
        // The preview is visible and not blank part-way through; after another 1500 ms the list
        // shows again with row 7 checked.
        View preview = settings.findViewById(R.id.animation_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        Bitmap midway = draw(preview);
        assertFalse(midway.sameAs(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(),
                Bitmap.Config.ARGB_8888)));
        idle(1500);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(((CheckBox) list.getChildAt(7).findViewById(R.id.itemrowcb)).isChecked());

        // A launcher is running when the select item is pressed, so the choice reaches it: the
        // activity finishes, 7 is stored and the workspace's savedEffectType is 7.
        Launcher launcher = startLauncher();
        shadowOf(settings).clickMenuItem(R.id.screen_animation_select);
        assertTrue(settings.isFinishing());
        assertEquals(7, LocalConfigHelper.getEffectType(mContext));
        assertEquals(7, launcher.getWorkspace().savedEffectType);

        // A new settings screen taps row 2 but leaves through unselect; it finishes and the stored
        // type stays 7.
        settings = Robolectric.buildActivity(TransitionSettingsActivity.class).setup().get();
        list = (ListView) settings.findViewById(R.id.effect_list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(settings).clickMenuItem(R.id.screen_animation_unselect);
        assertTrue(settings.isFinishing());
        assertEquals(7, LocalConfigHelper.getEffectType(mContext));
    }
}
