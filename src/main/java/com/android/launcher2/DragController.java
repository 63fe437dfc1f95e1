package com.android.launcher2;

import java.util.ArrayList;

/**
 * Keeps the launcher's drop targets and drag listeners and whether a drag is in progress.
 */
public class DragController {
    private boolean mDragging;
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
}
