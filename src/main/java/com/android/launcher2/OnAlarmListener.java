package com.android.launcher2;

/**
 * Told when an Alarm rings.
 */
public interface OnAlarmListener {
    void onAlarm(Alarm alarm);
}
