/*
 * Prunes the launcher's sound and personalization settings to fit the device: the constructor
 * finds the personalized-settings screen and then edits the preference hierarchy once. On
 * multi-SIM devices the single ringtone and notification-sound entries are removed and the
 * second-card entry gets its ringtone type set. Otherwise the per-card ringtone entries are
 * removed. The GSM ringtone entry is then removed, and the theme category is dropped when theme
 * change is not supported. The two factory methods build per-card ringtone entries that open the
 * system Settings app.
 */
package com.talletia.settings;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.common.LocalConfigHelper;
import com.talletia.milauncher.R;

public class CustomizePreference extends CustomizePreferenceUI {
    private PreferenceActivity mActivity;
    /**
     * Screen holding the theme category, looked up by the personalized-settings key; the theme
     * step of modifyPreference removes from it, so it must be set first.
     */
    private PreferenceScreen mThemePreferenceParent = null;

    /**
     * Intent extra naming which card's ringtone to edit: 0 for the first card, 1 for the second.
     */
    private static final String SUBSCRIPTION_ID = "SUBSCRIPTION_ID";

    public CustomizePreference(PreferenceActivity activity) {
        mActivity = activity;
        String keyOfCategory = mActivity.getString(R.string.key_personalized_settings);
        mThemePreferenceParent = (PreferenceScreen) mActivity.findPreference(keyOfCategory);
        // Runs after the parent lookup because the theme removal in modifyPreference depends on
        // mThemePreferenceParent.
        modifyPreference();
    }

    private void modifyPreference() {
        String keyOfSoundCategory;
        PreferenceCategory preferenceCategroy = null;
        // The two branches are opposites: multi-SIM keeps the per-card ringtone entries and drops
        // the shared ringtone and notification sound, while single-SIM drops the per-card entries.
        if (isDualSimCard()) {

            keyOfSoundCategory = mActivity.getString(R.string.key_sound_category);
            preferenceCategroy = (PreferenceCategory) mActivity
                    .findPreference(keyOfSoundCategory);

            // remove key_ringtone preference.
            String keyOfRingtone = mActivity.getString(R.string.key_ringtone);
            DefaultRingtonePreference ringtone = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfRingtone);
            // The null check skips the removal when the entry is absent from the hierarchy.
            if (ringtone != null) {
                preferenceCategroy.removePreference(ringtone);
            }

            // remove key_notification_sound preference.
            String keyOfNotificationTone = mActivity
                    .getString(R.string.key_notification_sound);
            DefaultRingtonePreference notificationTone = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfNotificationTone);
            if (notificationTone != null) {
                preferenceCategroy.removePreference(notificationTone);
            }

            // as subcard2, switch the ringtone type of the second card's preference.
            String keyOfSecondTone = mActivity.getString(R.string.key_ringtone_second);
            DefaultRingtonePreference secondTone = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfSecondTone);
            secondTone.setRingtoneType(8);
        } else {

            keyOfSoundCategory = mActivity.getString(R.string.key_sound_category);
            preferenceCategroy = (PreferenceCategory) mActivity
                    .findPreference(keyOfSoundCategory);

            // remove key_ringtone_first preference.
            String keyOfFirstRingTone = mActivity.getString(R.string.key_ringtone_first);
            DefaultRingtonePreference firstRingTone = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfFirstRingTone);

            if (firstRingTone != null) {
                preferenceCategroy.removePreference(firstRingTone);
            }

            // remove key_ringtone_second preference.
            String keyOfSecondTone = mActivity.getString(R.string.key_ringtone_second);
            DefaultRingtonePreference secondTone = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfSecondTone);

            if (secondTone != null) {
                preferenceCategroy.removePreference(secondTone);
            }
        }

        // disableGSMRing returns true, so the GSM ringtone entry is removed after either SIM
        // branch.
        if (disableGSMRing()) {
            keyOfSoundCategory = mActivity.getString(R.string.key_sound_category);
            preferenceCategroy = (PreferenceCategory) mActivity
                    .findPreference(keyOfSoundCategory);

            // remove key_ringtone_gsm preference.
            String keyOfGSMRing = mActivity.getString(R.string.key_ringtone_gsm);
            DefaultRingtonePreference gsmRing = (DefaultRingtonePreference) mActivity
                    .findPreference(keyOfGSMRing);

            if (gsmRing != null) {
                preferenceCategroy.removePreference(gsmRing);
            }
        }

        // Theme removal acts on the personalized screen, not the sound category, and only when
        // LocalConfigHelper reports that theme change is unsupported.
        if (disableThemeCategory()) {
            String keyOfThemeCategory = mActivity.getString(R.string.key_theme_category);
            Preference themeCategory = mActivity.findPreference(keyOfThemeCategory);
            mThemePreferenceParent.removePreference(themeCategory);
        }
    }

    private boolean disableThemeCategory() {
        return !LocalConfigHelper.getSupportThemeChange(mActivity);
    }

    /**
     * Builds an entry keyed as the second-card ringtone whose click starts SubCardRingtoneSettings
     * in com.android.settings with SUBSCRIPTION_ID 1; createFirstSimPref is the same with
     * key_ringtone_first and 0.
     */
    private PreferenceScreen createSecondPref(PreferenceManager manager) {
        PreferenceScreen simSecondScreenPref = manager.createPreferenceScreen(mActivity);
        simSecondScreenPref.setKey(mActivity.getString(R.string.key_ringtone_second));
        simSecondScreenPref.setTitle(R.string.card2_ringtone_title);
        // Not persistent, so the entry saves no value to shared preferences and only launches its
        // intent.
        simSecondScreenPref.setPersistent(false);
        Intent intentSecond = new Intent(Intent.ACTION_MAIN);
        intentSecond.setClassName("com.android.settings", "com.android.settings.SubCardRingtoneSettings");
        intentSecond.putExtra(SUBSCRIPTION_ID, 1);
        simSecondScreenPref.setIntent(intentSecond);

        return simSecondScreenPref;
    }

    private PreferenceScreen createFirstSimPref(PreferenceManager manager) {
        PreferenceScreen simFirstScreenPref = manager.createPreferenceScreen(mActivity);
        simFirstScreenPref.setKey(mActivity.getString(R.string.key_ringtone_first));
        simFirstScreenPref.setTitle(R.string.card1_ringtone_title);
        simFirstScreenPref.setPersistent(false);
        Intent intentFirst = new Intent(Intent.ACTION_MAIN);
        intentFirst.setClassName("com.android.settings", "com.android.settings.SubCardRingtoneSettings");
        intentFirst.putExtra(SUBSCRIPTION_ID, 0);
        simFirstScreenPref.setIntent(intentFirst);

        return simFirstScreenPref;
    }

    private boolean disableGSMRing() {
        return true;
    }

    /**
     * Chooses the branch in modifyPreference, which LocalConfigHelper decides for this activity.
     */
    private boolean isDualSimCard() {
        return LocalConfigHelper.isMultiSimEnabled(mActivity);
    }
}
