/*
 * Shows the wallpaper picker grid in a popup window placed under an anchor view, with an arrow
 * pointing at that view. creatMenuDialog must run first: it inflates the layout and builds the
 * WallpaperAdaptor and the PopupWindow once, and later calls return that same window whatever type
 * they pass. show(View) centres the popup on the anchor, keeps it within the screen width, and
 * places both the arrow and the scale-in pivot at the anchor's x. It then shows the window and
 * flips the ViewFlipper to play that animation. Dismissal clears the menu-key handler and forwards
 * the event to every registered listener.
 */
package com.talletia.milauncher.wallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.common.LogMi;
import com.talletia.milauncher.R;

import java.util.ArrayList;

public class WallpaperPopup implements OnDismissListener {

    private static final String TAG = "WallpaperPopup";
    PopupWindow mPopup;
    View mContentView;
    RelativeLayout mMenuView;
    ImageButton mArrow;
    GridView mGridView;
    WallpaperAdaptor mAdapter;
    /**
     * Several listeners can register here, while the PopupWindow itself holds only this object as
     * its single dismiss listener.
     */
    private  ArrayList<OnDismissListener> mOnDismissListener = new ArrayList<OnDismissListener>();
    DisplayMetrics mDisplayMetrics;
    int mArrowWidth;
    ViewFlipper mViewFlipper;
    Context mContext;

    public WallpaperPopup(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Half of this width is subtracted when placing the arrow, so the arrow's centre lands on
        // the anchor.
        mArrowWidth = context.getResources()
                .getDrawable(R.drawable.wallpaper_popup_arrow)
                .getIntrinsicWidth();
        mContext=context;
    }

    public PopupWindow creatMenuDialog(Context context, int type) {
        if (mPopup == null) {
        	mViewFlipper=new ViewFlipper(context);
            mContentView = mMenuView = (RelativeLayout) View.inflate(context,
                    R.layout.wallpaper_popup, null);
            mGridView = (GridView) mMenuView.findViewById(R.id.gridview);
            mArrow = (ImageButton) mMenuView.findViewById(R.id.arrow);
            if(mAdapter==null){
            	mAdapter = new WallpaperAdaptor(context, type);
            	LogMi.e(TAG, "count=" + mAdapter.getCount());
            	mGridView.setAdapter(mAdapter);
            }
        	// The grid has at most four columns, and fewer items give one column each. For
        	// example, 6 items give 4 columns and 2 items give 2, while an empty list gives 0
        	// columns and a popup width of 0.
        	int columns = mAdapter.getCount() < 4 ? mAdapter.getCount() : 4;
            mGridView.setNumColumns(columns);
            // The content sits in a ViewFlipper so that showNext in show plays whichever
            // in-animation was set just before it.
            mViewFlipper.addView(mContentView);
            mViewFlipper.setFlipInterval(10);
            final Resources r = context.getResources();
            int w=r.getDimensionPixelSize(R.dimen.apps_customize_cell_width);
            // The width is one cell width per column, and the height wraps the grid.
            mPopup = new PopupWindow(mViewFlipper, w*columns,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Color 0 is fully transparent, so only the inflated layout is visible.
            mPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopup.setOutsideTouchable(true);
            mPopup.setFocusable(true);
            mPopup.setOnDismissListener(this);

            // The window animation style depends on the type and the column count. TYPE_ALL and
            // TYPE_DESKTOP each pick either a four-column style or a style for three or fewer
            // columns, and any other type uses one fixed style.
            if(type == WallpaperAdaptor.TYPE_ALL){
            	if(columns>3){
                    mPopup.setAnimationStyle(R.style.WallPaperPopupAnimationPreview_1_4);
            	}else{
            		mPopup.setAnimationStyle(R.style.WallPaperPopupAnimationPreview_1_3);
            	}
            }else{
            	if(type == WallpaperAdaptor.TYPE_DESKTOP){
                	if(columns>3){
                		mPopup.setAnimationStyle(R.style.WallPaperPopupAnimationPreview_2_4);
                	}else{
                		mPopup.setAnimationStyle(R.style.WallPaperPopupAnimationPreview_2_3);
                	}
                }else{
                	mPopup.setAnimationStyle(R.style.WallPaperPopupAnimationPreview_3_2);
                }
            }
        }
        return mPopup;
    }

    public WallpaperAdaptor getAdapter() {
        return mAdapter;
    }
    
    public void addOnDismissListener(OnDismissListener listener){
    	mOnDismissListener.add(listener);
    }
    
    /**
     * Needs creatMenuDialog first, because mGridView is created there; setOnClickListener likewise
     * needs mAdapter.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mGridView.setOnItemClickListener(listener);
    }

    public void setOnClickListener(OnClickListener listener) {
        mAdapter.setOnClickListener(listener);
    }

    /**
     * Computes the centre in window coordinates, which show then uses as popup offsets with
     * top-left gravity.
     */
    private void getViewCenter(View v, int[] center) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        LogMi.e(TAG, "getViewCenter___" + location[0] + "___" + location[1]);
        center[0] = location[0] + v.getWidth() / 2;
        center[1] = location[1] + v.getHeight() / 2;
    }

    /**
     * Picks a left edge that centres the popup on the anchor but keeps it on screen. With a
     * 1080-pixel screen and a 600-pixel popup, a centre of 500 gives 200. A centre of 200 is left
     * of the middle and within 300 of the edge, so it gives 0. A centre of 800 is within 300 of
     * the right edge, so it gives 1080 - 600 = 480. A popup at least as wide as the screen starts
     * at 0.
     */
    private void setPopupXOffset(int[] parentCenter,int[] offset){
    	int popupWidth = mPopup.getWidth();

        if (popupWidth >= mDisplayMetrics.widthPixels) {
            offset[0]=0;
        }else{
            if (parentCenter[0] < mDisplayMetrics.widthPixels / 2) {
                if (parentCenter[0] > popupWidth / 2) {
                	offset[0]=parentCenter[0] - popupWidth / 2;
                }else {
                	offset[0]=0;
                }
            }else{
                if ((mDisplayMetrics.widthPixels - parentCenter[0]) > popupWidth / 2) {
                	offset[0]=parentCenter[0] - popupWidth / 2;
                } else {
                	offset[0]=mDisplayMetrics.widthPixels - popupWidth;
                }
            }
        }
    }

    public void show(View parent) {
        int[] parentCenter=new int[2];
        getViewCenter(parent,parentCenter);
        
        int[]popUpoffset=new int[2];
        setPopupXOffset(parentCenter,popUpoffset);
        // The popup's top goes a quarter of the anchor's height below the anchor's centre.
        popUpoffset[1]=parentCenter[1] + parent.getHeight() / 4;

        
        LogMi.e(TAG, "show___" + popUpoffset[0] + "___" + popUpoffset[1]);
        // The arrow's x is the anchor's centre measured from the popup's left edge.
        setArrowLocation(parentCenter[0]-popUpoffset[0],0);

        // The same x as a fraction of the popup width makes the scale grow out of the arrow. In
        // the 800-centre example, (800 - 480) / 600 ≈ 0.53, and pivot y 0 is the top edge.
        float pivotX=(parentCenter[0]-popUpoffset[0])/(float)mPopup.getWidth();
        AnimationSet setIn = (AnimationSet)AnimationUtils.loadAnimation(mContext, R.anim.wallpaper_popup_fade_in);
        ScaleAnimation scaleIn=new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0f);
        setIn.addAnimation(scaleIn);
        mViewFlipper.setInAnimation(setIn);
        show(parent,popUpoffset[0],popUpoffset[1]);
    }

    public void show(View parent, int xOffset, int yOffset) {
        show(parent, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
    }

    public void show(View parent, int gravity, int xOffset, int yOffset) {
        LogMi.e(TAG, "show");
        mPopup.showAtLocation(parent, gravity, xOffset, yOffset);
        // showNext brings the flipper's only child in with the animation set above.
        mViewFlipper.showNext();
        // Install the menu-key handler after a short delay
        mMenuView.postDelayed(new Runnable(){
			@Override
			public void run() {
				mMenuView.setOnKeyListener(new OnKeyListener(){
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// The menu key closes the popup only while it is showing. Returning false
						// lets the key event carry on to other handlers.
						if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
							dismiss();
						}
						return false;
					}
				});
			}
        }, 200);
    }

    private void setArrowLocation(int xOffset, int yOffset) {
        MarginLayoutParams lp = (MarginLayoutParams) mArrow.getLayoutParams();
        // The left margin centres the arrow on the given x, and yOffset becomes the top margin.
        lp.setMargins(xOffset - mArrowWidth / 2, yOffset, 0, 0);
        mArrow.setLayoutParams(lp);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void onDismiss() {
        // Removing the key handler here keeps a menu press after dismissal from reaching it.
        // Listeners run in the order they were added.
        mMenuView.setOnKeyListener(null);
        for (OnDismissListener d : mOnDismissListener) {
            d.onDismiss();
        }
    }
}
