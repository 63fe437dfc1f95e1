package com.android.launcher2;

/**
 * Scrolls its pages while a drag hovers near its edges.
 */
public interface DragScroller {
    void scrollLeft();

    void scrollRight();

    boolean onEnterScrollArea(int x, int y, int direction);

    boolean onExitScrollArea();
}
