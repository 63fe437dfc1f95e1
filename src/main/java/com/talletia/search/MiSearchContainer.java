/*
 * Draws the launcher's blurred wallpaper behind this layout's children. The bitmap is fetched
 * once, at construction, from the launcher's workspace, and the other constructors delegate there.
 */
package com.talletia.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;

public class MiSearchContainer extends LinearLayout{
	
	private Bitmap mBlurWallpaper = null;
	private Launcher mLauncher = null;

	public MiSearchContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	LauncherApplication app = (LauncherApplication)context.getApplicationContext();
    	mLauncher = app.getLauncher();
    	if(mLauncher!=null){
    		mBlurWallpaper = mLauncher.getWorkspace().getBluredWallpaper();
    	}
	}
	public MiSearchContainer(Context context) {
		this(context, null, 0);
	}
	
	public MiSearchContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
		// The bitmap is painted at the origin with the launcher's blur paint, before the children,
		// only while the launcher asks for blur and that paint's alpha is above zero.
		if (mLauncher != null && mLauncher.getNeedBlurWallpaper() && 
				null != mBlurWallpaper && mLauncher.getBlurPaint().getAlpha() > 0) {
			canvas.drawBitmap(mBlurWallpaper, 0, 0, mLauncher.getBlurPaint());
        }
        super.dispatchDraw(canvas);	
	}
}
