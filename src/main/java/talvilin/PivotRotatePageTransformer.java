package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Each page slides and spins about its centre, up to a quarter turn as it moves away.
 */
public class PivotRotatePageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public PivotRotatePageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        canvas.rotate((fromLeft ? -90f : 90f) * progress, page * mWidth + mWidth / 2f, mHeight / 2f);
    }
}
