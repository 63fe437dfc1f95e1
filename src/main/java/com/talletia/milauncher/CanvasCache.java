/*
 * Canvas variant of WeakReferenceThreadLocal whose initial value is a new Canvas.
 */
package com.talletia.milauncher;

import android.graphics.Canvas;

class CanvasCache extends WeakReferenceThreadLocal<Canvas> {
    @Override
    protected Canvas initialValue() {
        return new Canvas();
    }
}
