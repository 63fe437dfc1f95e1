package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An open folder over the all-apps menu or the home screen. Opening folders comes with the
 * folder issue; until then none opens and these calls find nothing to change.
 */
public class Folder extends LinearLayout {

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEditingName() {
        return false;
    }

    public void dismissEditingName() {
    }

    public void notifyDataSetChanged() {
    }
}
