package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class of this name, for the tests and the start only. Robolectric
 * 4.18.1's shadow of WallpaperManager names it in its methods, so WallpaperManager cannot be used
 * on SDK 35, whose framework lacks it, unless a class of this name can be loaded. Nothing calls it.
 */
public final class WallpaperDescription {
}
