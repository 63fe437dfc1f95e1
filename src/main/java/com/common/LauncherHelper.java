package com.common;

import com.android.launcher2.DragView;

/**
 * Helpers the launcher's drop targets share.
 */
public final class LauncherHelper {

    /**
     * The centre of the dragged picture: the drag point less the touch offset in the picture,
     * plus half the picture.
     */
    public static float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset,
            DragView dragView, float[] recycle) {
        float[] res = recycle != null ? recycle : new float[2];
        res[0] = x - xOffset + dragView.getDragRegion().width() / 2;
        res[1] = y - yOffset + dragView.getDragRegion().height() / 2;
        return res;
    }
}
