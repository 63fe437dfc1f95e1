/*
 * Runs the theme download screen against a local HTTP theme server started for each test. The
 * server's address reaches the code under test through the theme.server system property. Download
 * threads are real, so tests poll with await, choosing whether main-looper work runs in between.
 * They read ThemeDownload's static progress and startOrNot fields, and download resets progress so
 * each wait starts from zero. The tests check the listed themes and previews, a recycled row, the
 * notification during a failed and a finished download, the saved APK and its install intent, and
 * the toasts for missing storage and a busy download.
 */
package com.talletia.theme.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talletia.milauncher.R;
import com.talletia.themeserver.ThemeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeDownloadTest {
    /**
     * Folder the server serves from; the saved APK must match the file here byte for byte.
     */
    private static final File SERVER_FOLDER = new File("target/themeserver");
    private final Context mContext = RuntimeEnvironment.getApplication();
    private HttpServer mServer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back from the server's address.
        mServer = ThemeServer.start(SERVER_FOLDER, 0);
        System.setProperty("theme.server",
                "http://127.0.0.1:" + mServer.getAddress().getPort() + "/theme/");
    }

    @After
    public void stopServer() {
        // Cleared so that no later test picks up this test's stopped server.
        System.clearProperty("theme.server");
        mServer.stop(0);
    }

    /**
     * Waits for the download threads, running the main looper only when idleMain is set.
     */
    private static void await(BooleanSupplier done, boolean idleMain) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds. It returns quietly on timeout, leaving
        // the caller's assertions to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Leaving the looper alone lets a test read state before queued main-thread work runs,
            // as the progress test does.
            if (idleMain) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Starts ThemeDownload with external storage mounted and waits for the server's list.
     */
    private static ListView startWithList() throws Exception {
        // Without mounted storage the screen only shows the no_sdcard toast, as the last test
        // checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThemeDownload activity = Robolectric.buildActivity(ThemeDownload.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_main);
        // The adapter is set once the server's list has arrived.
        await(() -> list.getAdapter() != null, true);
        // Runs main-thread work due within the next 100 ms before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static void download(ListView list, int row) {
        // progress is static, so a previous download's value would satisfy a wait at once.
        ThemeDownload.progress = 0;
        list.getChildAt(row).findViewById(R.id.download_button).performClick();
    }

    @Test
    public void listsTheServersThemesWithNamesAndPreviews() throws Exception {
        ListView list = startWithList();
        assertEquals(2, list.getChildCount());
        String[] names = {"Amber", "Classic"};
        // Expected top-left pixel of each preview, in list order.
        int[] previews = {0xFFC0700A, 0xFF2F5F98};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.ItemText)).getText());
            ImageView image = (ImageView) row.findViewById(R.id.ItemImage);
            assertEquals(previews[i],
                    ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void aRecycledRowShowsAndDownloadsItsOwnTheme() throws Exception {
        ListView list = startWithList();
        // Row 1 bound into row 0's view, as the list does with a row scrolled away
        ThemeDownloadItem row = (ThemeDownloadItem) list.getAdapter()
                .getView(1, list.getChildAt(0), list);
        assertEquals("Classic", ((TextView) row.findViewById(R.id.ItemText)).getText());
        // The rebound view must hold row 1's APK file name, so a download from it fetches that
        // theme.
        assertEquals("classic.apk", row.getPackageInfo());
        assertEquals(0xFF2F5F98, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ItemImage))
                .getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aFailedDownloadEndsItsNotificationAndFreesTheNext() throws Exception {
        ListView list = startWithList();
        // Stopping the server first makes the download's connection fail.
        mServer.stop(0);
        download(list, 0);
        // First waits for the download to start, then, with the looper running, for the flag to
        // clear again.
        await(() -> ThemeDownload.startOrNot, false);
        await(() -> !ThemeDownload.startOrNot, true);
        assertFalse(ThemeDownload.startOrNot);
        // The failed download's notification, id 0, must be gone.
        assertNull(shadowOf((NotificationManager) mContext.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(0));
    }

    @Test
    public void downloadShowsProgressSavesTheApkAndStartsItsInstall() throws Exception {
        ListView list = startWithList();
        download(list, 0);
        // Waits without draining the looper, so the notification is read before the finishing work
        // runs.
        await(() -> ThemeDownload.progress == 100, false);
        NotificationManager nm = (NotificationManager) mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("amber.apk", ((TextView) notification.contentView
                .apply(mContext, new FrameLayout(mContext)).findViewById(R.id.fileName)).getText());

        // The queued main-thread work runs here; afterwards the notification is removed and the
        // install is started.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = notification.contentView.apply(mContext, new FrameLayout(mContext));
        assertEquals("95%", ((TextView) shown.findViewById(R.id.rate)).getText());
        assertEquals(95, ((ProgressBar) shown.findViewById(R.id.progress)).getProgress());
        assertNull(shadowOf(nm).getNotification(0));
        // The APK is saved under theme/ on external storage with the server's file name.
        File apk = new File(Environment.getExternalStorageDirectory(), "theme/amber.apk");
        assertArrayEquals(Files.readAllBytes(new File(SERVER_FOLDER, "amber.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        // The install is an ACTION_VIEW intent on the file's uri with the package-archive type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void saysSoWithoutStorageAndWhileAnotherDownloadRuns() throws Exception {
        Robolectric.buildActivity(ThemeDownload.class).setup();
        // Built before storage is marked mounted, so the screen shows no_sdcard and creates no
        // theme folder.
        assertEquals(mContext.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "theme").exists());

        ListView list = startWithList();
        download(list, 1);
        await(() -> ThemeDownload.startOrNot, false);
        download(list, 0);
        // A second click while the first download runs only shows the wait toast.
        assertEquals(mContext.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        // Lets the first download end so it does not outlive the test.
        await(() -> !ThemeDownload.startOrNot, true);
    }
}
