/*
 * Resolves the launcher's configuration values, mostly through static getters that take a Context.
 * Most getters pick a default in the same way: they use the ExtendConfigHelper value when its
 * matching enable flag is set, and otherwise read an app resource. Some getters then let a value
 * stored in the "launcher.preferences.local_preference" SharedPreferences file override that
 * default, and paired setters write those same keys with commit(). The effect type is kept in a
 * separate "translationEffect" preferences file. A private file named by PREFERENCES holds a
 * locale, mcc and mnc record, which is read and written in one fixed field order.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.talletia.milauncher.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Every member is static, so callers pass a Context on each call and no state is kept between
 * calls.
 */
public final class LocalConfigHelper {
    /**
     * Name of the private app file that holds the locale record, opened with openFileInput and
     * openFileOutput. It is not a SharedPreferences name. Package-private, so other classes in
     * com.common can refer to it.
     */
    static final String PREFERENCES = "launcher.preferences";

    private static final String TAG = "LocalConfigHelper";

    /**
     * Nothing stored can override this value. It changes only through the ExtendConfigHelper
     * override or the integer resource.
     */
    public static int getWallpaperAlphaBlur(Context context) {
        int default_value = ExtendConfigHelper.ExCfgWallpaperAlphaBlurEnable ?
                ExtendConfigHelper.exCfgWallpaperAlphaBlur :
                context.getResources().getInteger(R.integer.wallpaper_alpha_blur);
        return default_value;
    }

    /**
     * A stored "desktopScreens" value wins over the configured default. For example, with a
     * configured default of 5 and a stored 3, this returns 3; with nothing stored, it returns 5.
     */
    public static int getDesktopScreens(Context context) {
        int default_value = ExtendConfigHelper.ExCfgScreensEnable ?
                ExtendConfigHelper.exCfgScreensNum :
                context.getResources().getInteger(R.integer.config_desktopScreens);
        // The preferences file name and the key must match setDesktopScreens exactly, or the
        // stored count is never read back.
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        int screens = sp.getInt("desktopScreens", default_value);
        return screens;
    }

    /**
     * The configured default applies only until a value is stored under the key taken from
     * R.string.key_screen_cycle.
     */
    public static boolean getIsCycleScreen(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgCycleEnable ?
                ExtendConfigHelper.exCfgCycle :
                context.getResources().getBoolean(R.bool.config_cycle_screen);
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        // The key comes from a string resource, so changing that resource's text makes values
        // stored under the old key unreachable.
        String keyOfCycle = context.getString(R.string.key_screen_cycle);
        boolean isCycle = sp.getBoolean(keyOfCycle, default_value);
        return isCycle;
    }

    /**
     * No configured default exists here. It is false until setIsSmartType stores true.
     */
    public static boolean getIsSmartType(Context context) {
        boolean default_value = false;
        return context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getBoolean("smarttype", default_value);
    }

    /**
     * commit() writes synchronously on the calling thread, so a getIsSmartType call right after
     * this already sees the new value. Its boolean result is ignored.
     */
    public static void setIsSmartType(Context context, boolean isSmartType) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("smarttype", isSmartType);
        editor.commit();
    }

    /**
     * Defaults to true, so this keeps returning true until setIsFirstClassify(context, false) has
     * been called.
     */
    public static boolean getIsFirstClassify(Context context) {
        boolean default_value = true;
        return context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getBoolean("firstClassify", default_value);
    }

    public static void setIsFirstClassify(Context context, boolean isFirstClassify) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("firstClassify", isFirstClassify);
        editor.commit();
    }

    /**
     * Reads only the override or the resource, with no stored preference.
     */
    public static boolean getScaleBitmapEnalbe(Context context) {
        return ExtendConfigHelper.ExCfgScaleBitmapEnable ?
                ExtendConfigHelper.exScaleBitmap :
                context.getResources().getBoolean(R.bool.config_scale_bimap);
    }

    /**
     * getFraction with base 1 and pbase 1 returns the raw fraction, so a resource value of 80%
     * yields 0.8f.
     */
    public static float getScaleBitmapScale(Context context) {
        float default_value = ExtendConfigHelper.ExCfgScalebitmapScaleEnable ?
                ExtendConfigHelper.exScaleBitmapScale :
                context.getResources().getFraction(R.fraction.config_scale_bimap_scale, 1, 1);
        // Both branches only log which source supplied the value; the returned value does not
        // depend on which branch runs.
        if (ExtendConfigHelper.ExCfgScalebitmapScaleEnable) {
            LogMi.d(TAG,"test debug beginDragShared getScaleBitmapScale,000 default_value=" + default_value);
        } else {
            LogMi.d(TAG,"test debug beginDragShared getScaleBitmapScale, 111\tdefault_value=" + default_value);
        }
        return default_value;
    }

    public static boolean IsDrawWallpaperSelf(Context context) {
        boolean default_value;
        default_value = ExtendConfigHelper.ExCfgDrawWallpaperSelfEnable ?
                ExtendConfigHelper.exCfgDrawWallpaperSelf :
                context.getResources().getBoolean(R.bool.config_draw_wallpaper_self);
        default_value = true; // always true, regardless of configuration
        return default_value;
    }
    /**
     * Like the other plain feature getters below, this has no stored override. Only the
     * ExtendConfigHelper flag or the boolean resource decides the value.
     */
    public static boolean needManimenuTransitionAni(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgMainmenuTransitionAniEnable ?
                ExtendConfigHelper.exCfgMainmenuTransitionAni :
                context.getResources().getBoolean(R.bool.mainmenu_transition_animation);
        return default_value;
    }
    public static boolean needManimenuEnterAni(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgMainmenuEnterEnable ?
                ExtendConfigHelper.exCfgMainmenuEnterAni :
                context.getResources().getBoolean(R.bool.mainmenu_enter_animation);
        return default_value;
    }
    public static boolean enableShowInfo(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgShowInfoEnable ?
                ExtendConfigHelper.exCfgShowInfo :
                context.getResources().getBoolean(R.bool.enable_show_info);
        return default_value;
    }
    public static boolean enableTurkey(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgTurkeyEnable ?
                ExtendConfigHelper.exCfgTurkey :
                context.getResources().getBoolean(R.bool.turkey);
        return default_value;
    }

    /**
     * If the override is enabled but its package string is null, the resource string is used
     * instead. For example, with the override enabled and the value null, this returns
     * R.string.default_theme_package. With the override disabled, the resource is read directly.
     */
    public static String getDefaultThemePackage(Context context) {
        String default_value = ExtendConfigHelper.ExCfgDefaultThemePackageEnable ?
                ExtendConfigHelper.exCfgDefaultThemePackage :
                context.getString(R.string.default_theme_package);
        if (ExtendConfigHelper.ExCfgDefaultThemePackageEnable && default_value == null) {
            default_value = context.getString(R.string.default_theme_package);
        }
        return default_value;
    }
    
    public static boolean enableWorkspaceTextDoubleLine(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgWorkspaceTextDoubleLineEnable ?
                ExtendConfigHelper.exCfgWorkspaceTextDoubleLine :
                context.getResources().getBoolean(R.bool.workspace_icon_text_double_line);
        return default_value;
    }

    public static boolean enableDefaultWallpaperIsSingle(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgDefaultWallpaperIsSingleEnable ?
                ExtendConfigHelper.exCfgDefaultWallpaperIsSingle :
                context.getResources().getBoolean(R.bool.default_wallpaper_is_single);
        return default_value;
    }
    
    public static boolean supportWorkspaceUpGesture(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportWorkspaceUpGestureEnable ?
                ExtendConfigHelper.exCfgSupportWorkspaceUpGesture :
                context.getResources().getBoolean(R.bool.support_workspace_up_gesture);
        return default_value;
    }

    public static boolean supportWorkspaceDownGesture(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportWorkspaceDownGestureEnable ?
                ExtendConfigHelper.exCfgSupportWorkspaceDownGesture :
                context.getResources().getBoolean(R.bool.support_workspace_down_gesture);
        return default_value;
    }

    public static boolean stkNeedBgIcon(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgStkNeedBgIconEnable ?
                ExtendConfigHelper.exCfgStkNeedBgIcon :
                context.getResources().getBoolean(R.bool.stk_need_bg_icon);
        return default_value;
    }
    public static boolean browserNeedBgIcon(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgBrowserNeedBgIconEnable ?
                ExtendConfigHelper.exCfgBrowserNeedBgIcon :
                context.getResources().getBoolean(R.bool.browser_need_bg_icon);
        return default_value;
    }

    /**
     * The configured default is replaced by any boolean stored under the key text from
     * R.string.key_lockscreen_weather.
     */
    public static boolean getShowLockscreenWeather(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgLockWeatherEnable ?
                ExtendConfigHelper.exCfgShowLockweather :
                context.getResources().getBoolean(R.bool.config_show_lockweather);
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        String keyOflockweather = context.getString(R.string.key_lockscreen_weather);
        boolean showLockWeather = sp.getBoolean(keyOflockweather, default_value);
        return showLockWeather;
    }

    public static boolean getSupportWallpaperForBoth(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportSetWallpaperForBothEnable ? ExtendConfigHelper.exCfgSupportSetWallpaperForBoth
                : context.getResources().getBoolean(R.bool.support_set_wallpaper_for_both);
        return default_value;
    }

    // app version codes above 2999 always support theme change
    public static boolean getSupportThemeChange(Context context) {
        boolean default_value;
        // getAppVersionCode returns 0 when the lookup fails, so in that case the configured value
        // decides. For example, a version code of 3000 returns true, while 2999 falls through to
        // the override or the resource.
        if (getAppVersionCode(context) > 2999) {
            default_value = true;
        }else {
            default_value = ExtendConfigHelper.ExCfgEnableThemeChangeEnable ? ExtendConfigHelper.exCfgSupportThemeChange
                    : context.getResources().getBoolean(R.bool.support_theme_change);
        }
        return default_value;
    }

    /**
     * Looks up this app's own PackageInfo with flags 0 and returns its versionCode.
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            // Any failure is only printed, and versionCode stays 0.
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * This and the settings-support getters that follow have no stored override. Each returns the
     * override when its enable flag is set, and otherwise the matching boolean resource.
     */
    public static boolean getSupportLockScreenWallpaperSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupporLockScreenWallpaperSettingEnable ? ExtendConfigHelper.exCfgSupporLockscreenWallpaperSetting
                : context.getResources().getBoolean(R.bool.support_lockscreen_wallpaper_setting);
        return default_value;
    }

    public static boolean getSupportLockScreenSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupporLockScreenSettingEnable ? ExtendConfigHelper.exCfgSupporLockscreenSetting
                : context.getResources().getBoolean(R.bool.support_lockscreen_setting);
        return default_value;
    }

    public static boolean getSupportStatusBarSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupporStarusBarSettingEnable ? ExtendConfigHelper.exCfgSupporStatusBarSetting
                : context.getResources().getBoolean(R.bool.support_statusbar_setting);
        return default_value;
    }

    public static boolean getSupportSoundSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupporSoundSettingEnable ? ExtendConfigHelper.exCfgSupporSoundSetting
                : context.getResources().getBoolean(R.bool.support_sound_setting);
        return default_value;
    }

    public static boolean getSupportLockweatherSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportLockweatherSettingEnable ? ExtendConfigHelper.exCfgSupportLockweatherSetting
                : context.getResources().getBoolean(R.bool.support_lockweather_setting);
        return default_value;
    }

    public static boolean getSupportLockGestureSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportLockGestureSettingEnable ? ExtendConfigHelper.exCfgSupportLockGestureSetting
                : context.getResources().getBoolean(R.bool.support_lockgesture_setting);
        return default_value;
    }

    public static boolean getSupportScreenEditSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportScreenEditSettingEnable ? ExtendConfigHelper.exCfgSupportScreenEditSetting
                : context.getResources().getBoolean(R.bool.support_screenedit_setting);
        return default_value;
    }

    public static boolean getSupportScreenCycleSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportScreenCycleSettingEnable ? ExtendConfigHelper.exCfgSupportScreenCycleSetting
                : context.getResources().getBoolean(R.bool.support_screen_cycle_setting);
        return default_value;
    }

    public static boolean getSupportShowBadgesSetting(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgSupportShowBadgesSettingEnable ? ExtendConfigHelper.exCfgSupportShowBadgesSetting
                : context.getResources().getBoolean(R.bool.support_show_badges_setting);
        return default_value;
    }

    /**
     * Same override-then-resource choice, with no value kept in preferences.
     */
    public static boolean needMainmenuWallpaper(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgMainmenuWallpaperEnable ?
                ExtendConfigHelper.exCfgMainmenuWallpaper :
                context.getResources().getBoolean(R.bool.main_menu_wallpaper);
        return default_value;
    }

    public static boolean isMultiSimEnabled(Context context){
        boolean default_value = ExtendConfigHelper.ExCfgIsMultiSimEnabledEnable ?
                ExtendConfigHelper.exCfgIsMultiSimEnabled :
                context.getResources().getBoolean(R.bool.is_MultiSim_Enabled);
        return default_value;
    }

    public static boolean needWidgetCenterText(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgNeedWidgetCenterTextEnable ?
                ExtendConfigHelper.exCfgNeedWidgetCenterText :
                context.getResources().getBoolean(R.bool.need_widget_center_text);
        return default_value;
    }

    public static boolean needHideDownLoaderAppIcon(Context context){
        boolean default_value = ExtendConfigHelper.ExCfgHideDownLoaderAppIconHEnable ?
                ExtendConfigHelper.exCfgHideDownLoaderAppIcon :
                context.getResources().getBoolean(R.bool.hide_downloader_app_icon);
        return default_value;
    }

    public static boolean needHideQuickSearchBar(Context context){
        boolean default_value = ExtendConfigHelper.ExCfgHideQuickSearchBarEnable ?
                ExtendConfigHelper.exCfgHideQuickSearchBar :
                context.getResources().getBoolean(R.bool.hide_quick_search_bar);
        return default_value;
    }

    public static boolean needCheckUnicomApp(Context context){
        boolean default_value = ExtendConfigHelper.ExCfgCheckUnicomAppEnable ?
                ExtendConfigHelper.exCfgCheckUnicomApp :
                context.getResources().getBoolean(R.bool.check_unicom_app);
        return default_value;
    }

    /**
     * Despite the negative name, a true result comes straight from the override or from
     * R.bool.not_need_lock_wallpaper; nothing is inverted here.
     */
    public static boolean notNeedLockWallpaper(Context context){
        boolean default_value = ExtendConfigHelper.ExCfgNotNeedLockWallpaperEnable ?
                ExtendConfigHelper.exCfgNotNeedLockWallpaper :
                context.getResources().getBoolean(R.bool.not_need_lock_wallpaper);
        return default_value;
    }

    /**
     * Stores the count with no range check, and getDesktopScreens returns it as given. A stored
     * value replaces the configured default from then on.
     */
    public static void setDesktopScreens(Context context, int screens) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("desktopScreens", screens);
        editor.commit();
    }

    /**
     * A stored "defaultScreen" overrides the configured default. setDefaultScreen writes that key.
     */
    public static int getDefaultScreen(Context context) {
        int default_value = ExtendConfigHelper.ExCfgDefaultScreenEnable ?
                ExtendConfigHelper.exCfgDefaulScreen :
                context.getResources().getInteger(R.integer.config_defaultScreen);
        int def_screen = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getInt("defaultScreen", default_value);
        return def_screen;
    }

    /**
     * The parameter holds a screen index despite its name. It is written unchecked under
     * "defaultScreen".
     */
    public static void setDefaultScreen(Context context, int screens) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("defaultScreen", screens);
        editor.commit();
    }

    /**
     * A stored "appsFilter" overrides the default from the override or from
     * R.integer.default_appfilter.
     */
    public static int getAppsFilter(Context context) {
        int default_value = ExtendConfigHelper.ExCfgAppFilterEnable ?
                ExtendConfigHelper.exCfgAppFilter :
                context.getResources().getInteger(R.integer.default_appfilter);
        int appsfilter = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getInt("appsFilter", default_value);
        return appsfilter;
    }

    public static void setAppsFilter(Context context, int appsfilter) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("appsFilter", appsfilter);
        editor.commit();
    }

    /**
     * Uses the separate "translationEffect" preferences file rather than the local preference
     * file. setEffectType must write to the same file and key.
     */
    public static int getEffectType(Context context) {
        int default_value = ExtendConfigHelper.ExCfgEffectTypeEnable ?
                ExtendConfigHelper.exCfgEffectType :
                context.getResources().getInteger(R.integer.defalt_effect_type);
        int def_screen = context.getSharedPreferences(
                "translationEffect",
                Context.MODE_PRIVATE).getInt("effectType",
                default_value);
        return def_screen;
    }

    /**
     * Must use the "translationEffect" file and the "effectType" key, matching getEffectType.
     */
    public static void setEffectType(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences(
                "translationEffect",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("effectType", type);
        editor.commit();
    }
    /**
     * Exposes the raw override flag, with no resource fallback. Callers should check it before
     * trusting getMainmenuIconTextsize.
     */
    public static boolean getMainmenuIconTextsizeEnable() {
        return ExtendConfigHelper.ExCfgMainmenuIconTextsizeEnable;
    }
    /**
     * Returns the override size as is. There is no resource fallback when the override is
     * disabled.
     */
    public static float getMainmenuIconTextsize() {
        return ExtendConfigHelper.exCfgMainmenuIconTextsize;
    }
    /**
     * Same pattern as the main menu text size: the flag says whether getWorkspaceIconTextsize
     * holds a usable override.
     */
    public static boolean getWorkspaceIconTextsizeEnable() {
        return ExtendConfigHelper.ExCfgWorkspaceIconTextsizeEnable;
    }
    public static float getWorkspaceIconTextsize() {
        return ExtendConfigHelper.exCfgWorkspaceIconTextsize;
    }

    /**
     * No configured default here; it returns 0 until setAppsSortMode stores another mode.
     */
    public static int getAppsSortMode(Context context) {
        int appsSortMode = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getInt("appssortmode", 0);
        return appsSortMode;
    }

    public static void setAppsSortMode(Context context, int sortMode) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("appssortmode", sortMode);
        editor.commit();
    }

    /**
     * Kept as a String rather than a boolean, defaulting to the text "false". Callers compare the
     * text, and setWallpaperState stores whatever string it is given.
     */
    public static String getWallpaperState(Context context) {
        String mWallpaperState = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getString("singleWallpaperState", "false");
        return mWallpaperState;
    }

    public static void setWallpaperState(Context context, String wallState) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("singleWallpaperState", wallState);
        editor.commit();
    }

    /**
     * Defaults to true, so the reminder stays enabled until setLiveWallPaperRemind stores false.
     */
    public static boolean getLiveWallPaperRemind(Context context) {
        boolean mLiveWallPaperRemindEnable = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getBoolean("livewallpaper_remind_enable", true);
        return mLiveWallPaperRemindEnable;
    }

    public static void setLiveWallPaperRemind(Context context, boolean enable) {
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("livewallpaper_remind_enable", enable);
        editor.commit();
    }

    /**
     * Reads only the override or the resource, with no stored preference.
     */
    public static boolean getWeatherCp(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgWeatherCpEnable ?
                ExtendConfigHelper.exCfgWeatherCp :
                context.getResources().getBoolean(R.bool.config_weather_cp);
        return default_value;
    }

    /**
     * A value stored under the R.string.key_auto_reminder key overrides the configured default.
     */
    public static boolean getIsAutoReminder(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgAutoReminderEnable ?
                ExtendConfigHelper.exCfgAutoReminder :
                context.getResources().getBoolean(R.bool.config_auto_reminder);
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        String keyOfAutoReminder = context.getString(R.string.key_auto_reminder);
        boolean isAutoReminder = sp.getBoolean(keyOfAutoReminder, default_value);
        return isAutoReminder;
    }

    /**
     * A value stored under the R.string.key_show_badges key wins over the configured default.
     */
    public static boolean getIsShowBadges(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgShowBadgesEnable ?
                ExtendConfigHelper.exCfgShowBadges :
                context.getResources().getBoolean(R.bool.config_show_badges);
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        String keyOfShowBadges = context.getString(R.string.key_show_badges);
        boolean isShowBadges = sp.getBoolean(keyOfShowBadges, default_value);
        return isShowBadges;
    }
    
    /**
     * Same pattern as the two methods above, keyed by R.string.key_gesture.
     */
    public static boolean getIsShowGesture(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgGestureEnable?
                ExtendConfigHelper.exCfgGesture :
                context.getResources().getBoolean(R.bool.config_gesture);
        SharedPreferences sp = context.getSharedPreferences(
                "launcher.preferences.local_preference", Context.MODE_PRIVATE);
        String keyOfGesture = context.getString(R.string.key_gesture);
        boolean showGesture = sp.getBoolean(keyOfGesture, default_value);
        return showGesture;
    }

    /**
     * No stored override: the value is either the override or R.bool.customize_menu.
     */
    public static boolean getIsCustomizeMenu(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgCustomizeMenuEnable ?
                ExtendConfigHelper.exCfgCustomizeMenu :
                context.getResources().getBoolean(R.bool.customize_menu);
        return default_value;
    }
    /**
     * The result depends only on the system setting read below. It is false only when that setting
     * holds exactly "false".
     */
    public static boolean getNoticationPreferred(Context context) {
        boolean default_value = ExtendConfigHelper.ExCfgNoticationPreferredEnable ?
                ExtendConfigHelper.exCfgNoticationPreferred :
                context.getResources().getBoolean(R.bool.config_notication_preferred);
        // Settings.System.getString returns null when the setting has never been written.
        String noticationPreferred = Settings.System.getString(
                context.getContentResolver(), "notication_preferred_key");
        // Putting the literal first makes a null setting fall to the else branch. A missing
        // setting, or any text other than "false", gives true.
        if ("false".equals(noticationPreferred)) {
            default_value = false;
        } else {
            default_value = true;
        }
        return default_value;
    }

    /**
     * Fills the caller's configuration from the PREFERENCES file. Fields are read in exactly the
     * order writeConfiguration writes them.
     */
    public static void readConfiguration(Context context, LocaleConfiguration configuration) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput(PREFERENCES));
            // readUTF must come before the two readInt calls, matching the order of the write.
            // Changing either side alone would shift every field.
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the configuration keeps the values it already
            // had.
            LogMi.e(TAG, "FileNotFoundException", e);
        } catch (IOException e) {
            // An IOException partway through, such as end of file after the locale, leaves any
            // fields already read updated and the rest unchanged.
            LogMi.e(TAG, "IOException", e);
        } finally {
            // Closes the stream on every path in which it was opened. A failure while closing is
            // only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogMi.e(TAG, "IOException while in.close()", e);
                }
            }
        }
    }

    /**
     * Writes the locale record in the order locale, mcc, mnc, which readConfiguration depends on.
     */
    public static void writeConfiguration(Context context, LocaleConfiguration configuration) {
        DataOutputStream out = null;
        try {
            // With MODE_PRIVATE and no append flag, openFileOutput replaces any earlier contents
            // of the file.
            out = new DataOutputStream(context.openFileOutput(PREFERENCES, Context.MODE_PRIVATE));
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
            // Flushes the buffered bytes before close; close in the finally block then releases
            // the file.
            out.flush();
        } catch (FileNotFoundException e) {
            LogMi.e(TAG, "FileNotFoundException", e);
        } catch (IOException e) {
            // On a write failure, the file is deleted so that a partial record is not read later.
            // In that case readConfiguration takes the missing-file path and leaves the
            // configuration unchanged.
            context.getFileStreamPath(PREFERENCES).delete();
            LogMi.e(TAG, "IOException", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogMi.e(TAG, "IOException while in.close()", e);
                }
            }
        }
    }

    /**
     * Defaults to true, so the repeat-widget reminder applies until setIsNeedRemindRepeatWidget
     * stores false.
     */
    public static boolean getIsNeedRemindRepeatWidget(Context context) {
        boolean default_value = true;
        return context.getSharedPreferences("launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .getBoolean("NeedRemindRepeatWidget", default_value);
    }

    /**
     * Writes the "NeedRemindRepeatWidget" key synchronously with commit(), so the getter sees the
     * new value immediately.
     */
    public static void setIsNeedRemindRepeatWidget(Context context, boolean needRemindRepeatWidget) {
        SharedPreferences sp = context.getSharedPreferences("launcher.preferences.local_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("NeedRemindRepeatWidget", needRemindRepeatWidget);
        editor.commit();
    }
}
