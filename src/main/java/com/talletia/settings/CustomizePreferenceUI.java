/*
 * Entry point that edits a settings activity's preferences only when the requested type is the
 * sound category.
 */
package com.talletia.settings;

import android.preference.PreferenceActivity;

public abstract class CustomizePreferenceUI {
    public static int PREFERENCE_SOUND_CATEGORY = 4;

    public static void modifyPreference(PreferenceActivity activity, int type) {
        if (type == PREFERENCE_SOUND_CATEGORY) {
            new CustomizePreference(activity);
        }
    }
}
