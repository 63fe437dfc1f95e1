package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * The pages fold at the seam: each slides and turns about its edge at the seam, its outer edge
 * going back, up to 60 degrees as it moves away.
 */
public class EdgeRotatePageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public EdgeRotatePageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        float pivotX = fromLeft ? (page + 1) * mWidth : page * mWidth;
        double radians = Math.toRadians((fromLeft ? -60f : 60f) * progress);
        // A turn about the vertical line through the pivot, seen from two widths away.
        BaseTransformer.setTurn(mMatrix, mValues, radians, 0f, 0f, 2f * mWidth);
        mMatrix.preTranslate(-pivotX, -mHeight / 2f);
        mMatrix.postTranslate(pivotX, mHeight / 2f);
        canvas.concat(mMatrix);
    }
}
