package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;

import com.talletia.ui.lib.EffectViewGroup;

/**
 * Draws the page at index itself, through group.drawChild. offset is the group's raw scroll
 * offset of the swipe, as CylinderEffect reads it.
 */
public interface ViewGroupTransformer extends BaseTransformer {
    void transform(EffectViewGroup group, Camera camera, Canvas canvas, int index, boolean fromLeft,
            float offset, long drawingTime);

    /**
     * How far the page has moved from rest, 0 to width, read from offset as CylinderEffect reads
     * it.
     */
    static float moved(boolean fromLeft, float offset, int width) {
        return fromLeft ? (offset < 0 ? offset + width : offset)
                : (offset < 0 ? -offset : width - offset);
    }
}
