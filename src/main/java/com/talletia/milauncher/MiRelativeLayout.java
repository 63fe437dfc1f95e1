/*
 * Turns horizontal flings anywhere over this layout into callbacks, taking every touch from its
 * children. Each event feeds a lazily created VelocityTracker. On finger-up, the horizontal speed
 * picks scrollLeft or scrollRight, and the tracker is then recycled, as it is on cancel.
 * setCallbacks must be called before an up event that passes the speed threshold.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.common.LogMi;

public class MiRelativeLayout extends RelativeLayout {
    
    private static final String TAG = "MiRelativeLayout";
    /**
     * Receives the fling result; it stays null until setCallbacks is called.
     */
    private Callbacks mCallbacks;
    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;
    
    public interface Callbacks {
        public void scrollRight();
        public void scrollLeft();
    }
    
    public MiRelativeLayout(Context context) {
        super(context);
    }

    public MiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MiRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Get the scaled maximum fling velocity
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        
    }
    
    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
    
    /**
     * 获得VelocityTracker实例并将MotionEvent添加到VelocityTracker中
     * @param ev
     */
    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        // A new tracker is obtained on the first event after each release.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }
    
    /**
     * 释放VelocityTracker实例
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
    
    /**
     * Returning true on every event takes the whole gesture away from child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        final int action = ev.getAction();
        LogMi.i(TAG, "onTouchEvent   action=" + action);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }       
            case MotionEvent.ACTION_MOVE: {
                break;
            }       
            case MotionEvent.ACTION_UP: {

                float x = ev.getX();
                LogMi.i(TAG, "x=" + x);
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at 24000.
                velocityTracker.computeCurrentVelocity(1000, 24000);
                int velocityX = (int) velocityTracker.getXVelocity();
                LogMi.i(TAG, "onTouchEvent velocityX=" + velocityX);
                // A finger moving right gives positive speed and scrollLeft, and -350 gives
                // scrollRight. Speeds from -100 to 100 trigger nothing.
                if (velocityX > 100) {
                    mCallbacks.scrollLeft();
                } else if (velocityX < -100){
                    mCallbacks.scrollRight();
                }
                releaseVelocityTracker();
                break;
            }
            // Cancel releases the tracker without reporting a fling.
            case MotionEvent.ACTION_CANCEL: {
                releaseVelocityTracker();
                break;
            }
        }
        
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }
    
}
