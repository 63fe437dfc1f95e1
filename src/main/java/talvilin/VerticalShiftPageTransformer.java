package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Each page slides and shifts vertically as it moves away: the left page up, the right page down.
 */
public class VerticalShiftPageTransformer implements PageTransformer {
    private final int mWidth;
    private final int mHeight;

    public VerticalShiftPageTransformer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
        float progress = (fromLeft ? mWidth - distance : distance) / mWidth;
        canvas.translate(0, (fromLeft ? -progress : progress) * mHeight);
    }
}
