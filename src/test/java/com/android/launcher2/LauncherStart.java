package com.android.launcher2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): plays the host's part. It installs a few sample apps, the stand-in theme
 * packages and the launcher's content provider, starts the activity that -Dstart.activity names
 * (the Launcher by default; another opens over the Launcher), lets the main looper run, draws
 * the window over a plain wallpaper into target/&lt;activity&gt;.png and prints the file's path. The
 * tests start the launcher the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {
    static final String[] SAMPLE_APPS = {"browser", "camera", "clock", "gallery", "messages"};
    static final int[] SAMPLE_ICONS = {android.R.drawable.ic_dialog_map,
            android.R.drawable.ic_menu_camera, android.R.drawable.ic_lock_idle_alarm,
            android.R.drawable.ic_menu_gallery, android.R.drawable.sym_action_chat};
    // What the system draws behind a window that shows the wallpaper
    static final int WALLPAPER_COLOR = 0xFF2F4F6F;

    /**
     * What the system does before the launcher's activity starts: the sample apps and the theme
     * packages (stubs/theme) are installed and the launcher's process creates its content provider.
     */
    public static void setUpHost() throws Exception {
        for (int i = 0; i < SAMPLE_APPS.length; i++) {
            SampleApps.install(SAMPLE_APPS[i], SAMPLE_ICONS[i]);
        }
        SampleApps.installTheme("classic");
        SampleApps.installTheme("amber");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.talletia.milauncher.settings");
    }

    public static Bitmap drawWindow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(WALLPAPER_COLOR);
        decor.draw(canvas);
        return bitmap;
    }

    @Test
    public void start() throws Exception {
        setUpHost();
        Class<? extends Activity> activityClass = Class.forName(
                System.getProperty("start.activity", Launcher.class.getName()))
                .asSubclass(Activity.class);
        if (activityClass != Launcher.class) {
            // The launcher's other screens open over its home screen, which the system keeps
            // running
            Robolectric.buildActivity(Launcher.class).setup();
        }
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File file = new File("target", activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            drawWindow(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
