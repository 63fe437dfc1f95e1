package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The icon of a folder.
 */
public class FolderIcon extends LinearLayout {
    private ApplicationInfo mAppInfo;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The folder's entry in the all-apps menu.
     */
    public ApplicationInfo getAppInfo() {
        return mAppInfo;
    }
}
