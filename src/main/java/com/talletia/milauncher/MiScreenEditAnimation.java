/*
 * Declares what a screen-edit animation provides: in and out animations for the whole workspace
 * and for a screen by id, each taking a layout state array, plus typed parameters.
 */
package com.talletia.milauncher;

import android.view.animation.Animation;

/**
 * 屏幕动画接口.
 */

public interface MiScreenEditAnimation {
    public Animation getWorkSpaceOutAnimation(int[] layoutState);
    public Animation getWorkSpaceInAnimation(int[] layoutState);
    public Animation getScreenOutAnimation(int screenId, int[] layoutState);
    public Animation getScreenInAnimation(int screenId, int[] layoutState);
    public void setParameters(int type, Object... args);
}
