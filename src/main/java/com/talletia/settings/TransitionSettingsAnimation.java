/*
 * Plays a short preview of a transition effect over a snapshot of the settings list. Two ImageView
 * children are inflated and laid out side by side. startAnimation copies the list's drawing cache
 * into both backgrounds, sizes the page from the display, configures the TransitionEffect, and
 * then runs a 1.5 s animator that moves mScrollX from 0 to one page width. dispatchDraw shifts the
 * canvas by mScrollX and lets TransitionEffect transform each page as it draws. setup must be
 * called before startAnimation, and while the animator runs the list is hidden and this view is
 * shown.
 */
package com.talletia.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.launcher2.Launcher;
import com.talletia.milauncher.R;
import com.talletia.ui.lib.TransitionEffect;

public class TransitionSettingsAnimation extends ViewGroup {
    private static final String TAG = "TransitionSettingsAnimation";
    /**
     * Two pages: the outgoing screen and the incoming one.
     */
    private static final int ANILAYOUTNUM = 2;
    private int height;
    private int width;
    private Launcher launcher;
    private View listView;
    private TransitionEffect mTranEffect;
    private Context mContext;
    /**
     * Horizontal scroll in pixels, which the animator drives from 0 to width. mScrollY is only
     * read in this class, so it stays at its default of 0.
     */
    private float mScrollX;
    private float mScrollY;
    private PaintFlagsDrawFilter mDrawFilter;
    private ValueAnimator mPreviewTransitionAnimation;
    private TransitionSettingsActivity transitionSettingsActivity;

    public TransitionSettingsAnimation(Context context) {
        this(context, null);
    }

    public TransitionSettingsAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionSettingsAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater layoutInflter = LayoutInflater.from(mContext);

        // Inflated with attachToRoot false, so each page is added and laid out by this group
        // rather than by the inflater.
        for (int i = 0; i < ANILAYOUTNUM; i++) {
            ImageView screen = (ImageView) layoutInflter.inflate(R.layout.effect_select_ani,
                    this, false);
            addView(screen);
        }
        initTransEffect();
        // Created once and reused for every preview; startAnimation only restarts it.
        mPreviewTransitionAnimation = previewTransitionAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            // Each child gets the full size and is shifted right by i page widths. With l=0 and
            // r=1080, the first child spans 0 to 1080 and the second spans 1080 to 2160.
            child.layout((r - l) * i + l, t, (r - l) * i + r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setup(TransitionSettingsActivity transitionSettingsActivity, Launcher launcher) {
        this.transitionSettingsActivity = transitionSettingsActivity;
        this.launcher = launcher;
    }

    private void initLayout() {
        listView = transitionSettingsActivity.getAnimationView();
        // The drawing cache has to be enabled before getDrawingCache returns a bitmap. Both pages
        // then show the same snapshot of the list.
        listView.setDrawingCacheEnabled(true);
        Bitmap bitmap = listView.getDrawingCache();
        Drawable drawable = new BitmapDrawable(bitmap);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setBackgroundDrawable(drawable);
        }
    }

    public void startAnimation(int position) {
        // The snapshot and the effect must be set up before start. The start listener also uses
        // listView, which initLayout assigns.
        initLayout();
        initParam(position);
        mPreviewTransitionAnimation.start();
    }

    private void initParam(int position) {
        // Sized from this view's own display, so the preview draws with or without a launcher.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        setTransEffect(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Moving the canvas left by mScrollX slides the first page out and the second in. The clip
        // rect also uses mScrollX, so it stays over the visible page.
        canvas.translate(-mScrollX, 0);

        int width = this.width;
        int height = this.height;
        boolean isCurrentScreen;

        // Decide whether it is in landscape or portrait
        Configuration configuration = getResources().getConfiguration();
        boolean isPortrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;

        long drawingTime = getDrawingTime();
        // Fraction of a page scrolled: for example, mScrollX 540 over width 1080 gives 0.5. While
        // it is 0, only the first page is drawn.
        float currentVisiblePageProgress = mScrollX / width;
        if (getChildCount() > 0) {
            isCurrentScreen = true;
            canvas.save();
            canvas.setDrawFilter(mDrawFilter);
            canvas.clipRect(mScrollX, mScrollY, mScrollX + width, mScrollY + height);
            // Effects are applied only in portrait; in landscape the pages just slide.
            if (isPortrait) {
                mTranEffect.performTransition(canvas, 0, isCurrentScreen, false, mScrollX);
            }
            drawChild(canvas, getChildAt(0), drawingTime);
            canvas.setDrawFilter(null);
            canvas.restore();
        }
        if (currentVisiblePageProgress != 0 && 1 < getChildCount()) {

            isCurrentScreen = false;

            canvas.save();
            canvas.setDrawFilter(mDrawFilter);
            canvas.clipRect(mScrollX, mScrollY, mScrollX + width, mScrollY + height);
            if (isPortrait) {
                mTranEffect.performTransition(canvas, 1, isCurrentScreen, false, mScrollX);
            }
            drawChild(canvas, getChildAt(1), drawingTime);
            canvas.setDrawFilter(null);
            canvas.restore();
        }
    }

    public ValueAnimator previewTransitionAnimation() {
        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
        });
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // For example, fraction 0.25 with width 1080 gives mScrollX 270.
                mScrollX = fraction * width;
                invalidate();
            }
        });
        animation.setDuration(1500);
        return animation;
    }

    public void setTransEffect(int type) {
        // Type 1 selects a random effect instead of a fixed one.
        if (type != 1) {
            setHardWareAccEnable(mTranEffect.configEffect(type));
        } else {
            int randomType = configRandomEffectType();
            setHardWareAccEnable(mTranEffect.configEffect(randomType));
        }
    }

    /**
     * Config The Effect Randomly
     */
    private int configRandomEffectType() {
        // Gives 0 to 9. A draw of 1 is replaced by 1 plus a value from 1 to 7, so the result is
        // never 1. For example, a first draw of 0.15 gives 1, and a second draw of 0.5 adds 3+1,
        // giving type 5.
        int type = (int) (Math.random() * 10.0);
        if (type == 1) {
            type += (int) (Math.random() * 7.0) + 1;
        }
        return type;
    }

    private void initTransEffect() {
        if (mTranEffect == null) {
            mTranEffect = new TransitionEffect(mContext);
        }
        // Starts with effect type 0 until startAnimation picks the chosen one. The draw filter
        // turns on anti-aliasing and bitmap filtering for page drawing.
        setHardWareAccEnable(mTranEffect.configEffect(0));
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setHardWareAccEnable(boolean enable) {

        if (enable) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
