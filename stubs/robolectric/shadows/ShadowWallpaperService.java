package shadows;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.InputStream;

/**
 * Stand-in for the part of the system's wallpaper service that Robolectric 4.18.1's shadow of
 * WallpaperManager leaves out, for the tests only: getBitmap() hands back the home screen's
 * wallpaper that was set, and a new home screen wallpaper is announced with
 * ACTION_WALLPAPER_CHANGED, as the system does.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperService extends ShadowWallpaperManager {

    @Implementation
    protected Bitmap getBitmap() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation(minSdk = 24)
    @Override
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup,
            int which) {
        return changed(super.setStream(stream, visibleCropHint, allowBackup, which), which);
    }

    @Implementation(minSdk = 24)
    @Override
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        return changed(super.setBitmap(bitmap, visibleCropHint, allowBackup, which), which);
    }

    private static int changed(int id, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        }
        return id;
    }
}
