/*
 * Wraps a bitmap as a Drawable that stretches it over whatever bounds it is given, filtering as it
 * scales. Alpha and the colour filter both go into the one Paint used for drawing, and a null
 * bitmap draws nothing and reports a 0 by 0 intrinsic size.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to the drawable's bounds.
 */
public class FastBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            // A null source rectangle takes the whole bitmap, so it is scaled to fill the bounds
            // without keeping its aspect ratio.
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap != null ? mBitmap.getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : 0;
    }
}
