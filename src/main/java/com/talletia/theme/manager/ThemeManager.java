/*
 * Finds installed theme packages, reads each one's name, description, thumbnails and preview names
 * from its resources into ThemeInfo objects, and applies a chosen theme. loadAllThemes queries
 * activities for the theme intent, opens each package through ApkResExplorer and hands it to
 * addTheme, which keeps the configured default theme at the head of the shared list. applyTheme
 * stores the choice, announces it by broadcast and ends this process. getThemeInfoByPackageName
 * searches that list, loading it first if it is empty.
 */
package com.talletia.theme.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.theme.lib.ApkResExplorer;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager
{

    private static boolean DEBUG = true;

    private static final String TAG = "launcher2.theme";

    private ArrayList<ThemeInfo> mThemeList = new ArrayList<ThemeInfo>();
    private Context mContext;

    private String mCurThemePackage = null;
    private String mDefaultThemePackage = null;

    public ThemeManager(Context context)
    {
        this.mContext = context;
        
        // The default theme package is placed first in the list by addTheme.
        mDefaultThemePackage = LocalConfigHelper.getDefaultThemePackage(mContext);
        mCurThemePackage = ThemeUtils.getThemePackageName(mContext);
        LogMi.i(TAG, "mDefaultThemePackage=" + mDefaultThemePackage + ","
                + "mCurThemePackage=" + mCurThemePackage);
    }

    public ArrayList<ThemeInfo> loadAllThemes()
    {

        // The list is rebuilt on each call and returned as the manager's own object, so it changes
        // with later loads.
        mThemeList.clear();
        /**
         * load Theme list
         */
        Intent intent = new Intent(ThemeConstants.THEME_PACKAGE_ACTION);
        intent.addCategory(ThemeConstants.THEME_CATEGORY);
        // One entry comes back per matching activity, so a package with several such activities is
        // added once per activity.
        List<ResolveInfo> themeApks = mContext.getPackageManager()
                .queryIntentActivities(intent, 0);
        int count = themeApks.size();
        for (int i = 0; i < count; i++)
        {
            ResolveInfo apksInfo = themeApks.get(i);
            String packageName = apksInfo.activityInfo.applicationInfo.packageName;
            // Each call replaces the shared explorer whenever the package differs from the
            // previous one.
            ApkResExplorer apkResExp = getExplore(packageName);
            // A package that cannot be resolved, e.g. one removed during the scan, is skipped
            if (apkResExp != null)
            {
                addTheme(packageName, apkResExp);
            }
        }
        return mThemeList;
    }

    private ApkResExplorer getExplore(String packageName) 
    {
        ApkResExplorer apkResExplorer = null;
        try
        {
            // Only a missing package is caught; null is returned so the caller skips it.
            apkResExplorer = ApkResExplorer.getInstance(mContext, packageName);
            
        } catch (PackageManager.NameNotFoundException e)
        {
            
            e.printStackTrace();
        }
        return apkResExplorer;
    }

    private void addTheme(String packageName, ApkResExplorer apkResExplorer)
    {
        ThemeInfo info = new ThemeInfo();

        info.mPackageName = packageName;
        // A missing string or integer resource raises Resources.NotFoundException, which neither
        // this method nor loadAllThemes catches.
        info.mThemeName = apkResExplorer.getString("theme_name");

        info.mDescription = apkResExplorer.getString("theme_description");
        // getThumbnailRes
        int thumbnailCount = apkResExplorer.getInteger("thumbnail_count");
        // Valid counts are 1 to 9; for example, 3 loads thumbnail0, thumbnail1 and thumbnail2.
        if (thumbnailCount > 9 || thumbnailCount <= 0)
        {
            // Such a theme is left out of the list
            LogMi.e(TAG, "At theme apk " + packageName + ", the thumbnail count can't >9 or count <=0");
            return;
        }
        for (int i = 0; i < thumbnailCount; i++)
        {
            info.mThumbnails.add(apkResExplorer.getDrawable("thumbnail"
                    + i));
        }
        
        // There is no range check here: zero or a negative count gives an empty preview list.
        int previewCount = apkResExplorer.getInteger("preview_count");

        for (int i = 0; i < previewCount; i++)
        {
            info.mDetailDrawableNames.add("preview" + i);
        }
        
        // Other themes keep their discovery order behind the default one.
        if(packageName.equals(mDefaultThemePackage))
        {
            mThemeList.add(0, info);//如果是默认主题 则放在第一位
        }
        else
        {
            mThemeList.add(info);
        }
    }
    
    public boolean isInstalledTheme(String packageName) 
    {
        try
        {
            // Creating a context succeeds for any installed package, so this separates installed
            // from not installed without checking that the package is a theme.
            mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        } catch (NullPointerException e)
        {
            return false;
        }
        
        return true;
    }

    private Launcher getLauncherShared()
    {
        return LauncherApplication.getLauncher();
    }
    
    public void applyTheme(ThemeInfo info)
    {
        LogMi.i(TAG, "applyThemePackage success broadCast Event Changed.");
        // store theme package persistent
        ThemeUtils.setThemePackageName(mContext, info.getPackageName());

        ThemeUtils.setThemePackageNameV2(mContext, info.getPackageName());
        ThemeUtils.setNeedResetWallpaper(mContext, false);
        ThemeUtils.setWallpaper(mContext, info.getPackageName());

        Intent intent = new Intent();

        intent.setAction("launcher.intent.action.ACTION_THEME_CHANGED");

        // Receivers get the new package under the key package_name.
        intent.putExtra(ThemeConstants.PERSISTENT_THEME_PACKAGE_KEY,
                info.getPackageName());

        mContext.sendBroadcast(intent);
        
        Settings.System.putString(mContext.getContentResolver(), "SINGLE_WALLPAPER_KEY", "false");
        
        Intent wallpaperChange = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        
        mContext.sendBroadcast(wallpaperChange);

        if (getLauncherShared() != null)
        {
            getLauncherShared().onDestroy();
        }

        // Ends this process, so callers never see the method return.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public ThemeInfo getThemeInfoByPackageName(String packageName) 
    {
        // Loading is lazy when the list is empty, so with no themes installed every call rescans.
        if (mThemeList.isEmpty()) {
            loadAllThemes();
        }
        
        for (ThemeInfo info : mThemeList) {
            // The first match wins; null is returned when no theme has that package.
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        
        return null;
    }
    
}
