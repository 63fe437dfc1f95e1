/*
 * Builds a scale animation that grows or shrinks a view around a pivot given as fractions of the
 * view's own width and height, waits startOffset ms, runs for duration ms and keeps the final
 * scale.
 */
package com.common;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 
 * 动画显示工具类.
 *
 */
public class ZTEAnimationUtils {

	public static Animation getScaleAnimation(float fromX, float toX,
			float fromY, float toY, int startOffset, int duration, float[] disapperPlace) {
		// disapperPlace must hold at least two values, x then y pivot; 0.5 and 0.5 scale about the
		// view's centre.
		LogMi.i("devtag__", "devtag__disapperPlace[0]::"+disapperPlace[0]+"__disapperPlace[1]::"+disapperPlace[1]);
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, 
                Animation.RELATIVE_TO_SELF, disapperPlace[0], 
                Animation.RELATIVE_TO_SELF, disapperPlace[1]);
        scaleAnimation.setStartOffset(startOffset);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }
}
