package com.android.launcher2;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's host of app widgets.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {

    public LauncherAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }
}
