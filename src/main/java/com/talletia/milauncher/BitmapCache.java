/*
 * Bitmap variant of WeakReferenceThreadLocal whose initial value is null.
 */
package com.talletia.milauncher;

import android.graphics.Bitmap;

class BitmapCache extends WeakReferenceThreadLocal<Bitmap> {
    @Override
    protected Bitmap initialValue() {
        return null;
    }
}
