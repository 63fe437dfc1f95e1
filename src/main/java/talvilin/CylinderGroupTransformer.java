package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.talletia.ui.lib.EffectViewGroup;

/**
 * Bends the two pages of a swipe onto a cylinder of radius one width, seen from two widths away
 * and drawn in vertical strips. The bend grows from flat at rest to full at half the swipe and
 * flattens again at the end. The pages bulge away from the viewer, or toward the viewer when
 * inside.
 */
public class CylinderGroupTransformer implements ViewGroupTransformer {
    private static final int STRIPS = 8;
    private final int mWidth;
    private final int mHeight;
    private final boolean mInside;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public CylinderGroupTransformer(int width, int height, boolean inside) {
        mWidth = width;
        mHeight = height;
        mInside = inside;
    }

    @Override
    public void transform(EffectViewGroup group, Camera camera, Canvas canvas, int index, boolean fromLeft,
            float offset, long drawingTime) {
        float moved = ViewGroupTransformer.moved(fromLeft, offset, mWidth);
        float bend = (float) Math.sin(Math.PI * moved / mWidth);
        float stripWidth = (float) mWidth / STRIPS;
        float pageX = fromLeft ? -moved : moved;
        float depth = 2f * mWidth;
        for (int i = 0; i < STRIPS; i++) {
            // The strip's centre across the window when flat, the arc (radians) it takes on the
            // cylinder, and where bending it moves it: x from the window's centre, z behind it.
            float flatX = pageX + (i + 0.5f) * stripWidth - mWidth / 2f;
            float arc = flatX / mWidth;
            float x = flatX + bend * (mWidth * (float) Math.sin(arc) - flatX);
            float z = bend * mWidth * (1f - (float) Math.cos(arc));
            double radians = bend * arc;
            if (mInside) {
                z = -z;
                radians = -radians;
            }
            BaseTransformer.setTurn(mMatrix, mValues, radians, x, z, depth);
            mMatrix.preTranslate(-(i + 0.5f) * stripWidth, -mHeight / 2f);
            mMatrix.postTranslate(mWidth / 2f, mHeight / 2f);

            canvas.save();
            canvas.translate(group.getCurrScrollX(), 0);
            canvas.concat(mMatrix);
            canvas.clipRect(i * stripWidth, 0, (i + 1) * stripWidth, mHeight);
            canvas.translate(-index * mWidth, 0);
            group.drawChild(canvas, index, drawingTime);
            canvas.restore();
        }
    }
}
