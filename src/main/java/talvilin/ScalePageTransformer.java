package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Each page slides and shrinks about its centre to half its size as it moves away.
 */
public class ScalePageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public ScalePageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        float scale = 1f - 0.5f * progress;
        canvas.scale(scale, scale, page * mWidth + mWidth / 2f, mHeight / 2f);
    }
}
