/*
 * Builds the view animations for a 3×3 screen-edit grid of nine page thumbnails, numbered 0–8 row
 * by row, with mPageNumber marking the page being edited. getScreenInAnimation shrinks the edited
 * page's own thumbnail into its cell. For each other cell it picks a per-page table that slides
 * the thumbnail in from an offset counted in whole item widths and heights, while fading it from
 * transparent to opaque. The workspace scales up from quarter size about the same cell-relative
 * pivot, and fades out on exit. setParameters can change the page later, but item size stays as
 * given to the constructor.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.common.LogMi;

public class MiScreenEditAnimation220 implements MiScreenEditAnimation {
	private int screenItemAnimationTime = 3000;
	private int workSpaceAnimationTime = 1000;
	private int firstScreenItemDelay = 100;
	private int mPageNumber = 0;
	private int mItemHeight = 0;
	private int mItemWidth = 0;
	
	public MiScreenEditAnimation220(Context context, int pageNumber,
			int itemHeight, int itemWidth) {
		// Durations come from integer resources, so the 3000 and 1000 field initialisers never
		// survive construction.
		this.screenItemAnimationTime = context.getResources().getInteger(R.integer.screen_item_animation_time);
		this.workSpaceAnimationTime = context.getResources().getInteger(R.integer.workspace_animation_time);
		// With the start delay forced to 0, every animation built here begins as soon as it is
		// started.
		firstScreenItemDelay = 0;
		this.mPageNumber = pageNumber;
		this.mItemHeight = itemHeight;
		this.mItemWidth = itemWidth;
	}

	@Override
	public Animation getScreenInAnimation(int itemNumber, int[] disapperPlace) {
		Animation animation = null;
		// The edited page's own cell gets the zoom; other cells get a slide plus fade chosen by
		// which page is being edited.
		if (mPageNumber == itemNumber) {
			animation = getCurrentInAnimation();
		} else {
			AnimationSet set = new AnimationSet(true);
			animation = set;
			switch (mPageNumber) {
			case 0:
				get0ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 1:
				get1ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 2:
				get2ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 3:
				get3ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 4:
				get4ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 5:
				get5ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 6:
				get6ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 7:
				get7ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			case 8:
				get8ScreenAnimation(itemNumber, disapperPlace, set);
				break;
			// A page number outside 0–8 yields null, so no animation runs. An item that a per-page
			// method does not match instead gets an empty AnimationSet.
			default:
				animation = null;
				break;

			}
		}
		return animation;
	}

	/**
	 * Items 0, 1, 3 and 4 start two cells left and one up, 2 and 5 start two rows up, and 6 and 7
	 * start two columns left.
	 */
	private void get8ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		switch (itemNumber) {
		case 0:
		case 1:
		case 3:
		case 4:
			generateAnimation(disapperPlace, set, -2, -1);
			break;
		case 2:
		case 5:
			generateAnimation(disapperPlace, set, 0, -2);
			break;
		case 6:
		case 7:
			generateAnimation(disapperPlace, set, -2, 0);
			break;
		default:
			break;
		}
	}

	private void get5ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		int rowNumber = getRowNumber(itemNumber);
		if (rowNumber == 1) {
			generateAnimation(disapperPlace, set, -1, -1);
		} else if (rowNumber == 2) {
			generateAnimation(disapperPlace, set, -2, 0);
		} else if (rowNumber == 3) {
			generateAnimation(disapperPlace, set, -1, 1);
		}
	}

	/**
	 * Starts xIncrease item widths and yIncrease item heights away from disapperPlace and slides
	 * back to it. For example, with mItemWidth 100, disapperPlace {40, 60} and xIncrease -2, X
	 * runs from -160 to 40. disapperPlace needs at least two entries. Slide and fade share
	 * duration and offset, so they finish together.
	 */
	private void generateAnimation(int[] disapperPlace, AnimationSet set,
			int xIncrease, int yIncrease) {
		set.addAnimation(getTranslateAnimation(disapperPlace[0] + mItemWidth
				* xIncrease, disapperPlace[0], disapperPlace[1] + mItemHeight
				* yIncrease, disapperPlace[1], firstScreenItemDelay,
				screenItemAnimationTime));
		set.addAnimation(getAlphaAnimation(0f, 1f, firstScreenItemDelay,
				screenItemAnimationTime));
	}
	
	private void get2ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		switch (itemNumber) {
		case 0:
		case 1:
			generateAnimation(disapperPlace, set, -2, 0);
			break;
		case 3:
		case 4:
		case 6:
		case 7:
			generateAnimation(disapperPlace, set, -2, 1);
			break;
		case 5:
		case 8:
			generateAnimation(disapperPlace, set, 0, 2);
			break;
		default:
			break;
		}
	}

	private void get7ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		int columnNumber = getColumnNumber(itemNumber);
			if (columnNumber == 1) {
				generateAnimation(disapperPlace, set, -1, -1);
			} else if (columnNumber == 2) {
				generateAnimation(disapperPlace, set, 0, -2);

			} else if (columnNumber == 3) {
				generateAnimation(disapperPlace, set, 1, -1);
			}
	}

	private void get4ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		int columnNumber = getColumnNumber(itemNumber);
		int rowNumber = getRowNumber(itemNumber);
		// Each thumbnail starts one cell further from the centre on each axis where it is
		// off-centre. For example, item 2 (column 3, row 1) starts +1 width and −1 height away.
		set.addAnimation(getTranslateAnimation(disapperPlace[0] + mItemWidth
				* (columnNumber - 2), disapperPlace[0], disapperPlace[1]
				+ mItemHeight * (rowNumber - 2), disapperPlace[1],
				firstScreenItemDelay, screenItemAnimationTime));
		set.addAnimation(getAlphaAnimation(0f, 1f, firstScreenItemDelay,
				screenItemAnimationTime));
	}

	private void get1ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		switch (itemNumber) {
		case 0:
			generateAnimation(disapperPlace, set, -1, 0);
			break;
		case 2:
			generateAnimation(disapperPlace, set, 1, 0);
			break;
		case 3:
		case 6:
			generateAnimation(disapperPlace, set, -1, 2);
			break;
		case 4:
		case 7:
			generateAnimation(disapperPlace, set, 0, 2);
			break;
		case 5:
		case 8:
			generateAnimation(disapperPlace, set, 1, 2);
			break;
		default:
			break;
		}
	}

	private void get6ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		int rowNumber = getRowNumber(itemNumber);
		// Rows 1 and 2 use the same offset; only row 3 differs.
		if (rowNumber == 1) {
			generateAnimation(disapperPlace, set, 3, -1);
		} else if (rowNumber == 2) {
			generateAnimation(disapperPlace, set, 3, -1);
		} else if (rowNumber == 3) {
			generateAnimation(disapperPlace, set, 2, 0);
		}
	}

	private void get3ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		// Unlike getRowNumber, this row index is zero-based: items 0–2 give 0, 3–5 give 1, 6–8
		// give 2.
		int rowNumber = itemNumber / 3;
		if (rowNumber == 0) {
			generateAnimation(disapperPlace, set, 1, -1);
		} else if (rowNumber == 1) {
			generateAnimation(disapperPlace, set, 1, 0);

		} else if (rowNumber == 2) {
			generateAnimation(disapperPlace, set, 1, 1);
		}
	}

	private void get0ScreenAnimation(int itemNumber, int[] disapperPlace,
			AnimationSet set) {
		switch (itemNumber) {
		case 1:
		case 2:
			generateAnimation(disapperPlace, set, 2, 0);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			generateAnimation(disapperPlace, set, 1, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * One-based: item 5 gives column 3, and getRowNumber gives row 2.
	 */
	private int getColumnNumber(int itemNumber) {
		return itemNumber % 3 + 1;
	}

	private int getRowNumber(int itemNumber) {
		return itemNumber / 3 + 1;
	}

	@Override
	public synchronized Animation getScreenOutAnimation(int itemNumber,int[] disapperPlace) {
		return null;
	}

	@Override
	public Animation getWorkSpaceInAnimation(int[] disapperPlace) {
		AnimationSet set = new AnimationSet(true);
		// The pivot is the page's column and row as fractions 0, 0.5 or 1. For example, page 5
		// gives 5%3/2 = 1.0 and 5/3/2 = 0.5, so the scaling grows out of that cell's spot.
		float[] disapperPlaceFloat = {mPageNumber%3 / 2f, mPageNumber/3 / 2f };
		set.addAnimation(getScaleAnimation(0.25f, 1, 0.25f, 1, firstScreenItemDelay, workSpaceAnimationTime,disapperPlaceFloat));
		return set;
	}

	@Override
	public Animation getWorkSpaceOutAnimation(int[] disapperPlace) {
		AnimationSet set = new AnimationSet(true);
		// Fades fully out with no start delay over the workspace duration.
		set.addAnimation(getAlphaAnimation(1f, 0f, 0,
				workSpaceAnimationTime));
		return set;
	}

	private Animation getCurrentInAnimation() {
		AnimationSet set = new AnimationSet(true);
		float[] disapperPlaceFloat = {mPageNumber%3 / 2f, mPageNumber/3 / 2f };
		// The edited page's thumbnail starts 3.2 times larger and shrinks to normal size about its
		// own cell pivot, using the item duration.
		set.addAnimation(getScaleAnimation(3.2f, 1f, 3.2f, 1f,
				firstScreenItemDelay, screenItemAnimationTime,disapperPlaceFloat));
		return set;
	}

	private Animation getTranslateAnimation(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta, int startOffSet, int duration) {
		// The deltas are absolute pixel offsets from the view's laid-out position, not fractions.
		Animation translateAnimation = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(duration);
		translateAnimation.setStartOffset(startOffSet);
		return translateAnimation;
	}

	private Animation getAlphaAnimation(float fromAlpha, float toAlpha,
			int startOffSet, int duration) {
		Animation alphaAnimationIn = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimationIn.setDuration(duration);
		alphaAnimationIn.setStartOffset(startOffSet);
		return alphaAnimationIn;
	}

	private Animation getScaleAnimation(float fromX, float toX, float fromY,
			float toY, int startOffSet, int duration,float[] disapperPlace) {
		// Logs the pivot fractions on every call.
		LogMi.i("devname__", "devname__disapperPlace[0]::"+disapperPlace[0]+"__disapperPlace[1]::"+disapperPlace[1]);
		// RELATIVE_TO_SELF multiplies each pivot fraction by this view's own width or height.
		Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,Animation.RELATIVE_TO_SELF, disapperPlace[0], Animation.RELATIVE_TO_SELF, disapperPlace[1]);
		scaleAnimation.setStartOffset(startOffSet);
		scaleAnimation.setDuration(duration);
		return scaleAnimation;
	}

	@Override
	public void setParameters(int pageNumerm, Object... params) {
		// Only the page number is stored. params are ignored, so item sizes and durations stay as
		// set in the constructor.
		mPageNumber = pageNumerm;
	}
}
