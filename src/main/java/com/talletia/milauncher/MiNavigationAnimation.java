/*
 * Zooms one child of a root ViewGroup and slides its siblings aside to make room. viewInScreen
 * fixes the root height at 600 pixels and scales the child from 1x to 2x over 1000 ms, and
 * viewOutScreen scales it back from 2x to 1x. On each scaleX frame, the child's transform matrix
 * is copied into mValue, and translateOntherView moves the children left of the zoomed one by an x
 * translation and the children right of it by the negated value. The pivot depends on the index: 0
 * anchors the bottom-left corner, 4 the bottom-right, and any other index the bottom centre.
 */
package com.talletia.milauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class MiNavigationAnimation extends AbsMenuEditAnimation {
	private static float DEFAULT_FROM_VAR = 1.0f;
	private static float DEFAULT_TO_VAR = 2.0f;
	private static long DURATION_DEFAULT = 1000; // in mill sec
	private float mItemWidth;
	private float mItemHeight;
	/**
	 * The nine values of android.graphics.Matrix, where [0] is the x scale and [2] the x
	 * translation. Each frame overwrites them, and translateOntherView reads them.
	 */
	private float[] mValue = new float[9];

	public MiNavigationAnimation(ViewGroup rootView) {
		super(rootView);
		rootView.getContext();
	}
	
	@Override
	public void viewInScreen(int screenNumber) {
		ViewGroup.LayoutParams lp = rootView.getLayoutParams();
		Log.i("MenuEditAnimation", "ZoomAnimation lp.height="+lp.height);
		// Layout params are in pixels, so the root is fixed to 600 px tall before the zoom starts.
		lp.height = 600;
		rootView.setLayoutParams(lp);
		View v = rootView.getChildAt(screenNumber);
		ZoomAnimation(v, DEFAULT_FROM_VAR, DEFAULT_TO_VAR,DURATION_DEFAULT).start();
	}

	@Override
	public void viewOutScreen(int screenNuber) {
		View v = rootView.getChildAt(screenNuber);
		ZoomAnimation(v, DEFAULT_TO_VAR, DEFAULT_FROM_VAR, DURATION_DEFAULT).start();
	}
	
	private AnimatorSet ZoomAnimation(View v, float fromValue, float toValue, long duration) {
		final int index = rootView.indexOfChild(v);
		mItemWidth = v.getWidth();
		mItemHeight = v.getHeight();
		float pivotX = mItemWidth / 2;
		float pivotY = mItemHeight;
		// Example: a child 200 wide and 100 high gets pivot (0,100) at index 0, (200,100) at index
		// 4 and (100,100) otherwise. The bottom edge stays put while the child grows upward.
		if (index == 0) {
			pivotX = 0;
			pivotY = mItemHeight;
		} else if (index == 4) {
			pivotX = mItemWidth;
			pivotY = mItemHeight;
		} else {
			pivotX = mItemWidth / 2;
			pivotY = mItemHeight;
		}
		return getScaleAnimation(v, fromValue, toValue, duration, pivotX,
				pivotY, new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						Matrix mt = v.getMatrix();
						Log.i("MenuEditAnimation", "Matrix.value="
								+ mt.toString());
						Log.i("MenuEditAnimation",
								"onAnimationUpdate pivoit x=" + v.getPivotX()
										+ ",pivot.y= " + v.getPivotY());
						// Must be filled before translateOntherView runs, because that method
						// reads mValue rather than the matrix.
						mt.getValues(mValue); // 映射得到的矩阵放入mValues中,
						
						translateOntherView(rootView,index);
					}

				});
	}
	
	private void translateOntherView(ViewGroup parent,int zoomViewIndex) { //向左邊和右邊移動
			for (int i = 0; i <parent.getChildCount(); i++) {
					View child = parent.getChildAt(i);
					// Scaling by s around pivot x px gives a translation of px*(1-s). Example: a
					// 200-wide child at pivot 100 and scale 1.5 gives -50, so left siblings move
					// 50 left and right siblings move 50 right. At index 0 the value is
					// (1-scale)*180 instead, so at scale 1.5 the right siblings move +90.
					float transX =mValue[2];
					if (zoomViewIndex == 0)
						transX = (1-mValue[0])* 180;
					else if (zoomViewIndex ==4)
						transX =mValue[2];
					if (i<zoomViewIndex ){
						Log.i("MenuEditAnimation", "translateOntherView i="+i+", transX="+transX);
						child.setTranslationX(transX);
					}else if (i>zoomViewIndex) {
						Log.i("MenuEditAnimation", "translateOntherView i="+i+", transX="+-transX);
						child.setTranslationX(-transX);
					}
			}
	}

	private AnimatorSet getScaleAnimation(View v, float fromValue, float toValue, long dur, float pivotX, float pivotY, final ValueAnimator.AnimatorUpdateListener scaleXListener) {
		v.setPivotX(0);
		v.setPivotY(0);
		v.setPivotX(pivotX);
		v.setPivotY(pivotY);

		AnimatorSet scale = new AnimatorSet();
		
		scale.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}
		});

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",
				new float[] { fromValue, toValue });
		// Only the X terms are read, so listening on scaleX alone is enough to update the siblings
		// once per frame.
		if (scaleXListener != null)
			scaleX.addUpdateListener(scaleXListener);

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY",
				new float[] { fromValue, toValue });
		// The duration set on the AnimatorSet applies to both scale animators, keeping X and Y in
		// step.
		scale.setDuration(dur);
		scale.playTogether(scaleX, scaleY);
		return scale;
	}
}
