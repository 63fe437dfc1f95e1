package com.android.launcher2;

import android.view.View;

/**
 * A page whose items sit in an inner container; the indices count those items.
 */
public interface Page {
    public int getPageChildCount();
    public View getChildOnPageAt(int i);
    public void removeAllViewsOnPage();
    public void removeViewOnPageAt(int i);
    public int indexOfChildOnPage(View v);
}
