/*
 * Builds a scrolling grid of transition-effect cells from resource arrays and checks the cell for
 * the stored effect; a click stores the new choice, applies it to the Launcher and plays a
 * preview. The preview runs a 0-to-1 animator that moves mScrollX across one screen width, while
 * dispatchDraw paints the grid twice, side by side, through the TransitionEffect.
 * mIsStartAnimation, driven by the animator's listener, switches the drawing path and blocks
 * clicks. setup must provide the Launcher before showCling, and before a preview can read the
 * screen size.
 */
package com.talletia.milauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.android.launcher2.Launcher;
import com.common.LocalConfigHelper;
import com.talletia.ui.lib.TransitionEffect;

public class MiEffectView extends ZTEScroller implements View.OnClickListener{
    /**
     * Lets showCling show its hint at most once per view instance.
     */
    private boolean mHasShownEffectCling;
    private Launcher mLauncher;
    private boolean mIsFirst = true;
    private GridLayout mGridLayout;

    /**
     * Stays null if the stored effect index matches no cell.
     */
    private MiEffectItem mCurrMiEffectItem = null;

    //for animation
    private boolean mIsStartAnimation = false;
    private TransitionEffect mTranEffect;
    private ValueAnimator mPreviewTransitionAnimation;
    /**
     * mScrollX comes from the animator; mScrollY is never assigned here, so it stays 0.
     */
    private float mScrollX, mScrollY;
    /**
     * Screen size in pixels, filled in by initParam; both stay 0 until a preview starts with a
     * Launcher set, and the preview clip is then empty.
     */
    private int width;
    private int height;
    private PaintFlagsDrawFilter mSetfil;

    public MiEffectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MiEffectView(Context context) {
        this(context, null);
    }
    public MiEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    protected void onFinishInflate () {
        if (!mIsFirst) {
            super.onFinishInflate();
            return;
        }
        // The grid is filled only on the first call, so cells are never added twice.
        mIsFirst = false;
        mGridLayout = (GridLayout) findViewById(R.id.mifavor_effect_grid);

        // The superclass finishes first, then init fills mGridLayout.
        super.onFinishInflate();
        init(getContext());
    }

    private void init(Context ctx){
        Resources res = ctx.getResources();
        String[] aEffectName = res.getStringArray(R.array.transition_effect_names);
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        TypedArray aEffectIcon = res.obtainTypedArray(R.array.transition_icons_effect);
        int currentTransitionEffect = getCurrentTransitionIndex();
        // One cell per icon entry; the name is read at the same index, so the names array must be
        // at least as long as the icon array.
        for(int i=0;i<aEffectIcon.length();i++){
            MiEffectItem item = (MiEffectItem) layoutInflater.inflate(R.layout.mifavor_effect_item, mGridLayout, false);
            item.setTextViewRes(aEffectIcon.getDrawable(i), aEffectName[i]);
            mGridLayout.addView(item);
            item.setParent(this);
            item.setEffectIndex(i);
            item.setOnClickListener(this);
            if(i == currentTransitionEffect){
                item.setCheakVisible(true);
                mCurrMiEffectItem = item;
            }else{
                item.setCheakVisible(false);
            }
        }
        // Recycled only after the loop, because every getDrawable call needs the TypedArray.
        aEffectIcon.recycle();
        initTransEffect();
    }

    public int getCurrentTransitionIndex(){
        return LocalConfigHelper.getEffectType(getContext());
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Stores the chosen effect and applies it to the workspace.
     *
     * @param effetIndex
     */
    public void saveCurrentEffect(int effetIndex) {
        // The choice is stored even without a Launcher; it is only applied to the workspace once
        // setup has run.
        LocalConfigHelper.setEffectType(getContext(),effetIndex);
        if(mLauncher != null) {
            mLauncher.setWorkspaceTransEffect(effetIndex);
        }
    }

    public void onMiEffectItemClick(MiEffectItem miEffectItem) {
        // A click on the checked cell changes nothing, but the preview below still replays.
        if(mCurrMiEffectItem!=miEffectItem){
            mCurrMiEffectItem.setCheakVisible(false);
            mCurrMiEffectItem = miEffectItem;
            saveCurrentEffect(mCurrMiEffectItem.getEffectIndex());
            mCurrMiEffectItem.setCheakVisible(true);
        }

        startAnimation(mCurrMiEffectItem.getEffectIndex());
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while a preview runs are dropped.
        if (view instanceof MiEffectItem && !mIsStartAnimation) {
            onMiEffectItemClick((MiEffectItem) view);
        }
    }

    public void startAnimation(int position){
        initParam(position);
        mPreviewTransitionAnimation.start();
    }

    private void initParam(int position) {
        // Without a Launcher the last known size, or 0, is kept.
        if (mLauncher != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mLauncher.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        setTransEffect(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mIsStartAnimation) {
            super.dispatchDraw(canvas);
        } else {
            // Shifting the canvas left by mScrollX slides both copies of the grid together.
            canvas.translate(-mScrollX, 0);
            // 2 is Configuration.ORIENTATION_LANDSCAPE, so the transition transform runs only
            // outside landscape.
            boolean isPortrait = getResources().getConfiguration().orientation !=2;
            boolean r = true;
            final long drawingTime = getDrawingTime();
            canvas.save();
            canvas.setDrawFilter(mSetfil);
            // Each copy is clipped to a single screen-sized rectangle.
            canvas.clipRect(mScrollX, mScrollY, mScrollX + width, mScrollY
                    + height);
            if (isPortrait) {
                mTranEffect.performTransition(canvas, 0, r, false, mScrollX);
            }
            drawChild(canvas, mGridLayout, drawingTime);
            canvas.setDrawFilter(null);
            canvas.restore();
            r = false;
            canvas.save();
            canvas.setDrawFilter(mSetfil);
            canvas.clipRect(mScrollX, mScrollY, mScrollX + width, mScrollY
                    + height);
            if (isPortrait) {
                mTranEffect.performTransition(canvas, 1, r, false, mScrollX);
            }
            // The second copy sits one screen width to the right, so as mScrollX goes from 0 to
            // width the first copy leaves and the second enters.
            canvas.translate(width, 0);
            drawChild(canvas, mGridLayout, drawingTime);
            canvas.setDrawFilter(null);
            canvas.restore();

        }
    }

    public ValueAnimator previewTransitionAnimation() {
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                mIsStartAnimation = true;
            }

            public void onAnimationEnd(Animator animation) {
                mIsStartAnimation = false;
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float pos = (Float) animation.getAnimatedValue();
                // With width 1080, an animated value of 0.5 gives mScrollX 540.
                mScrollX = pos * width;
                invalidate();
            }
        });
        va.setDuration(800);
        return va;
    }

    public void setTransEffect(int type) {
        // type 1 picks a random effect
        if (type != 1) {
            setHardWareAccEnable(mTranEffect.configEffect(type));
        } else {
            setHardWareAccEnable(mTranEffect.configEffect(configRandomEffectType()));
        }
    }

    private int configRandomEffectType() {
        // Yields 0 to 9; a 1 is replaced by 1 plus a value from 1 to 7, giving 2 to 8. For
        // example, 1 plus 3 gives 4. The result is therefore never 1, the random selector itself.
        int type = (int) (Math.random() * 10);
        if (type == 1) {
            type += (int) (Math.random() * 7) + 1;
        }
        return type;
    }

    private void initTransEffect() {
        if(mTranEffect == null){
            mTranEffect = new TransitionEffect(getContext());
        }

        // Effect 0 is configured as the starting state until a preview picks another.
        setHardWareAccEnable(mTranEffect.configEffect(0));
        // Both copies are drawn with anti-aliasing and bitmap filtering.
        mSetfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        // 设置预览切换动画
        mPreviewTransitionAnimation = previewTransitionAnimation();
    }

    public void setHardWareAccEnable(boolean enable) {
        if (enable) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public void showCling() {
        if (!mHasShownEffectCling) {
            mHasShownEffectCling = true;
            // Needs setup to have run, or mLauncher is null; cell (1, 1) is the second column of
            // the second row.
            mLauncher.showFirstRunEffectCling(estimateCellPosition(1, 1));
        }
    }

    /**
     * Estimates the on-screen bounds of a grid cell.
     * @param cellX
     * @param cellY
     * @return left, top, right, bottom, or null if the grid is empty
     */
    private int[] estimateCellPosition(int cellX, int cellY) {
        // Uses the first child's measured size, so it is only meaningful after layout. With
        // paddingLeft 20, cellWidth 100, paddingTop 10, cellHeight 120 and a toolbar height of 50,
        // cell (1, 1) gives x = 10 + 100 = 110 and y = 20 + 120 + 50 = 190, returning {110, 190,
        // 210, 310}.
        int mMenutoobarHeight =getResources().getDimensionPixelSize(R.dimen.main_menu_toolbar_heigth);
        View child = mGridLayout.getChildAt(0);
        if (child == null) return null;
        int cellWidth = child.getMeasuredWidth();
        int cellHeight = child.getMeasuredHeight();
        int paddingLeft = mGridLayout.getPaddingLeft();
        int paddingTop = mGridLayout.getPaddingTop();

        int x = paddingLeft/2 + cellX * cellWidth;
        int y = paddingTop*2 + cellY * cellHeight + mMenutoobarHeight;
        return new int[] { x, y, x + cellWidth, y + cellHeight };
    }

}
