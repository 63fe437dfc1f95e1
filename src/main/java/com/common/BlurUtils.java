/*
 * Reads and writes two values in a private SharedPreferences file. One says whether the wallpaper
 * should be blurred and defaults to true. The other is the blur alpha, which falls back to
 * LocalConfigHelper's value until one is stored.
 */
package com.common;

import android.content.Context;

/**
 * The stored settings of the blurred wallpaper behind the launcher's menus.
 */
public final class BlurUtils {
    private static final String PREFERENCES = "launcher.preferences.local_preference";

    public static boolean readNeedBlurWallpaper(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("needBlurWallpaper", true);
    }

    public static void writeNeedBlurWallpaper(Context context, boolean need) {
        // commit() writes synchronously, so a read made right after returns the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("needBlurWallpaper", need).commit();
    }

    /**
     * The blur's alpha, 0 to 255.
     */
    public static int readAlphaBlurWallpaper(Context context) {
        // The fallback is computed on every call, but its value is returned only while no alpha
        // has been stored.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getInt("alphaBlurWallpaper", LocalConfigHelper.getWallpaperAlphaBlur(context));
    }

    public static void writeAlphaBlurWallpaper(Context context, int alpha) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt("alphaBlurWallpaper", alpha).commit();
    }
}
