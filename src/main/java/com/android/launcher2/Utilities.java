/*
 * Draws a Drawable into a new square ARGB_8888 bitmap whose side is the app_icon_size dimension.
 * The drawable is scaled to fit that square and centred in it.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.talletia.milauncher.R;

/**
 * Helpers for the launcher's icons.
 */
public final class Utilities {

    /**
     * Draws the icon into a square bitmap of the app icon size, keeping its aspect ratio.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        final int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        int width = size;
        int height = size;
        final int sourceWidth = icon.getIntrinsicWidth();
        final int sourceHeight = icon.getIntrinsicHeight();
        // A drawable with no intrinsic size reports -1, so it skips this step and fills the whole
        // square.
        if (sourceWidth > 0 && sourceHeight > 0) {
            final float ratio = (float) sourceWidth / sourceHeight;
            // The longer side takes the full size and the shorter shrinks by the ratio. For
            // example, a 200x100 source at size 96 gives ratio 2 and a 96x48 box.
            if (sourceWidth > sourceHeight) {
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // This centres the box. With that 96x48 box, left is 0 and top is (96-48)/2 = 24.
        final int left = (size - width) / 2;
        final int top = (size - height) / 2;
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        return bitmap;
    }
}
