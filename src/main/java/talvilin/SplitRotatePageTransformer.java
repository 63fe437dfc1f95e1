package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * The pages tilt apart at the split: each turns in the plane about its bottom corner at the seam,
 * up to 45 degrees as it moves away.
 */
public class SplitRotatePageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public SplitRotatePageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        float pivotX = fromLeft ? (page + 1) * mWidth : page * mWidth;
        canvas.rotate((fromLeft ? -45f : 45f) * progress, pivotX, mHeight);
    }
}
