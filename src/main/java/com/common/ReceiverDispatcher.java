/*
 * Routes the launcher's broadcasts by action: a theme-setting request, a system clock change,
 * theme package removal or change, and a restart request. onReceive hands every intent to
 * dispacthBroadcast, which compares the action string and calls one private handler per case.
 * Theme requests build a ThemeManager that lives only for that call, and package events reset the
 * theme to default when the current theme package is removed or disabled. A clock change
 * recomputes two stored day gaps and resets their timestamps. The restart action tears down the
 * launcher and kills its own process.
 */
package com.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.launcher2.LauncherApplication;
import com.talletia.intellj.utils.IntelljUtils;
import com.talletia.milauncher.R;
import com.talletia.theme.manager.ThemeInfo;
import com.talletia.theme.manager.ThemeManager;
import com.talletia.theme.utils.ThemeUtils;

public class ReceiverDispatcher extends BroadcastReceiver{

	
    private static final String TAG = "ReceiverDispatcher";
    
    /**
     * 主题切换广播
     */
    private static final String THEME_SETTING = "com.talletia.themelauncher.SETTING";
    
    /**
     * Set only inside themeSetting and cleared to null at its end, so no ThemeManager is kept
     * between broadcasts.
     */
    ThemeManager themeManager;
    
	@Override
	public void onReceive(Context context, Intent intent) {
		dispacthBroadcast(context, intent);
	}
	
	private void dispacthBroadcast(Context context, Intent intent)
	{
		// Actions that match none of these branches are ignored.
		if (intent.getAction().equals(THEME_SETTING))
		{
			themeSetting(context, intent);
		}else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {  
			intelljClean(context);  
        }else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			themeSettingInner(context, intent);
		}else if (intent.getAction().equals("android.intent.action.PACKAGE_CHANGED")) {
			themeSettingInner(context, intent);
		}else if(intent.getAction().equals("intent_restart_launcher")){
			restartLauncherApp();
		}
	}
	
	private void restartLauncherApp() {
		LogMi.w(TAG, "Theme setting and restart launcher....");
		// The launcher is destroyed first because killProcess ends this process, so no code after
		// it runs.
		LauncherApplication.getLauncher().onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private void themeSettingInner(Context context, Intent intent) {
		LogMi.i(TAG, "Enter ApkChangedReceiver");
		boolean isRestart = false;
		final String curTheme = ThemeUtils.getThemePackageName(context);
		// The data URI of a package broadcast has the form "package:com.example.theme", so the
		// scheme-specific part is the bare package name.
		final String intentTheme = intent.getData().getSchemeSpecificPart();
		LogMi.i(TAG, "curTheme=" + curTheme + ", intentTheme=" + intentTheme);
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			// Only the package that is the current theme matters; removing any other package
			// leaves the theme alone.
			if (curTheme.equals(intentTheme)) {
    			ThemeUtils.setThemeToDefault(context);
			}
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_CHANGED")) {
			LogMi.i(TAG, "PackageChanged");
			if (curTheme.equals(intentTheme)) {
				try {
					// A package that is still installed but disabled counts as unusable; if the
					// lookup throws, isRestart stays false and the theme is kept.
					ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
							intentTheme, 0);
					if (!appInfo.enabled) {
						isRestart = true;
					} else {
						isRestart = false;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (isRestart) {
					LogMi.i(TAG, "restart Launcher PackageChanged");
					ThemeUtils.setThemeToDefault(context);
				}
			}
		}
	}
	
	/** 
     * intellj 需要在修改时间的时候重设时间 
     * @param context
     */
    private void intelljClean(Context context){  
        long curentTimes = System.currentTimeMillis();   
        boolean isChange = false;  
        //workspace  
        long lastWorkSpaceTime = IntelljUtils.getLastIntelljTime(context, IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME);  
        // Elapsed whole days, truncated toward zero: 36 hours gives 1, and a clock moved back by
        // 12 hours gives 0, so the gap only goes negative once the clock is at least a full day
        // before the stored time.
        long timeGapWorkSpace = (curentTimes - lastWorkSpaceTime )/ (24 * 60 * 60 * 1000);  
        int cleanTimeGapWorkSpace = context.getResources().getInteger(R.integer.clean_time_gap);  
        // Moving the clock back a day or more, or past the configured gap, restarts the count from
        // now.
        if (timeGapWorkSpace < 0 || timeGapWorkSpace > cleanTimeGapWorkSpace) {  
            isChange = true;  
        }  
        if(isChange){  
            IntelljUtils.updateLastIntelljTime(context, IntelljUtils.LAST_INTELLJ_CLEAN_WORKSPACE_TIME, System.currentTimeMillis());  
        }  
        // Cleared so the menu check below decides on its own result, not the workspace one.
        isChange = false;  
        //menu  
        long lastMenuTime = IntelljUtils.getLastIntelljTime(context, IntelljUtils.LAST_INTELLJ_CLEAN_TIME);  
        long timeGapMenu = (curentTimes - lastMenuTime )/ (24 * 60 * 60 * 1000);  
        int cleanTimeGapMenu = context.getResources().getInteger(R.integer.unused_app_unistall_time_gap);  
        if (timeGapMenu < 0 || timeGapMenu > cleanTimeGapMenu) {  
            isChange = true;  
        }  
        if(isChange){  
            IntelljUtils.updateLastIntelljTime(context, IntelljUtils.LAST_INTELLJ_CLEAN_TIME, System.currentTimeMillis());  
        }  
    }  
    
    /**
     * 主题修改
     * @param context
     * @param intent
     */
    private void themeSetting(Context context, Intent intent)
    {
		final String themePackName = intent.getStringExtra("theme_packageName");
		LogMi.i(TAG, "ThemeSettingReceiver:packageName:"
				+ intent.getPackage() + "__themePack:" + intent.getStringExtra("theme_packageName"));

		// A missing or empty package extra means there is nothing to apply.
		if (themePackName != null && !"".equals(themePackName)) {
			themeManager = new ThemeManager(context);
			ThemeInfo info = themeManager.getThemeInfoByPackageName(themePackName);
			if (info != null) {
				// A package name that ThemeManager cannot resolve to a theme is silently skipped.
				themeManager.applyTheme(info);
				LogMi.i(TAG, "ThemeSettingReceiver:packageName: ok");
			}
			themeManager = null;
		}
	}
}
