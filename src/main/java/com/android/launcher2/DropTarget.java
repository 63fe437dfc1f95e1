package com.android.launcher2;

import android.graphics.PointF;

/**
 * A view that dragged items can be dropped on.
 */
public interface DropTarget {

    /**
     * What a drop target is told about the drag in progress. x and y are the touch point in the
     * drag layer; xOffset and yOffset the touch point within the dragged view.
     */
    class DragObject {
        public int x = -1;
        public int y = -1;
        public int xOffset = -1;
        public int yOffset = -1;
        public DragView dragView = null;
        public Object dragInfo = null;
        public DragSource dragSource = null;
        public boolean deferDragViewCleanupPostAnimation = true;
    }

    boolean isDropEnabled();

    void onDrop(DragObject dragObject);

    default void onDragEnter(DragObject dragObject) {
    }

    default void onDragOver(DragObject dragObject) {
    }

    default void onDragExit(DragObject dragObject) {
    }

    default void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec) {
    }

    /**
     * Another target that should take the drop in this one's place, or null.
     */
    default DropTarget getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    boolean acceptDrop(DragObject dragObject);

    void getLocationInDragLayer(int[] loc);
}
