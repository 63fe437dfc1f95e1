package com.android.launcher2;

import android.app.Application;

/**
 * The launcher's application: holds the icon cache, the model, the provider and the running
 * Launcher.
 */
public class LauncherApplication extends Application {
    private static Launcher sLauncher;

    private IconCache mIconCache;
    private LauncherModel mModel;
    private LauncherProvider mLauncherProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        mIconCache = new IconCache(this);
        mModel = new LauncherModel(this, mIconCache);
    }

    /**
     * The running Launcher, or null while none runs.
     */
    public static Launcher getLauncher() {
        return sLauncher;
    }

    static void setLauncher(Launcher launcher) {
        sLauncher = launcher;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    void setLauncherProvider(LauncherProvider provider) {
        mLauncherProvider = provider;
    }

    public LauncherProvider getLauncherProvider() {
        return mLauncherProvider;
    }
}
