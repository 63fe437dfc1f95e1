/*
 * Gathers per-app usage data and package facts for the cleanup feature. A static initializer looks
 * up a usage-stats binder and its getPkgUsageStats method by reflection, once, when the class
 * loads. getAppUsageInfo reads the launch count, usage time and latest resume time from that
 * result. If the read fails, it falls back to the install time. The list variants pass each app or
 * shortcut through it and drop null results. The other helpers read labels, icons and the system
 * flag through PackageManager, and keep last-run timestamps in the private preferences file
 * intelligent_reminder.
 */
package com.talletia.intellj.utils;

import static com.talletia.intellj.utils.ConstantUtils.TAG;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.common.LogMi;
import com.talletia.intellj.cleanup.AppUsageDTO;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.milauncher.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelljUtils {

	public static final String LAST_INTELLJ_CLEAN_TIME = "LAST_INTELLJ_CLEAN_TIME";
	public static final String LAST_INTELLJ_CLEAN_WORKSPACE_TIME = "LAST_INTELLJ_CLEAN_WORKSPACE_TIME";

	/**
	 * Both stay null when the lookup below fails or finds no service. Invoking a null Method then
	 * throws, so getAppUsageInfo takes its install-time fallback.
	 */
	static Object oIUsageStats;
	static Method getPkgUsageStats;
	// Resolves the hidden usage stats service through reflection
	static {
		try {
			LogMi.i(TAG, "AppUsageUtils_______________");
			Class ServiceManager = Class.forName("android.os.ServiceManager");
	        Method getService = ServiceManager.getMethod("getService", String.class);
	        // Fetches the raw binder registered as usagestats. asInterface below wraps it in a
	        // proxy whose methods are then reached reflectively.
	        Object oRemoteService = getService.invoke(null, "usagestats");
	        
	        Class cStub = Class.forName("com.android.internal.app.IUsageStats$Stub");
	        Method asInterface = cStub.getMethod("asInterface", IBinder.class);
	        oIUsageStats = asInterface.invoke(null, oRemoteService);
	      
	        if (oIUsageStats != null) {
	        	getPkgUsageStats = oIUsageStats.getClass().getMethod("getPkgUsageStats", ComponentName.class);   
	        }

		} catch (ClassNotFoundException e) {
			LogMi.e(TAG, "ClassNotFoundException::"+e.getMessage());
		} catch (NoSuchMethodException e) {
			LogMi.e(TAG, "NoSuchMethodException::"+e.getMessage());
		} catch (IllegalArgumentException e) {
			LogMi.e(TAG, "IllegalArgumentException::"+e.getMessage());
		} catch (IllegalAccessException e) {
			LogMi.e(TAG, "IllegalAccessException::"+e.getMessage());
		} catch (InvocationTargetException e) {
			LogMi.e(TAG, "InvocationTargetException::"+e.getMessage());
		}
	}

	/**
	 * Returns null for a null component. It also returns null when usage data can't be read and
	 * the package is either unknown or was installed more recently than the configured gap. A
	 * launch count of -1 marks a result built from install time instead of usage stats.
	 */
	public static final AppUsageDTO getAppUsageInfo(Context context, ComponentName componetName) {

		AppUsageDTO appUsageDTO = null;
		if (componetName != null) { 
			try {

				Object aStats = getPkgUsageStats.invoke(oIUsageStats, componetName);

				Class PkgUsageStats = Class.forName("com.android.internal.os.PkgUsageStats");
				// Fields of the internal PkgUsageStats class are read by name. A missing field or
				// a type mismatch throws and lands in the fallback.
				int launchCount = PkgUsageStats.getDeclaredField("launchCount").getInt(aStats); 
				long useTime = PkgUsageStats.getDeclaredField("usageTime").getLong(aStats); 
				Map<String, Long> componentResumeTimes = (HashMap<String, Long>)PkgUsageStats.getDeclaredField("componentResumeTimes").get(aStats); 
				// Latest resume time across the package's components: resume values 1000 and 5000
				// give 5000.
				long recentTime = 0;
				for (Map.Entry<String, Long> entry : componentResumeTimes.entrySet()) {  
					if (entry.getValue() > recentTime) {
						recentTime = entry.getValue();
					}  
				} 

				appUsageDTO = new AppUsageDTO(componetName, launchCount, useTime, recentTime);
				// Whole days since that resume, by integer division: 3.5 days is 302,400,000 ms,
				// which gives 3.
				appUsageDTO.setUnUseDays((int) ((System.currentTimeMillis()-recentTime)/ (24*1*60*60*1000)));

			} catch (Exception e) { 

				// Usage stats unavailable: fall back to the install time
				try {

					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(componetName.getPackageName(), 0);
					int gapDays = context.getResources().getInteger(R.integer.unused_app_unistall_time_gap); 
					// The long literals keep the product out of int range: a gap of 30 days is
					// 2,592,000,000 ms, above Integer.MAX_VALUE.
					long gapMillis = 1000l*60l*60l*24l*gapDays;

					// Apps installed within the gap leave the result null, so the list callers
					// skip them.
					if (System.currentTimeMillis()-packageInfo.firstInstallTime > gapMillis ) {
						appUsageDTO = new AppUsageDTO(componetName, -1, 0, 0);
						appUsageDTO.setUnUseDays((int) ((System.currentTimeMillis()-packageInfo.firstInstallTime)/ (24*1*60*60*1000))); 
					} 
				} catch (NameNotFoundException e1) {
					LogMi.e(TAG, "NameNotFoundException::"+e1.getMessage()); 
				}  

				// The usage-stats failure is logged after the fallback, whether or not a result
				// was built.
				LogMi.e(TAG, "Exception::"+e.getMessage());

			}  
		}

		return appUsageDTO;

	} 

	
	/**
	 * Builds a package-only ComponentName with an empty class name for each app. It keeps the
	 * non-null results in input order.
	 */
	@Deprecated
	public static final List<AppUsageDTO> getAppUsageInfo(Context context, List<ApplicationInfo> appList) {

		ArrayList<AppUsageDTO> appUsageList = new ArrayList<AppUsageDTO>();
		if (appList != null) {
			for (ApplicationInfo applicationInfo : appList) {
				ComponentName componetName = new ComponentName(applicationInfo.packageName, "");
				AppUsageDTO appUsageDTO = getAppUsageInfo(context, componetName); 
				if (appUsageDTO != null) {
					appUsageList.add(appUsageDTO);
				} 
			}
		} 
		return appUsageList; 
	}

	/**
	 * Keyed by each shortcut's own component. The shortcut's cell, screen and container are copied
	 * onto every result that is kept.
	 */
	public static final List<AppUsageDTO> getAppUsageInfoByShortCuts(Context context, List<FavoriteInfo> favoriteInfos) { 
		
		List<AppUsageDTO> appUsageList = new ArrayList<AppUsageDTO>();
		if (favoriteInfos != null) {
			for (FavoriteInfo favoriteInfo : favoriteInfos) {
				ComponentName componetName = favoriteInfo.getComponentName();
				AppUsageDTO appUsageDTO = getAppUsageInfo(context, componetName); 
				if (appUsageDTO != null) {
					appUsageDTO.setCellX(favoriteInfo.getCellX());
					appUsageDTO.setCellY(favoriteInfo.getCellY());
					appUsageDTO.setScreenNumber(favoriteInfo.getScreenNumber());
					appUsageDTO.setContainer(favoriteInfo.getContainer());
					appUsageList.add(appUsageDTO);
				} 
			}
		} 
		return appUsageList; 
	}

	public static List<ApplicationInfo> getAppInformations(Context context) {

		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept; such entries
		// go through the same filter.
		List<ApplicationInfo> apps =  context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		// Stays null when the package manager returns null, so callers must handle a null list.
		ArrayList<ApplicationInfo> applist = apps == null ? null : new ArrayList<ApplicationInfo>();
		if (apps != null){
			for (ApplicationInfo applicationInfo : apps) {

				boolean isInstalled;
				// Keeps user-installed apps and system apps that received an update, and drops
				// system apps that were never updated.
				if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					isInstalled = true;
				} else {
					isInstalled = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
				} 
				if (isInstalled) { 
					applist.add(applicationInfo);
				} 
			}
		}

		return applist;

	}

	//通过包名找到应用的名称  
	public static String getAppName(String pkgName, Context ctx) {  
		// Returns the literal Unkown when the package isn't found.
		String appName = "Unkown";  
		try {  
			ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);  
			appName = (String) ctx.getPackageManager().getApplicationLabel(applicationInfo);  
		} catch (NameNotFoundException e) { 
		}  
		return appName;  

	} 

	/**
	 * Uses the label of the specific activity rather than the application's, with the same Unkown
	 * fallback.
	 */
	public static String getAppName(ComponentName componentName, Context ctx) {  
		String appName = "Unkown";  
		try {  
			ActivityInfo activityInfo = ctx.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);  
			appName = (String) activityInfo.loadLabel(ctx.getPackageManager());  
		} catch (NameNotFoundException e) { 
		}  
		return appName;  

	} 

	/**
	 * Null when the package is missing or any error occurs while loading the icon.
	 */
	public static Drawable getAppIcon(String pkgName, Context ctx){

		Drawable drawable = null;
		try {
			ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			drawable = ctx.getPackageManager().getApplicationIcon(applicationInfo);
		} catch (NameNotFoundException e) {
		} catch (Throwable e) {
		}

		return drawable;

	}

	public static Drawable getAppIcon(ComponentName componentName, Context ctx){

		Drawable drawable = null;
		try {
			drawable = ctx.getPackageManager().getActivityIcon(componentName);
		} catch (NameNotFoundException e) {
		} catch (Throwable e) {
		}
		
		return drawable;

	}
	/**
	 * False when the package isn't installed; the exception is only printed.
	 */
	public static boolean isSystemApp(Context context, String pname) {  
		boolean isSysApp = false;  
		try {  
			PackageManager pm = context.getPackageManager();  
			PackageInfo pInfo = pm.getPackageInfo(pname, 0);  
			if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {  
				isSysApp = true;  
			} 

		} catch (NameNotFoundException e) { 
			e.printStackTrace();  
		}  

		return isSysApp;  
	}  

	/**
	 * The first read of a missing key stores the current time and returns it, so elapsed-time
	 * checks start from now rather than from zero. A stored 0 counts as missing.
	 */
	public static long getLastIntelljTime(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("intelligent_reminder", Context.MODE_PRIVATE); 
		long lastCleanTime = preferences.getLong(key, 0);
		if (lastCleanTime == 0) {
			lastCleanTime = System.currentTimeMillis();
			Editor editor = preferences.edit();
			editor.putLong(key, lastCleanTime);
			editor.commit();
		}
		return lastCleanTime;

	} 

	/**
	 * Overwrites the key in the same intelligent_reminder file; commit writes on the calling
	 * thread before returning.
	 */
	public static void updateLastIntelljTime(Context context, String key, long value) {
		SharedPreferences preferences = context.getSharedPreferences("intelligent_reminder", Context.MODE_PRIVATE); 
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit(); 
	}
}
