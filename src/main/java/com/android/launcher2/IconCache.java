/*
 * Caches a title and an icon bitmap for each activity component, built from the package manager at
 * the launcher's large-icon density. Each entry is made once by cacheLocked and reused until flush
 * empties the map. The public readers take the lock on the map, and cacheLocked expects its caller
 * to hold it. An icon that cannot be loaded is replaced by the system's default app icon.
 */
package com.android.launcher2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.common.LogMi;

import java.util.HashMap;

/**
 * Keeps the title and icon of each activity, loaded once from the package manager.
 */
public class IconCache {
    private static final String TAG = "IconCache";

    private static class CacheEntry {
        public Bitmap icon;
        public CharSequence title;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<ComponentName, CacheEntry>();
    private final int mIconDpi;

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Icons are loaded from the density bucket that the activity manager gives for launcher
        // icons, not the screen's own density.
        mIconDpi = activityManager.getLauncherLargeIconDensity();
    }

    private Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = null;
        try {
            // A missing resource throws here instead of returning null; either way the default
            // icon takes its place.
            d = resources.getDrawableForDensity(iconId, mIconDpi, null);
        } catch (Resources.NotFoundException e) {
            LogMi.w(TAG, "no icon " + iconId);
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ResolveInfo info) {
        Resources resources = null;
        try {
            resources = mPackageManager.getResourcesForApplication(info.activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogMi.w(TAG, "no resources for " + info.activityInfo.packageName);
        }
        // This is the activity's own icon, or its app's icon when the activity declares none; 0
        // means neither has one.
        int iconId = info.activityInfo.getIconResource();
        if (resources != null && iconId != 0) {
            return getFullResIcon(resources, iconId);
        }
        return getFullResDefaultActivityIcon();
    }

    /**
     * Fills the app's title and icon. The cache keeps each title, so labelCache is not needed.
     */
    public void getTitleAndIcon(ApplicationInfo application, ResolveInfo info,
            HashMap<Object, CharSequence> labelCache) {
        synchronized (mCache) {
            // labelCache is not read. Apps with the same component share one entry, and so one
            // bitmap object.
            CacheEntry entry = cacheLocked(application.componentName, info);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
        }
    }

    /**
     * The icon of the activity that the intent starts, or the default icon.
     */
    public Bitmap getIcon(Intent intent) {
        synchronized (mCache) {
            ResolveInfo info = mPackageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            // Without a resolved activity or an explicit component, a fresh default bitmap is
            // returned and nothing is cached.
            if (info == null || component == null) {
                return Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
            }
            // The entry is keyed by the intent's component, not by the activity the intent
            // resolved to.
            return cacheLocked(component, info).icon;
        }
    }

    /**
     * Forgets every title and icon, so that they load again.
     */
    public void flush() {
        synchronized (mCache) {
            mCache.clear();
        }
    }

    private CacheEntry cacheLocked(ComponentName componentName, ResolveInfo info) {
        CacheEntry entry = mCache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry();
            // The entry goes into the map before its fields are filled; because callers hold the
            // lock on mCache, no other reader sees it half-filled.
            mCache.put(componentName, entry);
            entry.title = info.loadLabel(mPackageManager);
            if (entry.title == null) {
                // When no label can be loaded, the activity's class name stands in as its title.
                entry.title = info.activityInfo.name;
            }
            entry.icon = Utilities.createIconBitmap(getFullResIcon(info), mContext);
        }
        return entry;
    }
}
