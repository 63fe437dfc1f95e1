/*
 * A single cell in the effect picker grid: a label with its icon drawn above the text, plus a
 * check image that marks the selected effect. MiEffectView inflates these cells, fills their text
 * and index, and toggles the check.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.LogMi;

public class MiEffectItem extends RelativeLayout{
    private static final String TAG = "MiEffectItem";
    private ImageView mImageView;
    private TextView mTextView;
    private boolean mIsFirst = true;
    private MiEffectView mParent;
    private int mEffectIndex = 0;

    public MiEffectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mIsFirst limits the view lookups to the first call; later calls go straight to the
     * superclass.
     */
    protected void onFinishInflate () {
        if (!mIsFirst) {
            super.onFinishInflate();
            return;
        }
        mIsFirst = false;
        try {
            mTextView = (TextView) findViewById(R.id.effect_text);
            mImageView = (ImageView) findViewById(R.id.effect_check);
        } catch (Resources.NotFoundException ex) {
            LogMi.e(TAG, "Can't find necessary layout elements for AllAppsTabbed");
        }
        super.onFinishInflate();
    }


    public void setTextViewRes(Drawable drawble, String lable) {
        try{
            // The drawable goes in the top slot, so the icon sits above the label. Any exception
            // here, such as the views not having been found, is logged at debug level instead of
            // being thrown.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawble, null, null);
            mTextView.setText(lable);
        }catch(Exception e){
            LogMi.d(TAG,"test debug setTextViewRes e="+e);
        }
    }


    public void setCheakVisible(boolean visible) {
        if(visible){
            mImageView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the check's space reserved, so the cell layout
            // stays the same when selection moves.
            mImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setParent(MiEffectView parent){
        mParent = parent;
    }

    public void setEffectIndex(int index) {
        mEffectIndex = index;
    }

    public int getEffectIndex() {
        return mEffectIndex;
    }
}
