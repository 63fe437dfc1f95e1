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
