/*
 * Intent action and category that theme packages declare so they can be found, plus keys under
 * which the chosen theme package is stored or sent.
 */
package com.talletia.theme.manager;

public class ThemeConstants
{

    public static String THEME_PACKAGE_ACTION = "android.intent.action.zte.THEME";
    public static String THEME_CATEGORY = "android.intent.category.INFO";
    public static final String CURRENT_THEME_PACKAGE_KEY = 
            "current_launcher_theme_package";
    public static final String PERSISTENT_THEME_PACKAGE_KEY = "package_name";
    public static final String PERSISTENT_WALLPAPER_KEY = "need_reset_wallpaper_name";
}
