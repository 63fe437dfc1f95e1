/*
 * Handles the gesture reminder, which has only time-based triggers from
 * IntelligentReminder.configTimeReminder. Nothing fires once the gesture-used flag is set.
 * Interval 2 picks a first-time or second-time key, depending on the flag passed at construction;
 * interval 10 uses its own key. Each key fires its prompt once, then records itself through
 * saveReminderValue.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.milauncher.R;

public class GestureReminderBehavior implements ReminderBehavior {
    private IntelligentReminder intelligentReminder;
    private int type;
    /**
     * True when configTimeReminder remapped the 8-hour mark to interval 2, rather than a real
     * 2-day elapse.
     */
    private boolean flag;

    public GestureReminderBehavior(IntelligentReminder intelligentReminder, int type, boolean flag) {
        this.intelligentReminder = intelligentReminder;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void Reminder(Context context, SharedPreferences sp) {
        //Gesture目前没有自然触发的情形
    }

    @Override
    public void TimeReminder(Context context, SharedPreferences sp, int interval) {

        if (!isReminderEnable(context, sp)) {
            // Interval 2 can mean either the 8-hour mark (flag true) or two full days (flag
            // false), so the flag chooses the key.
            if (interval == IntelligentReminder.GESTUREINTERVAL2) {
                if (flag) { //第一次触发
                    String key = context.getResources().getString(R.string.mi_reminder_gesture_by_first_time);
                    startTimeReminder(sp, key);
                } else {
                    String key = context.getResources().getString(R.string.mi_reminder_gesture_by_sec_time);
                    startTimeReminder(sp, key);
                }

            } else {
                String key = context.getResources().getString(R.string.mi_reminder_gesture_by_time);
                startTimeReminder(sp, key);
            }
        }
    }

    /**
     * Shows the prompt only if this key has not been recorded. It then records the key, so each
     * key fires once.
     */
    private void startTimeReminder(SharedPreferences sp, String key) {
        boolean hasRemindByTime = sp.getBoolean(key, false);
        if (!hasRemindByTime) {
            intelligentReminder.showReminder(type);
            intelligentReminder.saveReminderValue(key, true);
        }
    }

    /**
     * Returns true when the gesture-used flag is set, and a true result suppresses every gesture
     * reminder.
     */
    private boolean isReminderEnable(Context context, SharedPreferences sp) {
        String useGesture = context.getResources().getString(R.string.mi_gesture);
        boolean hasUseGesture = sp.getBoolean(useGesture, false);
        return hasUseGesture;
    }
}
