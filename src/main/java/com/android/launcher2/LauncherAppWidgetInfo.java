package com.android.launcher2;

import android.content.ContentValues;

/**
 * A widget placed in the launcher (itemType 4).
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    /**
     * The id given by the AppWidgetHost.
     */
    public int appWidgetId = -1;

    public LauncherAppWidgetInfo() {
        itemType = 4;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
