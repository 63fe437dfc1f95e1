package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The icon of a folder.
 */
public class FolderIcon extends LinearLayout {

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
