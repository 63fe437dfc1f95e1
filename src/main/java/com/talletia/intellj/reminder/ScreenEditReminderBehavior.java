/*
 * Handles the screen-edit reminder. It is suppressed once the pinch-used flag is set. Reminder
 * reads a counter stored under the misetting key and fires only when it equals exactly 2. It then
 * sets the counter to -1 through saveReminderValue, which stops it from changing again.
 * TimeReminder fires the first-time key at day 20 and another key for any other interval, which
 * from configTimeReminder can only be day 70. Each key shows its prompt once.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.milauncher.R;

public class ScreenEditReminderBehavior implements ReminderBehavior {

    private static final int DEFINE_COUNT = 2;  //调用系统设置界面两次

    private IntelligentReminder intelligentReminder;
    private int type;

    public ScreenEditReminderBehavior(IntelligentReminder intelligentReminder, int type) {
        this.intelligentReminder = intelligentReminder;
        this.type = type;
    }

    @Override
    public void Reminder(Context context, SharedPreferences sp) {

        if (!isReminderEnable(context, sp)) { //判断是否可以提示

            String screenEditByMisetting = context.getResources().getString(R.string.mi_screenedit_by_misetting);
            int settingCount = sp.getInt(screenEditByMisetting, 0);
            // An exact match means a counter that moves past 2 without a Reminder call never
            // triggers this path.
            if (settingCount == DEFINE_COUNT) { //调用系统设置界面两次,直接提示
                intelligentReminder.showReminder(type);
                intelligentReminder.saveReminderValue(screenEditByMisetting, -1); //终止,不会再触发该提示
            }

        }
    }

    @Override
    public void TimeReminder(Context context, SharedPreferences sp, int interval) {

        if (!isReminderEnable(context, sp)) {

            // Only 20 or 70 arrive from configTimeReminder, so the else branch handles day 70.
            if (interval == IntelligentReminder.SCREENEDITINTERVAL1) { //第一次提示
                String key = context.getResources().getString(R.string.mi_reminder_screenedit_by_first_time);
                startTimeReminder(sp, key);
            } else {
                String key = context.getResources().getString(R.string.mi_reminder_screenedit_by_time);
                startTimeReminder(sp, key);
            }

        }
    }

    private void startTimeReminder(SharedPreferences sp, String key) {
        boolean hasRemindByTime = sp.getBoolean(key, false);
        if (!hasRemindByTime) { //只触发一次,保存在SharedPreference文件中
            intelligentReminder.showReminder(type);
            intelligentReminder.saveReminderValue(key, true);
        }
    }

    /**
     * Returns true when pinch was used, and a true result blocks both reminder paths.
     */
    private boolean isReminderEnable(Context context, SharedPreferences sp) {

        // 如果已经使用过手指捏合,则不再提示
        String useFingers = context.getResources().getString(R.string.mi_pinch_by_fingers);
        boolean hasUseFingers = sp.getBoolean(useFingers, false);
        return hasUseFingers;
    }
}
