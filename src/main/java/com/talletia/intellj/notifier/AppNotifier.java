/*
 * Base class for notifiers. Each instance builds one Notification with the reminder icon, default
 * sound, lights and auto-cancel. Subclasses fill in its content and post it in notify, post it
 * again in reNotify, and drop their references in cancelNotify. The static ID counters are shared
 * by every instance of every subclass.
 */
package com.talletia.intellj.notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.ServiceManager;
import android.view.IWindowManager;

import com.talletia.milauncher.R;

public abstract class AppNotifier {

    /** 一键清理通知ID起始值 */
    protected static int     Notification_ID_CLEANUP = 0;

    /** 一键卸载通知ID起始值 */
    protected static int     Notification_ID_UNISTALL = 1000;
    
    protected static final String TAG = "IntellCleanup";

    protected NotificationManager mNotificationManager;

    /**
     * The Window Manager service
     */
    protected IWindowManager mWindowManager;

    protected Context        mContext;

    protected Notification   notification;

    public AppNotifier(Context context) {
        super();
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fetches the window service binder by the name "window" through ServiceManager and wraps
        // it as an IWindowManager.
        mWindowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
        //自己写的notify 的 icon
        notification = new Notification();
        notification.icon = R.drawable.ic_remind;
        //配置声音
        notification.defaults |= Notification.DEFAULT_SOUND;
        //配置闪光
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        //配置自动清除
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
    }

    public abstract void notify(Object t);

    /** 撤销通知 */
    public void cancelNotify() {
        // Only drops references and does not withdraw a posted notification; NormalNotifier
        // cancels its notification before calling this.
        mNotificationManager = null;
        mWindowManager = null;
        mNotificationManager = null;
        notification = null;
    }

    /**刷新通知*/
    public abstract void reNotify();
}
