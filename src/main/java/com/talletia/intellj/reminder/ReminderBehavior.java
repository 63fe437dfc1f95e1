/*
 * Strategy contract: Reminder runs an event check, and TimeReminder runs a check for a whole-day
 * interval.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.SharedPreferences;

public interface ReminderBehavior {
    public void Reminder(Context context,SharedPreferences sp);
    public void TimeReminder(Context context,SharedPreferences sp,int minTime);
}
