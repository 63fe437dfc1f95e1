/*
 * Resolves theme resources for launcher views. It reads the selected theme package name, loads an
 * ApkResExplorer for that package, and pulls drawables, colors, dimensions, integers, strings and
 * typefaces from it, mostly falling back to the launcher's own resources when the lookup throws.
 * The current package is stored in two places, a private SharedPreferences file and a
 * Settings.System key; each getter writes the default package back when the stored value is null
 * or empty. Other helpers read platform theme ids by reflection on android.R and Resources fields,
 * returning 0 or false on failure. setThemeToDefault rewrites both stores, clears the wallpaper
 * flag, applies the default wallpaper and broadcasts the change.
 */
package com.talletia.theme.utils;

import android.R;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.LauncherApplication;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.theme.lib.ApkResExplorer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemeUtils {
	
	private static final String TAG = "Theme.Utils";
	
	/**
	 * Field name looked up reflectively on android.R.bool, not a preference key.
	 */
	public static final String SUPPORT_ZTE_THEME = "enable_theme_zte";
	/**
	 * Name of a static int field read reflectively from the platform Resources class.
	 */
	public static final String CURRENT_ZTE_THEME = "sCurrentConfigTheme";

	/**
	 * The android.R.bool field named SUPPORT_ZTE_THEME gives a resource id, and that boolean is
	 * then read from the context's resources. If the field does not exist on this platform build,
	 * the exception is printed and the method returns false.
	 */
	public static boolean supportZTETheme(Context context) {
		boolean _isSupport = false;
		try {
			Class<?> _clazzBool = R.bool.class;
			Field _field = _clazzBool.getField(SUPPORT_ZTE_THEME);
			int _ret = _field.getInt(null);
			_isSupport = context.getResources().getBoolean(_ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _isSupport;
	}
	
	public static int getCurrentSystemTheme(){
		int _theme = 0;
		try {
			// getDeclaredField with setAccessible reaches a non-public field. Passing null to
			// getInt works because the field is static. On any exception the result stays 0.
			Field _field = Resources.class.getDeclaredField(CURRENT_ZTE_THEME);
			_field.setAccessible(true);
			_theme = _field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _theme;
	}
	
	/**
	 * Maps a style name to its android.R.style id, so "Theme_Holo" yields the value of
	 * android.R.style.Theme_Holo. An unknown name prints the exception and returns 0.
	 */
	public static int getThemeByName(String name){
		int _theme = 0;
		try {
			Class<?> _clazz = R.style.class;
			Field _field = _clazz.getField(name);
			_theme = _field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _theme;
	}
	
	public static boolean isZTEThemeCurrent(){
		int _theme = getCurrentSystemTheme();
		// Any id other than the two stock themes counts as custom. This includes the 0 returned
		// when the reflective read fails, so in that case the method reports true.
		boolean _isAndroidTheme = (_theme == R.style.Theme_Holo || _theme == R.style.Theme_DeviceDefault);
		return !_isAndroidTheme;
	}
	
	/**
	 * Reads a public int field named "theme" from the given Configuration instance, not from a
	 * static. If the field is absent, the result is 0.
	 */
	public static int getConfigurationTheme(Configuration newConfig){
		int _theme = 0;
		try {
			Class<?> _clazz = Configuration.class;
			Field _field = _clazz.getField("theme");
			_theme = _field.getInt(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _theme;
	}
	
	/**
	 * Resolves android:dialogTheme from the current system theme. getResourceId(0, 0) yields 0
	 * when the attribute is unset. The TypedArray is recycled after the single read because it is
	 * a pooled object.
	 */
	public static int getCurrentSysDialogTheme(Context context){
		int _theme = getCurrentSystemTheme();
		int dialogTheme = 0;
		int[] attr = new int[] { android.R.attr.dialogTheme };
		TypedArray array = context.obtainStyledAttributes(_theme, attr);
		dialogTheme = array.getResourceId(0, 0);
		array.recycle();
		return dialogTheme;
	}
	
	/**
	 * Same steps as getCurrentSysDialogTheme, but resolves android:alertDialogTheme instead.
	 */
	public static int getCurrentSysAlertDialogTheme(Context context){
		int _theme = getCurrentSystemTheme();
		int dialogTheme = 0;
		int[] attr = new int[] { android.R.attr.alertDialogTheme };
		TypedArray array = context.obtainStyledAttributes(_theme, attr);
		dialogTheme = array.getResourceId(0, 0);
		array.recycle();
		return dialogTheme;
	}
	
	
	/**
	 * Opens cfgFileName from the assets of another installed package and attaches it to a new pull
	 * parser; a null encoding lets the parser detect it. If the package lookup fails, null is
	 * returned. If only the asset open fails, a parser with no input is returned.
	 */
	public static XmlPullParser createXmlParser(Context mContext,String packageName,String cfgFileName){
		LogMi.i("launcher2.theme","------packageName = " + packageName +  "   cfgFileName="+cfgFileName);
		XmlPullParser _xml = null;
		try {
			Resources res = mContext.getPackageManager().getResourcesForApplication(packageName);
			_xml = XmlPullParserFactory.newInstance().newPullParser();
			_xml.setInput(res.getAssets().open(cfgFileName), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _xml;
	}

    /**
     * cfgFileName is only logged, so the returned parser has no input set. The result is null only
     * if the factory throws.
     */
    public static XmlPullParser createXmlParser(Context mContext, String cfgFileName){
        LogMi.i("launcher2.theme","   cfgFileName="+cfgFileName);
        XmlPullParser _xml = null;
        try{
            _xml = XmlPullParserFactory.newInstance().newPullParser();
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }
        return _xml;
    }

	
	/**
	 * Looks up an id by name and type within the launcher's own package. getIdentifier returns 0
	 * when there is no match.
	 */
	private static int getResourceId(Context ctx,String resName,String type){
		return ctx.getResources().getIdentifier(resName, type,ctx.getPackageName());
	}
	
	public static Drawable getDrawableByName(Context ctx, String resName) {
		Drawable ret = null;
		int resId = getResourceId(ctx, resName, "drawable");
		// A zero id means no drawable with that name exists, so null is returned instead of
		// throwing.
		if (resId > 0) {
			ret = ctx.getResources().getDrawable(resId);
		}
		return ret;
	}

	//get the Current Theme PackageName
	public static String getThemePackageNameV2(Context ctx){
		// Reads the choice from the system-wide Settings.System table. When it is missing or
		// empty, the default package is written back so that later reads, including reads in other
		// processes, agree.
		String _pkg = Settings.System.getString(ctx.getContentResolver(),
				"current_launcher_theme_package");
		String defaultThemePkg = LocalConfigHelper.getDefaultThemePackage(ctx);
		if(_pkg == null || _pkg.isEmpty()){
			_pkg = defaultThemePkg;
			setThemePackageNameV2(ctx, _pkg);
		}
		return _pkg;
	}

	public static void setThemePackageNameV2(Context ctx,String package_name){
		Settings.System.putString(ctx.getContentResolver(),"current_launcher_theme_package",package_name);
	}

	public static String getThemePackageName(Context ctx){		
		// Unlike the V2 variant, this reads a private SharedPreferences file, and every resource
		// helper below uses this value. A missing or empty entry is replaced by the default and
		// persisted.
		SharedPreferences _shareRef = ctx.getSharedPreferences("package_name", Context.MODE_PRIVATE);
		String defaultThemePkg = LocalConfigHelper.getDefaultThemePackage(ctx);
		String _pkg = _shareRef.getString("package_name", null);
		if(_pkg == null || _pkg.isEmpty()){
			_pkg = defaultThemePkg;
			setThemePackageName(ctx, _pkg);
		}
		return _pkg;
	}

	//set the Current Theme PackageName
	public static void setThemePackageName(Context ctx,String package_name){
		SharedPreferences _sharedPref = ctx.getSharedPreferences("package_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor _editor = _sharedPref.edit();
		_editor.putString("package_name",package_name);
		// commit writes synchronously, so the next getThemePackageName call sees the new value.
		_editor.commit();
	}
	
	
	/**
	 * Goes through getApkResExploer, which may switch the stored package to the default. Returns
	 * null only if even the default package is missing.
	 */
	public static String getThemeName(Context ctx){
		String theme_name = null;
		try {
			ApkResExplorer apkResExp = getApkResExploer(ctx);
			theme_name = apkResExp.getString("theme_name");
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			
		}
		return theme_name;
	}
	
	/**
	 * Streams raw drawable "default_wallpaper" from pkgName into WallpaperManager. The finally
	 * closes the stream even if setStream throws. IO errors are logged and a missing package is
	 * printed; neither propagates to the caller.
	 */
	public static void setWallpaper(Context ctx,String pkgName){
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(ctx,pkgName);
	            WallpaperManager wpm = (WallpaperManager)ctx.getSystemService(Context.WALLPAPER_SERVICE);
	            InputStream ins = apkResExp.openRawDrawable("default_wallpaper");	            
	            try {
	            	wpm.setStream(ins);
	            } finally {
	            	ins.close();
	            }
	        } catch (IOException e) {
	        	LogMi.e(TAG,"Failed to set wallpaper: " + e);
	        } catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	}
	
	 /**
	  * The drawable name comes from string resource drawableNameResId. A null drawable leaves the
	  * background unchanged. Exceptions are only logged, with no fallback, unlike the
	  * three-argument overload.
	  */
	 public static void setBackgroundDrawable(View view,int drawableNameResId){		 
		 Context mContext = view.getContext();
		String packageName = getThemePackageName(mContext);
		String drawableName = null;
		 try {
			 drawableName = mContext.getString(drawableNameResId);
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(mContext,packageName);
			 Drawable src = apkResExp.getDrawable(drawableName);
	            if (src != null){
	            	view.setBackground(src);
	            }	            
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setBackgroundDrawable exception drawname=" + drawableName);
	        } 
	 }
	 
	 /**
	  * A color value of 0 is treated as absent and leaves the text color as it was. defaultResID
	  * is applied only when the theme lookup throws.
	  */
	 public static void setTextColor(TextView view,String colorName ,int defaultResID){		 
		 Context mContext = view.getContext();
		String packageName = getThemePackageName(mContext);
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(mContext,packageName);
			 int src = apkResExp.getColor(colorName);
	            if (src != 0){
	            	view.setTextColor(src);
	            }
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setTextColor exception drawname=" + colorName);
	        	view.setTextColor(mContext.getResources().getColor(defaultResID));
	        }
	 }
	 
	 /**
	  * Resolves the color name from a string resource, then delegates to the String overload.
	  */
	 public static void setTextColor(TextView view,int colorNameID ,int defaultResID){
		 String colorName = view.getContext().getString(colorNameID);
		 setTextColor(view, colorName, defaultResID);
	 }
	 
	 /**
	  * Shadow radius 3 and y offset 2, in pixels, with no x offset. The same geometry is used for
	  * the fallback color on exception.
	  */
	 public static void setShadowLayer(TextView view,String colorName ,int defaultID){		 
		 Context mContext = view.getContext();
		String packageName = getThemePackageName(mContext);
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(mContext,packageName);
			 int src = apkResExp.getColor(colorName);
	            if (src != 0){
	            	view.setShadowLayer(3f, 0, 2f, src);
	            }
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setShadowLayer exception drawname=" + colorName);
	        	int color = mContext.getResources().getColor(defaultID);
	        	view.setShadowLayer(3f, 0, 2f, color);
	        }
	 }
	 
	 public static void setShadowLayer(TextView view,int colorNameID ,int defaultID){
		 String colorName = view.getContext().getString(colorNameID);
		 setShadowLayer(view, colorName, defaultID);
	 }
	 
	 /**
	  * Resolves the color name from a string resource, then uses the String overload.
	  */
	 public static int getColor(Context context,int colorNameStrId ,int defaultColorResId){
		 String colorName = context.getString(colorNameStrId);
		 return getColor(context, colorName, defaultColorResId);
	 }
	 /**
	  * get color value
	  * @param context context
	  * @param colorName color name
	  * @param defaultColorResId default color resource id, -1 for none
	  * @return the color value
	  */
	public static int getColor(Context context, String colorName,
			int defaultColorResId) {
		// The default is consulted in two cases: when the theme returns 0, and when the lookup
		// throws. Example: a color missing from the theme with defaultColorResId -1 returns 0;
		// with a real id, it returns that resource's color.
		int colorValue = 0;
		String packageName = getThemePackageName(context);
		try {
			ApkResExplorer apkResExp = ApkResExplorer.getInstance(context,
					packageName);
			colorValue = apkResExp.getColor(colorName);
			if (colorValue == 0 && -1 != defaultColorResId) {
				colorValue = context.getResources().getColor(defaultColorResId);
			}
		} catch (Exception e) {
			LogMi.i(TAG, "setTextColor exception drawname=" + colorName);
			if (-1 != defaultColorResId) {
				colorValue = context.getResources().getColor(defaultColorResId);
			}
		}
		return colorValue;
	}
	
	/**
	 * The lint suppression covers View.setBackground, which newer API levels add. Only a thrown
	 * lookup applies defaultBgID; a null drawable leaves the background untouched.
	 */
	@SuppressLint("NewApi")
	 public static void setBackgroundDrawable(View view,int resBgNameId ,int defaultBgID){
		Context mContext = view.getContext();
		String packageName = getThemePackageName(mContext);
		String drawableName = null;
		 try {
			 drawableName = mContext.getString(resBgNameId);
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(mContext,packageName);
			 Drawable src = apkResExp.getDrawable(drawableName);
			 if (src != null){
				 view.setBackground(src);
			 }	            
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setBackgroundDrawable exception drawableName=" + drawableName);
	        	view.setBackgroundResource(defaultBgID);
	        }
	 }
	 
	 /**
	  * A null drawable from the theme is returned as is. The default is used only when the lookup
	  * throws, and -1 means no default, so the result is null then.
	  */
	 public static Drawable getDrawable(Context context,String drawableName ,int defaultDrawableId){
		 String packageName = getThemePackageName(context);
		 Drawable drawable = null;
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(context,packageName);
			 drawable = apkResExp.getDrawable(drawableName);
	        } catch (Exception e) {
	        	LogMi.i(TAG, "getDrawable exception drawableName=" + drawableName);
	        	if (-1 != defaultDrawableId) {
					 drawable = context.getResources().getDrawable(defaultDrawableId);
				}
	        }
		 return drawable;
	 }
	 
	 public static Drawable getDrawable(Context context,int resBgNameId ,int defaultDrawableId){
		 String drawableName = context.getString(resBgNameId);
		 return getDrawable(context,drawableName,defaultDrawableId);
	 }
	 
	 /**
	  * Returns 0f when the lookup throws and defaultDimId is -1. Otherwise the fallback reads the
	  * launcher's own dimension in pixels.
	  */
	 public static float getDimension(Context context,int resDimNameId ,int defaultDimId){
		 String dimName = context.getString(resDimNameId);
		 String packageName = getThemePackageName(context);
		 float dimension = 0f;
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(context, packageName);
			 dimension = apkResExp.getDimension(dimName);
	        } catch (Exception e) {
	        	LogMi.i(TAG, "getDimension exception dimName=" + dimName);
	        	if (-1 != defaultDimId) {
	        		 dimension = context.getResources().getDimension(defaultDimId);
				}
	        }
		 return dimension;
	 }
	 
	 /**
	  * Sets the image from the theme when present. defaultBgID is used only if the lookup throws.
	  */
	 public static void setImageDrawable(ImageView view,int resBgNameId ,int defaultBgID){
		Context mContext = view.getContext();
		String packageName = getThemePackageName(mContext);
		String drawableName = mContext.getString(resBgNameId);
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(mContext,packageName);
			 Drawable src = apkResExp.getDrawable(drawableName);
	            if (src != null){	            	
	            	view.setImageDrawable(src);
	            }	            
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setBackgroundDrawable exception drawname=" + drawableName);
	        	view.setImageResource(defaultBgID);
	        }
	 }

    /**
     * Places the drawable on top at its intrinsic size and clears the other three compound
     * drawables. The fallback does the same with defaultDrawableID.
     */
    public static void setDrawableTop(TextView textView, int topDrawableNameID, int defaultDrawableID){
        Context mContext = textView.getContext();
        String packageName = getThemePackageName(mContext);
        String drawableName = mContext.getString(topDrawableNameID);
        try{
            ApkResExplorer apkResExplorer = ApkResExplorer.getInstance(mContext, packageName);
            Drawable drawable = apkResExplorer.getDrawable(drawableName);
            if (null != drawable){
                textView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
            }
        }catch (Exception e){
            LogMi.i(TAG,"setBackgroundDrawable exception drawname="+drawableName);
            Drawable retDefaultDrawable = mContext.getResources().getDrawable(defaultDrawableID);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,retDefaultDrawable,null,null);
        }
    }
	 
	 /**
	  * Reads integer "theme_type" from the current theme. On any failure it uses the launcher's
	  * default_theme_type integer, so it never returns an unset value.
	  */
	 public static int getThemeType(Context context){
		 String packageName = getThemePackageName(context);
		 int themeType;
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(context,packageName);
			 themeType = apkResExp.getInteger("theme_type");
	        } catch (Exception e) {
	        	LogMi.i(TAG, "setBackgroundDrawable exception drawname");
	        	themeType = context.getResources().getInteger(com.talletia.milauncher.R.integer.default_theme_type);
	        }
		 return themeType;
	 }
	 
	 public static void setNeedResetWallpaper(Context ctx, boolean isNeed) {
		 // The flag has its own preferences file, separate from the package-name store.
		 SharedPreferences _sharedPref =  ctx.getSharedPreferences("need_reset_wallpaper_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor _editor = _sharedPref.edit();
			_editor.putBoolean("need_reset_wallpaper_name", isNeed);
			_editor.commit();	
	 }
	 
	 /**
	  * Returns false when the flag was never written.
	  */
	 public static boolean getNeedResetWallpaper(Context ctx){
		 SharedPreferences _shareRef = ctx.getSharedPreferences("need_reset_wallpaper_name", Context.MODE_PRIVATE);
		 return _shareRef.getBoolean("need_reset_wallpaper_name", false);
		}
	 
	/**
	 * If the stored package is missing, the default is stored and the method recurses once.
	 * Example: stored "a.b" is uninstalled, so the default "d" is saved, and the recursive call
	 * reads "d" and either succeeds or throws. Recursion ends there because "d" equals the
	 * default. A missing default package propagates NameNotFoundException.
	 */
	public static ApkResExplorer getApkResExploer(Context ctx)
			throws android.content.pm.PackageManager.NameNotFoundException {
		String packageName = getThemePackageName(ctx);
		String defaultThemePackageName = LocalConfigHelper
				.getDefaultThemePackage(ctx);
		ApkResExplorer ret = null;
		try {
			ret = ApkResExplorer.getInstance(ctx, packageName);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			if (packageName.equals(defaultThemePackageName)) {
				throw new android.content.pm.PackageManager.NameNotFoundException();
			} else {
				// fall back to the default theme package and retry
				setThemePackageName(ctx, defaultThemePackageName);
				ret = getApkResExploer(ctx);
			}
		}

		return ret;
	}

    public static void setThemeToDefault(Context context){
        // The package comes from the launcher's string resource, not from LocalConfigHelper.
        String packageName = context.getString(com.talletia.milauncher.R.string.default_theme_package);
        // Both stores are written before the broadcasts, so receivers that read the package name
        // see the new value.
        setThemePackageName(context,packageName);
        setThemePackageNameV2(context, packageName);
        setNeedResetWallpaper(context, false);
        setWallpaper(context,packageName);

        // The theme-changed broadcast carries the package in extra "package_name" and is sent
        // before the launcher restart broadcast.
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("launcher.intent.action.ACTION_THEME_CHANGED");
        broadCastIntent.putExtra("package_name",packageName);
        context.sendBroadcast(broadCastIntent);
        Intent intentRestartLauncher = new Intent("intent_restart_launcher");
        context.sendBroadcast(intentRestartLauncher);
    }

	/**
	 * The typeface comes from the running launcher instance, not from the theme package. The
	 * TextView is left unchanged when no typeface is set.
	 */
	public static void setTypeface(Context ctx, TextView tx) {
		LauncherApplication app = (LauncherApplication) ctx
				.getApplicationContext();
		Typeface tf = LauncherApplication.getLauncher().getTypeface();
		if (tf != null) {
			tx.setTypeface(tf);
		}
	}
	
	/**
	 * Returns the current theme package's typeface, or null if loading it throws.
	 */
	public static Typeface getTypeface(Context context){
		 String packageName = getThemePackageName(context);
		 Typeface typeface = null;
		 try {
			 ApkResExplorer apkResExp = ApkResExplorer.getInstance(context,packageName);
			 typeface = apkResExp.getTypeface();
	        } catch (Exception e) {
	        	LogMi.i(TAG, "getDrawable exception getTypeface");
	        }
		 return typeface;
	 }
}
