/*
 * Leaves camera and canvas untouched, so each page draws exactly as it would without any effect.
 */
package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

/**
 * Code 0: the pages slide unchanged.
 */
public class EmptyPageTransformer implements PageTransformer {
    @Override
    public void transform(Camera camera, Canvas canvas, int page, boolean fromLeft, float distance) {
    }
}
