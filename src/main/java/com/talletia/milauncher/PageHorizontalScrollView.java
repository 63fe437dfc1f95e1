package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip that pages by its own width, showing a given number of items a page.
 */
public class PageHorizontalScrollView extends HorizontalScrollView {
    private int mPerPageCount = 1;

    public PageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPerPageCout(int count) {
        mPerPageCount = count;
    }

    public int getPerPageCout() {
        return mPerPageCount;
    }

    /**
     * The page shown, from 1.
     */
    public int getPageNumber() {
        return getWidth() > 0 ? getScrollX() / getWidth() + 1 : 1;
    }

    public void toPrePage() {
        smoothScrollTo(Math.max(0, (getPageNumber() - 2) * getWidth()), 0);
    }

    public void toNextPage() {
        smoothScrollTo(getPageNumber() * getWidth(), 0);
    }
}
