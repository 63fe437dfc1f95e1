package com.android.launcher2;

import android.view.View;

/**
 * A view that items can be dragged out of.
 */
public interface DragSource {
    boolean supportsFlingToDelete();

    void onFlingToDeleteCompleted();

    /**
     * Called once the dragged item has been dropped on target, or the drag ended without one.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success);
}
