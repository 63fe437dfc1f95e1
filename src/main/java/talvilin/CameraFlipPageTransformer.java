package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Both pages stay in place and turn about their vertical centre line like a card: the leaving page
 * turns edge-on by half the swipe and is hidden past it, then the other page turns in.
 */
public class CameraFlipPageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public CameraFlipPageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float moved = fromLeft ? mWidth - distance : distance;
        float centerX = page * mWidth + mWidth / 2f;
        canvas.translate(fromLeft ? moved : -moved, 0);
        double radians = Math.toRadians((fromLeft ? 180f : -180f) * moved / mWidth);
        // A turn about the vertical line through the pivot, seen from two widths away.
        BaseTransformer.setTurn(mMatrix, mValues, radians, 0f, 0f, 2f * mWidth);
        mMatrix.preTranslate(-centerX, -mHeight / 2f);
        mMatrix.postTranslate(centerX, mHeight / 2f);
        canvas.concat(mMatrix);
        if (moved > mWidth / 2f) {
            canvas.clipRect(0, 0, 0, 0);
        }
    }
}
