package com.android.launcher2;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Runs a drag: the picture of the dragged item follows the finger in the drag layer, the drop
 * target under the finger is told of it, and on release the item is dropped there. The drag
 * layer hands it every touch.
 */
public class DragController {
    private Launcher mLauncher;
    private boolean mDragging;
    private ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    private DropTarget.DragObject mDragObject;
    private DragScroller mDragScroller;
    private View mMoveTarget;
    private DropTarget mLastDropTarget;
    // The last touch point in the drag layer
    private int mMotionX;
    private int mMotionY;
    private final int[] mCoordinatesTemp = new int[2];

    /**
     * Told when a drag starts and ends.
     */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isDragging() {
        return mDragging;
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    /**
     * Starts dragging dragInfo out of source, shown by b, whose top left corner lies at
     * (dragLayerX, dragLayerY) in the drag layer, under the finger that touches it.
     */
    public void startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source,
            Object dragInfo) {
        mDragObject = new DropTarget.DragObject();
        mDragObject.xOffset = mMotionX - dragLayerX;
        mDragObject.yOffset = mMotionY - dragLayerY;
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        mDragObject.dragView = new DragView(mLauncher, b, mDragObject.xOffset,
                mDragObject.yOffset);
        mLauncher.getDragLayer().addView(mDragObject.dragView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mDragging = true;
        for (DragListener l : mListeners) {
            l.onDragStart(source, dragInfo, 0);
        }
        handleMoveEvent(mMotionX, mMotionY);
    }

    /**
     * Notes where the finger is; while a drag runs the drag layer takes the touches. The event
     * that finds a drag running is handled here, as the drag layer's onTouchEvent gets only those
     * after it.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        mMotionX = (int) ev.getX();
        mMotionY = (int) ev.getY();
        if (!mDragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(mMotionX, mMotionY);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(mMotionX, mMotionY);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
    }

    /**
     * The drop target enabled under (x, y), the one added last first, or the target it hands the
     * drag to.
     */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            View view = (View) target;
            target.getLocationInDragLayer(mCoordinatesTemp);
            if (x >= mCoordinatesTemp[0] && x < mCoordinatesTemp[0] + view.getWidth()
                    && y >= mCoordinatesTemp[1] && y < mCoordinatesTemp[1] + view.getHeight()) {
                DropTarget delegate = target.getDropTargetDelegate(mDragObject);
                return delegate != null ? delegate : target;
            }
        }
        return null;
    }

    /**
     * The drag in progress, or null.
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

    /**
     * Drops on the target that the last move found under the finger.
     */
    private void drop() {
        DropTarget target = mLastDropTarget;
        boolean accepted = target != null && target.acceptDrop(mDragObject);
        if (accepted) {
            target.onDrop(mDragObject);
        }
        DropTarget.DragObject d = mDragObject;
        endDrag();
        d.dragSource.onDropCompleted((View) target, d, false, accepted);
    }

    /**
     * Ends the drag with no drop: the source takes its item back.
     */
    private void cancelDrag() {
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        DropTarget.DragObject d = mDragObject;
        endDrag();
        d.dragSource.onDropCompleted(null, d, false, false);
    }

    private void endDrag() {
        mDragging = false;
        mLastDropTarget = null;
        mLauncher.getDragLayer().removeView(mDragObject.dragView);
        mDragObject = null;
        for (DragListener l : mListeners) {
            l.onDragEnd();
        }
    }
}
