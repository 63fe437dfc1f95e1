package com.talletia.milauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllAppsTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Launcher start() throws Exception {
        LauncherStartHost.setUpHost();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(300);
        return launcher;
    }

    @Test
    public void theAllAppsButtonOpensTheAppsInPagesAndBackCloses() throws Exception {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(1000);
        assertTrue(launcher.isAllAppsVisible());
        MiAppsPagedView apps = launcher.getAppsPagedView();
        assertEquals(1, apps.getPageCount());
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
    }
}
