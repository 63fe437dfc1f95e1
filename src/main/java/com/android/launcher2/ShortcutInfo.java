package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app's entry in a folder or on a home screen, made from its ApplicationInfo.
 */
public class ShortcutInfo extends ItemInfo {

    /**
     * The intent that starts the app.
     */
    public Intent intent;

    /**
     * The app this entry stands for.
     */
    public ApplicationInfo appInfo;

    private Bitmap mIcon;

    public ShortcutInfo(ApplicationInfo info) {
        super(info);
        title = info.title;
        intent = new Intent(info.intent);
        appInfo = info;
        mIcon = info.iconBitmap;
    }

    /**
     * A shortcut that another app made (itemType 1): title, the intent it starts and its icon.
     */
    public ShortcutInfo(CharSequence title, Intent intent, Bitmap icon) {
        itemType = 1;
        this.title = title;
        this.intent = intent;
        mIcon = icon;
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            mIcon = iconCache.getIcon(intent);
        }
        return mIcon;
    }

    public ComponentName getComponent() {
        return intent.getComponent();
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title != null ? title.toString() : null);
        values.put("intent", intent.toUri(0));
    }
}
