package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Each page falls over its outer bottom corner, a quarter turn in the plane as it moves away.
 */
public class QuarterPivotPageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public QuarterPivotPageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        float pivotX = fromLeft ? page * mWidth : (page + 1) * mWidth;
        canvas.rotate((fromLeft ? -90f : 90f) * progress, pivotX, mHeight);
    }
}
