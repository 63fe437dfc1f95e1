/*
 * Draws a fixed string from the app's resources in white along the view's diagonal, from top-left
 * to bottom-right and centred along it, and then lets TextView draw its own text over it. The
 * constructor measures the string once; onDraw builds the path the first time it runs and reuses
 * it afterwards.
 */
package com.talletia.theme.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.LogMi;
import com.talletia.milauncher.R;

public class RotateTextView extends TextView
{
    private static final String TAG = "RotateTextView";
    private String mText = null;
    private Path mPath = null;
    private float mLength = 0;
    private Paint mPaint;
    private Rect mBounds = null;
    private float mFontHeight;
    
    public RotateTextView(Context context)
    {
        this(context, null);
    }
    
    public RotateTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public RotateTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mText = context.getString(R.string.using);
        mPaint = getPaint();
        mBounds = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        // Full line height from ascent to descent; onDraw shifts the text up by half of it so the
        // glyphs straddle the diagonal.
        mFontHeight = mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;
        LogMi.i(TAG, "text width =" + mBounds.width());
        LogMi.i(TAG, "font mFontHeight=" + mFontHeight);
        setTextColor(0xFFFFFFFF);
        mPaint.setColor(0xFFFFFFFF);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Built once from the size at the first draw; a later size change keeps the old diagonal
        // and length.
        if (mPath == null)
        {
            int w = getWidth();
            int h = getHeight();
            mPath = new Path();
            // 绘制左上角到右下角的对角线
            mPath.moveTo(0, 0);
            mPath.lineTo(getWidth(), getHeight());
            mPath.close();
            // Diagonal length; for example, a 60 by 80 view gives 100.
            mLength = (float) Math.sqrt(w * w + h * h);
            LogMi.i(TAG, "RotateView width=" + getWidth() + ", mLength=" + mLength);
            
        }
        // The start offset centres the text on the diagonal: with length 100 and text 40 wide, the
        // text begins 30 in.
        canvas.drawTextOnPath(mText, mPath, (mLength - mBounds.width()) / 2, -mFontHeight / 2, mPaint);
        
        super.onDraw(canvas);
    }
    
}
