package com.android.launcher2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the launcher's drop targets and drag listeners and whether a drag is in progress.
 */
public class DragController {
    private boolean mDragging;
    private DropTarget.DragObject mDragObject;
    private DragScroller mDragScroller;
    private View mMoveTarget;
    private ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private ArrayList<DragListener> mListeners = new ArrayList<DragListener>();

    /**
     * Told when a drag starts and ends.
     */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    public boolean isDragging() {
        return mDragging;
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public void removeDragListener(DragListener l) {
        mListeners.remove(l);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    /**
     * The drag in progress, or the last one.
     */
    public DropTarget.DragObject getDragObject() {
        return mDragObject;
    }

    /**
     * What pages while a drag hovers near the edges.
     */
    public DragScroller getDragScoller() {
        return mDragScroller;
    }

    public void setDragScoller(DragScroller scroller) {
        mDragScroller = scroller;
    }

    /**
     * The view whose pages a drag near the edges moves.
     */
    public View getMoveTarget() {
        return mMoveTarget;
    }

    public void setMoveTarget(View view) {
        mMoveTarget = view;
    }

    /**
     * Ends a drop that kept its picture on screen: the picture goes.
     */
    public void onDeferredEndDrag(DragView dragView) {
        if (dragView.getParent() != null) {
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
    }
}
