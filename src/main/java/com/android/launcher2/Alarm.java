package com.android.launcher2;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot alarm on the main thread: the listener is called once, when the time set last
 * has passed.
 */
public class Alarm implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mListener;

    public void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    /**
     * Rings millis from now; an alarm still pending is put off to then.
     */
    public void setAlarm(long millis) {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, millis);
    }

    public void cancelAlarm() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.onAlarm(this);
        }
    }
}
