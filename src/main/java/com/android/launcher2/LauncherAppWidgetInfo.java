package com.android.launcher2;

/**
 * A widget placed in the launcher.
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    /**
     * The id given by the AppWidgetHost.
     */
    public int appWidgetId = -1;
}
