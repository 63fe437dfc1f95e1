/*
 * Coordinates launcher hint prompts, keeping all state in the private "intelligent_reminder"
 * preferences file. configReminder picks a behavior for a screen-triggered check, and
 * performReminder runs it. configTimeReminder picks and runs a behavior based on whole days
 * elapsed since a stored start time. Behaviors call back into showReminder and saveReminderValue.
 * saveDefaultValue must store the default screen and start time before the screen and time checks
 * can fire. showReminder needs setup to have supplied a Launcher.
 */
package com.talletia.intellj.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher2.Launcher;
import com.talletia.milauncher.R;

public class IntelligentReminder {

    private static final String TAG = "Launcher.IntelligentReminder";
    /**
     * Current strategy. It is replaced by each configReminder or configTimeReminder call that
     * matches a type or interval.
     */
    private ReminderBehavior mBehavior;
    private Launcher mLauncher;
    private Context mContext;

    /**
     * Type codes shared by the behaviors and showReminder to choose which prompt to display.
     */
    public static final int MAINAPPSFOLDER = 0;
    public static final int SCREENEDIT = 1;
    public static final int ASSEMBLEAPP = 2;
    public static final int GESTURE = 3;
    public static final String PREFERENCE_NAME="intelligent_reminder";

    //screenEdit
    public static final int SCREENEDITINTERVAL1 = 20;
    /**
     * Screen-edit intervals are in whole days since the stored start time, matched exactly.
     */
    public static final int SCREENEDITINTERVAL2 = 70;

    //gesture
    public static final int GESTUREINTERVAL1 = 8;
    public static final int GESTUREINTERVAL2 = 2;  //2天，天
    public static final int GESTUREINTERVAL3 = 10; //10天，天

    /**
     * Milliseconds per day and per hour, used to turn elapsed milliseconds into whole units.
     */
    private static final long ONEDAY = 24 * 60 * 60 * 1000;
    private static final long ONEHOUR = 60 * 60 * 1000;

    private SharedPreferences sp;

    public IntelligentReminder(Context context) {
        mContext = context;
        init();
    }

    /**
     * Until this is called, showReminder silently shows nothing.
     */
    public void setup(Launcher launcher) {
        mLauncher = launcher;
    }

    private void init() {
        sp = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /*插入提示之前，配置好提示行为*/
    public void configReminder(int type, int n) {
        // n is the screen index for the folder and classify behaviors and is ignored for screen
        // edit. GESTURE and unknown types leave the previous behavior in place.
        switch (type) {
            case MAINAPPSFOLDER:
                mBehavior = new FolderReminderBehavior(this, n, type);
                break;
            case SCREENEDIT:
                mBehavior = new ScreenEditReminderBehavior(this, type);
                break;
            case ASSEMBLEAPP:
                mBehavior = new AppClassifyReminderBehavior(this, n, type);
                break;
            default:
                //do nothing
                break;
        }
    }

    /*根据记录的时间触发定时提示：ScreenEdit和Gesture*/
    public void configTimeReminder() {
        String timeKey = mContext.getResources().getString(R.string.mi_next_remind_time);
        // -1 means saveDefaultValue has not yet stored a start time, so no time reminder can fire.
        long nextRemindTime = sp.getLong(timeKey, -1);
        if (nextRemindTime != -1) {
            long currentTime = System.currentTimeMillis();
            boolean flag = false;
            // Integer division truncates, so 20.9 days elapsed gives 20 and matches the first
            // screen-edit interval.
            int interval = (int) ((currentTime - nextRemindTime) / ONEDAY);
            // In the first two days, only the hour-8 window (8:00 to 8:59 elapsed) maps to
            // interval 2 with flag true. Every other hour gives 0 or 1, which matches no case.
            if (interval < GESTUREINTERVAL2) {
                if ((int) ((currentTime - nextRemindTime) / ONEHOUR) == GESTUREINTERVAL1) {
                    interval = GESTUREINTERVAL2; //重置interval
                    flag = true;
                }
            }
            // Intervals match only on exact day counts, so a check made on day 21 misses day 20.
            switch (interval) {
                case SCREENEDITINTERVAL1:
                case SCREENEDITINTERVAL2:
                    mBehavior = new ScreenEditReminderBehavior(this, SCREENEDIT);
                    mBehavior.TimeReminder(mContext, sp, interval);
                    break;
                case GESTUREINTERVAL2:
                case GESTUREINTERVAL3:
                    mBehavior = new GestureReminderBehavior(this, GESTURE, flag);
                    mBehavior.TimeReminder(mContext, sp, interval);
                    break;
                default:
                    //do nothing
                    break;
            }

        }
    }

    public void performReminder() {
        // Requires a prior configReminder with a handled type, because mBehavior starts out null.
        mBehavior.Reminder(mContext, sp);
    }

    /*存储默认App所在的屏*/
    public void saveDefaultValue(Context context, int screen) {
        // Only the first stored screen and first start time are kept, so timers measure from the
        // earliest call.
        String key = mContext.getResources().getString(R.string.mi_default_app_screen);
        int appDefaultScreen = sp.getInt(key, -1);
        // The first stored screen wins.
        if (appDefaultScreen == -1) {
            sp.edit().putInt(key, screen).commit();
        }

        String timeKey = mContext.getResources().getString(R.string.mi_next_remind_time);
        long remindTime = sp.getLong(timeKey, -1);
        long currentTime = System.currentTimeMillis();
        if (remindTime == -1) {
            sp.edit().putLong(timeKey, currentTime).commit();
        }
    }

    /*存储提示标记*/
    public void saveReminderValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /*存储提示标记2*/
    public void saveReminderValue(String hasReminderKey, int value) {
        // -1 ends the counter for good. Otherwise, any value other than -1 adds one. For example,
        // count 1 with value 5 becomes 2; with value -1 it becomes -1, and later calls leave it
        // unchanged.
        int count = sp.getInt(hasReminderKey, 0);

        if (count != -1) {
            if (value == -1) { //终止,不会触发该提醒了
                count = value;
            } else {   //自增
                count++;
            }
            sp.edit().putInt(hasReminderKey, count).commit();
        }
    }

    /*触发提示*/
    public void startReminderWithPageChanged(final int num) {
        String key = mContext.getResources().getString(R.string.mi_default_app_screen);
        int defaultScreen = sp.getInt(key, -1);
        if (defaultScreen != -1) {
            // Fires only one page after the default, so default 2 and num 3 runs the folder
            // reminder. Other pages do nothing.
            int page = num - defaultScreen;
            switch (page) {
                case 1:  //自然触发MAINAPPSFOLDER
                    configReminder(MAINAPPSFOLDER, num);
                    performReminder();
                    break;
                default:
                    //do nothing
                    break;
            }
        }
    }

    public void showReminder(int type) {
        // Maps each type code to the matching launcher prompt. Unknown codes show nothing.
        if (mLauncher != null) {
            switch (type) {
                case MAINAPPSFOLDER:
                    mLauncher.getAppsPagedView().showFolderReminderCling();
                    break;
                case SCREENEDIT:
                    mLauncher.showScreenEditReminderCling(null);
                    break;
                case ASSEMBLEAPP:
                    mLauncher.showAppsClassifyReminderCling();
                    break;
                case GESTURE:
                    mLauncher.showGestureReminderCling(null);
                    break;
                default:
                    //do nothing
                    break;
            }
        }
    }
}
