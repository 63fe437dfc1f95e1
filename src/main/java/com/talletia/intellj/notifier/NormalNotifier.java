/*
 * Posts a notification with a custom layout that shows a message; tapping it starts an activity
 * for the action carried by a NotifyDTO. Each instance takes the next value of the shared cleanup
 * ID counter when it is created and uses that ID for every post, so repeated notify calls replace
 * the same notification. notify must run before reNotify or cancelNotify, because both read the ID
 * from the stored DTO.
 */
package com.talletia.intellj.notifier;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.common.LogMi;
import com.common.StringUtils;
import com.talletia.intellj.utils.ConstantUtils;
import com.talletia.milauncher.R;

public class NormalNotifier extends AppNotifier{

    private Intent intent;
    private PendingIntent pendingIntent;
    private RemoteViews contentView;
    /**
     * Set once per instance when the field is initialized: the first instance gets 0, the next
     * gets 1, and so on.
     */
    private int notifyId = Notification_ID_CLEANUP++;
    private NotifyDTO notifyDTO;
    
    public NormalNotifier(Context context) {
        super(context);
    }

    @Override
    public void notify(Object t) {
        // The argument must be a NotifyDTO; it is stamped with this instance's ID before it is
        // stored.
        NotifyDTO notifyDTO=(NotifyDTO)t;
        notifyDTO.setNotifyId(notifyId);
        LogMi.i(TAG,"intelljType__set:notifyId"+notifyId);
        this.notifyDTO = notifyDTO;
        notification.icon = R.drawable.ic_remind;
        intent=new Intent(notifyDTO.getIntentAction());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The DTO's bundle is attached under ConstantUtils.INTELLJ_DATA_LIST for the activity that
        // the tap starts.
        intent.putExtra(ConstantUtils.INTELLJ_DATA_LIST,notifyDTO.getBundle());
        // The per-instance ID is the request code, which keeps one instance's PendingIntent from
        // matching another's; a later notify replaces the extras of the one it matches.
        pendingIntent = PendingIntent.getActivity(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.ic_notify_layout);
        contentView.setTextViewText(R.id.message, notifyDTO.getMessage());
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        LogMi.i(TAG,"intelljType__set:: id "+notifyDTO.getNotifyId()+" pendingIntent::"+pendingIntent+" notification:: "+notification.hashCode());
        mNotificationManager.notify(notifyDTO.getNotifyId(), notification);
    }
    
    @Override
    public void cancelNotify(){
        // After the first call, super.cancelNotify has set the manager to null, so later calls do
        // nothing.
        if(StringUtils.isObjNotNull(mNotificationManager)){
            mNotificationManager.cancel(notifyDTO.getNotifyId());
            notifyDTO = null;
            pendingIntent = null;
            super.cancelNotify();
        }
    }

    @Override
    public void reNotify() {
        // Posts the same Notification object again under the stored ID, carrying the content and
        // intent from the last notify.
        mNotificationManager.notify(notifyDTO.getNotifyId(), notification);
    }
}
