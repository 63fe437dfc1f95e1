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
    private Rect mDragRegion;
    private boolean mShownHoverColor;
    // The touch point within the picture
    private int mRegistrationX;
    private int mRegistrationY;

    /**
     * The picture is held at its point (registrationX, registrationY) when it moves.
     */
    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        mBitmap = bitmap;
        mDragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
    }

    /**
     * The part of the picture that shows the dragged item.
     */
    public Rect getDragRegion() {
        return mDragRegion;
    }

    /**
     * Puts the picture under the touch point (touchX, touchY) of its drag layer.
     */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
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

    public boolean isShownHoverColor() {
        return mShownHoverColor;
    }

    /**
     * Tints the picture with the hover colour, or shows it plain.
     */
    public void setHoverColor(boolean hover) {
        mShownHoverColor = hover;
        setColor(hover ? getResources().getColor(
                com.talletia.milauncher.R.color.default_target_hover_tint) : 0);
    }
}
