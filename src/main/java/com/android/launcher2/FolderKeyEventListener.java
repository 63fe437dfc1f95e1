package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on an icon of an open folder: Enter or the centre key taps it; the arrow keys move the
 * focus as the framework does.
 */
public class FolderKeyEventListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return v.performClick();
        }
        return false;
    }
}
