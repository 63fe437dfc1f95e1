package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Changes the canvas just before a page is drawn. The page lies at page * width in the canvas.
 * distance is where the seam between the left page (fromLeft true) and the right page of the
 * swipe stands, 0 to the width: the left page is at rest at the width, the right page at 0.
 * Effects in depth set the perspective in a Matrix themselves: the Camera does nothing under
 * Robolectric.
 */
public interface PageTransformer extends BaseTransformer {
    void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance);
}
