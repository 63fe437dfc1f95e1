/*
 * Highlights the root view's child at a given index as selected. viewInScreen gives it the
 * selected background and starts a scale animation from 1 to 1.4. viewOutScreen clears that
 * animation and restores the normal background. Both methods map the index through
 * calculateNewPlace, which returns -1 for an index at or past the child count, and then do
 * nothing.
 */
package com.talletia.milauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.common.LogMi;
import com.common.ZTEAnimationUtils;

public class MenuEditAnimation220 extends AbsMenuEditAnimation {

	private Context mContext;
	/**
	 * Index 0 holds the normal background and index 1 the selected one; both are loaded once in
	 * the constructor and reused for every child.
	 */
	private Drawable[] itemBgs = new Drawable[2];

	public MenuEditAnimation220(Context context, ViewGroup rootView) {
		super(rootView);
		mContext = context;
		itemBgs[0] = mContext.getResources().getDrawable(R.drawable.appbatch_item);
		itemBgs[1] = mContext.getResources().getDrawable(R.drawable.appbatch_item_selected);
	}

	@Override
	public void viewInScreen(int _screenNumber) {
		int newPlace = calculateNewPlace(_screenNumber);
		if (newPlace != -1) {
			View curView = rootView.getChildAt(newPlace);
			curView.setBackground(itemBgs[1]);
			curView.startAnimation(ZTEAnimationUtils.getScaleAnimation(1f, 1.4f, 1f, 1.4f, 0, 200, new float[] { 0.5f, 0.9f }));
			LogMi.i("MenuEditAnimation", "animation in place::" + newPlace + "__curView::" + curView.hashCode());
		}
	}

	/**
	 * @descr():计算实际位置
	 * @param _screenNumber
	 * @return 超出子视图数量时返回-1
	 */
	private int calculateNewPlace(int _screenNumber) {
		LogMi.i("MenuEditAnimation", "after gallery select position::" + "_screenNumber" + _screenNumber);
		// Only indices at or above the child count are rejected; any other index is returned
		// unchanged as the child index.
		if (_screenNumber >= rootView.getChildCount()) {
			return -1;
		}
		return _screenNumber;
	}

	/**
	 * Builds a set that animates scaleX and scaleY together to the given end values.
	 */
	private Animator getAnimatior(View preView, float scaleX, float scaleY) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(ObjectAnimator.ofFloat(preView, "scaleX", scaleX)).with(ObjectAnimator.ofFloat(preView, "scaleY", scaleY));
		return animatorSet;
	}

	@Override
	public void viewOutScreen(int _screenNumber) {
		int newPlace = calculateNewPlace(_screenNumber);
		if (newPlace != -1) {
			View curView = rootView.getChildAt(newPlace);
			if (curView != null) {
				LogMi.i("MenuEditAnimation", "animation out place::" + newPlace + "__curView::" + curView.hashCode());
				// Clearing the animation stops the scale that viewInScreen started before the
				// normal background is restored.
				curView.clearAnimation();
				curView.setBackground(itemBgs[0]);
			}
		}
	}

}
