package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.talletia.ui.lib.EffectViewGroup;

/**
 * The two pages of a swipe are two faces of a cube turning about its vertical axis, a quarter
 * turn per page, seen from two widths away. The axis lies half a width behind the screen, or in
 * front of it when inside.
 */
public class CubeViewGroupTransformer implements ViewGroupTransformer {
    private final int mWidth;
    private final int mHeight;
    private final boolean mInside;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public CubeViewGroupTransformer(int width, int height, boolean inside) {
        mWidth = width;
        mHeight = height;
        mInside = inside;
    }

    @Override
    public void transform(EffectViewGroup group, Camera camera, Canvas canvas, int index, boolean fromLeft,
            float offset, long drawingTime) {
        float moved = ViewGroupTransformer.moved(fromLeft, offset, mWidth);
        double radians = Math.toRadians((fromLeft != mInside ? -90f : 90f) * moved / mWidth);
        float radius = mInside ? -mWidth / 2f : mWidth / 2f;
        float depth = 2f * mWidth;
        // The face's centre goes round the axis; a point u across the face lies at
        // x = tx + u cos, z = tz + u sin, and is seen at x * depth / (depth + z).
        BaseTransformer.setTurn(mMatrix, mValues, radians, radius * (float) Math.sin(radians),
                radius * (1f - (float) Math.cos(radians)), depth);
        mMatrix.preTranslate(-mWidth / 2f, -mHeight / 2f);
        mMatrix.postTranslate(mWidth / 2f, mHeight / 2f);

        canvas.save();
        canvas.translate(group.getCurrScrollX(), 0);
        canvas.concat(mMatrix);
        canvas.translate(-index * mWidth, 0);
        group.drawChild(canvas, index, drawingTime);
        canvas.restore();
    }
}
