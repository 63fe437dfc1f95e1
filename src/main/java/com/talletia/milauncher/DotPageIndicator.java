/*
 * Horizontal row of dot images that shows the page count and the current page. Each dot is an
 * ImageView whose background is set by ThemeUtils from a theme name resource and a fallback
 * drawable, one pair for the normal state and one for the selected state. setPageCount adds or
 * removes dots at the end and keeps the selection in range. setCurrentPage repaints only the old
 * dot and the new dot. mCurPage holds the index of the dot painted as selected.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.LogMi;
import com.talletia.theme.utils.ThemeUtils;

public class DotPageIndicator extends LinearLayout implements PageIndicator{
	private static final String TAG = "DotPageIndicator";
	private Context mContext;
	private int mPageCount = 0;
	private int mCurPage = 0;
	private int mDefaultNormalBg = -1;
	private int mDefaultSelectedBg = -1;
	
	/**
	 * String resource ids passed to ThemeUtils together with the default drawables. The setters
	 * only store new ids, so they affect dots painted after the call.
	 */
	private int mNormalBgNameResId = -1;
	private int mSelectBgNameResId = -1;
	
	public DotPageIndicator(Context context) {
		this(context, null);
	}

	public DotPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public DotPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogMi.i(TAG, "Enter DotPageIndicator");
		mContext = context;
		setOrientation(HORIZONTAL);
		
		mDefaultNormalBg = R.drawable.dot_navigation_point_normal;
		mDefaultSelectedBg = R.drawable.dot_navigation_point_focus;
		
		mNormalBgNameResId = R.string.navigation_indicator_normal_bg;
		mSelectBgNameResId = R.string.navigation_indicator_select_bg;
	}
	
	public void setNormalIndicatorBgName(int resId){
		mNormalBgNameResId = resId;
	}
	public void setSelectIndicatorBgName(int resId){
		mSelectBgNameResId = resId;
	}
	public void setDefaultNormalIndicatorBg(int resId){
		mDefaultNormalBg = resId;
	}
	public void setDefaultSelectIndicatorBg(int resId){
		mDefaultSelectedBg = resId;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Places visible children edge to edge from x=0 at their measured size, replacing the
		// layout done by super. GONE dots take no space, so three visible 10px dots sit at 0, 10
		// and 20.
		int childLeft = 0, i = 0;
		int count = getChildCount();
		LogMi.i(TAG, "onLayout count child="+count);
		for (; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();
				LogMi.i(TAG, "onLayout width="+width+",height="+height+",left="+childLeft);
				child.layout(childLeft, 0, childLeft + width, height);
				childLeft += width;
			}
		}
	}
	private View makeItem() {
		ImageView item = new ImageView(mContext);
		item.setPadding(0, 0, 0, 2);
		Integer count = getChildCount();
		// The first dot made in an empty row is painted selected, matching mCurPage 0. Later dots
		// start in the normal state.
		if (count == 0) {
			LogMi.i(TAG, "makeItem bg 1111");
			ThemeUtils.setBackgroundDrawable(item, mSelectBgNameResId, mDefaultSelectedBg);
		}else{
			LogMi.i(TAG, "makeItem bg 222");
			ThemeUtils.setBackgroundDrawable(item, mNormalBgNameResId, mDefaultNormalBg);
		}
		return item;
	}
	@Override
	public void addPage() {
		View v = makeItem();
		addView(v);
	}
	private void removePage() {
		removeViewAt(getChildCount() - 1);
	}
	@Override
	public void setPageCount(int pageCount) {
		int curCount = getChildCount();
		// Removes dots from the end so the remaining dots keep their indexes. Going from 5 dots to
		// 3 removes index 4, then index 3.
		if(curCount > pageCount){
			int i = 0;
			for(i = 0;i<curCount-pageCount;i++){
				LogMi.i(TAG, "remove page NO="+(curCount-i-1));
				removeViewAt(curCount-i-1);
			}
		}else if(curCount < pageCount){
			int i = 0;
			for(i = 0;i<pageCount-curCount;i++){
				LogMi.i(TAG, "add page i="+i);
				addPage();
			}
		}
		curCount = getChildCount();
		LogMi.i(TAG, "mCurPage="+mCurPage+",curCount="+curCount);
		// If the selected dot was removed, the new last dot becomes selected. For example, current
		// page 4 with 3 dots left moves to 2, and the null check in setCurrentPage skips the old
		// dot that no longer exists.
		if(mCurPage >= curCount && curCount > 0){
			setCurrentPage(curCount-1);
		}else if(curCount == 0){
			// The next first dot is made selected, so the selection starts again at 0.
			mCurPage = 0;
		}
	}

	@Override
	public void setCurrentPage(int pageIndex) {
		LogMi.i(TAG, "setCurrentPage pageIndex="+pageIndex+",mCurPage="+mCurPage);
		// Asking for the current index returns before any range check or repaint.
		if(pageIndex == mCurPage){
			LogMi.i(TAG, "setCurrentPage,pageIndex = curPage, will return");
			return;
		}
		// Out-of-range indexes wrap around. -1 becomes the last dot, and an index equal to the
		// child count becomes 0.
		if(pageIndex < 0){
			pageIndex = getChildCount()-1;
		}else if(pageIndex >= getChildCount()){
			pageIndex = 0;
		}
		LogMi.i(TAG, "setCurrentPage modify pageIndex="+pageIndex+",mCurPage="+mCurPage);
		ImageView nextChild = (ImageView) getChildAt(pageIndex);
		ImageView curChild = (ImageView) getChildAt(mCurPage);
		Integer nextColor = pageIndex+1;
		
		// These null checks cover an empty row and an old index whose dot was already removed.
		if(nextChild!=null){
	        LogMi.i(TAG,"setCurrentPage bg 1111");
			ThemeUtils.setBackgroundDrawable(nextChild, mSelectBgNameResId, mDefaultSelectedBg);
		}
		if(curChild!=null){
	        LogMi.i(TAG,"setCurrentPage bg 222");
			ThemeUtils.setBackgroundDrawable(curChild, mNormalBgNameResId, mDefaultNormalBg);
		}
		mCurPage = pageIndex;
	}

}
