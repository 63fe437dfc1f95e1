/*
 * Picks a transition transformer by integer effect code and applies it while a view group draws
 * its children. configEffect replaces the transformer, sized to the display pixels read at
 * construction, and reports whether hardware acceleration can stay on. getIsSecEffect tells the
 * caller which draw path fits. performSecTransition casts to ViewGroupTransformer and hands over
 * the target group, while performTransition casts to PageTransformer and turns a scroll offset
 * into a direction and distance. mTransformer starts null, so configEffect must run before either
 * perform method.
 */
package com.talletia.ui.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import talvilin.BaseTransformer;
import talvilin.CameraFlipPageTransformer;
import talvilin.CylinderGroupTransformer;
import talvilin.CubeViewGroupTransformer;
import talvilin.CylinderEffect;
import talvilin.EdgeRotatePageTransformer;
import talvilin.EmptyPageTransformer;
import talvilin.FadeScalePageTransformer;
import talvilin.PageTransformer;
import talvilin.PivotRotatePageTransformer;
import talvilin.QuarterPivotPageTransformer;
import talvilin.ScalePageTransformer;
import talvilin.SplitRotatePageTransformer;
import talvilin.StackBlur;
import talvilin.VerticalShiftPageTransformer;
import talvilin.ViewGroupTransformer;

public class TransitionEffect {
    private Context mContext;
    private Camera mCamera;
    private int mWidth;
    private int mHeight;
    private BaseTransformer mTransformer;
    private boolean mIsSecEffect;
    
    public TransitionEffect(Context context) {
        // These defaults are overwritten by initScreenSize at the end of the constructor, so
        // transformers built later get the real display size.
        mWidth = 480;
        mHeight = 800;
        mIsSecEffect = false;
        mContext = context;
        mCamera = new Camera();
        initScreenSize();
    }

    /**
     * Codes 10 to 13 mark a group effect through mIsSecEffect. Code 1 and any unknown code fall
     * back to the empty transformer. Only 11, 12 and 13 return false; for example configEffect(11)
     * builds a cylinder with false, sets mIsSecEffect and returns false.
     */
    private boolean setEffect(int effectType) {
        boolean hardwareAccEnable = true;
        // Reset first so a group effect chosen earlier does not stay flagged after switching to a
        // page effect.
        mIsSecEffect = false;
        switch (effectType) {
        case 0:
            mTransformer = new EmptyPageTransformer();
            break;
        case 2:
            mTransformer = new FadeScalePageTransformer(mWidth, mHeight);
            break;
        case 3:
            mTransformer = new SplitRotatePageTransformer(mWidth, mHeight);
            break;
        case 4:
            mTransformer = new  EdgeRotatePageTransformer(mWidth, mHeight);
            break;
        case 5:
            mTransformer = new QuarterPivotPageTransformer(mWidth, mHeight);
            break;
        case 6:
            mTransformer = new CameraFlipPageTransformer(mWidth, mHeight);
            break;
        case 7:
            mTransformer = new PivotRotatePageTransformer(mWidth, mHeight);
            break;
        case 8:
            mTransformer = new VerticalShiftPageTransformer(mWidth, mHeight);
            break;
        case 9:
            mTransformer = new ScalePageTransformer(mWidth, mHeight);
            break;
        case 10:
            mIsSecEffect = true;
            mTransformer = new CylinderGroupTransformer(mWidth, mHeight, true);
            hardwareAccEnable = true;
            break;
        case 11:
            mIsSecEffect = true;
            mTransformer = new CylinderGroupTransformer(mWidth, mHeight, false);
            hardwareAccEnable = false;
            break;
        case 12:
            mIsSecEffect = true;
            hardwareAccEnable = false;
            mTransformer = new CubeViewGroupTransformer(mWidth, mHeight, false);
            break;
        case 13:
            mIsSecEffect = true;
            hardwareAccEnable = false;
            mTransformer = new CylinderEffect(mWidth, mHeight);
            break;
        default:
            mTransformer = new EmptyPageTransformer();
            break;
        }
        return hardwareAccEnable;
    }
    public static Bitmap createBitmap(Context context, Bitmap originBitmap, int blurRadius){
        return StackBlur.blur(context, originBitmap, blurRadius);
            
    }
    /**
     * Transformers receive the size when they are built, so calling this again only affects
     * effects configured afterwards.
     */
    void initScreenSize() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }
    public boolean configEffect(int effectType){
        return setEffect(effectType);
    }
    public boolean getIsSecEffect(){
        return mIsSecEffect;
    }
    public void performSecTransition(EffectViewGroup target,Canvas canvas, int index, boolean flag, float offset_x, long drawingTime){
        // All children drawn through this path share the one mCamera held by this object.
        ViewGroupTransformer transformer = (ViewGroupTransformer)mTransformer;
        transformer.transform(target,mCamera,canvas,index,flag,offset_x,drawingTime);
    }
    public void performTransition(Canvas canvas, int index,
            boolean willScroll, boolean secEnabled, float offset_x){
        // Nothing is drawn here when secEnabled is true. Example with mWidth 1080: offset_x -300
        // gives distance 300 and fromLeft = !willScroll, while offset_x 300 gives distance 780 and
        // fromLeft = willScroll.
        if(!secEnabled){
            float distance = offset_x;
            boolean fromLeft = true;
            if(offset_x < 0){
                distance = -offset_x;
                fromLeft = !willScroll;
            }else{
                // An offset of exactly 0 takes this branch, giving a distance of the full width.
                fromLeft = willScroll;
                distance = mWidth - offset_x;
            }
          ((PageTransformer)  mTransformer).transform(mCamera,canvas,index,fromLeft,distance);  
        }      
    }
    
}
