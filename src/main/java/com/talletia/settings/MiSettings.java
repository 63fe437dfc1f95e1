/*
 * Builds the launcher's settings screen from a preference XML whose values live in a named
 * shared-preferences file. It then removes the entries that the local device config does not
 * support and binds switches to system settings values. Checkbox states come from
 * LocalConfigHelper, while the lock-screen weather and gesture switches read and write "1"/"0"
 * strings in Settings.System. Row clicks are routed through onPreferenceTreeClick to other
 * activities or to the running launcher, and failed launches show a toast instead of throwing.
 * While the screen is resumed, a ringer-mode receiver enables or disables the sound category, so
 * the registration in onResume and the unregistration in onPause must stay paired.
 */
package com.talletia.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.LauncherApplication;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.intellj.reminder.IntelligentReminder;
import com.talletia.milauncher.R;
import com.talletia.theme.manager.ThemeSettings;
import com.talletia.theme.utils.ThemeUtils;

public class MiSettings extends PreferenceActivity {
	private static final String TAG = "MiSettings";
	/**
	 * Stays null until onCreate fetches the service; updateRingtoneStatus checks for null before
	 * using it.
	 */
	private AudioManager mAudioManager = null;
	/**
	 * Set in setupView and reset to null there when the gesture setting is unsupported and the
	 * switch is removed from its category; the dialog's cancel button dereferences it.
	 */
	SwitchPreference mGesturePref;
	/**
	 * Reacts only to ringer-mode changes and re-evaluates whether the sound category is enabled;
	 * it is registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogMi.d("MyLauncherSettings","intent.getAction()="+intent.getAction());
			if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
				updateRingtoneStatus();
			} 
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name is set before the XML is inflated so the preferences' persisted values are read
		// from and saved to that file instead of the default shared preferences.
		getPreferenceManager().setSharedPreferencesName("launcher.preferences.local_preference");
		addPreferencesFromResource(R.xml.misettings_preference);
		
		CustomizePreferenceUI.modifyPreference(
				this,
				CustomizePreferenceUI.PREFERENCE_SOUND_CATEGORY
				);
		
		// Needed by updateRingtoneStatus, which first runs in onResume, after onCreate has
		// finished.
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		setupView();
	}
	
	/**
	 * Settings.System keys: a value of exactly "1" means on, and any other value or no value at
	 * all means off.
	 */
	public static final String KEY_LOCKSCREEN_WEATHER = "key_lockscreen_weather";
	
	public static final String KEY_GESTURE_LOCKSCREEN = "key_gesture_lockscreen";
	/**
	 * Only read here, through isGestureNotNull, and never written by this class.
	 */
	public static final String KEY_GESTURE_NOT_NULL = "key_gesture_not_null";
	
	/**
	 * Binds every preference first and removes unsupported ones afterwards, so each findPreference
	 * lookup happens while its entry is still attached; whole categories are dropped last.
	 */
	private void setupView() {
		

		PreferenceScreen prefTheme = (PreferenceScreen) findPreference(getString(R.string.key_theme));
		if(prefTheme != null) {
			prefTheme.setSummary(getThemeSummary());
		}

		// The config value is used both as default and as checked state, so the checkbox shows the
		// config rather than whatever was persisted earlier.
		CheckBoxPreference cyclePref = (CheckBoxPreference) findPreference(getString(R.string.key_screen_cycle));
		boolean isCycle = LocalConfigHelper.getIsCycleScreen(this);
		cyclePref.setDefaultValue(isCycle);
		cyclePref.setChecked(isCycle);
		
		
		final String keyOfShowWeather = getString(R.string.key_lockscreen_weather);
		SwitchPreference lockWeatherPref = (SwitchPreference) findPreference(keyOfShowWeather);
		String showWeather = Settings.System.getString(getContentResolver(), KEY_LOCKSCREEN_WEATHER);
		// For example "1" gives true, while "0", "true" or a missing value (null) give false.
		boolean isShowWeather = (showWeather!=null && showWeather.equals("1"))? (true):(false);
		
		final String keyOfShowScreenEdit = getString(R.string.key_screen_edit);
		PreferenceScreen screenEdit = (PreferenceScreen) findPreference(keyOfShowScreenEdit);
		
		
		lockWeatherPref.setChecked(isShowWeather);
		lockWeatherPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				LogMi.i(TAG, "lockWeatherPref setOnPreferenceChangeListener newValue="
						+newValue.toString());
				// newValue is the switch's new boolean: "true" maps to "1" and anything else to
				// "0"; returning true lets the switch accept and persist the change.
				String s = (newValue.toString().equals("true"))?("1"):("0");
				Settings.System.putString(getContentResolver(), KEY_LOCKSCREEN_WEATHER, s);
				LogMi.i(TAG, "onPreferenceChange showWeather2222 ="
						+SystemProperties.getBoolean(keyOfShowWeather, true));
				return true;
			}
		});
		// Clicking the row opens the weather app's activity by explicit component, through a
		// launcher that can fall back to an action-based intent.
		lockWeatherPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				LogMi.d(TAG," OnPreferenceClickListener");
		    	Intent intent = new Intent();
				ComponentName componentName = new ComponentName("com.talletia.appwidget.weather",
        					"com.talletia.appwidget.weather.WeatherActivity");
			    intent.setComponent(componentName);
				startLockWeatherActivitySafely(intent, null);
				return true;
			}
		});
		// When lock-screen weather is unsupported, the switch is taken out of the lock-screen
		// category after its listeners were attached.
		if(!LocalConfigHelper.getSupportLockweatherSetting(this)){
			final String keyOfLockscreenCategory = getString(R.string.key_lockscreen_category);
			PreferenceCategory preferenceCategroyLockscreen = (PreferenceCategory) findPreference(keyOfLockscreenCategory);
			if(keyOfLockscreenCategory != null && lockWeatherPref != null){
				preferenceCategroyLockscreen.removePreference(lockWeatherPref);
			}
		}
		// The call-screen wallpaper entry is removed whenever it is found, with no config check,
		// unlike the entries below.
		String keyOfHomeCategory = getString(R.string.key_home_category);
		PreferenceCategory preferenceCategroyHome = (PreferenceCategory) findPreference(keyOfHomeCategory);
		String keyOfWallpaperForCallscreen = getString(R.string.key_wallpaper_call_screen);
		PreferenceScreen wallpaperForCallscreenPref = (PreferenceScreen) findPreference(keyOfWallpaperForCallscreen);
		if(keyOfHomeCategory != null && wallpaperForCallscreenPref != null){
			preferenceCategroyHome.removePreference(wallpaperForCallscreenPref);
		}
		
		// Each removal block looks the home category up again by its key rather than reusing the
		// earlier lookup.
		if(!LocalConfigHelper.getSupportScreenEditSetting(this)){
			LogMi.e("MiSettings", "remove screenEdit");
			keyOfHomeCategory = getString(R.string.key_home_category);
			PreferenceCategory preferenceCategroyHome1 = (PreferenceCategory) findPreference(keyOfHomeCategory);
			if(keyOfHomeCategory != null && screenEdit != null){
				preferenceCategroyHome1.removePreference(screenEdit);
			}
		}	
		if(!LocalConfigHelper.getSupportScreenCycleSetting(this)){
			LogMi.e("MiSettings", "remove cyclePref");
			keyOfHomeCategory = getString(R.string.key_home_category);
			PreferenceCategory preferenceCategroyHome1 = (PreferenceCategory) findPreference(keyOfHomeCategory);
			if(keyOfHomeCategory != null && cyclePref != null){
				preferenceCategroyHome1.removePreference(cyclePref);
			}	
		}


        // Same pattern as the cycle checkbox: the config value drives both the default and the
        // checked state.
        final CheckBoxPreference autoReminderPref = (CheckBoxPreference) findPreference(getString(R.string.key_auto_reminder));
        boolean isAutoReminderOpen = LocalConfigHelper.getIsAutoReminder(this);
        autoReminderPref.setDefaultValue(isAutoReminderOpen);
        autoReminderPref.setChecked(isAutoReminderOpen);

		final CheckBoxPreference showBadgesPref = (CheckBoxPreference) findPreference(getString(R.string.key_show_badges));
		boolean isShowBadgesOpen = LocalConfigHelper.getIsShowBadges(this);
		showBadgesPref.setDefaultValue(isShowBadgesOpen);
		showBadgesPref.setChecked(isShowBadgesOpen);

		if(!LocalConfigHelper.getSupportShowBadgesSetting(this)){
			LogMi.e("MiSettings", "remove show badges");
			keyOfHomeCategory = getString(R.string.key_home_category);
			PreferenceCategory preferenceCategroyHome1 = (PreferenceCategory) findPreference(keyOfHomeCategory);
			if(keyOfHomeCategory != null && showBadgesPref != null){
				preferenceCategroyHome1.removePreference(showBadgesPref);
			}
		}
		

		// The gesture switch uses the same "1"/"0" convention as the weather switch, but under
		// KEY_GESTURE_LOCKSCREEN.
		String keyOfGesture = getString(R.string.key_gesture);
		mGesturePref = (SwitchPreference) findPreference(keyOfGesture);
		String gestureValue = Settings.System.getString(getContentResolver(), KEY_GESTURE_LOCKSCREEN);
		boolean isShowGesture = (gestureValue!=null && gestureValue.equals("1"))? (true):(false);
		LogMi.d(TAG,"test debug gesture switch 000 gestureValue= "+gestureValue
				+",isShowGesture="+isShowGesture+",showWeather="+showWeather);
		mGesturePref.setChecked(isShowGesture);
		mGesturePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
				Object newValue) {
				// Maps the new boolean to "1" or "0", as in the weather listener.
				String gestureValue = (newValue.toString().equals("true"))?("1"):("0");
				if (gestureValue.equals("1")){
					// Enabling requires a recorded gesture; otherwise ask the user to add one
					if(!isGestureNotNull()){
						// The change is refused, so the switch stays off and nothing is written here;
						// the dialog's buttons decide what KEY_GESTURE_LOCKSCREEN becomes.
						mGesturePref.setChecked(false);
						LogMi.d(TAG,"test debug gesture switch 111 gesture null gestureValue= "+gestureValue);
						popRemindDialog();
						return false;
					} else{
						Settings.System.putString(getContentResolver(), KEY_GESTURE_LOCKSCREEN, gestureValue);
						LogMi.d(TAG,"test debug gesture switch  222  gesture open gestureValue= "+gestureValue);
					}
				} else{
					// Turning the switch off always writes "0" at once, with no dialog.
					Settings.System.putString(getContentResolver(), KEY_GESTURE_LOCKSCREEN, gestureValue);
					LogMi.d(TAG,"test debug gesture switch 333 gesture close gestureValue= "+gestureValue);
				}
				return true;
			}
		});
		// Clicking the row opens the gesture settings activity by explicit component.
		mGesturePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
		    	Intent intent = new Intent();
				ComponentName componentName = new ComponentName("com.talletia.gesturesetting",
				                    "com.talletia.gesturesetting.GestureSetting");
				intent.setComponent(componentName);
					startActivitySafely(intent, null);
				return true;
			}
		});
		// Dropping the reference after removal leaves mGesturePref null for the rest of the
		// activity's life.
		if(!LocalConfigHelper.getSupportLockGestureSetting(this)){
			final String keyOfLockscreenCategory = getString(R.string.key_lockscreen_category);
			PreferenceCategory preferenceCategroyLockscreen = (PreferenceCategory) findPreference(keyOfLockscreenCategory);
			if(keyOfLockscreenCategory != null && mGesturePref != null){
				preferenceCategroyLockscreen.removePreference(mGesturePref);
				mGesturePref = null;
			}
		}
		// Removes the whole lock-screen category, taking the weather and gesture switches with it
		// if they are still attached.
		if(!LocalConfigHelper.getSupportLockScreenSetting(this)){
			final String keyOfLockscreenCategory = getString(R.string.key_lockscreen_category);
			Preference preferenceCategroyLockscreen = (PreferenceCategory) findPreference(keyOfLockscreenCategory);
			getPreferenceScreen().removePreference(preferenceCategroyLockscreen);
		}
		if(!LocalConfigHelper.getSupportStatusBarSetting(this)){
			final String keyOfStatusbarCategory = getString(R.string.key_statusbar_category);
			Preference preferenceCategroyStatusbar = (PreferenceCategory) findPreference(keyOfStatusbarCategory);
			getPreferenceScreen().removePreference(preferenceCategroyStatusbar);
		}
		
		// updateRingtoneStatus checks this same flag before touching the sound category, since
		// findPreference would return null once the category is gone.
		if(!LocalConfigHelper.getSupportSoundSetting(this)){
			final String keyOfSoundCategory = getString(R.string.key_sound_category);
			Preference preferenceCategroySound = (PreferenceCategory) findPreference(keyOfSoundCategory);
			getPreferenceScreen().removePreference(preferenceCategroySound);
		}
	}
	
	/**
	 * Shown when the user tries to turn the gesture switch on and no gesture is recorded. The
	 * positive button writes "1" and opens the gesture settings app. The negative button unchecks
	 * the switch and writes "0". Dismissing the dialog any other way runs neither listener, so
	 * nothing is written.
	 */
	protected void popRemindDialog(){
		    LayoutInflater factory = LayoutInflater.from(this);
			final View view = factory.inflate(R.layout.dialog_layout_gesture_remind, null);
			TextView noticeTextView = (TextView)view.findViewById(R.id.notice);
			String restoreStr = getResources().getString(R.string.remind_geture);
			noticeTextView.setText(restoreStr);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.gesture_title).setView(
				view).setPositiveButton(R.string.remind_geture_add,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
						int whichButton) {
						// Written before the gesture app starts, so the setting reads "1" even
						// while the switch row still shows it unchecked.
						Settings.System.putString(getContentResolver(), KEY_GESTURE_LOCKSCREEN, "1");
						Intent intent = new Intent();
						ComponentName componentName = new ComponentName("com.talletia.gesturesetting",
										"com.talletia.gesturesetting.GestureSetting");
						intent.setComponent(componentName);
						startActivitySafely(intent, null);
					}
			}).setNegativeButton(R.string.cancel_action,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
							int whichButton) {
							mGesturePref.setChecked(false);
							Settings.System.putString(getContentResolver(), KEY_GESTURE_LOCKSCREEN, "0");
							LogMi.d(TAG,"test debug gesture switch 444  setNegativeButton gesture close");
						}
			}).create().show();
	}
	
	/**
	 * Returns true only for the exact string "1"; a missing value (null) or any other string
	 * returns false.
	 */
	private boolean isGestureNotNull(){
		String gestureNotNull = Settings.System.getString(getContentResolver(), KEY_GESTURE_NOT_NULL);
		return ("1".equals(gestureNotNull))?(true):(false);
	}
	
	/**
	 * Returns the launcher instance held by the application, which may be null when no launcher is
	 * running.
	 */
	private com.android.launcher2.Launcher getLauncherShared(){
		return LauncherApplication.getLauncher();
	}
	
	/**
	 * Needs a running launcher: if there is none, it only logs and the settings screen stays open.
	 * Otherwise it marks the screen editor as opened from here, shows its preview and finishes
	 * this activity so the launcher comes to the front.
	 */
	private void showHomeEditScreen() {
		com.android.launcher2.Launcher launcher = getLauncherShared();
		if (launcher == null) {
			LogMi.i(TAG,"get Launcher fail,can not show showHomeEditScreen");
		} else {
		       final String reminderKey = (this).getString(R.string.mi_screenedit_by_misetting);
			IntelligentReminder intelligentReminder = launcher.getIntelligentReminder();
			if (intelligentReminder != null) {
	        			// Counts this visit (any value but -1 adds one); the screen editor's
	        			// reminder shows once the count reaches 2.
	        			intelligentReminder.saveReminderValue(reminderKey, 0);
			}
			launcher.getScreenEdit().setFromMisetting(true);
			launcher.getScreenEdit().showPreviewScreen(true);
			finish();
		}
	}
	/**
	 * Same flow as showHomeEditScreen: it flags the apps view to show the add-to-home control,
	 * opens the widgets panel on the launcher, then finishes this activity.
	 */
	private void showAppWidgetsPanel() {
		com.android.launcher2.Launcher launcher = getLauncherShared();
		if (launcher == null) {
			LogMi.i(TAG,"get Launcher fail,can not show appwidgets");
		} else {
			launcher.getAppsPagedView().setIsDisplayAddToHome(true);
			launcher.showAppWidgetsPanel();
			finish();	
		}
	} 
	/**
	 * Called from onResume on every resume; the matching unregister is in onPause.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		this.registerReceiver(mReceiver, intentFilter);
	}
	private void disableRingtoneSettings() {
		findPreference(getString(R.string.key_sound_category)).setEnabled(false);
	}
	private void enableRingtoneSettings() {
		findPreference(getString(R.string.key_sound_category)).setEnabled(true);
	}
	/**
	 * For example, RINGER_MODE_VIBRATE or RINGER_MODE_SILENT disables the sound category, while
	 * RINGER_MODE_NORMAL or any other value enables it; nothing happens when sound settings are
	 * unsupported.
	 */
	private void updateRingtoneStatus() {
		if (mAudioManager == null || !LocalConfigHelper.getSupportSoundSetting(this))
			return;
		int mode = mAudioManager.getRingerMode();
		switch(mode) {
		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_VIBRATE:
			disableRingtoneSettings();
			break;
		case AudioManager.RINGER_MODE_NORMAL:
		default:
			enableRingtoneSettings();
			break;
		}
	}

	private String getThemeSummary(){
		return ThemeUtils.getThemeName(this);
	}
	
	/**
	 * Compares the clicked key with each resource key in turn and handles only the first match.
	 * The call to super always runs afterwards, so the default handling still applies to every
	 * row. The theme branch finishes this activity after launching ThemeSettings.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String keyOfPreference = preference.getKey();
		if(getString(R.string.key_theme).equals(keyOfPreference)) {
			Intent intent = new Intent(this, ThemeSettings.class);
			startActivitySafely(intent, null);
			finish();
		} else if(getString(R.string.key_day_dream).equals(keyOfPreference)) {
			showDreamSettingsActivity();
		}else if(getString(R.string.key_lcher_widget_update).equals(keyOfPreference)) {
			showUpdateActivity();
		}else if(getString(R.string.key_wallpaper_call_screen).equals(keyOfPreference)){
			setCallScreenWallpaper();
		}else if (getString(R.string.key_desktop_transition).equals(keyOfPreference)) {
			startSetTransition();
		}else if (getString(R.string.key_screen_edit).equals(keyOfPreference)){
			showHomeEditScreen();
		}else if (getString(R.string.key_add_widget).equals(keyOfPreference)){
			showAppWidgetsPanel();
		}else if(getString(R.string.key_statusbar_control).equals(keyOfPreference)) {
			showStatusbarControl();
		}
		else if(getString(R.string.key_statusbar_favorite).equals(keyOfPreference)) {
			showStatusbarFavorites();
		}
		else if(getString(R.string.key_setting_lock_screen).equals(keyOfPreference)) {
			startSettingLockScreen();
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	/**
	 * Uses a bare action string; setFlags replaces all flags, and startActivitySafely then adds
	 * FLAG_ACTIVITY_NEW_TASK again.
	 */
	private void showStatusbarControl(){
		Intent intent = new Intent("com.android.systemui.statusbar.phone.SwitchControlEditActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(intent, null);
	}
	private void showStatusbarFavorites(){
		Intent intent = new Intent("com.android.systemui.statusbar.phone.AppEditActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(intent, null);
	}
	private void showDreamSettingsActivity() {
		Intent intent = new Intent("android.settings.DREAM_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(intent, null);
	}
	/**
	 * Keeps the launched activity out of the recent-apps list as well as starting it in a new
	 * task.
	 */
	private void showUpdateActivity() {
		Intent updateIntent = new Intent("intent.action.launcher.LcherWidgetActivity");
		updateIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(updateIntent, null);
	}
	/**
	 * Passed to startActivitySafely only as the tag printed in its log messages; startActivity is
	 * used, so no result comes back.
	 */
	final static int REQUEST_CODE_TRANSITION = 0;
	private void startSetTransition() {
		Intent intent = new Intent(this, TransitionSettingsActivity.class);
		startActivitySafely(intent, REQUEST_CODE_TRANSITION);
	}
	private void startSettingLockScreen(){
		Intent intent = new Intent(); 
		ComponentName componentName = new ComponentName( "com.android.lockscreensetting",
		  							"com.android.lockscreensetting.LockScreenSetting" ); 
		intent.setComponent(componentName);
		startActivitySafely(intent,null);
	}
	/**
	 * finish() only marks the activity to close; the rest of the method still runs and the chooser
	 * is launched.
	 */
	private void setCallScreenWallpaper(){
		finish();
		Intent intent = new Intent("android.intent.action.SET_CALLSCREEN_WALLPAPER");
    	Intent choose = Intent.createChooser(intent, getText(R.string.chooser_wallpaper));
		startActivitySafely(choose,null);
	}
	
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's intent, then starts it. It returns true on
     * success. On ActivityNotFoundException or SecurityException it shows a toast, logs the error
     * and returns false. tag appears only in the log text.
     */
    private boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            LogMi.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            LogMi.e(TAG, "MiSettings does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
        }
        return success;
    }
    
    /**
     * Tries the given intent first; if no activity matches, it tries an action-only fallback
     * intent. A failure of the fallback shows a toast, but a SecurityException from the fallback
     * is not logged.
     */
    private boolean startLockWeatherActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
        	// Fall back to the generic weather activity action
        	Intent fallbackIntent = new Intent();
	    	// The fallback intent gets no FLAG_ACTIVITY_NEW_TASK, unlike the first attempt.
	    	fallbackIntent.setAction("com.hf.weather.WEATHER_ACTIVITY");
	    	try{
	    		startActivity(fallbackIntent);
	    		 success = true;
	    	}catch (ActivityNotFoundException e1) {
	            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	            LogMi.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e1);
	        } catch (SecurityException e3) {
	        	Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	        }
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            LogMi.e(TAG, "MiSettings does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
        }
        return success;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Syncs the sound category with the current ringer mode first, then listens for later
		// changes while the screen is visible.
		updateRingtoneStatus();
		registerBroadcastReceiver();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Must match the register call in onResume; each pause undoes exactly one registration.
		unregisterReceiver(mReceiver);
	}
}
