package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of a dragged item that follows the finger in the drag layer.
 */
public class DragView extends View {
    private Bitmap mBitmap;
    private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mShownHoverColor;

    public DragView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
    }

    /**
     * Tints the picture with color; 0 shows it plain again.
     */
    public void setColor(int color) {
        mPaint.setColorFilter(color != 0
                ? new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) : null);
        invalidate();
    }

    /**
     * The part of the picture that stands for the item.
     */
    public Rect getDragRegion() {
        return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    public boolean isShownHoverColor() {
        return mShownHoverColor;
    }

    /**
     * Tints the picture with the hover colour, or shows it plain.
     */
    public void setHoverColor(boolean hover) {
        mShownHoverColor = hover;
        setColor(hover ? getResources().getColor(com.talletia.milauncher.R.color.default_target_hover_tint) : 0);
    }
}
