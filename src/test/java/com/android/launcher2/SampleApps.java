/*
 * Registers sample apps and theme packages in Robolectric's shadow package manager, so that
 * queries for launcher activities and for theme activities find them. install derives package,
 * activity class and label from one lowercase name. The icon overload calls it first and then sets
 * the icon on the same ActivityInfo. installTheme installs a PackageInfo pointing at an apk under
 * target and adds an activity that answers the theme action and category.
 */
package com.android.launcher2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.talletia.theme.manager.ThemeConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * Installs a sample app into Robolectric's package manager: install("browser") gives the
 * MAIN/LAUNCHER activity com.example.browser/com.example.browser.BrowserActivity, label "Browser",
 * as the default layout names it.
 */
public final class SampleApps {

    /**
     * The name must be non-empty, since charAt(0) is capitalised: "clock" gives label "Clock",
     * package com.example.clock and class com.example.clock.ClockActivity.
     */
    public static ComponentName install(String name) throws Exception {
        String label = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String packageName = "com.example." + name;
        ComponentName component = new ComponentName(packageName, packageName + "." + label + "Activity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Installs the sample app with icon (a framework drawable) as its activity's icon.
     */
    public static ComponentName install(String name, int icon) throws Exception {
        // addActivityIfNotPresent returns the ActivityInfo that install has just added, so the
        // icon is set on that same entry rather than on a new one.
        ComponentName component = install(name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component).icon = icon;
        return component;
    }

    /**
     * Installs the stand-in theme package stubs/theme/name (built into target/theme-name.apk) as
     * com.talletia.theme.name, with its activity answering the theme intent.
     */
    public static void installTheme(String name) {
        String packageName = "com.talletia.theme." + name;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // sourceDir and publicSourceDir both hold the absolute path of the built apk, so anything
        // reading the package's source path gets that file.
        info.applicationInfo.sourceDir = new File("target/theme-" + name + ".apk").getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The activity is packageName + ".Theme"; its filter pairs the action with the category
        // from ThemeConstants, both of which a theme query has to match.
        ComponentName component = new ComponentName(packageName, packageName + ".Theme");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(ThemeConstants.THEME_PACKAGE_ACTION);
        filter.addCategory(ThemeConstants.THEME_CATEGORY);
        pm.addIntentFilterForActivity(component, filter);
    }
}
