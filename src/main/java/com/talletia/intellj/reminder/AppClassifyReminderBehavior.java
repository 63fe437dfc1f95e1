/*
 * Decides whether to show the app-classify reminder from flags in the preferences it is handed.
 * When it fires, it asks the IntelligentReminder to show the prompt and save a flag. Reminder does
 * nothing once the classify flag or the classify-reminded flag is set. Otherwise it fires when a
 * folder was added by hand, or when the current screen is far enough past the stored default
 * screen. Both paths write the same reminded key, so the prompt appears at most once. TimeReminder
 * does nothing.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.milauncher.R;

public class AppClassifyReminderBehavior implements ReminderBehavior {
    private IntelligentReminder intelligentReminder;
    /**
     * Screen index passed in at construction. It is compared with the stored default screen.
     */
    private int currentScreen;
    /**
     * Reminder type code. It is passed unchanged to showReminder.
     */
    private int type;

    public AppClassifyReminderBehavior(IntelligentReminder intelligentReminder, int screen, int type) {
        this.intelligentReminder = intelligentReminder;
        this.currentScreen = screen;
        this.type = type;
    }

    @Override
    public void Reminder(Context context, SharedPreferences sp) {
        String appClassifyKey = context.getResources().getString(R.string.mi_reminder_app_classify);
        boolean appClassify = sp.getBoolean(appClassifyKey, false);
        // A set classify flag suppresses this reminder for good.
        if (!appClassify) {
            String hasReminderKey = context.getResources().getString(R.string.mi_reminder_classify_by_folderorscreen);
            boolean hasReminder = sp.getBoolean(hasReminderKey, false);
            if (!hasReminder) {
                String hasCreateFolderKey = context.getResources().getString(R.string.mi_add_folder_by_hand);
                boolean hasCreateFolder = sp.getBoolean(hasCreateFolderKey, false);
                // A folder made by hand triggers the reminder whatever screen is showing.
                if (hasCreateFolder) {
                    intelligentReminder.showReminder(type);
                    intelligentReminder.saveReminderValue(hasReminderKey, true);
                } else {
                    String key = context.getResources().getString(R.string.mi_default_app_screen);
                    int defaultScreen = sp.getInt(key, -1);
                    // -1 means no default screen is stored yet. It fires only two or more screens
                    // past the default, e.g. default 2 needs currentScreen 4 or higher.
                    if (defaultScreen != -1) {
                        if (currentScreen > defaultScreen + 1) {
                            intelligentReminder.showReminder(type);
                            intelligentReminder.saveReminderValue(hasReminderKey, true);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void TimeReminder(Context context, SharedPreferences sp, int minTime) {
        //AppClassify目前只有两种触发情形
    }
}
