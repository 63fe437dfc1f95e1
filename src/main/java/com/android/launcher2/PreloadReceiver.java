/*
 * Handles a broadcast by fetching the LauncherProvider from the LauncherApplication and, if there
 * is one, running its default favorites load on a new thread.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.LogMi;

public class PreloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        final LauncherProvider provider = app.getLauncherProvider();
        LogMi.i("PreloadReceiver", "dbg onReceive_PreloadReceiver_IN");
        if (provider != null) {
            // A separate thread lets onReceive return without waiting for the load to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    provider.loadDefaultFavoritesIfNecessary();
                }
            }).start();
        }
    }

}
