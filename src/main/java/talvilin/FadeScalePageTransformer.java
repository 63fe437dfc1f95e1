package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Both pages stay in place; the one moving away sinks back to twice its distance and the other
 * comes forward over it. The canvas carries no alpha for the page, so the fade is one into the
 * distance.
 */
public class FadeScalePageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public FadeScalePageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float moved = fromLeft ? mWidth - distance : distance;
        float centerX = page * mWidth + mWidth / 2f;
        canvas.translate(fromLeft ? moved : -moved, 0);
        float scale = mWidth / (mWidth + moved);
        canvas.scale(scale, scale, centerX, mHeight / 2f);
    }
}
