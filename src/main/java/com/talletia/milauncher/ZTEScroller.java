package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A container that measures, lays out and scrolls its one child; ScrollView does all three.
 */
public class ZTEScroller extends ScrollView {
    public ZTEScroller(Context context) {
        super(context);
    }

    public ZTEScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTEScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
