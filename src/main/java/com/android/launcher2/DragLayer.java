package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The root of the launcher's window; drags are drawn and located in its coordinates, and it
 * hands its touches to the drag controller.
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragController = ((Launcher) context).getDragController();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }

    /**
     * Puts the top left corner of descendant, in this layer's coordinates, into loc. Transforms
     * and scrolling of the views between are taken into account.
     */
    public void getLocationInDragLayer(View descendant, int[] loc) {
        float[] point = {0, 0};
        View v = descendant;
        while (v != this) {
            v.getMatrix().mapPoints(point);
            ViewGroup parent = (ViewGroup) v.getParent();
            point[0] += v.getLeft() - parent.getScrollX();
            point[1] += v.getTop() - parent.getScrollY();
            v = parent;
        }
        loc[0] = Math.round(point[0]);
        loc[1] = Math.round(point[1]);
    }
}
