/*
 * Hosts the wallpaper chooser fragment and tells it which wallpaper the launching intent asks for:
 * normal, lock screen or call screen. It uses the fragment embedded in its layout when one exists;
 * otherwise it shows a dialog fragment tagged "dialog", or reuses one already tagged so. When the
 * activity is destroyed for good rather than for a configuration change, it ends its own process.
 */
package com.android.launcher2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.milauncher.R;

public class WallpaperChooser extends Activity {

    private static final String TAG = "WallpaperChooser";

    public static final int WALLPAPER_TYPE_NORMAL = 0;
    public static final int WALLPAPER_TYPE_LOCKSCREEN = 1;
    public static final int WALLPAPER_TYPE_CALLSCREEN = 2;

    private int mWallpaperType = WALLPAPER_TYPE_NORMAL;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.wallpaper_chooser_base);
        WallpaperChooserDialogFragment fragmentView =
            (WallpaperChooserDialogFragment) getFragmentManager().findFragmentById(R.id.wallpaper_chooser_fragment);

        Intent i = getIntent();
        // An intent with any other action keeps the normal type.
        if ("android.intent.action.SET_LOCKSCREEN_WALLPAPER".equals(i.getAction())) {
            mWallpaperType = WALLPAPER_TYPE_LOCKSCREEN;
        } else if ("android.intent.action.SET_CALLSCREEN_WALLPAPER".equals(i.getAction())) {
            mWallpaperType = WALLPAPER_TYPE_CALLSCREEN;
        } else if ("android.intent.action.SET_WALLPAPER".equals(i.getAction())) {
            mWallpaperType = WALLPAPER_TYPE_NORMAL;
        }

        // When the layout has no embedded chooser fragment, the chooser is shown as a dialog
        // instead, unless the dialog came back with the activity after a rotation.
        if(fragmentView == null) {
            WallpaperChooserDialogFragment fragment = (WallpaperChooserDialogFragment)
                    getFragmentManager().findFragmentByTag("dialog");
            if (fragment == null) {
                fragment = WallpaperChooserDialogFragment.newInstance();
                fragment.show(getFragmentManager(), "dialog");
            }
            // The type is set again on every creation, including on a dialog restored after
            // rotation.
            fragment.setWallpaperType(mWallpaperType);
        } else {
            fragmentView.setWallpaperType(mWallpaperType);
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped on configuration changes so a rotating activity keeps its process and its
        // restored dialog.
        if (!isChangingConfigurations()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
