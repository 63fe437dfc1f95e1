package com.android.launcher2;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher's activity.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplication.setLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LauncherApplication.setLauncher(null);
    }
}
