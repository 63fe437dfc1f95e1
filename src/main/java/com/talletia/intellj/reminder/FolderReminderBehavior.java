/*
 * Decides whether to show the folder reminder, but only while the user has not added a folder by
 * hand. There are two triggers, each with its own preference flag. One is a screen past the stored
 * default screen; the other is more than 80 launchable activities. A screen trigger returns at
 * once, so at most one prompt is shown per call and the app-count check waits for a later call.
 * Firing goes through IntelligentReminder.showReminder and saveReminderValue. TimeReminder does
 * nothing.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.talletia.milauncher.R;

import java.util.List;

public class FolderReminderBehavior implements ReminderBehavior {

    private IntelligentReminder intelligentReminder;
    private int currentScreen;
    private int type;

    public FolderReminderBehavior(IntelligentReminder intelligentReminder, int screen, int type) {
        this.intelligentReminder = intelligentReminder;
        this.currentScreen = screen;
        this.type = type;
    }

    @Override
    public void Reminder(Context context, SharedPreferences sp) {

        String addFolderByHandKey = context.getResources().getString(R.string.mi_add_folder_by_hand);
        boolean addFolderByHand = sp.getBoolean(addFolderByHandKey, false);
        if (!addFolderByHand) {

            String hasReminderByScreenKey = context.getResources().getString(R.string.mi_reminder_folder_by_screen);
            String hasReminderByAppCountKey = context.getResources().getString(R.string.mi_reminder_folder_by_appcount);
            boolean hasReminderByScreen = sp.getBoolean(hasReminderByScreenKey, false);
            boolean hasReminderByAppCount = sp.getBoolean(hasReminderByAppCountKey, false);
            // Enter only while at least one of the two triggers has not yet fired.
            if ((!hasReminderByScreen) || (!hasReminderByAppCount)) {

                if (!hasReminderByScreen) {

                    String key = context.getResources().getString(R.string.mi_default_app_screen);
                    int defaultScreen = sp.getInt(key, -1);
                    // Any screen after the default qualifies. For example, default 2 and
                    // currentScreen 3 fires; an unstored default (-1) skips this trigger.
                    if (defaultScreen != -1 && currentScreen > defaultScreen) {
                        intelligentReminder.showReminder(type);
                        intelligentReminder.saveReminderValue(hasReminderByScreenKey, true);
                        return;
                    }
                }

                // The app-count check runs whenever the screen trigger did not fire on this call.
                int appCount = 0;
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // A MAIN/LAUNCHER query lists launchable activities, so an app with two launcher
                // icons counts twice.
                List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
                if (apps != null) {
                    appCount = apps.size();
                    if (appCount > 80) {
                        intelligentReminder.showReminder(type);
                        intelligentReminder.saveReminderValue(hasReminderByAppCountKey, true);
                    }
                }
            }
        }
    }

    @Override
    public void TimeReminder(Context context, SharedPreferences sp, int minTime) {
        //Folder目前只有两种触发情形
    }
}
