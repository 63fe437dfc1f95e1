package com.talletia.intellj.notifier;

import android.os.Bundle;

/**
 * What a notifier posts: its message, the action its tap starts with the bundle, and its id.
 */
public class NotifyDTO {
    private Bundle bundle;
    private String message;
    private String intentAction;
    private int notifyId;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
