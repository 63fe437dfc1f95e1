package talvilin;

import android.graphics.Matrix;

/**
 * What TransitionEffect holds for an effect code: a PageTransformer or a ViewGroupTransformer.
 */
public interface BaseTransformer {

    /**
     * Sets matrix to a turn by radians about the vertical line through the origin, the turned
     * plane then moved x across and z back, seen from depth away. values is the caller's array of
     * nine, whose other entries stay 0.
     */
    static void setTurn(Matrix matrix, float[] values, double radians, float x, float z,
            float depth) {
        values[Matrix.MSCALE_X] = (float) Math.cos(radians);
        values[Matrix.MTRANS_X] = x;
        values[Matrix.MSCALE_Y] = 1f;
        values[Matrix.MPERSP_0] = (float) Math.sin(radians) / depth;
        values[Matrix.MPERSP_2] = 1f + z / depth;
        matrix.setValues(values);
    }
}
