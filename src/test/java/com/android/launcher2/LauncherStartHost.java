package com.android.launcher2;

/**
 * Opens the start's host set-up to tests outside this package.
 */
public final class LauncherStartHost {
    public static void setUpHost() throws Exception {
        LauncherStart.setUpHost();
    }
}
